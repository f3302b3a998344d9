/*
 * Database row that tracks one lecture's PDF notes in two independent places, a temporary cache
 * and a saved copy, each with its own flag and path.
 */
package com.evdanix.video.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 一讲的讲义 PDF：cache 为临时缓存，save 为已保存到讲义目录
 */
@Table(name = "video_lecture_notes")
public class LectureNotes {
    private int id;
    private boolean cache;
    /**
     * The cached-video list shows its notes button only when a row exists and this flag is true.
     */
    private boolean save;
    private String cachPath;
    private String savePath;
    private int chapterid;
    private int courseId;
    private String lectureName;
    /**
     * Write-only here, like id, chapterid, courseId and lectureName.
     */
    private String url;

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public String getCachPath() {
        return cachPath;
    }

    public void setCachPath(String cachPath) {
        this.cachPath = cachPath;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
