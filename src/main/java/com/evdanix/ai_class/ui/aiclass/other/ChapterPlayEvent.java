/*
 * Carries one action from a course list as an immutable value: the course, its chapter, the action
 * type and the class type of the list it came from.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;

/**
 * 课程列表上的操作：type 0 播放，1 课件，2 作业，3 背诵，4 购买本章。classType 为列表的来源。
 */
public class ChapterPlayEvent {
    private CourseBean course;
    private ChapterBean chapter;
    private int type;
    private int classType;

    public ChapterPlayEvent(CourseBean course, ChapterBean chapter, int type, int classType) {
        this.course = course;
        this.chapter = chapter;
        this.type = type;
        this.classType = classType;
    }

    public ChapterPlayEvent(ChapterBean chapter, int type, int classType) {
        // The course is left null for actions on a whole chapter, such as type 4. A handler must
        // then not read the course.
        this(null, chapter, type, classType);
    }

    public CourseBean getCourse() {
        return course;
    }

    public ChapterBean getChapter() {
        return chapter;
    }

    public int getType() {
        return type;
    }

    public int getClassType() {
        return classType;
    }
}
