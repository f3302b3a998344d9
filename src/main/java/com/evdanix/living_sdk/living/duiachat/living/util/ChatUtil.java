/*
 * Static helpers for the chat input: the images for the two quick-reply options, length and empty
 * checks on outgoing text, the sensitive word test, and showing or hiding the soft keyboard.
 */
package com.evdanix.living_sdk.living.duiachat.living.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evdanix.living_sdk.R;
import com.evdanix.util.DensityUtil2;

/**
 * 聊天的输入检查、敏感词和输入法。
 */
public class ChatUtil {
    /** 一条聊天最多的字数 */
    static final int MAX_LENGTH = 100;

    /** 扣1、扣2 显示的图 */
    public static CharSequence getOptionImage(Context context, int option) {
        // Any option other than 1 gets the option-2 text and image.
        String text = context.getString(option == 1 ? R.string.liaotiankou1 : R.string.liaotiankou2);
        Drawable drawable = getDrawableByResource(context, option == 1 ? R.drawable.living_kou1 : R.drawable.living_kou2);
        // The bounds must be set for ImageSpan to draw the image, and here they are fixed at 36×18
        // dp. The single span covers the whole string, so the image replaces all of the text.
        drawable.setBounds(0, 0, DensityUtil2.dip2px(context, 36), DensityUtil2.dip2px(context, 18));
        SpannableString span = new SpannableString(text);
        span.setSpan(new ImageSpan(drawable), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static Drawable getDrawableByResource(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /** 不能发送时返回提示，能发送时返回 "" */
    public static String checkSendMSG(Context context, String text) {
        // Null and empty text both get the empty-message hint.
        if (TextUtils.isEmpty(text)) {
            return context.getString(R.string.living_chat_empty);
        }
        if (text.length() > MAX_LENGTH) {
            // The too-long hint is formatted with the limit, 100.
            return context.getString(R.string.living_chat_too_long, MAX_LENGTH);
        }
        // An empty string means the text may be sent, so callers test for emptiness, not for null.
        return "";
    }

    /** 是否含有敏感词；sensitive 为逗号分隔的敏感词 */
    public static boolean checkChat(String text, Context context, String sensitive) {
        // A missing or not-yet-loaded list means no text is ever flagged.
        if (TextUtils.isEmpty(sensitive)) {
            return false;
        }
        // Words are trimmed and blank ones are skipped. "a, b,,c" gives "a", "b" and "c". The test
        // is a case-sensitive substring check, so "ab" in the list matches "cabin".
        for (String word : sensitive.split(",")) {
            if (!word.trim().isEmpty() && text.contains(word.trim())) {
                return true;
            }
        }
        return false;
    }

    public static void closeInputMethod(Activity activity) {
        // If no view has focus, there is no window token to use, and the keyboard is left as it
        // is.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showInputMethod(Context context, EditText editText) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
