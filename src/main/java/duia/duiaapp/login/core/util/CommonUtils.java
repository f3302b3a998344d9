/*
 * Stateless helpers: the text checks give false for null, and system lookups use
 * ApplicationsHelper's Application unless a context or activity is passed in.
 */
package duia.duiaapp.login.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.UUID;
import java.util.regex.Pattern;

import duia.duiaapp.login.core.helper.ApplicationsHelper;

/**
 * 登录模块常用工具：输入校验、网络、键盘、尺寸和设备标识。
 */
public class CommonUtils {
    /**
     * Matches exactly 11 digits, with 1 first and 3 to 9 second: "13800000000" matches, while
     * "12800000000" or a 10-digit number does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    // 允许字母、数字、汉字和下划线，其他都算特殊字符
    private static final Pattern SPECIAL = Pattern.compile("[^\\p{L}\\p{N}_]");

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isContainSpecialStr(String text) {
        // find succeeds on any single disallowed character: "ab c" gives true because of the
        // space, while "ab_c" gives false.
        return text != null && SPECIAL.matcher(text).find();
    }

    /**
     * 密码、昵称里有空白或表情等非法字符时为 true
     */
    public static boolean checkPassWord(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Characters outside the basic plane, such as most emoji, are stored as surrogate
            // pairs, so any surrogate reveals them.
            if (Character.isWhitespace(c) || Character.isSurrogate(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 非空且不全是空白时为 true
     */
    public static boolean checkString(String text) {
        return text != null && !TextUtils.isEmpty(text.trim());
    }

    public static boolean hasNetWorkConection() {
        ConnectivityManager manager = (ConnectivityManager) ApplicationsHelper.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void closeSoftInput(Activity activity) {
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncation rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5,
        // which truncates to 28 px.
        return (int) (dp * ApplicationsHelper.context().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 圆角背景，参数依次为圆角 dp、边框 dp、边框颜色资源、填充颜色资源
     */
    public static Drawable setDrawable(int radius, int stroke, int strokeColor, int solidColor) {
        return com.evdanix.tool_core.utils.CommonUtils.createRoundDrawable(radius, stroke, strokeColor, solidColor);
    }

    /**
     * 设备标识：优先用 ANDROID_ID，取不到时用首次生成并保存的 UUID。登录时作为 token 发给服务端，
     * 服务端据此判断是否换了设备。
     */
    public static String getUniqueID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls through to the stored UUID.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("login_device", Context.MODE_PRIVATE);
        id = prefs.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the value is in memory at once, so later
            // calls in this process return the same id.
            prefs.edit().putString("uuid", id).apply();
        }
        return id;
    }
}
