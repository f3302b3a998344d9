/*
 * Groups, for the wrong-answer and favorites lists, one chapter with the courses under it that
 * have questions. Each CourseListBean entry names a course and gives its question count, the test
 * paper to open, and an AI-work flag. The outer class only wraps that list with the chapter id and
 * name.
 */
package com.evdanix.ai_class.entity;

import java.util.List;

/**
 * 错题、收藏列表的一个章节，及其下有题的课程
 */
public class ClassChapterBeam {
    private int chapterId;
    private String chapterName;
    /**
     * Null if never set, in which case the chapter has no course entries.
     */
    private List<CourseListBean> courseList;

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    /**
     * 一节课的作业：题数，试卷，是否 AI 作业（按考点出题）
     */
    public static class CourseListBean {
        private int courseId;
        private String courseName;
        /**
         * The question count for the course; a course with 0 has no questions to list.
         */
        private int workNumber;
        /**
         * Kept as a String, unlike the int ids around it.
         */
        private String testPaperId;
        private int aiStatus;

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public int getWorkNumber() {
            return workNumber;
        }

        public void setWorkNumber(int workNumber) {
            this.workNumber = workNumber;
        }

        public String getTestPaperId() {
            return testPaperId;
        }

        public void setTestPaperId(String testPaperId) {
            this.testPaperId = testPaperId;
        }

        public int getAiStatus() {
            return aiStatus;
        }

        public void setAiStatus(int aiStatus) {
            this.aiStatus = aiStatus;
        }
    }
}
