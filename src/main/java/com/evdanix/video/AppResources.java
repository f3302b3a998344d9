/*
 * Gathers the resource ids the video module uses into nested holder classes, one per resource
 * kind. Each field copies the R entry of the same name. Callers read ids through these holders, so
 * if a resource is renamed, only the R reference here has to change and the field name can stay.
 */
package com.evdanix.video;

/**
 * 视频模块用到的资源（都在应用的资源里；白色取系统的）
 */
public final class AppResources {

    /**
     * Private constructor: the class is only a namespace for the nested holders and is never
     * instantiated.
     */
    private AppResources() {
    }

    /**
     * String resource ids; each value is whatever R.string assigns, so the int means nothing
     * beyond looking up the text.
     */
    public static final class StringRes {
        public static final int allow234_warn4 = R.string.allow234_warn4;
        public static final int app_name = R.string.app_name;
        public static final int kjb_share_completed = R.string.kjb_share_completed;
        public static final int share_canceled = R.string.share_canceled;
        public static final int ssx_no_net = R.string.ssx_no_net;
    }

    /**
     * Drawable ids for the launcher icon and the xiazai images, copied from R.drawable.
     */
    public static final class DrawableRes {
        public static final int ic_launcher = R.drawable.ic_launcher;
        public static final int xiazai_1_3x = R.drawable.xiazai_1_3x;
        public static final int xiazai_2_3x = R.drawable.xiazai_2_3x;
        public static final int xiazai_4_3x = R.drawable.xiazai_4_3x;
    }

    /**
     * Layout ids passed to inflation; the names match the layout files one to one.
     */
    public static final class LayoutRes {
        public static final int activity_show_cache_lecture = R.layout.activity_show_cache_lecture;
        public static final int lv_videopager_item = R.layout.lv_videopager_item;
        public static final int lv_videopager_item_new = R.layout.lv_videopager_item_new;
        public static final int videopager_title_lv_item = R.layout.videopager_title_lv_item;
        public static final int videopager_title_lv_item_new = R.layout.videopager_title_lv_item_new;
        public static final int viewpager_answerquestion = R.layout.viewpager_answerquestion;
        public static final int viewpager_video2 = R.layout.viewpager_video2;
    }

    /**
     * View ids for findViewById; a lookup returns null if the inflated layout does not contain the
     * id.
     */
    public static final class IdRes {
        public static final int action_bar_back = R.id.action_bar_back;
        public static final int againbutton = R.id.againbutton;
        public static final int answerqusetion_ll_loading = R.id.answerqusetion_ll_loading;
        public static final int answerqusetion_web = R.id.answerqusetion_web;
        public static final int back_title = R.id.back_title;
        public static final int bar_title = R.id.bar_title;
        public static final int cache_webview = R.id.cache_webview;
        public static final int iv_bar_right = R.id.iv_bar_right;
        public static final int iv_notnet = R.id.iv_notnet;
        public static final int iv_padding_point = R.id.iv_padding_point;
        public static final int iv_show = R.id.iv_show;
        public static final int iv_show_chapter = R.id.iv_show_chapter;
        public static final int iv_show_videoCacheState = R.id.iv_show_videoCacheState;
        public static final int lv_video = R.id.lv_video;
        public static final int nonetwork_layout = R.id.nonetwork_layout;
        public static final int sv_xn = R.id.sv_xn;
        public static final int sv_xn_line = R.id.sv_xn_line;
        public static final int tv_bar_right = R.id.tv_bar_right;
        public static final int tv_show_videoCacheState = R.id.tv_show_videoCacheState;
        public static final int tv_video_title = R.id.tv_video_title;
        public static final int tv_videolist_pernum = R.id.tv_videolist_pernum;
        public static final int tv_videolist_progress = R.id.tv_videolist_progress;
        public static final int tv_videolist_timelength = R.id.tv_videolist_timelength;
    }

    /**
     * Animation id for xn_scale, from R.anim.
     */
    public static final class AnimRes {
        public static final int xn_scale = R.anim.xn_scale;
    }

    /**
     * Color resource ids; these are ids to resolve through resources, not color values, so they
     * must be resolved before being used as an ARGB int.
     */
    public static final class ColorRes {
        public static final int navigat_title_sel_tv_color = R.color.navigat_title_sel_tv_color;
        public static final int video_state_dowing_bg = R.color.video_state_dowing_bg;
        public static final int video_state_yilixian_bg = R.color.video_state_yilixian_bg;
        public static final int videolist_section_name_ing_tv_color = R.color.videolist_section_name_ing_tv_color;
        public static final int videolist_section_name_tv_color = R.color.videolist_section_name_tv_color;
        public static final int videolist_section_shiting_tv_color = R.color.videolist_section_shiting_tv_color;
        /**
         * Unlike every other entry, this points at the platform's android.R, so it needs no
         * matching resource in the app.
         */
        public static final int white = android.R.color.white;
    }
}
