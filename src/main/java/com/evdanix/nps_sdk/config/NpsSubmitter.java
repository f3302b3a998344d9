/*
 * Sends NPS scores and records whether the last send failed. submitScore reads the app type from
 * manifest meta-data along with the version name and posts them with the score through NpsApi's
 * main service. It stores the outcome in the "lastSubmitMarkScoreFail" preference before notifying
 * the optional listener. resubmitPendingScore, which NpsConfig.setEnvironment calls, uses that
 * flag and the score saved under "lastMarkScore" to resend a failed score.
 */
package com.evdanix.nps_sdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.evdanix.common.util.AppTypeHelper;
import com.evdanix.util.PrefsUtils;
import com.evdanix.nps_sdk.api.NpsApi;
import com.evdanix.nps_sdk.bean.ResultBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * NPS评分提交类
 */
public class NpsSubmitter {
    private static com.evdanix.nps_sdk.config.NpsSubmitter instance = null;

    /**
     * 获取单例
     */
    public static com.evdanix.nps_sdk.config.NpsSubmitter getInstance() {
        if (null == instance) {
            instance = new com.evdanix.nps_sdk.config.NpsSubmitter();
        }

        return instance;
    }

    /**
     * 获取APP类型
     *
     * @param context context
     * @return APP类型
     */
    public int getAppType(Context context) {
        // Returns -1 when the package lookup fails or the app has no meta-data. Otherwise it
        // returns the "appType" int, which Bundle.getInt gives as 0 when the key is absent.
        ApplicationInfo appInfo = null;

        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager
                    .GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null == appInfo || null == appInfo.metaData ? -1 : appInfo.metaData.getInt("appType");
    }


    /**
     * 提交评分
     *
     * @param context  context
     * @param score    分数
     * @param userId   用户Id
     * @param listener 结果回调
     */
    public void submitScore(final Context context, int score, int userId, final SubmitListener listener) {
        int appType = getAppType(context);
        String versionName = AppTypeHelper.getVersionName(context);

        // The platform field is always sent as 1.
        Call<ResultBean> call = NpsApi.getApiService(context).submitScore(appType, 1, versionName, score, userId);
        // enqueue runs the request asynchronously, and by default Retrofit on Android delivers
        // these callbacks on the main thread.
        call.enqueue(new Callback<ResultBean>() {
            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                 // A response counts as success only when it has a body whose state is 0. For HTTP
                 // error codes Retrofit leaves body() null, so those responses take the failure
                 // path as well.
                 if (null == response || null == response.body() || response.body().getState() != 0) {
                    // Calling onFailure directly keeps the failure flag and listener handling in
                    // one place.
                    onFailure(null, new Throwable("null == response || null == response.body() || response.body()" +
                            ".getState() != 0"));
                } else {
                    PrefsUtils.putBooleanAsync(context, "lastSubmitMarkScoreFail", false);

                    if (null != listener) {
                        listener.onSuccess();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultBean> call, Throwable caseError) {
                PrefsUtils.putBooleanAsync(context, "lastSubmitMarkScoreFail", true);

                if (null != listener) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * 重新提交分数
     *
     * @param context context
     * @param userId  用户Id
     */
    public void resubmitPendingScore(Context context, int userId) {
        // A resend needs a positive userId and a stored failure flag. The -1 default and the
        // positive check skip cases where no score, or 0, was saved. For example, with the flag
        // true, lastMarkScore 9 and userId 42, the call is submitScore(context, 9, 42, null).
        if (userId > 0 && PrefsUtils.getBoolean(context, "lastSubmitMarkScoreFail", false)) {
            int score = PrefsUtils.getInt(context, "lastMarkScore", -1);

            if (score > 0) {
                // With no listener, the result only updates the failure flag, which a successful
                // resend clears.
                submitScore(context, score, userId, null);
            }
        }
    }

    public interface SubmitListener {
        /**
         * 提交评分成功回调
         */
        void onSuccess();

        /**
         * 提交评分失败回调
         */
        void onFailed();
    }
}
