/*
 * Liked inspiration picture that only carries a title.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean.inspiration;

/**
 * 我喜欢的灵感图片。
 */
public class PicMyLikeList {
    private String title;

    public String getTitle() {
        return title;
    }
}
