/*
 * Copies a file byte for byte through an 8 KB buffer and reports success as a boolean instead of
 * throwing.
 */
package com.evdanix.qbankbase.data;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作。
 */
public class FileUtils {

    /** 复制文件，目标已存在时覆盖；失败返回 false。 */
    public static boolean copyFile(String fromPath, String toPath) {
        // Both streams close even on failure; if the copy fails after the target is opened, a
        // partial target file stays on disk.
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(toPath)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream and never 0 for a non-empty buffer, so the
            // loop ends only at the end of the file.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
