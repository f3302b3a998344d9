/*
 * Image viewer that turns strings starting with / into file Uris and parses anything else as a
 * Uri.
 */
package com.evdanix.duiba.kjb_lib.activity;

import android.net.Uri;

import java.io.File;

/**
 * 浏览本地图片（如发帖时选的图片），"imgUriArray"可以是文件路径
 */
public class ShowLocalPicListActivity extends ShowImageArrayActivity {

    @Override
    protected Uri toUri(String image) {
        return image.startsWith("/") ? Uri.fromFile(new File(image)) : Uri.parse(image);
    }
}
