/*
 * Reports storage space for a path in GiB through StatFs, either as a two-element list or as
 * formatted text, and checks whether a device UUID is available.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.device.DeviceUuidFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {
    /**
     * Builds a new DeviceUuidFactory on each call; the result is true only when the returned UUID
     * is neither null nor empty.
     */
    public static boolean hasDeviceId(Context context) {
        DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(context);
        final String deviceId = deviceUuidFactory.getDeviceUuid();
        boolean isEmpty = TextUtils.isEmpty(deviceId);

        return !isEmpty;
    }

    public static String getAvailableSpaceText(String path) {
        double availableSpace = 0;
        double totalSpace = 0;
        List<Double> list = getStorageSizes(path);    //list.get(1)-list.get(0)即可算出已用内存大小
        if (list != null) {
            availableSpace = list.get(0);
            totalSpace = list.get(1);
        }
        DecimalFormat df = null;
        // The pattern is chosen from the available figure alone and applied to both numbers, so
        // 3.5 and 64 format as 3.50 and 64.00.
        if (availableSpace > 10) {
            df = new DecimalFormat("00.00");
        } else {
            df = new DecimalFormat("0.00");
        }
        return "可用" + df.format(availableSpace) + "GB/" + df.format(totalSpace) + "GB";
    }

    /**
     * 获取存储卡的可用总量和总内存
     * 结果单位为GB
     */
    public static List<Double> getStorageSizes(String path) {
        double mAvailableSpare = 0;
        double mTotalSpare = 0;
        List<Double> list = new ArrayList<Double>();
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        long availableCount = statFs.getAvailableBlocks();
        // Block count times block size, divided by 1024³: 2,621,440 free blocks of 4096 bytes give
        // 10.0 GiB. Index 0 holds the available space and index 1 the total.
        mAvailableSpare = availableCount * blockSize / (1024D * 1024D * 1024D);
        mTotalSpare = blockCount * blockSize / (1024D * 1024D * 1024D);
        list.add(mAvailableSpare);
        list.add(mTotalSpare);
        return list;
    }
}
