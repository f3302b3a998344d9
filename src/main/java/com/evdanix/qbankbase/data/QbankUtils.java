/*
 * Collects static helpers for the question-bank screens. They map paper-type and difficulty codes
 * to labels and icons, trim wrapping paragraph and break tags from content, copy and test answer
 * lists, and parse filter and city lists from JSON string resources. For persistence, a paper is
 * written by Java serialization into the app's files directory, and subject lists and per-key
 * timestamps go into preferences. The subject key is prefixed with the current SKU code, so each
 * version keeps its own list. Window helpers change alpha and dimming, and the one piece of shared
 * state is the loading-dialog field.
 */
package com.evdanix.qbankbase.data;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdanix.util.DensityUtil2;
import com.evdanix.util.PrefsUtils;
import com.evdanix.framework.config.AppConfig;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.CityList;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.QbankListFilterVo;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.view.LoginPromptDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class QbankUtils {

    /**
     * Maps the numeric paper type to a fixed display label. Codes that are not listed, such as 4,
     * 6, 7 or 11, fall through to the unknown-type label.
     */
    public static String getPaperTypeName(int paperType) {
        if (paperType == 1) {
            return "家庭作业";
        } else if (paperType == 2) {
            return "章节测试";
        } else if (paperType == 3) {
            return "真题卷";
        } else if (paperType == 5) {
            return "押题卷";
        } else if (paperType == 8) {
            return "专项练习";
        } else if (paperType == 9) {
            return "模考大赛";
        } else if (paperType == 10) {
            return "考点练习";
        } else if (paperType == 12) {
            return "刷一刷";
        } else {
            return "未知试卷类型";
        }
    }

    /**
     * Returns a fixed label for 1 to 3. Any other value gets the unknown label with the number
     * appended, so 0 yields that label followed by "0".
     */
    public static String getDifficultyName(int difficulty) {
        if (difficulty == 1) {
            return "低";
        } else if (difficulty == 2) {
            return "中";
        } else if (difficulty == 3) {
            return "高";
        } else {
            return "未知" + difficulty;
        }
    }

    /**
     * Strips one wrapper per step from the running result, in this order: a leading <p>, a
     * trailing </p>, a leading <br>, a trailing <br>, then a trailing </br>. For example,
     * "<p>abc<br></p>" becomes "abc<br>" after the first two steps and "abc" after the trailing
     * <br> step. Each tag is removed at most once per call. Null or empty input comes back
     * unchanged, because every step checks isEmpty first.
     */
    public static String stripParagraphTags(String content) {
        if (!TextUtils.isEmpty(content) && content.startsWith("<p>")) {
            content = content.replaceFirst("<p>", "");
        }
        if (!TextUtils.isEmpty(content) && content.endsWith("</p>")) {
            // Both "</p>" and "<br>" are four characters long, so the cut is the same; "</br>"
            // needs five.
            content = content.substring(0, content.length() - 4);
        }
        if (!TextUtils.isEmpty(content) && content.startsWith("<br>")) {
            content = content.replaceFirst("<br>", "");
        }
        if (!TextUtils.isEmpty(content) && content.endsWith("<br>")) {
            content = content.substring(0, content.length() - 4);
        }
        if (!TextUtils.isEmpty(content) && content.endsWith("</br>")) {
            content = content.substring(0, content.length() - 5);
        }
        return content;
    }

    /**
     * Builds new Answer objects that carry only each source entry's answer text, so changes to the
     * returned objects do not touch the source's Answer instances. Null or empty input gives an
     * empty list, never null.
     */
    public static List<Title.Answer> copyAnswers(List<Title.Answer> answers) {
        List<Title.Answer> newAnswers = new ArrayList<>();
        if (answers == null || answers.size() == 0) {
            //空集合
            return newAnswers;
        } else {
            for (int i = 0; i < answers.size(); i++) {
                Title.Answer a = new Title.Answer();
                a.setAnswer(answers.get(i).getAnswer());
                newAnswers.add(a);
            }
        }
        return newAnswers;
    }

    /**
     * Reads the integer manifest meta-data entry named appType. If the lookup throws, or the
     * metaData bundle is null, the exception is caught and 0 is returned. Bundle.getInt also gives
     * 0 when the key is absent.
     */
    public static int getAppType(Context context) {
        int appType = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            appType = appInfo.metaData.getInt("appType");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appType;
    }

    /**
     * Returns false as soon as one non-null answer has non-empty text. A null or empty list, or a
     * list whose entries are all null or blank, gives true.
     */
    public static boolean areAnswersEmpty(List<Title.Answer> answers) {
        boolean isNoAnswers = true;
        if (answers == null || answers.size() == 0) {
            isNoAnswers = true;
        } else {
            for (Title.Answer a : answers) {
                if (a != null && !TextUtils.isEmpty(a.getAnswer())) {
                    isNoAnswers = false;
                    break;
                }
            }
        }
        return isNoAnswers;
    }

    /**
     * Serializes the whole paper with ObjectOutputStream to qbank_result_<paperId>.txt in internal
     * storage, replacing any earlier file for the same paper id. The paper and everything it holds
     * must be Serializable, otherwise writeObject throws and an empty string is returned instead
     * of the path. The resulting path, or the empty string, is logged either way.
     */
    public static String savePaper(Context context, Paper<TitleGroup> paper) {
        String fileName = "qbank_result_" + paper.getPaperId() + ".txt";
        String dirPath = context.getFilesDir().getAbsolutePath() + File.separator;
        String filePath = dirPath + fileName;
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(filePath);
            FileOutputStream fileout = new FileOutputStream(file);
            ObjectOutputStream objectout = new ObjectOutputStream(fileout);
            objectout.writeObject(paper);
            fileout.close();
        } catch (Exception e) {
            e.printStackTrace();
            filePath = "";
            Log.e("QBankLog", "savePaper-Exception: " + e.getMessage());
        }
        Log.e("QBankLog", "savePaper-Path: " + filePath);
        return filePath;
    }

    /**
     * Parses the filter JSON resource on every call. VIP users get the parsed list itself, and so
     * does everyone when AppConfig.restrictNonVip is false. Otherwise a new list is built that
     * omits items of type 3.
     */
    public static ArrayList<QbankListFilterVo.FilterItem> getFilterItems(Context context) {
        ArrayList<QbankListFilterVo.FilterItem> validList = new ArrayList<>();
        validList.clear();
        String json = context.getResources().getString(R.string.qbank_filter_list_json);
        Gson gson = new Gson();
        QbankListFilterVo vo= NBSGsonInstrumentation.fromJson(gson, json, QbankListFilterVo.class);
        boolean isVip = UserManager.isVip();
        if (isVip || !AppConfig.restrictNonVip) {
            validList = vo.getList();
        } else {
            for (QbankListFilterVo.FilterItem item : vo.getList()) {
                if (item.getType() != 3) {
                    //非VIP时过滤掉类型为3的项
                    validList.add(item);
                }
            }
        }
        return validList;
    }


    /**
     * Works like getFilterItems but reads the test-record filter JSON resource, with the same
     * type-3 removal for non-VIP users when restriction is on.
     */
    public static ArrayList<QbankListFilterVo.FilterItem> getTestRecordFilterItems(Context context) {
        ArrayList<QbankListFilterVo.FilterItem> validList = new ArrayList<>();
        validList.clear();
        String json = context.getResources().getString(R.string.qbank_filter_list_test_record_json);
        Gson gson = new Gson();
        QbankListFilterVo vo= NBSGsonInstrumentation.fromJson(gson, json, QbankListFilterVo.class);
        boolean isVip = UserManager.isVip();
        if (isVip || !AppConfig.restrictNonVip) {
            validList = vo.getList();
        } else {
            for (QbankListFilterVo.FilterItem item : vo.getList()) {
                if (item.getType() != 3) {
                    //非VIP时过滤掉类型为3的项
                    validList.add(item);
                }
            }
        }
        return validList;
    }

    /**
     * Stores the list as JSON under <skuCode>_SUBJECT_LIST, the key getSubjectList reads for the
     * same SKU. A null list leaves any stored value in place.
     */
    public static void saveSubjectList(List<Subject> subjectList, Context context) {
        if(subjectList != null) {
            Gson gson = new Gson();
            String json= NBSGsonInstrumentation.toJson(gson, subjectList);
            PrefsUtils.putString(context, UserManager.getVersionInfo().getSkuCode() + "_SUBJECT_LIST", json);
        }
    }

    /**
     * Returns null, not an empty list, when nothing is stored for the current SKU or the stored
     * JSON fails to parse. The TypeToken keeps the generic element type, so Gson builds Subject
     * objects rather than maps.
     */
    public static List<Subject> getSubjectList(Context context) {
        String json = PrefsUtils.getString(context, UserManager.getVersionInfo().getSkuCode() + "_SUBJECT_LIST", "");
        List<Subject> subjectList = null;
        try {
            if(!TextUtils.isEmpty(json)) {
                Type type = new TypeToken<List<Subject>>() {
                }.getType();
                Gson gson = new Gson();
                subjectList= NBSGsonInstrumentation.fromJson(gson, json, type);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return subjectList;
    }

    /**
     * Clears the container, then adds starCount star images, each with a 2dp right margin and
     * centred vertically. A count of zero or less leaves the container empty.
     */
    public static void fillDifficultyStars(int starCount, LinearLayout llStars, Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DensityUtil2.dip2px(context, 2.0F), 0);
        params.gravity = Gravity.CENTER_VERTICAL;
        llStars.removeAllViews();
        for (int i = 0; i < starCount; i++) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(R.drawable.qbank_kd_xx_daynight);
            llStars.addView(iv, params);
        }
    }

    /**
     * Only one dialog exists at a time; it holds the Context of its caller until it is dismissed,
     * or until a call from another Context (a screen closed while it showed) replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    private static LoginPromptDialog loadingDialog;

    /**
     * Reuses the dialog only when its context's base context is the caller's context; otherwise a
     * new dialog is made for this caller. The cast relies on Dialog wrapping the context it
     * receives. show is skipped while the dialog is already showing. The dismiss listener clears
     * the field, so the next call builds a fresh dialog.
     */
    public static void showLoadingDialog(Context context) {
        if (loadingDialog == null || ((ContextWrapper) loadingDialog.getContext()).getBaseContext() != context) {
            loadingDialog = new LoginPromptDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadingDialog = null;
            }
        });
    }

    /**
     * Starts a decelerating float animation from startValue to endValue over duration milliseconds
     * and passes each frame's value to the listener. The animator is not returned, so the caller
     * has no handle to cancel it.
     */
    public static void animateFloat(float startValue, float endValue, int duration, ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.addUpdateListener(listener);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Sets the alpha of the whole activity window, where 0 is transparent and 1 is opaque. Writing
     * the attributes back with setAttributes is what makes the change take effect.
     */
    public static void setActivityAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Turns dimming behind the window on for any alpha other than exactly 1f and off at 1f, so
     * restoring full opacity also removes the dim.
     */
    public static void setWindowAlpha(Window window, float alpha) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        if (alpha == 1f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(params);
    }

    /**
     * Builds a VIEW intent from a login URI formatted with the package name and adds a scheme
     * bundle with task=finish. The action is then replaced with the application's package name.
     * The activity is started only when something resolves the intent, so a missing handler leads
     * to no action rather than an exception.
     */
    public static void startLoginAction(Context context) {
        String loginUri = context.getString(R.string.qbank_login_action, context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loginUri));
        Bundle bundle = new Bundle();
        bundle.putString("task", "finish");
        intent.putExtra("scheme", bundle);
        intent.setAction(AppContext.getContext().getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Picks one of 36 icon resources by type modulo the array length, so type 36 wraps to the
     * first entry and type 37 to the second. The type must not be negative, because % keeps the
     * sign and the index would fall out of range.
     */
    public static int getDifficultyIconRes(int type) {
        int[] iconResIds = new int[]{
                R.drawable.qbank_xq_1,
                R.drawable.qbank_xq_2,
                R.drawable.qbank_xq_3,
                R.drawable.qbank_xq_4,
                R.drawable.qbank_xq_5,
                R.drawable.qbank_xq_6,
                R.drawable.qbank_xq_7,
                R.drawable.qbank_xq_8,
                R.drawable.qbank_xq_9,
                R.drawable.qbank_xq_10,
                R.drawable.qbank_xq_11,
                R.drawable.qbank_xq_12,
                R.drawable.qbank_xq_13,
                R.drawable.qbank_xq_14,
                R.drawable.qbank_xq_14,
                R.drawable.qbank_xq_16,
                R.drawable.qbank_xq_17,
                R.drawable.qbank_xq_18,
                R.drawable.qbank_xq_19,
                R.drawable.qbank_xq_20,

                R.drawable.qbank_xq_21,
                R.drawable.qbank_xq_22,
                R.drawable.qbank_xq_23,
                R.drawable.qbank_xq_24,
                R.drawable.qbank_xq_25,

                R.drawable.qbank_xq_26,
                R.drawable.qbank_xq_27,
                R.drawable.qbank_xq_28,
                R.drawable.qbank_xq_29,
                R.drawable.qbank_xq_30,

                R.drawable.qbank_xq_31,
                R.drawable.qbank_xq_32,
                R.drawable.qbank_xq_33,
                R.drawable.qbank_xq_34,
                R.drawable.qbank_xq_35,
                R.drawable.qbank_xq_36,
        };
        return iconResIds[type % iconResIds.length];
    }

    /**
     * Sends a broadcast whose action is the package name plus ".qBankOpenZiXun"; a receiver has to
     * register for that exact action string to get it.
     */
    public static void sendZiXunBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction(context.getApplicationInfo().packageName + ".qBankOpenZiXun");
        context.sendBroadcast(intent);
        Log.e("QBankLog", "startXN");
    }

    /**
     * Timestamps are stored per key as clazzName_CURRENT_TIME, and getSavedTime returns 0 when
     * nothing has been saved under that key.
     */
    public static void saveCurrentTime(Context context, String clazzName) {
        saveTimestamp(context, clazzName, System.currentTimeMillis());
    }

    public static void saveTimestamp(Context context, String clazzName, long timestamp) {
        PrefsUtils.putLong(context, clazzName + "_CURRENT_TIME", timestamp);
    }

    public static long getSavedTime(Context context, String clazzName) {
        return PrefsUtils.getLong(context, clazzName + "_CURRENT_TIME", 0L);
    }

    /**
     * Uses reflection to reach the hidden mDrawableCache field of Resources, clears it, then asks
     * for a garbage collection. If the field is absent or has another type on the running
     * platform, the exception is caught and nothing changes.
     */
    public static void clearDrawableCache(Resources resources) {
        try {
            Field cacheField = Resources.class.getDeclaredField("mDrawableCache");
            cacheField.setAccessible(true);
            LongSparseArray drawableCache = (LongSparseArray) cacheField.get(resources);
            drawableCache.clear();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the fraction when the parsed value is whole: "3.0" becomes "3", while "3.5" comes back
     * as given. Non-numeric input throws NumberFormatException from parseDouble, and the int cast
     * saturates for values outside the int range.
     */
    public static String formatIntegerString(String resultStr) {
        double resultDouble = Double.parseDouble(resultStr);
        if (resultDouble % 1 == 0) {
            resultStr = (int) resultDouble + "";
        }
        return resultStr;
    }

    /**
     * Removes a trailing ".0" from Double's text form, so 2.0 gives "2" and 2.5 stays "2.5".
     * Values printed in exponent form, such as 1.0E10, keep their text.
     */
    public static String formatDouble(double e) {
        String result = String.valueOf(e);
        if (result.endsWith(".0")) {
            result = result.substring(0, result.length() - 2);
        }
        return result;
    }

    /**
     * Parses the city JSON resource on each call and returns the list held by the parsed object.
     */
    public static ArrayList<CityList.City> getCityList(Context context) {
        ArrayList<CityList.City> cityList = new ArrayList<>();
        cityList.clear();
        String json = context.getResources().getString(R.string.qbank_city);
        Gson gson = new Gson();
        CityList cityList1= NBSGsonInstrumentation.fromJson(gson, json, CityList.class);
        cityList = cityList1.getList();
        return cityList;
    }
}
