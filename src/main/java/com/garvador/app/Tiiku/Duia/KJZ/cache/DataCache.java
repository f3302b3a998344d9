/*
 * Stores strings and Serializable objects as one file per key in a directory, with size and count
 * limits checked after every write. One DataCache exists per directory path, shared through a
 * static map, so every caller asking for the same folder gets the same limits and lock. A write
 * stores the bytes first and then trims the folder by deleting the files with the oldest
 * modification time. A read returns the file's bytes, or null when the file is missing or
 * unreadable.
 */
package com.garvador.app.Tiiku.Duia.KJZ.cache;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个 key 一个文件，放在给定目录下。超过容量或数量上限时，先删最久未写的文件。
 */
public class DataCache {

    /**
     * Keyed by absolute path. An instance is created only on the first get for a path, so later
     * calls with other limits receive the first limits: get(d, 10, 5) then get(d, 99, 9) keeps 10
     * and 5.
     */
    private static final Map<String, DataCache> instances = new HashMap<>();

    private final File dir;
    private final long maxSize;
    private final int maxCount;

    private DataCache(File dir, long maxSize, int maxCount) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    /**
     * The app's cache, the same "MyACache" folder that CacheStore uses.
     */
    public static DataCache getInstance(Context context) {
        // 50 * 1000 * 1000 is 50,000,000 bytes, with no real limit on how many files are kept.
        return get(new File(context.getFilesDir(), "MyACache"), 50 * 1000 * 1000, Integer.MAX_VALUE);
    }

    /**
     * Synchronized so two threads asking for a new path at once cannot create two instances for
     * it.
     */
    public static synchronized DataCache get(File cacheDir, long maxSize, int maxCount) {
        DataCache cache = instances.get(cacheDir.getAbsolutePath());
        if (cache == null) {
            cache = new DataCache(cacheDir, maxSize, maxCount);
            instances.put(cacheDir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public void put(String key, String value) {
        write(key, value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Serializes into memory first. If that fails, the method returns without writing, so any
     * earlier value under the key stays.
     */
    public void put(String key, Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        write(key, bytes.toByteArray());
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when no file exists for the key.
        return file(key).delete();
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, for example key "a" (hash 97) is stored
        // as file "97".
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /**
     * Synchronized so writes and the eviction pass after each one never overlap on this instance.
     */
    private synchronized void write(String key, byte[] data) {
        // Creates the folder on first use. If the write then fails, the method returns before
        // eviction, leaving the other files untouched.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        File[] files = dir.listFiles();
        // Sorts oldest first; the file just written has the latest time, so it normally sits last.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        // Stops before the last file, so the newest file is always kept even if it alone exceeds
        // maxSize. For example, with maxSize 100 and files of 40, 30 and 50 bytes, the total of
        // 120 drops to 80 after the 40-byte file is deleted. With maxCount 2 and three files, only
        // the oldest is deleted.
        for (int i = 0; i < files.length - 1 && (size > maxSize || files.length - i > maxCount); i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    /**
     * Reads the whole file into memory in 8 KB chunks; a missing file gives null without opening
     * anything.
     */
    private byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
