// Stand-in for the GenSee SDK's OnTaskRet (com.gensee.taskret), which cannot be had.
package com.gensee.taskret;

/** The result of a player task. */
public interface OnTaskRet {
    void onTaskRet(boolean success, int code, String message);
}
