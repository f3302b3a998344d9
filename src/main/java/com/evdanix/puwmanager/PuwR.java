/*
 * Holds literal integer resource IDs used by the popup manager's dialogs, split into nested
 * classes for view IDs, layouts and styles, so code can use them without the generated R class.
 * Each value must equal the ID in the resources the app is built with. If it differs, inflation
 * and lookups target the wrong resource or a missing one.
 */
package com.evdanix.puwmanager;

public final class PuwR {

    /**
     * Besides the dialog views, this group also holds IDs named after image scale types and
     * generic names such as center and none; they are plain constants like the rest.
     */
    public static final class IdRes {
        public static final int cet_activity_dialog_title_tv = 2131755609;
        public static final int cet_activity_dialog_title_tv_below = 2131755610;
        public static final int cet_activity_dialog_concel_tv = 2131755612;
        public static final int cet_activity_dialog_confirm_lauout = 2131755611;
        public static final int cet_activity_dialog_confirm_tv = 2131755613;
        public static final int cet_pop_haoping_layout = 2131755614;
        public static final int cet_relativeLayout2 = 2131755615;
        public static final int cet_pop_haoping_title = 2131755616;
        public static final int cet_pop_haoping_ok_tv = 2131755617;
        public static final int cet_pop_haoping_content = 2131755618;
        public static final int cet_pop_haoping_no_alert_tv = 2131755619;
        public static final int cet_pop_haoping_cb = 2131755620;
        public static final int cet_pop_haoping_no_tv = 2131755621;
        public static final int puw_message_img = 2131757104;
        public static final int puw_message_close_sdv = 2131757103;
        public static final int center = 2131755077;
        public static final int centerCrop = 2131755107;
        public static final int centerInside = 2131755108;
        public static final int fitCenter = 2131755109;
        public static final int fitEnd = 2131755110;
        public static final int fitStart = 2131755111;
        public static final int fitXY = 2131755112;
        public static final int focusCrop = 2131755113;
        public static final int none = 2131755038;
        public static final int view = 2131755464;
    }

    public static final class LayoutRes {
        public static final int cet_activity_dialog = 2130968684;
        public static final int cet_pop_haoping = 2130968685;
        public static final int puw_dialog_new_user_welfare = 2130969034;
    }

    public static final class StyleRes {
        public static final int duia_alert_dialog_style = 2131427829;
        public static final int puwUserWelfareDialog = 2131427844;
    }
}
