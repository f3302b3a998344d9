/*
 * Syncs per-lecture watch progress between a local UploadDao table and the server. saveUploadData
 * updates the course dao and writes an UploadBean row in the LOACAL state, and it sets the
 * "isUpdateUpload" preference. uploadHistory sends all LOACAL rows as a JSON array and marks them
 * UPLOADED on a zero server state. downloadHistory pulls rows newer than a stored cursor into the
 * dao and requests again while a page has 100 or more rows. Each network or save subscription
 * registers its Disposable with DisposableManager, so cancelTasks can stop them.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.common.util.AppTypeHelper;
import com.evdanix.video.api.ApiServiceFactory;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.Video;
import com.evdanix.video.config.VideoConstants;
import com.evdanix.video.db.CourseDao;
import com.evdanix.video.db.LectureRecordDao;
import com.evdanix.video.db.UploadDao;
import com.evdanix.video.download.rx.DisposableManager;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The UploadStatus ordinals, DOWNLOAD 0, LOACAL 1 and UPLOADED 2, are what gets stored as row
 * state, so reordering the constants changes the meaning of saved rows.
 */
public class UploadManager {
    private Context context;
    /**
     * Download cursor for the non-1 environment; starts at 1 and is replaced by the dao's last
     * update time once "isUpdateDown" is set, and it is kept on this instance between calls.
     */
    private long updateTime = 1;

    //上传的状态
    private enum UploadStatus {
        /**
         * 未更新过的云端数据
         */
        DOWNLOAD,
        /**
         * 有更新的本地数据
         */
        LOACAL,
        /**
         * 已经上传到服务器
         */
        UPLOADED
    }

    public UploadManager(Context context) {
        this.context = context;
    }

    public void uploadHistory(int userId){
        uploadHistory(userId,null);
    }

    /**
     * Returns at once unless "isUpdateUpload" is true; that flag is set by every local save and
     * recomputed after a successful upload.
     */
    public void uploadHistory(final int userId,final UploadCallback callback) {
        if (!SharedPrefUtils.getBoolean(context, "isUpdateUpload", false))
            return;
        // Only rows saved locally and not yet uploaded are sent. The response handler marks the
        // same rows, as they were sent.
        final List<UploadBean> uploadBeans = UploadDao.getInstance().getUploadBeansByState(context, UploadStatus.LOACAL.ordinal());
        JSONArray array = new JSONArray();
        for (UploadBean bean : uploadBeans) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", bean.getUserId());
                jsonObject.put("courseId", bean.getCourseId());
                jsonObject.put("lectureId", bean.getLectureId());
                jsonObject.put("appType", AppTypeHelper.getInstance().getAppType(context));
                jsonObject.put("timeProgress", bean.getTimeProgress());
                jsonObject.put("progress", bean.getProgress());
                jsonObject.put("isFinish", bean.getIsFinish());
                jsonObject.put("updateDate", bean.getUpdateTime());
                array.put(jsonObject);
            } catch (Exception e) {
            }
        }
        Observable<BaseModle<Object>> observable;
        // Environment 1 uses the Duia service, and any other value uses the Ketang service; both
        // get the user id and the JSON array as a string.
        if (VideoConstants.defaultEnvironment == 1) {
            observable = ApiServiceFactory.getDuiaService(context).uploadVideoHistory(userId, NBSJSONArrayInstrumentation.toString(array));
        } else {
            observable = ApiServiceFactory.getKetangService(context).uploadVideoHistoryApp(userId, NBSJSONArrayInstrumentation.toString(array));
        }
        Observer<BaseModle<Object>> observer = new Observer<BaseModle<Object>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Registered under "upload" so cancelTasks can dispose the request.
                DisposableManager.getInstance().addDisposable("upload", d);
            }

            @Override
            public void onNext(BaseModle<Object> baseModle) {
                handleResult(baseModle);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
                Log.e("UploadManager", "uploadVideoHistory  onError:" + e.toString());
            }

            @Override
            public void onComplete() {
            }

            private void handleResult(BaseModle<Object> baseModle){
                int state = baseModle.getState();
                // Only state 0 or -1 reaches the callback; any other state completes without
                // notifying it.
                switch (state) {
                    case 0:
                        // On success each sent row is marked UPLOADED, unless it was saved again
                        // while the request was in flight; the dirty flag stays while any row is
                        // still LOACAL. A save waits for the marking (the dao's lock), so it is
                        // neither marked nor overwritten with the older row.
                        synchronized (UploadDao.getInstance()) {
                            for (UploadBean bean : uploadBeans) {
                                UploadBean stored = UploadDao.getInstance().getUploadBean(bean.getLectureId(), userId, context);
                                if (stored != null && stored.getUpdateTime() == bean.getUpdateTime()) {
                                    UploadDao.getInstance().updateUploadState(bean.getLectureId(), userId, UploadStatus.UPLOADED.ordinal(), context);
                                }
                            }
                        }
                        // Stays true if a row is still LOACAL, including one saved during the
                        // request, so the next uploadHistory sends it.
                        SharedPrefUtils.putBoolean(context, "isUpdateUpload", !UploadDao.getInstance().getUploadBeansByState(context, UploadStatus.LOACAL.ordinal()).isEmpty());
                        if (callback != null) {
                            callback.onResult(true);
                        }
                        break;
                    case -1:
                        if (!TextUtils.isEmpty(baseModle.getStateInfo())) {
                            Log.e("UploadManager", "uploadVideoHistory  server exception:" + baseModle.getStateInfo());
                        }
                        if (callback != null) {
                            callback.onResult(false);
                        }
                }
            }
        };
        // The request runs on the io scheduler and results arrive on a new thread, so callbacks
        // run off the main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(observer);
    }

    /**
     * 下载课程历史
     *
     */
    public void downloadHistory(final int userId,final Map<?, Integer> hisMap) {
        downloadHistory(userId,hisMap,null);
    }


    /**
     * courseIds joins the map's values with a trailing comma, for example values 3 and 7 give
     * "3,7,", in the map's iteration order.
     */
    public void downloadHistory(final int userId,final Map<?, Integer> hisMap, final UploadCallback callback) {
        final StringBuilder courseIds = new StringBuilder();
        if (hisMap != null) {
            for (Map.Entry<?, Integer> entry : hisMap.entrySet()) {
                courseIds.append(entry.getValue()).append(",");
            }
        }
        int type;
        Observable<BaseModle<List<UploadBean>>> observable = null;
        // Per-user cursor key "updatedowntime" + userId with default 1; only the environment 1
        // request uses it.
        long downtime = SharedPrefUtils.getLong(context, "updatedowntime" + userId, 1);
        // Type 3 asks from the dao's last DOWNLOAD update time once a download has succeeded, and
        // type 4 is sent before that; environment 1 sends no type.
        type = 3;
        Log.e("UploadManager", "downloadVideoHistory  updateTime:" + updateTime + " type:" + type);
        try {
            if (VideoConstants.defaultEnvironment == 1) {
                observable = ApiServiceFactory.getDuiaService(context).downloadTakingHistory(userId, downtime, AppTypeHelper.getInstance().getAppType(context));
            } else {
                if (SharedPrefUtils.getBoolean(context, "isUpdateDown", false)) {
                    updateTime = UploadDao.getInstance().getLastUpdateTime(context, UploadStatus.DOWNLOAD.ordinal(), userId);
                } else {
                    type = 4;
                }

                observable = ApiServiceFactory.getKetangService(context).downloadVideoHistory(courseIds.toString(), userId, updateTime, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Observer<BaseModle<List<UploadBean>>> observer = new Observer<BaseModle<List<UploadBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                DisposableManager.getInstance().addDisposable("dowload", d);
            }

            @Override
            public void onNext(BaseModle<List<UploadBean>> baseModle) {
                handleResult(baseModle);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(e);
                }
                Log.e("UploadManager", "downloadVideoHistory onError:" + e.toString());
            }

            @Override
            public void onComplete() {
            }

            /**
             * 处理服务端返回的数据
             * @param baseModle
             */
            private void handleResult(BaseModle<List<UploadBean>> baseModle){
                List<UploadBean> resInfo;
                switch (baseModle.getState()) {
                    case 0:
                        resInfo = baseModle.getResInfo();
                        if (resInfo != null && resInfo.size() > 0) {
                            // Set only after a non-empty page, so later calls switch from type 4
                            // to type 3.
                            SharedPrefUtils.putBoolean(context, "isUpdateDown", true);
                            for (UploadBean bean : resInfo) {
                                // In environment 2 downloaded rows keep no time progress; every
                                // row is given the requesting user id before saving.
                                if (VideoConstants.defaultEnvironment == 2) {
                                    bean.setTimeProgress("0");
                                }
                                bean.setUserId(userId);
                            }
                            UploadDao.getInstance().saveUploadBeans(context, resInfo);
                            // The next cursor is the update time of the page's last element.
                            SharedPrefUtils.putLong(context, "updatedowntime" + userId,
                                    resInfo.get(resInfo.size() - 1).getUpdateTime());
                        }
                        // A page of 100 or more rows starts another request with the same map and
                        // callback, so the callback can fire once per page.
                        if (resInfo != null && resInfo.size() >= 100) {
                            downloadHistory(userId,hisMap, callback);
                        }
                        if (callback != null) {
                            callback.onResult(true);
                        }
                        break;
                    case -1:
                        if (!TextUtils.isEmpty(baseModle.getStateInfo())) {
                            Log.e("UploadManager", "downloadVideoHistory server exception:" + baseModle.getStateInfo());
                        }
                        if (callback != null) {
                            callback.onResult(false);
                        }
                        break;
                }
            }
        };
        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(observer);
        }
    }

    //**********************************以下都是关于播放视频时的进度存储**********************************

    /**
     * 将用户播放每个视频的记录保存到本地，待上传到服务器，包含视频播放状态、进度
     *
     * @param lecture 视频数据
     * @param playTime 需要更新的播放时间
     */
    public void saveUploadData(final Video.Course course ,final Video.Lecture lecture, final long playTime,final int userId,final int skuId) {
        Observable observable = Observable.create(new ObservableOnSubscribe<Video.Lecture>() {
            @Override public void subscribe(@NonNull ObservableEmitter<Video.Lecture> e)
                    throws Exception {
                e.onNext(lecture);
            }
        });

        Observer<Video.Lecture> observer = new Observer<Video.Lecture>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Registered under "savedate", so cancelTasks can dispose the subscription.
                DisposableManager.getInstance().addDisposable("savedate", d);
            }

            @Override
            public void onNext(Video.Lecture lecture) {
                saveLecture(lecture);
            }

            @Override public void onError(Throwable e) {
                Log.e("UploadManager", "saveUploadData onError " + e.toString());
            }

            @Override public void onComplete() {

            }

            private void saveLecture(Video.Lecture lecture){
                // The course dao gets the raw position and progress before the upload row is
                // built.
                CourseDao.getInstance().updateVideoPosition(lecture.videoPosition, lecture.id, context);
                CourseDao.getInstance().updateProgress(lecture.progress, lecture.id, context);
                Video.Chapters chapters = CourseDao.getInstance().getChapterByLectureId(context, lecture.getId());
                // A row is looked up by lecture and user; a new row gets app type, ids and
                // playTime as its time progress, and an existing row has its time progress
                // replaced with playTime.
                UploadBean bean = UploadDao.getInstance().getUploadBean(lecture.getId(), userId, context);
                if (bean == null) {
                    bean = new UploadBean();
                    bean.setAppType(AppTypeHelper.getInstance().getAppType(context));
                    bean.setLectureId(lecture.getId());
                    bean.setUserId(userId);
                    if (TextUtils.isEmpty(bean.getTimeProgress())) {
                        bean.setTimeProgress(String.valueOf( playTime));
                    } else {
                        bean.setTimeProgress(String.valueOf( playTime + Long.parseLong(bean.getTimeProgress())));
                    }
                    bean.setUpdateTime(System.currentTimeMillis());
                    bean.setProgress(String.valueOf(lecture.progress));
                    // isFinish becomes 1 at progress 100 and is never reset to 0 here.
                    if (lecture.progress == 100) {
                        bean.setIsFinish(1);
                    }
                } else {
                    bean.setProgress(String.valueOf(lecture.progress));
                    bean.setTimeProgress(String.valueOf(playTime));
                    bean.setUpdateTime(System.currentTimeMillis());
                    if (lecture.progress == 100) {
                        bean.setIsFinish(1);
                    }
                }
                // Descriptive fields are filled only while the row has no title; with a null
                // course the title stays empty and they are written again on each save.
                if (TextUtils.isEmpty(bean.getTitle())) {
                    if (chapters != null) {
                        bean.setChapterName(chapters.getChapterName());
                        bean.setChapterOrder(chapters.getChapterOrder());
                    }
                    bean.setLectureOrder(lecture.getLectureOrder());
                    if (course != null) {
                        bean.setTitle(course.getTitle());
                    }
                    bean.setVideoLength(lecture.getVideoLength());
                    bean.setLectureName(lecture.getLectureName());
                    bean.setSkuId(skuId);
                }
                Log.e("UploadManager", " onCreate watchtime： " + lecture.videoPosition);
                // The watch date is set once, the first time the position reaches 2 * 60 * 1000 =
                // 120000 ms, as today's yyyy-MM-dd string.
                if (lecture.videoPosition >= 2 * 60 * 1000 && bean.getWatchDate() == null) {
                    bean.setWatchDate(CommonUtils2.formatDate(System.currentTimeMillis()));
                }
                bean.setCourseId(lecture.getCourseId());
                // The dirty flag is set before the row is stored as LOACAL, so uploadHistory will
                // not return early for it.
                SharedPrefUtils.putBoolean(context, "isUpdateUpload", true);
                bean.setIsUpdate(UploadStatus.LOACAL.ordinal());
                UploadDao.getInstance().saveUploadBean(context, bean);
                //全局进度添加
                LectureRecordDao.getInstance().saveLectureRecord(context, lecture,userId);
            };
        };
        //更新观看进度
        observable.observeOn(Schedulers.newThread());
        // This subscribes to the observable created above, so the emission and saveLecture run on
        // the calling thread.
        observable.subscribe(observer);
    }


    /**
     * 获取用户对应的UploadBean对象
     *
     */
    public UploadBean getUploadBean(Context context, int userId) {
        // Returns the dao's row for the user, read with the manager's own context.
        return UploadDao.getInstance().getUploadBeanByUserId(this.context, userId);
    }

    /**
     * Deletes every stored upload row of the user through the dao.
     */
    public void clearUploadData(int userId) {
        UploadDao.getInstance().deleteByUserId(userId, context);
    }


    /**
     * Calls DisposableManager.clearAll, where the "upload", "dowload" and "savedate" subscriptions
     * register their disposables.
     */
    public void cancelTasks() {
        DisposableManager.getInstance().clearAll();
    }
}
