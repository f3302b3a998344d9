/*
 * Launches a WeChat mini program through the open SDK, using the app id from PayCreater. If WeChat
 * is not installed, it shows a toast and sends no request.
 */
package com.evdanix.ssx.lib_common.wxapi;

import android.content.Context;

import com.evdanix.tool_core.helper.ToastHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import pay.clientZfb.paypost.creater.PayCreater;

/**
 * 打开微信小程序：id 为小程序的原始 id，path 为要打开的页面；没装微信时提示。
 */
public class WxMiniProgram {

    public static void open(Context context, String id, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, PayCreater.getInstance().APPID);
        if (!api.isWXAppInstalled()) {
            ToastHelper.show("抱歉！您未安装微信，无法打开小程序");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id;
        req.path = path;
        // Always opens the release build of the mini program, never a trial or development build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
