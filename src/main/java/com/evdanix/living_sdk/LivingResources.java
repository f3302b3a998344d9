/*
 * Gathers the resource ids the live SDK needs into nested holder classes: arrays, colors,
 * drawables, layouts, view ids and strings. Each constant copies its value from the R class of
 * this same package when its holder class is first loaded, so code can reach an id through the
 * holder instead of through R. The holders only re-export ids and hold no logic, and adding a
 * constant here has no effect unless the matching resource exists in R. Not every resource the SDK
 * uses goes through here: ChatUtil reads R.string.liaotiankou1 and R.drawable.living_kou1 directly
 * from R.
 */
package com.evdanix.living_sdk;

/**
 * 直播 SDK 用到的资源，取自应用的 R。
 */
public final class LivingResources {

    /** 数组 */
    public static final class ArrayRes {
        /**
         * The two array resources. Adding an entry here compiles only if an array with the same
         * name exists in R.
         */
        public static final int emotion_array = R.array.emotion_array;
        public static final int new_emotion_array1 = R.array.new_emotion_array1;
    }

    /** 颜色 */
    public static final class ColorRes2 {
        /**
         * Three color ids that share the living_outline_text prefix. The holder is named
         * ColorRes2, and that name is used as it is.
         */
        public static final int living_outline_text_normal = R.color.living_outline_text_normal;
        public static final int living_outline_text_select = R.color.living_outline_text_select;
        public static final int living_outline_text_yi = R.color.living_outline_text_yi;
    }

    /** 图片 */
    public static final class DrawableRes {
        /**
         * The eighteen brow_ drawables pair one-to-one with the eighteen brow_ strings in
         * LivingStrings. Drop any "_ui" suffix from the drawable name and add "_cn" to get the
         * string name: brow_bs_ui matches brow_bs_cn, and brow_dx matches brow_dx_cn. A new entry
         * in one list needs its partner in the other to keep the pairs complete.
         */
        public static final int brow_bs_ui = R.drawable.brow_bs_ui;
        public static final int brow_dx = R.drawable.brow_dx;
        public static final int brow_fd_ui = R.drawable.brow_fd_ui;
        public static final int brow_fn_ui = R.drawable.brow_fn_ui;
        public static final int brow_gx_ui = R.drawable.brow_gx_ui;
        public static final int brow_gz = R.drawable.brow_gz;
        public static final int brow_lh_ui = R.drawable.brow_lh_ui;
        public static final int brow_lw = R.drawable.brow_lw;
        public static final int brow_nh_ui = R.drawable.brow_nh_ui;
        public static final int brow_sx_ui = R.drawable.brow_sx_ui;
        public static final int brow_tkl = R.drawable.brow_tkl;
        public static final int brow_tml = R.drawable.brow_tml;
        public static final int brow_wl_ui = R.drawable.brow_wl_ui;
        public static final int brow_xh = R.drawable.brow_xh;
        public static final int brow_yw_ui = R.drawable.brow_yw_ui;
        public static final int brow_zdsk = R.drawable.brow_zdsk;
        public static final int brow_zj_ui = R.drawable.brow_zj_ui;
        public static final int brow_zt = R.drawable.brow_zt;
        public static final int duia_zb_liaotian_danren = R.drawable.duia_zb_liaotian_danren;
        public static final int duia_zb_liaotian_duoren5 = R.drawable.duia_zb_liaotian_duoren5;
        /**
         * A numbered series of twenty drawables, em2_01 through em2_20. The numbers are
         * zero-padded to two digits, so the next one would be em2_21.
         */
        public static final int em2_01 = R.drawable.em2_01;
        public static final int em2_02 = R.drawable.em2_02;
        public static final int em2_03 = R.drawable.em2_03;
        public static final int em2_04 = R.drawable.em2_04;
        public static final int em2_05 = R.drawable.em2_05;
        public static final int em2_06 = R.drawable.em2_06;
        public static final int em2_07 = R.drawable.em2_07;
        public static final int em2_08 = R.drawable.em2_08;
        public static final int em2_09 = R.drawable.em2_09;
        public static final int em2_10 = R.drawable.em2_10;
        public static final int em2_11 = R.drawable.em2_11;
        public static final int em2_12 = R.drawable.em2_12;
        public static final int em2_13 = R.drawable.em2_13;
        public static final int em2_14 = R.drawable.em2_14;
        public static final int em2_15 = R.drawable.em2_15;
        public static final int em2_16 = R.drawable.em2_16;
        public static final int em2_17 = R.drawable.em2_17;
        public static final int em2_18 = R.drawable.em2_18;
        public static final int em2_19 = R.drawable.em2_19;
        public static final int em2_20 = R.drawable.em2_20;
        public static final int headmoren = R.drawable.headmoren;
        /**
         * The seletor spelling in these two names comes from the resource names in R. It must stay
         * as it is, or the reference to R will not compile.
         */
        public static final int living_btn_ppt_seletor = R.drawable.living_btn_ppt_seletor;
        public static final int living_btn_teacher_seletor = R.drawable.living_btn_teacher_seletor;
        public static final int living_icon_dg_normal = R.drawable.living_icon_dg_normal;
        public static final int living_icon_dg_pressed = R.drawable.living_icon_dg_pressed;
        public static final int v3_0_ic_share_launcher = R.drawable.v3_0_ic_share_launcher;
    }

    /** 布局 */
    public static final class LayoutRes {
        /**
         * Layout ids. The first one starts with "diuia", unlike the "duia" of the others, and it
         * must match the resource name exactly.
         */
        public static final int diuia_living_item_chat = R.layout.diuia_living_item_chat;
        public static final int duia_living_item_classoutline = R.layout.duia_living_item_classoutline;
        public static final int duia_living_layout_ccppt = R.layout.duia_living_layout_ccppt;
        public static final int duia_living_layout_ccrecord = R.layout.duia_living_layout_ccrecord;
    }

    /** 视图 id */
    public static final class LivingIds {
        /**
         * View ids from the SDK layouts. Several share the outline_ prefix, and several share the
         * chat prefix.
         */
        public static final int cc_docView = R.id.cc_docView;
        public static final int iv_chat_headimg = R.id.iv_chat_headimg;
        public static final int outline_chapter = R.id.outline_chapter;
        public static final int outline_img = R.id.outline_img;
        public static final int outline_layout = R.id.outline_layout;
        public static final int outline_line = R.id.outline_line;
        public static final int outline_time = R.id.outline_time;
        public static final int outline_title = R.id.outline_title;
        public static final int replay_sv = R.id.replay_sv;
        public static final int rl_chat_bg = R.id.rl_chat_bg;
        public static final int tv_chat_message = R.id.tv_chat_message;
    }

    /** 文字 */
    public static final class LivingStrings {
        /**
         * One string for each brow_ drawable in DrawableRes, in the same order.
         */
        public static final int brow_bs_cn = R.string.brow_bs_cn;
        public static final int brow_dx_cn = R.string.brow_dx_cn;
        public static final int brow_fd_cn = R.string.brow_fd_cn;
        public static final int brow_fn_cn = R.string.brow_fn_cn;
        public static final int brow_gx_cn = R.string.brow_gx_cn;
        public static final int brow_gz_cn = R.string.brow_gz_cn;
        public static final int brow_lh_cn = R.string.brow_lh_cn;
        public static final int brow_lw_cn = R.string.brow_lw_cn;
        public static final int brow_nh_cn = R.string.brow_nh_cn;
        public static final int brow_sx_cn = R.string.brow_sx_cn;
        public static final int brow_tkl_cn = R.string.brow_tkl_cn;
        public static final int brow_tml_cn = R.string.brow_tml_cn;
        public static final int brow_wl_cn = R.string.brow_wl_cn;
        public static final int brow_xh_cn = R.string.brow_xh_cn;
        public static final int brow_yw_cn = R.string.brow_yw_cn;
        public static final int brow_zdsk_cn = R.string.brow_zdsk_cn;
        public static final int brow_zj_cn = R.string.brow_zj_cn;
        public static final int brow_zt_cn = R.string.brow_zt_cn;
        /**
         * ChatUtil.getOptionImage reads liaotiankou1 and liaotiankou2 straight from R.string
         * rather than through these constants.
         */
        public static final int liaotiankou = R.string.liaotiankou;
        public static final int liaotiankou1 = R.string.liaotiankou1;
        public static final int liaotiankou2 = R.string.liaotiankou2;
        public static final int net_error_tip = R.string.net_error_tip;
        public static final int share_appname = R.string.share_appname;
        public static final int share_picurl = R.string.share_picurl;
    }
}
