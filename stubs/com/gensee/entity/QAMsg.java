// Stand-in for the GenSee SDK's QAMsg (com.gensee.entity), which cannot be had.
package com.gensee.entity;

/** A question and answer of a recording. */
public class QAMsg {
}
