/*
 * Holds the current exam paper in memory with two flattened title lists derived from it, and
 * persists it to a DiskCache in the app files directory under a key kept in preferences.
 * setPaper() is the one place that rebuilds the lists and saves; loadPaper() feeds the cached copy
 * back through setPaper(), and most getters call it lazily when their data is empty, so they work
 * after a process restart as long as the key and cache entry survive. didTitles is recomputed on
 * each getDidTitles() call.
 */
package com.evdanix.qbankbase.data;

import android.text.TextUtils;

import com.evdanix.util.PrefsUtils;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.tencent.mars.xlog.Log;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.reactivestreams.Publisher;

/**
 * 试卷数据管理类
 */
public class PaperDataManager {

    // 单例模式
    private static PaperDataManager instance = null;
    // 内容缓存器
    private static DiskCache paperStore = null;

    // 回执key，依赖于试卷ID+用户试卷ID
    private String paperKey = null;
    // 试卷数据（整卷原始数据，题组包含题列表）
    private Paper<TitleGroup> paper = null;

    /**
     * 拍平第一层数据（组内试题），注意不包含组合题集的子试题
     */
    private List<Title> titles = null;
    /**
     * 拍平两层数据（组内试题），注意包含组合题集的子试题
     */
    private List<Title> titlesAll = null;
    /**
     * 已作答的试题列表
     */
    private List<Title> didTitles = null;

    private PaperDataManager() {
        titles = new ArrayList<>();
        titlesAll = new ArrayList<>();
        didTitles = new ArrayList<>();
    }

    /**
     * The cache is opened on first access, so getInstance() must run where AppContext.getContext()
     * already returns a context.
     */
    public static PaperDataManager getInstance() {
        if (instance == null) {
            instance = new PaperDataManager();
        }
        if (paperStore == null) {
            paperStore = DiskCache.open(new File(
                    AppContext.getContext().getFilesDir(),
                    "qbank_paper_data"));
        }
        return instance;
    }

    /**
     * Reads preferences only while the in-memory key is empty; after that the cached field is
     * returned.
     */
    public String getPaperKey() {
        if (TextUtils.isEmpty(paperKey)) {
            paperKey = PrefsUtils.getString(
                    AppContext.getContext(), "qbank_paper_data",
                    "PaperKey");
        }
        return paperKey;
    }

    /**
     * The field is set directly, so getters in this process use the new key even if the
     * asynchronous preference write has not finished.
     */
    public void setPaperKey(String key) {
        PrefsUtils.putStringAsync(AppContext.getContext(),
                "qbank_paper_data",
                "PaperKey", key);
        paperKey = key;
    }

    /**
     * A null paper leaves everything unchanged. The key is derived from getPaperId() +
     * getUserPaperId() and stored before the lists are rebuilt.
     */
    public void setPaper(Paper<TitleGroup> paper) {
        if (paper != null) {
            setPaperKey(paper.getPaperId() + paper.getUserPaperId());

            this.paper = paper;

            titles.clear();
            // Flowable.fromIterable with no scheduler runs on the calling thread, so both lists
            // are complete when subscribe() returns. Groups with null titles are skipped, and this
            // list keeps composite titles as single entries.
            Flowable.fromIterable(this.paper.getTitleGroups())
                    .concatMap(new Function<TitleGroup, Publisher<Title>>() {
                        @Override
                        public Publisher<Title> apply(@NonNull TitleGroup titleGroup) throws Exception {
                            if (titleGroup.getTitles() == null) {
                                return Flowable.empty();
                            }
                            return Flowable.fromIterable(titleGroup.getTitles());
                        }
                    })
                    .subscribe(new Consumer<Title>() {
                        @Override
                        public void accept(@NonNull Title title) throws Exception {
                            titles.add(title);
                        }
                    });

            titlesAll.clear();
            Flowable.fromIterable(this.paper.getTitleGroups())
                    .concatMap(new Function<TitleGroup, Publisher<Title>>() {
                        @Override
                        public Publisher<Title> apply(@NonNull TitleGroup titleGroup) throws Exception {
                            if (titleGroup.getTitles() == null) {
                                return Flowable.empty();
                            }
                            return Flowable.fromIterable(titleGroup.getTitles());
                        }
                    })
                    .concatMap(new Function<Title, Publisher<Title>>() {
                        @Override
                        public Publisher<Title> apply(@NonNull Title title) throws Exception {
                            // 组合题展开为子试题
                            if (title.getTitleTemplate() == 4) {
                                // Template 4 titles are replaced by their getDataTitles(), so
                                // titlesAll holds the children but not the parent, e.g. groups
                                // [t1, t2 with c1, c2] and [t3] give titles [t1, t2, t3] and
                                // titlesAll [t1, c1, c2, t3].
                                return Flowable.fromIterable(title.getDataTitles());
                            }
                            return Flowable.just(title);
                        }
                    })
                    .subscribe(new Consumer<Title>() {
                        @Override
                        public void accept(@NonNull Title title) throws Exception {
                            titlesAll.add(title);
                        }
                    });

            // Runs on every setPaper(), including the one from loadPaper(), so loading also writes
            // the same paper back.
            savePaper();
        }
    }

    /**
     * If the cache returns null, setPaper() leaves the state unchanged.
     */
    public void loadPaper() {
        setPaper((Paper<TitleGroup>) paperStore.get(
                "qbank_paper_data" + getPaperKey()));
    }

    public void savePaper() {
        if (!TextUtils.isEmpty(getPaperKey())) {
            paperStore.put("qbank_paper_data" + getPaperKey(), paper);
        }
    }

    /**
     * Empties the whole disk cache, not only this paper's entry, but keeps paperKey, so a later
     * lazy load has nothing to restore.
     */
    public void clearPaper() {
        paperStore.clear();
        paper = null;
        titles.clear();
        didTitles.clear();
        titlesAll.clear();
    }

    /**
     * position indexes the top-level list built in setPaper() and must be within its size;
     * composite children are not counted.
     */
    public Title getTitle(int position) {
        if (titles == null || titles.size() == 0) {
            loadPaper();
        }

        Title title = null;
        if (titles != null && titles.size() != 0) {
            title = titles.get(position);
        } else {
            Log.e("QBankLog", "DataManager_Erro: getTitle is null ");
        }
        return title;
    }

    /**
     * Returns the live internal list, not a copy, when it has entries.
     */
    public List<Title> getTitles() {
        if (titles == null || titles.size() == 0) {
            loadPaper();
        }

        if (titles != null && titles.size() != 0) {
            return titles;
        } else {
            Log.e("QBankLog", "DataManager_Erro: getTitles is null ");
            return new ArrayList<>();
        }
    }

    public TitleGroup getTitleGroup(int titleId) {
        if (paper == null) {
            loadPaper();
        }

        if (paper != null) {
            for (TitleGroup group : paper.getTitleGroups()) {
                if (group.getTitles() == null) {
                    continue;
                }
                for (Title title : group.getTitles()) {
                    if (title.getTitleId() == titleId) {
                        return group;
                    }
                }
            }
        } else {
            Log.e("QBankLog", "DataManager_Erro: getTitleGroup is null ");
        }
        return null;
    }

    /**
     * Counts top-level titles in the same order as titles, and a child of a composite returns its
     * parent's index: with the example from setPaper(), t1 gives 0, c2 gives 1 and t3 gives 2.
     */
    public int getTitleIndex(int titleId) {
        // 未找到时返回0
        int questionIndex = 0;
        if (paper == null) {
            loadPaper();
        }

        if (paper != null) {
            int index = 0;
            for (TitleGroup group : paper.getTitleGroups()) {
                if (group.getTitles() == null) {
                    continue;
                }
                for (Title title : group.getTitles()) {
                    if (title.getTitleId() == titleId) {
                        return index;
                    }
                    if (title.getTitleTemplate() == 4) {
                        for (Title dataTitle : title.getDataTitles()) {
                            if (dataTitle.getTitleId() == titleId) {
                                return index;
                            }
                        }
                    }
                    index++;
                }
            }
        } else {
            Log.e("QBankLog", "DataManager_Erro: getTitleIndex is null ");
        }
        return questionIndex;
    }

    /**
     * May still return null after the lazy load; CountdownTimer.setStatus() checks for that.
     */
    public Paper<TitleGroup> getPaper() {
        if (paper == null) {
            loadPaper();
        }
        if (paper == null) {
            Log.e("QBankLog", "DataManager_Erro: getPaper is null ");
        }
        return paper;
    }

    public List<Title> getTitlesAll() {
        if (titlesAll == null || titlesAll.size() == 0) {
            loadPaper();
        }
        if (titlesAll != null && titlesAll.size() != 0) {
            return titlesAll;
        } else {
            Log.e("QBankLog", "DataManager_Erro: getTitlesAll is null ");
            return new ArrayList<>();
        }
    }

    /**
     * Returns the shared didTitles list, which the next call clears and refills. For paper state 4
     * every title whose state is not 2 is included, otherwise only titles in state 5; with no data
     * a new empty list is returned instead.
     */
    public List<Title> getDidTitles() {
        if (titlesAll == null || titlesAll.size() == 0) {
            loadPaper();
        }

        if (titlesAll != null && titlesAll.size() != 0) {
            didTitles.clear();
            Flowable.fromIterable(titlesAll)
                    .filter(new Predicate<Title>() {
                        @Override
                        public boolean test(@NonNull Title title) throws Exception {
                            if (paper.getPaperState() == 4) {
                                return title.getTitleState() != 2;
                            } else {
                                return title.getTitleState() == 5;
                            }
                        }
                    })
                    .subscribe(new Consumer<Title>() {
                        @Override
                        public void accept(@NonNull Title title) throws Exception {
                            didTitles.add(title);
                        }
                    });
            return didTitles;
        } else {
            Log.e("QBankLog", "DataManager_Erro: getDidTitles is null ");
            return new ArrayList<>();
        }
    }

    /**
     * Searches titlesAll without loading it first and returns -1 when absent; with the example
     * from setPaper(), t3 gives 4 and c1 gives 2.
     */
    public int getTitleAllIndex(int titleId) {
        if (titlesAll != null) {
            // 序号从1开始
            int index = 0;
            for (Title title : titlesAll) {
                index++;
                if (title.getTitleId() == titleId) {
                    return index;
                }
            }
        }

        return -1;
    }
}
