/*
 * Fetches ad image entries for the current sku, app type and ad position, and hands back at most
 * one entry through a callback. fetchNews keeps the in-flight request in a field so that cancel
 * can abort it. An empty body, an empty list or no matching entry all resolve to onSuccess(null)
 * rather than an error. Failures whose message mentions cancelling or a closed socket are dropped,
 * so a cancel produces no callback.
 */
package com.evdanix.zhibo.zhibo;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.zhibo.api.ApiFactory;
import com.evdanix.zhibo.bean.BaseModle;
import com.evdanix.zhibo.bean.Msgdesc;
import com.evdanix.zhibo.live.LiveManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsImgModel implements NewsImgContract.Model {
    /**
     * Holds only the latest request, and cancel acts on it. A second fetchNews before the first
     * completes replaces it here.
     */
    private Call<BaseModle<List<Msgdesc>>> call;


    interface NewsCallback<T> {
        void onSuccess(T t);

        void onError(Throwable e);
    }
    
    public void fetchNews(final NewsCallback<Msgdesc> callback, final Context context) {
        call = ApiFactory.getService(context).fetchNewsImg(
                LiveManager.getSkuId(context),LiveManager.getAppType(context),LiveManager.getAdPosition(context)
        );
        call.enqueue(new Callback<BaseModle<List<Msgdesc>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<Msgdesc>>> call, Response<BaseModle<List<Msgdesc>>> response) {
                // A null context is also treated as no result, because the LiveManager lookups
                // below need it.
                if (response.body() == null || context == null
                        || response.body().getResInfo() == null ||response.body().getResInfo().size()==0) {
                    callback.onSuccess(null);
                    return;
                }
                List<Msgdesc>  list = response.body().getResInfo();
                int position = LiveManager.getAdPosition(context);
                int order =  LiveManager.getAdOrder(context);
                // Linear scan where the first entry matching both ad position and order wins. For
                // example, with position 2 and order 1, the list (2,0),(2,1),(2,1) returns its
                // second entry, and later matches are ignored.
                for(int i=0;i<list.size();i++)
                {
                    Msgdesc msgdesc=list.get(i);
                    if(msgdesc.getPosition()==position  &&  msgdesc.getOrder()==order)
                    {
                        callback.onSuccess(msgdesc);
                        return;
                    }
                }

                callback.onSuccess(null);
            }

            @Override
            public void onFailure(Call<BaseModle<List<Msgdesc>>> call, Throwable e) {
                // Cancelled or closed-socket failures return before onError, so stopping a request
                // stays silent.
                if (e != null) {
                    String message = e.getMessage();
                    if (!TextUtils.isEmpty(message) && (message.toLowerCase().contains("cancel") ||
                            message.contains("Socket closed"))) {
                        return;
                    }
                }
                callback.onError(e);

            }
        });
    }


    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
            // Clearing the field makes a repeated cancel a no-op.
            call = null;
        }
    }
}
