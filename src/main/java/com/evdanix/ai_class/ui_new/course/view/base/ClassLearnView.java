/*
 * Callback that receives a class's chapter list once it has been loaded.
 */
package com.evdanix.ai_class.ui_new.course.view.base;

import com.evdanix.ai_class.entity.ChapterBean;

import java.util.List;

/**
 * 取到了班级的章节
 */
public interface ClassLearnView {
    void setChapterList(List<ChapterBean> chapterList);
}
