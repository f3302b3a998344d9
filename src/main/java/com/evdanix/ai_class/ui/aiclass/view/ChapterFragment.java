/*
 * Shows one chapter as a list. Type 2 uses the homework adapter and any other type uses the course
 * adapter, which starts from this chapter's local viewing records and courseware downloads. The
 * chapter, learning parameters and type come from the fragment arguments. Three EventBus handlers
 * keep the list current: they push new study data into the adapter, swap in a newer copy of the
 * chapter, and forward play requests. Each handler acts only on events for this fragment's chapter
 * id, so several chapter fragments can be alive at once without handling each other's events.
 */
package com.evdanix.ai_class.ui.aiclass.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.event.ChapterRefreshEvent;
import com.evdanix.ai_class.event.EventRefreshChapter;
import com.evdanix.ai_class.hepler.ClassJumpHelper;
import com.evdanix.ai_class.hepler.RecordingHelper;
import com.evdanix.ai_class.ui.aiclass.adapter.ChapterRecycleAdapterCourse;
import com.evdanix.ai_class.ui.aiclass.adapter.ChapterRecycleAdapterWork;
import com.evdanix.ai_class.ui.aiclass.other.ChapterPlayEvent;
import com.evdanix.ai_class.ui.aiclass.presenter.AiClassPresenter;
import com.evdanix.tool_core.base.DFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一个大章的课程列表：type 2 为作业列表，其他为课程列表（观看进度、课件、作业、背诵）。
 * 列表上的操作只由本章的页面处理。
 */
public class ChapterFragment extends DFragment {
    /**
     * Replaced by onChaptersChanged when a newer copy of this chapter arrives.
     */
    private ChapterBean chapter;
    private LearnParamBean learnParam;
    /**
     * Defaults to 1 when the argument is missing. Only 2 selects the homework adapter.
     */
    private int type;
    private ChapterRecycleAdapterCourse courseAdapter;
    private ChapterRecycleAdapterWork workAdapter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_chapter;
    }

    @Override
    public void initDataBeforeView() {
        // The arguments must be present and hold "chapter" and "learnParamBean"; the other methods
        // use learnParam without a null check.
        Bundle bundle = getArguments();
        chapter = (ChapterBean) bundle.getSerializable("chapter");
        learnParam = (LearnParamBean) bundle.getSerializable("learnParamBean");
        type = bundle.getInt("type", 1);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) FBIF(R.id.rv_chapter_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        int classId = currentClassId();
        // Exactly one of the two adapters is created. The event handlers decide what to update by
        // checking which one is non-null.
        if (type == 2) {
            workAdapter = new ChapterRecycleAdapterWork(chapter, type);
            recyclerView.setAdapter(workAdapter);
        } else {
            // Records and downloads are read once here and later replaced through
            // onChapterRefresh. The presenter is created without a view because getDownloadMap
            // only reads the database.
            courseAdapter = new ChapterRecycleAdapterCourse(chapter,
                    RecordingHelper.getInstance().getRecordMap(classId, learnParam.getStudentId()),
                    new AiClassPresenter(null).getDownloadMap(classId), type);
            recyclerView.setAdapter(courseAdapter);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void onClick(View view) {
    }

    private int currentClassId() {
        // The audit class id wins when it is non-zero. For example, audit 0 with class 12 gives
        // 12, and audit 30 gives 30.
        return learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId();
    }

    private boolean isMine(ChapterBean other) {
        // Chapters are matched by id, and never when either one is null.
        return other != null && chapter != null && other.getChapterId() == chapter.getChapterId();
    }

    /**
     * 学习数据与课件下载记录到了：chapterId 为 0 时所有章节都刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterRefresh(ChapterRefreshEvent event) {
        // Chapter id 0 is a broadcast to all fragments. Any other id must equal this chapter's id.
        // If this fragment has no chapter, only broadcasts get through.
        if (event.getChapterId() != 0 && (chapter == null || event.getChapterId() != chapter.getChapterId())) {
            return;
        }
        if (courseAdapter != null) {
            // Viewing records are read again from RecordingHelper on each refresh, while downloads
            // come from the event.
            courseAdapter.updateData(event.getScheduleUserInfos(), event.getHomeWorks(),
                    RecordingHelper.getInstance().getRecordMap(currentClassId(), learnParam.getStudentId()), event.getDownloads(), chapter);
        } else if (workAdapter != null) {
            // The homework adapter gets no viewing records.
            workAdapter.updateData(event.getScheduleUserInfos(), event.getHomeWorks(), null, event.getDownloads(), chapter);
        }
    }

    /**
     * 章节重新取到了：换上本章的新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChaptersChanged(EventRefreshChapter event) {
        if (event.getChapterList() == null) {
            return;
        }
        // The loop does not stop at the first match, so if the list repeats this chapter's id, the
        // last copy wins.
        for (ChapterBean bean : event.getChapterList()) {
            if (isMine(bean)) {
                chapter = bean;
                if (courseAdapter != null) {
                    courseAdapter.setChapter(bean);
                } else if (workAdapter != null) {
                    workAdapter.setChapterBean(bean);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterPlay(ChapterPlayEvent event) {
        // Only the fragment that owns the chapter handles the jump, so one play request opens one
        // page.
        if (isMine(event.getChapter())) {
            ClassJumpHelper.handleChapterPlay(activity, event, learnParam);
        }
    }
}
