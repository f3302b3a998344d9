/*
 * Keeps one lazily created instance behind a synchronized getter. When a class's mock-exam
 * courseware changes, it logs the class, exam and title, then deletes the old download by file
 * path through DownloadManager.
 */
package com.evdanix.ai_class.hepler;

import android.util.Log;

import com.evdanix.textdown.manager.DownloadManager;

/**
 * 模考课件：老师换了课件后，删掉旧的下载（记录与文件），好重新下载
 */
public class ClassCoursewareHelper {
    private static ClassCoursewareHelper instance;

    public static synchronized ClassCoursewareHelper getInstance() {
        if (instance == null) {
            instance = new ClassCoursewareHelper();
        }
        return instance;
    }

    public void removeCourseware(String filePath, int classId, int examId, String name, String title) {
        Log.i("ClassCourseware", "courseware of " + classId + "/" + examId + " (" + title + ") changed, removing " + name);
        DownloadManager.getInstance().delete(filePath);
    }
}
