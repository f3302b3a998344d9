/*
 * Overrides the device, platform and verify-flag accessors of WapLoginFree so that these three
 * values are held in this subclass's own fields rather than wherever the parent keeps them.
 */
package com.evdanix.ai_class.entity;

import pay.freelogin.WapLoginFree;

public class AiWapLoginFree extends WapLoginFree {

    private String deviceId;
    private int platform;
    private int hasVerify;

    @Override
    public int getHasVerify() {
        return hasVerify;
    }

    @Override
    public void setHasVerify(int hasVerify) {
        this.hasVerify = hasVerify;
    }

    @Override
    public int getPlatform() {
        return platform;
    }

    @Override
    public void setPlatform(int platform) {
        this.platform = platform;
    }

    @Override
    public String getDeviceId() {
        // A device id that was never set, or was set to null, reads back as an empty string, so
        // callers never get null here.
        return deviceId==null?"":deviceId;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
