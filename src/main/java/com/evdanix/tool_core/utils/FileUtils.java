/*
 * Deletes a file or makes it readable by everyone. A null path is ignored, and the boolean results
 * of delete and setReadable are discarded.
 */
package com.evdanix.tool_core.utils;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * 删除文件，路径为空或文件不存在时不做任何事
     */
    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /**
     * 下载完的文件：让打开它的查看页（可能在别的应用）也能读
     */
    public static void handleFile(String path) {
        if (path != null) {
            new File(path).setReadable(true, false);
        }
    }
}
