/*
 * Reports free space in megabytes. The phone figure uses primary external storage, and the card
 * figure uses the second external files root, or 0 when there is no card root.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 存储的可用空间（MB）
 */
public class StorageUtil {

    public static double getPhoneAvailableSize() {
        return availableMb(Environment.getExternalStorageDirectory());
    }

    public static double getSdCardAvailableSize(Context context) {
        File[] roots = context.getExternalFilesDirs(null);
        return roots.length > 1 && roots[1] != null ? availableMb(roots[1]) : 0;
    }

    private static double availableMb(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        // Example: 2147483648 free bytes / 1024 / 1024 = 2048.0 MB.
        return stat.getAvailableBytes() / 1024.0 / 1024.0;
    }
}
