/*
 * Keeps the process-wide emotion table that LivingEmotionAssist fills, guarded by the class lock
 * on every access. Readers get a snapshot copy, and getDrawable maps a description text to the
 * image extracted under GIFTPATH.
 */
package com.evdanix.living_sdk.living.emotion;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天表情：表情配置（LivingEmotionAssist 解析）里的表情和它们解压出的图片。
 */
public class LivingEmotionManager {
    private static final List<EmotionEntry> displayList = new ArrayList<>();

    public static class EmotionEntry {
        private final String descText;
        private final String imgKeyName;
        /**
         * The image file name, relative to LivingEmotionAssist.GIFTPATH.
         */
        private final String fileName;

        public EmotionEntry(String descText, String imgKeyName, String fileName) {
            this.descText = descText;
            this.imgKeyName = imgKeyName;
            this.fileName = fileName;
        }

        /** 表情的说明文字，如【微笑】 */
        public String getDescText() {
            return descText;
        }

        /** 聊天内容里代表这个表情的文字 */
        public String getImgKeyName() {
            return imgKeyName;
        }
    }

    /**
     * Package-private, so only the loader in this package replaces the table. Clearing first means
     * a reload never mixes old and new entries.
     */
    static synchronized void setDisplayList(List<EmotionEntry> entries) {
        displayList.clear();
        displayList.addAll(entries);
    }

    public static synchronized List<EmotionEntry> getDisplayList() {
        // Returns a copy, so callers can iterate or modify it without holding the lock.
        return new ArrayList<>(displayList);
    }

    /** 按说明文字取表情图，没有时为 null */
    public static synchronized Drawable getDrawable(Context context, String descText) {
        // The first entry with a matching description decides the result. If its file has not been
        // extracted yet, the method returns null without trying later entries, and each hit
        // decodes a new drawable.
        for (EmotionEntry entry : displayList) {
            if (entry.descText.equals(descText)) {
                File file = new File(LivingEmotionAssist.GIFTPATH, entry.fileName);
                return file.exists() ? new BitmapDrawable(context.getResources(), file.getPath()) : null;
            }
        }
        return null;
    }
}
