/*
 * Groups the module's layout, view id, string, colour and drawable resource ids into nested
 * classes named after R's groups, so screens can refer to OfflineR instead of R. Each constant is
 * initialised from the R entry with the same name, so it holds the id the build generated. Adding
 * a constant needs a matching resource, or the class does not compile.
 */
package com.evdanix.duia_offline;

/**
 * 离线缓存模块用到的资源（都在应用的资源里）
 */
public final class OfflineR {

    /**
     * Private constructor, since only the nested constants are used and nothing creates an
     * instance.
     */
    private OfflineR() {
    }

    /**
     * Layout ids; each must exist as an R.layout entry with the same name.
     */
    public static final class layout {
        public static final int offline_activity_banji_offline_cache = R.layout.offline_activity_banji_offline_cache;
        public static final int offline_fragment_offline_downloaded = R.layout.offline_fragment_offline_downloaded;
        public static final int offline_fragment_offline_downloading = R.layout.offline_fragment_offline_downloading;
        public static final int offline_fragment_offline_finishdownload = R.layout.offline_fragment_offline_finishdownload;
        public static final int offline_item_downloading_top_layout = R.layout.offline_item_downloading_top_layout;
    }

    /**
     * View ids looked up inside those layouts; each must exist as an R.id entry.
     */
    public static final class id {
        public static final int iv_download_control = R.id.iv_download_control;
        public static final int ll_bottom_layout = R.id.ll_bottom_layout;
        public static final int lv_download = R.id.lv_download;
        public static final int lv_downloading = R.id.lv_downloading;
        public static final int rl_download_control_layout = R.id.rl_download_control_layout;
        public static final int second_line = R.id.second_line;
        public static final int state_layout = R.id.state_layout;
        public static final int title_view = R.id.title_view;
        public static final int tv_delete = R.id.tv_delete;
        public static final int tv_download_control = R.id.tv_download_control;
        public static final int tv_select_all = R.id.tv_select_all;
        public static final int v_offline_replace = R.id.v_offline_replace;
        public static final int v_offline_replace2 = R.id.v_offline_replace2;
        public static final int viewPager = R.id.viewPager;
        public static final int view_indicator = R.id.view_indicator;
    }

    /**
     * String ids; string.offline_cache_addmore and drawable2.offline_cache_addmore share a name
     * but are separate resources of different types.
     */
    public static final class string {
        public static final int offline_cache_addmore = R.string.offline_cache_addmore;
        public static final int offline_cache_cancel = R.string.offline_cache_cancel;
        public static final int offline_cache_change_all = R.string.offline_cache_change_all;
        public static final int offline_cache_modify = R.string.offline_cache_modify;
        public static final int offline_cache_pause_all = R.string.offline_cache_pause_all;
        public static final int offline_cache_start_all = R.string.offline_cache_start_all;
        public static final int offline_my_class_cache_title = R.string.offline_my_class_cache_title;
    }

    /** 颜色 */
    public static final class color2 {
        /**
         * Colour ids live in the nested class named color2, and callers must use that name.
         */
        public static final int cl_333333 = R.color.cl_333333;
        public static final int cl_47c88a = R.color.cl_47c88a;
        public static final int cl_999999 = R.color.cl_999999;
        public static final int white = R.color.white;
    }

    /**
     * v454_ic_offline_empty appears here and in drawable2 with the same R value, so either path
     * gives the same image.
     */
    public static final class drawable {
        public static final int offline_cache_empty_download = R.drawable.offline_cache_empty_download;
        public static final int offline_cache_play_pause = R.drawable.offline_cache_play_pause;
        public static final int offline_cache_playing = R.drawable.offline_cache_playing;
        public static final int v454_ic_offline_empty = R.drawable.v454_ic_offline_empty;
    }

    /** 标题栏、空页面等图片 */
    public static final class drawable2 {
        /**
         * Further drawable ids kept in a second group alongside drawable.
         */
        public static final int offline_cache_addmore = R.drawable.offline_cache_addmore;
        public static final int offline_title_back = R.drawable.offline_title_back;
        public static final int v454_ic_offline_empty = R.drawable.v454_ic_offline_empty;
    }
}
