/*
 * Builds the mock exam card inside the page's mock slot and fills it from a MockExamBean. bindView
 * must run first, because it inflates the card and looks up the views that setMockExam and
 * updateCourseware write to. setMockExam chooses the exam button's label and click action from the
 * current time and the exam record. It shows the courseware row only for PDF links, and a tap on
 * that row posts a CoursewareClickEvent for a subscriber to handle. updateCourseware is called
 * separately with the download record and only switches the courseware icon.
 */
package com.evdanix.ai_class.ui.aiclass.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.event.CoursewareClickEvent;
import com.evdanix.ai_class.hepler.AnswerHelper;
import com.evdanix.mock.entity.ClassMockExamRecordBean;
import com.evdanix.qbank_transfer.QbankTransfer;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateUtils;

/**
 * 班级服务页的模考卡片：名称、考试与出报告时间、考试按钮（等待、开始、继续、看报告）与课件的下载状态
 */
public class MockExamCardView {
    /**
     * Used for inflating the card and for string lookups.
     */
    private final Context context;
    private TextView nameText;
    private TextView timeText;
    private TextView examButton;
    private ImageView coursewareIcon;
    private View coursewareLayout;

    public MockExamCardView(Context context) {
        this.context = context;
    }

    /**
     * 把卡片放进页面的模考位置
     */
    public void bindView(View root) {
        // Each call inflates one more card and appends it to this container.
        ViewGroup container = root.findViewById(R.id.ai_service_mock_fl);
        // Passing the container with attachToRoot false gives the card the container's layout
        // params, while addView below does the actual attaching.
        View card = LayoutInflater.from(context).inflate(R.layout.ai_card_mock_exam, container, false);
        container.addView(card);
        nameText = card.findViewById(R.id.tv_mock_name);
        timeText = card.findViewById(R.id.tv_mock_exam_time_1);
        examButton = card.findViewById(R.id.tv_mock_exam_bt);
        coursewareIcon = card.findViewById(R.id.iv_mock_courseware);
        coursewareLayout = card.findViewById(R.id.v_mock_video_1);
    }

    public void setMockExam(final MockExamBean exam) {
        // Falls back to the generic mock exam label when the name is null or empty.
        nameText.setText(CommonUtils.isNotEmpty(exam.getName()) ? exam.getName() : context.getString(R.string.ai_mock_exam));
        timeText.setText(DateUtils.formatDateTime(exam.getExamStartTime()));
        final long now = TimeHelper.getCurrentTime();
        final ClassMockExamRecordBean record = exam.getClassMockExamRecordBean();
        // Before the start time, or with no record at all, the button shows a waiting label and
        // gets a null click handler.
        if (now < exam.getExamStartTime() || record == null) {
            examButton.setText("等待考试");
            ClickHelper.bindClick(examButton, null);
        } else {
            // The label is chosen in order. A writeStatus of 100 means see report. Otherwise an
            // existing userPaperId means continue, and anything else means begin. For example,
            // status 0 with paper id "p1" shows continue, and status 0 with an empty id shows
            // begin.
            examButton.setText(record.getWriteStatus() == 100 ? context.getString(R.string.ai_mock_see_report)
                    : CommonUtils.isNotEmpty(record.getUserPaperId()) ? context.getString(R.string.ai_mock_continue)
                    : context.getString(R.string.ai_mock_begin));
            ClickHelper.bindClick(examButton, new BaseContract.ILogger() {
                @Override
                public void onClick(View view) {
                    // now was taken when setMockExam ran, so this check uses that moment rather
                    // than the tap time. A finished exam before its report time only shows a toast
                    // with the report time formatted to the minute.
                    if (record.getWriteStatus() == 100 && now < exam.getReportTime()) {
                        ToastHelper.show(context.getString(R.string.ai_mock_not_see_report, DateUtils.formatDate(exam.getReportTime(), "yyyy-MM-dd HH:mm")));
                        return;
                    }
                    // Without a userPaperId the jump gets -1 instead of the record's status. For
                    // example, status 0 with no paper id passes -1.
                    int writeStatus = CommonUtils.isNotEmpty(record.getUserPaperId()) ? record.getWriteStatus() : -1;
                    AnswerHelper.jumpMockExam(QbankTransfer.QbankType.INSTANCE.getType(), writeStatus, exam.getPaperId() + "",
                            record.getUserPaperId(), record.getMockId(), 1, exam.getClassId(), null, "", exam.getReportTime(), "", 0);
                }
            });
        }
        // Only a non-empty URL ending in ".pdf" counts. For example, "a.ppt" or a null URL hides
        // the row.
        boolean hasCourseware = CommonUtils.isNotEmpty(exam.getPptUrl()) && exam.getPptUrl().endsWith(".pdf");
        coursewareLayout.setVisibility(hasCourseware ? View.VISIBLE : View.GONE);
        // The listener is bound even when the row is hidden; it only posts the exam for the
        // subscriber to act on.
        ClickHelper.bindClick(coursewareLayout, new BaseContract.ILogger() {
            @Override
            public void onClick(View view) {
                EventBusHelper.post(new CoursewareClickEvent(exam));
            }
        });
    }

    /**
     * 课件：已下载、下载中或未下载
     */
    public void updateCourseware(MockExamBean exam, TextDownBean download) {
        // No record means not downloaded, state 1 means finished, and any other state counts as in
        // progress.
        if (download == null) {
            coursewareIcon.setImageResource(R.drawable.ai_service_courseware_undownload);
        } else if (download.getDownState() == 1) {
            coursewareIcon.setImageResource(R.drawable.ai_service_courseware_downloaded);
        } else {
            coursewareIcon.setImageResource(R.drawable.ai_service_courseware_downloading);
        }
    }
}
