/*
 * Invite stats returned by getInvitation.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

/**
 * 用户的邀请：被邀请来看过的人数。
 */
public class InvitationBean {
    private int viewNum;

    public int getViewNum() {
        return viewNum;
    }
}
