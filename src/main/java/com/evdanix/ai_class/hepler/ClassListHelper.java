/*
 * Stores the current user's class list and per-class chapter lists as Gson JSON in one private
 * SharedPreferences file, and decides whether a class may be entered. Every key embeds
 * UserInfo.getUserId() at call time, so data saved under one user is invisible after switching
 * users and must be read after login. isIntercepted checks instalment status before expiry and
 * shows the reason in a dialog or a toast. Two small helpers map exam points to a type and
 * URL-encode answer data.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.ai_class.dialog.OneBtTitleDialog;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.user.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的班级：按用户缓存班级列表与各班级的章节，以及进入班级前的拦截（学费未缴清、已过期）。
 */
public class ClassListHelper {
    /**
     * Each key is a prefix completed with the user id, and for chapters also with the class and
     * audit class ids; user 88, class 12 and audit 0 give chapters_88_12_0.
     */
    private static final String PREFS = "ai_class_list";
    private static final String KEY_CLASS_LIST = "class_list_";
    private static final String KEY_CHAPTERS = "chapters_";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 存下当前用户的班级列表
     */
    public static void saveClassList(List<ClassListBean> list) {
        // A null list is stored as an empty JSON array, so getClassList then returns an empty
        // list. apply writes asynchronously.
        prefs().edit().putString(KEY_CLASS_LIST + UserInfo.getUserId(), new Gson().toJson(list == null ? new ArrayList<ClassListBean>() : list)).apply();
    }

    /**
     * 当前用户的全部班级，没有时为空列表
     */
    public static List<ClassListBean> getClassList() {
        String json = prefs().getString(KEY_CLASS_LIST + UserInfo.getUserId(), null);
        // A missing key and stored JSON "null" both end as an empty list. Each call parses the
        // whole JSON again.
        List<ClassListBean> list = json == null ? null : new Gson().<List<ClassListBean>>fromJson(json, new TypeToken<List<ClassListBean>>() {
        }.getType());
        return list == null ? new ArrayList<ClassListBean>() : list;
    }

    /**
     * 按班级 id 找班级，没有时为 null
     */
    public static ClassListBean getClassListBean(int classId) {
        // This is a linear scan over a freshly parsed list, and the first bean with the id wins.
        for (ClassListBean bean : getClassList()) {
            if (bean.getClassId() == classId) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 删掉当前用户缓存的班级
     */
    public static void clearClassList() {
        prefs().edit().remove(KEY_CLASS_LIST + UserInfo.getUserId()).apply();
    }

    public static void saveChapters(int classId, int auditClassId, List<ChapterBean> chapters) {
        prefs().edit().putString(KEY_CHAPTERS + UserInfo.getUserId() + "_" + classId + "_" + auditClassId, new Gson().toJson(chapters)).apply();
    }

    /**
     * 上次取到的章节，没有时为 null
     */
    public static List<ChapterBean> getChapters(int classId, int auditClassId) {
        String json = prefs().getString(KEY_CHAPTERS + UserInfo.getUserId() + "_" + classId + "_" + auditClassId, null);
        // Unlike getClassList, a missing entry returns null, so callers can tell a missing cache
        // from an empty one.
        return json == null ? null : new Gson().<List<ChapterBean>>fromJson(json, new TypeToken<List<ChapterBean>>() {
        }.getType());
    }

    /**
     * 班级是否不能进入学习：分期学费未缴清，或质保期已过。不能时给出提示并返回 true。
     */
    public static boolean isIntercepted(Context context, ClassListBean classBean) {
        // A null class is blocked without any message being shown.
        if (classBean == null) {
            return true;
        }
        String message = null;
        // Unpaid instalments are checked first, so a class that is both unpaid and expired shows
        // only the payment message. A stop time of 0 or less skips the expiry check; otherwise it
        // is compared with TimeHelper.getCurrentTime(), so both must use the same time unit.
        if ("1".equals(classBean.getPayTermsStatus())) {
            message = "您的分期学费还未缴清，缴清后即可继续学习";
        } else if (classBean.getClassStopTime() > 0 && classBean.getClassStopTime() < TimeHelper.getCurrentTime()) {
            message = "班级已过期，无法继续学习";
        }
        if (message == null) {
            return false;
        }
        // A dialog needs a FragmentManager, so other contexts fall back to a toast.
        if (context instanceof FragmentActivity) {
            OneBtTitleDialog.getInstance(true, true, Gravity.CENTER)
                    .setTitle(message)
                    .setButtonText("知道了")
                    .show(((FragmentActivity) context).getSupportFragmentManager(), null);
        } else {
            ToastHelper.show(message);
        }
        return true;
    }

    /**
     * 作业解析按考点出题时的类型：有考点为 1，没有为 -1
     */
    public static int parseExamPoint(int examPoints) {
        // Any positive count gives 1; 0 and negative counts give -1.
        return examPoints > 0 ? 1 : -1;
    }

    /**
     * 作业答题数据放进链接前编码
     */
    public static String encodeAnswer(String answerData) {
        try {
            // Null is encoded as an empty string. URLEncoder uses form encoding, so a space
            // becomes + rather than %20.
            return URLEncoder.encode(answerData == null ? "" : answerData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
