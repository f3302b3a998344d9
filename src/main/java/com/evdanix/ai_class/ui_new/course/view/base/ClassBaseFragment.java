/*
 * Runs one class-study page: a collapsible header whose content a subclass supplies, a horizontal
 * chapter strip, and a list for the selected chapter that shows courses or homework according to
 * the contentType argument. Learning parameters come from the host activity's intent. Chapters are
 * taken from the host ClassBaseActivity if it already holds them; otherwise the host, as
 * ClassBaseView, is asked to load them, and each ChapterRefreshEvent re-reads the host's list.
 * Header collapse progress goes from the AppBarLayout listener to subclasses and, while this page
 * is visible, to the host. Play requests arrive as ChapterPlayEvent and are checked against
 * visibility, the current chapter and the share-lock state before they reach ClassJumpHelper.
 */
package com.evdanix.ai_class.ui_new.course.view.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.event.ChapterRefreshEvent;
import com.evdanix.ai_class.event.RefreshCourseListEvent;
import com.evdanix.ai_class.event.ShareSaleLockEvent;
import com.evdanix.ai_class.event.ShareSaleLockViewEvent;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.ClassJumpHelper;
import com.evdanix.ai_class.hepler.RecordingHelper;
import com.evdanix.ai_class.ui.aiclass.adapter.ChapterAdapter;
import com.evdanix.ai_class.ui.aiclass.adapter.CourseAdapterNew;
import com.evdanix.ai_class.ui.aiclass.adapter.WorkAdapterNew;
import com.evdanix.ai_class.ui.aiclass.other.ChapterPlayEvent;
import com.evdanix.ai_class.ui.aiclass.other.HorizontalListView;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.ai_class.ui.aiclass.other.SaleLockDialog;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.CacheHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.user.UserInfo;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级学习页（新版）的内页：可收起的页头（子类的内容 + 上下两条装饰栏），横向的大章，本章的课程（contentType 1）
 * 或作业（contentType 2）列表。章节由页面（ClassBaseActivity）取来，ChapterRefreshEvent 到了时显示。
 * 分享解锁的班级还没分享时，未购买的课先弹出解锁提示，底部显示去分享。
 */
public class ClassBaseFragment extends DFragment {
    /**
     * Parcelable "classBean" extra from the host's intent; null when the intent lacks it.
     */
    protected ClassListBean classBean;
    /**
     * Taken from the intent's "learnParamBean" extra or, when that is absent, built from
     * classBean; stays null only if both extras are missing.
     */
    protected LearnParamBean learnParam;
    protected AppBarLayout appBarLayout;
    /** 页头内容下方的占位，高度随分享解锁状态变化 */
    protected View headerView;
    /** 去分享解锁的底栏 */
    protected View footerView;
    protected View topBar;
    protected View bottomBar;
    protected int startColor;
    protected int endColor;

    private HorizontalListView chapterListView;
    private ChapterAdapter chapterAdapter;
    private RecyclerView recyclerView;
    private CourseAdapterNew courseAdapter;
    private WorkAdapterNew workAdapter;
    /**
     * Never null: showChapters swaps in an empty list when given null.
     */
    private List<ChapterBean> chapters = new ArrayList<>();
    /**
     * The same map object is handed to the course adapter and to each updateData call; a
     * ChapterRefreshEvent that carries downloads replaces it.
     */
    private Map<Long, TextDownBean> downloads = new HashMap<>();
    /**
     * -1 means nothing is chosen yet, so the first showChapters restores the cached last chapter
     * instead of keeping an index.
     */
    private int selectedChapter = -1;
    /**
     * Last computed collapse progress, from 0 to 1, kept so it can be reported to the host again
     * when this page becomes visible.
     */
    private float scrollProgress;
    /**
     * True only for a class of course type 8 whose user has not shared yet; set by
     * onShareSaleLock.
     */
    private boolean shareLocked;
    /**
     * Set by RefreshCourseListEvent and cleared by the first onResume that reloads, so one event
     * causes at most one reload.
     */
    private boolean refreshOnResume;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_class_base;
    }

    @Override
    public void initDataBeforeView() {
        classBean = activity.getIntent().getParcelableExtra("classBean");
        learnParam = (LearnParamBean) activity.getIntent().getSerializableExtra("learnParamBean");
        // Builds the parameters only when the intent did not carry them, so a host that supplies
        // its own keeps its values.
        if (learnParam == null && classBean != null) {
            learnParam = new LearnParamBean();
            // The long user and student ids are narrowed to int here.
            learnParam.setUserId((int) UserInfo.getUserId());
            learnParam.setStudentId((int) UserInfo.getStudentId());
            learnParam.setSkuId(classBean.getSkuId());
            learnParam.setClassId(classBean.getClassId());
            learnParam.setClassScheduleId(classBean.getClassScheduleId());
            learnParam.setClassStudentId(classBean.getClassStudentId());
            learnParam.setPayTermsStatus(classBean.getPayTermsStatus());
            learnParam.setClassTypeId(classBean.getClassTypeId());
            learnParam.setClassName(classBean.getClassTypeTitle());
            learnParam.setClassNo(classBean.getClassNo());
            learnParam.setClassImg(classBean.getClassTypeCoverAppUrl());
            learnParam.setBaseScheduleUuid(classBean.getBaseScheduleUuid());
            learnParam.setInterviewTag(InterviewTagHelper.getInterviewTag(classBean));
        }
        startColor = ContextCompat.getColor(activity, R.color.cl_13110f);
        endColor = ContextCompat.getColor(activity, R.color.cl_ffffff);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        appBarLayout = (AppBarLayout) FBIF(R.id.abl_class_base);
        headerView = FBIF(R.id.v_class_base_header);
        footerView = FBIF(R.id.ll_class_base_footer);
        topBar = FBIF(R.id.v_class_base_top_bar);
        bottomBar = FBIF(R.id.v_class_base_bottom_bar);
        chapterListView = (HorizontalListView) FBIF(R.id.hlv_class_base_chapters);
        recyclerView = (RecyclerView) FBIF(R.id.rv_class_base_courses);
        FrameLayout headerContent = (FrameLayout) FBIF(R.id.fl_class_base_header_content);
        View content = createContentView();
        if (content != null) {
            // The header content is sized to getTopHeight, 60dp by default; when createContentView
            // returns null the container stays empty.
            headerContent.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getTopHeight()));
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        chapterAdapter = new ChapterAdapter(activity);
        chapterListView.setAdapter(chapterAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Exactly one adapter is created: contentType 2 gets the homework adapter and any other
        // value the course adapter, and bindChapter checks which one is non-null.
        if (getContentType() == 2) {
            workAdapter = new WorkAdapterNew(null, getContentType());
            recyclerView.setAdapter(workAdapter);
        } else {
            // Starts with an empty recording map and the shared downloads map; bindChapter
            // supplies the real recordings later.
            courseAdapter = new CourseAdapterNew(null, new HashMap<Integer, com.evdanix.ai_class.entity.VideoRecordingBean>(), downloads, getContentType());
            recyclerView.setAdapter(courseAdapter);
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
                int range = appBar.getTotalScrollRange();
                // Progress is the collapsed share of the scroll range. For example, a range of 300
                // and an offset of -150 give 0.5; a range of 0 yields 0 rather than a division by
                // zero, and min keeps the value at most 1.
                scrollProgress = range == 0 ? 0 : Math.min(1f, Math.abs(verticalOffset) / (float) range);
                onScrollProgress(scrollProgress);
                // Only the visible, resumed page reports to the host, so a hidden page in a pager
                // cannot overwrite the host's header state.
                if (isVisibleToUser() && activity instanceof ClassBaseView) {
                    ((ClassBaseView) activity).onProgress(scrollProgress);
                }
            }
        });
    }

    @Override
    public void initListener() {
        chapterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectChapter(position);
            }
        });
        ClickHelper.bindClick(FBIF(R.id.tv_class_base_share), new BaseContract.ILogger() {
            @Override
            public void onClick(View view) {
                // The share button only posts a ShareSaleLockEvent and leaves handling to its
                // subscribers.
                EventBusHelper.post(new ShareSaleLockEvent());
            }
        });
    }

    @Override
    public void initDataAfterView() {
        // Uses chapters the host already holds; when it has none yet, or the host is only a
        // ClassBaseView, the host is asked to load class data.
        if (activity instanceof ClassBaseActivity && ((ClassBaseActivity) activity).chapterList != null) {
            showChapters(((ClassBaseActivity) activity).chapterList);
        } else if (activity instanceof ClassBaseView) {
            ((ClassBaseView) activity).requestClassData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request so that later resumes do not reload again.
        if (refreshOnResume && activity instanceof ClassBaseView) {
            refreshOnResume = false;
            ((ClassBaseView) activity).requestClassData();
        }
    }

    @Override
    public void onClick(View view) {
    }

    /** 页头的内容，没有时为 null */
    protected View createContentView() {
        // Default gives no header content; subclasses override this to supply the view.
        return null;
    }

    /** 页头内容的高度 */
    protected int getTopHeight() {
        return CommonUtils.dp2px(60);
    }

    /** 1 课程，2 作业 */
    protected int getContentType() {
        // Missing arguments or a missing key fall back to 1, the course list.
        return getArguments() == null ? 1 : getArguments().getInt("contentType", 1);
    }

    /** 页头收起的进度，0 展开，1 收起 */
    protected void onScrollProgress(float progress) {
    }

    /**
     * 这一页显示或隐藏了：显示时把页头的进度交给页面
     */
    public void onVisibleChanged(boolean visible) {
        if (visible && activity instanceof ClassBaseView) {
            ((ClassBaseView) activity).onProgress(scrollProgress);
        }
    }

    /**
     * 页面切到这一页时带来的页头状态：0 展开，1 收起
     */
    public void setScrollState(int scrollState) {
        // Null before findView has run, so early calls are ignored; expanding happens without
        // animation.
        if (appBarLayout != null) {
            appBarLayout.setExpanded(scrollState == 0, false);
        }
    }

    /** 是否有章节（专项班据此显示顶部的入口） */
    public void setTopIconVisible(boolean isHasChapter) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a resumed page reports visibility changes.
        if (isResumed()) {
            onVisibleChanged(isVisibleToUser);
        }
    }

    private boolean isVisibleToUser() {
        return getUserVisibleHint() && isResumed();
    }

    private int currentClassId() {
        // An audit class id of 0 means the student is not auditing, so their own class id is used;
        // OtherActivity sets the audited class here, so the cache and recording lookups follow the
        // audited class.
        return learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId();
    }

    private void showChapters(List<ChapterBean> list) {
        // A null list becomes empty. A still-valid selection is kept across refreshes; otherwise
        // the selection starts at 0 and moves to the cached last chapter. For example, ids [11,
        // 12, 13] with cached id 12 select index 1. With no match it stays 0, the loop has no
        // break so the last duplicate wins, and an empty list leaves 0, which currentChapter
        // treats as no chapter.
        chapters = list == null ? new ArrayList<ChapterBean>() : list;
        if (selectedChapter < 0 || selectedChapter >= chapters.size()) {
            selectedChapter = 0;
            int lastChapterId = CacheHelper.getLastChapterId(currentClassId());
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i).getChapterId() == lastChapterId) {
                    selectedChapter = i;
                }
            }
        }
        chapterAdapter.setData(chapters, selectedChapter);
        bindChapter();
    }

    private void selectChapter(int position) {
        // Re-clicking the selected chapter, or a position past the list, changes nothing.
        if (position == selectedChapter || position >= chapters.size()) {
            return;
        }
        selectedChapter = position;
        chapterAdapter.setSelectedPosition(position);
        bindChapter();
    }

    private ChapterBean currentChapter() {
        // Null when the list is empty or nothing valid is selected; both adapters receive that
        // null.
        return selectedChapter >= 0 && selectedChapter < chapters.size() ? chapters.get(selectedChapter) : null;
    }

    private void bindChapter() {
        ChapterBean chapter = currentChapter();
        if (courseAdapter != null) {
            // Fetches fresh watch records for the current class and student each time, so
            // switching chapters also refreshes progress.
            courseAdapter.updateData(RecordingHelper.getInstance().getRecordMap(currentClassId(), learnParam.getStudentId()), downloads, chapter);
        } else if (workAdapter != null) {
            workAdapter.setChapter(chapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterRefresh(ChapterRefreshEvent event) {
        // An event without downloads keeps the existing map.
        if (event.getDownloads() != null) {
            downloads = event.getDownloads();
        }
        // Re-reads the host's list; the selected index survives if it is still in range.
        if (activity instanceof ClassBaseActivity) {
            showChapters(((ClassBaseActivity) activity).chapterList);
        }
        setTopIconVisible(event.isHasChapters());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSaleLock(ShareSaleLockViewEvent event) {
        ClassShortInfo info = event.getClassInfo();
        // A null class info clears the lock.
        shareLocked = info != null && info.getClassCourseType() == 8 && info.getUserShare() == 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCourseList(RefreshCourseListEvent event) {
        // The event's flag overwrites the pending state, so a false value cancels a reload that
        // has not happened yet.
        refreshOnResume = event.isRefreshCourseList();
    }

    /**
     * 本页当前大章上的操作：分享解锁的班级还没分享时，带锁（courseUnlock 为 1）又未购买的课先提示解锁
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterPlay(ChapterPlayEvent event) {
        ChapterBean chapter = currentChapter();
        // Every live page receives this event, so only the visible page whose current chapter is
        // the same object as the event's chapter reacts; an equal copy from a reloaded list does
        // not match.
        if (!isVisibleToUser() || chapter == null || event.getChapter() != chapter) {
            return;
        }
        CourseBean course = event.getCourse();
        // While locked, a course that is not bought and has courseUnlock "1" opens the unlock
        // dialog instead of playing; the string comparison also handles a null courseUnlock.
        if (shareLocked && course != null && !course.getCourseIsBuy() && "1".equals(course.getCourseUnlock())) {
            new SaleLockDialog().show(getChildFragmentManager(), null);
            return;
        }
        // All other cases are passed on with this page's learning parameters.
        ClassJumpHelper.handleChapterPlay(activity, event, learnParam);
    }
}
