/*
 * Turns an advertisement or a message description into a navigation action, choosing the target by
 * its numeric type code. Both public entry points use the same branch layout. Types 1 and 6 open
 * WebViewActivity with the item's id, sku, title and image as extras, and type 6 also passes
 * typeContent as the url. Types 2 and 3 hand typeContent to StartActivityUtil along with the
 * current user's sku. Type 4 opens a chat whose provider is picked by the online config key
 * "DUIA_CHAT", and type 5 routes a fixed keyword through handleTypeContent. Any other type does
 * nothing.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.evdanix.duiba.kjb_lib.navigation.Navigator;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.teacher.util.TeacherChatHelper;
import com.evdanix.xn.XnChatHelper;
import com.evdanix.zhibo.bean.Msgdesc;
import com.growingio.android.sdk.agent.VdsAgent;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.WebViewActivity;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent;
import com.garvador.app.Tiiku.Duia.KJZ.network.AppConstants;

import org.greenrobot.eventbus.EventBus;

public class AdvJumpHelper {

    /**
     * Called with an AdvertisingVo, which must not be null because getType is called on it first.
     * An unknown type code falls through every branch and starts nothing.
     */
    public static void jumpByAdvertising(Context context, AdvertisingVo advertisingVo) {
        if (advertisingVo.getType() == 1) {
            Intent intent = new Intent(context, WebViewActivity.class);
            // The extra keys and the constant "from" value are shared word for word with
            // jumpByMessage, so a change here needs the same change there.
            intent.putExtra("from", "livinglist");
            intent.putExtra("htmlID", advertisingVo.getId());
            intent.putExtra("sku", advertisingVo.getSku());
            intent.putExtra("title", advertisingVo.getTitle());
            intent.putExtra("imgurl", advertisingVo.getImage());
            context.startActivity(intent);
        } else if (advertisingVo.getType() == 2) {
            //题库的专业id
            StartActivityUtil.startWapWithComId(context, String.valueOf(UserHelper.getSku()), advertisingVo.getTypeContent(), false);
        } else if (advertisingVo.getType() == 3) {
            //直播课程id
            StartActivityUtil.startWapForClass(context, advertisingVo.getTypeContent(), false, String.valueOf(UserHelper.getSku()));
        } else if (advertisingVo.getType() == 4) {
            //消息提问
            if ("XNChat".equals(OnlineConfigAgent.getInstance().getConfigParams(context, "DUIA_CHAT"))) {
                // This chat is used only when the online config value equals "XNChat" exactly. A
                // missing or different value, including null, falls to the teacher chat, and
                // putting the constant first keeps a null value from throwing. The entrance,
                // customer-service call and "xnisask" flag are all set before openChat is called.
                XnChatHelper.setEntrance(0);
                UserHelper.openCustomerService(0, "报班咨询");
                // The flag is saved through the application object
                // SSXApplicationLike.ssxApplication, not through the caller's context.
                ConfigPrefs.saveInt(SSXApplicationLike.ssxApplication, "xnisask", 1);
                XnChatHelper.openChat(context);
            } else {
                TeacherChatHelper.openChat(context);
            }
        } else if (advertisingVo.getType() == 5) {
            //固定跳转
            handleTypeContent(context, advertisingVo.getTypeContent());
        } else if (advertisingVo.getType() == 6) {
            //链接跳转
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("from", "livinglist");
            intent.putExtra("htmlID", advertisingVo.getId());
            intent.putExtra("sku", advertisingVo.getSku());
            intent.putExtra("title", advertisingVo.getTitle());
            intent.putExtra("imgurl", advertisingVo.getImage());
            // Type 6 differs from type 1 only by this url extra, which carries typeContent.
            intent.putExtra("url", advertisingVo.getTypeContent());
            context.startActivity(intent);
        }
    }

    /**
     * content must be non-null because equals is called on it. A keyword that matches nothing does
     * nothing. The live-list keyword starts with "SSS" while the others start with "SSX", so match
     * each one exactly.
     */
    private static void handleTypeContent(Context context, String content) {
        if (content.equals("SSXFeedBack")) {
            //跳转反馈界面
            if (AppUtils.isNetworkAvailable(context))
                FeedbackHelper.getInstance().openFeedback(context, true);
            else {
                // With no network the feedback screen is not opened. A short toast is shown
                // instead, passed through VdsAgent.showToast rather than toast.show().
                Toast toast = Toast.makeText(context, R.string.res_net, Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
            }
        } else if (content.equals("SSSLivingList")) {
            //跳转查看直播列表
            EventBus.getDefault().post(new MessageEvent(1002, null));
        } else if (content.equals("SSXTK")) {
            //跳转进入题库首页
            if (UserHelper.isLoggedIn()) {
                final String host = context.getResources().getString(R.string.qbank_scheme_host);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qbank://" + host + ":8888/home"));
                context.startActivity(intent);
            } else {
                // A logged-out user is sent to the login scheme activity instead, with task
                // "finish" in the bundle.
                Bundle bundle = new Bundle();
                bundle.putString("task", "finish");
                NavigationUtils.startSchemeActivity(context, AppConstants.appPackageName, "login", "scheme", bundle);
            }
        } else if (content.equals("SSXCommunity")) {
            //跳转进入社区
            Navigator.openLunTanHome(context);
        }
    }


    /**
     * Same dispatch as jumpByAdvertising, reading the same fields from a Msgdesc.
     */
    public static void jumpByMessage(Context context, Msgdesc msgdesc) {
        if (msgdesc.getType() == 1) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("from", "livinglist");
            intent.putExtra("htmlID", msgdesc.getId());
            intent.putExtra("sku", msgdesc.getSku());
            intent.putExtra("title", msgdesc.getTitle());
            intent.putExtra("imgurl", msgdesc.getImage());
            context.startActivity(intent);
        } else if (msgdesc.getType() == 2) {
            //题库的专业id
            StartActivityUtil.startWapWithComId(context, String.valueOf(UserHelper.getSku()), msgdesc.getTypeContent(), false);
        } else if (msgdesc.getType() == 3) {
            //直播课程id
            StartActivityUtil.startWapForClass(context, msgdesc.getTypeContent(), false, String.valueOf(UserHelper.getSku()));
        } else if (msgdesc.getType() == 4) {
            //消息提问
            if ("XNChat".equals(OnlineConfigAgent.getInstance().getConfigParams(context, "DUIA_CHAT"))) {
                XnChatHelper.setEntrance(0);
                UserHelper.openCustomerService(0, "报班咨询");
                ConfigPrefs.saveInt(SSXApplicationLike.ssxApplication, "xnisask", 1);
                XnChatHelper.openChat(context);
            } else {
                TeacherChatHelper.openChat(context);
            }
        } else if (msgdesc.getType() == 5) {
            //固定跳转
            handleTypeContent(context, msgdesc.getTypeContent());
        } else if (msgdesc.getType() == 6) {
            //链接跳转
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("from", "livinglist");
            intent.putExtra("htmlID", msgdesc.getId());
            intent.putExtra("sku", msgdesc.getSku());
            intent.putExtra("title", msgdesc.getTitle());
            intent.putExtra("imgurl", msgdesc.getImage());
            intent.putExtra("url", msgdesc.getTypeContent());
            context.startActivity(intent);
        }
    }
}
