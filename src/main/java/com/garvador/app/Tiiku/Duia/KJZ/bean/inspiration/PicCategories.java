package com.garvador.app.Tiiku.Duia.KJZ.bean.inspiration;

/**
 * 灵感图片分类。
 */
public class PicCategories {
}
