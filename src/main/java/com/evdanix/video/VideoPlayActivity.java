package com.evdanix.video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.video.answer.AnswerQuestionView;
import com.evdanix.video.answer.VideoListPager;
import com.evdanix.video.api.ApiServiceFactory;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.ConsultBean;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.NavigatEntity;
import com.evdanix.video.bean.PlayRecords;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.cache.FileCache;
import com.evdanix.video.cache.NewHasCacheActivity;
import com.evdanix.video.config.VideoConstants;
import com.evdanix.video.db.CourseDao;
import com.evdanix.video.db.DownloadDao;
import com.evdanix.video.db.PlayRecordsDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.utils.CommonUtils2;
import com.evdanix.video.utils.SharedPrefUtils;
import com.evdanix.video.utils.ToastUtils;
import com.evdanix.video.utils.UploadServiceManager;
import com.evdanix.video.utils.VideoHelper;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.video.videoplay.CourseVideoView;
import com.evdanix.video.videoplay.FunctionFragment;
import com.evdanix.video.view.DownloadPopup;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 课程播放页：上方播放视频，下方是功能栏和两页（目录 VideoListPager、答疑 AnswerQuestionView）。
 * 课程、讲和功能栏来自接口并存到本地，无网时用本地的；缓存过的讲离线播放。
 */
public class VideoPlayActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so a
     * newer instance created before an older one is destroyed keeps its reference.
     */
    private static VideoPlayActivity activity;

    public CourseVideoView mVideoView;
    public VideoListPager videoPager;
    public AnswerQuestionView answerView;
    public FunctionFragment functionFragment;
    public DownloadPopup downloadPopup;
    public PopupWindow vipCoursePopup;
    public PopupWindow complainPopup;

    public UserVideoInfo userVideoInfo;
    public Video.Course course;
    public DownloadDao downLoadVideoDao;
    public CourseDao videoListDao;
    public UploadServiceManager uploadManager;
    public List<Video.Lecture> lectures = new ArrayList<>();
    public boolean hasExtSDCard;

    public int courseId;
    public int diccodeId;
    public int sku;
    public String coursepicurl;
    /** 正在播放的讲 */
    public String video_Id = "";
    /**
     * This class only reads int_id. It drops URL responses for any other lecture, and tongji and
     * SaveVideoState do nothing while it is 0 or less.
     */
    public int int_id;
    public String videoName;
    public int lecture_Position;
    public int videoIndex;
    /** 开始播放时跳到的位置（毫秒） */
    public long video_position;

    private View rootView;
    private TextView titleView;
    private TextView speedView;
    private View listPage;
    private View answerPage;
    /** 取视频地址的线路，失败时换另一条 */
    private int videoLine = 1;
    /**
     * Private, and every assignment in this class sets it to 1f; resetSpeed displays it as 1.0X
     * because float concatenation keeps one decimal.
     */
    private float playSpeed = 1f;
    /** 打开后是否播放过，播放过才在离开时保存进度 */
    private boolean played;

    public static VideoPlayActivity getActivity() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_video_play);
        // User info is read first because courseId, diccodeId and sku below, and every later
        // request, are taken from it.
        userVideoInfo = UserVideoInfoDao.getInstance().getUserVideoInfo(this);
        courseId = userVideoInfo.getCourseId();
        diccodeId = userVideoInfo.getDicCodeId();
        sku = userVideoInfo.getSkuId();
        Intent intent = getIntent();
        // A missing or non-positive id leaves video_Id, videoName and video_position untouched, so
        // the screen opens with no lecture preselected.
        if (intent.getIntExtra("id", 0) > 0) {
            video_Id = String.valueOf(intent.getIntExtra("id", 0));
            videoName = intent.getStringExtra("videoName");
            video_position = intent.getLongExtra("play_progress", 0);
        }
        downLoadVideoDao = new DownloadDao(this);
        videoListDao = CourseDao.getInstance();
        uploadManager = UploadServiceManager.getInstance(this);
        // getExternalFilesDirs returns one entry per shared storage volume, primary first, with
        // null for a volume that is not available; a non-null second entry means a second volume
        // is mounted.
        File[] roots = getExternalFilesDirs(null);
        hasExtSDCard = roots.length > 1 && roots[1] != null;
        // When getCourse returns null, the cover URL is null too; loadCourse refreshes both after
        // saving fresh data.
        course = videoListDao.getCourse(this, diccodeId, courseId);
        coursepicurl = course == null ? null : course.getCoverUrl();

        rootView = findViewById(R.id.video_root);
        titleView = (TextView) findViewById(R.id.tv_video_play_title);
        speedView = (TextView) findViewById(R.id.tv_video_speed);
        listPage = findViewById(R.id.fl_video_list);
        answerPage = findViewById(R.id.fl_answer);
        findViewById(R.id.tv_tab_list).setOnClickListener(this);
        findViewById(R.id.tv_tab_answer).setOnClickListener(this);
        // The video view must exist before the pager is built, because the next steps copy the
        // current lecture's position into mVideoView.playPosition.
        initVideoView();

        videoPager = new VideoListPager(this);
        ((FrameLayout) listPage).addView(videoPager.createView());
        // 目录先按本地的显示，当前讲的进度随即给播放器：接口回来前换讲也存下它原来的进度
        if (videoPager.currentPosition < videoPager.lectures.size()) {
            mVideoView.playPosition = videoPager.lectures.get(videoPager.currentPosition).videoPosition;
        }
        answerView = new AnswerQuestionView(this);
        ((FrameLayout) answerPage).addView(answerView.createView());
        functionFragment = new FunctionFragment();
        // commit runs asynchronously, so the fragment's view may not exist yet when responses
        // arrive; showNavigators and subscribeConsult check getView for that.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_function, functionFragment).commit();

        // The three loads run independently and may finish in any order; only loadCourse still
        // does work offline, rebuilding the catalogue from local data.
        loadCourse();
        loadNavigators();
        loadConsultCount();
    }

    private void initVideoView() {
        mVideoView = (CourseVideoView) findViewById(R.id.video_view);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // seekTo takes an int of milliseconds, hence the cast; 0 means start from the
                // beginning without seeking.
                if (video_position > 0) {
                    mVideoView.seekTo((int) video_position);
                }
                mVideoView.start();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                SharedPrefUtils.putBoolean(VideoPlayActivity.this, "videoisComple", true);
                // Order matters: refresh the player's position, save progress, report tongji, then
                // clear played so onPause does not save this lecture a second time.
                mVideoView.refreshPosition();
                videoPager.saveProgress(mVideoView.getWatchTime());
                tongji();
                played = false;
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // 网络地址播放出错时换另一条线路再取一次
                if (videoLine == 1 && !downLoadVideoDao.isDownloaded(int_id)) {
                    requestVideoUrl(int_id, 2);
                } else {
                    ToastUtils.showToast(VideoPlayActivity.this, "视频播放出错", Toast.LENGTH_SHORT);
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener, which would save progress and report tongji.
                return true;
            }
        });
    }

    /**
     * 课程的章节和讲：有网时取接口并存到本地，再刷新目录
     */
    private void loadCourse() {
        // Offline, the catalogue is rebuilt from what CourseDao already holds.
        if (!CommonUtils2.isNetworkAvailable(this)) {
            onCourseLoaded();
            return;
        }
        ApiServiceFactory.getVideoService(this).getCourseLectures(courseId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModle<Video>>() {
                    @Override
                    public void accept(BaseModle<Video> model) {
                        // On success the response is saved before the course is re-read, so course
                        // and coverUrl reflect the new data. A non-zero state falls back to the
                        // stored data. Both paths skip the work once the activity is finishing.
                        if (model.getState() == 0 && model.getResInfo() != null && !isFinishing()) {
                            videoListDao.saveVideo(VideoPlayActivity.this, model.getResInfo());
                            course = videoListDao.getCourse(VideoPlayActivity.this, diccodeId, courseId);
                            coursepicurl = course == null ? null : course.getCoverUrl();
                            onCourseLoaded();
                        } else if (!isFinishing()) {
                            onCourseLoaded();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // A request error also rebuilds the catalogue from stored data.
                        onCourseLoaded();
                    }
                });
    }

    /**
     * 目录重新加载；宿主要求打开某章时定位到它的第一讲，打开时指定了讲（继续学习、离线缓存）则播放它
     */
    private void onCourseLoaded() {
        // openChapterId is used once. It is cleared before the search, so even an id that matches
        // no lecture is dropped, and later loads will not jump again. It is ignored while video_Id
        // is already set.
        String chapterId = SharedPrefUtils.getString(this, "openChapterId", "");
        if (!TextUtils.isEmpty(chapterId) && TextUtils.isEmpty(video_Id)) {
            SharedPrefUtils.putString(this, "openChapterId", "");
            for (Video.Lecture lecture : videoListDao.getVideo(this, userVideoInfo).getLectures()) {
                // Ids are compared as strings, and the first lecture in list order for that
                // chapter wins.
                if (String.valueOf(lecture.getChapterId()).equals(chapterId)) {
                    video_Id = String.valueOf(lecture.getId());
                    break;
                }
            }
        }
        videoPager.reload();
        if (videoPager.currentPosition < videoPager.lectures.size()) {
            Video.Lecture current = videoPager.lectures.get(videoPager.currentPosition);
            mVideoView.playPosition = current.videoPosition;
            // Autoplay only happens when the catalogue's current lecture is the one named by the
            // intent id. With no intent id the value is 0, so a lecture found through
            // openChapterId does not start here.
            if (getIntent().getIntExtra("id", 0) == current.getId()) {
                // playLecture may change video_position, so a positive start point is put back
                // afterwards for onPrepared to seek to; for example, play_progress 90000 resumes
                // 90 seconds in.
                long startAt = video_position;
                videoPager.playLecture(videoPager.currentPosition);
                if (startAt > 0) {
                    video_position = startAt;
                }
            }
        }
    }

    /**
     * 导航项：内容页里的网页地址给答疑页，功能栏的项缓存后交给功能栏
     */
    private void loadNavigators() {
        // Offline, nothing is requested and the function bar keeps whatever it already has.
        if (!CommonUtils2.isNetworkAvailable(this)) {
            return;
        }
        ApiServiceFactory.getVideoService(this).getCourseConfigs(VideoUtils.getInstance().getAppType(this), sku)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModle<List<NavigatEntity>>>() {
                    @Override
                    public void accept(BaseModle<List<NavigatEntity>> model) {
                        if (model.getState() == 0 && model.getResInfo() != null && !isFinishing()) {
                            showNavigators(model.getResInfo());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        ToastUtils.showToast(VideoPlayActivity.this, getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
                    }
                });
    }

    private void showNavigators(List<NavigatEntity> navigators) {
        List<NavigatEntity> functions = new ArrayList<>();
        // Type 2 items become function bar entries. A type 1 item with classify 3 supplies the
        // answer page URL, and if several do, the last one seen wins. Other items are dropped.
        for (NavigatEntity navigator : navigators) {
            if (navigator.getType() == 2) {
                functions.add(navigator);
            } else if (navigator.getType() == 1 && navigator.getClassify() == 3) {
                answerView.setUrl(navigator.getContent());
                answerView.refresh();
            }
        }
        // The function list is cached as Gson JSON under functionNavigatorKey plus sku, so sku 7
        // gives a key ending in 7 and each sku has its own entry; an empty list is stored too.
        FileCache.open(new File(getFilesDir(), "MyACache"), 50000000L, Integer.MAX_VALUE)
                .put(VideoConstants.functionNavigatorKey + sku, new Gson().toJson(functions));
        // The list is only handed over once the fragment's view exists; otherwise the cached copy
        // is all that remains.
        if (functionFragment.getView() != null) {
            functionFragment.setData(functions);
        }
    }

    private void loadConsultCount() {
        if (!CommonUtils2.isNetworkAvailable(this)) {
            return;
        }
        subscribeConsult(ApiServiceFactory.getVideoService(this).getZixunCount(courseId));
    }

    /**
     * 记下课程的咨询数，功能栏显示
     */
    private void subscribeConsult(Observable<BaseModle<ConsultBean>> observable) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModle<ConsultBean>>() {
                    @Override
                    public void accept(BaseModle<ConsultBean> model) {
                        if (model.getState() == 0 && model.getResInfo() != null) {
                            // Stored under "consult" plus courseId, so courseId 12 gives
                            // consult12; this happens even when the fragment's view is not ready
                            // to show it.
                            SharedPrefUtils.putInt(VideoPlayActivity.this, "consult" + courseId, model.getResInfo().getCount());
                            if (functionFragment.getView() != null) {
                                functionFragment.setConsultNum(model.getResInfo().getCount());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are dropped without a message, and the previous count stays.
                    @Override
                    public void accept(Throwable e) {
                    }
                });
    }

    /**
     * 提交一次咨询，再刷新咨询数
     */
    public void commitConsult() {
        // flatMap fetches the count only after the commit request emits, and ignores the commit's
        // result. If the commit fails, the error reaches subscribeConsult's empty handler and the
        // count is not refreshed.
        subscribeConsult(ApiServiceFactory.getVideoService(this).commitZixun(courseId)
                .flatMap(result -> ApiServiceFactory.getVideoService(this).getZixunCount(courseId)));
    }

    public String get_VideoId() {
        return video_Id;
    }

    public void uploadVideoLecture(List<Video.Lecture> lectures) {
        this.lectures = lectures;
    }

    /**
     * 播放一讲：本地缓存完的放本地文件，否则有网时取视频地址
     */
    public void playDuiaVideo(String lectureId) {
        // lectureId must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException.
        int id = Integer.parseInt(lectureId);
        mVideoView.playPosition = video_position;
        mVideoView.totalDuration = 0;
        titleView.setText(videoName);
        DownLoadVideo local = downLoadVideoDao.getDownloadVideo(id);
        // A download counts only if its state string is "true" and the file still exists as a
        // regular file; otherwise the lecture streams when online.
        if (local != null && "true".equals(local.getDownloadState()) && new File(local.getFilePath()).isFile()) {
            startPlay(local.getFilePath());
        } else if (CommonUtils2.isNetworkAvailable(this)) {
            requestVideoUrl(id, videoLine);
        } else {
            ToastUtils.showToast(this, getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 取这条线路的视频地址，取不到时换另一条线路再取一次
     */
    private void requestVideoUrl(final int lectureId, final int line) {
        // Stored before the request so onError can tell which line produced the URL now playing.
        videoLine = line;
        ApiServiceFactory.getVideoService(this).getVideoUrls(courseId, lectureId, line, 1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModle<List<VideoUrlBean>>>() {
                    @Override
                    public void accept(BaseModle<List<VideoUrlBean>> model) {
                        List<VideoUrlBean> urls = model.getResInfo();
                        // Responses for any lecture other than the current int_id are dropped, so
                        // switching lectures mid-request does not start the old one.
                        if (lectureId != int_id) {
                            return;
                        }
                        if (model.getState() == 0 && urls != null && !urls.isEmpty()) {
                            // URLs are sorted ascending by getVideoDefinition and the first one is
                            // played; for example, definitions 3, 1, 2 play the URL with 1.
                            Collections.sort(urls, new Comparator<VideoUrlBean>() {
                                @Override
                                public int compare(VideoUrlBean o1, VideoUrlBean o2) {
                                    return o1.getVideoDefinition() - o2.getVideoDefinition();
                                }
                            });
                            startPlay(urls.get(0).getVideoUrl());
                        } else if (line == 1) {
                            requestVideoUrl(lectureId, 2);
                        } else {
                            ToastUtils.showToast(VideoPlayActivity.this, "视频地址获取失败", Toast.LENGTH_SHORT);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        if (line == 1 && lectureId == int_id) {
                            requestVideoUrl(lectureId, 2);
                        }
                    }
                });
    }

    private void startPlay(String path) {
        // played is set before preparation finishes, so leaving the screen right away still saves
        // progress.
        played = true;
        mVideoView.setVideoPath(path);
        mVideoView.start();
    }

    /**
     * 换讲前重置本讲的观看时长和线路
     */
    public void resetChangedata() {
        // Clearing the watch time keeps the next tongji report to the new lecture only.
        mVideoView.resetWatchTime();
        videoLine = 1;
    }

    public void resetSpeed() {
        playSpeed = 1f;
        speedView.setText(playSpeed + "X");
    }

    public void rollPinnerListView() {
        videoPager.scrollToCurrent();
    }

    /**
     * 播放统计：经 VideoHelper 交给登记的班级视频回调（班级模块据此记下这节课的观看记录）
     */
    public void tongji() {
        // Watch time is kept in milliseconds and sent as whole seconds by integer division; for
        // example, 95500 becomes 95.
        if (int_id > 0) {
            VideoHelper.videoTongjiCallback(1, sku, courseId, int_id, (int) (mVideoView.getWatchTime() / 1000));
        }
    }

    /**
     * 记下当前讲的播放记录（首页“继续学习”）
     */
    public void SaveVideoState(long position) {
        if (int_id <= 0) {
            return;
        }
        // If the lecture is not stored, lsuu and lsvu are saved as null while the rest of the
        // record is still written.
        Video.Lecture lecture = videoListDao.getLecture(this, int_id);
        PlayRecords record = new PlayRecords();
        record.setId1(int_id);
        record.setDicCodeId(diccodeId);
        record.setCourseId(courseId);
        record.setVideoName(videoName);
        record.setLsuu(lecture == null ? null : lecture.getLsUuId());
        record.setLsvu(lecture == null ? null : lecture.getLsVideoId());
        record.setPlay_progress(position);
        PlayRecordsDao.getInstance().savePlayRecord(this, record);
    }

    /**
     * 切到目录页
     */
    public void showStudy() {
        listPage.setVisibility(View.VISIBLE);
        answerPage.setVisibility(View.GONE);
    }

    /**
     * 非会员点会员视频：提示开通会员
     */
    public void showVipCoursePopwindow() {
        // Playback is paused and stays paused when the popup closes; nothing here resumes it.
        mVideoView.pause();
        View content = LayoutInflater.from(this).inflate(R.layout.pop_video_vip, null);
        vipCoursePopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        content.findViewById(R.id.tv_vip_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoUtils.getInstance().sendBroadcastMenu(VideoPlayActivity.this, 6, null, null);
                vipCoursePopup.dismiss();
            }
        });
        vipCoursePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 纠错、吐槽：提交后当天次数加一（功能栏据此一天限三次）
     */
    public void showComplainPop() {
        View content = LayoutInflater.from(this).inflate(R.layout.pop_video_complain, null);
        final EditText input = (EditText) content.findViewById(R.id.et_complain);
        complainPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        content.findViewById(R.id.tv_complain_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // Blank or whitespace-only input shows a toast and leaves the popup open.
                if (text.isEmpty()) {
                    ToastUtils.showToast(VideoPlayActivity.this, "请输入内容", Toast.LENGTH_SHORT);
                } else {
                    submitComplain(text);
                }
            }
        });
        complainPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void submitComplain(String content) {
        // Captured as a final local so the callback writes the counter for the user who submitted,
        // even if onResume re-reads userVideoInfo in the meantime.
        final int userId = userVideoInfo.getUserId();
        ApiServiceFactory.getVideoService(this).collectFeedback(VideoUtils.getInstance().getAppType(this), sku, courseId, userId,
                1, 1, content, 1, CommonUtils2.getAppVersionName(this), CommonUtils2.getPhoneModel(), CommonUtils2.getOsVersion(), "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModle>() {
                    @Override
                    public void accept(BaseModle model) throws Exception {
                        // A non-zero state shows the server's stateInfo and leaves both the
                        // counter and the popup unchanged.
                        if (model.getState() != 0) {
                            ToastUtils.showToast(VideoPlayActivity.this, model.getStateInfo(), Toast.LENGTH_SHORT);
                            return;
                        }
                        // The counter is stored under userId, and its time under userId plus
                        // "date"; for user 42 the keys are 42 and 42date. If the stored time is
                        // not today the count restarts, so the first submission of a day stores 1.
                        long date = SharedPrefUtils.getLong(VideoPlayActivity.this, userId + "date", 0);
                        int count = CommonUtils2.isSameDay(date) ? SharedPrefUtils.getInt(VideoPlayActivity.this, userId + "", 0) : 0;
                        SharedPrefUtils.putInt(VideoPlayActivity.this, userId + "", count + 1);
                        SharedPrefUtils.putLong(VideoPlayActivity.this, userId + "date", System.currentTimeMillis());
                        ToastUtils.showToast(VideoPlayActivity.this, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT);
                        complainPopup.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        ToastUtils.showToast(VideoPlayActivity.this, getString(R.string.ssx_no_net), Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * 缓存：宿主要求先登录时未登录的去登录，不许缓存时提示，否则打开缓存弹窗
     */
    public void download() {
        // The login check comes first, so isAllowDownload is only consulted for a logged-in user
        // or when login is not required.
        if (userVideoInfo.getUserId() <= 0 && userVideoInfo.isLoginOfDownload()) {
            VideoUtils.getInstance().sendBroadcastMenu(this, 1, null, null);
        } else if (!userVideoInfo.getIsAllowDownload()) {
            ToastUtils.showToast(this, "该课程暂不支持缓存", Toast.LENGTH_SHORT);
        } else {
            // A new popup is built on every call. onClick handles the popup's close, cache-manager
            // and path ids through downloadPopup, so those clicks need a popup created here.
            downloadPopup = new DownloadPopup(this, this, "VideoPlay", rootView, sku);
            downloadPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tab_list) {
            showStudy();
        } else if (id == R.id.tv_tab_answer) {
            listPage.setVisibility(View.GONE);
            answerPage.setVisibility(View.VISIBLE);
        } else if (id == R.id.pop_close_fl) {
            downloadPopup.dismiss();
        } else if (id == R.id.po_down_hcgl) {
            startActivity(new Intent(this, NewHasCacheActivity.class));
        } else if (id == R.id.pop_down_choosepath_tv) {
            downloadPopup.showChoosePathPopup(rootView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // User info is re-read each time the activity returns to the foreground, and the pager
        // refreshes from it; courseId, diccodeId and sku keep their values from onCreate.
        userVideoInfo = UserVideoInfoDao.getInstance().getUserVideoInfo(this);
        videoPager.refreshUserInfo();
    }

    /**
     * 离开时保存本讲的进度并报播放统计（播放过才保存）
     */
    @Override
    protected void onPause() {
        // Only runs after startPlay; the player is paused before its watch time is read for the
        // save and the report.
        if (played) {
            mVideoView.pause();
            videoPager.saveProgress(mVideoView.getWatchTime());
            tongji();
            played = false;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        // The pager's promo timer and playback are stopped here so that neither outlives the
        // activity.
        videoPager.stopPromoTimer();
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
