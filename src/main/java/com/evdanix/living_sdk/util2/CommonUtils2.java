/*
 * Static helpers that resolve dimensions and colors through the application from
 * ApplicationHolder, which must be set before those calls. The rounded drawable converts its dp
 * sizes with dp2px and turns each color resource into a six-digit hex string via getHexColor, then
 * parses it back with an opaque alpha.
 */
package com.evdanix.living_sdk.util2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.telephony.TelephonyManager;

import com.evdanix.living_sdk.util.ApplicationHolder;

import java.util.UUID;

/**
 * 通用工具类
 */

public class CommonUtils2 {



    /**
     * 根据dp值转换为像素值
     * @param dp dp
     * */
    public static int dp2px(float dp){
        float scale = ApplicationHolder.getApplication().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest for positive values: density 2.0 and
        // 10.25 dp give 20.5 + 0.5, so 21.
        return (int)(scale * dp + 0.5f);
    }

    /**
     *
     * @param radiusInDp 用户配置圆角的半径
     * @param borderWidthInDp 用户配置的描边宽度
     * @param borderColor 传入颜色资源R.color.xx
     * @param fillColor 传入颜色资源R.color.xx
     * @return 带圆角和描边的背景
     */
    public static GradientDrawable createRoundBorderDrawable(int radiusInDp, int borderWidthInDp, int borderColor, int fillColor){

        int radiusPx = dp2px((float) radiusInDp);
        int borderWidthPx = dp2px((float) borderWidthInDp);
        GradientDrawable dkNormal = new GradientDrawable();
        // Integer.toHexString(0xFF) is ff, so the result is fully opaque whatever the resource
        // alpha: a resource color 0x80112233 becomes #ff112233.
        String colorBorder = "#" +Integer.toHexString(0xFF) +getHexColor(borderColor);//描边颜色
        int borderColorOriginMode = Color.parseColor(colorBorder);

        String colorFillDefault = "#" +Integer.toHexString(0xFF) +getHexColor(fillColor);//填充颜色
        int bgColorDefault = Color.parseColor(colorFillDefault);

        dkNormal.setColor(bgColorDefault);//默认填充色
        dkNormal.setCornerRadius(radiusPx);//四个角的弧度
        dkNormal.setStroke(borderWidthPx, borderColorOriginMode);//描边宽和颜色
        return dkNormal;
    }

    /**
     * False for null, for blank text, and for the word null in any case after trimming, so " NULL
     * " gives false.
     */
    public static boolean isValidString(String name) {
        if (name != null && name.trim().length() > 0 && !name.trim().equalsIgnoreCase("null"))
            return true;
        return false;
    }

    /**
     * R.color.xxx
     * @return 传入int资源 返回对应的十六进制颜色
     */

    public static String getHexColor(int destColor) {
        // Each channel is written as two zero-padded hex digits, e.g. 0x0A0B0C becomes "0a0b0c".
        StringBuffer sb = new StringBuffer();
        int color = ApplicationHolder.getApplication().getResources().getColor(destColor);
        sb.append(String.format("%02x", (color & 0xFF0000) >> 16))
                .append(String.format("%02x", (color & 0x00FF00) >> 8))
                .append(String.format("%02x", (color & 0x0000FF)));
        return sb.toString();
    }

    public static String getDeviceUuid(Context context) {

        TelephonyManager tm = (TelephonyManager)  context.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        // Concatenating with an empty string turns a null result into the text null, so hashCode
        // below never sees null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(
                context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        // The Android ID hash fills the UUID's most significant 64 bits; the device ID hash
        // shifted up 32 bits and OR-ed with the SIM serial hash fills the least significant 64.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }


}
