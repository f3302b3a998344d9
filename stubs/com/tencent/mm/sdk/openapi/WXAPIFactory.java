/*
 * Gives an IWXAPI whose sendReq only appends to sent and returns false, never reaching WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat SDK (old package com.tencent.mm.sdk), billing for WeChat Pay: there is no
 * WeChat client, so a request is kept (for tests to read) and refused, and nothing is ever paid.
 */
public class WXAPIFactory {
    /** The requests sent to WeChat so far, oldest first. */
    public static final List<BaseReq> sent = new ArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq request) {
                sent.add(request);
                return false;
            }
        };
    }
}
