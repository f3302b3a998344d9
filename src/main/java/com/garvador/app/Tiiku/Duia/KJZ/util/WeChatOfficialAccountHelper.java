/*
 * Launches WeChat at its launcher screen and copies an official account id from resources to the
 * clipboard, so the user can paste it into WeChat's search. If WeChat is missing, only a toast is
 * shown. In both cases the given dialog is dismissed afterwards.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatOfficialAccountHelper {

    public static void copyAccountAndOpenWeChat(final DialogFragment dialogFragment, Context context) {
        //打开微信
        String APP_ID = "YOUR_WECHAT_APP_ID";
        // Used only to check whether WeChat is installed. Nothing is registered or sent through
        // this API.
        IWXAPI api_1 = WXAPIFactory.createWXAPI(context, APP_ID, false);
        if (api_1.isWXAppInstalled()) {
            Intent intent_1 = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent_1.setAction(Intent.ACTION_MAIN);
            intent_1.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets the start succeed when context is not an activity.
            intent_1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent_1.setComponent(cmp);
            context.startActivity(intent_1);
            //复制微信公众号到剪贴板
            ClipboardManager cm_1 = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard is filled after startActivity, and the toast tells the user to paste
            // it into WeChat's account search.
            ClipData mClipData_1 = ClipData.newPlainText("Label", context.getResources().getString(R.string.wx_wxid));
            cm_1.setPrimaryClip(mClipData_1);
            Toast.makeText(context, "微信公众号已经在您手机的剪贴板中,请在微信搜索搜索公众号处讲剪贴板中的内容粘贴过去", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "微信未安装", Toast.LENGTH_LONG).show();
        }
        // Runs on both branches, so the dialog always closes.
        dialogFragment.dismiss();
    }
}
