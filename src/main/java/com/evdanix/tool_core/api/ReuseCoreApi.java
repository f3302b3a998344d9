/*
 * Wraps RestCoreApi calls in static fire-and-forget helpers that return at once and report later
 * through a listener or callback. Each helper gets a service from ServiceGenerator, applies
 * RxSchedulers.compose() and subscribes a BaseObserver, which splits the outcome into onSuccess
 * with the unwrapped data, onException with the whole BaseModel, and onError with a Throwable.
 * Overridden onException and onError first call super, then forward to the caller. When a
 * task-completion request succeeds, checkCompleteTask also notifies a class that is looked up by
 * reflection at run time.
 */
package com.evdanix.tool_core.api;

import android.util.Log;

import com.evdanix.tool_core.callback.BannerListener;
import com.evdanix.tool_core.entity.AddressMarkEntity;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.entity.TimestampEntity;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CommonUtils;

import java.lang.reflect.Method;
import java.util.List;

public class ReuseCoreApi {
    /**
     * 获取banner
     * @param appNam
     * @param skuId
     * @param bannerAdType
     * @param listener
     */
    public static void getBanner(int appNam, final int skuId, int bannerAdType, String cityCode, int vip,final BannerListener listener){
        // Banner requests go through getService; getSystemTime uses getOldService and
        // completeTasks uses getIntegralService.
        ServiceGenerator.getService(RestCoreApi.class)
                .getBanners(appNam,skuId,bannerAdType,cityCode,vip)
                .compose(RxSchedulers.<BaseModel<List<BannerEntity>>>compose())
                .subscribe(new BaseObserver<List<BannerEntity>>() {
                    @Override
                    protected void onSuccess(List<BannerEntity> entities) {
                        // The listener is optional; with null the request still runs and its
                        // result is dropped.
                        if (listener!=null){
                            // A null list and an empty list both count as no data, e.g. a reply
                            // whose data is [] ends in onBannerNoData(skuId), never
                            // onBannerSuccess.
                            if (entities!=null&&entities.size()>0){
                                // skuId is final so the observer can capture it, and it is echoed
                                // to every listener method so one listener serving several slots
                                // can tell which request answered.
                                listener.onBannerSuccess(skuId,entities);
                            }else {
                                listener.onBannerNoData(skuId);
                            }
                        }
                    }

                    @Override
                    protected void onException(BaseModel entity) {
                        super.onException(entity);
                        if (listener != null) {
                            // A non-success reply is reported as no data rather than as an error;
                            // only a Throwable (network or parsing failure) reaches onBannerError.
                            listener.onBannerNoData(skuId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listener != null) {
                            listener.onBannerError(skuId);
                        }
                    }
                });
    }


    /**
     * Same routing as the overload above, but it calls the endpoint variant that sends no
     * cityCode; the two bodies are copies, so a change to one must be made to both.
     */
    public static void getBanner(int appNam, final int skuId, int bannerAdType,int vip,final BannerListener listener){
        ServiceGenerator.getService(RestCoreApi.class)
                .getBanners(appNam,skuId,bannerAdType,vip)
                .compose(RxSchedulers.<BaseModel<List<BannerEntity>>>compose())
                .subscribe(new BaseObserver<List<BannerEntity>>() {
                    @Override
                    protected void onSuccess(List<BannerEntity> entities) {
                        if (listener!=null){
                            if (entities!=null&&entities.size()>0){
                                listener.onBannerSuccess(skuId,entities);
                            }else {
                                listener.onBannerNoData(skuId);
                            }
                        }
                    }

                    @Override
                    protected void onException(BaseModel entity) {
                        super.onException(entity);
                        if (listener != null) {
                            listener.onBannerNoData(skuId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listener != null) {
                            listener.onBannerError(skuId);
                        }
                    }
                });
    }
    /**
     * 获取服务器系统时间
     * @param callBack
     */
    public static void getSystemTime(final MVPModelCallbacks callBack) {
        // Unlike the banner helpers, callBack is used without a null check, so it must be non-null
        // or the reply will throw when delivered.
        ServiceGenerator.getOldService(RestCoreApi.class)
                .getSystemTime()
                .compose(RxSchedulers.<BaseModel<TimestampEntity>>compose())
                .subscribe(new BaseObserver<TimestampEntity>() {
                    @Override
                    protected void onSuccess(TimestampEntity entity) {
                        callBack.onSuccess(entity);
                    }

                    @Override
                    protected void onException(BaseModel entity) {
                        super.onException(entity);
                        callBack.onException(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onError(e);
                    }
                });
    }

    /**
     * Same callback routing as getSystemTime but typed to AddressMarkEntity; activtyId is sent as
     * the form field activityId.
     */
    public static void getMarkAddress(int userID,int activtyId,final MVPModelCallbacks<AddressMarkEntity> callback){
        ServiceGenerator.getService(RestCoreApi.class)
                .getAddressMark(userID,activtyId)
                .compose(RxSchedulers.<BaseModel<AddressMarkEntity>>compose())
                .subscribe(new BaseObserver<AddressMarkEntity>() {
                    @Override
                    protected void onSuccess(AddressMarkEntity entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    protected void onException(BaseModel entity) {
                        super.onException(entity);
                        callback.onException(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     *显示保险全文
     * @param templateId
     * @param callback
     */
    public static void getInsuranceCompensation(String templateId, final MVPModelCallbacks<String> callback){
        // The string "0" is treated as nothing to fetch: the method returns without a request and
        // without calling any callback method, so a caller waiting on the callback hears nothing.
        // templateId must be non-null, since equals is called on it.
        if (templateId.equals("0")){
            return;
        }
        ServiceGenerator.getService(RestCoreApi.class)
                .templateContent(templateId)
                .compose(RxSchedulers.<BaseModel<String>>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    protected void onException(BaseModel entity) {
                        super.onException(entity);
                        callback.onException(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * changeId picks the endpoint overload: 0 and -1 both send only uid and taskId, while any
     * other value, e.g. 5, also sends changeId=5. Both branches must be kept in step.
     */
    public static void completeTasks(long uid,final int taskId, int changeId,final MVPModelCallbacks callbacks){
        if (changeId == 0||changeId == -1) {
            ServiceGenerator.getIntegralService(RestCoreApi.class)
                    .completeTasks(uid, taskId)
                    .compose(RxSchedulers.<BaseModel<Object>>compose())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object entity) {
                            // The reflective task check runs before the callback, so it happens
                            // even if the callback throws.
                            checkCompleteTask(taskId);
                            callbacks.onSuccess(entity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callbacks.onError(e);

                        }

                        @Override
                        protected void onException(BaseModel entity) {
                            super.onException(entity);
                            // The server's stateInfo is shown as a toast only when it is
                            // non-empty; the callback is told of the exception either way.
                            if (entity!=null&& CommonUtils.isNotEmpty(entity.getStateInfo())){
                                ToastHelper.show(entity.getStateInfo());
                            }
                            callbacks.onException(entity);

                        }
                    });
        }else{
            ServiceGenerator.getIntegralService(RestCoreApi.class)
                    .completeTasks(uid, taskId,changeId)
                    .compose(RxSchedulers.<BaseModel<Object>>compose())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object entity) {
                            checkCompleteTask(taskId);
                            callbacks.onSuccess(entity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callbacks.onError(e);
                        }

                        @Override
                        protected void onException(BaseModel entity) {
                            super.onException(entity);
                            if (entity!=null&&CommonUtils.isNotEmpty(entity.getStateInfo())){
                                ToastHelper.show(entity.getStateInfo());
                            }
                            callbacks.onException(entity);

                        }
                    });
        }
    }
    /**
     * Same endpoint choice by changeId as the overload above, but with no caller callback: success
     * only runs checkCompleteTask, and failures get BaseObserver's default handling alone.
     */
    public static void completeTasks(long uid,final int taskId, int changeId){
        if (changeId == 0||changeId == -1) {
            ServiceGenerator.getIntegralService(RestCoreApi.class)
                    .completeTasks(uid, taskId)
                    .compose(RxSchedulers.<BaseModel<Object>>compose())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object entity) {
                            checkCompleteTask(taskId);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        protected void onException(BaseModel entity) {
                            super.onException(entity);
                        }
                    });
        }else{
            ServiceGenerator.getIntegralService(RestCoreApi.class)
                    .completeTasks(uid, taskId,changeId)
                    .compose(RxSchedulers.<BaseModel<Object>>compose())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object entity) {
                            checkCompleteTask(taskId);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        protected void onException(BaseModel entity) {
                            super.onException(entity);
                        }
                    });
        }
    }
    /**
     * Looks up a class by name at run time and calls its static checkCompleteTask(int), so this
     * module builds without a compile-time link to that class. If the class or method is missing,
     * the failure is logged and the request outcome is unaffected.
     */
    static void checkCompleteTask(int taskId) {
        try {
            Class clazz = Class.forName("com.evdanix.integral.helper.export.BridgingHelper");
            Method checkCompleteTask = clazz.getDeclaredMethod("checkCompleteTask", int.class);
            // For a static method, Method.invoke ignores its target argument, so passing the Class
            // object works. Any exception thrown inside the target comes back wrapped in
            // InvocationTargetException and is caught below.
            checkCompleteTask.invoke(clazz, taskId);
        } catch (Exception e) {
            // The line number in the log text is read from a fixed index of the current thread's
            // stack trace.
            Log.e("ReuseCoreApi", "(checkCompleteTask:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><验证用户任务反射失败><><><><><");
            e.printStackTrace();
        }

    }
}
