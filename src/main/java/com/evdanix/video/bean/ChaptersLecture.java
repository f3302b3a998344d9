/*
 * Plain data holder with no accessors, so its fields are reachable only through reflection.
 */
package com.evdanix.video.bean;

/**
 * 学习课程的讲义（PPT）
 */
public class ChaptersLecture {
    private int chapterId;
    private int lectureId;
    private String lectureName;
    private String pptUrl;
}
