/*
 * Row data for the course home's mock exam: the exam, its material download record, and whether a
 * "more" entry is shown.
 */
package com.evdanix.ai_class.ui_new.course_home.bean;

import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.textdown.TextDownBean;

/**
 * 课程首页的模考：模考、课件的下载记录，以及是否显示"更多"（有不止一场模考）
 */
public class CourseMockBean {
    private MockExamBean mockExam;
    private TextDownBean textDownBean;
    private boolean showMore;

    public CourseMockBean(MockExamBean mockExam, boolean showMore) {
        // Without a download record the record is null.
        this(mockExam, null, showMore);
    }

    public CourseMockBean(MockExamBean mockExam, TextDownBean textDownBean, boolean showMore) {
        this.mockExam = mockExam;
        this.textDownBean = textDownBean;
        this.showMore = showMore;
    }

    public MockExamBean getMockExam() {
        return mockExam;
    }

    public TextDownBean getTextDownBean() {
        return textDownBean;
    }

    public boolean isShowMore() {
        return showMore;
    }
}
