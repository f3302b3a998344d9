/*
 * Shows a class detail screen built from the ClassListBean passed in the launching intent: a
 * header with title, class number and live/warranty dates, a horizontal chapter strip, and a
 * container holding a ChapterFragment for the selected chapter. initDataBeforeView reads the bean,
 * creates both presenters and builds the LearnParamBean, which is also written back into the
 * intent. initDataAfterView then asks for class info and the chapter list. The chapter callbacks
 * fill the adapter, choose the selected index, show its fragment and call onResume, which loads
 * schedule data according to the chapter's question-bank state. onScheduleLoaded stores the
 * schedule and homework maps and posts ChapterRefreshEvent so the chapter content can refresh.
 */
package com.evdanix.ai_class.ui.aiclass.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.evdanix.ai_class.R2;
import com.evdanix.ai_class.dialog.ClassExpireDateDialog;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.HomeWorkEntity;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.entity.ScheduleUserInfoBean;
import com.evdanix.ai_class.event.ChapterRefreshEvent;
import com.evdanix.ai_class.event.MiniProjectShowEvent;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.hepler.ClassJumpHelper;
import com.evdanix.ai_class.hepler.ConsultHelper;
import com.evdanix.ai_class.hepler.MiniProjectHelper;
import com.evdanix.ai_class.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.evdanix.ai_class.ui.aiclass.adapter.ChapterAdapter;
import com.evdanix.ai_class.ui.aiclass.contract.AiClassContract;
import com.evdanix.ai_class.ui.aiclass.contract.InterviewContract;
import com.evdanix.ai_class.ui.aiclass.other.HorizontalListView;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.ai_class.ui.aiclass.presenter.AiClassPresenter;
import com.evdanix.ai_class.ui.aiclass.presenter.ClassPresenter;
import com.evdanix.util.NetworkUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.callback.ILoadingView;
import com.evdanix.tool_core.helper.CacheHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.user.UserInfo;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.enums.JumpSource;
import pay.freelogin.WapJumpUtils;

/**
 * AI班课详情
 */
public class SpecialClassActivity extends DActivity implements AiClassContract.AiClassView, InterviewContract.IInterviewView, ILoadingView {

    LinearLayout dateInfoLayout;

    TextView nameText;

    TextView codeText;

    TextView dateInfoText;

    ImageView dateInfoArrow;

    ImageView downloadIcon;

    ImageView wxIcon;

    TextView consultText;

    TextView mockText;

    TextView evaluateText;

    TextView complaintText;

    NestedScrollView scrollView;

    /**
     * Requests the short class info; its answer arrives in showClassInfo.
     */
    ClassPresenter classPresenter;
    /**
     * Loads chapters, schedules, interview status and the download map; it stays null when the
     * intent carries no class bean, which is why onDestroy checks it.
     */
    AiClassPresenter dataPresenter;
    /**
     * Null until showClassInfo receives a non-null answer; showExpireDateDialog returns early
     * while it is null.
     */
    ClassShortInfo classInfo;
    ClassListBean classBean;
    MiniProjectHelper miniProjectHelper;
    ChapterAdapter chapterAdapter;
    FrameLayout fragmentContainer;
    /**
     * Rebuilt in onScheduleLoaded and forwarded in ChapterRefreshEvent when the user switches
     * chapters.
     */
    Map<Long, TextDownBean> downloadMap;
    LearnParamBean learnParam;

    /**
     * Replaced only by non-empty data, so an empty later result keeps the previous map; chapter
     * clicks post a refresh only once this is non-null.
     */
    private Map<String, ScheduleUserInfoBean> scheduleUserMap;
    private Map<Integer, HomeWorkEntity> homeWorkMap;
    /**
     * Set by the first non-empty chapter list from either callback; onResume loads schedule data
     * only after it is true.
     */
    boolean chapterLoaded = false;
    /**
     * Adapter index of the current chapter, not a chapter id; restoreSelectedChapter maps a cached
     * id back to an index.
     */
    int selectedChapter = 0;
    /**
     * Makes the cached-chapter restore run only once, so later refreshes keep whatever the user
     * picked.
     */
    boolean chapterIndexResolved = false;
    /**
     * Consumed by the first loadChapterByState call, which forces state 1 and a schedule refresh.
     */
    boolean firstLoad = true;
    private ProgressDialog loadingDialog;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R2.id.special_class_consult_tv) {
            openConsult();
        } else if (id == R2.id.special_class_mock_tv) {
            openMockExam();
        } else if (id == R2.id.special_class_evaluate_tv) {
            openEvaluate();
        } else if (id == R2.id.special_class_complaint_tv) {
            // The complaint page opens only with a network connection; otherwise a toast is shown.
            if (NetworkUtils.isNetworkAvailable(this)) {
                ClassJumpHelper.jumpToComplaint(this, classBean.getClassId() + "");
                return;
            }
            ToastHelper.show((CharSequence) "网络连接异常，请检查您的网络");
        } else if (id == R2.id.special_class_date_info_ll) {
            // The arrow is visible only after showClassInfo found guarantee type 2 with a
            // deadline, so the dialog is offered only in that case.
            if (dateInfoArrow.getVisibility() == View.VISIBLE) {
                showExpireDateDialog();
            }
        } else if (id == R2.id.iv_top_back) {
            finish();
        } else if (id == R2.id.iv_top_download) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                Intent intent = new Intent(this, AddOfflineCacheActivity.class);
                // Forwards the LearnParamBean that initLearnParam stored in this activity's
                // intent.
                intent.putExtra("learnParamBean", getIntent().getSerializableExtra("learnParamBean"));
                startActivity(intent);
                return;
            }
            ToastHelper.show((CharSequence) "网络连接异常，请检查您的网络");
        } else if (id == R2.id.iv_wx_bdc) {
            MiniProjectHelper.showMiniProjectDialog(getSupportFragmentManager(), this);
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R2.layout.ai_activity_special_class;
    }

    @Override
    public void initDataBeforeView() {
        // Runs before the views exist; when the bean is missing the screen finishes, and the later
        // init methods each return early on a null bean.
        classBean = getIntent().getParcelableExtra("classBean");
        classPresenter = new ClassPresenter(this, classBean);
        if (classBean == null) {
            finish();
            return;
        }
        dataPresenter = new AiClassPresenter(this);
        // Must come after classBean is read, since every learn parameter is copied from it.
        initLearnParam();
        AiClassFrameHelper.getInstance().resetTkSkuInfo(classBean.getClassId());
    }

    @Override
    public void findView(View view, Bundle bundle) {
        dateInfoLayout = (LinearLayout) FBIA(R2.id.special_class_date_info_ll);
        nameText = (TextView) FBIA(R2.id.special_class_name_tv);
        codeText = (TextView) FBIA(R2.id.special_class_code_tv);
        dateInfoText = (TextView) FBIA(R2.id.special_class_date_info_tv);
        dateInfoArrow = (ImageView) FBIA(R2.id.special_class_date_info_arrow_iv);
        consultText = (TextView) FBIA(R2.id.special_class_consult_tv);
        mockText = (TextView) FBIA(R2.id.special_class_mock_tv);
        evaluateText = (TextView) FBIA(R2.id.special_class_evaluate_tv);
        complaintText = (TextView) FBIA(R2.id.special_class_complaint_tv);
        downloadIcon = (ImageView) FBIA(R2.id.iv_top_download);
        wxIcon = (ImageView) FBIA(R2.id.iv_wx_bdc);
        scrollView = (NestedScrollView) FBIA(R2.id.special_class_nsv);
        // Registers the container for state views; setStateView(0) is called before loading, 1
        // when a non-empty chapter list arrives, and 3 when a refresh returns an empty list.
        initStateView(R2.id.special_class_progress_fl);
        initChapterList();
    }

    @Override
    public void initDataAfterView() {
        if (classBean == null) {
            return;
        }
        // The answer reaches showClassInfo, which replaces the date text that initView built from
        // the bean.
        classPresenter.requestClassInfo();
        loadData();
        // Created after findView so wxIcon exists; the scroll view is bound so the helper can
        // follow scrolling.
        miniProjectHelper = new MiniProjectHelper(this, classBean.getSkuId(), wxIcon);
        miniProjectHelper.bindScrollView(scrollView);
    }

    @Override
    public void initView(View view, Bundle bundle) {
        if (classBean == null) {
            return;
        }
        nameText.setText(classBean.getClassTypeTitle());
        codeText.setText(classBean.getClassNo());
        // A pay-terms status of "1" hides the offline download icon.
        if ("1".equals(classBean.getPayTermsStatus())) {
            downloadIcon.setVisibility(View.GONE);
        }
        String liveText = DateUtils.formatDate(classBean.getClassStudentStopTime());
        String qcText = DateUtils.formatDate(classBean.getClassStopTime());
        // Example: with a student stop time of 0 the live part is omitted and only the warranty
        // sentence remains.
        String infoText = (classBean.getClassStudentStopTime() > 0 ? ("直播课至" + liveText + "结课，") : "") + ("质保期至" + qcText + "到期");
        dateInfoText.setText(infoText);
    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(dateInfoLayout, this);
        ClickHelper.bindClick(consultText, this);
        ClickHelper.bindClick(mockText, this);
        ClickHelper.bindClick(evaluateText, this);
        ClickHelper.bindClick(complaintText, this);
        ClickHelper.bindClick(FBIA(R2.id.iv_top_back), this);
        ClickHelper.bindClick(FBIA(R2.id.iv_top_download), this);
        ClickHelper.bindClick(wxIcon, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the chapter reload for interview tag 1 and before any chapter list has arrived;
        // any exception from the adapter lookup simply ends this step.
        if (learnParam.getInterviewTag() != 1 && chapterLoaded) {
            try {
                if (chapterAdapter != null && chapterAdapter.getChapter(selectedChapter) != null) {
                    // Passes no forced refresh; loadChapterByState turns the very first call into
                    // a forced refresh through firstLoad.
                    loadChapterByState(chapterAdapter.getChapter(selectedChapter).getQBankState(), false);
                }
            } catch (Exception e) {
            }
        }
        // Any non-zero interview tag, including 1, requests the interview status.
        if (learnParam.getInterviewTag() != 0) {
            dataPresenter.loadInterviewStatus(learnParam.getClassId(), learnParam.getUserId());
        }
    }

    private void loadData() {
        // User and student ids are cast to int before being sent to the presenter.
        int userId = (int) UserInfo.getUserId();
        int studentId = (int) UserInfo.getStudentId();
        setStateView(0);
        dataPresenter.loadChapterList(userId, classBean.getClassId(), classBean.getClassStudentId(), studentId, 0);
        // The refresh request is made only when connected, so offline the screen relies on the
        // first request alone.
        if (com.evdanix.tool_core.utils.NetworkUtils.isConnected()) {
            dataPresenter.refreshChapterList(userId, classBean.getClassId(), classBean.getClassStudentId(), studentId, 0, 1);
        }
    }

    @Override
    public void setMockVisible(boolean visible) {
        mockText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showClassInfo(ClassShortInfo info) {
        // A null answer is ignored and the header keeps the dates taken from the class bean.
        if (info == null) {
            return;
        }
        this.classInfo = info;
        String liveText = DateUtils.formatDate(info.getClassEnd());
        String qcText = DateUtils.formatDate(info.getClassStopTime());
        dateInfoLayout.setVisibility(View.VISIBLE);
        String infoText = (info.getClassEnd() > 0 ? ("直播课至" + liveText + "结课，") : "") + ("质保期至" + qcText + "到期");
        dateInfoText.setText(infoText);
        // The arrow marks the date row as clickable; onClick checks its visibility before opening
        // the dialog.
        if (info.getGuaType() == 2 && info.getDeadLine() != 0) {
            dateInfoArrow.setVisibility(View.VISIBLE);
        } else {
            dateInfoArrow.setVisibility(View.GONE);
        }
    }

    private void openEvaluate() {
        // All three ids are passed as strings.
        ClassJumpHelper.jumpToEvaluate(this, String.valueOf(classBean.getClassTypeId()), String.valueOf(classBean.getClassId()), String.valueOf(classBean.getClassStudentId()));
    }

    private void openMockExam() {
        // The target screen is resolved by IntentHelper from the numeric code; class and SKU ids
        // travel as extras.
        Intent intent = IntentHelper.createIntent(61576, null);
        intent.putExtra("classId", classBean.getClassId());
        intent.putExtra("skuId", classBean.getSkuId());
        startActivity(intent);
    }

    private void openConsult() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.show(getString(R2.string.ai_str_duia_d_net_error_tip));
            return;
        }
        // Consultation starts only when the bean reports a service flag of 1, passing the schedule
        // id as a string.
        if (classBean.getHasService() == 1) {
            ConsultHelper.startConsult(this, 15855875, classBean.getSkuId(), this, classBean.getClassScheduleId() + "");
        } else {
            ToastHelper.show("暂未开通教务服务");
        }
    }

    private void showExpireDateDialog() {
        // Same condition that made the arrow visible, except the deadline must be positive here.
        if (classInfo == null || classInfo.getGuaType() != 2 || classInfo.getDeadLine() <= 0) {
            return;
        }
        // Stays empty when there is no live-class end time, and the dialog receives that empty
        // string.
        String liveText = "";
        if (classInfo.getClassEnd() > 0) {
            liveText = "直播课至" + DateUtils.formatDate(classInfo.getClassEnd()) + "结课";
        }
        String qcText = "质保期至" + DateUtils.formatDate(classInfo.getClassStopTime());
        // When extension is allowed, the warranty line gains the yearly extension limit taken from
        // the deadline.
        if (classInfo.getAllowGua() == 1) {
            qcText = qcText + ",到期符合条件可逐年延期至" + DateUtils.formatDate(classInfo.getDeadLine());
        }
        ClassExpireDateDialog dialog = ClassExpireDateDialog.newInstance();
        // The dialog title is built as "classTypeTitle-classNo".
        dialog.setContent(liveText, qcText, classInfo.getClassTypeTitle() + "-" + classInfo.getClassNo());
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // classPresenter is created in initDataBeforeView before the null-bean check, so it exists
        // here even when dataPresenter does not.
        classPresenter.destroy();
        if (dataPresenter != null) {
            dataPresenter.onDestroy();
        }
    }

    private void initChapterList() {
        HorizontalListView listView = (HorizontalListView) FBIA(R2.id.list_horizontal);
        chapterAdapter = new ChapterAdapter(this);
        listView.setAdapter(chapterAdapter);
        fragmentContainer = (FrameLayout) FBIA(R2.id.fragment_container);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    ChapterBean chapterBean = chapterAdapter.getChapter(position);
                    // The pseudo-entry appended by the chapter callbacks is recognised by its name
                    // and opens the goods list instead of becoming the selection.
                    if (chapterBean.getChapterName().equals("查看更多课程")) {
                        WapJumpUtils.jumpToGoodsList(SpecialClassActivity.this, classBean.getSkuId(), JumpSource.study.getType());
                        return;
                    }
                    // Tapping the already selected chapter does nothing.
                    if (position != selectedChapter) {
                        selectedChapter = position;
                        chapterAdapter.setSelectedPosition(selectedChapter);
                        showChapterFragment(chapterBean);
                        if (scheduleUserMap != null) {
                            // Hands the stored maps and the new chapter id to subscribers; skipped
                            // until onScheduleLoaded has stored schedule data.
                            EventBusHelper.post(new ChapterRefreshEvent(scheduleUserMap, homeWorkMap, downloadMap, chapterBean.getChapterId(), learnParam.getAuditClassId()));
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onChapterListLoaded(List<ChapterBean> list) {
        // An empty list is ignored, leaving the state view as it was.
        if (CommonUtils.isNotEmpty(list)) {
            setStateView(1);
            // 只有一个章节时追加“查看更多课程”入口
            if (list.size() == 1) {
                ChapterBean chapterBean = new ChapterBean();
                chapterBean.setChapterName("查看更多课程");
                // The pseudo-entry is added to the list passed in by the presenter.
                list.add(chapterBean);
            }
            if (chapterAdapter != null) {
                // Keeps whatever index is already selected.
                chapterAdapter.setData(list, selectedChapter);
            }
            // Only the first list shows a fragment; onResume is called by hand because the
            // lifecycle onResume may already have run while chapterLoaded was still false.
            if (!chapterLoaded) {
                chapterLoaded = true;
                showChapterFragment(list.get(selectedChapter));
                onResume();
            }
        }
    }


    @Override
    public void onChapterListRefreshed(List<ChapterBean> list) {
        if (CommonUtils.isNotEmpty(list)) {
            // Captured before the flag is set so the manual onResume below runs only when no list
            // had been shown before.
            boolean firstShow = !chapterLoaded;
            chapterLoaded = true;
            setStateView(1);
            if (list.size() == 1) {
                ChapterBean chapterBean = new ChapterBean();
                chapterBean.setChapterName("查看更多课程");
                list.add(chapterBean);
            }
            // Example: a cached id found at index 2 of a four-item list selects 2; an index left
            // at 5 after a three-item list arrives is reset to 0 below.
            restoreSelectedChapter(list);
            if (selectedChapter >= list.size()) {
                selectedChapter = 0;
            }
            if (chapterAdapter != null) {
                chapterAdapter.setData(list, selectedChapter);
            }
            // Unlike the cached callback, a refresh always replaces the fragment.
            showChapterFragment(list.get(selectedChapter));
            if (firstShow) {
                onResume();
            }
        } else {
            // An empty refreshed list switches to state view 3, while an empty cached list does
            // not change the state view.
            setStateView(3);
        }
    }

    @Override
    public void onRetry() {
        // Retry repeats both chapter requests.
        loadData();
    }

    @Override
    public void onScheduleLoaded(Map<String, ScheduleUserInfoBean> scheduleData, Map<Integer, HomeWorkEntity> homeWorkData, boolean fromNetwork) {
        if (scheduleData != null && scheduleData.size() > 0) {
            scheduleUserMap = scheduleData;
        }
        if (homeWorkData != null && homeWorkData.size() > 0) {
            homeWorkMap = homeWorkData;
        }
        if (chapterAdapter != null && chapterAdapter.getChapter(selectedChapter) != null) {
            // An audit class id of 0 means the class id is used, the same rule as in
            // loadChapterByState and loadChapterData.
            downloadMap = dataPresenter.getDownloadMap(learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId());
            // Posts the maps received in this call and chapter id 0, not the stored maps used on
            // chapter clicks.
            EventBusHelper.post(new ChapterRefreshEvent(scheduleData, homeWorkData, downloadMap, 0, learnParam.getAuditClassId()));
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R2.color.cl_13110f).keyboardEnable(false).navigationBarEnable(false).init();
    }

    // 只在首次加载时按缓存的章节 id 恢复选中位置
    private void restoreSelectedChapter(List<ChapterBean> list) {
        if (chapterIndexResolved) {
            return;
        }
        chapterIndexResolved = true;
        // -1 means no chapter id was cached for this class.
        int savedChapterId = CacheHelper.getLastChapterId(classBean.getClassId());
        if (savedChapterId == -1 || chapterAdapter == null || !CommonUtils.isNotEmpty(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // The first chapter with a matching id wins; with no match the current index stays.
            if (savedChapterId == list.get(i).getChapterId()) {
                selectedChapter = i;
                return;
            }
        }
    }

    private void initLearnParam() {
        // The audit class id starts at 0, so every audit-or-class choice in this activity falls
        // back to the class id.
        learnParam = new LearnParamBean();
        learnParam.setUserId((int) UserInfo.getUserId());
        learnParam.setStudentId((int) UserInfo.getStudentId());
        learnParam.setSkuId(classBean.getSkuId());
        learnParam.setClassId(classBean.getClassId());
        learnParam.setAuditClassId(0);
        learnParam.setClassScheduleId(classBean.getClassScheduleId());
        learnParam.setClassStudentId(classBean.getClassStudentId());
        learnParam.setPayTermsStatus(classBean.getPayTermsStatus());
        learnParam.setClassTypeId(classBean.getClassTypeId());
        learnParam.setClassName(classBean.getClassTypeTitle());
        learnParam.setClassNo(classBean.getClassNo());
        learnParam.setClassImg(classBean.getClassTypeCoverAppUrl());
        learnParam.setBaseScheduleUuid(classBean.getBaseScheduleUuid());
        learnParam.setInterviewTag(InterviewTagHelper.getInterviewTag(classBean));
        // Stored in the intent so the download screen can receive it through onClick.
        getIntent().putExtra("learnParamBean", learnParam);
    }

    private void showChapterFragment(ChapterBean chapterBean) {
        // Any views in the container are cleared first, and then a new fragment replaces the
        // previous one for the chosen chapter with the shared learn parameters.
        fragmentContainer.removeAllViews();
        // Each call builds a new fragment; the chapter and learn parameters are passed as
        // serializable arguments.
        ChapterFragment fragment = new ChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chapter", chapterBean);
        bundle.putSerializable("learnParamBean", learnParam);
        fragment.setArguments(bundle);
        // commit schedules the replacement instead of running it at once.
        getSupportFragmentManager().beginTransaction().replace(R2.id.fragment_container, fragment).commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMiniProjectShow(MiniProjectShowEvent event) {
        if (miniProjectHelper != null) {
            miniProjectHelper.setShow(event.isShow());
        }
    }

    private void loadChapterByState(int qbankState, boolean refreshSchedule) {
        // For a standard class, state 3 is handled as state 1.
        if (classBean.getIsStandardClass() == 1 && qbankState == 3) {
            qbankState = 1;
        }
        // 首次加载统一按状态 1 处理并刷新
        if (firstLoad) {
            firstLoad = false;
            qbankState = 1;
            refreshSchedule = true;
        }
        // States 1 and 2 both load schedule info with auto-skip; state 3 loads the question-bank
        // schedule; any other value loads nothing.
        if (qbankState == 1) {
            loadChapterData(refreshSchedule, true);
        } else if (qbankState == 2) {
            loadChapterData(refreshSchedule, true);
        } else if (qbankState == 3) {
            dataPresenter.loadQuestionBankSchedule(learnParam.getClassScheduleId(),
                    learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId(),
                    refreshSchedule, null);
        }
    }

    private void loadChapterData(boolean refreshSchedule, boolean autoSkip) {
        // The class schedule id is passed in both the first and third positions.
        dataPresenter.loadScheduleInfo(learnParam.getClassScheduleId(),
                learnParam.getBaseScheduleUuid(),
                learnParam.getClassScheduleId(),
                learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId(),
                learnParam.getSkuId(),
                refreshSchedule,
                autoSkip);
    }

    @Override
    public void showLoading() {
        // Created once and reused for later calls; a touch outside cancels it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog();
            loadingDialog.setCancelOnTouchOutside(true);
            loadingDialog.setMessage("加载中...");
        }
        // Shown with a null fragment tag.
        loadingDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onInterviewLoaded(ClassInterViewBean classInterViewBean) {
    }
}
