/*
 * Holds fixed integer resource IDs for the online-config update dialog and notification, grouped
 * by resource kind in nested classes, so code can refer to them without the generated R class. The
 * values are literals and must equal the IDs in the resources the app is built with. If they
 * differ, lookups hit a wrong or missing resource.
 */
package com.evdanix.onlineconfig;

public final class OnlineConfigR {

    /**
     * Each nested class is only a namespace for constants of one resource kind.
     */
    public static final class IdRes {
        public static final int online_horizontal_line=2131757016;
        public static final int online_ll_button=2131757014;
        public static final int online_tv_cancel=2131757017;
        public static final int online_tv_download=2131757019;
        public static final int online_tv_title=2131757015;
        public static final int online_update_notification_appname=2131757021;
        public static final int online_update_notification_icon=2131757020;
        public static final int online_update_notification_progress=2131757022;
        public static final int online_vertical_line=2131757018;
    }

    public static final class DrawableRes {
        public static final int ic_launcher=2130838152;
        public static final int online_update_notification_progress_bg=2130838604;
        public static final int shape_online_update_background=2130839082;
    }

    public static final class LayoutRes {
        public static final int online_update_dialog=2130969008;
        public static final int online_update_notification=2130969009;
    }

    /**
     * Entries that fit none of the other kinds are kept together here.
     */
    public static final class MiscRes {
        public static final int online_config_dialog_background=2131493295;
        public static final int online_config_dialog_btn_update=2131493296;
        public static final int online_config_dialog_line=2131493297;
        public static final int online_config_dialog_title=2131493298;
        public static final int online_config_progress_background=2131493299;
        public static final int online_config_progress_current=2131493300;
    }

    public static final class StringRes {
        public static final int downloading=2131296597;
        public static final int online_app_name=2131297096;
    }
}
