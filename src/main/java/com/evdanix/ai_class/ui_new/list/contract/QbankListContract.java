package com.evdanix.ai_class.ui_new.list.contract;

import com.evdanix.ai_class.entity.ClassChapterBeam;

import java.util.HashMap;
import java.util.List;

/**
 * 作业错题、收藏列表
 */
public interface QbankListContract {

    interface QbankListView {
        void showEmptyView();

        /**
         * 打开题目：isWrong 为按课程组卷的错题（收藏）卷，map 为组卷参数；否则打开这节课的作业卷
         */
        void openTestPaper(boolean isWrong, ClassChapterBeam.CourseListBean course, HashMap<String, Object> map);

        void showChapters(List<ClassChapterBeam> list);
    }
}
