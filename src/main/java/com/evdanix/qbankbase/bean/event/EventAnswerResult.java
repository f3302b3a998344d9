/*
 * Plain event object whose public fields are set by the sender.
 */
package com.evdanix.qbankbase.bean.event;

/**
 * 答题卡发给答题页的事件：1 跳到 titleId 这道题，2 交卷，3 时间到了（自动交卷）。
 */
public class EventAnswerResult {
    public int eventCode;
    public int titleId;
}
