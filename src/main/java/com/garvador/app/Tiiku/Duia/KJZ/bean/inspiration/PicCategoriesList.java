package com.garvador.app.Tiiku.Duia.KJZ.bean.inspiration;

/**
 * 灵感图片。
 */
public class PicCategoriesList {
}
