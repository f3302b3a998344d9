/*
 * Starts the library's screens and sends its app-wide broadcasts through static helpers, each of
 * which builds one Intent and hands it to the given Context. The open methods pack their arguments
 * as extras, either directly or inside a Bundle stored under the key "bundle", so each target
 * activity must read the same keys and layout. The send methods build action strings from the
 * calling app's package name plus a fixed suffix, so only receivers registered for that prefixed
 * action get them. The topic-list helpers consult CategoryStore before delegating to
 * openTopicList. isTopTaskMatch inspects the running task stack without starting anything.
 */
package com.evdanix.duiba.kjb_lib.navigation;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.duiba.kjb_lib.activity.CategoryListActivity;
import com.evdanix.duiba.kjb_lib.activity.CustomTopicActivity;
import com.evdanix.duiba.kjb_lib.activity.HeCenterActivity;
import com.evdanix.duiba.kjb_lib.activity.LunTanHomeActivity;
import com.evdanix.duiba.kjb_lib.activity.NewsDetailActivity;
import com.evdanix.duiba.kjb_lib.activity.SendTopicActivity;
import com.evdanix.duiba.kjb_lib.activity.ShowImageArrayActivity;
import com.evdanix.duiba.kjb_lib.activity.ShowLocalPicListActivity;
import com.evdanix.duiba.kjb_lib.activity.TopicListActivity;
import com.evdanix.duiba.kjb_lib.activity.VideoForAskActivity;
import com.evdanix.duiba.kjb_lib.activity.WebViewActivity;
import com.evdanix.duiba.kjb_lib.resources.LibStrings;
import com.evdanix.duiba.kjb_lib.db.CategoryStore;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;

import java.util.ArrayList;
import java.util.List;

public class Navigator {
    /**
     * 启动论坛首页
     * @param context
     */
    public static void openLunTanHome(Context context, int... homeCatesDataTypes){
        Intent intent = new Intent(context, LunTanHomeActivity.class);
        // A call with no varargs yields an empty array, so the extra is left out entirely and the
        // receiving activity must cope with its absence.
        if(homeCatesDataTypes != null && homeCatesDataTypes.length > 0) {
            intent.putExtra("HomeCatesDataTypes", homeCatesDataTypes);
        }
        context.startActivity(intent);
    }

    public static void openCategoryList(Context context) {
        context.startActivity(new Intent(context, CategoryListActivity.class));
    }

    public static void openLocalPicList(Context context, ArrayList<String> imgUris, int index) {
        Intent intent = new Intent(context, ShowLocalPicListActivity.class);
        intent.putStringArrayListExtra("imgUriArray", imgUris);
        intent.putExtra("vagerIndex", index);
        // Starting an activity from a non-Activity context such as an Application or Service
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openHeCenter(Context context, int intValue, String stringValue,String stringValue02) {
        Intent intent = new Intent(context, HeCenterActivity.class);

        // Values travel inside a nested Bundle under "bundle", not as top-level extras, so
        // HeCenterActivity has to unwrap that Bundle before reading "intValue", "stringValue" and
        // "stringValue02".
        Bundle bundle =  new Bundle();
        bundle.putInt("intValue" ,intValue);
        bundle.putString("stringValue" ,stringValue);
        bundle.putString("stringValue02" ,stringValue02);
        intent.putExtra("bundle" ,bundle);
        context.startActivity(intent);
    }

    public static void openNewsDetail(Context context, int topicId) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }
    /**
     * Uses the same "topicId" extra as openNewsDetail plus four more; the key "HowManyQuestions"
     * is capitalised unlike its parameter, so readers must use the key exactly as written here.
     */
    public static void openNewsDetailWithOptions(Context context,int topicId,boolean isPingLun, int paperIdLiao, int howManyQuestions ,int topiIsBaoban) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("HowManyQuestions", howManyQuestions);
        intent.putExtra("paperIdLiao", paperIdLiao);
        intent.putExtra("isPingLun", isPingLun);
        intent.putExtra("topiIsBaoban", topiIsBaoban);
        context.startActivity(intent);
    }

    public static void openImageArray(Context context, ArrayList<String> imgUris, int index) {
        Intent intent = new Intent(context, ShowImageArrayActivity.class);
        // Uses the same "imgUriArray" and "vagerIndex" keys as openLocalPicList, so both viewer
        // activities read their list and index under identical names.
        intent.putStringArrayListExtra("imgUriArray", imgUris);
        intent.putExtra("vagerIndex", index);
        context.startActivity(intent);
    }

    public static void openVideoForAsk(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoForAskActivity.class);
        intent.putExtra("video_url", videoUrl);
        context.startActivity(intent);
    }

    public static void openWebView(Context context, String url, String title, boolean isBaoBan, String rightBarStr, String duiaStarUserName, String duiaStarUserImgUrl, String shareUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);

        Bundle bundle =  new Bundle();
        // The key "wevViewUrl" is spelled as written and is shared with sendExemptLoginBroadcast,
        // so readers must match it exactly.
        bundle.putString("wevViewUrl" ,url);
        bundle.putString("titleStr" ,title);
        bundle.putBoolean("IsBaoBan" ,isBaoBan);
        bundle.putString("rightBarStr" ,rightBarStr);
        bundle.putString("duiaStarUserName" ,duiaStarUserName);
        bundle.putString("duiaStarUserImgUrl" ,duiaStarUserImgUrl);
        bundle.putString("shareUrl" ,shareUrl);

        intent.putExtra("bundle" ,bundle);
        // As in openLocalPicList, the new-task flag is added only when the caller is not an
        // Activity, so calls from a service or application context can still start the page.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 判断栈顶任务的包名和根Activity的简单类名是否与给定值一致
     */
    public static boolean isTopTaskMatch(Context context,String packageName, String className){
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for at most one task returns only the task at the front, if any; a null or empty
        // list leaves result false.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1) ;
        if (runningTaskInfos != null && runningTaskInfos.size()  > 0) {

            // The package comes from the task's top activity but the class name comes from its
            // base activity, so the two can refer to different activities within the task.
            String pacageName = runningTaskInfos.get(0).topActivity.getPackageName();
            String baseClassName = runningTaskInfos.get(0).baseActivity.getClassName();

            Log.e("isNotifiOpenClass" ,"pacageName = " + pacageName );
            // split takes a regex, hence the escaped dot; the last piece is the simple class name,
            // e.g. "com.x.MainActivity" gives ["com","x","MainActivity"] and "MainActivity" is
            // compared. A name without dots yields one element, compared whole.
            String[] baseClassNameArray = baseClassName.split("\\.");
            Log.e("isNotifiOpenClass" ,"baseClassNameArray[end] = " + baseClassNameArray[baseClassNameArray.length - 1] );
            // TextUtils.equals treats two nulls as equal, so a null argument matches only a null
            // value from the task info.
            if (TextUtils.equals(pacageName, packageName) && TextUtils.equals(baseClassNameArray[baseClassNameArray.length - 1], className)) {
                result =  true ;
            }
        }
        return  result ;
    }


    /**
     * 发送分享事件
     *
     */
    public static void sendShareBroadcast(Context context ,String shareTitle, String shareUrl, String shareTitleImgUrl ,String shareText){
        Intent intent = new Intent();
        // The action is the caller's package name followed by ".kjb.share", e.g.
        // "com.example.app.kjb.share", so the host app's receiver must register that exact string.
        intent.setAction(context.getPackageName()+".kjb.share");
        Bundle bundle =  new Bundle();
        bundle.putString("shareTitle" ,shareTitle);
        bundle.putString("shareUrl" ,shareUrl);
        bundle.putString("shareTitleImgUrl" ,shareTitleImgUrl);
        bundle.putString("shareText" ,shareText);
        intent.putExtra("bundle" ,bundle);
        context.sendBroadcast(intent);
    }

    /**
     * 发送直播事件
     *
     */
    public static void sendLivingBroadcast(Context context ,String startTime, String liveId, int classId, int teacherId ,boolean isSkuVip, String teacherImg, String title){
        Intent intent = new Intent();
        // This action is assembled by ActionNames.join from the package name and ".kjb.livingsdk"
        // rather than by string concatenation as in the other senders.
        intent.setAction(ActionNames.join(context.getPackageName(), ".kjb.livingsdk"));
        Bundle bundle =  new Bundle();
        // Every key carries the "LivingSDK_" prefix and sits inside the nested "bundle" Bundle, so
        // the receiver must unwrap it first.
        bundle.putString("LivingSDK_StartTime" ,startTime);
        bundle.putString("LivingSDK_liveId" ,liveId);
        bundle.putInt("LivingSDK_classId", classId);
        bundle.putInt("LivingSDK_teacherId" ,teacherId);
        bundle.putBoolean("LivingSDK_isSkuVip" ,isSkuVip);
        bundle.putString("LivingSDK_teacher_img" ,teacherImg);
        bundle.putString("LivingSDK_title" ,title);
        intent.putExtra("bundle" ,bundle);
        context.sendBroadcast(intent);
    }


    /**
     * 发送小能事件
     *
     */
    public static void sendXiaonengBroadcast(Context context){
        Intent intent = new Intent();
        intent.setAction(context.getPackageName()+".kjb.xiaoneng");
        context.sendBroadcast(intent);
    }

    /**
     * 发送登录事件
     *
     */
    public static void sendLoginBroadcast(Context context){
        Intent intent = new Intent();
        intent.setAction(context.getPackageName()+".kjb.login");
        context.sendBroadcast(intent);
    }

    /**
     * 发送重新启动应用事件
     *
     */
    public static void sendRestartAppBroadcast(Context context){
        Intent intent = new Intent();
        intent.setAction(context.getPackageName()+".kjb.restartApp");
        context.sendBroadcast(intent);
    }

    /**
     * 发送免登录事件
     *
     */
    public static void sendExemptLoginBroadcast(Context context,String htmlUrl){
        Intent intent = new Intent();
        intent.setAction(context.getPackageName()+".kjb.exemptLogin");
        // The URL goes as a top-level extra, not in a nested Bundle, under the same "wevViewUrl"
        // key that openWebView stores inside its Bundle.
        intent.putExtra("wevViewUrl",htmlUrl);
        context.sendBroadcast(intent);
    }

    /**
     * 打开发表主题页面
     * @param context
     * @param category
     */
    public static void openSendTopic(Context context ,int category) {
        Intent intent = new Intent(context, SendTopicActivity.class);
        intent.putExtra("category", category);

        context.startActivity(intent);
    }

    /**
     * 打开发表主题页面
     * @param activity
     * @param category
     */
    public static void openSendTopicForResult(Activity activity, int category) {
        Intent intent = new Intent(activity, SendTopicActivity.class);
        intent.putExtra("category", category);

        // Request code 1000 is fixed, so the calling activity's onActivityResult must check for
        // 1000 to recognise a result from SendTopicActivity; openSendTopicFromFragment uses the
        // same code.
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * 打开发表主题页面
     * @param fragment
     * @param category
     */
    public static void openSendTopicFromFragment(Context context, Fragment fragment, int category) {
        Intent intent = new Intent(context, SendTopicActivity.class);
        intent.putExtra("category", category);

        // The context only builds the intent; starting through the fragment routes the result to
        // the fragment's onActivityResult with request code 1000.
        fragment.startActivityForResult(intent, 1000);
    }

    public static void openTopicList(Context context, int categoryId, String category, boolean itIsShowSendTopicBt) {
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtra("categoryID", categoryId);
        intent.putExtra("category", category);
        intent.putExtra("itIsShowSendTopicBt", itIsShowSendTopicBt);
        context.startActivity(intent);
    }

    public static void openTopicListByCategory(Context context, int categoryId) {
        // A category not found in CategoryStore falls back to a title from LibStrings and keeps
        // the send button hidden.
        CategoryAppType category = CategoryStore.findCategoryAppType(context, categoryId);
        String title = null ;
        boolean isShowSendBtn = false ;
        if(category != null) {
            title = category.getCategory();
            // Only category type 0 shows the send-topic button; e.g. a category of type 1 still
            // supplies its title but gets no button.
            if(category.getCategoryType() == 0){
                isShowSendBtn = true ;
            }
        }else {
            title = context.getString(LibStrings.kjb_lib_topic_list);
        }
        openTopicList(context, categoryId, title, isShowSendBtn);
    }

    public static void openTopicListForCategory(Context context, int categoryId, String category) {
        CategoryAppType categoryBean = CategoryStore.findCategoryAppType(context, categoryId);
        // The caller's title is always used here; the lookup only decides the button, shown when
        // the category exists with type 0 and hidden when it is missing.
        openTopicList(context, categoryId, category, categoryBean != null && categoryBean.getCategoryType() == 0);
    }

    /**
     * 发送CallWar broadcast
     * @param context
     */
    public static void sendCallWarBroadcast(Context context){
        Intent intent = new Intent();
        // Built the same way as the other senders with ".kjb.CallWarFirstActivity" as suffix; no
        // extras are attached.
        intent.setAction(context.getPackageName() + ".kjb.CallWarFirstActivity");
        context.sendBroadcast(intent);
    }

    /**
     * 发送 ExamTimeActivity broadcast
     * @param context
     */
    public static void sendExamTimeBroadcast(Context context){
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".kjb.ExamTimeActivity");
        context.sendBroadcast(intent);
    }

    /**
     * 打开自定义主题页
     *
     */
    public static void openCustomTopic(Context context, int bannerId, String titleStr) {
        Intent intent = new Intent(context, CustomTopicActivity.class);

        // Like openHeCenter, the banner id and title go inside the nested "bundle" Bundle, with
        // "titleStr" the same key openWebView uses.
        Bundle bundle =  new Bundle();
        bundle.putInt("bannerId" ,bannerId);
        bundle.putString("titleStr" , titleStr);
        intent.putExtra("bundle" ,bundle);
        context.startActivity(intent);
    }
}
