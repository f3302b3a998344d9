/*
 * Reads and writes a few app flags and ids in one private preferences file, which it looks up
 * through AppContext on every call. Writes use apply, which updates memory at once and saves to
 * disk in the background, so a read right after a write sees the new value.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存，存放在 SharedPreferences 里
 */
public class CacheHelper {
    private static final String NAME = "tool_core_cache";

    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final String KEY_GUIDE_SHOWN = "guide_shown";
    private static final String KEY_CLASS_ID = "class_id";
    /**
     * Both prefixes are completed with a class id, giving one key per class; class 42 uses
     * last_chapter_id_42 and last_course_id_42.
     */
    private static final String KEY_LAST_CHAPTER = "last_chapter_id_";
    private static final String KEY_LAST_COURSE = "last_course_id_";

    private static SharedPreferences preferences() {
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 以 key 保存一段文字
     */
    public static void save(String value, String key) {
        // The value comes first and the key second, the reverse of the SharedPreferences order.
        preferences().edit().putString(key, value).apply();
    }

    /**
     * 用户是否已同意隐私政策
     */
    public static void setPrivacyAgreed(boolean agreed) {
        preferences().edit().putBoolean(KEY_PRIVACY_AGREED, agreed).apply();
    }

    /**
     * 引导页是否已显示过
     */
    public static boolean isGuideShown() {
        return preferences().getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void setGuideShown(boolean shown) {
        preferences().edit().putBoolean(KEY_GUIDE_SHOWN, shown).apply();
    }

    /**
     * 当前班级 id，没有时为 0
     */
    public static int getClassId() {
        return preferences().getInt(KEY_CLASS_ID, 0);
    }

    /**
     * 班级里上次观看的章节 id，没有时为 -1
     */
    public static int getLastChapterId(int classId) {
        return preferences().getInt(KEY_LAST_CHAPTER + classId, -1);
    }

    /**
     * 班级里上次观看的课程 id，没有时为 -1
     */
    /**
     * 记下这个班级最后看的一节课（大章与课程）
     */
    public static void saveLastCourse(int classId, int chapterId, int courseId) {
        // Both ids go through one editor, so they are applied together.
        preferences().edit().putInt(KEY_LAST_CHAPTER + classId, chapterId).putInt(KEY_LAST_COURSE + classId, courseId).apply();
    }

    public static int getLastCourseId(int classId) {
        return preferences().getInt(KEY_LAST_COURSE + classId, -1);
    }
}
