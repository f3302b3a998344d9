/*
 * Shows one class's chapters as a horizontal strip and hosts a ChapterFragment for the selected
 * chapter, with a header of class dates and action buttons. initDataBeforeView reads the class
 * from the activity intent and builds the two presenters and the shared LearnParamBean; the other
 * lifecycle methods rely on these. chapterPresenter's chapter callbacks fill the adapter and pick
 * which chapter to show. Its schedule callback stores the schedule and homework maps and
 * rebroadcasts them as ChapterRefreshEvent. selectedChapterIndex is the state that the click
 * handler, the load and refresh callbacks, and the last-watched restore all read and update.
 */
package com.evdanix.ai_class.ui.aiclass.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.ClassExpireDateDialog;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.HomeWorkEntity;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.entity.ScheduleUserInfoBean;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.event.ChapterRefreshEvent;
import com.evdanix.ai_class.event.MiniProjectShowEvent;
import com.evdanix.ai_class.event.RefreshCourseListEvent;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.hepler.MiniProjectHelper;
import com.evdanix.ai_class.hepler.ConsultHelper;
import com.evdanix.ai_class.hepler.ClassJumpHelper;
import com.evdanix.ai_class.hepler.RecordingHelper;
import com.evdanix.ai_class.ui.aiclass.adapter.ChapterAdapter;
import com.evdanix.ai_class.ui.aiclass.contract.AiClassContract;
import com.evdanix.ai_class.ui.aiclass.contract.InterviewContract;
import com.evdanix.ai_class.ui.aiclass.other.ChapterPlayEvent;
import com.evdanix.ai_class.ui.aiclass.other.HorizontalListView;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.ai_class.ui.aiclass.presenter.AiClassPresenter;
import com.evdanix.ai_class.ui.aiclass.presenter.ClassPresenter;
import com.evdanix.ai_class.ui.textdown.ui.TextbookActivity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseContract.ILogger;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.callback.ILoadingView;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.CacheHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.user.UserInfo;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.github.florent37.expectanim.listener.AnimationStartListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.enums.JumpSource;
import pay.freelogin.WapJumpUtils;

/**
 * des:串讲课程列表界面
 */
public class SpecialClassFragment extends DFragment implements AiClassContract.AiClassView, InterviewContract.IInterviewView, ILoadingView {
    /**
     * Header and action views are bound in findView and wired to onClick in initListener.
     */
    LinearLayout dateInfoLayout;
    TextView nameTv;
    TextView codeTv;
    TextView dateInfoTv;
    ImageView dateInfoArrowIv;
    TextView consultTv;
    TextView tbookTv;
    TextView mockTv;
    TextView evaluateTv;
    TextView complaintTv;
    ImageView downloadIv;
    ImageView wxBdcIv;
    NestedScrollView scrollView;

    /**
     * classPresenter supplies the header data through showClassInfo; chapterPresenter supplies the
     * chapter list, the schedule maps and the download map.
     */
    ClassPresenter classPresenter;
    AiClassPresenter chapterPresenter;
    /**
     * Passed as the last argument of refreshChapterList in requestChapters and onResume; nothing
     * in this class assigns it again, so it stays 1.
     */
    private int sourceType = 1;
    /**
     * Created on the first showLoading call and reused for later calls.
     */
    private ProgressDialog progressDialog;

    /**
     * Stays null until showClassInfo receives non-null data, so showExpireDialog does nothing
     * before then.
     */
    ClassShortInfo classShortInfo;
    ClassListBean classBean;
    MiniProjectHelper miniProjectHelper;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_special_class_new;
    }

    /**
     * Dispatches on the id of each view bound in initListener; an id that matches no branch is
     * ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.special_class_consult_tv) {
            startConsult();

        } else if (view.getId() == R.id.special_class_tbook_tv) {
            openTextbook();

        } else if (view.getId() == R.id.special_class_mock_tv) {
            openMock();

        } else if (view.getId() == R.id.special_class_evaluate_tv) {
            openEvaluate();

        } else if (view.getId() == R.id.special_class_complaint_tv) {
            // The class id is turned into a string by concatenation; with no connection only a
            // toast is shown.
            if (NetworkUtils.isConnected()) {
                ClassJumpHelper.jumpToComplaint(activity, classBean.getClassId() + "");
            } else {
                ToastHelper.show((CharSequence) "网络连接异常，请检查您的网络");
            }
        } else if (view.getId() == R.id.special_class_date_info_ll) {
            // The arrow is visible only when showClassInfo saw guaType 2 and a nonzero deadline,
            // so tapping the date row does nothing in any other case.
            if (dateInfoArrowIv.getVisibility() == View.VISIBLE) {
                showExpireDialog();
            }
        } else if (view.getId() == R.id.iv_wx_bdc) {
            MiniProjectHelper.showMiniProjectDialog(getChildFragmentManager(), activity);
        }
    }

    @Override
    public void initDataBeforeView() {
        // If the extra is absent the activity is finished here, and initDataAfterView and initView
        // also return early on a null classBean.
        classBean = activity.getIntent().getParcelableExtra("classBean");
        classPresenter = new ClassPresenter(this, classBean);

        if (classBean == null) {
            activity.finish();
            return;
        }
        chapterPresenter = new AiClassPresenter(this);
        // Must run after classBean is set, because every field of the parameter bean is copied
        // from it.
        initLearnParam();
        AiClassFrameHelper.getInstance().resetTkSkuInfo(classBean.getClassId());
    }

    @Override
    public void findView(View view, Bundle bundle) {
        dateInfoLayout = (LinearLayout) FBIF(R.id.special_class_date_info_ll);
        nameTv = (TextView) FBIF(R.id.special_class_name_tv);
        codeTv = (TextView) FBIF(R.id.special_class_code_tv);
        dateInfoTv = (TextView) FBIF(R.id.special_class_date_info_tv);
        dateInfoArrowIv = (ImageView) FBIF(R.id.special_class_date_info_arrow_iv);
        consultTv = (TextView) FBIF(R.id.special_class_consult_tv);
        tbookTv = (TextView) FBIF(R.id.special_class_tbook_tv);
        mockTv = (TextView) FBIF(R.id.special_class_mock_tv);
        evaluateTv = (TextView) FBIF(R.id.special_class_evaluate_tv);
        complaintTv = (TextView) FBIF(R.id.special_class_complaint_tv);
        downloadIv = (ImageView) FBIF(R.id.iv_top_download);
        wxBdcIv = (ImageView) FBIF(R.id.iv_wx_bdc);
        scrollView = (NestedScrollView) FBIF(R.id.special_class_nsv);
        // Sets up the view that requestChapters and the chapter callbacks switch with their
        // setStateView codes.
        initStateView(R.id.special_class_progress_fl);
        // Creates chapterAdapter and fragmentContainer here, so the chapter callbacks find them
        // ready.
        initChapterList();//初始化大章列表
    }

    @Override
    public void initDataAfterView() {
        if (classBean == null) {
            return;
        }
        // The class-info request and the chapter requests are issued one after another without
        // waiting, so their callbacks may arrive in any order.
        classPresenter.requestClassInfo();
        requestChapters();
        // The helper is tied to the scroll view, and setMiniProjectShow later forwards show or
        // hide events to it.
        miniProjectHelper = new MiniProjectHelper(activity, classBean.getSkuId(), wxBdcIv);
        miniProjectHelper.bindScrollView(scrollView);
    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(dateInfoLayout, this);
        ClickHelper.bindClick(consultTv, this);
        ClickHelper.bindClick(tbookTv, this);
        ClickHelper.bindClick(mockTv, this);
        ClickHelper.bindClick(evaluateTv, this);
        ClickHelper.bindClick(complaintTv, this);
        ClickHelper.bindClick(wxBdcIv, this);
    }

    @Override
    public void initView(View view, Bundle bundle) {
        if (classBean == null) {
            return;
        }
        nameTv.setText(classBean.getClassTypeTitle());
        codeTv.setText(classBean.getClassNo());
        // A pay-terms status of "1" hides the download icon; any other value leaves its visibility
        // as the layout set it.
        if ("1".equals(classBean.getPayTermsStatus())) {
            downloadIv.setVisibility(View.GONE);
        }

        // Fills the date row from the intent data until showClassInfo replaces it with the server
        // values. With a student stop time of 0 the live-class clause is left out, so only the
        // warranty clause remains.
        String classEnd=DateUtils.formatDate(classBean.getClassStudentStopTime());
        String deadline=DateUtils.formatDate(classBean.getClassStopTime());
        StringBuilder sb=new StringBuilder();
        if(classBean.getClassStudentStopTime()>0L){
            sb.append("直播课至");
            sb.append(classEnd);
            sb.append("结课，");
        }
        sb.append("质保期至");
        sb.append(deadline);
        sb.append("到期");
        dateInfoTv.setText(sb.toString());
        // Prepares the last-watched banner and its animation before restoreLastChapter can call
        // showLastWatch.
        initLastWatchView();
    }

    /**
     * loadChapterList is always issued, but refreshChapterList only when online, so offline just
     * the first request runs. The user and student ids are narrowed from long to int.
     */
    private void requestChapters() {
        int userId = (int) UserInfo.getUserId();
        int studentId = (int) UserInfo.getStudentId();
        // Switches the state view before the requests go out; the chapter callbacks switch it
        // again when data or an empty result arrives.
        setStateView(10);
        chapterPresenter.loadChapterList(userId, classBean.getClassId(), classBean.getClassStudentId(), studentId, 0);
        if (NetworkUtils.isConnected()) {
            chapterPresenter.refreshChapterList(userId, classBean.getClassId(), classBean.getClassStudentId(), studentId, 0, sourceType);
        }
    }

    //是否显示模考
    @Override
    public void setMockVisible(boolean isShow) {
        mockTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showClassInfo(ClassShortInfo classInfo) {
        // A null result is ignored, so the text built in initView stays in place.
        if (classInfo == null) return;
        this.classShortInfo = classInfo;
        String classEnd=DateUtils.formatDate(classInfo.getClassEnd());
        String deadline=DateUtils.formatDate(classInfo.getClassStopTime());
        dateInfoLayout.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        if (classInfo.getClassEnd() > 0L) {
            builder.append("直播课至");
            builder.append(classEnd);
            builder.append("结课，");
        }
        builder.append("质保期至");
        builder.append(deadline);
        builder.append("到期");
        dateInfoTv.setText(builder.toString());
        // This condition decides whether the date row can be tapped to open the expiry dialog.
        if (classInfo.getGuaType() == 2 && classInfo.getDeadLine() != 0L) {
            dateInfoArrowIv.setVisibility(View.VISIBLE);
        } else {
            dateInfoArrowIv.setVisibility(View.GONE);
        }
    }

    private void openEvaluate() {
        // Each id is converted to a string before the jump.
        ClassJumpHelper.jumpToEvaluate(activity, String.valueOf(classBean.getClassTypeId()), String.valueOf(classBean.getClassId()), String.valueOf(classBean.getClassStudentId()));
    }

    private void openMock() {
        // The intent is built by IntentHelper from a numeric code; the class and sku ids travel as
        // extras.
        final Intent intent = IntentHelper.createIntent(61576, null);
        intent.putExtra("classId", classBean.getClassId());
        intent.putExtra("skuId", classBean.getSkuId());
        startActivity(intent);
    }

    private void startConsult() {
        if (!NetworkUtils.isConnected()) {
            ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip));
            return;
        }
        // Consulting needs both a connection and hasService equal to 1; any other value only shows
        // a toast.
        if (classBean.getHasService() == 1) {
            ConsultHelper.startConsult(activity, 15855875, classBean.getSkuId(), this, classBean.getClassScheduleId() + "");
        } else {
            ToastHelper.show("暂未开通教务服务");
        }
    }

    private void showExpireDialog() {
        // Builds two lines for the dialog. The live-class line stays empty when classEnd is 0 or
        // less. The extension clause with the deadline date is appended only when allowGua is 1.
        // The title joins the class title and number with a hyphen.
        if (classShortInfo != null && classShortInfo.getGuaType() == 2 && classShortInfo.getDeadLine() > 0L) {
            ClassExpireDateDialog dialog = ClassExpireDateDialog.newInstance();
            StringBuilder dateBuilder = new StringBuilder();
            if (classShortInfo.getClassEnd() > 0L) {
                dateBuilder.append("直播课至").append(DateUtils.formatDate(classShortInfo.getClassEnd()))
                        .append("结课");
            }
            StringBuilder deadBuilder = new StringBuilder();
            deadBuilder.append("质保期至");
            deadBuilder.append(DateUtils.formatDate(classShortInfo.getClassStopTime()));
            if (classShortInfo.getAllowGua() == 1) {
                deadBuilder.append(",到期符合条件可逐年延期至").append(DateUtils.formatDate(classShortInfo.getDeadLine()));
            }
            dialog.setContent(dateBuilder.toString(), deadBuilder.toString(), classShortInfo.getClassTypeTitle() + "-" + classShortInfo.getClassNo());
            dialog.show(getChildFragmentManager(), "");

        }
    }

    @Override
    public void onDetach() {
        // Releases both presenters when the fragment leaves its activity.
        super.onDetach();
        classPresenter.destroy();
        if (chapterPresenter != null) {
            chapterPresenter.onDestroy();
        }
    }

    /**
     * selectedChapterIndex indexes the adapter's list, which may include the appended "查看更多课程"
     * entry.
     */
    ChapterAdapter chapterAdapter;
    FrameLayout fragmentContainer;
    int selectedChapterIndex = 0;

    private void initChapterList() {
        HorizontalListView listView = (HorizontalListView) FBIF(R.id.list_horizontal);
        chapterAdapter = new ChapterAdapter(activity);
        listView.setAdapter(chapterAdapter);
        fragmentContainer = (FrameLayout) FBIF(R.id.fragment_container);
        // A tap on the appended entry opens the goods list for this sku. A tap on the chapter
        // already selected does nothing. Any other tap selects that chapter and rebuilds its
        // fragment.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    ChapterBean bean = chapterAdapter.getChapter(position);
                    // The appended entry is found by its name, the only field set on it.
                    if (bean.getChapterName().equals("查看更多课程")) {
                        WapJumpUtils.jumpToGoodsList(activity, classBean.getSkuId(), JumpSource.study.getType());
                    } else if (position != selectedChapterIndex) {
                        selectedChapterIndex = position;
                        chapterAdapter.setSelectedPosition(position);
                        showChapter(bean);
                        // Posts only once a schedule map has been stored, and passes the new
                        // chapter's id with the stored maps so the shown chapter gets the cached
                        // data.
                        if (scheduleUserInfoMap != null) {
                            //广播变化
                            EventBusHelper.post(new ChapterRefreshEvent(scheduleUserInfoMap, homeWorkMap, textDownMap, bean.getChapterId(), learnParamBean.getAuditClassId()));
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Makes the load callback show a chapter only the first time; the refresh callback sets it
     * too, so a load arriving after a refresh does not replace the fragment.
     */
    boolean chaptersLoaded = false;

    @Override
    public void onChapterListLoaded(List<ChapterBean> beans) {
        // A null or empty list is ignored entirely, and the state view and adapter keep their
        // previous content.
        if (!CommonUtils.isNotEmpty(beans)) return;
        setStateView(20);
        // Example: a list with one chapter grows to two, index 0 being the chapter and index 1 the
        // "查看更多课程" entry; the list passed in is changed in place.
        if (beans.size() == 1) {//只有一个大章，需要加入更多课程按钮
            ChapterBean bean = new ChapterBean();
            bean.setChapterName("查看更多课程");
            beans.add(bean);
        }
        if (chapterAdapter != null) {
            chapterAdapter.setData(beans, selectedChapterIndex);
        }
        if (!chaptersLoaded) {
            chaptersLoaded = true;
            // On a first load the index is still 0 unless a tap has already changed it.
            showChapter(beans.get(selectedChapterIndex));
        }

    }

    @Override
    public void onChapterListRefreshed(List<ChapterBean> beans) {
        // An empty refresh switches the state view and leaves the adapter and the shown chapter as
        // they were.
        if (!CommonUtils.isNotEmpty(beans)) {
            setStateView(40);
            return;
        }
        chaptersLoaded = true;
        setStateView(20);
        if (beans.size() == 1) {//只有一个大章，需要加入更多课程按钮
            ChapterBean bean = new ChapterBean();
            bean.setChapterName("查看更多课程");
            beans.add(bean);
        }
        // May move selectedChapterIndex to the chapter last watched, before the bounds check
        // below.
        restoreLastChapter(beans);
        // A chapter the user chose earlier may lie past a shorter refreshed list.
        if (selectedChapterIndex >= beans.size()) {
            selectedChapterIndex = 0;
        }
        if (chapterAdapter != null) {
            chapterAdapter.setData(beans, selectedChapterIndex);
        }
        // Rebuilds the chapter fragment on every non-empty refresh, even when the index is
        // unchanged.
        showChapter(beans.get(selectedChapterIndex));
    }

    @Override
    public void RequestInterfaceAgain() {
        // Issues both chapter requests again through the same path as the first load.
        requestChapters();
    }

    /**
     * The two maps are replaced only by non-empty results, so an empty later result keeps the
     * earlier data.
     */
    private Map<String, ScheduleUserInfoBean> scheduleUserInfoMap;
    private Map<Integer, HomeWorkEntity> homeWorkMap;
    Map<Long, TextDownBean> textDownMap;
    LearnParamBean learnParamBean;

    @Override
    public void onScheduleLoaded(final Map<String, ScheduleUserInfoBean> scheduleUserInfo, final Map<Integer, HomeWorkEntity> homeWork, final boolean needUpdateChapters) {
        if (scheduleUserInfo != null && scheduleUserInfo.size() > 0) {
            this.scheduleUserInfoMap = scheduleUserInfo;
        }
        if (homeWork != null && homeWork.size() > 0) {
            this.homeWorkMap = homeWork;
        }
        // Posts only when a chapter exists at the current index. The event carries the incoming
        // maps and chapter id 0. The download map key is the audit class id when it is nonzero,
        // else the class id; with audit id 0 and class id 123 the key is 123.
        if (chapterAdapter != null && chapterAdapter.getChapter(selectedChapterIndex) != null) {
            textDownMap = chapterPresenter.getDownloadMap(learnParamBean.getAuditClassId() == 0 ? learnParamBean.getClassId() : learnParamBean.getAuditClassId());
            EventBusHelper.post(new ChapterRefreshEvent(scheduleUserInfo, homeWork, textDownMap, 0, learnParamBean.getAuditClassId()));
        }
    }


    /**
     * Lets restoreLastChapter run once per fragment instance, on the first refresh that reaches
     * it.
     */
    boolean courseJumped = false;

    private void restoreLastChapter(List<ChapterBean> beans) {
        if (courseJumped) return;
        courseJumped = true;
        // A chapter id of -1 means nothing is cached for this class, and then the selection is
        // left unchanged.
        int cChapterId = CacheHelper.getLastChapterId(classBean.getClassId());
        int cCourseId = CacheHelper.getLastCourseId(classBean.getClassId());
        if (cChapterId == -1 || chapterAdapter == null || !CommonUtils.isNotEmpty(beans))
            return;
        for (int i = 0; i < beans.size(); i++) {
            ChapterBean bean = beans.get(i);
            // The first chapter whose id matches becomes selected. The banner is shown for each of
            // its courses whose id equals the cached course id, and the search stops after that
            // chapter.
            if (cChapterId == bean.getChapterId()) {
                selectedChapterIndex = i;
                for (CourseBean courseBean : bean.getCourseList()) {
                    if (courseBean.getCourseId() == cCourseId) {
                        showLastWatch(courseBean, bean);
                    }
                }
                break;
            }
        }
    }

    private void initLearnParam() {
        // Audit class id starts at 0, so the audit-or-class choices elsewhere pick the class id
        // unless it is changed.
        learnParamBean = new LearnParamBean();
        learnParamBean.setUserId((int) UserInfo.getUserId());
        learnParamBean.setStudentId((int) UserInfo.getStudentId());
        learnParamBean.setSkuId(classBean.getSkuId());
        learnParamBean.setClassId(classBean.getClassId());
        learnParamBean.setAuditClassId(0);
        learnParamBean.setClassScheduleId(classBean.getClassScheduleId());
        learnParamBean.setClassStudentId(classBean.getClassStudentId());
        learnParamBean.setPayTermsStatus(classBean.getPayTermsStatus());
        learnParamBean.setClassTypeId(classBean.getClassTypeId());
        learnParamBean.setClassName(classBean.getClassTypeTitle());
        learnParamBean.setClassNo(classBean.getClassNo());
        learnParamBean.setClassImg(classBean.getClassTypeCoverAppUrl());
        learnParamBean.setBaseScheduleUuid(classBean.getBaseScheduleUuid());
        learnParamBean.setInterviewTag(InterviewTagHelper.getInterviewTag(classBean));
        // Stored on the activity intent as well as passed to each ChapterFragment, so code reading
        // that intent can get the same parameters.
        activity.getIntent().putExtra("learnParamBean", learnParamBean);
    }

    private void showChapter(ChapterBean bean) {
        // The container is cleared and a new ChapterFragment replaces the previous one, so only
        // one chapter's fragment is shown at a time.
        fragmentContainer.removeAllViews();
        // The chapter, the parameters and type 1 are handed to the child fragment as arguments.
        ChapterFragment chapterFragment = new ChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chapter", bean);
        bundle.putSerializable("learnParamBean", learnParamBean);
        bundle.putInt("type", 1);
        chapterFragment.setArguments(bundle);
        // commit schedules the replacement instead of running it at once, as FragmentTransaction
        // commits are performed later on the main thread.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, chapterFragment).commit();
    }

    /**
     * Runs on the main thread, so it may touch the helper's views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMiniProjectShow(MiniProjectShowEvent event) {
        if (miniProjectHelper != null) {
            miniProjectHelper.setShow(event.isShow());
        }
    }

    private RelativeLayout lastWatchLayout;
    private TextView courseNameTv, watchTimeTv;
    ExpectAnim expectAnim;

    private void showLastWatch(final CourseBean course, final ChapterBean chapter) {
        // The banner is shown and the course name set before the record lookup. When no record
        // exists the method returns with the watch time unchanged, the buttons unbound and no
        // animation started.
        lastWatchLayout.setVisibility(View.VISIBLE);
        courseNameTv.setText(course.getCourseName());
        // The record is looked up by the same audit-or-class id rule used for the download map,
        // together with the student and course ids.
        VideoRecordingBean record = RecordingHelper.getInstance().getRecord(learnParamBean.getAuditClassId() == 0 ? learnParamBean.getClassId() : learnParamBean.getAuditClassId(), learnParamBean.getStudentId(), course.getCourseId());
        if (record == null) return;
        watchTimeTv.setText("已观看到" + DateUtils.formatDuration(record.getProgress()));
        // Play resets the animation first and posts ChapterPlayEvent 200 ms later, which lets the
        // reset run before playback begins.
        ClickHelper.bindClick(FBIF(R.id.tv_play), new ILogger() {
            @Override
            public void onClick(View view) {
                if (expectAnim != null) {
                    expectAnim.reset();
                }
                lastWatchLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBusHelper.post(new ChapterPlayEvent(course, chapter, 0, 1));
                    }
                }, 200);

            }
        });
        ClickHelper.bindClick(FBIF(R.id.iv_close), new ILogger() {
            @Override
            public void onClick(View view) {
                if (expectAnim != null) {
                    expectAnim.reset();
                }
            }
        });
        // Starts the slide-in 500 ms after the banner is set up.
        if (expectAnim != null) {
            lastWatchLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    expectAnim.start();
                }
            }, 500);
        }
    }

    private void initLastWatchView() {
        lastWatchLayout = (RelativeLayout) FBIF(R.id.rl_last_watch_layout);
        courseNameTv = (TextView) FBIF(R.id.tv_course_name);
        watchTimeTv = (TextView) FBIF(R.id.tv_watch_time);
        // Animates the banner to the left edge of its parent over 250 ms. Each start schedules a
        // reset 5000 ms later, so the banner returns on its own after five seconds.
        expectAnim = new ExpectAnim().expect(lastWatchLayout).toBe(Expectations.leftOfParent()).toAnimation().setDuration(250).addStartListener(new AnimationStartListener() {
            @Override
            public void onAnimationStart(ExpectAnim anim) {
                lastWatchLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        expectAnim.reset();
                    }
                }, 5000);
            }
        });
    }

    /**
     * Set by RefreshCourseListEvent and cleared by onResume. While offline it stays set, so the
     * next resume with a connection refreshes.
     */
    boolean needRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh && NetworkUtils.isConnected()) {
            needRefresh = false;
            // Uses the ids kept in learnParamBean rather than reading UserInfo again.
            chapterPresenter.refreshChapterList(learnParamBean.getUserId(), classBean.getClassId(), classBean.getClassStudentId(), learnParamBean.getStudentId(), 0, sourceType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefreshCourseList(RefreshCourseListEvent event) {
        if (event != null) {
            // A null event is ignored; otherwise the flag takes the event's value, which may also
            // clear a pending refresh.
            needRefresh = event.isRefreshCourseList();
        }
    }

    /**
     * 打开教材
     */
    private void openTextbook() {
        // Without a class or with sku id 0 nothing is tracked and no screen opens.
        if (classBean == null || classBean.getSkuId() == 0)
            return;
        // Records the click under the sku name that AiClassFrameHelper gives for this sku id.
        StatisticsHelper.trackTextbookClick(AiClassFrameHelper.getInstance().getSkuNameById(classBean.getSkuId()));
        Intent intent = new Intent(activity, TextbookActivity.class);
        // Most ids and texts are sent as strings built by concatenation, so a null cover url or
        // title arrives as "null"; classId and classNo keep their own types.
        intent.putExtra("skuId", classBean.getSkuId() + "");
        intent.putExtra("classTypeId", classBean.getClassTypeId() + "");
        intent.putExtra("classId", classBean.getClassId());
        intent.putExtra("classNo", classBean.getClassNo());
        intent.putExtra("coverUrl", classBean.getClassTypeCoverAppUrl() + "");
        intent.putExtra("title", classBean.getClassTypeTitle() + "");
        intent.putExtra("vipStatus", UserInfo.getVipStatus(classBean.getSkuId()));
        startActivity(intent);
    }

    @Override
    public void onInterviewLoaded(ClassInterViewBean classInterViewBean) {

    }

    @Override
    public void showLoading() {
        if (progressDialog == null) {
            // The dialog is built once, with its message set and touch-outside cancel enabled;
            // later calls only show it again.
            progressDialog = new ProgressDialog();
            progressDialog.setCancelOnTouchOutside(true);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show(getChildFragmentManager(), null);

    }

    @Override
    public void hideLoading() {
        // Does nothing when showLoading has never been called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }
}
