/*
 * Opens the Alibaba feedback screen, optionally after uploading local database and log files
 * through LogUploader. A lazily created singleton initializes FeedbackAPI once. openFeedback
 * attaches the user's nickname, then either uploads at once or first asks in a dialog whose
 * buttons decide whether to upload before the screen opens. The name sent as the nickname and with
 * the upload comes from getFeedbackUserName, which prefers the logged-in user's name and falls
 * back to the telephony device id.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evdanix.duiba.kjb_lib.db.TopicDbHelper;
import com.evdanix.keys.FeedbackKeys;
import com.evdanix.log.LogUploader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackHelper {
    private static FeedbackHelper instance = null;
    /**
     * Set anew each time showUploadLogDialog runs; the button listeners dismiss whichever dialog
     * it holds when they are clicked.
     */
    private AlertDialog feedbackDialog;

    private FeedbackHelper() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances or initialize
     * FeedbackAPI twice.
     */
    public static synchronized FeedbackHelper getInstance() {
        if (instance == null) {
            instance = new FeedbackHelper();
            // Runs only when the first instance is created, using the application object held in
            // SSXApplicationLike, so later calls skip initialization.
            FeedbackAPI.init(SSXApplicationLike.ssxApplication, FeedbackKeys.APP_KEY, FeedbackKeys.APP_SECRET);
        }
        return instance;
    }

    /**
     * Open the feedback activity
     */
    public void openFeedback(Context context, boolean isNeedUploadLog) {
        // If building the extra info throws JSONException, setAppExtInfo is skipped, but the
        // upload and the feedback screen still go ahead.
        try {
            JSONObject extInfo = new JSONObject();
            extInfo.put("nickname", getFeedbackUserName(context));
            FeedbackAPI.setAppExtInfo(extInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // upload log
        if (isNeedUploadLog) {
            // Asks first; the dialog's buttons then decide whether anything is uploaded before the
            // feedback screen opens.
            showUploadLogDialog(context);
        } else {
            ArrayList<String> files = new ArrayList<String>();
            files.add("User_info.db");
            files.add("olqbank_user.db");
            files.add("videodata");
            files.add("shejujun_download_xutils.db");
            ArrayList<String> dirs = new ArrayList<String>();
            dirs.add(Environment.getExternalStorageDirectory() + "/Android/data" + "/" + context.getPackageName() + "/lelog/");
            dirs.add(Environment.getExternalStorageDirectory() + "/Android/data" + "/" + context.getPackageName() + "/files/video/videolog/");

            // Uploads the four names above with the user name and opens the feedback screen
            // without asking. The pattern matches names such as tiku_12.db or tiku_12.db-journal,
            // or any name containing native.
            LogUploader.getInstance().upload(files, null, getFeedbackUserName(context), null, ".*tiku_(.+)\\.db(.*)|.*native.*");
            FeedbackAPI.openFeedbackActivity();
        }
    }

    /**
     * Show upload log dialog tips
     */
    private void showUploadLogDialog(final Context context) {
        feedbackDialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom).setTitle("提示")
                .setMessage("是否上传应用日志，这样有助于我们改善产品中出现的问题")
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Declining uploads nothing and goes straight to the feedback screen.
                        feedbackDialog.dismiss();
                        FeedbackAPI.openFeedbackActivity();
                    }
                }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Without a network only the no-network toast is shown; nothing is
                        // uploaded and the feedback screen is not opened.
                        if (AppUtils.isNetworkAvailable(context)) {
                            ArrayList<String> files = new ArrayList<String>();
                            files.add("User_info.db");
                            files.add("olqbank_user.db");
                            // This path sends two more names than the direct path, the topic table
                            // name and ssx.db. It also passes the two log directories under
                            // Android/data/<package> on external storage.
                            files.add(TopicDbHelper.topicTableName);
                            files.add("ssx.db");
                            files.add("videodata");
                            files.add("shejujun_download_xutils.db");
                            ArrayList<String> dirs = new ArrayList<String>();
                            dirs.add(Environment.getExternalStorageDirectory() + "/Android/data" + "/" + context.getPackageName() + "/lelog/");
                            dirs.add(Environment.getExternalStorageDirectory() + "/Android/data" + "/" + context.getPackageName() + "/files/video/videolog/");

                            LogUploader.getInstance().upload(files, null, getFeedbackUserName(context), dirs, ".*tiku_(.+)\\.db(.*)|.*native.*");
                            feedbackDialog.dismiss();
                            FeedbackAPI.openFeedbackActivity();

                        } else {
                            ToastUtil2.showToast(context, context.getString(R.string.ssx_no_net), Toast.LENGTH_LONG);
                        }
                    }
                }).create();

        feedbackDialog.show();
    }


    // 获取用户名，如果用户名为空，就取手机的设备号
    private String getFeedbackUserName(Context context) {
        // Starts empty, so a logged-out user, or one whose user info is null, falls through to the
        // device id.
        String userName = "";
        if (UserHelper.isLoggedIn()) {
            if (UserHelper.getUserInfo2() != null)
                userName = UserHelper.getUserInfo2().getUsername();
        }

        if (TextUtils.isEmpty(userName)) {
            try {
                // If reading the device id throws SecurityException, the exception is printed and
                // the empty name is returned.
                userName = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        return userName;
    }
}
