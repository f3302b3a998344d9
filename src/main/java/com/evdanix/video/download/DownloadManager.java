/*
 * Keeps a list of video download tasks in memory, mirrored in an xUtils SQLite table, and runs
 * each task through xUtils HttpUtils.download. The constructor reloads every stored task not yet
 * in SUCCESS state. Each download gets a DownloadCallBack wrapping the caller's callback; every
 * event copies the handler state into the task, saves it, then tells the caller's callback, the
 * static DownloadListener and the optional VideoDownloadListener. On failure a task is either
 * reported as failed, or, once per task, given a fresh URL from the video API for the other
 * data-resource type and restarted. The list, dbUtils and the static listener are shared by all
 * these paths.
 */
package com.evdanix.video.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.Video;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.api.ApiServiceFactory;
import com.evdanix.video.listener.VideoDownloadListener;
import com.evdanix.video.config.VideoConstants;
import com.evdanix.video.db.CourseDao;
import com.evdanix.video.db.DownLoadCourseDao;
import com.evdanix.video.db.DownloadDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.download.rx.DisposableManager;
import com.evdanix.video.utils.AppInfoUtils;
import com.evdanix.video.utils.CommonUtils2;
import com.evdanix.video.utils.FileUtil;
import com.evdanix.video.utils.SharedPrefUtils;
import com.evdanix.video.utils.ToastUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 类功能：下载管理类
 */
public class DownloadManager {

    /**
     * Used for the database, the DAOs, toasts, online config and the success and failure
     * broadcasts.
     */
    private Context context;
    /**
     * Live task list: getDownloadList returns this same object, so callers see and can change it
     * directly. Completed tasks leave it only through removeCompleted.
     */
    private List<DownloadInfo> downloadInfos;
    /**
     * Applied to every HttpUtils instance created for a download or restart.
     */
    private int threadPoolSize = 3;
    /**
     * Data-resource type from online config, 1 or 2 (see getDataResType); a retry asks the video
     * API for the other value.
     */
    private int dataResType = 1;
    /**
     * Node argument sent with every retry URL request; nothing in this class changes it.
     */
    private int defaultNode = 1;
    /**
     * Database handle for DownloadInfo rows; every state and progress save goes through it.
     */
    private DbUtils dbUtils;

    /**
     * Receives events from every task without saying which task caused them.
     */
    public interface DownloadListener {
        void onLoading2(long total, long current, boolean isUploading);

        void onSuccess2();

        void onCancelled2();

        void onStart2();

        void onFailure3();
    }

    private VideoDownloadListener videoListener;
    /**
     * Static, so one listener is shared by all managers and all tasks, and each call to
     * setDownloadListener replaces it.
     */
    private static DownloadListener downloadListener;

    /**
     * Forwards a finished video id to the given listener; onSuccess calls it with the manager's
     * own videoListener.
     */
    public void notifyVideoFinished(VideoDownloadListener videoListener, String videoId) {
        videoListener.onDownloadSuccess(videoId);
    }

    public void notifyVideoFailed(VideoDownloadListener videoListener, DownloadInfo downloadInfo) {
        videoListener.onDownloadFailure(downloadInfo);
    }

    /**
     * Optional; when null, success and failure are not reported to a video listener.
     */
    public void setVideoListener(VideoDownloadListener videoListener) {
        this.videoListener = videoListener;
    }

    public static void setDownloadListener(DownloadListener downloadListener1) {
        downloadListener = downloadListener1;
    }

    public int getCount() {
        return downloadInfos.size();
    }

    public List<DownloadInfo> getDownloadList() {
        return downloadInfos;
    }

    /**
     * Returns null for an index at or past the end, e.g. size 3 and index 3; a negative index is
     * not checked and makes get throw.
     */
    public DownloadInfo getDownloadInfo(int index) {
        return (downloadInfos.size() > 0) && (index < downloadInfos.size()) ? downloadInfos.get(index) : null;
    }

    /**
     * The State converter is registered before DbUtils is created, so the state column is read and
     * written as an integer from the first query on.
     */
    DownloadManager(Context context) {
        ColumnConverterFactory.registerColumnConverter(HttpHandler.State.class, new StateColumnConverter());
        this.context = context;
        dataResType = getDataResType(context);
        dbUtils = DbUtils.create(this.context, "shejujun_download_xutils.db", 4, new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                // Adds the two node columns only when upgrading to version 4 from an older
                // version; an error such as an existing column is logged and the upgrade goes on.
                if (newVersion == 4 && newVersion > oldVersion) {
                    try {
                        db.execNonQuery("ALTER TABLE com_evdanix_video_download_DownloadInfo ADD COLUMN " + "isSwitchNode" + " " + "INT" + ";");
                        db.execNonQuery("ALTER TABLE com_evdanix_video_download_DownloadInfo ADD COLUMN " + "currentNode" + " " + "INT" + ";");
                    } catch (DbException e) {
                        Log.e("DownloadManager", "DownloadManager db upgrade e:" + e.toString());
                    }
                }
            }
        });
        try {
            // Loads every task whose state is not SUCCESS; on a database error the field stays
            // null and is set to an empty list below.
            downloadInfos = dbUtils.findAll(Selector.from(DownloadInfo.class).where("state", "!=", HttpHandler.State.SUCCESS));
        } catch (DbException e) {
        }
        if (downloadInfos == null) {
            downloadInfos = new ArrayList<>();
        }

    }

    /**
     * Stores HttpHandler.State as an INTEGER column through value() and reads it back with
     * valueOf(int).
     */
    private class StateColumnConverter implements ColumnConverter<HttpHandler.State> {

        @Override
        public HttpHandler.State getFieldValue(Cursor cursor, int index) {
            return readColumn(cursor, index);
        }

        @Override
        public HttpHandler.State getFieldValue(String fieldStringValue) {
            return parseState(fieldStringValue);
        }

        @Override
        public Object fieldValue2ColumnValue(HttpHandler.State fieldValue) {
            return toColumnValue(fieldValue);
        }

        @Override
        public ColumnDbType getColumnDbType() {
            return ColumnDbType.INTEGER;
        }

        public HttpHandler.State readColumn(Cursor cursor, int index) {
            return HttpHandler.State.valueOf(cursor.getInt(index));
        }

        public HttpHandler.State parseState(String fieldValue) {
            // A null string gives a null state; any other string is looked up by enum constant
            // name.
            return fieldValue == null ? null : HttpHandler.State.valueOf(fieldValue);
        }

        public Object toColumnValue(HttpHandler.State value) {
            return value.value();
        }
    }

    /**
     * 添加一个下载请求
     *
     * @param id              下载任务id
     * @param userName        视频标识
     * @param downloadUrl     下载路径
     * @param fileName        文件名称
     * @param path            保存路径
     * @param autoResume      断点续传
     * @param autoRename      文件命名方式
     * @param callBack        回调接口
     * @throws DbException
     */
    public int addDownload(String id, String userName, String downloadUrl, String fileName,
                           String path, boolean autoResume, boolean autoRename,
                           RequestCallBack<File> callBack, String mulu,
                           String videoID, int d1, int d2, int courseId, String dName, String pic,String videoSize,int currentNode)
            throws DbException {
        // Returns 2 when the task exists in DownloadDao with a state other than "1", -1 for an
        // empty URL, and 1 once the download is started and saved. A stored state of "1" drops the
        // old DownloadDao row so the task can be added again. The id must be numeric, because
        // Integer.valueOf and Long.valueOf parse it.
        DownloadDao downloadDao = new DownloadDao(context);
        //判断任务在数据库中是否存在
        if (downloadDao.exists(Integer.valueOf(id))){
            if (!downloadDao.getDownloadState(Integer.valueOf(id)).equals("1")){
                return 2;
            }
            downloadDao.delete(Integer.valueOf(id));
        }

        if (TextUtils.isEmpty(downloadUrl)) {
            Log.e("DownloadManager", "addNewDownload 下载url为空");
            return -1;
        } else {
            DownloadInfo downloadInfo = new DownloadInfo();
            // The userName argument becomes the task's videoId, which removeCompleted and
            // retryOnFailure later parse as an int.
            downloadInfo.setId(Long.valueOf(id));
            downloadInfo.setDownloadUrl(downloadUrl);
            downloadInfo.setVideoId(userName);
            downloadInfo.setAutoRename(autoRename);
            downloadInfo.setAutoResume(autoResume);
            downloadInfo.setFileName(fileName);
            downloadInfo.setFileSavePath(path);
            downloadInfo.setSkuId(d1);
            downloadInfo.setDiccodeId(d2);
            downloadInfo.setDiccodeName(dName);
            downloadInfo.setPicpath(pic);
            downloadInfo.setCourseId(courseId);
            downloadInfo.setVideoSize(videoSize);
            downloadInfo.setCurrentNode(currentNode);

            HttpUtils http = new HttpUtils();
            http.configRequestThreadPoolSize(threadPoolSize);
            // The download starts at once. This handler is built with resume and rename both set
            // to true, while the task keeps the caller's flags, which startDownload uses on every
            // restart.
            HttpHandler<File> handler = http.download(downloadUrl, path,
                    true,
                    true,
                    new DownloadCallBack(downloadInfo, callBack));
            downloadInfo.setHandler(handler);
            // The task is added to the list and saved with the handler's initial state, so the
            // constructor reloads it if the app restarts before it finishes.
            downloadInfo.setState(handler.getState());

            downloadInfos.add(downloadInfo);
            dbUtils.saveBindingId(downloadInfo);
            return 1;
        }
    }

    /**
     * 开始下载
     *
     * @param downloadInfo
     * @param callBack
     * @throws DbException
     */
    public void startDownload(DownloadInfo downloadInfo, RequestCallBack<File> callBack) throws DbException {
        // Each call builds a new handler that replaces any earlier one on the task. The callback
        // is wrapped again here, so callers must pass the unwrapped caller callback, as restartAll
        // and restartWithUrl do, or the wrappers would stack.
        HttpUtils http = new HttpUtils();
        http.configRequestThreadPoolSize(threadPoolSize);
        HttpHandler<File> handler = http.download(downloadInfo.getDownloadUrl(),
                downloadInfo.getFileSavePath(),
                downloadInfo.isAutoResume(),
                downloadInfo.isAutoRename(),
                new DownloadCallBack(downloadInfo, callBack));
        downloadInfo.setHandler(handler);
        Log.e("DownloadManager", " State2:" + handler.getState());
        // The handler's state just after creation is saved at once, so database counts such as
        // getStartedCount reflect the restart.
        downloadInfo.setState(handler.getState());
        dbUtils.saveOrUpdate(downloadInfo);
    }

    /**
     * Counts rows in the database, not the in-memory list; a database error gives 0.
     */
    public long getWaitingCount() {
        long waitingCNum = 0;
        try {
            waitingCNum = dbUtils.count(Selector.from(DownloadInfo.class).where("state", "==", HttpHandler.State.WAITING));
        } catch (DbException e) {
            waitingCNum = 0;
        }
        return waitingCNum;
    }

    public long getStartedCount() {
        long startedCNum = 0;
        try {
            startedCNum = dbUtils.count(Selector.from(DownloadInfo.class).where("state", "==", HttpHandler.State.STARTED));
        } catch (DbException e) {
            startedCNum = 0;
        }
        return startedCNum;
    }

    /**
     * Runs only with a network and either Wi-Fi or the "is_start_234cache" preference set.
     * pauseAll cancels every task first; if it throws, the error is printed and restartAll still
     * runs.
     */
    public void retryAll() {
        if (CommonUtils2.isNetworkAvailable(context)) {

            if (CommonUtils2.isWifiAvailable(context) || SharedPrefUtils.getBoolean(context, "is_start_234cache", false)) {
                try {
                    pauseAll();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                restartAll();
            }
        }
    }

    /**
     * An index outside the list makes get throw before anything is cancelled or deleted.
     */
    public void deleteDownload(int index) throws DbException {
        deleteDownload(downloadInfos.get(index));
    }

    /**
     * Cancels the running handler, drops the task from the list and the database, then deletes the
     * partial file at the save path.
     */
    public void deleteDownload(DownloadInfo downloadInfo) throws DbException {
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        }
        downloadInfos.remove(downloadInfo);

        dbUtils.delete(downloadInfo);
        FileUtil.deleteFile(downloadInfo.getFileSavePath());
    }

    public void pauseDownload(DownloadInfo downloadInfo) throws DbException {

        HttpHandler<File> handler = downloadInfo.getHandler();
        // Cancelling a live handler leads to onCancelled, which saves the handler's state; with no
        // handler or one already cancelled, the state is set to CANCELLED here instead.
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        } else {
            downloadInfo.setState(HttpHandler.State.CANCELLED);
        }
        // A non-zero switchNode sends a later failure of this task straight to handleFailure, with
        // no URL retry.
        downloadInfo.setSwitchNode(1);

        dbUtils.saveOrUpdate(downloadInfo);
    }

    /**
     * 停止所有下载，下载列表没下载完成任务则停止
     *
     * @throws DbException
     */
    public void pauseAll() throws DbException {
        // Same steps as pauseDownload for every task, saved in one batch at the end.
        for (DownloadInfo downloadInfo : downloadInfos) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null && !handler.isCancelled()) {
                handler.cancel();
            } else {
                downloadInfo.setState(HttpHandler.State.CANCELLED);
            }

            downloadInfo.setSwitchNode(1);
        }
        dbUtils.saveOrUpdateAll(downloadInfos);
    }

    /**
     * Unlike pauseAll, sets CANCELLED on every task even when a handler was just cancelled, and
     * marks switchNode 2, so no task will retry on failure.
     */
    public void switchAllNodes() throws DbException {
        for (DownloadInfo downloadInfo : downloadInfos) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null && !handler.isCancelled()) {
                handler.cancel();
            }
            downloadInfo.setState(HttpHandler.State.CANCELLED);
            downloadInfo.setSwitchNode(2);

        }
        dbUtils.saveOrUpdateAll(downloadInfos);
    }

    public List<DownloadInfo> removeCompleted() {

        // Uses the iterator's remove so the list can shrink while it is being walked.
        Iterator<DownloadInfo> it = downloadInfos.iterator();
        while (it.hasNext()) {
            DownloadInfo info = it.next();
            if (info.getState() == HttpHandler.State.SUCCESS) {
                it.remove();

                // Marks the video finished in DownloadDao; the videoId must parse as an int or
                // this throws out of the loop.
                new DownloadDao(context).updateFinished(Integer.valueOf(info.getVideoId()),"true");
            }
        }


        // Returns the same live list, now holding only unfinished tasks.
        return downloadInfos;

    }

    /**
     * 重新下载所有下载任务
     */
    public void restartAll() {

        // Nothing happens without a network. A DbException from startDownload ends the loop, so
        // the remaining tasks are not restarted, and it is swallowed.
        if (CommonUtils2.isNetworkAvailable(context)) {
            try {
                List<DownloadInfo> downloadInfoList = removeCompleted();
                for (DownloadInfo downloadInfo : downloadInfoList) {
                    // A task with no handler is restarted with this callback, which does nothing.
                    RequestCallBack requestCallBack = new RequestCallBack() {
                        @Override
                        public void onSuccess(ResponseInfo responseInfo) {
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                        }
                    };
                    if (downloadInfo.getHandler() != null) {
                        // Takes the caller's original callback out of the old DownloadCallBack so
                        // startDownload wraps it only once.
                        requestCallBack = downloadInfo.getHandler().getRequestCallBack();
                        if (requestCallBack instanceof DownloadCallBack) {
                            requestCallBack = ((DownloadCallBack) requestCallBack).callBack;
                        }
                    }
                    // WAITING is set first, though startDownload then saves the new handler's
                    // state in its place.
                    downloadInfo.setState(HttpHandler.State.WAITING);
                    startDownload(downloadInfo, requestCallBack);
                }
            } catch (DbException e) {
            }
        }
    }

    /**
     * 同步各任务的下载状态并保存
     */
    public void syncStates() throws DbException {
        // Tasks without a handler keep their stored state; all tasks are then saved in one batch.
        for (DownloadInfo downloadInfo : downloadInfos) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
                Log.e("DownloadManager", "状态:" + downloadInfo.getState().toString());
            }
        }
        dbUtils.saveOrUpdateAll(downloadInfos);
    }

    /**
     * Wraps the caller's callback. Each event copies the handler state into its task, saves the
     * task, then forwards to the caller's callback and the static listener, so the database tracks
     * the handler through the whole download.
     */
    public class DownloadCallBack extends RequestCallBack<File> {

        /**
         * The caller's own callback; restartAll and restartWithUrl read it to restart without
         * stacking wrappers.
         */
        private RequestCallBack<File> callBack;
        private DownloadInfo downloadInfo;

        public void setCallBack(RequestCallBack<File> callBack) {
            this.callBack = callBack;
        }

        private DownloadCallBack(DownloadInfo downloadInfo, RequestCallBack<File> callBack) {
            this.callBack = callBack;
            this.downloadInfo = downloadInfo;


        }

        @Override
        public Object getUserTag() {
            // User tags are kept on the wrapped callback, so the caller sees the tag it set.
            return callBack == null ? null : callBack.getUserTag();
        }

        @Override
        public void setUserTag(Object userTag) {
            if (callBack != null) callBack.setUserTag(userTag);
        }

        @Override
        public void onStart() {
            notifyStarted(downloadInfo.getHandler());
        }

        /**
         * A missing handler leaves the stored state as it was; a save error is logged and the
         * callbacks still run.
         */
        private void notifyStarted(HttpHandler<File> handler) {

            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            try {
                dbUtils.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (callBack != null) callBack.onStart();
            if (downloadListener != null) {
                downloadListener.onStart2();
            }
        }

        @Override
        public void onCancelled() {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            try {
                dbUtils.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (callBack != null) callBack.onCancelled();
            if (downloadListener != null) {
                downloadListener.onCancelled2();
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            downloadInfo.setFileLength(total);
            downloadInfo.setProgress(current);
            try {
                dbUtils.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (callBack != null) callBack.onLoading(total, current, isUploading);
            if (downloadListener != null) {
                downloadListener.onLoading2(total, current, isUploading);
            }

        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            // The state copied here decides whether removeCompleted below drops this task, since
            // it removes only SUCCESS tasks.
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }

            try {
                dbUtils.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            DownLoadCourseDao downLoadCourseDao = new DownLoadCourseDao(context);
            DownLoadCourse downLoadCourse = new DownLoadCourse();
            downLoadCourse.setPicpath(downloadInfo.getPicpath());
            downLoadCourse.setDiccodeName(downloadInfo.getDiccodeName());
            downLoadCourse.setDiccodeId(downloadInfo.getDiccodeId());
            downLoadCourse.setSkuId(downloadInfo.getSkuId());
            downLoadCourse.setCourseId(downloadInfo.getCourseId());

            // Records one course entry per group: a diccodeId such as 7 is checked with
            // existsByDiccodeId(7); a diccodeId of -1 falls back to checking the courseId.
            if (downloadInfo.getDiccodeId() != -1) {
                if (!downLoadCourseDao.existsByDiccodeId(downloadInfo.getDiccodeId())) {
                    downLoadCourseDao.save(downLoadCourse);
                }
            } else {
                if (!downLoadCourseDao.existsByCourseId(downloadInfo.getCourseId())) {
                    downLoadCourseDao.save(downLoadCourse);
                }
            }


            // Drops this task from the list and marks its video finished in DownloadDao before any
            // callback runs.
            removeCompleted();
            if (callBack != null) callBack.onSuccess(responseInfo);
            String massage = downloadInfo.getFileName() + ",下载完成";
            ToastUtils.showToast(context, massage, Toast.LENGTH_SHORT);
            Log.e("DownloadManager", "fileName:" + downloadInfo.getFileName() + " videoId:" + downloadInfo.getVideoId() + " videoLength:" + downloadInfo.getFileLength() + " downloadUrl:" + downloadInfo.getDownloadUrl());

            if (videoListener != null) {
                notifyVideoFinished(videoListener, downloadInfo.getVideoId());
            }

            if (downloadListener != null) {
                downloadListener.onSuccess2();
            }

            // Broadcast action is the package name plus the success suffix, so only receivers
            // watching that exact action get it.
            Intent intent = new Intent();
            intent.setAction(context.getPackageName() + VideoConstants.downloadSuccessSuffix);
            context.sendBroadcast(intent);
            UserVideoInfoDao.getInstance().refresh(context);
        }

        @Override
        public void onFailure(HttpException exception, String s) {
            // Records an analytics event with the task's course, video, sku and node before the
            // failure is sorted into a branch.
            Map<String, String> map = new HashMap<String, String>();
            map.put("courseId", String.valueOf(downloadInfo.getCourseId()));
            map.put("videoId", String.valueOf(downloadInfo.getVideoId()));
            map.put("skuId", String.valueOf(downloadInfo.getSkuId()));
            map.put("line", String.valueOf(downloadInfo.getCurrentNode()));
            MobclickAgent.onEvent(context, "video_down_failure", map);

            // Failures go one of two ways. A FileNotFoundException, or a task whose switchNode is
            // already set (1 or 2), is reported as a final failure. Anything else goes to
            // retryOnFailure.
            if (exception.toString().contains("com.lidroid.xutils.exception.HttpException: java.io.FileNotFoundException:") || (downloadInfo != null && downloadInfo.isSwitchNode() != 0)) {

                // Runs the file check and the diagnostic event on a separate thread; handleFailure
                // below does not wait for it.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        boolean delete = false;


                        try {
                            // If the check throws, the event reports delete as false.
                            delete = FileUtil.checkFile(downloadInfo.getFileSavePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo ni = cm.getActiveNetworkInfo();
                        // Stays empty when there is no active network, so the event ends with an
                        // empty type name.
                        String stateName = "";
                        if (ni != null)
                            stateName = ni.getTypeName();
                        MobclickAgent.onEvent(context, "letvcdndownloaderror", downloadInfo.getFileName() + " " + downloadInfo.getDownloadUrl() + " " + AppInfoUtils.getAppInfo() + " " + exception.getExceptionCode() + " " + Build.VERSION.SDK + " " + Build.MANUFACTURER + "" + Build.MODEL + " " + downloadInfo.getFileSavePath() + " " + delete + " " + stateName);

                    }
                }.start();

                // Final failure: reported now, before the FileNotFoundException case below changes
                // switchNode.
                handleFailure(exception, s);

                if (exception.toString().contains("com.lidroid.xutils.exception.HttpException: java.io.FileNotFoundException:")){
                    // handleFailure has already saved the task, so this value reaches the database
                    // only on a later save of this task.
                    downloadInfo.setSwitchNode(2);
                }
            } else {
                Log.e("DownloadManager", " HttpException:" + exception.toString());
                // Only reached when switchNode is 0 and the error is not a missing file.
                retryOnFailure(exception, s);

            }

        }

        /**
         * Copies the handler state, saves the task, then tells the caller's callback, the video
         * listener and the static listener, and ends with a broadcast whose action is the package
         * name plus the failure suffix.
         */
        private void handleFailure(HttpException exception, String s) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            try {
                dbUtils.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                Log.e("DownloadManager", " DbException:" + e.toString());
            }
            if (callBack != null) callBack.onFailure(exception, s);
            if (videoListener != null) {
                notifyVideoFailed(videoListener, downloadInfo);
            }
            SharedPrefUtils.getString(context, "failureMsg", exception.toString());
            Log.e("DownloadManager", "onfailure:" + exception.toString() + " msg:" + s + " videoId:" + downloadInfo.getVideoId() + " fileName:" + downloadInfo.getFileName() + " downloadProgress:" + downloadInfo.getProgress() + " videoLength:" + downloadInfo.getFileLength() + " downloadUrl:" + downloadInfo.getDownloadUrl() + " filePath:" + downloadInfo.getFileSavePath());
            if (downloadListener != null) {
                downloadListener.onFailure3();
            }

            Intent intent = new Intent();
            intent.setAction(context.getPackageName() + VideoConstants.downloadFailureSuffix);
            context.sendBroadcast(intent);


        }

        /**
         * Gives a task one retry. Its lecture must still be stored, and its file must be missing
         * or empty; otherwise the failure is final. Any exception, such as a non-numeric videoId,
         * is printed and swallowed, and then no failure is reported.
         */
        private void retryOnFailure(HttpException exception, String s) {
            try {
                Log.e("NewDownloadActivity", "downloadNode retry" + downloadInfo.getId() + "currentNode:" + downloadInfo.getCurrentNode() + "iswitchNode:" + downloadInfo.isSwitchNode());
                // Only tasks with switchNode 0 are retried; a lecture no longer stored is reported.
                if (downloadInfo != null && downloadInfo.isSwitchNode() == 0) {
                    Video.Lecture lecture = CourseDao.getInstance().getLecture(context, Integer.parseInt(downloadInfo.getVideoId()));
                    if (lecture != null) {

                        File file = new File(downloadInfo.getFileSavePath());
                        long fileLength = 0;
                        if (file.isFile() && file.exists()) {
                            fileLength = file.length();
                        }
                        if (fileLength <= 0) {
                            // Setting switchNode to 1 before the new request means a second
                            // failure of this task goes straight to handleFailure, so it is
                            // retried only once.
                            downloadInfo.setSwitchNode(1);

                            try {
                                dbUtils.saveOrUpdate(downloadInfo);
                            } catch (DbException e) {
                                LogUtils.e(e.getMessage(), e);
                            }
                            SharedPrefUtils.putBoolean(context, "isShowFeedBack", true);
                            // Asks for the other data-resource type, e.g. 1 gives 2 and 2 gives 1,
                            // together with the default node.
                            requestVideoUrl(downloadInfo, lecture.courseId, lecture.getId(), dataResType == 1 ? 2 : 1, defaultNode);
                        } else {
                            handleFailure(exception, s);
                        }
                    } else {
                        handleFailure(exception, s);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /*
        请求视频url接口，成功后以第四个参数作为新线路重新下载
         */
        private void requestVideoUrl(final DownloadInfo downloadInfo, int courseId, int lectureId, final int dataResType, final int currentNode) {
            Observable<BaseModle<List<VideoUrlBean>>> observable = ApiServiceFactory.getVideoService(context).getVideoUrls(courseId, lectureId, dataResType, currentNode);
            Observer observer = new Observer() {

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    DisposableManager.getInstance().addDisposable("dmdownloadVideoUrl", d);
                }

                @Override
                public void onNext(Object o) {
                    handleModel((BaseModle<List<VideoUrlBean>>) o);
                }

                public void handleModel(BaseModle<List<VideoUrlBean>> model) {
                    // State -1, or state 0 with no URLs, is a final failure. State 0 with URLs
                    // restarts the task. Any other state does nothing, so the task is neither
                    // restarted nor reported.
                    switch (model.getState()) {
                        case -1:
                            handleFailure(new HttpException(model.getStateInfo()), model.getStateInfo());
                            break;
                        case 0:
                            if (model.getResInfo() != null && model.getResInfo().size() > 0) {
                                Comparator comp = new Comparator() {

                                    @Override
                                    public int compare(Object o1, Object o2) {
                                        int s = 0;

                                        VideoUrlBean s1 = (VideoUrlBean) o1;
                                        VideoUrlBean s2 = (VideoUrlBean) o2;

                                        // Sorts URLs by ascending definition, with ties left
                                        // equal.
                                        if (s1.getVideoDefinition() < s2.getVideoDefinition()) {
                                            s = -1;
                                        } else if (s1.getVideoDefinition() == s2.getVideoDefinition()) {
                                            //可在此添加次级比较条件
                                        } else if (s1.getVideoDefinition() > s2.getVideoDefinition()) {
                                            s = 1;
                                        }

                                        return s;
                                    }

                                };
                                Collections.sort(model.getResInfo(), comp);
                                // Picks the second entry after sorting when it exists and has a
                                // URL, else the first. For definitions [3, 1, 2] the sort gives
                                // [1, 2, 3] and the definition-2 URL is used; a single entry is
                                // used as is.
                                String downloadUrl = model.getResInfo().size() > 1 && model.getResInfo().get(1) != null && !TextUtils.isEmpty(model.getResInfo().get(1).getVideoUrl()) ? model.getResInfo().get(1).getVideoUrl() : model.getResInfo().get(0).getVideoUrl();
                                restartWithUrl(downloadUrl, downloadInfo, dataResType);

                            } else {
                                handleFailure(new HttpException(model.getStateInfo()), model.getStateInfo());
                            }
                            break;
                    }

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("newvideopath", e.toString());
                    // A network or parsing error from the request is wrapped and reported as a
                    // final failure.
                    handleFailure(new HttpException(e), e.toString());
                }

                @Override
                public void onComplete() {
                }

            };
            observable.subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(observer);
        }


        private void restartWithUrl(String downloadUrl, DownloadInfo downloadInfo, int currentNode) {
            // URL and node are set on the task before startDownload saves it, so the new route is
            // stored with the restart.
            downloadInfo.setDownloadUrl(downloadUrl);
            downloadInfo.setCurrentNode(currentNode);

            try {
                // Reuses the caller's original callback from the old handler. A task with no
                // handler throws here, and the exception is logged without a restart.
                RequestCallBack<File> callBack = downloadInfo.getHandler().getRequestCallBack();
                if (callBack instanceof DownloadCallBack) {
                    callBack = ((DownloadCallBack) callBack).callBack;
                }
                Log.e("DownloadManager", " State1:" + downloadInfo.getState());

                // WAITING is set first, though startDownload then saves the new handler's state in
                // its place.
                downloadInfo.setState(HttpHandler.State.WAITING);
                startDownload(downloadInfo, callBack);
                if (!TextUtils.isEmpty(downloadUrl)) {
                    Log.e("DownloadManager", " downloadVideo downloadUrl:" + downloadUrl + " currentNode:" + currentNode + " videoId:" + downloadInfo.getId());
                }
            } catch (Exception e) {
                Log.e("NewDownloadActivity", " downloadVideo:" + e.toString());
            }
        }

    }

    /**
     * Returns 1 when the "datares" online value is empty or "1"; any other value, such as "2" or
     * "abc", gives 2.
     */
    public int getDataResType(Context context) {
        String netcache = OnlineConfigAgent.getInstance().getConfigParams(
                context, "datares");
        if (netcache.isEmpty() || netcache.equals("1")) {
            return 1;
        }
        return 2;
    }
}
