/*
 * Shows a status screen of downloads still in progress in four rows: video, class courseware, mock
 * courseware and exchange PDF. Each row also has a divider, and the whole list is swapped for an
 * empty state when no row has work. Courseware rows are filled by refreshCoursewareCache, from the
 * in-memory task cache or the TextDownBean table. The video row is filled by a 600 ms delayed poll
 * that keeps rescheduling itself while a video download exists. Each refresh sets a has...Cache
 * flag, and updateContentVisibility reads all four flags, so it must run after the refreshes that
 * set them.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.downtask.DownTaskCache;
import com.evdanix.downtask.DownTaskObserver;
import com.evdanix.downtask.DownTaskObserverManager;
import com.evdanix.duia_offline.R;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.DownloadEvent;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.listener.DownloadListener;
import com.evdanix.textdown.manager.DbManager;
import com.evdanix.textdown.manager.DownloadManager;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.download.NewDownloadActivity;
import com.evdanix.video.rxdownload.utils.VideoDownloadUtils;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The row triples below (name text, size text, progress bar) are bound in findView and written
 * only by the refresh methods, using the same "current M/total M" text format throughout.
 */
public class CacheingFragment extends DFragment {


    /**
     * Switches between the empty placeholder and the content list; updateContentVisibility checks
     * its current state before switching so the same state is not re-shown.
     */
    private ProgressFrameLayout stateLayout;
    private RelativeLayout videoLayout;
    private TextView videoNameView, videoSizeView;
    private ProgressBar videoProgressBar;

    private ProgressBar classProgressBar;
    private TextView classNameView, classSizeView;
    private RelativeLayout classLayout;

    private ProgressBar mockProgressBar;
    private TextView mockNameView, mockSizeView;
    private RelativeLayout mockLayout;

    private ProgressBar exchangePdfProgressBar;
    private TextView exchangePdfNameView, exchangePdfSizeView;
    private RelativeLayout exchangePdfLayout;

    private LinearLayout contentLayout;
    /**
     * Gates scheduleRefresh. onResume sets it true, and refreshVideoCache keeps it true only while
     * a video download is found, so the 600 ms poll stops by itself once no video download
     * remains.
     */
    private boolean needsRefresh;
    /**
     * Holds the single pending delayed refresh, so a newer schedule or onStop can dispose it.
     */
    private Disposable refreshDisposable;


    private View videoCutline, classCutline, mockCutline, exchangePdfCutline;

    /**
     * Written by refreshCoursewareCache and refreshVideoCache, read together by
     * updateContentVisibility to choose between the content list and the empty state.
     */
    private boolean hasVideoCache, hasClassCache, hasMockCache, hasExchangePdfCache;


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_cacheing;
    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        stateLayout = (ProgressFrameLayout) FBIF(R.id.state_layout);

        videoNameView = (TextView) FBIF(R.id.tv_video_cache_name);
        videoSizeView = (TextView) FBIF(R.id.tv_video_cache_size);
        videoProgressBar = (ProgressBar) FBIF(R.id.pb_video_cache_progress);
        videoLayout = (RelativeLayout) FBIF(R.id.rl_video_layout);
        videoCutline =FBIF(R.id.view_cutline1);
        classCutline =FBIF(R.id.view_cutline2);
        mockCutline =FBIF(R.id.view_cutline3);
        exchangePdfCutline =FBIF(R.id.view_cutline4);


        classNameView = (TextView) FBIF(R.id.tv_class_cache_name);
        classSizeView = (TextView) FBIF(R.id.tv_class_cache_size);
        classProgressBar = (ProgressBar) FBIF(R.id.pb_class_cache_progress);
        classLayout = (RelativeLayout) FBIF(R.id.rl_class_layout);

        contentLayout = (LinearLayout) FBIF(R.id.ll_content);

        mockNameView = (TextView) FBIF(R.id.tv_mock_cache_name);
        mockSizeView = (TextView) FBIF(R.id.tv_mock_cache_size);
        mockProgressBar = (ProgressBar) FBIF(R.id.pb_mock_cache_progress);
        mockLayout = (RelativeLayout) FBIF(R.id.rl_mock_layout);


        exchangePdfNameView = (TextView) FBIF(R.id.tv_exchange_pdf_cache_name);
        exchangePdfSizeView = (TextView) FBIF(R.id.tv_exchange_pdf_cache_size);
        exchangePdfProgressBar = (ProgressBar) FBIF(R.id.pb_exchange_pdf_cache_progress);
        exchangePdfLayout = (RelativeLayout) FBIF(R.id.rl_exchange_pdf_layout);
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        // All rows start hidden, and only a refresh that finds work makes one visible, so a row
        // never shows unfilled placeholder text.
        classLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        mockLayout.setVisibility(View.GONE);
        exchangePdfLayout.setVisibility(View.GONE);
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initDataAfterView() {
        // Registered under the class name, the same key onDestroy uses to unregister, so a second
        // registration with this key targets the same slot.
        DownTaskObserverManager.getInstance().register(CacheingFragment.class.getName(),new DownTaskObserver() {
            @Override
            public void onChanged() {
                // onChanged only re-posts to the main looper, so the view updates run on the UI
                // thread whichever thread calls onChanged.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshCoursewareCache();
                        updateContentVisibility();
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns polling back on each time the fragment resumes, because the last video refresh may
        // have set the flag false.
        needsRefresh = true;
        // Posting to stateLayout defers the refresh until the view is attached and its message
        // queue runs, after onResume returns.
        stateLayout.post(new Runnable() {
            @Override
            public void run() {
                scheduleRefresh();
                refreshCoursewareCache();
                updateContentVisibility();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before findView has bound stateLayout, so the null
        // check skips that early call. Unlike onResume, this path leaves needsRefresh as it is, so
        // no poll starts if the last one found no video.
        if(isVisibleToUser && stateLayout != null){
            stateLayout.post(new Runnable() {
                @Override
                public void run() {
                    scheduleRefresh();
                    refreshCoursewareCache();
                    updateContentVisibility();
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels a pending 600 ms refresh so it does not fire while the fragment is stopped.
        // onResume starts polling again.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(videoLayout, this);
        ClickHelper.bindClick(classLayout, this);
        ClickHelper.bindClick(mockLayout, this);
        ClickHelper.bindClick(exchangePdfLayout, this);
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_video_layout) {
            Intent intent1 = new Intent(getActivity(), NewDownloadActivity.class);
            startActivity(intent1);
        } else if (id == R.id.rl_class_layout) {
            // Each courseware row calls DownloadManager.syncTasks before opening the list
            // activity. The video row opens its own activity without it.
            DownloadManager.syncTasks();
            Intent intent = new Intent(getActivity(), MyClassCacheDownloadingActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_mock_layout) {
            DownloadManager.syncTasks();
            Intent intent = new Intent(getActivity(), MyClassCacheDownloadingActivity.class);
            // Mock and exchange-PDF rows open the same activity as the class row and differ only
            // by these boolean extras; the class row passes neither.
            intent.putExtra("isMockCWare",true);
            startActivity(intent);
        } else if (id == R.id.rl_exchange_pdf_layout) {
            DownloadManager.syncTasks();
            Intent intent = new Intent(getActivity(), MyClassCacheDownloadingActivity.class);
            intent.putExtra("isExchangePdf",true);
            startActivity(intent);
        }
    }

    /**
     * EventBus delivers DownloadEvent on the main thread, so the views can be touched directly.
     * The refresh runs before the visibility update so the flags are current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent downloadEvent){
        refreshCoursewareCache();
        updateContentVisibility();
    }

    /**
     * Fills the three courseware rows. The class row comes from the in-memory task cache when it
     * holds a task, otherwise from the database. The mock and exchange-PDF rows always come from
     * the database. Every path sets its row's has...Cache flag, and the hiding paths also hide the
     * row and its divider.
     */
    private void refreshCoursewareCache() {
        DownTaskEntity waitTask = null, stopTask = null, errorTask = null, loadingTask = null;
        //取出第一个正在下载的任务显示在界面上，没有时依次取等待、停止、出错的任务
        for (DownTaskEntity downTaskEntity : DownTaskCache.getTaskMap().values()) {
            // Entries in state 100, 300 and 500 overwrite one another, so each keeps the last one
            // seen in map order. The first state-200 entry ends the loop at once.
            if (downTaskEntity.getDownState() == 100) {
                waitTask = downTaskEntity;
            } else if (downTaskEntity.getDownState() == 300) {
                stopTask = downTaskEntity;
            } else if (downTaskEntity.getDownState() == 500) {
                errorTask = downTaskEntity;
            } else if (downTaskEntity.getDownState() == 200) {
                loadingTask = downTaskEntity;
                break;
            }
        }
        // Fallback order when no state-200 task was found: 100, then 300, then 500. If none
        // exists, loadingTask stays null and the database branch runs.
        if (loadingTask == null) {
            loadingTask = waitTask;
        }
        if (loadingTask == null) {
            loadingTask = stopTask;
        }
        if (loadingTask == null) {
            loadingTask = errorTask;
        }

        TextDownBeanDao textDownBeanDao = DbManager.getInstance().getDaoSession().getTextDownBeanDao();
        if (loadingTask != null) {
            hasClassCache = true;
            classLayout.setVisibility(View.VISIBLE);
            classNameView.setText(loadingTask.getTitle());
            // With a total size of 0 the size text and progress bar keep whatever they showed
            // before. Example: 5,242,880 of 20,971,520 bytes gives "5.0M/20.0M" and 25 percent.
            if (loadingTask.getTotalSize() > 0) {
                DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                double current = (double) loadingTask.getCurrentSize() / 1024 / 1024;
                double total = (double) loadingTask.getTotalSize() / 1024 / 1024;
                String sizeStr = decimalFormat.format(current) + "M/" + decimalFormat.format(total) + "M";
                classSizeView.setText(sizeStr);
                // The fraction is computed in double and multiplied by 100 before the cast, so
                // 0.257 gives 25. Casting the ratio first would always give 0 below 100 percent.
                int percent = (int) (((double) loadingTask.getCurrentSize() / (double) loadingTask.getTotalSize()) * 100);
                classProgressBar.setProgress(percent);
            }
        } else {
            // Selects rows with DownState other than 1 and DownType other than 2 or 3. Types 2 and
            // 3 are left for the mock and exchange-PDF queries below, so no row feeds two
            // on-screen rows.
            final List<TextDownBean> list = textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.DownState.notEq(Integer.valueOf(1)), TextDownBeanDao.Properties.DownType.notEq(Integer.valueOf(2)), TextDownBeanDao.Properties.DownType.notEq(Integer.valueOf(3))).list();
            // Only the first matching row is shown. An empty list, or a null first element, hides
            // the class row and its divider.
            if (list != null && !list.isEmpty()&&list.get(0)!=null) {
                hasClassCache = true;
                classLayout.setVisibility(View.VISIBLE);
                classCutline.setVisibility(View.VISIBLE);
                // When the download manager has no task info for the row's key, the row stays
                // visible with its previous texts and progress.
                final TextDownTaskInfo taskInfo =  DownloadManager.getInstance().getTaskInfo(list.get(0).getTaskKey());
                if (taskInfo != null) {
                    // Percent falls back to 0 when the total is 0, which avoids dividing by zero.
                    // The size text then reads "0.0M/0.0M" for an empty task.
                    int percent = taskInfo.getTotalSize() > 0 ? (int) (((double) taskInfo.getCurrentSize() / (double) taskInfo.getTotalSize()) * 100) : 0;
                    DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                    double current = (double) taskInfo.getCurrentSize() / 1024 / 1024;
                    double total = (double) taskInfo.getTotalSize() / 1024 / 1024;
                    classSizeView.setText(decimalFormat.format(current) + "M/" + decimalFormat.format(total) + "M");
                    classProgressBar.setProgress(percent);
                    classNameView.setText(taskInfo.getTitle());
                    // Only onProgress does work. It redraws the class row each time the task
                    // reports progress, so the row moves between the fragment's own refreshes.
                    taskInfo.setListener(new DownloadListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onNext(Object o) {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onProgress(long currentSize, long totalSize) {
                            // The callback's currentSize and totalSize arguments are ignored. The
                            // row is recomputed from taskInfo's getters, with the same zero-total
                            // guard and format as the initial fill.
                            int percent = taskInfo.getTotalSize() > 0 ? (int) (((double) taskInfo.getCurrentSize() / (double) taskInfo.getTotalSize()) * 100) : 0;
                            DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                            double current = (double) taskInfo.getCurrentSize() / 1024 / 1024;
                            double total = (double) taskInfo.getTotalSize() / 1024 / 1024;
                            classSizeView.setText(decimalFormat.format(current) + "M/" + decimalFormat.format(total) + "M");
                            classProgressBar.setProgress(percent);
                            classNameView.setText(taskInfo.getTitle());
                        }

                        @Override
                        public void onPause() {
                            super.onPause();

                        }
                    });
                }
            } else {
                hasClassCache = false;
                classLayout.setVisibility(View.GONE);
                classCutline.setVisibility(View.GONE);
            }
        }

        //模考
        final List<TextDownBean> mockList = textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.DownState.notEq(Integer.valueOf(1)),TextDownBeanDao.Properties.DownType.eq(Integer.valueOf(2))).list();
        // Rows of DownType 2 with DownState other than 1 drive the mock row. As with the class
        // row, only the first row's task info is shown and kept current by a progress listener.
        if(CommonUtils.isNotEmpty(mockList)){
            hasMockCache = true;
            mockLayout.setVisibility(View.VISIBLE);
            mockCutline.setVisibility(View.VISIBLE);
            final TextDownTaskInfo taskInfo =  DownloadManager.getInstance().getTaskInfo(mockList.get(0).getTaskKey());
            if (taskInfo != null) {
                int percent = taskInfo.getTotalSize() > 0 ? (int) (((double) taskInfo.getCurrentSize() / (double) taskInfo.getTotalSize()) * 100) : 0;
                DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                double current = (double) taskInfo.getCurrentSize() / 1024 / 1024;
                double total = (double) taskInfo.getTotalSize() / 1024 / 1024;
                mockSizeView.setText(decimalFormat.format(current) + "M/" + decimalFormat.format(total) + "M");
                mockProgressBar.setProgress(percent);
                mockNameView.setText(taskInfo.getTitle());
                taskInfo.setListener(new DownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onProgress(long currentSize, long totalSize) {
                        int percent = taskInfo.getTotalSize() > 0 ? (int) (((double) taskInfo.getCurrentSize() / (double) taskInfo.getTotalSize()) * 100) : 0;
                        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                        double current = (double) taskInfo.getCurrentSize() / 1024 / 1024;
                        double total = (double) taskInfo.getTotalSize() / 1024 / 1024;
                        mockSizeView.setText(decimalFormat.format(current) + "M/" + decimalFormat.format(total) + "M");
                        mockProgressBar.setProgress(percent);
                        mockNameView.setText(taskInfo.getTitle());
                    }

                    @Override
                    public void onPause() {
                        super.onPause();

                    }
                });
            }
        }else {
            hasMockCache = false;
            mockLayout.setVisibility(View.GONE);
            mockCutline.setVisibility(View.GONE);
        }

        // Rows of DownType 3 drive the exchange-PDF row, with the same first-row, zero-total and
        // listener handling as the mock row.
        final List<TextDownBean>  exchangePdfList =  textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.DownState.notEq(Integer.valueOf(1)),TextDownBeanDao.Properties.DownType.eq(Integer.valueOf(3))).list();
        if(CommonUtils.isNotEmpty(exchangePdfList)){
            hasExchangePdfCache = true;
            exchangePdfLayout.setVisibility(View.VISIBLE);
            exchangePdfCutline.setVisibility(View.VISIBLE);
            // A null task info leaves the row visible and flagged, with its earlier texts and
            // progress.
            final TextDownTaskInfo taskInfo =  DownloadManager.getInstance().getTaskInfo(exchangePdfList.get(0).getTaskKey());
            if (taskInfo != null) {
                int percent = taskInfo.getTotalSize() > 0 ? (int) (((double) taskInfo.getCurrentSize() / (double) taskInfo.getTotalSize()) * 100) : 0;
                DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                double current = (double) taskInfo.getCurrentSize() / 1024 / 1024;
                double total = (double) taskInfo.getTotalSize() / 1024 / 1024;
                exchangePdfSizeView.setText(decimalFormat.format(current) + "M/" + decimalFormat.format(total) + "M");
                exchangePdfProgressBar.setProgress(percent);
                exchangePdfNameView.setText(taskInfo.getTitle());
                taskInfo.setListener(new DownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onProgress(long currentSize, long totalSize) {
                        int percent = taskInfo.getTotalSize() > 0 ? (int) (((double) taskInfo.getCurrentSize() / (double) taskInfo.getTotalSize()) * 100) : 0;
                        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                        double current = (double) taskInfo.getCurrentSize() / 1024 / 1024;
                        double total = (double) taskInfo.getTotalSize() / 1024 / 1024;
                        exchangePdfSizeView.setText(decimalFormat.format(current) + "M/" + decimalFormat.format(total) + "M");
                        exchangePdfProgressBar.setProgress(percent);
                        exchangePdfNameView.setText(taskInfo.getTitle());
                    }

                    @Override
                    public void onPause() {
                        super.onPause();

                    }
                });
            }
        }else {
            hasExchangePdfCache = false;
            exchangePdfLayout.setVisibility(View.GONE);
            exchangePdfCutline.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the video row from one DownloadInfoBean, or hides it for null. It then sets
     * needsRefresh to match and calls scheduleRefresh, which is how the 600 ms poll loops while a
     * video download exists.
     */
    @SuppressLint("SetTextI18n")
    private void refreshVideoCache(DownloadInfoBean loadingBean) {
        if (loadingBean != null) {
            hasVideoCache = true;
            videoLayout.setVisibility(View.VISIBLE);
            videoCutline.setVisibility(View.VISIBLE);
            // An empty file name leaves the previous name text in place rather than clearing it.
            if (CommonUtils.isNotEmpty(loadingBean.getFileName())) {
                videoNameView.setText(loadingBean.getFileName());
            }

            // A read length of 0 clears the size text and skips the progress update, so the bar
            // keeps its last value.
            if (loadingBean.getReadLength() != 0) {

                double readLength = (double) loadingBean.getReadLength() / 1024 / 1024;
                // The total is truncated to whole megabytes before formatting, while the read
                // length keeps its fraction. 3,145,728 read of 16,228,640 bytes shows
                // "3.00M/15.00M".
                int countLength = (int) ((double) loadingBean.getCountLength() / 1024 / 1024);
                DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                String str_readLength = decimalFormat.format(readLength);
                String str_countLength = decimalFormat.format(countLength);
                if (str_readLength.equals(".00")) {
                    str_readLength = "0";
                }
                str_readLength = str_readLength + "M";
                str_countLength = str_countLength + "M";
                videoSizeView.setText(str_readLength + "/" + str_countLength);

            } else {
                videoSizeView.setText("");
            }


            if (loadingBean.getReadLength() != 0) {
                // Integer long arithmetic multiplies before dividing, so 3,145,728 × 100 /
                // 15,728,640 gives 20 rather than 0.
                int percent = (int) (loadingBean.getReadLength() * 100 / loadingBean.getCountLength());
                videoProgressBar.setProgress(percent);
            }
            // Keeps polling while a video download exists. The null branch sets it false, so the
            // scheduleRefresh call below becomes a no-op.
            needsRefresh = true;
        } else {
            hasVideoCache = false;
            videoLayout.setVisibility(View.GONE);
            videoCutline.setVisibility(View.GONE);
            needsRefresh = false;
        }
        scheduleRefresh();
    }


    /**
     * Shows the empty placeholder only when none of the four flags is set. Otherwise it shows the
     * content list and re-applies visibility to flagged rows.
     */
    private void updateContentVisibility() {
        if (!hasClassCache && !hasVideoCache && !hasMockCache && !hasExchangePdfCache) {
            contentLayout.setVisibility(View.GONE);
            // The isEmpty and isContent checks stop a repeated refresh from re-triggering the
            // state layout when it already shows the wanted state.
            if (!stateLayout.isEmpty()) {
                stateLayout.showEmpty(R.drawable.offline_cache_empty_download, "暂无缓存", null, null);
            }
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            if (!stateLayout.isContent()) {
                stateLayout.showContent();
            }
            // For each flagged row that isShown reports as on screen, its layout and divider are
            // set visible again. Rows hidden by a refresh are not touched here.
            if (hasClassCache) {
                if (classLayout.isShown()) {
                    classLayout.setVisibility(View.VISIBLE);
                    classCutline.setVisibility(View.VISIBLE);
                }
            }
            if (hasVideoCache) {
                if (videoLayout.isShown()) {
                    videoLayout.setVisibility(View.VISIBLE);
                    videoCutline.setVisibility(View.VISIBLE);
                }
            }
            if (hasMockCache) {
                if (mockLayout.isShown()) {
                    mockLayout.setVisibility(View.VISIBLE);
                    mockCutline.setVisibility(View.VISIBLE);
                }
            }
            if (hasExchangePdfCache) {
                if (exchangePdfLayout.isShown()) {
                    exchangePdfLayout.setVisibility(View.VISIBLE);
                    exchangePdfCutline.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the observer registered in initDataAfterView, using the same class-name key,
        // before the fragment is destroyed.
        DownTaskObserverManager.getInstance().unregister(CacheingFragment.class.getName());
        super.onDestroy();
    }

    /**
     * 600毫秒后刷新视频缓存并更新界面
     */
    private void scheduleRefresh() {
        // Does nothing unless needsRefresh is set. Each call arms one 600 ms delay, whose callback
        // loads the video state and may call this method again through refreshVideoCache.
        if (needsRefresh) {
            ClickHelper.delay(TimeUnit.MILLISECONDS, 600, new ClickHelper.DisposableCallback() {
                @Override
                public void getDisposable(Disposable disposable) {
                    // Disposes any earlier pending delay before storing the new one, so
                    // overlapping calls from onResume, setUserVisibleHint and the poll itself
                    // leave at most one delay pending.
                    if (refreshDisposable != null) {
                        refreshDisposable.dispose();
                        refreshDisposable = null;
                    }
                    refreshDisposable = disposable;
                }
            }, new BaseContract.DelayCallback() {
                @Override
                public void onDelay(Long aLong) {
                    // The video row is refreshed first so hasVideoCache is current when the
                    // visibility update reads it.
                    loadVideoDownload();
                    updateContentVisibility();
                }
            });
        }
    }

    /**
     * Picks which video download to show from queryAllDowninginfo(0), and passes null to
     * refreshVideoCache when the list is empty or null.
     */
    private void loadVideoDownload() {
        List<DownloadInfoBean> loadList = VideoDownloadUtils.queryAllDowninginfo(0);
        DownloadInfoBean loadingBean = null;
        if (CommonUtils.isNotEmpty(loadList)) {
            for (DownloadInfoBean downloadInfoBean : loadList) {
                // The first entry whose state is 1 is preferred. If none has that state, the first
                // entry of the list is shown instead.
                if (downloadInfoBean.getStateInte() == 1) {
                    loadingBean = downloadInfoBean;
                    break;
                }
            }
            if (loadingBean == null) {
                loadingBean = loadList.get(0);
            }
        }
        // Always reached, even with no downloads, so the row hides and polling stops when
        // loadingBean is null.
        refreshVideoCache(loadingBean);
    }
}
