/*
 * Splits other classes into two lists: classIn for running classes and classEnd for past ones.
 * Either list is null when never set, so check both before showing them.
 */
package com.evdanix.ai_class.entity;

import java.util.List;

/**
 * 其他班级：进行中与往期
 */
public class OtherClassListBean {
    private List<OtherClassBean> classIn;
    private List<OtherClassBean> classEnd;

    public List<OtherClassBean> getClassIn() {
        return classIn;
    }

    public void setClassIn(List<OtherClassBean> classIn) {
        this.classIn = classIn;
    }

    public List<OtherClassBean> getClassEnd() {
        return classEnd;
    }

    public void setClassEnd(List<OtherClassBean> classEnd) {
        this.classEnd = classEnd;
    }

}
