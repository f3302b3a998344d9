/*
 * Only count is exposed; courseId is stored but has no getter.
 */
package com.evdanix.video.bean;

/**
 * 课程的咨询次数
 */
public class ConsultBean {
    private int courseId;
    private int count;

    public int getCount() {
        return count;
    }
}
