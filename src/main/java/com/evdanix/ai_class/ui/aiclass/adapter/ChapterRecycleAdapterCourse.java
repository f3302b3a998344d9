/*
 * Lists the courses of one chapter in a RecyclerView, adding a purchase header row when the
 * chapter is not bought and always ending with a footer row. Rows are built from the held
 * ChapterBean, while maps of watch records, downloads, per-user schedule info and homework decide
 * each row's progress badge, courseware icon and homework button. Every setter and updateData
 * swaps the held data and then calls notifyDataSetChanged, so all rows are rebound. Taps do no
 * work in the adapter itself; each one posts a ChapterPlayEvent through EventBusHelper carrying
 * the course or chapter, an action code and the course type.
 */
package com.evdanix.ai_class.ui.aiclass.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.HomeWorkEntity;
import com.evdanix.ai_class.entity.ScheduleUserInfoBean;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.ui.aiclass.other.ChapterPlayEvent;
import com.evdanix.ai_class.ui.aiclass.other.WaveProgressView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

public class ChapterRecycleAdapterCourse extends RecyclerView.Adapter {
    /**
     * May be null; then getItemCount is 0 and bindCourseHolder returns early. Its course list and
     * isChapterIsBuy flag drive the row count, the view types and the position-to-course mapping.
     */
    private ChapterBean chapter;
    /**
     * Watch records keyed by course id boxed as Integer; the constructor stores the caller's map
     * object, and setVideoRecordings and updateData later clear and refill that same object.
     */
    private Map<Integer, VideoRecordingBean> videoRecordings = new HashMap<>();
    /**
     * Download states keyed by course id boxed as Long, read only by bindDownloadIcon.
     */
    private Map<Long, TextDownBean> downloads = new HashMap<>();
    /**
     * Per-user schedule info keyed by course UUID, filled only through updateData; when an entry
     * exists, bindProgress uses its watch percentage instead of the local watch record.
     */
    private Map<String, ScheduleUserInfoBean> userInfos = new HashMap<>();
    /**
     * Homework keyed by course id boxed as Integer, filled only through updateData; an entry's
     * presence decides the homework button in one branch of bindHomeworkVisibility.
     */
    private Map<Integer, HomeWorkEntity> homeWorks = new HashMap<>();

    /**
     * Passed unchanged into every ChapterPlayEvent this adapter posts.
     */
    private int courseType;

    /**
     * Maps are kept by reference, not copied; userInfos and homeWorks stay empty until updateData
     * supplies non-empty maps.
     */
    public ChapterRecycleAdapterCourse(ChapterBean chapter, Map<Integer, VideoRecordingBean> videoRecordings, Map<Long, TextDownBean> downloads, int courseType) {
        this.chapter = chapter;
        this.videoRecordings = videoRecordings;
        this.downloads = downloads;
        this.courseType =  courseType;
    }


    /**
     * View type 1 is the footer and 2 is the header; any other value gives a course row. The
     * header uses the two-argument constructor, which binds only the buy area, while footer rows
     * reuse the full constructor but are never bound past the first check in bindCourseHolder.
     */
    public CourseViewHolder createCourseHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.ai_item_lesson_footer_layout, parent, false);
            return new CourseViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.ai_item_lesson_header_layout, parent, false);
            return new CourseViewHolder(view, 0);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.ai_item_lesson_layout_new2, parent, false);
            return new CourseViewHolder(view);
        }
    }

    /**
     * Example: an unbought chapter with 3 courses has 5 items, so position 0 is the header (2), 4
     * is the footer (1) and 1 to 3 are courses (0).
     */
    @Override
    public int getItemViewType(int position) {
        if (chapter != null && CommonUtils.isNotEmpty(chapter.getCourseList())) {
            if (!chapter.isChapterIsBuy()) {
                if (position == 0) {
                    return 2;
                } else if (position == getItemCount() - 1) {
                    return 1;
                }
            } else {
                // A bought chapter has no header, so the footer sits at index size; with 3
                // courses, position 3 is the footer and 0 to 2 are courses.
                if (position == chapter.getCourseList().size()) {
                    return 1;
                }
            }
        }
        // A null chapter or empty list also lands here, but getItemCount is then 0, so no row
        // asks.
        return 0;
    }

    /**
     * Checks run in order: footer, missing chapter, header, then course row. A course row sets
     * each visibility in both branches of its checks because a recycled holder still shows the
     * last row it held.
     */
    public void bindCourseHolder(CourseViewHolder holder, int position) {
        //footer
        if (getItemViewType(position) == 1) {
            return;
        }
        if (chapter == null){
            return;
        }
        if (getItemViewType(position) == 2){
            // A header tap posts action code 4 with the whole chapter and no course.
            ClickHelper.bindClick(holder.buyLayout, new BaseContract.ILogger() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.post(new ChapterPlayEvent(chapter, 4,courseType));
                }
            });

            return;
        }
        final CourseBean course = getCourse(position);
        // The lock shows only when courseUnlock is exactly "1"; null, empty or any other value
        // hides it.
        if (CommonUtils.isNotEmpty(course.getCourseUnlock())) {
            if ("1".equals(course.getCourseUnlock())) {
                holder.lockView.setVisibility(View.VISIBLE);
            } else {
                holder.lockView.setVisibility(View.GONE);
            }
        } else {
            holder.lockView.setVisibility(View.GONE);
        }
        holder.lessonName.setText(course.getCourseName());

        if (CommonUtils.isNotEmpty(course.getCourseDate())) {
            holder.timeText.setVisibility(View.VISIBLE);
            // The course date is parsed as yyyy-MM-dd, formatted by DateUtils, then joined with
            // "·" and the start-end times. When there is no date the view goes INVISIBLE, which
            // keeps its layout space, unlike GONE.
            holder.timeText.setText(DateUtils.formatDate(DateUtils.parse(course.getCourseDate(), "yyyy-MM-dd")) + "·" + course.getCourseStartTime() + "-" + course.getCourseEndTime());
        } else {
            holder.timeText.setVisibility(View.INVISIBLE);
        }

        // Clears the previous row's fill; showProgress's 0 and -1 branches never call setProgress,
        // so they rely on this reset.
        holder.progressView.setProgress(0);

        // A course whose unlock flag is "1" plays even when unbought. Otherwise an unbought course
        // shows an upgrade toast, and a live course (play type 1) with status 1 shows a
        // not-started toast, before play is posted with action code 0.
        ClickHelper.bindClick(holder.contentLayout, new BaseContract.ILogger() {
            @Override
            public void onClick(View v) {
                if ("1".equals(course.getCourseUnlock())) {
                    EventBusHelper.post(new ChapterPlayEvent(course, chapter, 0,courseType));
                } else {
                    if (!course.getCourseIsBuy()) {
                        ToastHelper.show("升级班型后才能观看");
                    } else {
                        if (course.getPlayType() == 1 && course.getCourseStatus() == 1) {
                            ToastHelper.show("还没有开课哦");
                        } else {
                            EventBusHelper.post(new ChapterPlayEvent(course, chapter, 0,courseType));
                        }
                    }
                }
            }
        });

        // Unbought courses get no play button, resource bar or progress badge.
        if (!course.getCourseIsBuy()) {//未购买不显示资源
            holder.qBankLayout.setVisibility(View.GONE);
            holder.playLayout.setVisibility(View.GONE);
            holder.waveLayout.setVisibility(View.GONE);
        } else {
            holder.waveLayout.setVisibility(View.VISIBLE);
            holder.qBankLayout.setVisibility(View.VISIBLE);
            holder.playLayout.setVisibility(View.VISIBLE);
            holder.classTypeIcon.setVisibility(View.VISIBLE);
            //重置播放
            holder.playLayout.setBackgroundResource(R.drawable.ai_shape_radius_19_ai_class_list);
            holder.classTypeText.setTextColor(CommonUtils.getColor(R.color.cl_604830));

            // Play type 1 is a live lesson whose label and icon follow its status of 1, 2 or 3;
            // types 2 and 3 share the same video label and icon.
            if (course.getPlayType() == 1) {
                if (course.getCourseStatus() == 1) {
                    holder.classTypeText.setText("未开始");
                    holder.classTypeIcon.setVisibility(View.GONE);
                    holder.playLayout.setBackgroundResource(R.drawable.ai_shape_10dp_gray_bg);
                    holder.classTypeText.setTextColor(CommonUtils.getColor(R.color.cl_999999));
                } else if (course.getCourseStatus() == 2) {
                    holder.classTypeText.setText("直播");
                    ImageHelper.loadImage(holder.classTypeIcon, R.drawable.ai_v468_item_less_living);

                } else if (course.getCourseStatus() == 3) {
                    holder.classTypeText.setText("回放");

                    ImageHelper.loadImage(holder.classTypeIcon, Integer.valueOf(R.drawable.ai_v468_item_less_record));

                }
            } else if (course.getPlayType() == 2) {
                holder.classTypeText.setText("视频");
                ImageHelper.loadImage(holder.classTypeIcon, Integer.valueOf(R.drawable.ai_v468_item_less_video));
            } else if (course.getPlayType() == 3) {
                holder.classTypeText.setText("视频");
                ImageHelper.loadImage(holder.classTypeIcon, Integer.valueOf(R.drawable.ai_v468_item_less_video));

            }

            if (course.isHasPdf()) {
                holder.coursewareLayout.setVisibility(View.VISIBLE);
                // Only called when the courseware area is shown, so the icon is never updated for
                // hidden rows.
                bindDownloadIcon(holder, course);
            } else {
                holder.coursewareLayout.setVisibility(View.GONE);
            }
            //作业显示
            bindHomeworkVisibility(holder, course);

            //设置进度条的状态
            bindProgress(holder, course);

            // The recite area shows only when recite equals 1.
            if (course.getRecite() == 1) {
                holder.reciteLayout.setVisibility(View.VISIBLE);
            } else {
                holder.reciteLayout.setVisibility(View.GONE);
            }
            //全部不能看的化，则不需要此布局
            if (View.GONE == holder.coursewareLayout.getVisibility() &&
                    View.GONE == holder.workLayout.getVisibility() &&
                    View.GONE == holder.reciteLayout.getVisibility()) {
                holder.qBankLayout.setVisibility(View.GONE);
            }

            // Action codes posted by the resource buttons are 2 for homework, 1 for courseware, 0
            // for play and 3 for recite.
            ClickHelper.bindClick(holder.workLayout, new BaseContract.ILogger() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.post(new ChapterPlayEvent(course, chapter, 2,courseType));

                }
            });
            ClickHelper.bindClick(holder.coursewareLayout, new BaseContract.ILogger() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.post(new ChapterPlayEvent(course, chapter, 1,courseType));
                }
            });

            // Same purchase and not-started checks as the row tap, but without the unlock
            // shortcut.
            ClickHelper.bindClick(holder.playLayout, new BaseContract.ILogger() {
                @Override
                public void onClick(View v) {
                    if (!course.getCourseIsBuy()) {
                        ToastHelper.show("升级班型后才能观看");
                    } else {
                        if (course.getPlayType() == 1 && course.getCourseStatus() == 1) {
                            ToastHelper.show("还没有开课哦");
                        } else {
                            EventBusHelper.post(new ChapterPlayEvent(course, chapter, 0,courseType));
                        }
                    }
                }
            });
            ClickHelper.bindClick(holder.reciteLayout, new BaseContract.ILogger() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.post(new ChapterPlayEvent(course, chapter, 3,courseType));
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // One extra row for the footer when bought, two for header and footer otherwise; a null
        // chapter or empty course list gives 0, so an empty chapter shows neither.
        if (chapter != null && CommonUtils.isNotEmpty(chapter.getCourseList())) {
            return (chapter.isChapterIsBuy() ? chapter.getCourseList().size() + 1 : chapter.getCourseList().size() + 2);
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder comes from createCourseHolder, so the cast in onBindViewHolder always
        // holds.
        return createCourseHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCourseHolder((CourseViewHolder) holder, position);
    }


    /**
     * Swaps in the caller's map itself rather than refilling the held one, then rebinds every row.
     */
    public void setDownloads(Map<Long, TextDownBean> downloads) {
        this.downloads = downloads;
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the held map in place, so any other holder of that same map object sees
     * the new contents too.
     */
    public void setVideoRecordings(Map<Integer, VideoRecordingBean> videoRecordings) {
        this.videoRecordings.clear();
        this.videoRecordings.putAll(videoRecordings);
        notifyDataSetChanged();
    }


    /**
     * Each map is replaced only when the new one is non-null and non-empty; a null or empty
     * argument keeps the previous contents. The chapter is always replaced, even with null, and a
     * single notifyDataSetChanged rebinds everything at the end.
     */
    public void updateData(Map<String, ScheduleUserInfoBean> userInfos, Map<Integer, HomeWorkEntity> homeWorks, Map<Integer, VideoRecordingBean> videoRecordings, Map<Long, TextDownBean> downloads, ChapterBean chapter) {
        if (userInfos != null && userInfos.size() > 0) {
            if (this.userInfos == null) {
                this.userInfos = new HashMap<>();
            }
            this.userInfos.clear();
            this.userInfos.putAll(userInfos);
        }
        if (homeWorks != null && homeWorks.size() > 0) {
            if (this.homeWorks == null) {
                this.homeWorks = new HashMap<>();
            }
            this.homeWorks.clear();
            this.homeWorks.putAll(homeWorks);
        }
        if (videoRecordings != null && videoRecordings.size() > 0) {
            if (this.videoRecordings == null) {
                this.videoRecordings = new HashMap<>();
            }
            this.videoRecordings.clear();
            this.videoRecordings.putAll(videoRecordings);
        }

        if (downloads != null && downloads.size() > 0) {
            if (this.downloads == null) {
                this.downloads = new HashMap<>();
            }
            this.downloads.clear();
            this.downloads.putAll(downloads);
        }

        this.chapter = chapter;

        notifyDataSetChanged();
    }

    //更新课件的下载情况图片
    private void bindDownloadIcon(CourseViewHolder holder, CourseBean courseBean) {
        // Starts from the plain arrow because a recycled holder may still show another course's
        // downloading icon.
        int ai_v468_item_lesson_arror = R.drawable.ai_v468_item_lesson_arror;
        holder.coursewareIcon.setImageResource(ai_v468_item_lesson_arror);

        //更新文本下载展示
        TextDownBean down = downloads.get(new Long(courseBean.getCourseId()));
        // Any entry whose state is not 1 shows the downloading icon; no entry, or state 1, keeps
        // the arrow.
        if (down != null && down.getDownState() != 1) {
            ImageHelper.loadImage(holder.coursewareIcon, R.drawable.ai_v468_item_kejian_downing);
        }
    }

    private void bindHomeworkVisibility(CourseViewHolder holder, CourseBean courseBean) {
        // Two rules choose the homework button: when there is no base schedule course id or the AI
        // status is not 1, it needs a non-zero homework status and a non-null homeWorks entry;
        // otherwise it needs a non-zero homework status and at least one exam point.
        if (courseBean.getBaseClassScheduleCourseId() == 0 || courseBean.getAiStatus() != 1) {
            // Lookups box the course id as Integer to match the map's key type.
            HomeWorkEntity homeWorkBean = (courseBean.getHomeworkStatus() != 0 && homeWorks != null && homeWorks.keySet().contains(new Integer(courseBean.getCourseId())) && homeWorks.get(new Integer(courseBean.getCourseId())) != null ? homeWorks.get(new Integer(courseBean.getCourseId())) : null);
            if (homeWorkBean != null) {
                holder.workLayout.setVisibility(View.VISIBLE);
            } else {
                holder.workLayout.setVisibility(View.GONE);
            }
        } else {
            if (courseBean.getExamPointsNum() > 0 && courseBean.getHomeworkStatus() != 0) {
                holder.workLayout.setVisibility(View.VISIBLE);
            } else {
                holder.workLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindProgress(CourseViewHolder holder, CourseBean courseBean) {
        // Looked up by course UUID; an entry found here takes precedence over the locally stored
        // watch record.
        ScheduleUserInfoBean userInfo = (userInfos != null && userInfos.size() > 0 && userInfos.containsKey(courseBean.getCourseUUID())) ? userInfos.get(courseBean.getCourseUUID()) : null;
        // Status 1 shows the not-started badge for every play type, without reading any watch
        // data.
        if (courseBean.getCourseStatus() != 1) { // 1 未开始
            if (userInfo != null) {
                showProgress(userInfo.getWatchPercentage(), holder);
            } else {
                //设置并更新课程观看完成程度
                bindWatchProgress(courseBean, holder);
            }
        }else if(courseBean.getCourseStatus() == 1){
            showProgress(-1, holder);
        }
    }

    /**
     * Returns the held map itself, so changes made by the caller show up in later binds.
     */
    public Map<Integer, HomeWorkEntity> getHomeWorks() {
        return homeWorks;
    }

    /**
     * Replaces the chapter without touching the other maps and rebinds every row.
     */
    public void setChapter(ChapterBean chapter) {
        this.chapter = chapter;
        notifyDataSetChanged();
    }

    /**
     * 获取位置的课程
     */
    public CourseBean getCourse(int position) {
        
        // Expects a non-null chapter and reads the header from getItemCount. Example: 5 courses
        // bought gives 6 items, 6 - 1 == 5, so position maps straight to the index; unbought gives
        // 7 items, so position 1 maps to course 0 past the header.
        if (getItemCount()-1 == chapter.getCourseList().size()){
            return chapter.getCourseList().get(position);
        }
        return chapter.getCourseList().get(position - 1);
    }

    //更新视频观看进度
    private void bindWatchProgress(CourseBean courseBean, CourseViewHolder holder) {
        // Stays 0 when there is no record for the course or its video length is not positive,
        // which also keeps the division below from dividing by zero.
        int progress = 0;
        if (videoRecordings != null && videoRecordings.containsKey(new Integer(courseBean.getCourseId())) && videoRecordings.get(new Integer(courseBean.getCourseId())) != null && videoRecordings.get(new Integer(courseBean.getCourseId())).getVideoLength() > 0) {
            VideoRecordingBean recordingMode = videoRecordings.get(new Integer(courseBean.getCourseId()));
            // Example: maxProgress 45 and videoLength 120 give 4500 / 120 = 37.5, which rounds to
            // 38.
            progress = Math.round((float) (recordingMode.getMaxProgress() * 100) / recordingMode.getVideoLength());
            // Caps the result at 100 because the stored maximum can exceed the stored length.
            progress = progress <= 100 ? progress : 100;
        }

        if (courseBean.getPlayType() == 1 && courseBean.getCourseStatus() == 1) {
            showProgress(-1, holder);//直播未开始
        } else {
            showProgress(progress, holder);
        }
    }


    /**
     * Resets text colour, background and water colour first so a recycled holder does not keep the
     * grey not-started style, then picks a style from the value.
     */
    private void showProgress(int progress, CourseViewHolder holder) {
        holder.progressText.setTextColor(CommonUtils.getColor(R.color.cl_604830));
        //重置样式
        holder.waveLayout.setBackgroundResource(R.drawable.ai_schedule_circle_progress_yellow);
        holder.progressView.setWaterColor(CommonUtils.getColor(R.color.cl_F8ECD4));

        // -1 marks a lesson that has not started: no waves, grey text, white water and a grey
        // ring.
        if (progress == -1) {
            holder.progressView.setWavesHeight(0);
            holder.progressText.setText("未开始");
            holder.progressView.setWaterStart(false);
            holder.progressText.setTextColor(CommonUtils.getColor(R.color.cl_999999));
            holder.progressView.setWaterColor(CommonUtils.getColor(R.color.cl_ffffff));
            holder.waveLayout.setBackgroundResource(R.drawable.ai_schedule_round_progress_gray);
        } else if (progress == 100) {
            holder.progressView.setWavesHeight(0);
            holder.progressText.setText("完成");
            holder.progressView.setWaterStart(false);
            holder.progressView.setProgress(progress);
        } else if (0 == progress) {
            holder.progressView.setWavesHeight(0);
            holder.progressText.setText("0%");
            holder.progressView.setWaterStart(false);
        } else {
            // Any other value, including ones outside 0 to 100 from the user info, animates the
            // waves and is shown as-is with a percent sign.
            holder.progressView.setWaterStart(true);
            holder.progressView.setWavesHeight(10);
            holder.progressText.setText(progress + "%");
            holder.progressView.setProgress(progress);
        }
    }


    
    /**
     * One holder type serves course, header and footer rows; which fields are filled depends on
     * the constructor used.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {
        View lockView;
        TextView lessonName;
        TextView classTypeText;
        SimpleDraweeView classTypeIcon;
        SimpleDraweeView coursewareIcon;
        TextView timeText;
        RelativeLayout coursewareLayout;
        RelativeLayout workLayout;
        RelativeLayout reciteLayout;
        RelativeLayout playLayout;
        LinearLayout qBankLayout;
        WaveProgressView progressView;
        TextView progressText;
        private RelativeLayout buyLayout;
        RelativeLayout contentLayout;
        FrameLayout waveLayout;

        /**
         * Used for course and footer rows; looks up every view that bindCourseHolder touches on a
         * course row.
         */
        public CourseViewHolder(View itemView) {
            super(itemView);
            lessonName = (TextView) itemView.findViewById(R.id.tv_lesson_name);
            classTypeText = (TextView) itemView.findViewById(R.id.tv_class_type);
            classTypeIcon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_class_type);
            coursewareIcon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_course_ware);
            timeText = (TextView) itemView.findViewById(R.id.tv_lesson_time);
            coursewareLayout = (RelativeLayout) itemView.findViewById(R.id.rl_course_ware);
            workLayout = (RelativeLayout) itemView.findViewById(R.id.rl_work);
            reciteLayout = (RelativeLayout) itemView.findViewById(R.id.rl_recite);
            playLayout = (RelativeLayout) itemView.findViewById(R.id.rl_play);
            qBankLayout = (LinearLayout) itemView.findViewById(R.id.ll_q_bank);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content_layout);
            progressView = (WaveProgressView) itemView.findViewById(R.id.wave_progress);
            progressText = (TextView) itemView.findViewById(R.id.tv_progress);
            waveLayout = (FrameLayout) itemView.findViewById(R.id.rl_wave);
            lockView = itemView.findViewById(R.id.view_sale_lock);
        }

        /**
         * Used for the header row and binds only buyLayout; every other field stays null, and the
         * header branch of bindCourseHolder reads nothing else.
         */
        public CourseViewHolder(View itemView, int viewType) {
            super(itemView);
            buyLayout = (RelativeLayout) itemView.findViewById(R.id.rl_buy);
        }


    }
}
