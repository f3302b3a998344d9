/*
 * Routes broadcasts whose action is this app's package name plus a ".kjb." suffix to one of four
 * tasks: restarting from the welcome screen, opening login, opening a chat, or showing a share
 * sheet. The action is compared against each suffix in turn. Every non-empty action is logged, and
 * anything unmatched is then ignored.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.WelcomeActivity;
import com.garvador.app.Tiiku.Duia.KJZ.network.AppConstants;
import com.garvador.app.Tiiku.Duia.KJZ.util.NavigationUtils;
import com.garvador.app.Tiiku.Duia.KJZ.util.ShareHelper;
import com.garvador.app.Tiiku.Duia.KJZ.util.UserHelper;
import com.umeng.analytics.MobclickAgent;

public class KjbLibReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null or empty action stops here, so the equals calls below never run on null.
        if (!TextUtils.isEmpty(action)) {
            Log.e("KjbLibReceiver", "action = " + action);
            if (action.equals(context.getPackageName() + ".kjb.restartApp")) {
                Intent intent2 = new Intent(context, WelcomeActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                // activity and cannot start one into an existing task.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            } else if (action.equals(context.getPackageName() + ".kjb.login")) {
                Bundle bundle = new Bundle();
                // The task value "finish" is passed in the bundle to the login screen that is
                // opened by scheme.
                bundle.putString("task", "finish");
                NavigationUtils.startSchemeActivity(context, AppConstants.appPackageName, "login", "scheme", bundle);
            } else if (action.equals(context.getPackageName() + ".kjb.xiaoneng")) {
                if ("XNChat".equals(OnlineConfigAgent.getInstance().getConfigParams(context, "DUIA_CHAT"))) {
                    com.evdanix.xn.XnChatHelper.setChatSource(0);
                    UserHelper.openCustomerService(0, "报班咨询");
                    com.evdanix.xn.XnChatHelper.openChat(context);
                } else {
                    com.evdanix.teacher.util.TeacherChatHelper.openChat(context);
                }

            } else if (action.equals(context.getPackageName() + ".kjb.share")) {
                Bundle bunlde = intent.getBundleExtra("bundle");
                // Share data arrives in a nested bundle extra named "bundle". Without it, nothing
                // is shown and no analytics event is logged.
                if (bunlde != null) {
                    MobclickAgent.onEvent(context, "tiezi_share", "帖子分享");
                    String title = bunlde.getString("shareTitle");
                    String text = bunlde.getString("shareText");
                    String shareUrl = bunlde.getString("shareUrl");
                    String shareTitleImgUrl = bunlde.getString("shareTitleImgUrl");
                    // shareUrl is passed three times, while the image url, an empty string and the
                    // two string resources fill the remaining positions.
                    ShareHelper.showShare(context, title, shareUrl, text,shareTitleImgUrl, "",
                            shareUrl, context.getString(R.string.sharedes), context.getString(R.string.app_name), shareUrl);
                }
            }
        }
    }
}
