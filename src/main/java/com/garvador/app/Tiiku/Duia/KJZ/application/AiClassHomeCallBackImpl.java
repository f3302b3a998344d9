/*
 * Answers the class module's questions about the host app. The sku comes from ConfigPrefs, and the
 * login state and class lists come from the login and class modules. It also opens the video list
 * and the question-bank home for a class's sku. Many answers are fixed values: features that exist
 * return true and the two that do not return false.
 */
package com.garvador.app.Tiiku.Duia.KJZ.application;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.AiClassHomeCallBack;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.qbankbase.core.QBankHelper;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.IntentHelper;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * 班级模块问宿主的事，从本应用的状态作答：当前 sku（ConfigPrefs "ssx_sku"、"ssx_skuName"）、用户与会员（登录模块）。
 * 本应用只有会计一个考试类型：没有背单词与积分中心，大分类即 sku。
 */
public class AiClassHomeCallBackImpl implements AiClassHomeCallBack {
    static final int COURSE_HOME_AD_POSITION = 19;
    static final int CLASS_LIST_AD_POSITION = 11;
    /**
     * Holds the application context so the callback never keeps an Activity, and so startActivity
     * needs FLAG_ACTIVITY_NEW_TASK.
     */
    private final Context context;

    public AiClassHomeCallBackImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    private int currentSku() {
        // Defaults to 0 when no sku is saved, which syncSkuInfo treats as different from any
        // positive sku.
        return ConfigPrefs.getInt(context, "ssx_sku", 0);
    }

    @Override
    public void getUserBirthdayByNet() {
    }

    /** 登录了并且有班级 */
    @Override
    public boolean isSkuHasBaoban() {
        // Checks login first, so the class list is not read when logged out; a null or empty list
        // gives false.
        List<ClassListBean> classes = LoginUserInfoHelper.getInstance().isLogin() ? AiClassFrameHelper.getClassList() : null;
        return classes != null && !classes.isEmpty();
    }

    @Override
    public void setUserAdminRole() {
    }

    @Override
    public void handleClassHomeTip() {
    }

    @Override
    public boolean isClassFragmentShow() {
        return LoginUserInfoHelper.getInstance().isLogin();
    }

    @Override
    public int getClassListAdPosition() {
        return CLASS_LIST_AD_POSITION;
    }

    @Override
    public int getCourseHomeAdPosition() {
        return COURSE_HOME_AD_POSITION;
    }

    /** 进了别的 sku 的班级：应用切到这个 sku */
    @Override
    public void syncSkuInfo(long skuId) {
        // Ignores ids of 0 or below and the current sku, so prefs are written only on a real
        // change; the id is stored as an int.
        if (skuId > 0 && skuId != currentSku()) {
            ConfigPrefs.saveInt(context, "ssx_sku", (int) skuId);
        }
    }

    @Override
    public long getMenuIdBySkuId(long skuId) {
        // The big category is the sku itself, so the id is returned unchanged.
        return skuId;
    }

    @Override
    public String getSkuNameById(long skuId) {
        // Only the current sku has a saved name: with current sku 5, asking for 5 gives the saved
        // name and asking for 7 gives "".
        return skuId == currentSku() ? ConfigPrefs.getString(context, "ssx_skuName", "") : "";
    }

    /** 这个 sku 的课程视频列表（页面 61590） */
    @Override
    public void jumpToVideoList(long skuId) {
        Bundle bundle = new Bundle();
        bundle.putString("skuId", String.valueOf(skuId));
        IntentHelper.startPage(61590, bundle);
    }

    /** 题库首页 */
    @Override
    public void jumpToQbankHome(long skuId) {
        // Sets the question bank's sku before starting the page, so the home opens on that sku.
        QBankHelper.setSkuId((int) skuId);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qbank://" + context.getString(R.string.qbank_scheme_host) + ":8888/home"));
        // Restricting the intent to this package means only this app's screen can answer the qbank
        // URI.
        intent.setPackage(context.getPackageName());
        // Required because this context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void handleClassAdJump(Context context, int positionId, BannerEntity bannerEntity, String htmlTitle, String shareUrl, boolean showShare) {
        Log.i("AiClass", "class banner " + positionId + " " + htmlTitle);
    }

    @Override
    public String getWxOpenID() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    public boolean isShowClassCheck() {
        return true;
    }

    @Override
    public boolean isShowClassVideo() {
        return true;
    }

    @Override
    public boolean isShowClassQBank() {
        return true;
    }

    @Override
    public boolean isShowAgreement() {
        return true;
    }

    @Override
    public boolean isShowQQShare() {
        return true;
    }

    /** 还在学习期的班级 */
    @Override
    public List<Integer> getValidClassId() {
        List<Integer> ids = new ArrayList<>();
        // Never returns null: a null class list gives an empty id list.
        List<ClassListBean> classes = AiClassFrameHelper.getClassListNormal();
        if (classes != null) {
            for (ClassListBean bean : classes) {
                ids.add(bean.getClassId());
            }
        }
        return ids;
    }

    @Override
    public boolean isSkuHasSPTK(long skuId) {
        return true;
    }

    @Override
    public boolean isSkuHasZx(long skuId) {
        return true;
    }

    @Override
    public boolean isSkuHasBDC(long skuId) {
        return false;
    }

    @Override
    public boolean isSkuHasJF(long skuId) {
        return false;
    }

    /** 题库切到班级的 sku */
    @Override
    public void resetTkSkuInfo(int skuId) {
        QBankHelper.setSkuId(skuId);
    }

    /** 题库切到班级的 sku 与科目 */
    @Override
    public void resetTkSubjectData(int skuId, String skuName, int subId) {
        QBankHelper.setSkuId(skuId);
        QBankHelper.setSubjectId(subId);
    }
}
