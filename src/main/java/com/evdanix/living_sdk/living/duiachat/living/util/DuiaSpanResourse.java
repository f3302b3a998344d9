/*
 * Builds and caches maps from emoticon and gift text keys to Drawables for chat display. init()
 * fills three source-specific emoji maps and then a combined map whose drawables get fixed 18 by
 * 18 dp bounds. The getters hand back these cached maps; if init() has not run, they store an
 * empty map in its place and log an error. The gift map is not built by init(); it is built lazily
 * on first request, either from LivingGiftManager's display list or, when that list is null or
 * empty, from images unpacked out of a bundled zip asset. destroy() drops every cached map so the
 * next init() or gift request rebuilds them.
 */
package com.evdanix.living_sdk.living.duiachat.living.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evdanix.living_sdk.LivingResources;
import com.evdanix.living_sdk.living.emotion.LivingEmotionAssist;
import com.evdanix.living_sdk.living.emotion.LivingEmotionManager;
import com.evdanix.living_sdk.living.emotion.LivingGiftManager;
import com.evdanix.util.DensityUtil2;
import com.evdanix.living_sdk.util2.LogUtils2;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DuiaSpanResourse {
    /**
     * Sizes are in dp and become pixel bounds through DensityUtil2.dip2px in initAllEmoji, so
     * on-screen pixel size depends on the device density.
     */
    public static final int EMOTION_W = 18;
    public static final int EMOTION_H = 18;

    //本地表情
    private static Map<String, Drawable> duiaEMap;
    //Gensee表情
    private static Map<String, Drawable> duiaGenseeEMap;
    //CC视频表情
    private static Map<String, Drawable> duiaCCEMap;

    //三合一
    private static Map<String, Drawable> allEMap;
    //礼物
    private static Map<String, Drawable> giftMap;

    /**
     * Order matters: the three source maps are assigned before initAllEmoji runs. Its helper calls
     * then find non-empty fields and return those same map instances. As a result, the combined
     * map holds the same Drawable objects, and the bounds set there also size the drawables seen
     * through the per-source getters.
     */
    public static void init(Context context) {
        // The loaders below resolve strings, arrays, assets and drawables through the application
        // context rather than the caller's context.
        context = context.getApplicationContext();
        duiaEMap = initDuiaEmoji(context);
        duiaGenseeEMap = initDuiaGenseeEmoji(context);
        duiaCCEMap = initDuiaCCEmoji(context);

        // Always rebuilt from scratch here, unlike the source maps, which are reused when already
        // non-empty.
        allEMap = initAllEmoji(context);
    }

    /**
     * After this call the map getters return fresh empty maps and log until init() runs again.
     * getGiftMap rebuilds on its next call.
     */
    public static void destroy() {
        duiaEMap = null;
        duiaGenseeEMap = null;
        duiaCCEMap = null;
        allEMap = null;
        giftMap = null;
    }

    /**
     * The substituted map is empty, so a later init() still rebuilds this source, because
     * initDuiaEmoji only reuses a cached map that has entries. The same holds for the Gensee and
     * CC getters below.
     */
    public static Map<String, Drawable> getDuiaEMap() {
        if (duiaEMap == null) {
            duiaEMap = new LinkedHashMap<>();
            LogUtils2.logError("DuiaException,需要先init() DuiaSpanResourse Duia");
        }
        return duiaEMap;
    }

    public static Map<String, Drawable> getDuiaGenseeEMap() {
        if (duiaGenseeEMap == null) {
            duiaGenseeEMap = new LinkedHashMap<>();
            LogUtils2.logError("DuiaException,需要先init() DuiaSpanResourse gensee");
        }
        return duiaGenseeEMap;
    }

    public static Map<String, Drawable> getDuiaCCEMap() {
        if (duiaCCEMap == null) {
            duiaCCEMap = new LinkedHashMap<>();
            LogUtils2.logError("DuiaException,需要先init() DuiaSpanResourse cc");
        }
        return duiaCCEMap;
    }

    public static Map<String, Drawable> getAllEMap() {
        if (allEMap == null) {
            allEMap = new LinkedHashMap<>();
            LogUtils2.logError("DuiaException,需要先init() DuiaSpanResourse All");
        }
        return allEMap;
    }

    /**
     * Returns LivingGiftManager's list as is; getGiftMap treats a null or empty result as "use the
     * bundled images".
     */
    public static List<LivingGiftManager.GiftEntry> getGiftList(){
        return LivingGiftManager.getDisplayList();
    }

    /**
     * Built on first call and rebuilt whenever the cached map is null or empty. If neither source
     * yields anything, every call repeats the work, including the zip extraction. No bounds are
     * applied here, unlike the combined emoji map.
     */
    public static Map<String, Drawable> getGiftMap(Context context){
        if(giftMap==null || giftMap.isEmpty()){
            giftMap=new LinkedHashMap<>();
            List<LivingGiftManager.GiftEntry> displayList = LivingGiftManager.getDisplayList();
            if(displayList == null || displayList.isEmpty()){
                //本地资源
                giftMap.putAll(getLocalSourseGift(context));
            }else{
                for (LivingGiftManager.GiftEntry item : displayList) {
                    // Keys are the entries' text. A repeated text replaces the earlier drawable
                    // but keeps the first position, since a LinkedHashMap keeps insertion order on
                    // re-put.
                    String key=item.text;
                    Drawable  drawable=LivingGiftManager.getDrawable(context,key);
                    giftMap.put(key,drawable);
                }
            }
        }
        return giftMap;
    }



    private static Map<String, Drawable> initDuiaEmoji(Context context) {
        Map<String, Drawable> emotionMap=null;
        // Reuse only a non-empty cache; an empty map left by getDuiaEMap() is treated as not
        // loaded.
        if(duiaEMap != null && !duiaEMap.isEmpty()){
            emotionMap= duiaEMap;
        }else{
            emotionMap=new LinkedHashMap<>();
            context.getResources().getStringArray(LivingResources.ArrayRes.emotion_array);
            LivingEmotionAssist.parseXml(context);
            List<LivingEmotionManager.EmotionEntry> displayList = LivingEmotionManager.getDisplayList();
            if(displayList == null || displayList.size() <= 0){
                //EmotionAssist.parseXml 失败===去本地取
                emotionMap.putAll(getLocalSourseEmoji(context));
            }else{
                for (LivingEmotionManager.EmotionEntry item : displayList) {
                    Drawable drawable = LivingEmotionManager.getDrawable(context, item.getDescText());
                    // The map key comes from getImgKeyName, while the drawable is looked up by
                    // getDescText, so the two accessors must refer to the same emotion.
                    emotionMap.put(item.getImgKeyName(),drawable);
                }
            }
        }
        return emotionMap;
    }

    /**
     * Eighteen fixed entries. Keys come from string resources, so they follow the app's resource
     * values; two resources resolving to the same text would leave only the later drawable.
     */
    private static Map<String, Drawable> initDuiaGenseeEmoji(Context context) {
        Map<String, Drawable> emotionMap=null;
        if(duiaGenseeEMap != null && !duiaGenseeEMap.isEmpty()){
            emotionMap= duiaGenseeEMap;
        }else{
            emotionMap=new LinkedHashMap<String,Drawable>();
            emotionMap.put(context.getString(LivingResources.LivingStrings.brow_nh_cn), ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.brow_nh_ui));
            emotionMap.put(context.getString(LivingResources.LivingStrings.brow_zj_cn), ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.brow_zj_ui));
            emotionMap.put(context.getString(LivingResources.LivingStrings.brow_gx_cn), ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.brow_gx_ui));
            emotionMap.put(context.getString(LivingResources.LivingStrings.brow_sx_cn), ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.brow_sx_ui));
            emotionMap.put(context.getString(LivingResources.LivingStrings.brow_fn_cn), ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.brow_fn_ui));
            emotionMap.put(context.getString(LivingResources.LivingStrings.brow_wl_cn), ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.brow_wl_ui));
            emotionMap.put(context.getString(LivingResources.LivingStrings.brow_lh_cn), ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.brow_lh_ui));
            emotionMap.put(context.getString(LivingResources.LivingStrings.brow_yw_cn), ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.brow_yw_ui));

            emotionMap.put(context.getString(LivingResources.LivingStrings.brow_bs_cn), ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.brow_bs_ui));
            emotionMap.put(context.getString(LivingResources.LivingStrings.brow_fd_cn), ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.brow_fd_ui));

            emotionMap.put(context.getString(LivingResources.LivingStrings.brow_xh_cn), ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.brow_xh));
            emotionMap.put(context.getString(LivingResources.LivingStrings.brow_dx_cn), ChatUtil.getDrawableByResource(context, LivingResources.DrawableRes.brow_dx));
            emotionMap.put(context.getString(LivingResources.LivingStrings.brow_lw_cn), ChatUtil.getDrawableByResource(context, LivingResources.DrawableRes.brow_lw));
            emotionMap.put(context.getString(LivingResources.LivingStrings.brow_tkl_cn), ChatUtil.getDrawableByResource(context, LivingResources.DrawableRes.brow_tkl));
            emotionMap.put(context.getString(LivingResources.LivingStrings.brow_tml_cn),ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.brow_tml));
            emotionMap.put(context.getString(LivingResources.LivingStrings.brow_zt_cn), ChatUtil.getDrawableByResource(context, LivingResources.DrawableRes.brow_zt));
            emotionMap.put(context.getString(LivingResources.LivingStrings.brow_gz_cn), ChatUtil.getDrawableByResource(context, LivingResources.DrawableRes.brow_gz));

            emotionMap.put(context.getString(LivingResources.LivingStrings.brow_zdsk_cn), ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.brow_zdsk));

        }
        return emotionMap;
    }

    /**
     * Twenty fixed entries with literal keys "[em2_01]" through "[em2_20]", each paired with the
     * matching drawable resource.
     */
    private static Map<String, Drawable> initDuiaCCEmoji(Context context) {
        Map<String, Drawable> emotionMap=null;
        if(duiaCCEMap != null && !duiaCCEMap.isEmpty()){
            emotionMap = duiaCCEMap;
        }else{
            emotionMap = new LinkedHashMap<>();
            emotionMap.put("[em2_01]", ChatUtil.getDrawableByResource(context, LivingResources.DrawableRes.em2_01));
            emotionMap.put("[em2_02]", ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.em2_02));
            emotionMap.put("[em2_03]", ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.em2_03));
            emotionMap.put("[em2_04]", ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.em2_04));
            emotionMap.put("[em2_05]", ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.em2_05));
            emotionMap.put("[em2_06]", ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.em2_06));
            emotionMap.put("[em2_07]", ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.em2_07));
            emotionMap.put("[em2_08]", ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.em2_08));
            emotionMap.put("[em2_09]", ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.em2_09));
            emotionMap.put("[em2_10]", ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.em2_10));
            emotionMap.put("[em2_11]", ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.em2_11));
            emotionMap.put("[em2_12]", ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.em2_12));
            emotionMap.put("[em2_13]", ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.em2_13));
            emotionMap.put("[em2_14]", ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.em2_14));
            emotionMap.put("[em2_15]", ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.em2_15));
            emotionMap.put("[em2_16]", ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.em2_16));
            emotionMap.put("[em2_17]", ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.em2_17));
            emotionMap.put("[em2_18]", ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.em2_18));
            emotionMap.put("[em2_19]", ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.em2_19));
            emotionMap.put("[em2_20]", ChatUtil.getDrawableByResource(context,LivingResources.DrawableRes.em2_20));
        }
        return emotionMap;
    }

    /**
     * Sources merge in the order Gensee, CC, then local. On a key collision the later map's
     * drawable wins, but the key keeps the position of its first insertion.
     */
    private static Map<String, Drawable> initAllEmoji(Context context) {
        Map<String, Drawable> combineMap = new LinkedHashMap<>();
        combineMap.putAll(initDuiaGenseeEmoji(context));
        combineMap.putAll(initDuiaCCEmoji(context));
        combineMap.putAll(initDuiaEmoji(context));

        //设置表情和大小
        for (Drawable drawable : combineMap.values()) {
            // A resource lookup may have produced no drawable, so null values are left in the map
            // but skipped when sizing.
            if (drawable!=null){
                // setBounds mutates the shared Drawable, so every map holding this object sees the
                // new size.
                drawable.setBounds(0, 0, DensityUtil2.dip2px(context, EMOTION_W), DensityUtil2.dip2px(context, EMOTION_H));
            }
        }
        return combineMap;
    }

    //加载图片
    private static Map<String, Drawable> getLocalSourseEmoji(Context context) {
        // Fallback when XML parsing gives no emotions. It unzips the bundled archive, then keeps
        // files whose names lack the gift marker and contain an entry of new_emotion_array1 with
        // its first and last characters removed. The full entry is the key: an entry "[abc]"
        // becomes "abc", a file "abc.png" matches, and its image is stored under "[abc]".
        Map<String,Drawable> emotionMap= new LinkedHashMap<>();
        String gift_path = LivingEmotionAssist.GIFTPATH;
        String zipPath = "expression/imagezip.zip";
        // Extraction runs on every call to this fallback and rewrites the files under GIFTPATH
        // each time.
        List<String> fileNames = ectract_zip(context, gift_path, zipPath);
        String[] emotions = context.getResources().getStringArray(LivingResources.ArrayRes.new_emotion_array1);
        for (String fileName : fileNames) {
            if(!fileName.contains("礼物_")){
                for (String item:emotions){
                    // Entries of two characters or fewer are skipped, because stripping them
                    // leaves an empty string, which every file name contains.
                    if(item.length()>2){
                        // Matching is by substring, so one entry can match several files; the last
                        // matching file in archive order ends up under that key.
                        if(fileName.contains(item.substring(1,item.length()-1))){
                            File file = new File(gift_path + File.separator + fileName);
                            if (file.exists()) {
                                FileInputStream fis = null;
                                try {
                                    fis = new FileInputStream(file);
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // Declaring the source as 240 dpi and the target as the device
                                    // dpi makes the decoder scale by target/240. For example, a 40
                                    // px wide image on a 480 dpi screen decodes 80 px wide.
                                    options.inDensity = 240;
                                    options.inScreenDensity = context.getResources().getDisplayMetrics().densityDpi;
                                    options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
                                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(fis,null, options);
                                    emotionMap.put(item, new BitmapDrawable(context.getResources(),bitmap));
                                } catch (FileNotFoundException e) {
                                    // A file that vanished between the exists check and opening is
                                    // only logged; that entry is left out of the map.
                                    e.printStackTrace();
                                }finally {
                                    // Closed in finally so the stream is released whether decoding
                                    // succeeded or the open failed.
                                    try {
                                        if (fis!=null)
                                            fis.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        return emotionMap;
    }
    //加载图片
    private static Map<String, Drawable> getLocalSourseGift(Context context) {
        // Same extraction and decoding as the emoji fallback, but it keeps only files whose names
        // contain the gift marker and matches them against a fixed list of eight names. For
        // example, "【礼物_鲜花】" is stripped to "礼物_鲜花" for matching, while the bracketed form stays
        // the key.
        Map<String,Drawable> emotionMap= new LinkedHashMap<>();
        String gift_path = LivingEmotionAssist.GIFTPATH;
        String zipPath = "expression/imagezip.zip";
        List<String> fileNames = ectract_zip(context, gift_path, zipPath);
        String[] emotions = {"【礼物_鲜花】","【礼物_凋谢】","【礼物_咖啡】","【礼物_小鱼】","【礼物_美女】","【礼物_帅哥】","【礼物_红心】","【礼物_赞】"};
        for (String fileName : fileNames) {
            if(fileName.contains("礼物_")){
                for (String item:emotions){
                    if(item.length()>2){
                        if(fileName.contains(item.substring(1,item.length()-1))){
                            File file = new File(gift_path + File.separator + fileName);
                            if (file.exists()) {
                                FileInputStream fis = null;
                                try {
                                    fis = new FileInputStream(file);
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // Same 240 dpi source density and device-dpi scaling as in
                                    // getLocalSourseEmoji.
                                    options.inDensity = 240;
                                    options.inScreenDensity = context.getResources().getDisplayMetrics().densityDpi;
                                    options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
                                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(fis,null, options);
                                    emotionMap.put(item, new BitmapDrawable(context.getResources(),bitmap));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }finally {
                                    try {
                                        if (fis!=null)
                                            fis.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        return emotionMap;
    }
    /**
     * Copies every entry of the asset zip into gift_path, creating folders as needed, and returns
     * the bare file names of the file entries in archive order. An IOException stops the walk, is
     * logged, and the names collected so far are still returned. If the asset cannot be opened,
     * the list is empty and both fallbacks produce empty maps.
     */
    public static ArrayList ectract_zip(Context context , String gift_path,String zipPath){
        ArrayList list = new ArrayList();
        ZipInputStream inzip = null;
        try {
            InputStream ins = context.getResources().getAssets().open(zipPath);
            inzip = new ZipInputStream(ins);
            ZipEntry zipEntry = null;
            String szName = "";
            String filename = "";
            // Entries are copied in 256-byte chunks. A 1000-byte entry takes reads of 256, 256,
            // 256 and 232 bytes; the next read returns -1 at the end of that entry.
            byte[] buffer = new byte[256];
            File folder = new File(gift_path);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // 解析包中的每一个EntryZip
            while ((zipEntry = inzip.getNextEntry()) != null) {
                // 判断是文件还是目录
                szName = zipEntry.getName();
                // The entry name, possibly with subfolders, is appended to gift_path, but the
                // returned list keeps only the last path segment. Callers rebuild the path as
                // gift_path plus that name, and their exists check skips any file it does not
                // find.
                File file = new File(gift_path + File.separator + szName);// 目标文件或目录
                if (zipEntry.isDirectory()) {
                    File folder1 = new File(file.getPath());
                    if (!folder1.exists()) {
                        folder1.mkdirs();
                    }
                    inzip.closeEntry();
                } else {
                    // Opening the FileOutputStream truncates an existing file, so each extraction
                    // overwrites earlier copies.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    FileOutputStream fout = new FileOutputStream(file);
                    filename = file.getName();
                    list.add(filename);
                    while (true) {
                        int nNumber = inzip.read(buffer);
                        if (nNumber == -1) {
                            break;
                        }
                        fout.write(buffer, 0, nNumber);
                    }
                    inzip.closeEntry();
                    fout.close();
                }
            }
            inzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Covers the path where an IOException skips the close inside the try block.
            try {
                if (inzip != null) {
                    inzip.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The list holds names only, not paths; callers rebuild paths from gift_path.
        return list;
    }

}
