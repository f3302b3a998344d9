/*
 * Lists the chapters and courses of a class whose courseware can be cached, with each course's
 * download state. Intent extras give a LearnParamBean, or only a class id and cover image. The
 * class's chapters are filtered into one flat list of chapter headers, each followed by its
 * cacheable courses, and a single RecyclerView adapter draws both kinds of row. Download state
 * comes from a map keyed by course id. That map is fetched again after the rows are built, after
 * each tap and on every DownloadEvent delivered on the main thread.
 */
package com.evdanix.ai_class.ui.addofflinecache.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.hepler.ClassJumpHelper;
import com.evdanix.ai_class.hepler.ClassListHelper;
import com.evdanix.ai_class.ui.aiclass.other.ChapterPlayEvent;
import com.evdanix.ai_class.ui.aiclass.presenter.AiClassPresenter;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.download.courseware.DownloadEvent;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.user.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加离线缓存：班级里已购买（或已解锁）且有课件的课，点了缓存课件；已缓存的可直接打开
 */
public class AddOfflineCacheActivity extends DActivity {
    private LearnParamBean learnParam;
    /**
     * Holds ChapterBean and CourseBean in display order. chapterOf depends on each chapter coming
     * before its courses.
     */
    private final List<Object> rows = new ArrayList<>();
    /**
     * Keyed by course id as a long. It stays null until the first refreshDownloads, and the
     * adapter allows for that.
     */
    private Map<Long, TextDownBean> downloads;
    private CacheAdapter adapter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_add_offline_cache;
    }

    @Override
    public void initDataBeforeView() {
        learnParam = (LearnParamBean) getIntent().getSerializableExtra("learnParamBean");
        if (learnParam == null && getIntent().hasExtra("classId")) {
            // 离线缓存页的“添加缓存”（页面 61574）只带班级 id 与封面
            learnParam = new LearnParamBean();
            learnParam.setClassId(getIntent().getIntExtra("classId", 0));
            learnParam.setClassImg(getIntent().getStringExtra("classImg"));
        }
        // finish() only schedules the close, so later steps must still cope with a null
        // learnParam, as initDataAfterView does.
        if (learnParam == null || !UserInfo.isLogin()) {
            ToastHelper.show("请先登录");
            finish();
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) FBIA(R.id.rv_offline_cache);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CacheAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(FBIA(R.id.iv_offline_cache_back), this);
    }

    @Override
    public void initDataAfterView() {
        if (learnParam == null) {
            return;
        }
        List<ChapterBean> chapters = ClassListHelper.getChapters(learnParam.getClassId(), learnParam.getAuditClassId());
        if (chapters != null) {
            for (ChapterBean chapter : chapters) {
                List<CourseBean> cacheable = new ArrayList<>();
                if (chapter.getCourseList() != null) {
                    for (CourseBean course : chapter.getCourseList()) {
                        // A course qualifies when it is bought or unlocked ("1") and has a PDF. A
                        // chapter with no qualifying course is left out entirely, so every chapter
                        // row has at least one course row after it.
                        if ((course.getCourseIsBuy() || "1".equals(course.getCourseUnlock())) && course.isHasPdf()) {
                            cacheable.add(course);
                        }
                    }
                }
                if (!cacheable.isEmpty()) {
                    rows.add(chapter);
                    rows.addAll(cacheable);
                }
            }
        }
        // Shows the empty-state text only when no chapter had a cacheable course.
        FBIA(R.id.tv_offline_cache_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        refreshDownloads();
    }

    private int currentClassId() {
        // A non-zero audit class id takes precedence. For example, classId 12 with auditClassId 0
        // gives 12, and auditClassId 7 gives 7.
        return learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId();
    }

    private void refreshDownloads() {
        // The presenter is built with a null argument only to read the download map. The whole
        // list is then redrawn because the state of any course may have changed.
        downloads = new AiClassPresenter(null).getDownloadMap(currentClassId());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_offline_cache_back) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        refreshDownloads();
    }

    private ChapterBean chapterOf(int position) {
        // Walks up from a course to the nearest chapter row above it. For example, with rows [chA,
        // c1, c2, chB, c3], position 4 gives chB. Since rows always start with a chapter, a course
        // position never yields null.
        for (int i = position; i >= 0; i--) {
            if (rows.get(i) instanceof ChapterBean) {
                return (ChapterBean) rows.get(i);
            }
        }
        return null;
    }

    private class CacheAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a chapter header and type 1 is a course row. onCreateViewHolder picks the
            // layout by this value.
            return rows.get(position) instanceof ChapterBean ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    viewType == 0 ? R.layout.ai_item_offline_chapter : R.layout.ai_item_offline_course, parent, false);
            // A bare holder is enough because the views are looked up again on every bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            Object row = rows.get(position);
            if (row instanceof ChapterBean) {
                ((TextView) holder.itemView.findViewById(R.id.tv_offline_chapter)).setText(((ChapterBean) row).getChapterName());
                return;
            }
            final CourseBean course = (CourseBean) row;
            ((TextView) holder.itemView.findViewById(R.id.tv_offline_course)).setText(course.getCourseName());
            // The int id is widened to long to match the map's Long keys. An Integer key would
            // never be equal to a Long.
            TextDownBean download = downloads == null ? null : downloads.get((long) course.getCourseId());
            ((TextView) holder.itemView.findViewById(R.id.tv_offline_state)).setText(
                    download == null ? "缓存课件" : download.getDownState() == 1 ? "已缓存" : "缓存中");
            ClickHelper.bindClick(holder.itemView, new BaseContract.ILogger() {
                @Override
                public void onClick(View view) {
                    // A tap passes a type 1 (courseware) event with classType 1, plus the nearest
                    // chapter, then reads the downloads again so the label updates. The captured
                    // position stays valid because rows do not change after initDataAfterView.
                    ClassJumpHelper.handleChapterPlay(AddOfflineCacheActivity.this,
                            new ChapterPlayEvent(course, chapterOf(position), 1, 1), learnParam);
                    refreshDownloads();
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
