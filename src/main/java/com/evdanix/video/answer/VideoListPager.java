/*
 * Builds and runs the lecture list page of the video player. It reads a course's chapters and
 * lectures through CourseDao and flattens them into one list, whose positions LectureAdapter draws
 * as chapter headers or lecture rows. Row taps become playback on the hosting VideoPlayActivity,
 * and the context must be that activity because it is cast to it throughout. The fields lectures,
 * chapterStartPositions, chapterNames, lectureCount and currentPosition link loading, drawing and
 * clicking, and createView must run before anything else reads them. A promotion poster and text
 * strip, shown only to non-VIP users, are animated by a Timer that posts to a Handler.
 */
package com.evdanix.video.answer;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.video.AppResources;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.base.BaseView;
import com.evdanix.video.bean.PlayState;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.config.VideoConstants;
import com.evdanix.video.db.CourseDao;
import com.evdanix.video.db.DownloadDao;
import com.evdanix.video.db.LectureRecordDao;
import com.evdanix.video.db.UploadDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.utils.ImageLoader;
import com.evdanix.video.utils.ToastUtils;
import com.evdanix.video.utils.CommonUtils2;
import com.evdanix.video.utils.SharedPrefUtils;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.video.utils.UploadServiceManager;
import com.evdanix.video.videoplay.DisplayUtils;
import com.evdanix.video.view.PinnedSectionListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoListPager extends BaseView {
    private Video.Course course;
    private List<Video.Chapters> chapters;
    /**
     * Adapter positions index this list directly; in chapter mode each chapter's header slot holds
     * a copy of that chapter's first lecture, so lectures.size() equals the adapter count.
     */
    public List<Video.Lecture> lectures;
    /**
     * Entry i is the adapter position of chapter i+1's header; the last entry is one past the end
     * of the list, so position 0 is the only header not recorded here.
     */
    public List<Integer> chapterStartPositions;
    public List<String> chapterNames;
    public List<String> titles;
    public DownloadDao downloadDao;
    /**
     * Counts real lectures only, not header copies; in chapter mode getCount adds
     * chapterNames.size() to it.
     */
    public int lectureCount;
    /**
     * Adapter position of the lecture now playing, which is highlighted in the list and not
     * clickable again.
     */
    public int currentPosition;
    public String videoId;

    private ImageView noNetImage;
    private View rootView;
    private ListView listView;
    public LectureAdapter adapter;
    private SimpleDraweeView xnPoster;
    private SimpleDraweeView xnLine;
    private Animator imageAnimator;
    //视频深用户信息
    private UserVideoInfo userVideoInfo;
    private Timer promoTimer;
    private TimerTask promoTimerTask;
    // 限制用户点击|双击进这个课程详情界面
    private long lastClickTime = 0;
    /**
     * Seconds between poster animations, read from online config; 0 means the animation is not
     * repeated.
     */
    private int xnTime = 0;

    private boolean scrollFlag = true;    //软广滑动时是否已经显示了一半的标志位
    private boolean xnShowing = false;    //软广是否已经显示了的标志位

    public VideoListPager(Context context) {
        super(context);
    }

    /**
     * 重新读取课程的各章（含各章的讲）
     */
    public void refreshChapters() {
        // Depends on userVideoInfo, so initUserInfo or setUserVideoInfo must have run first.
        chapters = CourseDao.getInstance().getVideo(context, userVideoInfo).getChapters();
    }

    @Override
    public View createView() {
        // Must come before reload, because loadLectures and the adapter read userVideoInfo and
        // downloadDao.
        initUserInfo();
        imageAnimator = AnimatorInflater.loadAnimator(context, AppResources.AnimRes.xn_scale);
        rootView = View.inflate(context, AppResources.LayoutRes.viewpager_video2, null);
        listView = rootView.findViewById(AppResources.IdRes.lv_video);
        noNetImage = rootView.findViewById(AppResources.IdRes.iv_notnet);
        xnPoster = rootView.findViewById(AppResources.IdRes.sv_xn);
        xnLine = rootView.findViewById(AppResources.IdRes.sv_xn_line);

        // Both the poster and the text strip send the same menu broadcast with code 5, so either
        // can be tapped.
        xnPoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "video_xn_ziliao", "视频领取资料的点击次数");
                VideoUtils.getInstance().sendBroadcastMenu(context, 5, null, null);
            }
        });
        xnLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "video_xn_ziliao", "视频领取资料的点击次数");
                VideoUtils.getInstance().sendBroadcastMenu(context, 5, null, null);
            }
        });
        // The lists are created before reload because loadLectures clears them rather than
        // creating them.
        lectures = new ArrayList<>();
        chapterNames = new ArrayList<>();
        chapterStartPositions = new ArrayList<>();
        titles = new ArrayList<>();
        reload();
        return rootView;
    }

    /**
     * 刷新用户
     */
    public void refreshUserInfo() {
        // Does nothing until the adapter exists, that is, until loadLectures has got past the
        // no-network check; only the rows are redrawn and the flattened list is not rebuilt.
        if (adapter != null) {
            userVideoInfo = UserVideoInfoDao.getInstance().getUserVideoInfo(context);
            adapter.notifyDataSetChanged();
        }
    }

    public void reload() {
        refreshChapters();
        loadLectures();
    }

    /**
     * Rules run in order: save progress, warn on a mobile network, then gate type 1 lectures. A
     * gated tap returns before playLecture, so currentPosition stays on the old lecture.
     */
    public void onLectureClick(int position) {
        /*记录播放记录*/
        ((VideoPlayActivity) context).tongji();
        if (position < lectures.size()) {
            //更新视频播放进度
            saveProgress(((VideoPlayActivity) context).mVideoView.getWatchTime());
            if (CommonUtils2.isNetworkAvailable(context)) {
                String networkType = CommonUtils2.getActiveNetworkTypeName(context);
                if (!"WIFI".equals(networkType)) {
                    // The warning applies only when the "runoffgoon" preference is off and the
                    // tapped lecture's download state is not "true". The toast and pause do not
                    // end the method, so playLecture still runs unless a later check returns.
                    if (!SharedPrefUtils.getBoolean(context, "runoffgoon", false) && !downloadDao.getDownloadState(lectures.get(position).id).equals("true")) {
                        ToastUtils.showToast(context, context.getString(AppResources.StringRes.allow234_warn4), Toast.LENGTH_LONG);
                        ((VideoPlayActivity) context).mVideoView.pause();
                    }
                }
            }
            // A type 1 lecture plays only for a user with an id above 0 who is a VIP user.
            // Otherwise the position is stored under "playVipOtherPosition" so it can be picked up
            // later.
            if (userVideoInfo != null && lectures.get(position).getType() == 1) {
                if (userVideoInfo.getUserId() <= 0) {
                    SharedPrefUtils.putInt(context, "playVipOtherPosition", position);
                    VideoUtils.getInstance().sendBroadcastMenu(context, 1, null, null);
                    return;
                }
                if (!userVideoInfo.isVipUser()) {
                    SharedPrefUtils.putBoolean(context, "playVipVideoPop", true);
                    SharedPrefUtils.putInt(context, "playVipOtherPosition", position);
                    ((VideoPlayActivity) context).showStudy();
                    ((VideoPlayActivity) context).showVipCoursePopwindow();
                    return;
                }
            }
            playLecture(position);
        }
    }


    /**
     * Plays without the access checks of onLectureClick. It copies the lecture's id, name and
     * saved videoPosition into the activity, resets the activity's playback data and then starts
     * the video.
     */
    public void playLecture(int position) {
        // 直接播放
        this.currentPosition = position;
        Video.Lecture lecture = lectures.get(position);
        ((VideoPlayActivity) context).video_Id = String.valueOf(lecture.id);
        ((VideoPlayActivity) context).int_id = lecture.id;
        ((VideoPlayActivity) context).videoName = lecture.lectureName;
        ((VideoPlayActivity) context).lecture_Position = position;
        ((VideoPlayActivity) context).videoIndex = 0;
        ((VideoPlayActivity) context).video_position = lecture.videoPosition;
        // 播放前重置一些数据
        ((VideoPlayActivity) context).resetChangedata();
        ((VideoPlayActivity) context).playDuiaVideo(String.valueOf(lecture.id));
        ((VideoPlayActivity) context).rollPinnerListView();
        ((VideoPlayActivity) context).resetSpeed();
        // Redraws the list so the highlight moves to the new currentPosition before the list
        // scrolls to it.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        scrollToCurrent();
    }


    /**
     * 适当判断播放状态保存退出播放页时的视频进度，无论什么状态都统一调用此接口！！！
     */
    public void saveProgress(long sp) {
        if (currentPosition < lectures.size()) {
            Video.Lecture lecture = lectures.get(currentPosition);
            lecture.videoPosition = ((VideoPlayActivity) context).mVideoView.playPosition;
            Log.e("NewVideoPager", "saveUpdateVideo videoPosition:" + lecture.videoPosition + " vp:" + sp + " totalDuration：" + ((VideoPlayActivity) context).mVideoView.totalDuration);
            /**
             * 判断是否是完成的，如果是就将进度设置为100，否则就是默认的计算比率
             */
            if (SharedPrefUtils.getBoolean(context, "videoisComple", false)) {
                // The "videoisComple" flag forces 100% and is cleared at once, so it counts for
                // one save only.
                lecture.setProgress(100);
                SharedPrefUtils.putBoolean(context, "videoisComple", false);
            } else {
                if (((VideoPlayActivity) context).mVideoView.totalDuration != 0) {
                    lecture.setProgress((int) (100 * ((VideoPlayActivity) context).mVideoView.playPosition / ((VideoPlayActivity) context).mVideoView.totalDuration));
                }
            }
            ((VideoPlayActivity) context).mVideoView.playPosition = 0L;    //先将进度重置为0
            ((VideoPlayActivity) context).mVideoView.totalDuration = 0L;
            // Position and duration have just been zeroed so the next lecture starts from fresh
            // values.
            Log.e("NewVideoPager", "saveUpdateVideo progress:" + lecture.getProgress());
            ((VideoPlayActivity) context).uploadManager.saveUploadData(((VideoPlayActivity) context).course, lecture, sp,
                    userVideoInfo.getUserId(), userVideoInfo.getSkuId());
            // History is uploaded to the server only for a user id above 0; the local upload
            // record is saved in every case.
            if (userVideoInfo != null) {
                if (userVideoInfo.getUserId() > 0) {
                    UploadServiceManager.getInstance(context).uploadHistory(userVideoInfo.getUserId());
                }
            }
            ((VideoPlayActivity) context).SaveVideoState(VideoUtils.getInstance().getPlayPositionByProgress(lecture, lecture.getProgress()));
        }
    }

    /**
     * Rebuilds the flattened list from chapters, which refreshChapters must have filled. Example
     * for chapters with 3 and 2 lectures: lectures are [A1, A1, A2, A3, B1, B1, B2], header slots
     * are at 0 and 4, chapterStartPositions is [4, 7] and getCount is 5 + 2 = 7.
     */
    public void loadLectures() {
        //将各章节的标志位,各章节中的视频个数重置
        lectureCount = 0;
        chapterStartPositions.clear();
        chapterNames.clear();
        lectures.clear();
        if (noNetImage != null) {
            noNetImage.setVisibility(View.GONE);
        }
        if (userVideoInfo.isShowChapterName()) {
            for (int i = 0; i < chapters.size(); i++) {
                if (null != chapters.get(i).lectures)
                    lectureCount += chapters.get(i).lectures.size();
                // i + 1 + lectureCount counts the i + 1 headers so far plus every lecture so far,
                // which is where the next chapter's header will sit.
                chapterStartPositions.add(i + 1 + lectureCount);
                chapterNames.add("第" + (i + 1) + "章：" + chapters.get(i).chapterName);
                if (userVideoInfo != null && userVideoInfo.isShowChapterName() && null != chapters.get(i).lectures && chapters.get(i).lectures.size() > 0) {
                    // The first lecture is added twice: this copy fills the header slot, so
                    // lectures.get(position) on a header gives that chapter's id to the adapter.
                    lectures.add(chapters.get(i).lectures.get(0));
                }
                if (null != chapters.get(i).lectures && chapters.get(i).lectures.size() > 0)
                    lectures.addAll(chapters.get(i).lectures);
            }
        } else {
            // Without chapter names only one chapter's lectures are listed, and no header rows or
            // start positions are recorded.
            Video.Chapters chapter = CourseDao.getInstance().getChapter(context, userVideoInfo);
            List<Video.Lecture> lectureList = chapter.getLectures();
            if (null != lectureList) {
                lectures.addAll(lectureList);
                lectureCount = lectures.size();
            }
        }
        // 判断是否有网络，判断是否已经有缓存了，如果没有缓存就是无网络，将图标显示，如果有缓存或者有网络
        // 界面都显示正常的界面
        if (!CommonUtils2.isNetworkAvailable(context) && lectures.size() <= 0) {
            noNetImage.setVisibility(View.VISIBLE);
        } else {
            noNetImage.setVisibility(View.GONE);
            videoId = ((VideoPlayActivity) context).get_VideoId();
            // The loop does not stop at the first match. In chapter mode the header copy and the
            // real row share an id, and the last match wins, so currentPosition lands on the row
            // and not on its header.
            for (int i = 0; i < lectures.size(); i++) {
                if (videoId.equals(String.valueOf(lectures.get(i).id))) {
                    currentPosition = i;
                    ((VideoPlayActivity) context).lecture_Position = i;
                }
            }
            ((VideoPlayActivity) context).uploadVideoLecture(lectures);
            // The adapter is created once and reused, since it reads the shared lists on every
            // draw.
            if (adapter == null) {
                adapter = new LectureAdapter();
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            scrollToCurrent();//打开单章页面自动定位到当前视频位置

            // 获取课程详情数据
            course = CourseDao.getInstance().getCourse(context, ((VideoPlayActivity) context).diccodeId, ((VideoPlayActivity) context).courseId);
            // The click and scroll listeners are set again on each reload and replace the previous
            // ones.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (null != userVideoInfo) {
                        if (userVideoInfo.isShowChapterName()) {
                            //当前进度视频和所有章节点击都是无效的
                            if (currentPosition == position || position == 0) {
                                return;
                            } else {
                                for (int i = 0; i < chapterStartPositions.size(); i++) {
                                    if (chapterStartPositions.get(i) == position) {
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    long currentClickTime = System.currentTimeMillis();
                    // Taps less than 2000 ms after the last accepted tap are rejected with a
                    // toast; rejected taps do not reset the timer.
                    if (currentClickTime - lastClickTime < 2000) {
                        ToastUtils.showToast(context, "别着急，别点那么快...", Toast.LENGTH_SHORT);
                        return;
                    }
                    lastClickTime = currentClickTime;
                    // The flag is keyed by the tapped lecture's course id and cleared before the
                    // access checks run.
                    SharedPrefUtils.putBoolean(context, "study" + lectures.get(position).getCourseId(), false);
                    onLectureClick(position);
                }
            });
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {

                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The strip is considered only once the list has scrolled off its first item
                    // and the last item is in view.
                    if (firstVisibleItem != 0) {
                        if ((firstVisibleItem + visibleItemCount) == totalItemCount) { //滑动到底部
                            if (xnShowing && !userVideoInfo.isVipUser()) {
                                View bottomView = listView.getChildAt(listView.getChildCount() - 1);
                                // The last child's bottom must line up with the list's height, so
                                // the list is fully scrolled and not just showing part of the last
                                // row.
                                if (null != bottomView && bottomView.getBottom() == listView.getHeight()) {
                                    if (scrollFlag) {
                                        xnLine.setVisibility(View.VISIBLE);
                                        handler.sendEmptyMessageDelayed(2, 2000);
                                    }
                                    // Cleared so that repeated onScroll calls at the bottom do not
                                    // show the strip again; it is set back to true only after
                                    // scrolling away from the end.
                                    scrollFlag = false;
                                }
                            }
                        } else {
                            scrollFlag = true;
                        }
                    }
                }
            });
        }
    }


    /**
     * Selects one row above the current one so it stays in view, for example a header just before
     * the first lecture of a chapter. The check for a value above 0 keeps setSelection from
     * getting -1.
     */
    public void scrollToCurrent() {
        if (adapter != null && currentPosition > 0) {
            listView.setSelection(currentPosition - 1);
        }
    }

    private void initUserInfo() {
        userVideoInfo = UserVideoInfoDao.getInstance().getUserVideoInfo(context);
        // The download DAO comes from the host activity and is shared with it.
        downloadDao = ((VideoPlayActivity) context).downLoadVideoDao;
    }

    /**
     * View type 0 is a chapter header and type 1 a lecture row. Outside chapter mode every
     * position is type 1, so no header appears.
     */
    private class LectureAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSection {
        private LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public LectureAdapter() {

        }

        @Override
        public int getCount() {
            if (userVideoInfo != null) {
                if (userVideoInfo.isShowChapterName()) {
                    // Example: 5 lectures in 2 chapters give 7 rows, matching lectures.size()
                    // because of the header copies.
                    return lectureCount + chapterNames.size();
                } else {
                    return lectureCount;
                }
            } else {
                return lectureCount;
            }

        }

        @Override
        public int getItemViewType(int position) {
            if (userVideoInfo != null) {
                if (userVideoInfo.isShowChapterName()) {
                    // Position 0 is always the first chapter's header; the others are found in
                    // chapterStartPositions.
                    if (position == 0) {
                        return 0;
                    } else {
                        for (int i = 0; i < chapterStartPositions.size(); i++) {
                            if (position == chapterStartPositions.get(i)) {
                                return 0;
                            }
                        }
                        return 1;
                    }
                } else {
                    return 1;
                }
            } else {
                return 1;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TitleViewHolder titleVH = null;
            LectureViewHolder vh = null;
            int type = getItemViewType(position);
            // Views are recycled per view type, so a convertView always carries the holder that
            // matches type.
            if (convertView == null) {
                switch (type) {
                    case 0:     //显示标题
                        titleVH = new TitleViewHolder();
                        convertView = inflater.inflate(AppResources.LayoutRes.videopager_title_lv_item, parent, false);
                        titleVH.title = convertView.findViewById(AppResources.IdRes.tv_video_title);
                        titleVH.chapterIcon = convertView.findViewById(AppResources.IdRes.iv_show_chapter);
                        convertView.setTag(titleVH);
                        break;
                    case 1:
                        vh = new LectureViewHolder();
                        convertView = inflater.inflate(AppResources.LayoutRes.lv_videopager_item, parent, false);
                        vh.title = convertView.findViewById(AppResources.IdRes.tv_video_title);
                        vh.statusIcon = convertView.findViewById(AppResources.IdRes.iv_show);
                        vh.cacheState = convertView.findViewById(AppResources.IdRes.tv_show_videoCacheState);
                        vh.lengthText = convertView.findViewById(AppResources.IdRes.tv_videolist_timelength);
                        vh.studyNumText = convertView.findViewById(AppResources.IdRes.tv_videolist_pernum);
                        vh.progressText = convertView.findViewById(AppResources.IdRes.tv_videolist_progress);
                        vh.paddingPoint = convertView.findViewById(AppResources.IdRes.iv_padding_point);
                        convertView.setTag(vh);
                        break;
                }
            } else {
                switch (type) {
                    case 0:
                        titleVH = (TitleViewHolder) convertView.getTag();
                        break;
                    case 1:
                        vh = (LectureViewHolder) convertView.getTag();
                        break;
                }
            }
            switch (type) {
                case 0:
                    if (position == 0) {
                        titleVH.title.setText(chapterNames.get(0));
                    } else {
                        for (int i = 0; i < chapterStartPositions.size(); i++) {

                            if (position == chapterStartPositions.get(i)) {
                                // The header at chapterStartPositions.get(i) belongs to chapter
                                // i+1, hence the offset into chapterNames.
                                titleVH.title.setText(chapterNames.get(i + 1));
                            }
                        }
                    }
                    // The chapter-finished icon shows only for a user id above 0 with a stored
                    // chapter state where isSeeFinish is 1; the chapter id comes from the header's
                    // copied lecture.
                    if (userVideoInfo.getUserId() > 0) {        //有ID时显示
                        if (position < lectures.size()) {
                            PlayState.PlayStateChapterByUser playStateChapter = LectureRecordDao.getInstance().getChapterPlayState(context, lectures.get(position).getChapterId());

                            if (null != playStateChapter && playStateChapter.getIsSeeFinish() == 1) {
                                titleVH.chapterIcon.setVisibility(View.VISIBLE);
                            } else {
                                titleVH.chapterIcon.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        titleVH.chapterIcon.setVisibility(View.GONE);

                    }
                    break;
                case 1:
                    if (position < lectures.size()) {
                        UploadBean uploadBean = UploadDao.getInstance().getUploadBean(lectures.get(position).getId(), userVideoInfo.getUserId(), context);
                        vh.title.setText(lectures.get(position).lectureName);

                        // Icon order: the playing row gets the playing icon, a row whose upload
                        // record has isFinish 1 gets the finished icon, and any other row,
                        // including one with no record, gets the unfinished icon.
                        if (position == currentPosition) {
                            vh.statusIcon.setVisibility(View.VISIBLE);
                            vh.statusIcon.setImageResource(AppResources.DrawableRes.xiazai_4_3x);
                            vh.title.setTextColor(context.getResources().getColor(AppResources.ColorRes.videolist_section_name_ing_tv_color));
                        } else {
                            vh.title.setTextColor(context.getResources().getColor(AppResources.ColorRes.videolist_section_name_tv_color));
                            vh.statusIcon.setVisibility(View.VISIBLE);
                            if (uploadBean != null) {

                                if (uploadBean.getIsFinish() == 1) {
                                    vh.statusIcon.setImageResource(AppResources.DrawableRes.xiazai_1_3x);
                                } else {

                                    vh.statusIcon.setImageResource(AppResources.DrawableRes.xiazai_2_3x);
                                }

                            } else {

                                vh.statusIcon.setImageResource(AppResources.DrawableRes.xiazai_2_3x);
                            }
                        }
                        boolean isVipCourse;
                        // When defaultEnvironment is 2 every course counts as VIP, and the shared
                        // userVideoInfo is marked as a VIP course as a side effect; otherwise a
                        // course of any type other than 0 counts as VIP.
                        if (VideoConstants.defaultEnvironment == 2) {
                            userVideoInfo.setIsVipCourse(1);
                            isVipCourse = true;
                        } else {
                            isVipCourse = course != null && course.getType() != 0;
                        }
                        // The trial label is shown for type 0 lectures in a VIP course when the
                        // user is not a VIP user. The download check below can then replace it.
                        if (lectures.get(position).getType() == 0 && !userVideoInfo.isVipUser() && isVipCourse) {
                            vh.cacheState.setVisibility(View.VISIBLE);
                            vh.cacheState.setTextColor(context.getResources().getColor(AppResources.ColorRes.videolist_section_shiting_tv_color));
                            vh.cacheState.setText("试听");
                        } else {
                            vh.cacheState.setVisibility(View.INVISIBLE);
                        }
                        // Only lectures with a download record change the label: "true" shows
                        // cached and "false" shows downloading. Any other state leaves the label
                        // set by the trial check.
                        if (downloadDao.exists(lectures.get(position).id)) {
                            String state = downloadDao.getDownloadState(lectures.get(position).id);
                            if (state.equals("true")) {
                                vh.cacheState.setVisibility(View.VISIBLE);
                                vh.cacheState.setTextColor(context.getResources().getColor(AppResources.ColorRes.video_state_yilixian_bg));
                                vh.cacheState.setText("已缓存");
                            } else if (state.equals("false")) {
                                vh.cacheState.setVisibility(View.VISIBLE);
                                vh.cacheState.setTextColor(context.getResources().getColor(AppResources.ColorRes.video_state_dowing_bg));
                                vh.cacheState.setText("下载中");
                            } else {
                                if (vh.cacheState.getVisibility() == View.INVISIBLE) {
                                    vh.cacheState.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(lectures.get(position).getVideoLength())) {
                            // A length that already has a colon is shown as given. Otherwise it is
                            // taken as whole seconds, so "125" becomes 125000 ms for
                            // formatDuration; a non-numeric value without a colon makes parseLong
                            // throw.
                            if (lectures.get(position).getVideoLength().contains(":")) {
                                vh.lengthText.setText(lectures.get(position).getVideoLength() + "时长");
                            } else {
                                vh.lengthText.setText(DisplayUtils.formatDuration(Long.parseLong(lectures.get(position).getVideoLength()) * 1000) + "时长");
                            }
                        }
                        // A study count of 0 hides both the count and the dot separating it from
                        // the progress text.
                        if (lectures.get(position).getStudyNum() == 0) {
                            vh.studyNumText.setVisibility(View.GONE);
                            vh.paddingPoint.setVisibility(View.GONE);
                        } else {
                            vh.studyNumText.setVisibility(View.VISIBLE);
                            vh.paddingPoint.setVisibility(View.VISIBLE);
                            vh.studyNumText.setText(lectures.get(position).getStudyNum() + "人学习");
                        }
                        int progress = lectures.get(position).getProgress();
                        // Progress 0 shows as not studied; any other value, from saveProgress or
                        // loaded data, shows as a percentage.
                        if (progress == 0) {
                            vh.progressText.setText("未学习");
                        } else {
                            vh.progressText.setText("播放至" + progress + "%");
                        }
                    }
                    break;
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not a lecture; the click handler indexes lectures by
            // position.
            return position;
        }

        @Override
        public boolean isItemViewTypePinned(int itemPosition) {      //判断指定位置的子项是否需要被固定到标题之下，而不被滚动消失
            // True only for the argument 0, which is the value getItemViewType returns for header
            // rows.
            return (itemPosition == 0);
        }
    }

    private class TitleViewHolder {
        TextView title;
        ImageView chapterIcon;
    }

    private class LectureViewHolder {
        TextView title;
        ImageView statusIcon;
        TextView cacheState;
        TextView lengthText;//时长
        TextView studyNumText;              //多少人学习
        TextView progressText;              //观看进度
        ImageView paddingPoint;             //学习人数和进度点
    }

    //视频深VIP用户信息
    public void setUserVideoInfo(UserVideoInfo userVideoInfo) {
        this.userVideoInfo = userVideoInfo;
    }

    /**
     * 返回结果是xnTime时间间隔循环调用UI变化动画&UI展示时间
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:     //循环动画是定时间隔一直变化的
                    // Message 1 replays the same animator on the poster each time the timer fires.
                    imageAnimator.setTarget(xnPoster);
                    imageAnimator.setInterpolator(new DecelerateInterpolator());
                    imageAnimator.start();
                    break;
                case 2:     //隐藏软广文字条
                    xnLine.setVisibility(View.GONE);
                    break;
            }
        }
    };

    //显示软广
    public void showXnPromo(String url) {
        // Non-VIP users only. The image is loaded from url and the interval comes from the
        // "video_xn_time" online config in seconds. A non-numeric value makes Integer.valueOf
        // throw.
        if (!userVideoInfo.isVipUser()) {
            xnPoster.setVisibility(View.VISIBLE);
            xnLine.setVisibility(View.VISIBLE);
            ImageLoader.load(context, xnPoster, url);
            String timeStr = OnlineConfigAgent.getInstance().getConfigParams(context, "video_xn_time");
            if (TextUtils.isEmpty(timeStr)) {
                xnTime = 0; //不同滚动
            } else {
                xnTime = Integer.valueOf(timeStr);
            }
            // xnTime must be set before the timer starts, because startPromoTimer reads it to
            // schedule the animation.
            startPromoTimer();
            xnShowing = true;
            // The strip is shown at first and hidden 2000 ms later by message 2; the scroll
            // listener can show it again.
            handler.sendEmptyMessageDelayed(2, 2000);
        }
    }

    /**
     * 启动软广动画
     */
    public void startPromoTimer() {
        // Any running timer is cancelled first, so repeated calls never leave two timers posting
        // animations.
        if (null != promoTimer && null != promoTimerTask) {
            promoTimer.cancel();
            promoTimerTask.cancel();
            promoTimer = null;
            promoTimerTask = null;
        }
        // Only acts while the poster is visible. A user who has become VIP has the poster and
        // strip hidden instead of a new timer.
        if (xnPoster.getVisibility() == View.VISIBLE) {
            if (userVideoInfo.isVipUser()) {
                xnPoster.setVisibility(View.GONE);
                xnLine.setVisibility(View.GONE);
            } else {
                promoTimer = new Timer();
                promoTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(1);
                    }
                };
                if (xnTime > 0) {
                    // Delay and period are both xnTime seconds: with xnTime 5 the first animation
                    // runs after 5000 ms and then every 5000 ms. With xnTime 0 a timer is created
                    // but nothing is scheduled.
                    promoTimer.schedule(promoTimerTask, xnTime * 1000, xnTime * 1000);    //每隔xnTime秒通知系统去更新动画
                }
            }
        }
    }

    /**
     * Cancels and clears both objects. Once they are cleared, further calls do nothing, and
     * startPromoTimer can create new ones.
     */
    public void stopPromoTimer() {
        if (null != promoTimer && null != promoTimerTask) {
            promoTimer.cancel();
            promoTimerTask.cancel();
            promoTimer = null;
            promoTimerTask = null;
        }
    }
}
