/*
 * Wraps one VideoSettings instance, created with the facade: initialize hands it the context, each
 * setter forwards its value to one VideoSettings setter, and getDelegate exposes that same
 * instance.
 */
package com.evdanix.video.utils;

import android.content.Context;

public class UtilsFacade {
    private VideoSettings delegate = new VideoSettings();

    public void initialize(Context context) {
        delegate.setContext(context);
    }

    /**
     * The user id is passed to setAppType; the other setters map the same way to differently named
     * delegate setters, for example setPageSize to setCachePosition.
     */
    public void setUserId(int userId) {
        delegate.setAppType(userId);
    }

    public void setNetworkAllowed(boolean isAllow4G) {
        delegate.setAllowAutoCache(isAllow4G);
    }

    public void setWifiOnly(boolean haveWifi) {
        delegate.setAllow234GCache(haveWifi);
    }

    public void setPageSize(int ps) {
        delegate.setCachePosition(ps);
    }

    public void setAutoUpload(boolean isResultError) {
        delegate.setJiangyi(isResultError);
    }

    public void setDebugMode(boolean debug) {
        delegate.setDeleteXiaoNeng(debug);
    }

    public void setRetryCount(int retryCount) {
        delegate.setVersion(retryCount);
    }

    /**
     * Returns the live delegate, so changes made through it and through the facade setters affect
     * the same object.
     */
    public VideoSettings getDelegate() {
        return delegate;
    }
}
