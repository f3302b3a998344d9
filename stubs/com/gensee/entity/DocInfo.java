// Stand-in for the GenSee SDK's DocInfo (com.gensee.entity), which cannot be had.
package com.gensee.entity;

/** One document shown in a recording. */
public class DocInfo {
}
