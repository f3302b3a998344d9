/*
 * Builds a name from the current local time and the device model, with spaces in the model turned
 * into hyphens so the name has none; for example, model Pixel 7 ends in _Pixel-7.
 */
package com.evdanix.log.util;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志文件名：上传时间加机型，如 20261214_103000_Pixel。
 */
public class LogNameProvider {

    public static String getName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + "_" + Build.MODEL.replace(' ', '-');
    }
}
