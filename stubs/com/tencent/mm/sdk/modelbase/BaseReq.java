package com.tencent.mm.sdk.modelbase;

/** Part of the WeChat SDK stand-in (old package com.tencent.mm.sdk): a request sent to WeChat. */
public abstract class BaseReq {
}
