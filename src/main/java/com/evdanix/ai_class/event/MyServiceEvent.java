/*
 * Wraps one int action code in an event object. The constants give the named codes, so a receiver
 * can branch on the action field.
 */
package com.evdanix.ai_class.event;

public class MyServiceEvent {


    /**
     * Codes are matched by value, so each must stay distinct. All twelve here differ, and their
     * numeric order does not follow the order of declaration.
     */
    public static final int SERVICE_ACTION_DROPOUT = 0x660010;
    /**
     * 重学
     */
    public static final int SERVICE_ACTION_RESTUDY = 0x660020;
    /**
     * 重学，购买新课程
     */
    public static final int SERVICE_ACTION_RESTUDY_TO_PAY = 0x660021;
    /**
     * 转班
     */
    public static final int SERVICE_ACTION_SWITCH = 0x660030;
    /**
     * 关闭自动提醒
     */
    public static final int SERVICE_ACTION_CLOSE = 0x660040;
    /**
     * 课程须知
     */
    public static final int SERVICE_ACTION_NOTICE = 0x660050;
    /**
     * 邮寄投诉建议
     */
    public static final int SERVICE_ACTION_COMPLAINT = 0x660070;
    /**
     * 满意度评价标签
     */
    public static final int SERVICE_ACTION_EVALUATE = 0x660060;
    /**
     * 出班资料自助审核
     */
    public static final int SERVICE_ACTION_CHECK = 0x660090;
    /**
     * 资料审核
     */
    public static final int SERVICE_ACTION_AUDIT = 0x660080;
    /**
     * 查询成绩
     */
    public static final int SERVICE_QUERY_RESULTS = 0x660100;
    /**
     * 积分兑奖
     */
    public static final int SERVICE_ACTION_INTEGRAL = 0x660110;


    /**
     * Public and mutable; the constructor stores any int, including ones that match no constant.
     */
    public int action;

    public MyServiceEvent(int action){
        this.action = action;
    }
}
