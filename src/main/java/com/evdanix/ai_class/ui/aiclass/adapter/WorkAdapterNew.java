/*
 * Builds the RecyclerView rows for one chapter's courses. getItemCount and getItemViewType work
 * out the row layout from the chapter's buy flag and course-list size, and getCourse uses the same
 * rule to turn a position back into a list index. Each course row is reset and then styled by
 * bindHomeworkState, which picks a status code from the course fields and hands it to
 * applyHomeworkStatus or showAccuracy. Clicks are not handled here; they are posted as
 * ChapterPlayEvent objects through EventBusHelper.
 */
package com.evdanix.ai_class.ui.aiclass.adapter;

import android.util.Log;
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
import com.evdanix.ai_class.ui.aiclass.other.ChapterPlayEvent;
import com.evdanix.ai_class.ui.aiclass.other.WaveProgressView;
import com.evdanix.tool_core.base.BaseContract.ILogger;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateUtils;

import java.util.Date;

/**
 * Lists the courses of one chapter as homework rows, after a buy header when the chapter is not
 * bought and before a footer. The mode value is only passed through to every ChapterPlayEvent
 * posted from here.
 */
public class WorkAdapterNew extends RecyclerView.Adapter<WorkAdapterNew.LessonViewHolder> {

    /**
     * This field is the source of every row. It may be null, and the adapter then reports zero
     * items. setChapter replaces it.
     */
    private ChapterBean chapter;
    private int mode;

    public WorkAdapterNew(ChapterBean chapter, int mode) {
        this.chapter = chapter;
        this.mode = mode;
    }

    @Override
    public WorkAdapterNew.LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLessonHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(WorkAdapterNew.LessonViewHolder holder, int position) {
        bindLesson(holder, position);
    }

    public WorkAdapterNew.LessonViewHolder createLessonHolder(ViewGroup parent, int viewType) {
        // View type 1 gets the footer layout, type 2 the buy header; type 0 gets the homework row
        // layout.
        if (viewType == 1) {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(AiClassResources.LayoutRes.ai_item_lesson_footer_layout, parent, false);
            return new WorkAdapterNew.LessonViewHolder(footerView);
        }
        if (viewType == 2) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(AiClassResources.LayoutRes.ai_item_lesson_header_layout, parent, false);
            return new WorkAdapterNew.LessonViewHolder(headerView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(AiClassResources.LayoutRes.ai_item_lesson_layout_work2, parent, false);
        return new WorkAdapterNew.LessonViewHolder(itemView);
    }

    /**
     * For three courses in an unbought chapter, position 0 gives 2, positions 1 to 3 give 0 and
     * position 4 gives 1 (getItemCount is 5). In a bought chapter, positions 0 to 2 give 0 and
     * position 3 gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        // 课程列表之后的一项为底部布局
        if (chapter != null && CommonUtils.isNotEmpty(chapter.getCourseList())) {
            // 章节未购买：首项为购买入口
            if (!chapter.isChapterIsBuy()) {
                if (position == 0) {
                    return 2;
                } else if (position == getItemCount() - 1) {
                    return 1;
                }
            } else if (position == chapter.getCourseList().size()) {
                return 1;
            }
        }
        return 0;
    }


    /**
     * Footer rows need no data and the header needs only a click target. Only type 0 rows reach
     * getCourse, whose index math assumes the position is neither header nor footer.
     */
    public void bindLesson(WorkAdapterNew.LessonViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            return;
        }
        if (chapter == null) {
            return;
        }
        // 头部：购买入口
        if (getItemViewType(position) == 2) {
            // The header's click target is the holder field found by the rl_buy id. It posts the
            // chapter with code 4 and no course.
            ClickHelper.bindClick(holder.footerLayout, new ILogger() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.post(new ChapterPlayEvent(chapter, 4, mode));
                }
            });

            return;
        }
        final CourseBean course = getCourse(position);
        // The lock marker shows only when courseUnlock is exactly the string "1". Any other value
        // hides it.
        if (CommonUtils.isNotEmpty(course.getCourseUnlock()) && "1".equals(course.getCourseUnlock())) {
            holder.viewSaleLock.setVisibility(View.VISIBLE);
        } else {
            holder.viewSaleLock.setVisibility(View.GONE);
        }
        holder.tvLessonName.setText(course.getCourseName());
        // With a date, the text is the formatted date, a middle dot, then the start and end times
        // joined by a dash. Without a date the view is INVISIBLE rather than GONE, so it keeps its
        // space in the row.
        if (CommonUtils.isNotEmpty(course.getCourseDate())) {
            holder.tvLessonTime.setVisibility(View.VISIBLE);
            Date date = DateUtils.parse(course.getCourseDate(), "yyyy-MM-dd");
            holder.tvLessonTime.setText(DateUtils.formatDate(date) + "·" + course.getCourseStartTime() + "-" + course.getCourseEndTime());
        } else {
            holder.tvLessonTime.setVisibility(View.INVISIBLE);
        }

        // Holders are recycled, so these lines reset progress, background, text color and the
        // exam-point label before bindHomeworkState sets what this course needs. Without the
        // reset, an exam-point count from an earlier course could stay visible on a row that has
        // none.
        holder.waveProgress.setProgress(0);
        holder.rlPlay.setBackgroundResource(AiClassResources.DrawableRes.ai_shape_radius_19_ai_class_list);
        holder.tvClassType.setTextColor(CommonUtils.getColor(AiClassResources.ColorRes.cl_604830));
        holder.tvExamPoint.setVisibility(View.GONE);
        bindHomeworkState(holder, course);

        // The play area and the content area post the same event: code 2 with the course, chapter
        // and mode. The listeners are rebound on every bind, so each one captures the current
        // position's course.
        ClickHelper.bindClick(holder.rlPlay, new ILogger() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post(new ChapterPlayEvent(course, chapter, 2, mode));
            }
        });
        ClickHelper.bindClick(holder.rlContentLayout, new ILogger() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post(new ChapterPlayEvent(course, chapter, 2, mode));
            }
        });
    }

    @Override
    public int getItemCount() {
        // With no chapter or an empty course list the adapter shows nothing, not even the footer.
        // A bought chapter adds one extra row (the footer); an unbought one adds two (header and
        // footer).
        if (chapter != null && CommonUtils.isNotEmpty(chapter.getCourseList())) {
            if (chapter.isChapterIsBuy())
                return chapter.getCourseList().size() + 1;
            else
                return chapter.getCourseList().size() + 2;
        } else {
            return 0;
        }
    }

    /**
     * One holder type serves all three layouts, and each field is looked up by id in whichever
     * layout was inflated. A field whose id is absent from that layout is null. bindLesson reads
     * footerLayout only for the header and the other fields only for course rows.
     */
    class LessonViewHolder extends RecyclerView.ViewHolder {
        TextView tvLessonName;
        TextView tvClassType;
        View viewSaleLock;
        TextView tvLessonTime;
        RelativeLayout rlPlay;
        RelativeLayout rlContentLayout;
        WaveProgressView waveProgress;
        TextView tvProgress;
        TextView tvExamPoint;
        FrameLayout rlWave;
        private RelativeLayout footerLayout;

        public LessonViewHolder(View itemView) {
            super(itemView);
            tvLessonName = itemView.findViewById(AiClassResources.IdRes2.tv_lesson_name);
            tvClassType = itemView.findViewById(AiClassResources.IdRes2.tv_class_type);
            viewSaleLock = itemView.findViewById(AiClassResources.IdRes2.view_sale_lock);
            tvLessonTime = itemView.findViewById(AiClassResources.IdRes2.tv_lesson_time);
            rlPlay = itemView.findViewById(AiClassResources.IdRes2.rl_play);
            rlContentLayout = itemView.findViewById(AiClassResources.IdRes2.rl_content_layout);
            waveProgress = itemView.findViewById(AiClassResources.IdRes2.wave_progress);
            tvProgress = itemView.findViewById(AiClassResources.IdRes2.tv_progress);
            tvExamPoint = itemView.findViewById(AiClassResources.IdRes2.tv_exam_point);
            rlWave = itemView.findViewById(AiClassResources.IdRes2.rl_wave);
            footerLayout = itemView.findViewById(AiClassResources.IdRes2.rl_buy);

        }
    }

    /**
     * A homework status of 0 always gives -2. Otherwise, AI courses (aiStatus 1) depend on the
     * exam-point count, the do-paper id and homework status 3. Other courses pass the parsed
     * doTestPaperStatus on when a test paper id exists.
     */
    private void bindHomeworkState(LessonViewHolder holder, CourseBean course) {
        if (course.getHomeworkStatus() == 0) {
            applyHomeworkStatus(-2, 0, holder);
            return;
        }
        int accuracy = -1;
        int doTestPaperStatus = 0;
        // Both parses share one try. A bad accuracy skips the paper-status parse and leaves it 0,
        // while a bad paper status keeps an accuracy that was already parsed. A null
        // doTestPaperStatus also lands in the catch, because Integer.parseInt throws
        // NumberFormatException for null.
        try {
            if (CommonUtils.isNotEmpty(course.getAccuracy())) {
                accuracy = Integer.parseInt(course.getAccuracy());
            }
            doTestPaperStatus = Integer.parseInt(course.getDoTestPaperStatus());
        } catch (Exception e) {
            Log.e("WorkAdapterNew", "作业正确率转换异常-" + course.getChapterName() + "-" + course.getCourseName() + "-" + course.getAccuracy());
        }
        if (course.getAiStatus() == 1) {
            if (course.getExamPointsNum() > 0) {
                holder.tvExamPoint.setVisibility(View.VISIBLE);
                holder.tvExamPoint.setText(course.getExamPointsNum() + "考点");
                // No do-paper id means not started (-1). With one, status 3 shows the accuracy,
                // treating an unparsed -1 as 0, and any other status shows continue (2).
                if (!CommonUtils.isNotEmpty(course.getDoTestPaperId())) {
                    applyHomeworkStatus(-1, 0, holder);
                } else {
                    if (course.getHomeworkStatus() == 3) {
                        if (accuracy != -1) {
                            showAccuracy(accuracy, holder);
                        } else {
                            showAccuracy(0, holder);
                        }
                    } else {
                        applyHomeworkStatus(2, 0, holder);
                    }
                }
            } else {
                applyHomeworkStatus(-2, 0, holder);
            }
        } else {
            // The paper status passes straight through, so only 100 shows the accuracy. For
            // example, status 100 with accuracy "73" shows 73%, and with an empty accuracy shows
            // 0%.
            if (CommonUtils.isNotEmpty(course.getTestPaperId())) {
                if (accuracy != -1) {
                    applyHomeworkStatus(doTestPaperStatus, accuracy, holder);
                } else {
                    applyHomeworkStatus(doTestPaperStatus, 0, holder);
                }
            } else {
                applyHomeworkStatus(-2, 0, holder);
            }
        }
    }

    /**
     * A full refresh is needed because the buy flag and list size decide both the item count and
     * which positions are the header and footer.
     */
    public void setChapter(ChapterBean chapter) {
        this.chapter = chapter;
        notifyDataSetChanged();
    }

    /**
     * An item count one above the list size means there is no header, so positions map directly.
     * Otherwise position 1 is the first course: in an unbought chapter with three courses,
     * position 3 gives index 2. This requires a non-null chapter.
     */
    public CourseBean getCourse(int position) {
        if (getItemCount() - 1 == chapter.getCourseList().size()) {
            return chapter.getCourseList().get(position);
        }
        return chapter.getCourseList().get(position - 1);
    }


    /**
     * The play area is made visible first, so a recycled row that an earlier -2 hid shows again.
     * The accuracy argument is read only for status 100. Statuses 0 and 2 fill a flat wave to 100.
     */
    private void applyHomeworkStatus(int status, double accuracy, LessonViewHolder holder) {
        holder.rlPlay.setVisibility(View.VISIBLE);
        if (status == 100) {
            showAccuracy(accuracy, holder);
        } else if (status == 2 || status == 0) {
            holder.tvClassType.setText("继续作业");
            holder.tvProgress.setTextColor(0xFF604830);
            holder.tvProgress.setText("继续");
            holder.waveProgress.setWavesHeight(0);
            holder.waveProgress.setWaterStart(false);
            holder.waveProgress.setProgress(100);
            holder.rlWave.setBackgroundResource(AiClassResources.DrawableRes.ai_schedule_circle_progress_yellow);
            holder.waveProgress.setWaterColor(CommonUtils.getColor(AiClassResources.ColorRes.cl_F8ECD4));
        } else {
            // This branch covers -2 and every code not handled above, such as -1 or an unexpected
            // paper status. All of them get an empty gray ring.
            if (status == -2) {
                holder.tvProgress.setText("未上传");
                holder.tvClassType.setText("未上传");
                holder.rlPlay.setVisibility(View.GONE);//未上传时不显示进度
            } else {
                holder.tvProgress.setText("未做题");
                holder.tvClassType.setText("开始作业");
            }
            holder.tvProgress.setTextColor(0xFF999999);
            holder.waveProgress.setWavesHeight(0);
            holder.waveProgress.setWaterStart(false);
            holder.waveProgress.setProgress(0);
            holder.rlWave.setBackgroundResource(AiClassResources.DrawableRes.ai_schedule_round_progress_gray);
            holder.waveProgress.setWaterColor(CommonUtils.getColor(AiClassResources.ColorRes.cl_ffffff));
        }

    }

    /**
     * The cast truncates, so 72.6 fills the wave to 72 while formatAccuracy labels it 73. Below 50
     * the ring is gray; from 50 up it is yellow.
     */
    private void showAccuracy(double per, LessonViewHolder holder) {
        holder.tvClassType.setText("作业解析");
        holder.tvProgress.setTextColor(0xFF604830);
        holder.tvProgress.setText("正确率" + formatAccuracy(per) + "%");
        holder.waveProgress.setWaterStart(true);
        holder.waveProgress.setWavesHeight(10);
        holder.waveProgress.setProgress((int) per);
        if (per < 50) {
            holder.rlWave.setBackgroundResource(AiClassResources.DrawableRes.ai_schedule_round_progress_gray);
        } else {
            holder.rlWave.setBackgroundResource(AiClassResources.DrawableRes.ai_schedule_circle_progress_yellow);
        }
        holder.waveProgress.setWaterColor(CommonUtils.getColor(AiClassResources.ColorRes.cl_F8ECD4));

    }

    /**
     * This rounds to a whole percent but pins the edges, so a score above 0 never shows 0 and a
     * score below 100 never shows 100. For example, 0.3 gives 1, 42.5 gives 43 and 99.9 gives 99.
     * NaN matches no branch and gives an empty string.
     */
    private String formatAccuracy(double accuracy) {
        String accuracy2 = "";
        if (accuracy <= 0) {
            accuracy2 = "0";
        } else if (accuracy > 0 && accuracy < 1.5) {
            accuracy2 = "1";
        } else if (accuracy >= 1.5 && accuracy < 98.5) {
            accuracy2 = Math.round(accuracy) + "";
        } else if (accuracy >= 98.5 && accuracy < 100) {
            accuracy2 = "99";
        } else if (accuracy >= 100) {
            accuracy2 = "100";
        }
        return accuracy2;
    }

}
