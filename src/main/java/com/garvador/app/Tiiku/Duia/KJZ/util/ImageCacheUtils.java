/*
 * Saves bitmaps to disk and decodes them back. One BitmapUtils is created lazily on first use and
 * shared by every caller. saveBitmap writes a bitmap as PNG into a directory, replacing any file
 * of the same name. loadBitmap decodes a saved file and updates its modification time on every
 * read.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.BitmapUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageCacheUtils {
    /**
     * Built from the first caller's context and kept from then on. Contexts passed later are
     * ignored.
     */
    private static BitmapUtils bitmapUtils = null;

    public static BitmapUtils getBitmapUtils(Context context) {
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(context);
        }
        return bitmapUtils;
    }

    /**
     * Returns null when the file is missing or decoding fails. Decoding goes through the NBS
     * instrumentation wrapper, not BitmapFactory directly.
     */
    public static Bitmap decodeFile(File file) {
        Bitmap bitmap = null;
        if (file.exists()) {
            try {
                FileInputStream is = new FileInputStream(file);
                Bitmap decoded = NBSBitmapFactoryInstrumentation.decodeStream(is);
                is.close();
                bitmap = decoded;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 将bitmap保存为本地图片
     */
    static public boolean saveBitmap(Bitmap bitmapVal, String imageDirectoryPath,
                                     String imageName) {
        boolean result = true;
        File fileFolder = new File(imageDirectoryPath); // 新建的文件夹
        if (!fileFolder.exists()) { // 如果目录不存在，就建立一个
            fileFolder.mkdirs();
        }

        File fileImage;
        // The path is joined with "/", so imageName must be a bare name. For example,
        // "/sdcard/img" and "a.png" give "/sdcard/img/a.png".
        String fileName = fileFolder + "/" + imageName;
        fileImage = new File(fileName);
        // An existing file is deleted first so the PNG is written from scratch.
        if (fileImage.exists()) {
            fileImage.delete();
        }
        if (!fileImage.exists()) {
            try {
                fileImage.createNewFile();
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(fileImage);
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmapVal.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    result = true;
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                } finally {
                    try {
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // Covers createNewFile failures. result starts true and becomes false only when an
                // exception is caught.
                result = false;
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 加载bitmap
     */
    static public Bitmap loadBitmap(String imagePath) {
        Bitmap bitmap = null;
        File imageFile = new File(imagePath);
        if (imageFile.exists()) {
            try {
                bitmap = decodeFile(imageFile);
                // The timestamp is set after every decode attempt on an existing file, marking it
                // as recently used.
                imageFile.setLastModified(System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
        }

        return bitmap;
    }
}
