/*
 * Connects the chat view to ChatManager and the app. init stores the room data and starts polling,
 * with incoming messages delivered to view.onMessage. Outgoing messages get the user's head image
 * and are either sent to the server or, if flagged as sensitive, shown only locally. Emotion, gift
 * and input events pass straight through to the view, and share, consult and analytics go to their
 * own utilities.
 */
package com.evdanix.living_sdk.living.duiachat.living.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.evdanix.living_sdk.living.duiachat.living.entity.DuiaChatMessage;
import com.evdanix.living_sdk.living.duiachat.living.entity.LivingInfoBean;
import com.evdanix.living_sdk.living.duiachat.living.model.ChatKitTools;
import com.evdanix.living_sdk.living.duiachat.living.model.ChatManager;
import com.evdanix.living_sdk.living.duiachat.living.ui.DuiaChatView;
import com.evdanix.living_sdk.living.http.HttpAsyncUtil;
import com.evdanix.living_sdk.util.XiaonengBroadcast;
import com.evdanix.living_sdk.util2.ShareUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 聊天区的逻辑：收发聊天（含敏感词的只显示给自己），表情、礼物，分享和咨询。
 */
public class DuiaChatPresenter {
    private final DuiaChatView view;
    private LivingInfoBean livingInfo;

    public DuiaChatPresenter(DuiaChatView view) {
        this.view = view;
    }

    /**
     * Must be called before sendMessage, sendBadMessage or onShareMSG, because they dereference
     * livingInfo. Calling it again restarts ChatManager from message id 0.
     */
    public void init(LivingInfoBean livingInfo) {
        this.livingInfo = livingInfo;
        ChatManager.get().start(view::onMessage);
    }

    /**
     * The context argument is not read. Until the word list arrives, the result is "", and
     * ChatUtil.checkChat then flags nothing.
     */
    public String getSensitive(Context context) {
        return ChatManager.get().getSensitiveWords();
    }

    public void sendMessage(DuiaChatMessage chat) {
        // Overwrites any head image on the message with the user's own picture URL.
        chat.setHeadImg(livingInfo.getPicUrl());
        ChatManager.get().send(chat);
    }

    /** 含敏感词：不发出，只在自己的聊天区显示 */
    public void sendBadMessage(DuiaChatMessage chat) {
        chat.setHeadImg(livingInfo.getPicUrl());
        // The message never reaches ChatManager, so no one else sees it, and polling will never
        // return it.
        view.onMessage(chat);
    }

    public CharSequence convetToSpan(String expression) {
        return ChatKitTools.parseFaceMsg(expression);
    }

    public void onSelectExp(String expression, Drawable drawable) {
        view.onSelectExp(expression, drawable);
    }

    public void onSelectGift(String gift, Drawable drawable, View hitView) {
        view.onSelectGift(gift, drawable, hitView);
    }

    public void openInput() {
        view.openInput();
    }

    public void closeInput() {
        view.closeInput();
    }

    public void openViewPager(int position) {
        view.openViewPager(position);
    }

    public void onShareMSG(Activity activity) {
        // Builds the link by appending "live/share?liveId=" and the id to getDuiaUrl(). For
        // example, liveId "123" ends the link with "live/share?liveId=123". The title is passed in
        // three argument positions.
        ShareUtils.shareLive(activity, livingInfo.getTitle(), livingInfo.getTitle(),
                HttpAsyncUtil.getDuiaUrl() + "live/share?liveId=" + livingInfo.getLiveId(), 2, livingInfo.getTitle());
    }

    /** 打开应用的小能客服 */
    public void onConsultMSG(Activity activity) {
        // The broadcast action is the app's package name, built by XiaonengBroadcast, plus the
        // given suffix. It has an effect only if a receiver for that action is registered.
        activity.sendBroadcast(new Intent(XiaonengBroadcast.buildActionWithPackage(".livingsdk.action.xnconsult")));
    }

    /** 统计：type 0 为直播间的咨询 */
    public void tongJi(int type, Activity activity) {
        // The event is "living_consult", and the type is recorded as a string label.
        MobclickAgent.onEvent(activity, "living_consult", String.valueOf(type));
    }

    public void destroy() {
        // Releases the shared ChatManager, which stops polling for every caller, not only this
        // presenter.
        ChatManager.get().release();
    }
}
