/*
 * Drives the course home screen as one RecyclerView whose rows come from a mixed list of objects,
 * plus one fixed footer row after them. getItemViewType checks each entry's runtime class to pick
 * a view type from 1 to 7: a String, banner bean, mock bean or title bean, or a list of service or
 * tcp beans. createItemHolder inflates the layout for that type, and the ViewHolder constructor
 * looks up only that layout's views. bindViewHolder fills each row from feature flags, exam times
 * and record status, and sends most taps to the shared ViewCallback as numeric codes. Service and
 * tcp rows host nested adapters, and live-class taps also post a mock statistic.
 */
package com.evdanix.ai_class.ui_new.course_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.AiClassResources;
import com.evdanix.ai_class.api.AiClassMockApi;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.mock.entity.ClassMockExamRecordBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.hepler.LiveHelper;
import com.evdanix.ai_class.ui.mycertificate.view.ViewCallback;
import com.evdanix.ai_class.ui_new.course_home.bean.CourseBannerBean;
import com.evdanix.ai_class.ui_new.course_home.bean.CourseMockBean;
import com.evdanix.ai_class.ui_new.course_home.bean.CourseTcpBean;
import com.evdanix.ai_class.ui_new.course_home.bean.CourseTitleBean;
import com.evdanix.ai_class.ui_new.course_home.model.CourseServiceBean;
import com.evdanix.ai_class.ui_new.course_home.other.AiCourseHomeBannerView;
import com.evdanix.ai_class.ui_new.course_home.other.SafeLinearLayoutManager;
import com.evdanix.sku.SkuHelper;
import com.evdanix.user.UserInfo;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseContract.ILogger;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.view.BaseBanner;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The view type number is the contract between getItemViewType, createItemHolder, the ViewHolder
 * constructor and bindViewHolder, so a new row kind needs a matching case in all four.
 */
public class CourseHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mixed row data, where each entry's class decides its row type. The footer row (type 7) has
     * no entry here and sits at index items.size().
     */
    private List<Object> items;
    /**
     * Receives every row action as onViewClick(0, model, code). The first argument is always 0 in
     * this adapter, and the code tells which button was tapped (11 to 14 learn, 21 to 25 function
     * and banner, 31, 34 and 35 mock).
     */
    private ViewCallback clickListener;
    private Context context;

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list show up here
     * once the RecyclerView is notified of them.
     */
    public CourseHomeAdapter(Context context, List<Object> items, ViewCallback clickListener) {
        super();
        this.context = context;
        this.clickListener = clickListener;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Can return null for an unknown view type, such as the -1 that getItemViewType gives for
        // an unrecognised list entry.
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts to this adapter's own ViewHolder, which is what createItemHolder builds for every
        // known type.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the adapter position as the id, so an entry's id changes whenever rows are inserted
        // or removed ahead of it.
        return position;
    }

    /**
     * Maps each view type to its layout. The holder is built with the same type, so its
     * constructor can look up the views that layout contains. Type 7 is the footer row from
     * getItemViewType, and any other value gives null.
     */
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ViewHolder(LayoutInflater.from(context).inflate(AiClassResources.LayoutRes.ai_item_course_home_learn, parent, false), viewType);
        } else if (viewType == 2) {
            return new ViewHolder(LayoutInflater.from(context).inflate(AiClassResources.LayoutRes.ai_item_course_home_function, parent, false), viewType);
        } else if (viewType == 3) {
            return new ViewHolder(LayoutInflater.from(context).inflate(AiClassResources.LayoutRes.ai_item_course_home_mock, parent, false), viewType);
        } else if (viewType == 4) {
            return new ViewHolder(LayoutInflater.from(context).inflate(AiClassResources.LayoutRes.ai_item_course_home_title, parent, false), viewType);
        } else if (viewType == 5) {
            return new ViewHolder(LayoutInflater.from(context).inflate(AiClassResources.LayoutRes.ai_item_course_home_service, parent, false), viewType);
        } else if (viewType == 6) {
            return new ViewHolder(LayoutInflater.from(context).inflate(AiClassResources.LayoutRes.ai_item_course_home_tcp_rlv, parent, false), viewType);
        } else if (viewType == 7) {
            return new ViewHolder(LayoutInflater.from(context).inflate(AiClassResources.LayoutRes.ai_item_course_home_last_replace, parent, false), viewType);
        }
        return null;
    }

    /**
     * Fills a recycled holder for the row at this position. Each case reads only the ViewHolder
     * fields its own type looked up, because the other fields stay null. Rows of type 7 match no
     * case and get only the height reset.
     */
    public void bindViewHolder(ViewHolder holder, final int position) {
        // Resets the height on every bind, so a height left on a recycled item view does not carry
        // over to the new row.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        switch (holder.viewType) {
            case 1:
                // The learn row's four tiles send fixed codes: homework 14, zx 12, main course 11,
                // other 13. The String entry that selected this type is never read.
                ClickHelper.bindClick(holder.homeworkBg, new ILogger() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onViewClick(0, null, 14);
                    }
                });
                ClickHelper.bindClick(holder.zxBg, new ILogger() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onViewClick(0, null, 12);
                    }
                });
                ClickHelper.bindClick(holder.mainCourseBg, new ILogger() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onViewClick(0, null, 11);
                    }
                });
                ClickHelper.bindClick(holder.otherBg, new ILogger() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onViewClick(0, null, 13);
                    }
                });
                break;
            case 2:
                // Visibility is restored to the default first because this holder may be reused
                // from a row that hid the question bank or video tiles. Without the reset, one
                // hidden state would stick after a flag change.
                holder.replaceFiveView.setVisibility(View.GONE);
                holder.replaceSixView.setVisibility(View.GONE);
                holder.replaceFirstView.setVisibility(View.VISIBLE);
                holder.replaceSecondView.setVisibility(View.VISIBLE);
                holder.funcTkIcon.setVisibility(View.VISIBLE);
                holder.funcTkLabel.setVisibility(View.VISIBLE);
                holder.funcVideoIcon.setVisibility(View.VISIBLE);
                holder.funcVideoLabel.setVisibility(View.VISIBLE);

                // 无题库
                if (!AiClassFrameHelper.getInstance().isShowClassQBank()) {

                    // With the question bank off, the first tile is swapped for the fifth one and
                    // the bank icon and label are hidden. The first tile keeps its click binding
                    // below but is GONE.
                    holder.replaceFirstView.setVisibility(View.GONE);
                    holder.replaceFiveView.setVisibility(View.VISIBLE);

                    // 题库功能隐藏图标
                    holder.funcTkIcon.setVisibility(View.GONE);
                    holder.funcTkLabel.setVisibility(View.GONE);

                }

                // 无视频
                if (!AiClassFrameHelper.getInstance().isShowClassVideo()) {

                    // Same swap for video: the sixth tile takes the second one's place, and the
                    // video icon and label are hidden.
                    holder.replaceSecondView.setVisibility(View.GONE);
                    holder.replaceSixView.setVisibility(View.VISIBLE);

                    // 视频功能隐藏图标
                    holder.funcVideoIcon.setVisibility(View.GONE);
                    holder.funcVideoLabel.setVisibility(View.GONE);

                }

                // Function tiles one to four send codes 21 to 24. The fifth and sixth replacement
                // tiles get no click binding here.
                ClickHelper.bindClick(holder.replaceFirstView, new ILogger() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onViewClick(0, null, 21);
                    }
                });
                ClickHelper.bindClick(holder.replaceSecondView, new ILogger() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onViewClick(0, null, 22);
                    }
                });
                ClickHelper.bindClick(holder.replaceThreeView, new ILogger() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onViewClick(0, null, 23);
                    }
                });
                ClickHelper.bindClick(holder.replaceFourView, new ILogger() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onViewClick(0, null, 24);
                    }
                });
                // Assumes the entry at this position is a CourseBannerBean, which getItemViewType
                // guarantees for type 2.
                List<BannerEntity> bannerEntities = ((CourseBannerBean) items.get(position)).getBanners();
                if (CommonUtils.isNotEmpty(bannerEntities)) { // 初始化轮播控件
                    // The banner is fed only when the list has entries. With an empty or null
                    // list, the banner keeps whatever source a recycled holder last gave it.
                    holder.bannerView.setSource(bannerEntities, 6);
                    holder.bannerView.setOnItemClickL(new BaseBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object model, int position) {
                            // A banner tap passes the tapped model as the second argument, unlike
                            // the other codes, which pass null.
                            if (clickListener != null) {
                                clickListener.onViewClick(0, model, 25);
                            }
                        }
                    });
                }
                break;
            case 3:
                // The mock row reads the exam and the courseware download state from the same
                // CourseMockBean. The exam is dereferenced straight away, so it has to be present.
                final MockExamBean mockExamBean = ((CourseMockBean) items.get(position)).getMockExam();
                final TextDownBean bean = ((CourseMockBean) items.get(position)).getTextDownBean();
                // The "more" link and the tip icon are shown or hidden together and both send code
                // 35.
                if (((CourseMockBean) items.get(position)).isShowMore()) {
                    holder.mockMoreView.setVisibility(View.VISIBLE);
                    holder.mockTipIcon.setVisibility(View.VISIBLE);
                    ClickHelper.bindClick(holder.mockMoreView, new ILogger() {
                        @Override
                        public void onClick(View view) {
                            clickListener.onViewClick(0, null, 35);
                        }
                    });
                    ClickHelper.bindClick(holder.mockTipIcon, new ILogger() {
                        @Override
                        public void onClick(View view) {
                            clickListener.onViewClick(0, null, 35);
                        }
                    });
                } else {
                    holder.mockMoreView.setVisibility(View.GONE);
                    holder.mockTipIcon.setVisibility(View.GONE);
                }
                // The clock is read once per bind, and every check below, including the
                // report-time check inside the click handler, uses this value until the row is
                // bound again.
                final long now = TimeHelper.getCurrentTime();
                // 标题
                if (CommonUtils.isNotEmpty(mockExamBean.getName())) {
                    holder.mockNameView.setText(mockExamBean.getName());
                } else {
                    holder.mockNameView.setText(context.getText(AiClassResources.StringRes.ai_mock_exam));
                }
                // 判断是否考试开始
                if (now >= mockExamBean.getExamStartTime() && mockExamBean.getClassMockExamRecordBean() != null) {
                    // 考试开始
                    holder.mockExamIcon.setVisibility(View.VISIBLE);
                    holder.mockExamButton.setVisibility(View.VISIBLE);
                    // Once the exam has started and a record exists, writeStatus picks the button.
                    // 100 shows "see report", and 2, 4, or 0 with a user paper id show "continue".
                    // Any other value, such as 0 with no paper id, shows "begin".
                    final ClassMockExamRecordBean recordBean = mockExamBean.getClassMockExamRecordBean();
                    if (recordBean.getWriteStatus() == 100) { // 查看考试结果
                        holder.mockExamButton.setText(context.getString(AiClassResources.StringRes.ai_mock_see_report));
                        holder.mockExamIcon.setImageResource(AiClassResources.DrawableRes.ai_service_mock_see_report);
                        ClickHelper.bindClick(holder.examClickView, new ILogger() {
                            @Override
                            public void onClick(View view) {
                                // The report opens only once the bind-time clock has reached
                                // reportTime. Before that, a toast shows the report time formatted
                                // as yyyy-MM-dd HH:mm.
                                if (now >= mockExamBean.getReportTime()) { // 进入查看考试结果
                                    clickListener.onViewClick(0, null, 31);
                                } else { // 当前时间小于查看报告开始时间
                                    String time = DateUtils.formatDate(mockExamBean.getReportTime(), "yyyy-MM-dd HH:mm");
                                    ToastHelper.show(context.getString(AiClassResources.StringRes.ai_mock_not_see_report, time));
                                }
                            }
                        });
                    } else if (recordBean.getWriteStatus() == 2 || recordBean.getWriteStatus() == 4
                            || (recordBean.getWriteStatus() == 0 && CommonUtils.isNotEmpty(recordBean.getUserPaperId()))) { // 继续答题
                        // Continue and begin differ only in button text. Both log the same
                        // statistics event and send code 31.
                        holder.mockExamButton.setText(context.getString(AiClassResources.StringRes.ai_mock_continue));
                        holder.mockExamIcon.setImageResource(AiClassResources.DrawableRes.ai_service_mock_go);
                        ClickHelper.bindClick(holder.examClickView, new ILogger() {
                            @Override
                            public void onClick(View view) {
                                StatisticsHelper.onEvent("全部试题");
                                clickListener.onViewClick(0, null, 31);
                            }
                        });
                    } else {
                        // Also reached when the record's writeStatus is an unlisted value.
                        holder.mockExamButton.setText(context.getString(AiClassResources.StringRes.ai_mock_begin));
                        holder.mockExamIcon.setImageResource(AiClassResources.DrawableRes.ai_service_mock_go);
                        ClickHelper.bindClick(holder.examClickView, new ILogger() {
                            @Override
                            public void onClick(View view) {
                                StatisticsHelper.onEvent("全部试题");
                                clickListener.onViewClick(0, null, 31);
                            }
                        });
                    }
                } else {
                    // Shown before the start time or when there is no record. The exam button and
                    // icon stay visible with a waiting label and icon, and no new click handler is
                    // bound in this branch.
                    holder.mockExamIcon.setVisibility(View.VISIBLE);
                    holder.mockExamButton.setVisibility(View.VISIBLE);
                    holder.mockExamButton.setText("等待考试");
                    holder.mockExamIcon.setImageResource(AiClassResources.DrawableRes.ai_service_mock_wait);
                }
                // The score shows only when all four hold: a record exists, paperStatus is 3,
                // writeStatus is 100, and the bind-time clock has passed examEndTime. A finished
                // paper seen before the exam window closes keeps its score hidden.
                if (mockExamBean.getClassMockExamRecordBean() != null
                        && mockExamBean.getClassMockExamRecordBean().getPaperStatus() == 3
                        && mockExamBean.getClassMockExamRecordBean().getWriteStatus() == 100
                        && now >= mockExamBean.getExamEndTime()) {  // 显示分数
                    holder.mockScoreImage.setVisibility(View.VISIBLE);
                    holder.mockScoreLine.setVisibility(View.VISIBLE);
                    holder.mockScoreTipView.setVisibility(View.VISIBLE);
                    holder.mockScoreNumView.setVisibility(View.VISIBLE);
                    ClassMockExamRecordBean recordBean = mockExamBean.getClassMockExamRecordBean();
                    // Formats with one fraction digit to decide whether a decimal is shown. For
                    // example, 85.5 gives "85.5", so decimalDigit becomes 5 and the text is
                    // "85.5". 90.0 gives "90.0", which contains ".0", so decimalDigit stays 0 and
                    // the text is "90".
                    DecimalFormat decimalFormat = new DecimalFormat("#.0");
                    String scoreText = decimalFormat.format(recordBean.getScore());
                    int decimalDigit = 0;
                    if (scoreText.contains(".")) {
                        if (!scoreText.contains(".0")) {
                            decimalDigit = Integer.parseInt(scoreText.substring(scoreText.length() - 1));
                        }
                    }
                    // With no non-zero tenths digit, only the integer part is shown. The cast
                    // truncates, so the shown integer is the score's whole part.
                    if (decimalDigit == 0) {
                        holder.mockScoreNumView.setText((int) recordBean.getScore() + "");
                    } else {
                        holder.mockScoreNumView.setText((int) recordBean.getScore() + "." + decimalDigit);
                    }
                } else { // 隐藏分数
                    holder.mockScoreImage.setVisibility(View.GONE);
                    holder.mockScoreLine.setVisibility(View.GONE);
                    holder.mockScoreTipView.setVisibility(View.GONE);
                    holder.mockScoreNumView.setVisibility(View.GONE);
                }
                // 判断是否有直播
                if (mockExamBean.getClassDate() > 0 && mockExamBean.getType() > 0 && CommonUtils.isNotEmpty(mockExamBean.getClassStartTime()) && CommonUtils.isNotEmpty(mockExamBean.getClassEndTime())) {
                    // 有直播
                    holder.mockVideo2View.setVisibility(View.VISIBLE);
                    // The live entry needs all four fields: a positive classDate, a positive type,
                    // and non-empty start and end times. Otherwise it is hidden below.
                    holder.mockVideo2Image.setVisibility(View.VISIBLE);
                    holder.mockVideo2Label.setVisibility(View.VISIBLE);
                    // states 0, 1 and 2 mean not begun, live and replay. Each sets its own label,
                    // icon and click action on the same view.
                    if (mockExamBean.getStates() == 0) {
                        holder.mockVideo2Label.setText(context.getText(AiClassResources.StringRes.ai_living_not_begun));
                        ImageHelper.loadImage(holder.mockVideo2Image, Integer.valueOf(AiClassResources.DrawableRes.ai_service_living_not_begun));
                        ClickHelper.bindClick(holder.mockVideo2View, new ILogger() {
                            @Override
                            public void onClick(View view) {
                                ToastHelper.show("直播未开始");
                            }
                        });
                    } else if (mockExamBean.getStates() == 1) {
                        holder.mockVideo2Label.setText(context.getText(AiClassResources.StringRes.ai_living));
                        ImageHelper.loadImage(holder.mockVideo2Image, AiClassResources.DrawableRes.ai_service_living);
                        ClickHelper.bindClick(holder.mockVideo2View, new ILogger() {
                            @Override
                            public void onClick(View view) {
                                // A live entry needs an id for its type: ccRoomId for type 1,
                                // genseeId for type 2. Any other type, or a missing id, ends in
                                // the failure toast and no live entry.
                                if (mockExamBean.getType() == 1 && CommonUtils.isNotEmpty(mockExamBean.getCcRoomId())) {
                                    // The statistic reads the mock ID from the exam record, so it
                                    // is sent only when the record is present. Position "3"
                                    // marks live entry and "4" marks replay.
                                    if (mockExamBean.getClassMockExamRecordBean() != null) {
                                        sendMockStatistic(mockExamBean.getClassMockExamRecordBean().getMockId() + "", "3");
                                    }
                                    LiveHelper.enterLive(mockExamBean);
                                } else if (mockExamBean.getType() == 2 && CommonUtils.isNotEmpty(mockExamBean.getGenseeId())) {
                                    if (mockExamBean.getClassMockExamRecordBean() != null) {
                                        sendMockStatistic(mockExamBean.getClassMockExamRecordBean().getMockId() + "", "3");
                                    }
                                    LiveHelper.enterLive(mockExamBean);
                                } else {
                                    ToastHelper.show("打开直播失败！");
                                }
                            }
                        });
                    } else if (mockExamBean.getStates() == 2) {
                        // Replay skips the room-id checks that live entry makes and goes straight
                        // to playback.
                        holder.mockVideo2Label.setText("回放");
                        ImageHelper.loadImage(holder.mockVideo2Image, Integer.valueOf(AiClassResources.DrawableRes.ai_service_living_record));
                        ClickHelper.bindClick(holder.mockVideo2View, new ILogger() {
                            @Override
                            public void onClick(View view) {
                                if (mockExamBean.getClassMockExamRecordBean() != null) {
                                    sendMockStatistic(mockExamBean.getClassMockExamRecordBean().getMockId() + "", "4");
                                }
                                LiveHelper.enterPlayback(mockExamBean);
                            }
                        });
                    }
                } else { // 未设置直播
                    // Hiding the container and its image and label together keeps a recycled
                    // holder from showing a stale live state.
                    holder.mockVideo2View.setVisibility(View.GONE);
                    holder.mockVideo2Image.setVisibility(View.GONE);
                    holder.mockVideo2Label.setVisibility(View.GONE);
                }
                // 设置时间
                holder.mockExamTime1View.setText(DateUtils.formatDateTime(mockExamBean.getExamStartTime()));
                holder.mockExamTime2View.setText(DateUtils.formatDateTime(mockExamBean.getReportTime()));
                // Video times are built from classDate plus the start and end strings and are
                // always set, even when the live entry is hidden.
                holder.mockVideoTime1View.setText(DateUtils.formatDateTime(DateUtils.toTimeMillis(mockExamBean.getClassDate(), mockExamBean.getClassStartTime())));
                holder.mockVideoTime2View.setText(DateUtils.formatDateTime(DateUtils.toTimeMillis(mockExamBean.getClassDate(), mockExamBean.getClassEndTime())));
                // The courseware entry appears only when the ppt URL ends in ".pdf". Any other
                // extension hides it.
                if (mockExamBean != null && CommonUtils.isNotEmpty(mockExamBean.getPptUrl()) && mockExamBean.getPptUrl().endsWith(".pdf")) {
                    holder.mockVideo1View.setVisibility(View.VISIBLE);
                    holder.mockVideo1Image.setVisibility(View.VISIBLE);
                    holder.mockVideo1Label.setVisibility(View.VISIBLE);
                    // With no TextDownBean the icon shows "not downloaded". downState 1 shows
                    // "downloaded", and any other state shows "downloading".
                    if (bean != null) {
                        if (bean.getDownState() == 1) {
                            holder.mockVideo1Image.setImageResource(AiClassResources.DrawableRes.ai_service_courseware_downloaded);
                        } else {
                            ImageHelper.loadImage(holder.mockVideo1Image, AiClassResources.DrawableRes.ai_service_courseware_downloading);
                        }
                    } else {
                        holder.mockVideo1Image.setImageResource(AiClassResources.DrawableRes.ai_service_courseware_undownload);
                    }
                } else { // 隐藏课件
                    holder.mockVideo1View.setVisibility(View.GONE);
                    holder.mockVideo1Image.setVisibility(View.GONE);
                    holder.mockVideo1Label.setVisibility(View.GONE);
                }
                // Bound whether or not the courseware entry is visible. Code 34 passes no model,
                // so the host has to find the courseware itself.
                ClickHelper.bindClick(holder.mockVideo1View, new ILogger() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onViewClick(0, null, 34);
                        }
                    }
                });
                break;
            case 4:
                // A title row only sets its text from the CourseTitleBean.
                CourseTitleBean title = (CourseTitleBean) items.get(position);
                holder.titleView.setText(title.getTitle());
                break;
            case 5:
                // Unchecked cast: getItemViewType picks type 5 from an empty list or one whose
                // first element is a CourseServiceBean, so the other elements are not checked.
                final List<CourseServiceBean> serviceBeans = (List<CourseServiceBean>) items.get(position);
                // Each bind makes a new horizontal layout manager and a new nested
                // CourseServiceAdapter that shares this adapter's clickListener, so nested taps
                // reach the same callback.
                LinearLayoutManager serviceLayoutManager = new SafeLinearLayoutManager(context);
                serviceLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.serviceList.setLayoutManager(serviceLayoutManager);
                holder.serviceList.setAdapter(new CourseServiceAdapter(context, serviceBeans, clickListener));
                break;
            case 6:
                final List<CourseTcpBean> tcpBeans = (List<CourseTcpBean>) items.get(position);
                // The tcp list uses the default vertical orientation and also gets a new nested
                // adapter on every bind.
                holder.tcpList.setLayoutManager(new SafeLinearLayoutManager(context));
                holder.tcpList.setAdapter(new CourseTcpAdapter(context, tcpBeans, clickListener));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One more than the entry count, for the footer row at index items.size().
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked before any items.get call because the footer index is one past the end of the
        // list.
        if (position == items.size()) { // 最后一条
            return 7;
        } else if (items.get(position) instanceof List) {
            List list = (List) items.get(position);
            // Only the first element decides the type of a list entry. An empty list is the service
            // row before its services arrive; one whose first element is neither bean type gives -1.
            if (list.isEmpty()) {
                return 5;
            }
            if (CommonUtils.isNotEmpty(list)) {
                if (list.get(0) instanceof CourseServiceBean) {
                    return 5;
                }
                if (list.get(0) instanceof CourseTcpBean) {
                    return 6;
                }
            }
        } else {
            // Single-object entries are matched by class. A String always means the learn row,
            // whatever its text.
            if (items.get(position) instanceof CourseTitleBean) {
                return 4;

            } else if (items.get(position) instanceof CourseBannerBean) {
                return 2;

            } else if (items.get(position) instanceof String) {
                return 1;

            } else if (items.get(position) instanceof CourseMockBean) {
                return 3;

            }
        }
        return -1;
    }

    /**
     * Holds view references for every row type, but each instance fills only the fields for its
     * own viewType. The rest stay null.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        /**
         * Stored so bindViewHolder can switch on the type without calling back into the adapter.
         */
        int viewType;

        TextView titleView;

        SimpleDraweeView mockVideo1Image;
        SimpleDraweeView mockVideo2Image;
        SimpleDraweeView mockScoreImage;

        TextView mockNameView;
        TextView mockVideoTitleView;
        TextView mockExamTitleView;
        TextView mockExamTime1View;
        TextView mockExamTime2View;
        TextView mockVideoTime1View;
        TextView mockVideoTime2View;
        TextView mockVideo1Label;
        TextView mockVideo2Label;
        TextView mockExamButton;
        TextView mockScoreNumView;
        TextView mockScoreTipView;

        View mockScoreLine;
        View mockVideo1View;
        View mockVideo2View;
        View examClickView;
        View mockTipIcon;
        View mockMoreView;

        ImageView mockExamIcon;

        AiCourseHomeBannerView bannerView;
        View replaceFourView;
        View replaceThreeView;
        View replaceFirstView;
        View replaceSecondView;
        View replaceFiveView;
        View replaceSixView;
        View funcVideoIcon;
        View funcVideoLabel;
        View funcTkIcon;
        View funcTkLabel;

        View mainCourseBg;
        View zxBg;
        View otherBg;
        View homeworkBg;

        RecyclerView serviceList;
        RecyclerView tcpList;

        /**
         * Looks views up once here so binding does not search the view tree again. A lookup id
         * must belong to the layout createItemHolder inflated for the same type, or the field is
         * null.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.rootView = itemView;
            this.viewType = viewType;
            // Types 7 and -1 match no case, so those holders carry no view references.
            switch (viewType) {
                case 1:
                    this.mainCourseBg = itemView.findViewById(AiClassResources.IdRes2.v_main_course_bg);
                    this.zxBg = itemView.findViewById(AiClassResources.IdRes2.v_zx_bg);
                    this.otherBg = itemView.findViewById(AiClassResources.IdRes2.v_other_bg);
                    this.homeworkBg = itemView.findViewById(AiClassResources.IdRes2.v_homework_bg);
                    break;
                case 2: // 轮播
                    this.bannerView = itemView.findViewById(AiClassResources.IdRes2.banner_course_home);

                    this.replaceFourView = itemView.findViewById(AiClassResources.IdRes2.v_replace_four);
                    this.replaceThreeView = itemView.findViewById(AiClassResources.IdRes2.v_replace_three);
                    this.replaceFirstView = itemView.findViewById(AiClassResources.IdRes2.v_replace_first);
                    this.replaceSecondView = itemView.findViewById(AiClassResources.IdRes2.v_replace_second);
                    this.replaceFiveView = itemView.findViewById(AiClassResources.IdRes2.v_replace_five);
                    this.replaceSixView = itemView.findViewById(AiClassResources.IdRes2.v_replace_six);

                    this.funcVideoIcon = itemView.findViewById(AiClassResources.IdRes2.iv_func_video);
                    this.funcVideoLabel = itemView.findViewById(AiClassResources.IdRes2.tv_func_video);
                    this.funcTkIcon = itemView.findViewById(AiClassResources.IdRes2.iv_func_tk);
                    this.funcTkLabel = itemView.findViewById(AiClassResources.IdRes2.tv_func_tk);

                    break;
                case 3: // 模考
                    this.mockNameView = itemView.findViewById(AiClassResources.IdRes2.tv_mock_name);
                    this.mockExamTitleView = itemView.findViewById(AiClassResources.IdRes2.tv_mock_exam_title);
                    this.mockVideoTitleView = itemView.findViewById(AiClassResources.IdRes2.tv_mock_video_title);
                    this.mockExamTime1View = itemView.findViewById(AiClassResources.IdRes2.tv_mock_exam_time_1);
                    this.mockExamTime2View = itemView.findViewById(AiClassResources.IdRes2.tv_mock_exam_time_2);
                    this.mockVideoTime1View = itemView.findViewById(AiClassResources.IdRes2.tv_mock_video_time_1);
                    this.mockVideoTime2View = itemView.findViewById(AiClassResources.IdRes2.tv_mock_video_time_2);
                    this.mockVideo1Label = itemView.findViewById(AiClassResources.IdRes2.tv_mock_video_1);
                    this.mockVideo2Label = itemView.findViewById(AiClassResources.IdRes2.tv_mock_video_2);
                    this.examClickView = itemView.findViewById(AiClassResources.IdRes2.v_exam_click);
                    this.mockVideo1View = itemView.findViewById(AiClassResources.IdRes2.v_mock_video_1);
                    this.mockVideo2View = itemView.findViewById(AiClassResources.IdRes2.v_mock_video_2);
                    this.mockVideo1Image = itemView.findViewById(AiClassResources.IdRes2.sdv_mock_video_1);
                    this.mockVideo2Image = itemView.findViewById(AiClassResources.IdRes2.sdv_mock_video_2);
                    this.mockExamIcon = itemView.findViewById(AiClassResources.IdRes2.iv_mock_exam);
                    this.mockExamButton = itemView.findViewById(AiClassResources.IdRes2.tv_mock_exam_bt);
                    this.mockScoreImage = itemView.findViewById(AiClassResources.IdRes2.sdv_mock_score);
                    this.mockScoreLine = itemView.findViewById(AiClassResources.IdRes2.v_mock_score_line);
                    this.mockScoreTipView = itemView.findViewById(AiClassResources.IdRes2.tv_mock_score_tip);
                    this.mockScoreNumView = itemView.findViewById(AiClassResources.IdRes2.tv_mock_score_num);
                    this.mockTipIcon = itemView.findViewById(AiClassResources.IdRes2.iv_mock_tip);
                    this.mockMoreView = itemView.findViewById(AiClassResources.IdRes2.tv_mock_more);
                    break;
                case 4:
                    this.titleView = itemView.findViewById(AiClassResources.IdRes2.tv_item_title);
                    break;
                case 5:
                    this.serviceList = itemView.findViewById(AiClassResources.IdRes2.rlv_service_subject);
                    break;
                case 6:
                    this.tcpList = itemView.findViewById(AiClassResources.IdRes2.rlv_tcp);
                    break;
            }
        }
    }

    // 统计
    private void sendMockStatistic(String activityUid, String buryPosition) {
        // Builds one statistic request from the current sku, the given activity id, the bury
        // position ("3" live, "4" replay) and the user id as a string. It is called only from the
        // live and replay taps, and only when an exam record exists.
        AIMockStatisticRequestEntity aiMockStatisticRequestEntity = new AIMockStatisticRequestEntity();
        // The sku id is cast to int, so any high bits of the long are dropped.
        aiMockStatisticRequestEntity.skuCode = (int) SkuHelper.getSkuId(AppContext.getContext());
        aiMockStatisticRequestEntity.activityUid = activityUid;
        aiMockStatisticRequestEntity.buryPosition = buryPosition;
        aiMockStatisticRequestEntity.userId = UserInfo.getUserId() + "";
        // No callback is passed, so nothing here reacts to the request's result or failure.
        AiClassMockApi.postStatistic(aiMockStatisticRequestEntity, null);
    }
}
