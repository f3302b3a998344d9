/*
 * Static helpers to delete a single file, create a directory tree and test whether a path exists.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import java.io.File;

public class FileUtils {

    public static boolean deleteFile(String filePath) {
        Boolean RetrunFlag = false;
        File file = new File(filePath);
        // Directories are never deleted. True is returned once a file is found, whether or not
        // delete succeeds.
        if (file.isFile() && file.exists()) {
            file.delete();
            RetrunFlag = true;
        }
        return RetrunFlag;
    }

    public static boolean createDirIfNotExists(String dirPath) {
        File dir = new File(dirPath);
        // Returns true when the path already exists, even if it is a regular file and not a
        // directory.
        return dir.exists() || dir.mkdirs();
    }

    public static boolean fileExists(String filePath) {
        try {
            File file = new File(filePath);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }
}
