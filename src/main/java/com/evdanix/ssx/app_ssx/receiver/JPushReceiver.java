/*
 * Handles push broadcasts from the JPush SDK in two ways: a received notification is parsed from
 * its JSON extras and saved as a message row through the notice DAO, and an opened notification is
 * routed to a screen by its "type" field. Routing goes through handleNotificationExtras, which
 * falls back to handleLiveRoomPush when the extras carry a ccRoomId or fail to parse. Many
 * branches first call isAppForeground. When the app is not on top, they start SSXMainActivity
 * before opening the target, so the target lands above the main screen.
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.duia.courses.model.PublicClassBean;
import com.evdanix.notice.dao.JpushMessageEntityDao;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeHelper;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.puwmanager.PuwItem;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.ssx.app_ssx.AppRouter;
import com.evdanix.ssx.app_ssx.jump.LiveClassJumper;
import com.evdanix.ssx.app_ssx.ui.dialog.NewRegisterBenefitsDialog;
import com.evdanix.ssx.app_ssx.ui.main.SSXMainActivity;
import com.evdanix.ssx.lib_common.CommonConfig;
import com.evdanix.ssx.lib_common.ssx.StatisticsUtils;
import com.evdanix.ssx.lib_common.utils.SubjectPrefs;
import com.evdanix.ssx.lib_common.wxapi.WxMiniProgram;
import com.lidroid.xutils.util.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import pay.freelogin.WapJumpUtils;

/**
 * 极光推送消息接收
 * */
public class JPushReceiver extends BroadcastReceiver {
    String tag = JPushReceiver.class.getSimpleName();
    /**
     * Looked up once from the system service and kept on this receiver instance, so later
     * broadcasts to the same instance reuse it.
     */
    private NotificationManager notificationManager;
    private int notifyId = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtils.d("[MyReceiver] onReceive - " + intent.getAction());
        if (null == notificationManager) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Tap on a notification: the JSON in EXTRA_EXTRA decides where to navigate, and an absent
        // bundle or empty extras leads to no navigation at all.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtils.i("[MyReceiver] 用户点击打开了通知");
            //打开自定义的Activity
            if (null != bundle) {
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                if (!TextUtils.isEmpty(extras)) {
                    handleNotificationExtras(context, extras);
                }
            } else {
                LogUtils.i("[MyReceiver] 用户点击打开了通知");
            }
        }
        // Arrival of a notification: its extras are stored as a JpushMessageEntity row. The two
        // action checks are independent, but an intent carries only one action, so at most one
        // branch runs.
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            if (null != bundle) {
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                if (!TextUtils.isEmpty(extras)) {
                    // The id JPush gave the shown notification is stored alongside the message's
                    // own "id" field, not in place of it.
                    int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                    try {
                        JSONObject jsonObject = new JSONObject(extras);
                        // optInt returns 0 when "id" is missing or not a number.
                        int id = jsonObject.optInt("id");
                        String my_msg_type = jsonObject.optString("my_msg_type", "");
                        // Messages tagged local_notification, compared ignoring case, are skipped
                        // before anything is written.
                        if ("local_notification".equalsIgnoreCase(my_msg_type)) {
                            return;
                        }
                        JpushMessageEntityDao noticeMessageEntityDao = NoticeHelper.getInstance().getMessageDao(context);
                        JpushMessageEntity noticeMessageEntity = new JpushMessageEntity();
                        noticeMessageEntity.setNotificationId(notificationId);
                        // Every new row starts with isShow set to false.
                        noticeMessageEntity.setIsShow(false);
                        noticeMessageEntity.setId((long) id);
                        noticeMessageEntity.setEndTime(jsonObject.optLong("endTime"));
                        noticeMessageEntity.setImage(jsonObject.optString("image"));
                        noticeMessageEntity.setTitle(jsonObject.optString("title"));
                        // getString throws when "content" is absent, so such a message is never
                        // stored. The optX calls around it fall back to 0 or an empty string
                        // instead.
                        noticeMessageEntity.setTypeContent(jsonObject.getString("content"));
                        // A missing or non-numeric "type" makes Integer.valueOf throw
                        // NumberFormatException. The catch below swallows it and no row is
                        // written.
                        noticeMessageEntity.setType(Integer.valueOf(jsonObject.optString("type")));
                        // Creation time is the device clock at receipt, in epoch milliseconds, not
                        // a time taken from the payload.
                        noticeMessageEntity.setCreateTime(System.currentTimeMillis());
                        // insertOrReplace overwrites a stored row with the same key instead of
                        // adding a duplicate.
                        noticeMessageEntityDao.insertOrReplace(noticeMessageEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // 根据通知的 extra 数据类型进行跳转
    private void handleNotificationExtras(Context context, String extras) {
        // Chooses a destination by the string "type" in this order: pin_tuan_1 to pin_tuan_5, then
        // "1" to "8", then any payload carrying ccRoomId, and finally the main screen. Because of
        // this order, a known type wins even when ccRoomId is also present.
        try {
            if (TextUtils.isEmpty(extras)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(extras);
            // sku and id default to 0, and the optString fields default to an empty string, when
            // absent.
            int sku = jsonObject.optInt("sku");
            String content = jsonObject.optString("content");
            // Unlike the fields around it, "type" is required. getString throws when it is
            // missing, which sends control to the catch block and so to handleLiveRoomPush.
            String type = jsonObject.getString("type");
            String title = jsonObject.optString("title");
            String imgurl = jsonObject.optString("image");
            int id = jsonObject.optInt("id");

            LogUtils.d("[MyReceiver] onReceive - , extras: " + jsonObject.toString());
            if ("pin_tuan_1".equals(type) || "pin_tuan_2".equals(type) ||
                    "pin_tuan_3".equals(type) || "pin_tuan_4".equals(type) || "pin_tuan_5".equals(type)) {
                //拼团推送
                Intent intent = new Intent(context, SSXMainActivity.class);
                // NEW_TASK is needed because a receiver's context is not an Activity. CLEAR_TOP
                // reuses an existing SSXMainActivity in the task and finishes the activities above
                // it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if ("3".equals(type)) {
                //课程详情
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                    return;
                }
                // Blank or whitespace-only content returned above without navigating. The two
                // calls differ only in their last argument, which is false when the app is on top
                // and true otherwise.
                if (isAppForeground(context)) {
                    WapJumpUtils.jumpToGoodsDetail(context, content, "other", CommonConfig.getInstance().getUserId(), JPushReceiver.class.getSimpleName(), false);
                } else {
                    WapJumpUtils.jumpToGoodsDetail(context, content, "other", CommonConfig.getInstance().getUserId(), JPushReceiver.class.getSimpleName(), true);
                }
            } else if ("4".equals(type)) {
                //拼团详情
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                    return;
                }
                // Content is only checked for blankness. The group-buy page opens with the stored
                // subject sku id turned into text (12 becomes "12"), not with the payload's sku or
                // content.
                StatisticsUtils.openGroupBuy(context, SubjectPrefs.getSkuId(context) + "");
            } else if ("1".equals(type)) {
                //消息详情
                if (!isAppForeground(context)) {
                    // When the app is not on top, the main screen starts first and the message
                    // route then opens over it.
                    Intent intent = new Intent(context, SSXMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                // Type "1" passes the message id as htmlID and no htmlUrl. Type "2" below uses the
                // same route but also passes content as htmlUrl.
                ARouter.getInstance().build("/ssx/web/WebMessageShowActivity")
                        .withString("title", title)
                        .withInt("htmlID", id)
                        .withInt("sku", sku)
                        .withString("imgurl", imgurl)
                        .withString("msgType", type)
                        .withBoolean("showConsult", true)
                        .navigation();
            } else if ("2".equals(type)) {
                //消息详情
                if (!isAppForeground(context)) {
                    Intent intent = new Intent(context, SSXMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                ARouter.getInstance().build("/ssx/web/WebMessageShowActivity")
                        .withString("title", title)
                        .withInt("htmlID", id)
                        .withString("htmlUrl", content)
                        .withInt("sku", sku)
                        .withBoolean("showConsult", true)
                        .withString("imgurl", imgurl)
                        .withString("msgType", type)
                        .navigation();
            } else if ("5".equals(type)) {
                //咨询
                if (!isAppForeground(context)) {
                    Intent intent = new Intent(context, SSXMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                // xnType comes from online config, and an empty value counts as "1". Only "3"
                // picks the wx_c_xn_message position; every other value gives c_xn_message.
                String xnType = OnlineConfigAgent.getInstance().getConfigParams(context, "xnType");
                if (TextUtils.isEmpty(xnType)) {
                    xnType = "1";
                }
                if ("3".equals(xnType)) {
                    StatisticsUtils.openConsult(context, "other", "wx_c_xn_message");
                } else {
                    StatisticsUtils.openConsult(context, "other", "c_xn_message");
                }
            } else if ("6".equals(type)) {
                //书城
                if (!isAppForeground(context)) {
                    // Type "6" opens the book detail only when the app is already on top.
                    // Otherwise only the main screen starts and content is not used.
                    Intent intent = new Intent(context, SSXMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else {
                    WapJumpUtils.jumpToBookDetail(context, content, "other");
                }
            } else if ("8".equals(type)) {
                // Type "8" treats content as a link and leaves all handling to AppRouter.openLink,
                // with no foreground check.
                AppRouter.openLink(context, content);
            } else if ("7".equals(type)) {
                //微信小程序打开
                if (StatisticsUtils.isLoggedIn()) {
                    //已登录
                    String wxUrl = content + "&sku=" + SubjectPrefs.getSkuId(context);
                    // Parameters are appended with "&", so content must already contain a "?"
                    // part. For example, content "pages/a?x=1" with sku 12, app type 3 and user 99
                    // yields "pages/a?x=1&sku=12&appType=3&userId=99".
                    wxUrl += "&appType=" + CommonConfig.getInstance().getAppType();
                    wxUrl += "&userId=" + StatisticsUtils.getUserId();
                    WxMiniProgram.open(context, "gh_your_mini_program_id", wxUrl);
                } else {
                    //未登录
                    if (context instanceof AppCompatActivity) {
                        // Without login, the benefits dialog is queued through PuwManager only
                        // when the context is an AppCompatActivity. Any other context gets no
                        // reaction.
                        AppCompatActivity activity = (AppCompatActivity) context;
                        PuwManager.getInstance().addDialogFragment(activity.getSupportFragmentManager(), new NewRegisterBenefitsDialog(), NewRegisterBenefitsDialog.class.getSimpleName(), 1000, PuwItem.DisplaySpace.ANY_WHERE);
                    }
                }
            } else if (jsonObject.has("ccRoomId")) {
                //极光推送公开课
                handleLiveRoomPush(context, extras);
            } else {
                //点链接
                Intent intent = new Intent(context, SSXMainActivity.class);
                // Any other type, including an empty string, just brings up the main screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception lands here: invalid JSON, a missing "type", or a failure thrown from
            // one of the navigation calls above. Every one of these cases retries the raw payload
            // as a live-room push.
            LogUtils.e("Unexpected: extras is not a valid json", e);
            //极光推送公开课
            handleLiveRoomPush(context, extras);
            return;
        }
    }


    /**
     * 判断app是否处于前台
     * @return true：最近任务栈顶的任务属于当前app；false：其他应用
     */
    public static boolean isAppForeground(Context context) {
        // Null or empty recent-task lists count as not foreground. Otherwise only the first entry,
        // the most recent task, is examined; RECENT_WITH_EXCLUDED keeps tasks hidden from recents
        // in that list.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        // 此集合内部，按照栈的形式进行排序的。所以，数组中下标越小，对应任务就越接近栈顶
        List<ActivityManager.RecentTaskInfo> recentTasks = am.getRecentTasks(Integer.MAX_VALUE,
                ActivityManager.RECENT_WITH_EXCLUDED);

        if (recentTasks == null) {
            return false;
        }
        if (recentTasks.size() == 0) {
            return false;
        }
        Intent intent = recentTasks.get(0).baseIntent;
        String intentStr = intent.toString();
        // The match is a substring test on Intent.toString(), which includes the component. For
        // example, "cmp=com.example.app/.Main" contains "com.example.app".
        if (intentStr.contains(packageName)) { // 根据intent字符串中是否包含包名，判断该任务是否属于当前app
            return true;
        }

        return false;
    }

    /**
     * 极光推送公开课
     */
    private void handleLiveRoomPush(Context context, String extras) {
        // Parses the live-room fields, then opens the live room only if the current time of day
        // falls inside the range from startTime up to endTime. Otherwise it only shows the main
        // screen.
        LogUtils.e("MyReceiver极光推送extras:" + extras);
        String startTime;
        String endTime;
        String room;
        String className;
        String courseId;
        String teacherId;
        String teacherName;
        String ccRoomId;
        String operatorCompany;
        try {
            // ccRoomId and operatorCompany are read with getString and so are required. If either
            // is missing, or extras is not JSON, the method logs and returns without navigating.
            // The other fields default to an empty string.
            JSONObject extraJson = new JSONObject(extras);
            startTime = extraJson.optString("startTime");
            endTime = extraJson.optString("endTime");
            room = extraJson.optString("room");
            className = extraJson.optString("className");
            courseId = extraJson.optString("courseId");
            teacherId = extraJson.optString("teacherId");
            teacherName = extraJson.optString("teacherName");
            ccRoomId = extraJson.getString("ccRoomId");
            operatorCompany = extraJson.getString("operatorCompany");

            LogUtils.e("推送--------" + "startTime：" + startTime + "，endTime：" + endTime + "，room："
                    + room + "，courseId：" + courseId + "，teacherId：" + teacherId + " className："
                    + className);
        } catch (Exception e) {
            LogUtils.e("Unexpected: extras is not a valid json", e);
            return;
        }

        // All three times go through the same HH:mm pattern, so they land on the same base day and
        // compare by hour and minute only.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        Date currentDate = new Date();//今天
        try {
            String currentTime = df.format(currentDate);
            LogUtils.e("MyReceiver推送:" + "currentTime:" + currentTime + "+++startTime" + startTime + "+++endTime" + endTime);
            // Formatting and then parsing the current time strips today's date and seconds, so it
            // is comparable with the parsed push times.
            currentDate = df.parse(currentTime);//当前时间
            Date extraStartTime = df.parse(startTime);//推送的开始时间
            Date extraEndTime = df.parse(endTime);//推送的结束时间

            long currentTime1 = currentDate.getTime();
            long extraStartTime1 = extraStartTime.getTime();
            long extraEndTime1 = extraEndTime.getTime();

            // Start is inclusive and end is exclusive. With startTime "19:00" and endTime "20:30",
            // both 19:00 and 20:29 open the live room, while 20:30 only opens the main screen.
            if (currentTime1 >= extraStartTime1 && currentTime1 < extraEndTime1) {
                PublicClassBean bean = new PublicClassBean();
                bean.setStartTime(startTime);
                bean.setEndTime(endTime);
                bean.setRecordRoomId(room);
                bean.setCcliveId(ccRoomId);
                // An empty courseId leaves the bean id unset instead of being parsed;
                // operatorCompany below is treated the same way.
                if (!TextUtils.isEmpty(courseId)) {
                    bean.setId(Integer.valueOf(courseId));
                }
                bean.setTitle(className);
                // ccRoomId fills both the ccliveId and the liveId of the bean.
                bean.setLiveId(ccRoomId);
                bean.setTeacherName(teacherName);
                bean.setTeacherId(teacherId);
                if (!TextUtils.isEmpty(operatorCompany)) {
                    bean.setOperatorCompany(Integer.valueOf(operatorCompany));
                }
                //在课程开始时间段内，可以跳转直播间

                //如果app没有打开，启动app，跳转首页,然后跳转直播间
                if (!isAppForeground(context)) {
                    // The main screen starts first when the app is not on top, so the live room
                    // opens above it.
                    Intent intent = new Intent(context, SSXMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                //再跳转直播间
                LiveClassJumper.jumpToLive(context, bean);
            } else {
                //不在课程开始时间段内，不跳转直播间，只跳转首页
                Intent intent = new Intent(context, SSXMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }

        } catch (ParseException e) {
            // An unparseable startTime or endTime ends here with no navigation at all.
            e.printStackTrace();
        }
    }
}
