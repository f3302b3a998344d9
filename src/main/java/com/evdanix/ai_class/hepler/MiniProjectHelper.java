/*
 * Drives a floating entry icon for the word-learning mini program on the class page and sends
 * WeChat requests. An instance reads once whether the sku has the feature and hides the icon if
 * not. While the bound scroll view moves down, the icon slides half off screen, and it comes back
 * when the view moves up. The static methods get a WeChat API through createApi, which stops with
 * a toast when WeChat is missing, then either launch the mini program with the user id or share an
 * unlock card to a chat.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.TwoBtTitleDialog;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.user.UserInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 小鹿背单词小程序：班级页上的浮动入口（sku 有背单词时显示，滚动时收起），打开小程序，以及分享解锁的小程序卡片。
 */
public class MiniProjectHelper {
    /** 背单词小程序 */
    static final String BDC_MINI_PROGRAM = "gh_bdc_classhub";
    /** 分享解锁小程序 */
    static final String SHARE_MINI_PROGRAM = "gh_share_classhub";

    private final ImageView iconView;
    /**
     * This is fixed at construction; when it is false, every setShow call is ignored.
     */
    private final boolean enabled;
    /**
     * It starts true to match the visible icon set in the constructor, so the first setShow(true)
     * does nothing.
     */
    private boolean shown = true;

    public MiniProjectHelper(Context context, int skuId, ImageView iconView) {
        this.iconView = iconView;
        this.enabled = AiClassFrameHelper.getInstance().isSkuHasBDC(skuId);
        if (iconView != null) {
            iconView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示或收起入口（收起时移到屏幕边上，只露一半）
     */
    public void setShow(boolean show) {
        // Returning when the state is unchanged keeps each scroll event from restarting the
        // animation.
        if (!enabled || iconView == null || shown == show) {
            return;
        }
        shown = show;
        // Hiding moves the icon right by half its width and fades it to 0.6. A view not yet laid
        // out has width 0, so it only fades.
        iconView.animate().translationX(show ? 0 : iconView.getWidth() / 2f).alpha(show ? 1f : 0.6f).setDuration(300).start();
    }

    /**
     * 页面滚动时收起入口，停下后再显示
     */
    public void bindScrollView(NestedScrollView scrollView) {
        if (scrollView == null) {
            return;
        }
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down, for example from 100 to 140, hides the icon; scrolling up or no
                // change shows it. This is the scroll view's only listener and replaces any
                // earlier one.
                setShow(scrollY <= oldScrollY);
            }
        });
    }

    /**
     * 确认后打开背单词小程序
     */
    public static void showMiniProjectDialog(FragmentManager fragmentManager, final Context context) {
        TwoBtTitleDialog.getInstance(true, false, Gravity.CENTER)
                .setTitle("即将打开小鹿背单词小程序")
                .setLeftText("取消")
                .setRightText("确定")
                .setRightClickListener(new BaseContract.ILogger() {
                    @Override
                    public void onClick(View view) {
                        openMiniProgram(context);
                    }
                })
                .show(fragmentManager, null);
    }

    /**
     * 打开背单词小程序；没有微信时提示
     */
    public static void openMiniProgram(Context context) {
        IWXAPI api = createApi(context);
        if (api == null) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = BDC_MINI_PROGRAM;
        // The user id travels in the mini-program page path, and the release build of the mini
        // program is opened.
        req.path = "pages/index/index?userId=" + UserInfo.getUserId();
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * 把分享解锁的小程序卡片分享到微信好友；好友打开后这个班级解锁
     */
    public static void openShareSale(Context context, int skuId, String coverUrl, String price, String shareToken, String comId) {
        IWXAPI api = createApi(context);
        if (api == null) {
            return;
        }
        WXMiniProgramObject program = new WXMiniProgramObject();
        // webpageUrl uses the same h5 base as ClassJumpHelper and serves as the web page for
        // clients that cannot open mini programs.
        program.webpageUrl = ClassJumpHelper.h5("share/unlock?token=" + shareToken);
        program.userName = SHARE_MINI_PROGRAM;
        program.path = "pages/unlock/index?token=" + shareToken + "&comId=" + comId + "&skuId=" + skuId;
        WXMediaMessage message = new WXMediaMessage(program);
        // The cover URL is placed in the description text. The thumbnail is decoded from a
        // drawable and left out if decoding returns null.
        message.title = "帮我解锁课程，" + price + "元课程免费学";
        message.description = coverUrl;
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ai_share_sale_thumb);
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes the transaction tag differ per share, and WXSceneSession sends the
        // card to a single chat.
        req.transaction = "shareSale" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private static IWXAPI createApi(Context context) {
        // The app id comes from AiClassFrameHelper. Without WeChat installed, the caller gets null
        // after a toast and must return.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AiClassFrameHelper.getInstance().getWxOpenID());
        if (!api.isWXAppInstalled()) {
            ToastHelper.show("抱歉！您未安装微信，无法打开小程序");
            return null;
        }
        return api;
    }
}
