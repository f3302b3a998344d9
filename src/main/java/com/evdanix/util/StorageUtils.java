package com.evdanix.util;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

/**
 * 存储空间大小
 */
public class StorageUtils {

	/**
     * get the total size of the storage space, in MB.
     * @param storage - The path of the storage space of the phone or sdcard.
     * @return the total size in MB, or 0 if the path is empty.
     */
    public static long getStorageSizeMb(String storage) {
        if (TextUtils.isEmpty(storage)) {
            return 0;
        }
        StatFs statFs = new StatFs(storage);
        long blockSize = 0;
        long blockCount = 0;
        // The long getters exist only from API 18 on. The int getters on older devices can
        // overflow on very large volumes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // JELLY_BEAN_MR2 and newer
            blockSize = statFs.getBlockSizeLong();
            blockCount = statFs.getBlockCountLong();
        } else {
            // Older version
            blockSize = statFs.getBlockSize();
            blockCount = statFs.getBlockCount();
        }
        // Multiplies first, then converts to MB. For example, 4096-byte blocks × 1,000,000 blocks
        // = 4,096,000,000 bytes, which gives 3906 MB after integer division.
        return blockSize * blockCount / 1024 / 1024;
    }

}
