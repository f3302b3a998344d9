/*
 * An immutable event that passes the MockExamBean whose courseware was tapped. The bean is held by
 * reference, so subscribers get the same object the poster used.
 */
package com.evdanix.ai_class.event;

import com.evdanix.ai_class.entity.MockExamBean;

/**
 * 点了模考卡片上的课件
 */
public class CoursewareClickEvent {
    private MockExamBean examBean;

    public CoursewareClickEvent(MockExamBean examBean) {
        this.examBean = examBean;
    }

    public MockExamBean getExamBean() {
        return examBean;
    }
}
