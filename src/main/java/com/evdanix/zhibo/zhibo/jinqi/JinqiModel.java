/*
 * Loads the video list for the jinqi page of the current sku and passes the response's resInfo
 * list straight through JinqiCallback. The in-flight call is kept so cancel can abort it. Failures
 * that mention cancelling or a closed socket are dropped without a callback. A response with no
 * body becomes an error carrying a new Exception.
 */
package com.evdanix.zhibo.zhibo.jinqi;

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

public class JinqiModel implements JinqiContract.Model{

       /**
        * Holds only the most recent request; cancel aborts and clears it.
        */
       private Call<BaseModle<List<JinToday>>> call;

       interface JinqiCallback<T>
       {
           void onSuccess(List<T> list);
           void onError(Throwable error);
       }

       @Override
      public void loadJinqiList(final JinqiCallback<JinToday> callback, final Context context)
      {

          call=ApiFactory.getService(context).getWeekVideos(
                  LiveManager.getSkuId(context),
                  0,
                  LiveManager.getAppType(context),
                  7,
                  LiveManager.getLiveType(context)
          );
          call.enqueue(new Callback<BaseModle<List<JinToday>>>() {
              @Override
              public void onResponse(Call<BaseModle<List<JinToday>>> call, Response<BaseModle<List<JinToday>>> response) {
                  if(response.body()!=null){
                      // getResInfo is passed on unchecked, so onSuccess may receive a null or
                      // empty list and callers must handle both.
                      callback.onSuccess(response.body().getResInfo());
                  }else {
                      // A missing body is reported through onError with a fixed message instead of
                      // a null list.
                      Throwable throwable=new Exception("没有请求到数据");
                      callback.onError(throwable);
                  }
              }


              @Override
              public void onFailure(Call<BaseModle<List<JinToday>>> call, Throwable t) {
                  if (t != null) {
                      String message = t.getMessage();
                      // The same cancel filter as the other models: cancelled or closed-socket
                      // calls end silently.
                      if (!TextUtils.isEmpty(message) && (message.toLowerCase().contains("cancel") ||
                              message.contains("Socket closed"))) {
                          return;
                      }
                  }
                  callback.onError(t);
                  // The log runs after the callback has returned.
                  Log.e("JINQI","onFailure:"+t.getMessage());
              }
          });

      }

      @Override
      public void cancel() {
          if (call != null) {
              call.cancel();
              // Nulling the field makes later cancel calls do nothing.
              call = null;
          }
      }



}
