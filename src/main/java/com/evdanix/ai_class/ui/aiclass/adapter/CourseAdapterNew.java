/*
 * Renders one chapter's courses in a RecyclerView as an optional buy header, one row per course
 * and a footer row. Item count, view type and the position-to-course mapping in getCourse all
 * derive from the chapter's course list and its bought flag, so those three methods must stay
 * consistent with each other. Row clicks post a ChapterPlayEvent through EventBusHelper carrying
 * an integer code (0 play, 1 courseware, 2 work, 3 recite, 4 buy). Watch progress comes from the
 * course's server string or, failing that, from the recording map. Download state comes from the
 * download map, and each setter or update call ends with notifyDataSetChanged.
 */
package com.evdanix.ai_class.ui.aiclass.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.AiClassResources;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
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

/** 课程列表适配器 */
public class CourseAdapterNew extends RecyclerView.Adapter {
  /**
   * Keyed by course id boxed as Integer. The constructor replaces this default with the caller's
   * map, and setRecordingMap and updateData then clear and refill that same instance, so the
   * caller's map is changed too.
   */
  private Map<Integer, VideoRecordingBean> recordingMap = new HashMap<>();
  /**
   * Keyed by course id boxed as Long and read only by bindDownloadIcon. setDownloadMap swaps the
   * reference, while updateData copies into the existing map.
   */
  private Map<Long, TextDownBean> downloadMap = new HashMap<>();
  private ChapterBean chapter;
  /**
   * Passed unchanged into every ChapterPlayEvent this adapter posts.
   */
  private int classType;

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The cast holds because inflateViewHolder returns a LessonViewHolder for every view type.
    bindItem((LessonViewHolder) holder, position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  public CourseAdapterNew(
      ChapterBean chapter,
      Map<Integer, VideoRecordingBean> recordingMap,
      Map<Long, TextDownBean> downloadMap,
      int classType) {
    this.chapter = chapter;
    this.recordingMap = recordingMap;
    this.downloadMap = downloadMap;
    this.classType = classType;
  }

  /**
   * View type 1 is the footer and 2 is the buy header; any other value gets the course row layout.
   * The header holder uses the two-argument constructor, so only buyLayout is bound and all
   * course-row fields stay null.
   */
  public LessonViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    // 底部 item
    if (viewType == 1) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(AiClassResources.LayoutRes.ai_item_lesson_footer_layout, parent, false);
      return new LessonViewHolder(view);
    }
    // 购买 item
    if (viewType == 2) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(AiClassResources.LayoutRes.ai_item_lesson_header_layout, parent, false);
      return new LessonViewHolder(view, 0);
    }

    View view = LayoutInflater.from(parent.getContext())
        .inflate(AiClassResources.LayoutRes.ai_item_lesson_layout_new2, parent, false);
    return new LessonViewHolder(view);
  }

  @Override
  public int getItemViewType(int position) {
    // Example: an unbought chapter with 3 courses has 5 items, so position 0 is the header (2),
    // position 4 is the footer (1) and positions 1 to 3 are rows. A bought chapter with 3 courses
    // has 4 items, and position 3 is the footer.
    if (chapter != null && CommonUtils.isNotEmpty(chapter.getCourseList())) {
      // 章节未购买：首项为购买入口
      if (!chapter.isChapterIsBuy()) {
        if (position == 0) {
          return 2;
        } else if (position == getItemCount() - 1) {
          return 1;
        }
      } else {
        if (position == chapter.getCourseList().size()) {
          return 1;
        }
      }
    }

    return 0;
  }

  /**
   * Type checks run in a fixed order. The footer returns before the chapter null check, and the
   * header binds only its click; course rows bind everything below.
   */
  public void bindItem(LessonViewHolder holder, int position) {
    //  底部
    if (getItemViewType(position) == 1) {
      return;
    }

    if (chapter == null) {
      return;
    }

    // 头部：购买入口
    if (getItemViewType(position) == 2) {
      // The buy event carries the chapter but no course, with code 4.
      ClickHelper.bindClick(holder.buyLayout, new BaseContract.ILogger() {
        @Override
        public void onClick(View view) {

          EventBusHelper.post(
              new ChapterPlayEvent(chapter, 4, classType));
        }
      });

      return;
    }

    // Subtracts the header offset when the chapter is unbought.
    CourseBean course = getCourse(position);

    // 是否显示 lock
    if (CommonUtils.isNotEmpty(course.getCourseUnlock()) && "1".equals(course.getCourseUnlock())) {
      holder.saleLockView.setVisibility(View.VISIBLE);
    } else {
      holder.saleLockView.setVisibility(View.GONE);
    }

    //  课件名
    holder.lessonName.setText(course.getCourseName());

    //  课程时间
    if (CommonUtils.isNotEmpty(course.getCourseDate())) {
      holder.timeText.setVisibility(View.VISIBLE);

      // 课程日期
      String dateStr = DateUtils.formatDate(DateUtils.parse(course.getCourseDate(), "yyyy-MM-dd"));
      String year_inDay =
          dateStr + "·" + course.getCourseStartTime() + "-" + course.getCourseEndTime();
      holder.timeText.setText(year_inDay);
    } else {
      // INVISIBLE rather than GONE keeps the row height the same whether or not a date exists.
      holder.timeText.setVisibility(View.INVISIBLE);
    }

    //  进度
    holder.waveProgress.setProgress(0);

    // An unlocked course ("1") plays even when it is not bought. Otherwise the same bought and
    // not-yet-live checks as the play button apply.
    ClickHelper.bindClick(holder.contentLayout, new BaseContract.ILogger() {
      @Override
      public void onClick(View view) {
        // 已解锁课程直接播放
        if ("1".equals(course.getCourseUnlock())) {
          EventBusHelper.post(
              new ChapterPlayEvent(course, chapter, 0, classType));
          return;
        }

        if (!course.getCourseIsBuy()) {
          ToastHelper.show("升级班型后才能观看");
          return;
        }

        // 视频课是直播 and 没有开课，不能播放
        if (course.getPlayType() == 1 && course.getCourseStatus() == 1) {
          ToastHelper.show("还没有开课哦");
          return;
        }

        // 跳到播放页
        EventBusHelper.post(
            new ChapterPlayEvent(course, chapter, 0, classType));
      }
    });

    // 未购买
    if (!course.getCourseIsBuy()) {
      holder.qBankLayout.setVisibility(View.GONE);
      holder.playLayout.setVisibility(View.GONE);
      holder.waveContainer.setVisibility(View.GONE);
      return;
    }

    //已购买。进度条显示
    holder.waveContainer.setVisibility(View.VISIBLE);
    //已购买。底部按钮组显示
    holder.qBankLayout.setVisibility(View.VISIBLE);
    // 播放显示
    holder.playLayout.setVisibility(View.VISIBLE);
    // Restores the default icon, background and text color on every bind, because a recycled
    // holder may still carry the gray not-started style set in the branch below.
    holder.classTypeIcon.setVisibility(View.VISIBLE);
    holder.playLayout.setBackgroundResource(
        AiClassResources.DrawableRes.ai_shape_radius_19_ai_class_list);
    holder.classTypeText.setTextColor(
        CommonUtils.getColor(AiClassResources.ColorRes.cl_604830));
    // Play type 1 uses status 1 (not started), 2 (live) and 3 (replay). Other status values set no
    // text or icon here.
    if (course.getPlayType() == 1) {
      if (course.getCourseStatus() == 1) {
        // 直播：未直播
        holder.classTypeText.setText("未开始");
        holder.classTypeIcon.setVisibility(View.GONE);
        holder.playLayout.setBackgroundResource(
            AiClassResources.DrawableRes.ai_shape_10dp_gray_bg);
        holder.classTypeText.setTextColor(
            CommonUtils.getColor(AiClassResources.ColorRes.cl_999999));
      } else if (course.getCourseStatus() == 2) {
        // 直播：直播中
        holder.classTypeText.setText("直播");
        ImageHelper.loadImage(holder.classTypeIcon,
            AiClassResources.DrawableRes.ai_v468_item_less_living);
      } else if (course.getCourseStatus() == 3) {
        // 直播：已直播
        holder.classTypeText.setText("回放");
        ImageHelper.loadImage(holder.classTypeIcon,
            AiClassResources.DrawableRes.ai_v468_item_less_record);
      }
    } else if (course.getPlayType() == 2) {
      // Play types 2 and 3 show the same label and icon.
      holder.classTypeText.setText("视频");
      ImageHelper.loadImage(holder.classTypeIcon, AiClassResources.DrawableRes.ai_v468_item_less_video);
    } else if (course.getPlayType() == 3) {
      holder.classTypeText.setText("视频");
      ImageHelper.loadImage(holder.classTypeIcon,  AiClassResources.DrawableRes.ai_v468_item_less_video);
    }

    // 是否有课件
    if (course.isHasPdf()) {
      // 课件布局
      holder.coursewareLayout.setVisibility(View.VISIBLE);
      // 是否下载完成
      bindDownloadIcon(holder, course);
    } else {
      holder.coursewareLayout.setVisibility(View.GONE);
    }

    //  作业
    bindWorkButton(holder, course);

    // 设置视频观看进度
    bindWatchProgress(holder, course);

    // 是否显示背诵
    if (course.getRecite() == 1) { // 显示背诵
      holder.reciteLayout.setVisibility(View.VISIBLE);
    } else {
      holder.reciteLayout.setVisibility(View.GONE);
    }

    // 如果【下载】、【作业】、【背诵】都没显示，则隐藏【题库】布局
    if (holder.coursewareLayout.getVisibility() == View.GONE
        && holder.workLayout.getVisibility() == View.GONE
        && holder.reciteLayout.getVisibility() == View.GONE) {
      holder.qBankLayout.setVisibility(View.GONE);
    }

    // 作业
    ClickHelper.bindClick(holder.workLayout, new BaseContract.ILogger() {
      @Override public void onClick(View view) {
        // Code 2 opens the work for this course.
        EventBusHelper.post(
            new ChapterPlayEvent(course, chapter, 2, classType));
      }
    });

    // 课件
    ClickHelper.bindClick(holder.coursewareLayout, new BaseContract.ILogger() {
      @Override public void onClick(View view) {
        // Code 1 opens the courseware.
        EventBusHelper.post(
            new ChapterPlayEvent(course, chapter, 1, classType));
      }
    });

    // 播放
    ClickHelper.bindClick(holder.playLayout, new BaseContract.ILogger() {
      // Same checks as the content click, except that there is no shortcut for unlocked courses.
      @Override public void onClick(View view) {

        if (!course.getCourseIsBuy()) {
          ToastHelper.show("升级班型后才能观看");
          return;
        }

        // 视频课是直播 and 没有开课，不能播放
        if (course.getPlayType() == 1 && course.getCourseStatus() == 1) {
          ToastHelper.show("还没有开课哦");
          return;
        }

        // 跳到播放页
        EventBusHelper.post(
            new ChapterPlayEvent(course, chapter, 0, classType));
      }
    });

    // 记背
    ClickHelper.bindClick(holder.reciteLayout, new BaseContract.ILogger() {
      @Override public void onClick(View view) {
        // 背诵
        EventBusHelper.post(new ChapterPlayEvent(course, chapter, 3, classType));
      }
    });
  }

  @Override
  public int getItemCount() {

    // One footer is always added, plus a buy header when the chapter is unbought. For example, 3
    // courses give 4 items when bought and 5 when unbought. A null chapter or an empty course list
    // gives 0.
    if (chapter != null && CommonUtils.isNotEmpty(chapter.getCourseList())) {
      if (chapter.isChapterIsBuy()) {
        return chapter.getCourseList().size() + 1;
      } else {
        return chapter.getCourseList().size() + 2;
      }
    }

    return 0;
  }

  /**
   * Keeps the caller's map by reference, unlike setRecordingMap, which copies into the existing
   * map.
   */
  public void setDownloadMap(Map<Long, TextDownBean> downloadMap) {
    this.downloadMap = downloadMap;
    notifyDataSetChanged();
  }

  public void setRecordingMap(Map<Integer, VideoRecordingBean> recordingMap) {
    this.recordingMap.clear();
    this.recordingMap.putAll(recordingMap);
    notifyDataSetChanged();
  }

  /**
   * A null or empty map leaves the current contents as they were, so this method cannot empty a
   * map. The chapter is always replaced, even with null.
   */
  public void updateData(
      Map<Integer, VideoRecordingBean> recordingMap,
      Map<Long, TextDownBean> downloadMap,
      ChapterBean chapter) {
    if (recordingMap != null && recordingMap.size() > 0) {
      if (this.recordingMap == null) {
        this.recordingMap = new HashMap<>();
      }

      this.recordingMap.clear();
      this.recordingMap.putAll(recordingMap);
    }

    if (downloadMap != null && downloadMap.size() > 0) {
      if (this.downloadMap == null) {
        this.downloadMap = new HashMap<>();
      }

      this.downloadMap.clear();
      this.downloadMap.putAll(downloadMap);
    }

    this.chapter = chapter;
    notifyDataSetChanged();
  }

  /** 绑定课件下载状态图标 */
  private void bindDownloadIcon(final LessonViewHolder holder, final CourseBean courseBean) {
    // 设置图标（默认 icon：有下箭头）
    final int arrorId = AiClassResources.DrawableRes.ai_v468_item_lesson_arror;
    holder.coursewareIcon.setImageResource(arrorId);

    // 获取下载信息
    TextDownBean downBean = downloadMap.get(new Long(courseBean.getCourseId()));

    // 有下载记录但未完成时显示下载中图标
    if (downBean != null && downBean.getDownState() != 1) {
      ImageHelper.loadImage(holder.coursewareIcon,
          AiClassResources.DrawableRes.ai_v468_item_kejian_downing);
    }
  }

  // 作业按钮是否显示
  private void bindWorkButton(LessonViewHolder holder, CourseBean course) {
    // Courses with a schedule id and aiStatus 1 need exam points, while the others need a test
    // paper id. Both cases also require homeworkStatus not to be 0.
    if (course.getBaseClassScheduleCourseId() != 0 && course.getAiStatus() == 1) {
      if (course.getExamPointsNum() > 0 && course.getHomeworkStatus() != 0) {
        holder.workLayout.setVisibility(View.VISIBLE);
      } else {
        holder.workLayout.setVisibility(View.GONE);
      }
    } else {
      if (CommonUtils.isNotEmpty(course.getTestPaperId()) && course.getHomeworkStatus() != 0) {
        holder.workLayout.setVisibility(View.VISIBLE);
      } else {
        holder.workLayout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Server progress wins when it parses as an integer. An empty or non-numeric string falls back
   * to -1, and the non-numeric case is logged. Status 1 always shows "not started"; any other
   * status uses the server value or, failing that, the recording map.
   */
  private void bindWatchProgress(LessonViewHolder holder, CourseBean courseBean) {
    //  视频播放进度（服务端返回的）
    int process = -1;
    try {
      if (CommonUtils.isNotEmpty(courseBean.getWatchProgress())) {
        process = Integer.parseInt(courseBean.getWatchProgress());
      } else {
        process = -1;
      }
    } catch (Exception e) {
      process = -1;

      Log.e("CourseProgress",
          "课程观看进度转换异常-"
              + courseBean.getChapterName()
              + "-"
              + courseBean.getCourseName()
              + "-"
              + courseBean.getWatchProgress());
    }

    if (courseBean.getCourseStatus() != 1) {
      if (process != -1) {
        showProgress(process, holder);
      } else {
        // 视频观看进度
        bindCourseProgress(courseBean, holder);
      }
    } else {
      if (courseBean.getCourseStatus() == 1) {
        showProgress(-1, holder);
      }
    }
  }

  public void setChapter(ChapterBean chapter) {
    this.chapter = chapter;
    notifyDataSetChanged();
  }

  /**
   * If the count minus one equals the list size, there is no header and the position is the index.
   * Otherwise it is shifted by one: with 3 unbought courses the count is 5, 4 is not 3, so
   * position 1 maps to index 0.
   */
  public CourseBean getCourse(int position) {
    if (getItemCount() - 1 == chapter.getCourseList().size()) {
      return chapter.getCourseList().get(position);
    } else {
      return chapter.getCourseList().get(position - 1);
    }
  }

  /**
   * The one-argument constructor binds every course-row view, and the two-argument one binds only
   * the buy header's layout.
   */
  class LessonViewHolder extends RecyclerView.ViewHolder {

    TextView lessonName, classTypeText, timeText;
    SimpleDraweeView classTypeIcon, coursewareIcon;
    RelativeLayout coursewareLayout, workLayout, reciteLayout, playLayout, contentLayout;
    LinearLayout qBankLayout;

    FrameLayout waveContainer;
    WaveProgressView waveProgress;
    TextView progressText;
    View saleLockView;
    private RelativeLayout buyLayout;

    public LessonViewHolder(View view) {
      super(view);
      lessonName = view.findViewById(AiClassResources.IdRes2.tv_lesson_name);
      classTypeText = view.findViewById(AiClassResources.IdRes2.tv_class_type);
      classTypeIcon = view.findViewById(AiClassResources.IdRes2.sdv_class_type);
      coursewareIcon = view.findViewById(AiClassResources.IdRes2.sdv_course_ware);
      timeText = view.findViewById(AiClassResources.IdRes2.tv_lesson_time);
      coursewareLayout = view.findViewById(AiClassResources.IdRes2.rl_course_ware);
      workLayout = view.findViewById(AiClassResources.IdRes2.rl_work);
      reciteLayout = view.findViewById(AiClassResources.IdRes2.rl_recite);
      playLayout = view.findViewById(AiClassResources.IdRes2.rl_play);
      qBankLayout = view.findViewById(AiClassResources.IdRes2.ll_q_bank);
      contentLayout = view.findViewById(AiClassResources.IdRes2.rl_content_layout);

      waveProgress = view.findViewById(AiClassResources.IdRes2.wave_progress);
      progressText = view.findViewById(AiClassResources.IdRes2.tv_progress);
      waveContainer = view.findViewById(AiClassResources.IdRes2.rl_wave);
      saleLockView = view.findViewById(AiClassResources.IdRes2.view_sale_lock);
    }

    public LessonViewHolder(View view, int type) {
      super(view);

      buyLayout = view.findViewById(AiClassResources.IdRes2.rl_buy);
    }
  }

  /**
   * Percent is round(100 × maxProgress / videoLength), capped at 100. For example, maxProgress 45
   * and length 60 give 4500 / 60 = 75. No record, a null record or a length of 0 gives 0.
   */
  private void bindCourseProgress(CourseBean courseBean, final LessonViewHolder holder) {
    int process = 100;
    if (recordingMap != null
        && recordingMap.containsKey(new Integer(courseBean.getCourseId()))
        && recordingMap.get(new Integer(courseBean.getCourseId())) != null
        && recordingMap.get(new Integer(courseBean.getCourseId())).getVideoLength() > 0) {
      VideoRecordingBean videoRecording = recordingMap.get(new Integer(courseBean.getCourseId()));

      process = 100 * videoRecording.getMaxProgress();
      // Float division before rounding keeps fractions. For example, 100 / 3 = 33.33 rounds to 33,
      // whereas integer division would truncate.
      process = Math.round((float) process / (float) videoRecording.getVideoLength());

      if (process > 100) {
        process = 100;
      }
    } else {
      process = 0;
    }

    // 未开始显示
    if (courseBean.getPlayType() == 1 && courseBean.getCourseStatus() == 1) {
      showProgress(-1, holder);
    } else {
      showProgress(process, holder);
    }
  }

  /**
   * -1 switches to the gray "not started" style with a still, flat wave. Exactly 100 shows the
   * completed label, and 0 shows "0%". Only values strictly between those two start the wave
   * animation with a height of 10. The yellow style is applied first so each branch starts from
   * the same defaults.
   */
  private void showProgress(int process, final LessonViewHolder holder) {
    holder.progressText.setTextColor(
        CommonUtils.getColor(AiClassResources.ColorRes.cl_604830));
    holder.waveContainer.setBackgroundResource(
        AiClassResources.DrawableRes.ai_schedule_circle_progress_yellow);
    holder.waveProgress.setWaterColor(CommonUtils.getColor(AiClassResources.ColorRes.cl_F8ECD4));
    //未开始
    if (process == -1) {
      // 设置波浪高度为 0
      holder.waveProgress.setWavesHeight(0);

      // 显示文字"未开始"
      holder.progressText.setText("未开始");

      //  设置波浪不移动
      holder.waveProgress.setWaterStart(false);

      holder.progressText.setTextColor(
          CommonUtils.getColor(AiClassResources.ColorRes.cl_999999));
      holder.waveProgress.setWaterColor(
          CommonUtils.getColor(AiClassResources.ColorRes.cl_ffffff));
      holder.waveContainer.setBackgroundResource(
          AiClassResources.DrawableRes.ai_schedule_round_progress_gray);
    } else if (process == 100) {
      // 设置波浪高度为 0
      holder.waveProgress.setWavesHeight(0);

      // 显示文字"完成"
      holder.progressText.setText("完成");

      //  设置波浪不移动
      holder.waveProgress.setWaterStart(false);

      // 设置进度任务 100%
      holder.waveProgress.setProgress(process);
    } else if (process == 0) {
      // 设置波浪高度为 0
      holder.waveProgress.setWavesHeight(0);

      // 显示文字 "0%"
      holder.progressText.setText("0%");

      //  设置波浪不移动
      holder.waveProgress.setWaterStart(false);
    } else {
      // 设置波浪动
      holder.waveProgress.setWaterStart(true);
      // 设置波浪高度
      holder.waveProgress.setWavesHeight(10);
      // 显示文字
      holder.progressText.setText(process + "%");
      // 设置进度
      holder.waveProgress.setProgress(process);
    }
  }
}
