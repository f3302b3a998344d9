/*
 * Stores Java-serialized objects as one file per key in a single directory. Each file is named by
 * the MD5 hex of its key, so any key string becomes a 32-character file name. get and put swallow
 * every error: a failed read looks like a missing key and returns null, and a failed write is only
 * printed. clear deletes every file in the directory, including files that put did not write.
 */
package com.evdanix.qbankbase.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 磁盘缓存：每个 key 一个文件，存放序列化的对象（文件名为 key 的 MD5）。
 */
public class DiskCache {

    private final File dir;

    private DiskCache(File dir) {
        this.dir = dir;
    }

    public static DiskCache open(File dir) {
        // The result of mkdirs is ignored; if the directory cannot be made, later writes fail and
        // are only printed.
        dir.mkdirs();
        return new DiskCache(dir);
    }

    /** 取出 key 对应的对象；没有或读不出时返回 null。 */
    public Object get(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        // A file that cannot be read, such as a truncated file or a class that is missing or has
        // changed, gives null, the same as a missing key.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 存入对象，null 则删除该 key。 */
    public void put(String key, Serializable value) {
        File file = fileOf(key);
        if (value == null) {
            // Deleting a missing file just returns false, so removing an absent key is harmless.
            file.delete();
            return;
        }
        // FileOutputStream truncates an existing file, so a write that fails partway can leave a
        // broken file that get will later treat as missing.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        // listFiles returns null when dir is not a directory or cannot be read; in that case
        // nothing is deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File fileOf(String key) {
        // A null key throws in MD5.getMD5Code, because text.getBytes is called on null.
        return new File(dir, MD5.getMD5Code(key));
    }
}
