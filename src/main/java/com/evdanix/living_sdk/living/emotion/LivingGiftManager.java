/*
 * Keeps the process-wide gift table that LivingEmotionAssist fills, using the same locking,
 * snapshot and file lookup as the emotion table but keyed on the gift text.
 */
package com.evdanix.living_sdk.living.emotion;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天礼物：表情配置（LivingEmotionAssist 解析）里的礼物和它们解压出的图片。
 */
public class LivingGiftManager {
    private static final List<GiftEntry> displayList = new ArrayList<>();

    public static class GiftEntry {
        /** 聊天内容里代表这个礼物的文字，如【礼物_鲜花】 */
        public final String text;
        /**
         * The image file name, relative to LivingEmotionAssist.GIFTPATH.
         */
        private final String fileName;

        public GiftEntry(String text, String fileName) {
            this.text = text;
            this.fileName = fileName;
        }
    }

    /**
     * Clears before adding, so each load fully replaces the previous table; only the loader in
     * this package can call it.
     */
    static synchronized void setDisplayList(List<GiftEntry> entries) {
        displayList.clear();
        displayList.addAll(entries);
    }

    public static synchronized List<GiftEntry> getDisplayList() {
        return new ArrayList<>(displayList);
    }

    /** 按礼物文字取礼物图，没有时为 null */
    public static synchronized Drawable getDrawable(Context context, String text) {
        // The first entry whose text equals the argument decides the result. It returns null when
        // that entry's image is missing, even if a later entry has the same text.
        for (GiftEntry entry : displayList) {
            if (entry.text.equals(text)) {
                File file = new File(LivingEmotionAssist.GIFTPATH, entry.fileName);
                return file.exists() ? new BitmapDrawable(context.getResources(), file.getPath()) : null;
            }
        }
        return null;
    }
}
