/*
 * Container for one course's video data: the course, its chapters each with their own lectures,
 * and a flat list of all lectures. The three nested classes are also rows of separate database
 * tables. A course is therefore stored split into course, chapter and lecture rows, linked by ids
 * such as courseId and chapterId.
 */
package com.evdanix.video.bean;

import com.lidroid.xutils.db.annotation.Table;

import java.util.List;

/**
 * 一门课程的视频数据：课程信息、各章节（含各章的讲）以及全部讲的列表
 */
public class Video {
    public Course course;
    /**
     * Lectures can be reached two ways, nested under chapters and in the flat lectures list, so
     * the same lecture may appear in both.
     */
    public List<Chapters> chapters;
    public List<Lecture> lectures;

    public Course getCourse() {
        return course;
    }

    public List<Chapters> getChapters() {
        return chapters;
    }

    public List<Lecture> getLectures() {
        return lectures;
    }

    /**
     * 课程：type 为 0 是免费课，其他为会员课
     */
    @Table(name = "video_course")
    public static class Course {
        /**
         * Public fields with getters and no setters, so code writes them directly.
         */
        public int id;
        public int dicCodeId;
        public int skuId;
        public String title;
        public String coverUrl;
        public int type;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 章节，lectures 为本章的讲（列表字段不存库）
     */
    @Table(name = "video_chapter")
    public static class Chapters {
        public int id;
        public int courseId;
        public String chapterName;
        public int chapterOrder;
        /**
         * Not stored as a column, so after a chapter is loaded from the database this list has to
         * be filled separately.
         */
        public List<Lecture> lectures;

        public int getId() {
            return id;
        }

        public String getChapterName() {
            return chapterName;
        }

        public int getChapterOrder() {
            return chapterOrder;
        }

        public List<Lecture> getLectures() {
            return lectures;
        }
    }

    /**
     * 一讲视频：type 为 0 是免费（试听），1 为会员视频；videoPosition 为播放到的毫秒数，progress 为百分比
     */
    @Table(name = "video_lecture")
    public static class Lecture {
        /**
         * id, courseId, lectureName, progress, lsUuId and lsVideoId have setters besides the
         * public field; the rest have only getters or direct field access.
         */
        public int id;
        public int courseId;
        public int chapterId;
        public int dicCodeId;
        public int videoId;
        /**
         * Stored in the same row as progress and videoPosition.
         */
        public int userId;
        public String lectureName;
        public int lectureOrder;
        public int type;
        public String videoUrl;
        public String videoSize;
        /**
         * videoSize and videoLength are Strings, matching the String fields of the same names in
         * DownLoadVideo.
         */
        public String videoLength;
        public int studyNum;
        /**
         * Kept separately from videoPosition and never computed from it here, so code saving
         * playback has to set both.
         */
        public int progress;
        public long videoPosition;
        public String lectureHandoutsUrl;
        /**
         * Several video identifiers sit side by side: videoId, videoUrl, lsUuId, lsVideoId and
         * ccVideoId.
         */
        public String lsUuId;
        public String lsVideoId;
        public String ccVideoId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getChapterId() {
            return chapterId;
        }

        public int getDicCodeId() {
            return dicCodeId;
        }

        public int getUserId() {
            return userId;
        }

        public String getLectureName() {
            return lectureName;
        }

        public void setLectureName(String lectureName) {
            this.lectureName = lectureName;
        }

        public int getLectureOrder() {
            return lectureOrder;
        }

        public int getType() {
            return type;
        }

        public String getVideoSize() {
            return videoSize;
        }

        public String getVideoLength() {
            return videoLength;
        }

        public int getStudyNum() {
            return studyNum;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public long getVideoPosition() {
            return videoPosition;
        }

        public String getLectureHandoutsUrl() {
            return lectureHandoutsUrl;
        }

        public String getLsUuId() {
            return lsUuId;
        }

        public void setLsUuId(String lsUuId) {
            this.lsUuId = lsUuId;
        }

        public String getLsVideoId() {
            return lsVideoId;
        }

        public void setLsVideoId(String lsVideoId) {
            this.lsVideoId = lsVideoId;
        }

        public String getCcVideoId() {
            return ccVideoId;
        }
    }
}
