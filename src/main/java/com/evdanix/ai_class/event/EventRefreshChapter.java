/*
 * An immutable event that hands the reloaded chapter list and the learn type to chapter pages that
 * already exist. The list is passed by reference, so changing it after posting also changes what
 * every subscriber reads.
 */
package com.evdanix.ai_class.event;

import com.evdanix.ai_class.entity.ChapterBean;

import java.util.List;

/**
 * 章节列表重新加载后，交给已建好的各章节页。learnType 2 为作业模式。
 */
public class EventRefreshChapter {
    private List<ChapterBean> chapterList;
    private int learnType;

    public EventRefreshChapter(List<ChapterBean> chapterList, int learnType) {
        this.chapterList = chapterList;
        this.learnType = learnType;
    }

    public List<ChapterBean> getChapterList() {
        return chapterList;
    }

    public int getLearnType() {
        return learnType;
    }
}
