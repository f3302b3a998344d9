/*
 * Inspiration picture item with a title and its picture width.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean.inspiration;

/**
 * 灵感图片：标题与图片宽度。
 */
public class PicCategoriesList {

    private String title;
    private int pictureWidth;

    public String getTitle() {
        return title;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }
}
