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
}
