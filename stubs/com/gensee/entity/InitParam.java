// Stand-in for the GenSee SDK's InitParam (com.gensee.entity), which cannot be had.
package com.gensee.entity;

import com.gensee.common.ServiceType;

/** Where and as whom to join a GenSee live or recording. */
public class InitParam {
    private String domain;
    private String liveId;
    private String loginAccount;
    private String loginPwd;
    private String vodPwd;
    private String nickName;
    private ServiceType serviceType;

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setVodPwd(String vodPwd) {
        this.vodPwd = vodPwd;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }
}
