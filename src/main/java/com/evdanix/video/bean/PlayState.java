/*
 * Groups the two database row types for per-user progress, one per lecture and one per chapter;
 * both use public fields, and only the chapter row adds a getter.
 */
package com.evdanix.video.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 用户的学习进度：每讲一条（PlayStateLectureByUser），每章一条（PlayStateChapterByUser，本章各讲都看完时 isSeeFinish 为 1）
 */
public class PlayState {

    @Table(name = "video_lecture_state")
    public static class PlayStateLectureByUser {
        public int id;
        public int userId;
        public int lectureId;
        public int chapterId;
        public int courseId;
        public int progress;
        /**
         * An int flag rather than a boolean, as on the chapter row.
         */
        public int isSeeFinish;
    }

    @Table(name = "video_chapter_state")
    public static class PlayStateChapterByUser {
        public int id;
        public int userId;
        public int chapterId;
        public int isSeeFinish;

        public int getIsSeeFinish() {
            return isSeeFinish;
        }
    }
}
