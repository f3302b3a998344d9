/*
 * Small file helpers for cached media: delete a plain file, copy a file after creating its parent
 * folders, and check that a file opens and reads.
 */
package com.evdanix.video.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 缓存文件的删除、复制与检查
 */
public class FileUtil {

    public static boolean deleteFile(String path) {
        File file = path == null ? null : new File(path);
        // A null path, a missing path or a directory all give false, and nothing is deleted.
        return file != null && file.isFile() && file.delete();
    }

    /**
     * 复制文件，目标目录不存在时建出；失败时返回 false
     */
    public static boolean copyFile(String from, String to) {
        File target = new File(to);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB blocks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 文件是否在且能读（读第一个字节）；文件在但读不了时抛出
     */
    public static boolean checkFile(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            // Reading one byte makes open and read errors surface as IOException. An empty file
            // still passes, because read just gives -1.
            in.read();
        }
        return true;
    }
}
