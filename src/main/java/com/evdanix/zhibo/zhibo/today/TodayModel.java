/*
 * Loads the video list for the today page of the current sku and passes resInfo through
 * TodayCallback unchanged. The pending call is stored so cancel can abort it. Failures that
 * mention cancelling or a closed socket are swallowed. A response with no body reports onError
 * with a null throwable.
 */
package com.evdanix.zhibo.zhibo.today;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.zhibo.api.ApiFactory;
import com.evdanix.zhibo.bean.BaseModle;
import com.evdanix.zhibo.bean.JinToday;
import com.evdanix.zhibo.live.LiveManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayModel implements TodayContract.Model
{
    /**
     * Holds the latest request only; a new loadTodayList replaces it.
     */
    private Call<BaseModle<List<JinToday>>> call;

    interface TodayCallback<T>
    {
        void onSuccess(List<T> list);
        void onError(Throwable error);
    }

    public void loadTodayList(final TodayCallback<JinToday> callback, final Context context)
    {
        call = ApiFactory.getService(context).getTodayVideos(
                LiveManager.getSkuId(context),
                1,
                LiveManager.getAppType(context),
                LiveManager.getLiveType(context)
        );
        call.enqueue(new Callback<BaseModle<List<JinToday>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<JinToday>>> call, Response<BaseModle<List<JinToday>>> response) {
                if(response.body()!=null){
                    // The list may be null or empty, because resInfo is not checked here.
                    callback.onSuccess(response.body().getResInfo());
                }else {
                    // onError is given null here, so callbacks must not dereference the throwable
                    // without checking it.
                    callback.onError(null);
                }

            }

            @Override
            public void onFailure(Call<BaseModle<List<JinToday>>> call,Throwable t) {
                if (t != null) {
                    String message = t.getMessage();
                    // Cancelled or closed-socket failures return early, so cancel triggers no
                    // callback.
                    if (!TextUtils.isEmpty(message) && (message.toLowerCase().contains("cancel") ||
                            message.contains("Socket closed"))) {
                        return;
                    }
                }
                callback.onError(t);
                Log.e("Today","onFailure:"+t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
            // Clearing the field keeps a second cancel from touching a finished call.
            call = null;
        }
    }


}
