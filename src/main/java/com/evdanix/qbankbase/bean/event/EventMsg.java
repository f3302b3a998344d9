/*
 * Generic EventBus payload. Receivers switch on eventCode and cast obj to the type that the code
 * implies.
 */
package com.evdanix.qbankbase.bean.event;

/**
 * 题库内部经 EventBus 发送的消息，用 eventCode 区分，obj 为附带的数据。
 */
public class EventMsg<T> {

    /** 首页重新加载 */
    public static final int HOME_REFRESH_MSG_CODE = 1;
    /** 切换了科目 */
    public static final int SUBJECT_CHANGE_MSG_CODE = 2;
    /** 首页统计数据已返回，obj 为 UserSubjectStatistics（失败时为 null） */
    public static final int HOME_REFRESH_DISPATCH_MSG_CODE = 3;
    /** 去做直播课作业 */
    public static final int GO_HOMEWORK_MSG_CODE = 4;
    /** 解析页 */
    public static final int SLIDE_ANALYZE_MSG_CODE = 5;

    public int eventCode;
    /**
     * Can be null, for example for code 3 when the request failed.
     */
    public T obj;
}
