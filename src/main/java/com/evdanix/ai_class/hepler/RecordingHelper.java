/*
 * Stores video-viewing records as one JSON list in private SharedPreferences, and every call reads
 * or rewrites the whole list. saveRecords merges new records over old ones that share a class,
 * student and course id, and stamps a time on any record that has none. The getters scan the
 * decoded list for one of three results: the newest record of a class and student, the record of
 * one course, or all of a class's records keyed by course id. The synchronized methods keep a
 * read-merge-write in saveRecords from overlapping another one.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.tool_core.helper.AppContext;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级课程的观看记录：视频模块看完一段就更新，按班级与学员存；同一节课只留最新一条。
 */
public class RecordingHelper {
    private static final String PREFS = "ai_class_recording";
    private static final String KEY = "records";
    private static RecordingHelper instance;

    /**
     * Creates the single instance lazily. It is synchronized so that two threads cannot each
     * create one.
     */
    public static synchronized RecordingHelper getInstance() {
        if (instance == null) {
            instance = new RecordingHelper();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized List<VideoRecordingBean> getAll() {
        String json = prefs().getString(KEY, null);
        List<VideoRecordingBean> list = json == null ? null : new Gson().<List<VideoRecordingBean>>fromJson(json,
                new TypeToken<List<VideoRecordingBean>>() {
                }.getType());
        // A missing key, or JSON that decodes to null, ends as an empty mutable list, so
        // saveRecords can add to it.
        return list == null ? new ArrayList<VideoRecordingBean>() : list;
    }

    /**
     * 存入记录，替换同一班级、学员、课程的旧记录
     */
    public synchronized void saveRecords(List<VideoRecordingBean> records) {
        List<VideoRecordingBean> all = getAll();
        for (VideoRecordingBean record : records) {
            // Walks backwards so remove(i) never shifts an index not yet visited, and every match
            // is removed, not only the first. A later record in the same batch with the same key
            // therefore also replaces an earlier one from that batch.
            for (int i = all.size() - 1; i >= 0; i--) {
                VideoRecordingBean old = all.get(i);
                if (old.getClassId() == record.getClassId() && old.getStudentId() == record.getStudentId()
                        && old.getClassScheduleCourseId() == record.getClassScheduleCourseId()) {
                    all.remove(i);
                }
            }
            // Zero counts as unset and gets the current time in milliseconds, so
            // getRecord(classId, studentId) can order the record. This changes the caller's
            // object.
            if (record.getUpdateTime() == 0) {
                record.setUpdateTime(System.currentTimeMillis());
            }
            all.add(record);
        }
        // apply updates the in-memory preferences at once and writes to disk later, so the next
        // getAll already sees the merged list.
        prefs().edit().putString(KEY, new Gson().toJson(all)).apply();
    }

    /**
     * 这个班级最近看的一节课，没有时为 null
     */
    public VideoRecordingBean getRecord(int classId, int studentId) {
        VideoRecordingBean latest = null;
        for (VideoRecordingBean record : getAll()) {
            if (record.getClassId() == classId && record.getStudentId() == studentId
                    && (latest == null || record.getUpdateTime() >= latest.getUpdateTime())) {
                latest = record;
            }
        }
        return latest;
    }

    /**
     * 这节课的观看记录，没有时为 null
     */
    public VideoRecordingBean getRecord(int classId, int studentId, int courseId) {
        // Returns the first match. As long as every write goes through saveRecords there is at
        // most one match.
        for (VideoRecordingBean record : getAll()) {
            if (record.getClassId() == classId && record.getStudentId() == studentId && record.getClassScheduleCourseId() == courseId) {
                return record;
            }
        }
        return null;
    }

    /**
     * 班级的观看记录，按课程 id
     */
    public Map<Integer, VideoRecordingBean> getRecordMap(int classId, int studentId) {
        Map<Integer, VideoRecordingBean> map = new HashMap<>();
        for (VideoRecordingBean record : getAll()) {
            if (record.getClassId() == classId && record.getStudentId() == studentId) {
                // Keyed by course id only. If two records share a course id, the later one in the
                // list overwrites the earlier.
                map.put(record.getClassScheduleCourseId(), record);
            }
        }
        return map;
    }
}
