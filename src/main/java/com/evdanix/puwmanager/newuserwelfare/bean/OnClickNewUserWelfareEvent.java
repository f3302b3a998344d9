/*
 * Immutable event: the id is fixed at construction and has only a getter. It may be null, since
 * nothing checks it.
 */
package com.evdanix.puwmanager.newuserwelfare.bean;

/**
 * 点击了新用户福利弹窗的图片（EventBus事件），携带小能客服id
 */
public class OnClickNewUserWelfareEvent {

    private final String xiaoNengId;

    public OnClickNewUserWelfareEvent(String xiaoNengId) {
        this.xiaoNengId = xiaoNengId;
    }

    public String getXiaoNengId() {
        return xiaoNengId;
    }
}
