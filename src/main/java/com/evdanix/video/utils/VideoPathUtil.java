package com.evdanix.video.utils;

import android.content.Context;
import android.net.Uri;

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
        return videoPath == null ? "" : Uri.parse(videoPath).getLastPathSegment();
    }

    public static String getDownloadDir(Context context, Video.Lecture lecture, boolean saveToSdCard) {
        File[] roots = context.getExternalFilesDirs(null);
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
}
