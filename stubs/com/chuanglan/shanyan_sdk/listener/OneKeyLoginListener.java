package com.chuanglan.shanyan_sdk.listener;

/** Part of the Shanyan stand-in: the login result (1000 with {"token": ...}, 1011 cancelled). */
public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
