/*
 * Loads the emotion and gift tables from bundled assets and hands them to LivingEmotionManager and
 * LivingGiftManager. parseXml walks the XML with a pull parser and collects emotion and gift tags
 * into local lists. It then unpacks the image zip into GIFTPATH, where both managers later look up
 * image files by name. Any failure in parsing or extraction empties both lists, so the managers
 * always receive a fresh table, possibly an empty one.
 */
package com.evdanix.living_sdk.living.emotion;

import android.content.Context;
import android.util.Xml;

import com.evdanix.living_sdk.living.duiachat.living.util.DuiaSpanResourse;
import com.evdanix.living_sdk.util.ApplicationHolder;
import com.evdanix.living_sdk.util2.LogUtils2;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取表情配置 assets/expression/expression.xml（表情和礼物各对应表情包里的一张图），并把表情包
 * assets/expression/imagezip.zip 解压到 GIFTPATH。
 */
public class LivingEmotionAssist {
    /**
     * This is computed in a static initializer, so the application must be reachable through
     * ApplicationHolder when this class is first used.
     */
    public static final String GIFTPATH = new File(ApplicationHolder.getApplication().getFilesDir(), "living_expression").getPath();

    public static void parseXml(Context context) {
        List<LivingEmotionManager.EmotionEntry> emotions = new ArrayList<>();
        List<LivingGiftManager.GiftEntry> gifts = new ArrayList<>();
        try (InputStream in = context.getAssets().open("expression/expression.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only start tags matter: text, end tags and unknown elements are skipped. A
                // missing attribute leaves null in the entry.
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("emotion".equals(parser.getName())) {
                    emotions.add(new LivingEmotionManager.EmotionEntry(parser.getAttributeValue(null, "desc"),
                            parser.getAttributeValue(null, "key"), parser.getAttributeValue(null, "file")));
                } else if ("gift".equals(parser.getName())) {
                    gifts.add(new LivingGiftManager.GiftEntry(parser.getAttributeValue(null, "text"),
                            parser.getAttributeValue(null, "file")));
                }
            }
            // Extraction runs only after the whole XML has been read, so a parse failure skips
            // unpacking the images.
            DuiaSpanResourse.ectract_zip(context, GIFTPATH, "expression/imagezip.zip");
        } catch (Exception e) {
            LogUtils2.logError("LivingEmotionAssist", "表情配置解析失败：" + e);
            emotions.clear();
            gifts.clear();
        }
        LivingEmotionManager.setDisplayList(emotions);
        LivingGiftManager.setDisplayList(gifts);
    }
}
