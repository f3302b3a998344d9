/*
 * Turns raw chat text into displayable text. Rich HTML from the interactive feed has its emotion
 * image tags rewritten to 【name】 and all other markup stripped. parseFaceMsg then covers every
 * known emotion or gift keyword with its drawable using ImageSpans.
 */
package com.evdanix.living_sdk.living.duiachat.living.model;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.evdanix.living_sdk.living.duiachat.living.util.DuiaSpanResourse;
import com.evdanix.living_sdk.util.ApplicationHolder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天内容的处理：去掉富文本标签，把表情和礼物文字换成图。
 */
public class ChatKitTools {
    /** 展示互动富文本里的表情图标签，如 <IMG src="emotion\微笑.gif" custom="false"> */
    private static final Pattern RICH_EMOTION = Pattern.compile("<IMG src=\"emotion[\\\\/]([^\".]+)[^\"]*\"[^>]*>", Pattern.CASE_INSENSITIVE);

    /** 去掉 HTML 标签和实体，留下文字 */
    public static String strToDenoise(String text) {
        // Null input gives an empty string, so the callers never see null.
        if (text == null) {
            return "";
        }
        // &amp; is decoded last so that the text is decoded only once. "&amp;lt;" becomes "&lt;",
        // not "<".
        return text.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&").trim();
    }

    /** 展示互动的富文本：表情图标签换成【表情名】后再换成表情图 */
    public static Spanned convetRichToExpression(String rich) {
        Matcher matcher = RICH_EMOTION.matcher(rich);
        StringBuffer text = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement makes any "$" or "\" in a captured name literal; otherwise
            // appendReplacement would read them as group references.
            matcher.appendReplacement(text, Matcher.quoteReplacement("【" + matcher.group(1) + "】"));
        }
        matcher.appendTail(text);
        // The tags must be rewritten before strToDenoise, which removes every <...> tag, including
        // the emotion tags.
        return parseFaceMsg(strToDenoise(text.toString()));
    }

    /** 文字里出现的每个表情、礼物文字都显示为它的图 */
    public static Spanned parseFaceMsg(String text) {
        SpannableString span = new SpannableString(text);
        // The map is copied so that putAll does not change DuiaSpanResourse's emotion map. A gift
        // key equal to an emotion key replaces that emotion's drawable.
        Map<String, Drawable> images = new LinkedHashMap<>(DuiaSpanResourse.getAllEMap());
        images.putAll(DuiaSpanResourse.getGiftMap(ApplicationHolder.getApplication()));
        for (Map.Entry<String, Drawable> image : images.entrySet()) {
            // Entries without a drawable are skipped, which leaves their keyword as plain text.
            if (image.getValue() == null) {
                continue;
            }
            // Each search restarts one character after the last match, so overlapping occurrences
            // are found too. Example: key "aa" in "aaa" matches at 0 and at 1.
            for (int start = text.indexOf(image.getKey()); start >= 0; start = text.indexOf(image.getKey(), start + 1)) {
                // Each occurrence gets its own ImageSpan, but all of them share the same Drawable
                // instance. ImageSpan draws at the drawable's current bounds.
                span.setSpan(new ImageSpan(image.getValue()), start, start + image.getKey().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
