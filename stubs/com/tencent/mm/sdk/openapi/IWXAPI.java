package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** Part of the WeChat SDK stand-in: the app's link to the WeChat client. */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq request);
}
