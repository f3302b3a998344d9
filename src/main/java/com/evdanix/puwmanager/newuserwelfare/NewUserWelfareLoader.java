/*
 * Fetches a new-user welfare offer and shows it at most once per stored flag. A true preference
 * flag skips everything. Otherwise an enqueued Retrofit call loads the offer list and the first
 * entry's picture is prefetched. Only after that bitmap arrives is the offer either queued as a
 * dialog fragment with PuwManager or handed to the caller's callback. Failures at the request, the
 * response check or the image stage are only logged, so nothing is shown. The flag is read here
 * but not written.
 */
package com.evdanix.puwmanager.newuserwelfare;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;

import com.evdanix.util.ImageUtils;
import com.evdanix.util.PrefsUtils;
import com.evdanix.puwmanager.PuwApiClient;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.puwmanager.PuwType;
import com.evdanix.puwmanager.newuserwelfare.bean.BaseModle;
import com.evdanix.puwmanager.newuserwelfare.bean.NewUserWelfare;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.tencent.mars.xlog.Log;

import java.util.List;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewUserWelfareLoader {
    public static final String TAG = NewUserWelfareLoader.class.getSimpleName();

    public void showNewUserWelfare(final Context context,
                                   final FragmentManager fragmentManager,
                                   int ClientType,
                                   int userId,
                                   final String apiEnv,
                                   final WelfareCallback callback){
        PrefsUtils.getString(context, "puwManagerApiEnv", apiEnv);
        // A stored true suppresses the request entirely; the default false lets a fresh install go
        // on to fetch.
        boolean dialogFragmenntShowed = PrefsUtils.getBoolean(context, "newUserWelfareDialogFragmenntShowed", false);
        if (dialogFragmenntShowed) {
            Log.e(TAG, "已经显示过了，根据需求，不再弹出");
        } else {
            getBeginnerWelfare(context, ClientType, userId, apiEnv, callback, fragmentManager);
        }
    }

    /**
     * Runs asynchronously through enqueue, so the results arrive in the callbacks after this
     * method has returned.
     */
    private void getBeginnerWelfare(final Context context,
                                    int ClientType,
                                    int userId,
                                    final String apiEnv,
                                    final WelfareCallback callback,
                                    final FragmentManager fragmentManager) {
        PuwApiClient.getApiService(apiEnv)
                .getBeginnerWelfare(ClientType, userId)
                .enqueue(new Callback<BaseModle<List<NewUserWelfare>>>() {
                    @Override
                    public void onResponse(Call<BaseModle<List<NewUserWelfare>>> call, Response<BaseModle<List<NewUserWelfare>>> response) {
                        Log.e(TAG,"getBeginnerWelfare onResponse");
                        // A missing body, a non-zero state, or a null or empty list is treated as
                        // failure. It is routed into this callback's own onFailure with a null
                        // call, which only logs it.
                        if (null == response || null == response.body() || response.body().getState() != 0 ||
                                null == response.body().getResInfo() || response.body().getResInfo().size() == 0){
                            onFailure(null, new Throwable("null == response || null == response.body() || response.body().getState() != 0 ||\n" +
                                            "                        null == response.body().getResInfo() || response.body().getResInfo().size() == 0"));
                            return;
                        }
                        // Only the first entry is used; any further entries are ignored.
                        NewUserWelfare newUserWelfare = response.body().getResInfo().get(0);
                        final String picUrl = newUserWelfare.getPicUrl();
                        final String xiaoNeng = newUserWelfare.getXiaoNeng();
                        // The picture path is expanded into a full URL for the chosen API
                        // environment. The show step sits inside the image subscriber, so nothing
                        // appears until the bitmap has loaded.
                        ImageUtils.prefetch(context, ImageUtils.toUri(PuwApiClient.buildUrl(context, picUrl, apiEnv)), new BaseBitmapDataSubscriber() {
                            @Override
                            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                                Log.e(TAG, "newUserWelfare downLoadImg onNewResultImpl");
                                NewUserWelfareDialogFragmennt welfareDialogFragmennt = NewUserWelfareDialogFragmennt.newInstance(picUrl, xiaoNeng);
                                // With no callback, the fragment is queued with PuwManager under
                                // FRAGMENT_TAG at the NEW_USER_FULI priority. With a callback,
                                // only the raw picUrl (not the environment URL) and xiaoNeng are
                                // passed on.
                                if (null == callback){
                                    PuwManager.getInstance().addDialogFragment(fragmentManager, welfareDialogFragmennt, NewUserWelfareDialogFragmennt.FRAGMENT_TAG, PuwType.NEW_USER_FULI.getPriority());
                                }else {
                                    callback.onWelfareShown(picUrl, xiaoNeng);
                                }
                            }

                            @Override
                            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                // An image failure is logged only, so the offer is silently
                                // dropped.
                                Log.e(TAG, "newUserWelfare downLoadImg onFailure"+android.util.Log.getStackTraceString(dataSource.getFailureCause()));
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call<BaseModle<List<NewUserWelfare>>> call, Throwable t) {
                        Log.e(TAG,"getBeginnerWelfare onFailure Throwable = \n"+android.util.Log.getStackTraceString(t));
                    }
                });
    }

    /**
     * Lets a caller take over display. It is invoked once the image has loaded and receives the
     * unexpanded picture path and the xiaoNeng value.
     */
    public interface WelfareCallback{
        void onWelfareShown(String imgUrl, String xiaoNeng);
    }
}
