/*
 * Holds one course's homework record: the paper, the user's paper id, a status code and the
 * accuracy.
 */
package com.evdanix.ai_class.entity;

/**
 * 某节课的作业：状态（0、2 答题中，100 已交卷）与正确率
 */
public class HomeWorkEntity {
    private int courseId;
    private String testPaperId;
    private String userPaperId;
    /**
     * Example: status 0 or 2 means answering is in progress, and 100 means the paper was
     * submitted. A submitted check is therefore status == 100, and any other code is neither
     * state.
     */
    private int status;
    /**
     * A double here, while CourseBean keeps accuracy as a String.
     */
    private double accuracy;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getTestPaperId() {
        return testPaperId;
    }

    public void setTestPaperId(String testPaperId) {
        this.testPaperId = testPaperId;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

}
