/*
 * Shows one chapter's courses as rows in a RecyclerView: an unbought chapter gets a header row,
 * and every non-empty chapter gets a footer row. Each course row shows its name, its date and
 * time, a lock marker, and a wave progress widget. The widget's state comes from two cached maps:
 * schedule user info keyed by course UUID, and homework entities keyed by course id. updateData
 * and setChapterBean replace the chapter and refresh the whole list. Taps on the header or on a
 * course row post a ChapterPlayEvent through EventBusHelper and do not handle the click here.
 */
package com.evdanix.ai_class.ui.aiclass.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.AiClassResources;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.HomeWorkEntity;
import com.evdanix.ai_class.entity.ScheduleUserInfoBean;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.ui.aiclass.other.ChapterPlayEvent;
import com.evdanix.ai_class.ui.aiclass.other.WaveProgressView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseContract.ILogger;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class ChapterRecycleAdapterWork extends RecyclerView.Adapter {
    /**
     * Keyed by course UUID and read only in bindAiStatus; updateData replaces it only when it
     * receives a non-empty map.
     */
    private Map<String, ScheduleUserInfoBean> scheduleUserInfos = new HashMap<>(); //视频考点信息
    /**
     * Keyed by course id as an Integer. getHomeWorkEntities returns this same map object, so a
     * caller's edits show up on the next bind.
     */
    private Map<Integer, HomeWorkEntity> homeWorkEntities = new HashMap<>(); //练习信息
    private ChapterBean chapterBean;
    /**
     * Passed unchanged into every ChapterPlayEvent this adapter posts.
     */
    private int entranceType;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createLessonHolder builds a LessonViewHolder for every view type.
        bindItem((LessonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLessonHolder(parent, viewType);
    }

    public ChapterRecycleAdapterWork(ChapterBean chapterBean, int entranceType) {
        this.chapterBean = chapterBean;
        this.entranceType = entranceType;
    }

    /**
     * All three layouts share one holder class. bindItem touches only rlHomeWork on a header row
     * and binds nothing on a footer row.
     */
    public LessonViewHolder createLessonHolder(ViewGroup parent, int viewType) {
        LessonViewHolder lessonViewHolder;
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(AiClassResources.LayoutRes.ai_item_lesson_footer_layout, parent, false);
            lessonViewHolder = new LessonViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(AiClassResources.LayoutRes.ai_item_lesson_header_layout, parent, false);
            lessonViewHolder = new LessonViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(AiClassResources.LayoutRes.ai_item_lesson_layout_work2, parent, false);
            lessonViewHolder = new LessonViewHolder(itemView);
        }
        return lessonViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // When the course list is null or empty, every position reports type 0, but getItemCount
        // is 0 then, so no rows are bound.
        if (chapterBean != null && CommonUtils.isNotEmpty(chapterBean.getCourseList())) {
            // An unbought chapter starts with a header row (type 2). The last row is the footer
            // (type 1); every other position is type 0.
            if (!chapterBean.isChapterIsBuy() && position == 0) {
                return 2;
            }
            if (position == getItemCount() - 1) {
                return 1;
            }
        }
        return 0;
    }

    public void bindItem(final LessonViewHolder holder, int position) {
        // Footer rows are left as inflated; no data or listener is bound to them.
        if (getItemViewType(position) == 1) {
            return;
        }
        if (chapterBean == null) {
            return;
        }
        // The header carries no course, so its click posts the chapter alone with code 4.
        if (getItemViewType(position) == 2) {
            ClickHelper.bindClick(holder.rlHomeWork, new ILogger() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.post(new ChapterPlayEvent(chapterBean, 4, entranceType));
                }
            });
            return;
        }
        // getCourseAt subtracts the header offset, so the course index follows the chapter's buy
        // state.
        final CourseBean course = getCourseAt(position);

        // The lock marker is shown only when courseUnlock is exactly "1".
        if (CommonUtils.isNotEmpty(course.getCourseUnlock()) && "1".equals(course.getCourseUnlock())) {
            holder.viewSaleLock.setVisibility(View.VISIBLE);
        } else {
            holder.viewSaleLock.setVisibility(View.GONE);
        }

        holder.tvLessonName.setText(course.getCourseName());
        // The date is parsed as yyyy-MM-dd and reformatted by DateUtils, then joined to the start
        // and end times with "·" and "-". INVISIBLE keeps the row height when there is no date.
        if (CommonUtils.isNotEmpty(course.getCourseDate())) {
            holder.tvLessonTime.setVisibility(View.VISIBLE);
            holder.tvLessonTime.setText(DateUtils.formatDate(DateUtils.parse(course.getCourseDate(), "yyyy-MM-dd")) + "·" + course.getCourseStartTime() + "-" + course.getCourseEndTime());
        } else {
            holder.tvLessonTime.setVisibility(View.INVISIBLE);
        }

        // Rows are recycled, so the progress value, the play background, the text colour and the
        // exam point label are reset before the state binding below sets them again.
        holder.waveProgress.setProgress(0);
        holder.rlPlay.setBackgroundResource(AiClassResources.DrawableRes.ai_shape_radius_19_ai_class_list);
        //显示的考试状态
        holder.tvClassType.setTextColor(CommonUtils.getColor(AiClassResources.ColorRes.cl_604830));

        holder.tvExamPoint.setVisibility(View.GONE);
        // A non-zero schedule course id routes to the exam point path; zero uses the plain
        // homework lookup.
        if (course.getBaseClassScheduleCourseId() != 0) {
            bindAiStatus(holder, course);
        } else {
            bindHomework(holder, course);
        }

        // Both click targets post the same code 2 event. The listeners are rebound on every bind
        // so that they capture this row's course rather than a recycled one.
        ClickHelper.bindClick(holder.rlPlay, new ILogger() {
            @Override
            public void onClick(View v) {
                //播放器视频
                EventBusHelper.post(new ChapterPlayEvent(course, chapterBean, 2, entranceType));
            }
        });
        ClickHelper.bindClick(holder.rlContentLayout, new ILogger() {
            @Override
            public void onClick(View v) {
                //播放器视频
                EventBusHelper.post(new ChapterPlayEvent(course, chapterBean, 2, entranceType));
            }
        });

    }

    @Override
    public int getItemCount() {
        // A bought chapter has courses plus a footer; an unbought one also has a header. For
        // example, 5 unbought courses give 7 rows: header at 0, courses at 1 to 5, footer at 6.
        if (chapterBean != null && CommonUtils.isNotEmpty(chapterBean.getCourseList())) {
            if (chapterBean.isChapterIsBuy()) {
                return chapterBean.getCourseList().size() + 1;
            } else {
                return chapterBean.getCourseList().size() + 2;
            }
        } else {
            return 0;
        }
    }

    /**
     * 更新数据
     */
    public void updateData(Map<String, ScheduleUserInfoBean> userInfoMap,
                           Map<Integer, HomeWorkEntity> homeWorkMap,
                           Map<Integer, VideoRecordingBean> videoRecordingBeanMap,
                           Map<Long, TextDownBean> textDownBeans,
                           ChapterBean chapterBean) {
        //视频信息
        if (userInfoMap != null && userInfoMap.size() > 0) {
            // A null or empty map leaves the previous cache in place instead of clearing it.
            this.scheduleUserInfos.clear();
            this.scheduleUserInfos.putAll(userInfoMap);
        }

        //练习信息
        if (homeWorkMap != null && homeWorkMap.size() > 0) {
            this.homeWorkEntities.clear();
            this.homeWorkEntities.putAll(homeWorkMap);
        }

        // The chapter is replaced even when null, which makes getItemCount return 0 after the
        // refresh.
        this.chapterBean = chapterBean;
        notifyDataSetChanged();
    }

    private void bindHomework(final LessonViewHolder holder, final CourseBean course) {
        // No homework, or no non-null entity for the course id, gives state -2, which hides the
        // play button.
        if (course.getHomeworkStatus() == 0
                || homeWorkEntities == null
                || !homeWorkEntities.keySet().contains(new Integer(course.getCourseId()))
                || homeWorkEntities.get(new Integer(course.getCourseId())) == null
                ) {
            bindProgressState(-2, 0, holder);
            return;
        }

        HomeWorkEntity homeWorkEntity = homeWorkEntities.get(new Integer(course.getCourseId()));

        // Both branches pass the entity's status. bindProgressState reads the accuracy only when
        // the status is 100.
        if (CommonUtils.isNotEmpty(homeWorkEntity.getAccuracy() + "")) {
            bindProgressState(homeWorkEntity.getStatus(), homeWorkEntity.getAccuracy(), holder);
        } else {
            bindProgressState(homeWorkEntity.getStatus(), 0, holder);
        }
    }

    //真人视频考点
    private void bindAiStatus(final LessonViewHolder holder, final CourseBean course) {
        // Stays null when the UUID has no entry. A later completed-exam row then shows 0 percent.
        ScheduleUserInfoBean userInfoBean = null;
        if (scheduleUserInfos != null
                && scheduleUserInfos.size() > 0
                && scheduleUserInfos.containsKey(course.getCourseUUID())) {
            userInfoBean = scheduleUserInfos.get(course.getCourseUUID());
        }

        HomeWorkEntity homeWorkEntity = null;

        // Uses the same lookup rules as bindHomework, but here a missing entity is only checked in
        // the non-exam branch.
        if (course.getHomeworkStatus() != 0
                && homeWorkEntities != null
                && homeWorkEntities.keySet().contains(new Integer(course.getCourseId()))
                && homeWorkEntities.get(new Integer(course.getCourseId())) != null
                )
            homeWorkEntity = homeWorkEntities.get(new Integer(course.getCourseId()));

        //有无考点
        if (course.getAiStatus() == 1) {
            // For example, 3 exam points show the label "3考点". The exam state is chosen next from
            // the paper id and the homework status.
            if (course.getExamPointsNum() > 0) {
                holder.tvExamPoint.setVisibility(View.VISIBLE);
                holder.tvExamPoint.setText(course.getExamPointsNum() + "考点");

                if (!CommonUtils.isNotEmpty(course.getDoTestPaperId())) {
                    // With no test paper id, state -1 falls into the last branch of
                    // bindProgressState and shows "未做题".
                    bindProgressState(-1, 0, holder);
                } else if (course.getHomeworkStatus() == 3) {
                    //已完成考试
                    if (userInfoBean != null) {
                        // Homework status 3 skips bindProgressState and shows the schedule's end
                        // percentage as accuracy.
                        bindAccuracyResult(userInfoBean.getHomeEndPercentage(), holder);
                    } else {
                        bindAccuracyResult(0, holder);
                    }
                } else {
                    // A paper exists but is not finished, so state 2 shows the "继续" styling.
                    bindProgressState(2, 0, holder);
                }
            } else {
                // An AI course with zero exam points is treated as not uploaded, so its play
                // button is hidden.
                bindProgressState(-2, 0, holder);
            }
        } else {
            // Courses that are not AI courses fall back to the homework entity, as bindHomework
            // does.
            if (homeWorkEntity != null) {
                if (CommonUtils.isNotEmpty(homeWorkEntity.getAccuracy() + "")) {
                    bindProgressState(homeWorkEntity.getStatus(), homeWorkEntity.getAccuracy(), holder);
                } else {
                    bindProgressState(homeWorkEntity.getStatus(), 0, holder);
                }
            } else {
                bindProgressState(-2, 0, holder);
            }
        }


    }

    /**
     * Returns the live cache, not a copy.
     */
    public Map<Integer, HomeWorkEntity> getHomeWorkEntities() {
        return homeWorkEntities;
    }

    /**
     * Changes only the chapter; both cached maps keep their current contents.
     */
    public void setChapterBean(ChapterBean chapterBean) {
        this.chapterBean = chapterBean;
        notifyDataSetChanged();
    }

    public CourseBean getCourseAt(int position) {
        // One extra row means footer only, so there is no header and the position maps straight to
        // an index. Otherwise the header shifts it by one: with 5 unbought courses the count is 7,
        // and position 1 maps to index 0. The chapter must be non-null with courses.
        if (getItemCount() - 1 == chapterBean.getCourseList().size()) {
            return chapterBean.getCourseList().get(position);
        } else {
            return chapterBean.getCourseList().get(position - 1);
        }
    }

    /**
     * Maps a state code to the row's look. 100 shows the accuracy result. 0 and 2 show a full,
     * still yellow ring. -2 hides the play button. Any other code, such as -1, shows the
     * not-started grey ring.
     */
    private void bindProgressState(int progressState, double accuracyResult, LessonViewHolder holder) {
        // Made visible first because a recycled row may still be hidden from an earlier -2 bind.
        holder.rlPlay.setVisibility(View.VISIBLE);
        if (progressState == 100) {
            //已完成 100
            bindAccuracyResult(accuracyResult, holder);
        } else {
            if (progressState == 2 || progressState == 0) {
                //继续 0、2
                holder.tvClassType.setText("继续作业");
                holder.tvProgress.setTextColor(0xFF604830);
                holder.tvProgress.setText("继续");
                holder.waveProgress.setWavesHeight(0);
                holder.waveProgress.setWaterStart(false);
                holder.waveProgress.setProgress(100);
                holder.rlWave.setBackgroundResource(AiClassResources.DrawableRes.ai_schedule_circle_progress_yellow);
                holder.waveProgress.setWaterColor(CommonUtils.getColor(AiClassResources.ColorRes.cl_F8ECD4));

            } else if (progressState == -2) {
                //未上传 -2
                holder.tvProgress.setText("未上传");
                holder.tvClassType.setText("未上传");
                holder.rlPlay.setVisibility(View.GONE);
                holder.tvProgress.setTextColor(0xFF999999);
                holder.waveProgress.setWavesHeight(0);
                holder.waveProgress.setWaterStart(false);
                holder.waveProgress.setProgress(0);
                holder.waveProgress.setWaterColor(CommonUtils.getColor(AiClassResources.ColorRes.cl_ffffff));
                holder.rlWave.setBackgroundResource(AiClassResources.DrawableRes.ai_schedule_round_progress_gray);
            } else {
                //未做题
                holder.tvProgress.setText("未做题");
                holder.tvClassType.setText("开始作业");
                holder.tvProgress.setTextColor(0xFF999999);
                holder.waveProgress.setWavesHeight(0);
                holder.waveProgress.setWaterStart(false);
                holder.waveProgress.setProgress(0);
                holder.waveProgress.setWaterColor(CommonUtils.getColor(AiClassResources.ColorRes.cl_ffffff));
                holder.rlWave.setBackgroundResource(AiClassResources.DrawableRes.ai_schedule_round_progress_gray);
            }
        }
    }

    /**
     * The waves animate at height 10, and the fill is the accuracy truncated to int. For example,
     * 67.8 fills 67 while the label reads "68". Below 50 the ring is grey; at 50 or above it is
     * yellow.
     */
    private void bindAccuracyResult(double accuracy, LessonViewHolder holder) {
        holder.tvClassType.setText("作业解析");
        holder.tvProgress.setTextColor(0xFF604830);
        holder.tvProgress.setText("正确率" + formatAccuracy(accuracy) + "%");
        holder.waveProgress.setWaterStart(true);
        holder.waveProgress.setWavesHeight(10);
        holder.waveProgress.setProgress((int) accuracy);
        if (accuracy < 50) {
            holder.rlWave.setBackgroundResource(AiClassResources.DrawableRes.ai_schedule_round_progress_gray);
        } else {
            holder.rlWave.setBackgroundResource(AiClassResources.DrawableRes.ai_schedule_circle_progress_yellow);
        }
        holder.waveProgress.setWaterColor(CommonUtils.getColor(AiClassResources.ColorRes.cl_F8ECD4));
    }

    /**
     * Rounds the label but keeps the ends distinct: 0.4 gives "1", 1.5 gives "2", 98.5 gives "99"
     * through Math.round, and 99.9 gives "99". So a non-zero score never reads 0, and only 100 or
     * more reads "100".
     */
    private String formatAccuracy(double accuracy) {
        String accuracyStr = "";
            if (accuracy <= 0) {
                accuracyStr = "0";
            } else if (accuracy > 0 && accuracy < 1.5) {
                accuracyStr = "1";
            } else if (accuracy >= 1.5 && accuracy <= 98.5) {
                accuracyStr = "" + Math.round(accuracy);
            } else if (accuracy >= 98.5 && accuracy < 100) {
                accuracyStr = "99";
            } else if(accuracy>=100){
                accuracyStr = "100";
            }
        return accuracyStr;
    }

    /**
     * Looks up every view id once per inflated row; the three layouts share these fields.
     */
    class LessonViewHolder extends RecyclerView.ViewHolder {

        TextView tvLessonName, tvClassType, tvLessonTime, tvProgress, tvExamPoint;
        View viewSaleLock;
        FrameLayout rlWave;
        RelativeLayout rlPlay, rlContentLayout;
        WaveProgressView waveProgress;

        private RelativeLayout rlHomeWork;

        public LessonViewHolder(View root) {
            super(root);
            tvLessonName = root.findViewById(AiClassResources.IdRes2.tv_lesson_name);
            tvClassType = root.findViewById(AiClassResources.IdRes2.tv_class_type);
            viewSaleLock = root.findViewById(AiClassResources.IdRes2.view_sale_lock);
            tvLessonTime = root.findViewById(AiClassResources.IdRes2.tv_lesson_time);
            rlPlay = root.findViewById(AiClassResources.IdRes2.rl_play);
            rlContentLayout = root.findViewById(AiClassResources.IdRes2.rl_content_layout);
            waveProgress = root.findViewById(AiClassResources.IdRes2.wave_progress);
            tvProgress = root.findViewById(AiClassResources.IdRes2.tv_progress);
            tvExamPoint = root.findViewById(AiClassResources.IdRes2.tv_exam_point);
            rlWave = root.findViewById(AiClassResources.IdRes2.rl_wave);
            // The header row's click target, bound in bindItem for view type 2.
            rlHomeWork = root.findViewById(AiClassResources.IdRes2.rl_buy);
        }
    }

}
