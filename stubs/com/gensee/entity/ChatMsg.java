// Stand-in for the GenSee SDK's ChatMsg (com.gensee.entity), which cannot be had.
package com.gensee.entity;

/** A chat message of a recording. */
public class ChatMsg {
}
