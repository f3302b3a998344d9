/*
 * Saves one course tree to the local database and rebuilds it from rows. saveVideo writes the
 * course, its chapters and its lectures, and getVideo and the lookup methods read them back. Every
 * method opens the database through VideoDatabase itself and catches DbException, so reads answer
 * null, an empty structure or a default, and writes are only logged. Playback position and
 * progress exist only on lecture rows. saveVideo therefore copies them from stored rows before
 * overwriting, and updateVideoPosition and updateProgress change one field at a time.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程、章节、讲的本地存储；讲的播放位置和进度是本地的，重新保存课程时保留
 */
public class CourseDao {

    private static CourseDao instance;

    /**
     * Created on the first call; synchronized so that concurrent first calls still share one
     * instance.
     */
    public static synchronized CourseDao getInstance() {
        if (instance == null) {
            instance = new CourseDao();
        }
        return instance;
    }

    /**
     * 保存接口返回的课程：课程、各章及其讲，讲的章节 id 和课程 id 由所在章补上
     */
    public void saveVideo(Context context, Video video) {
        DbUtils db = VideoDatabase.open(context);
        try {
            // A null course is skipped, but its chapters and lectures are still saved.
            if (video.course != null) {
                db.saveOrUpdate(video.course);
            }
            List<Video.Lecture> all = new ArrayList<>();
            if (video.chapters != null) {
                for (Video.Chapters chapter : video.chapters) {
                    db.saveOrUpdate(chapter);
                    if (chapter.lectures != null) {
                        for (Video.Lecture lecture : chapter.lectures) {
                            // The chapter's ids replace whatever the response put on the lecture,
                            // so getVideo can later find the lecture by chapterId.
                            lecture.chapterId = chapter.id;
                            lecture.courseId = chapter.courseId;
                            all.add(lecture);
                        }
                    }
                }
            }
            // Lectures outside any chapter keep whatever chapterId and courseId they already
            // carry.
            if (video.lectures != null) {
                all.addAll(video.lectures);
            }
            for (Video.Lecture lecture : all) {
                // The stored row is read first so local playback state survives: a lecture stored
                // with progress 40 keeps 40, whatever value the new copy carries.
                Video.Lecture stored = db.findById(Video.Lecture.class, lecture.id);
                if (stored != null) {
                    lecture.videoPosition = stored.videoPosition;
                    lecture.progress = stored.progress;
                }
                db.saveOrUpdate(lecture);
            }
        } catch (DbException e) {
            Log.e("CourseDao", "saveVideo " + e);
        }
    }

    public Video.Course getCourse(Context context, int dicCodeId, int courseId) {
        try {
            // Returns null when there is no row or the database fails.
            return VideoDatabase.open(context).findById(Video.Course.class, courseId);
        } catch (DbException e) {
            return null;
        }
    }

    /**
     * 课程的全部数据：各章（按章序，含本章的讲）和全部讲（按章序、讲序）
     */
    public Video getVideo(Context context, UserVideoInfo userVideoInfo) {
        Video video = new Video();
        video.course = getCourse(context, userVideoInfo.getDicCodeId(), userVideoInfo.getCourseId());
        video.chapters = new ArrayList<>();
        video.lectures = new ArrayList<>();
        try {
            DbUtils db = VideoDatabase.open(context);
            // Chapters come back ascending by chapterOrder (desc is false), and lectures below
            // ascending by lectureOrder. video.lectures is therefore grouped chapter by chapter,
            // e.g. lectures 1–3 of chapter 1, then those of chapter 2.
            List<Video.Chapters> chapters = db.findAll(Selector.from(Video.Chapters.class)
                    .where("courseId", "=", userVideoInfo.getCourseId()).orderBy("chapterOrder", false));
            // With no chapters the course is still returned, with empty lists rather than null.
            if (chapters == null) {
                return video;
            }
            for (Video.Chapters chapter : chapters) {
                chapter.lectures = db.findAll(Selector.from(Video.Lecture.class)
                        .where("chapterId", "=", chapter.id).orderBy("lectureOrder", false));
                // An empty list lets callers iterate every chapter without null checks.
                if (chapter.lectures == null) {
                    chapter.lectures = new ArrayList<>();
                }
                video.chapters.add(chapter);
                video.lectures.addAll(chapter.lectures);
            }
        } catch (DbException e) {
            // On a failure mid-loop, the chapters read so far are kept and returned.
            Log.e("CourseDao", "getVideo " + e);
        }
        return video;
    }

    /**
     * 不分章显示时的“章”：课程的全部讲
     */
    public Video.Chapters getChapter(Context context, UserVideoInfo userVideoInfo) {
        Video.Chapters chapter = new Video.Chapters();
        chapter.courseId = userVideoInfo.getCourseId();
        // Runs the full getVideo query and keeps only its flattened lecture list; this chapter has
        // no id or order.
        chapter.lectures = getVideo(context, userVideoInfo).lectures;
        return chapter;
    }

    private Video.Chapters findChapter(Context context, int chapterId) {
        try {
            return VideoDatabase.open(context).findById(Video.Chapters.class, chapterId);
        } catch (DbException e) {
            return null;
        }
    }

    public Video.Chapters getChapterByLectureId(Context context, int lectureId) {
        Video.Lecture lecture = getLecture(context, lectureId);
        // Two lookups: the lecture row supplies chapterId, which then finds the chapter. The
        // result is null if either row is missing.
        return lecture == null ? null : findChapter(context, lecture.chapterId);
    }

    public Video.Lecture getLecture(Context context, int lectureId) {
        try {
            return VideoDatabase.open(context).findById(Video.Lecture.class, lectureId);
        } catch (DbException e) {
            return null;
        }
    }

    public String getLectureName(Context context, int lectureId) {
        Video.Lecture lecture = getLecture(context, lectureId);
        // Gives an empty string rather than null when the lecture is unknown.
        return lecture == null ? "" : lecture.lectureName;
    }

    /**
     * 讲所在章的章序
     */
    public int getMyChapterId(Video.Lecture lecture, Context context) {
        // Returns chapterOrder, not an id, and 0 when the chapter row is missing.
        Video.Chapters chapter = findChapter(context, lecture.chapterId);
        return chapter == null ? 0 : chapter.chapterOrder;
    }

    /**
     * Reads, changes and rewrites the whole row. Unknown lecture ids are ignored and nothing is
     * inserted.
     */
    public void updateVideoPosition(long videoPosition, int lectureId, Context context) {
        Video.Lecture lecture = getLecture(context, lectureId);
        if (lecture != null) {
            lecture.videoPosition = videoPosition;
            save(context, lecture);
        }
    }

    /**
     * Same pattern as updateVideoPosition; progress is stored as given, with no range check.
     */
    public void updateProgress(int progress, int lectureId, Context context) {
        Video.Lecture lecture = getLecture(context, lectureId);
        if (lecture != null) {
            lecture.progress = progress;
            save(context, lecture);
        }
    }

    private void save(Context context, Video.Lecture lecture) {
        try {
            VideoDatabase.open(context).saveOrUpdate(lecture);
        } catch (DbException e) {
            Log.e("CourseDao", "save " + e);
        }
    }
}
