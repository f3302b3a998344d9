/*
 * Question bank progress for the current subject.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

/**
 * 用户在题库当前科目的做题情况：已做题数。
 */
public class UserQbankSubjectInfo {
    private int doTitleCount;

    public int getDoTitleCount() {
        return doTitleCount;
    }
}
