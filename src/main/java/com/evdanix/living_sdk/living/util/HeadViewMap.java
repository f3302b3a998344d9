/*
 * Maps a name to one of HEAD_COUNT default avatar URLs; the shared instance holds no state.
 */
package com.evdanix.living_sdk.living.util;

import com.evdanix.living_sdk.living.http.HttpAsyncUtil;

/**
 * 没有头像的聊天用户按昵称分到一张默认头像，同一昵称总是同一张。
 */
public class HeadViewMap {
    private static final int HEAD_COUNT = 8;
    private static final HeadViewMap instance = new HeadViewMap();

    public static HeadViewMap getInstence() {
        return instance;
    }

    public String getImage(String name) {
        // The % result lies in -7..7, Math.abs folds it to 0..7 and +1 gives 1..8. For example,
        // hashCode -13 gives -5, then 5, then default_6.png.
        int index = Math.abs((name == null ? "" : name).hashCode() % HEAD_COUNT) + 1;
        return HttpAsyncUtil.getFileUrl("head/default_" + index + ".png");
    }
}
