/*
 * Keeps strings on disk, one file per key, with each file named by the key's hashCode. put writes
 * the file and then deletes the file with the oldest modification time, one per round, until the
 * file count and total bytes are both within limits. get reads the file back as UTF-8.
 */
package com.evdanix.video.cache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件缓存：每个键一个文件，总大小或个数超限时删去最早写入的
 */
public class FileCache {

    private final File dir;
    private final long maxSize;
    private final int maxCount;

    private FileCache(File dir, long maxSize, int maxCount) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    public static FileCache open(File dir, long maxSize, int maxCount) {
        // Creates the folder when it is missing, so get and put can run right away.
        dir.mkdirs();
        return new FileCache(dir, maxSize, maxCount);
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /**
     * 没有时为 null
     */
    public String get(String key) {
        File file = file(key);
        try {
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            // A read error is treated like a missing entry.
            return null;
        }
    }

    public void put(String key, String value) {
        try {
            Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // When the write fails, nothing is trimmed.
            return;
        }
        File[] files = dir.listFiles();
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        int count = files.length;
        // With maxCount 3, writing a fourth file gives count 4, so one round deletes the oldest
        // file and the loop stops at 3. A single value bigger than maxSize keeps deleting until
        // the total fits, which can remove the new file too.
        while (count > maxCount || size > maxSize) {
            File oldest = null;
            for (File f : dir.listFiles()) {
                if (oldest == null || f.lastModified() < oldest.lastModified()) {
                    oldest = f;
                }
            }
            size -= oldest.length();
            count--;
            oldest.delete();
        }
    }
}
