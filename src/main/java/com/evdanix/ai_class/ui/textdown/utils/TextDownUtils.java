/*
 * Static helpers that turn a stored file link into a download URL and give the app-private folder
 * where downloads are saved.
 */
package com.evdanix.ai_class.ui.textdown.utils;

import android.content.Context;

import com.evdanix.tool_core.utils.ImageUrlUtils;

import java.io.File;

/**
 * 课件、教材的下载地址与存放目录
 */
public class TextDownUtils {

    /**
     * 课件地址：相对路径补成完整地址
     */
    public static String buildDownloadUrl(String pptUrl) {
        if (pptUrl == null) {
            return "";
        }
        // Anything starting with "http", https included, is kept; other paths go through
        // ImageUrlUtils.
        return pptUrl.startsWith("http") ? pptUrl : ImageUrlUtils.getImageUrl(pptUrl);
    }

    /**
     * 下载文件的目录，没有时建立
     */
    public static String getDownloadDir(Context context) {
        // Lives under internal storage; the path is returned whether or not mkdirs created the
        // folder just now.
        File dir = new File(context.getFilesDir(), "textdown");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
