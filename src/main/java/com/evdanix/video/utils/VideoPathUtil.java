/*
 * Works out where cached videos and saved images go on external storage, creating the folders
 * along the way.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.evdanix.video.bean.Video;

import java.io.File;

/**
 * 缓存视频的保存位置：应用在手机存储（或存储卡）上的 files/video/课程 id
 */
public class VideoPathUtil {

    /**
     * 视频地址里的文件名
     */
    public static String parseVideoPath(String videoPath) {
        // Keeps only the last path segment, so a path ending /a/b.mp4 followed by a query gives
        // b.mp4. A URL with no path gives null from Uri.
        return videoPath == null ? "" : Uri.parse(videoPath).getLastPathSegment();
    }

    public static String getDownloadDir(Context context, Video.Lecture lecture, boolean saveToSdCard) {
        File[] roots = context.getExternalFilesDirs(null);
        // The card root is used only when it is asked for and a second external files root exists;
        // otherwise the primary root is used, giving for example root/video/42 for course 42.
        File root = saveToSdCard && roots.length > 1 && roots[1] != null ? roots[1] : roots[0];
        File dir = new File(root, "video/" + lecture.getCourseId());
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * 建出文件所在的目录
     */
    public static void prepareFile(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
    }

    /**
     * 下载图片的保存位置，文件名取地址里的文件名：1 为相册（DCIM/duia），2 为外部存储的 duia/cache
     */
    public static String getSavePath(int type, String url) {
        File dir = type == 1 ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "duia")
                : new File(Environment.getExternalStorageDirectory(), "duia/cache");
        dir.mkdirs();
        return new File(dir, parseVideoPath(url)).getPath();
    }
}
