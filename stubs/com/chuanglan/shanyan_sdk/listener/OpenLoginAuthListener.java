package com.chuanglan.shanyan_sdk.listener;

/** Part of the Shanyan stand-in: whether the authorization page opened (1000). */
public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
