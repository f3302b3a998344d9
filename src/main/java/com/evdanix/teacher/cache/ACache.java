/*
 * Every instance works on the directory it is given; get creates the directory and returns a new
 * object, so instances on the same directory share the same files. put, getAsString and remove
 * lock on the class, so operations from all instances run one at a time. put writes and then
 * trims. A read refreshes the file's modified time, so trim treats that entry as recently used.
 */
package com.evdanix.teacher.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 文件缓存：每个键一个文件（缓存目录下，文件名为键的哈希）。总大小或个数超过上限时，先删最久没读写的。
 */
public class ACache {
    private final File dir;
    private final long maxSize;
    private final int maxCount;

    private ACache(File dir, long maxSize, int maxCount) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    public static ACache get(File dir, long maxSize, int maxCount) {
        dir.mkdirs();
        return new ACache(dir, maxSize, maxCount);
    }

    public void put(String key, String value) {
        synchronized (ACache.class) {
            try (OutputStream out = new FileOutputStream(file(key))) {
                out.write(value.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // A failed write deletes that key's file, so a later read does not return partly
                // written data.
                file(key).delete();
                return;
            }
            // Trim runs only after a successful write.
            trim();
        }
    }

    /** 没有这个键时为 null */
    public String getAsString(String key) {
        synchronized (ACache.class) {
            File file = file(key);
            if (!file.isFile()) {
                return null;
            }
            byte[] bytes = new byte[(int) file.length()];
            try (InputStream in = new FileInputStream(file)) {
                int read = 0;
                // Loops because a single read may return fewer bytes than requested.
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            } catch (IOException e) {
                return null;
            }
            // Marks the entry as used, so trim keeps it longer than older files.
            file.setLastModified(System.currentTimeMillis());
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    public boolean remove(String key) {
        synchronized (ACache.class) {
            return file(key).delete();
        }
    }

    /**
     * Keys map to files by String.hashCode, so keys with equal hash codes share one file.
     */
    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Sorts oldest first, so the files least recently read or written are deleted first.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        int count = files.length;
        // Deletes from the oldest until both limits hold. With a 100-byte cap and files of 60, 30
        // and 40 bytes, oldest first, the total of 130 drops to 70 after the 60-byte file is
        // deleted.
        for (File file : files) {
            if (size <= maxSize && count <= maxCount) {
                break;
            }
            size -= file.length();
            count--;
            file.delete();
        }
    }
}
