/*
 * Immutable bus event for a course page notice. noticeKey packs a notice id and a course sub-tab
 * around "&"; content is the hint text.
 */
package com.evdanix.ssx.lib_common.ssx.event;

/**
 * 课程页有新内容的通知：noticeKey 为"通知 id&课程页的子 tab"，content 为提示文字。
 */
public class CourseNoticeEvent {
    private final String noticeKey;
    private final String content;

    public CourseNoticeEvent(String noticeKey, String content) {
        this.noticeKey = noticeKey;
        this.content = content;
    }

    /**
     * The "&"-joined key; readers split it to get the id and the sub-tab.
     */
    public String getNoticeKey() {
        return noticeKey;
    }

    public String getContent() {
        return content;
    }
}
