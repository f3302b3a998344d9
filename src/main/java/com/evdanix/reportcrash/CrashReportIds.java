/*
 * Holds fixed integer identifiers in three nested holder classes, one each for layouts, views and
 * strings, and other code reads them by name. Most fields get their value in the declaration,
 * which makes them compile-time constants. The Java compiler copies those values into every class
 * that reads them, so a changed value reaches those classes only after they are recompiled. Three
 * fields are blank finals set in static blocks instead. Those are read from this class at run time
 * and trigger its initialisation on first use.
 */
package com.evdanix.reportcrash;

/**
 * ReportCrash Framework IDs
 */
public final class CrashReportIds {

    /**
     * Values increase in the same order as the field names, including crash_activity_main set
     * below, but skip some numbers such as 2130968585 and 2130968587. A new entry therefore cannot
     * simply take the next free number.
     */
    public static final class LayoutIds {

        public static final int abc_action_bar_title_item = 2130968576;
        public static final int abc_action_bar_up_container = 2130968577;
        public static final int abc_action_bar_view_list_nav_layout = 2130968578;
        public static final int abc_action_menu_item_layout = 2130968579;
        public static final int abc_action_menu_layout = 2130968580;
        public static final int abc_action_mode_bar = 2130968581;
        public static final int abc_action_mode_close_item_material = 2130968582;
        public static final int abc_activity_chooser_view = 2130968583;
        public static final int abc_activity_chooser_view_list_item = 2130968584;
        public static final int abc_alert_dialog_material = 2130968586;
        public static final int abc_dialog_title_material = 2130968588;
        public static final int abc_expanded_menu_layout = 2130968589;
        public static final int abc_list_menu_item_checkbox = 2130968590;
        public static final int abc_list_menu_item_icon = 2130968591;
        public static final int abc_list_menu_item_layout = 2130968592;
        public static final int abc_list_menu_item_radio = 2130968593;
        public static final int abc_popup_menu_item_layout = 2130968595;
        public static final int abc_screen_content_include = 2130968596;
        public static final int abc_screen_simple = 2130968597;
        public static final int abc_screen_simple_overlay_action_mode = 2130968598;
        public static final int abc_screen_toolbar = 2130968599;
        public static final int abc_search_dropdown_item_icons_2line = 2130968600;
        public static final int abc_search_view = 2130968601;
        public static final int abc_select_dialog_material = 2130968602;
        /**
         * Declared without a value, so this is a blank final rather than a constant variable. The
         * compiler requires exactly one assignment, made in the static block at the end of this
         * class, and the field cannot serve as a switch case label or annotation value.
         */
        public static final int crash_activity_main;
        public static final int notification_media_action = 2130968993;
        public static final int notification_media_cancel_action = 2130968994;
        public static final int notification_template_big_media = 2130968995;
        public static final int notification_template_big_media_narrow = 2130968997;
        public static final int notification_template_media = 2130969002;
        public static final int notification_template_part_chronometer = 2130969004;
        public static final int notification_template_part_time = 2130969005;
        public static final int select_dialog_item_material = 2130969102;
        public static final int select_dialog_multichoice_material = 2130969103;
        public static final int select_dialog_singlechoice_material = 2130969104;
        public static final int support_simple_spinner_dropdown_item = 2130969117;

        static {
            // Runs once when LayoutIds is initialised, and removing it leaves the blank final
            // unassigned, which is a compile error. Other classes see this value through a
            // run-time field read, not an inlined copy.
            crash_activity_main = 2130968687;
        }
    }

    /**
     * Unlike the other two classes, values here do not follow name order: action0 is 2131756981
     * while action_bar is 2131755173. Neither the position nor the range of a field says anything
     * about its value.
     */
    public static final class ViewIds {

        public static final int action0 = 2131756981;
        public static final int action_bar = 2131755173;
        public static final int action_bar_activity_content = 2131755012;
        public static final int action_bar_container = 2131755172;
        public static final int action_bar_root = 2131755168;
        public static final int action_bar_spinner = 2131755013;
        public static final int action_bar_subtitle = 2131755139;
        public static final int action_bar_title = 2131755138;
        public static final int action_context_bar = 2131755174;
        public static final int action_divider = 2131756985;
        public static final int action_menu_divider = 2131755014;
        public static final int action_menu_presenter = 2131755015;
        public static final int action_mode_bar = 2131755170;
        public static final int action_mode_bar_stub = 2131755169;
        public static final int action_mode_close_button = 2131755140;
        public static final int activity_chooser_view_content = 2131755141;
        public static final int alertTitle = 2131755161;
        public static final int always = 2131755126;
        public static final int beginning = 2131755104;
        public static final int buttonPanel = 2131755148;
        public static final int cancel_action = 2131756982;
        public static final int checkbox = 2131755164;
        public static final int chronometer = 2131756990;
        public static final int collapseActionView = 2131755127;
        public static final int contentPanel = 2131755151;
        public static final int custom = 2131755158;
        public static final int customPanel = 2131755157;
        public static final int decor_content_parent = 2131755171;
        public static final int default_activity_button = 2131755144;
        public static final int dialog = 2131756504;
        public static final int disableHome = 2131755048;
        public static final int edit_query = 2131755175;
        public static final int end = 2131755080;
        public static final int end_padder = 2131756999;
        public static final int expand_activities_button = 2131755142;
        public static final int expanded_menu = 2131755163;
        public static final int home = 2131755016;
        public static final int homeAsUp = 2131755049;
        public static final int icon = 2131755146;
        public static final int ifRoom = 2131755128;
        public static final int image = 2131755143;
        public static final int info = 2131756991;
        public static final int line1 = 2131756996;
        public static final int line3 = 2131756998;
        public static final int listMode = 2131755045;
        public static final int list_item = 2131755145;
        public static final int media_actions = 2131756984;
        public static final int middle = 2131755105;
        public static final int multiply = 2131755060;
        public static final int never = 2131755129;
        public static final int none = 2131755038;
        public static final int normal = 2131755046;
        public static final int parentPanel = 2131755150;
        public static final int progress_circular = 2131755018;
        public static final int progress_horizontal = 2131755019;
        public static final int radio = 2131755166;
        public static final int screen = 2131755061;
        public static final int scrollView = 2131755153;
        public static final int search_badge = 2131755177;
        public static final int search_bar = 2131755176;
        public static final int search_button = 2131755178;
        public static final int search_close_btn = 2131755183;
        public static final int search_edit_frame = 2131755179;
        public static final int search_go_btn = 2131755185;
        public static final int search_mag_icon = 2131755180;
        public static final int search_plate = 2131755181;
        public static final int search_src_text = 2131755182;
        public static final int search_voice_btn = 2131755186;
        public static final int select_dialog_listview = 2131755187;
        public static final int shortcut = 2131755165;
        public static final int showCustom = 2131755050;
        public static final int showHome = 2131755051;
        public static final int showTitle = 2131755052;
        public static final int split_action_bar = 2131755021;
        public static final int src_atop = 2131755062;
        public static final int src_in = 2131755063;
        public static final int src_over = 2131755064;
        public static final int status_bar_latest_event_content = 2131756983;
        public static final int submit_area = 2131755184;
        public static final int tabMode = 2131755047;
        public static final int text = 2131756511;
        public static final int text2 = 2131756997;
        public static final int textSpacerNoButtons = 2131755155;
        /**
         * A blank final like crash_activity_main in LayoutIds, assigned in the static block below,
         * so other classes read it through this field at run time.
         */
        public static final int textView;
        public static final int time = 2131756989;
        public static final int title = 2131755147;
        public static final int title_template = 2131755160;
        public static final int topPanel = 2131755159;
        public static final int up = 2131755026;
        public static final int useLogo = 2131755053;
        public static final int withText = 2131755130;
        public static final int wrap_content = 2131755065;

        static {
            // The sole assignment of textView, made when ViewIds is first initialised.
            textView = 2131755624;
        }
    }

    /**
     * Names are in alphabetical order, and values ascend with them except for app_name and
     * crash_report_title. Both sit above status_bar_notification_info_overflow, although their
     * names sort before it.
     */
    public static final class StringIds {

        public static final int abc_action_bar_home_description = 2131296256;
        public static final int abc_action_bar_home_description_format = 2131296257;
        public static final int abc_action_bar_home_subtitle_description_format = 2131296258;
        public static final int abc_action_bar_up_description = 2131296259;
        public static final int abc_action_menu_overflow_description = 2131296260;
        public static final int abc_action_mode_done = 2131296261;
        public static final int abc_activity_chooser_view_see_all = 2131296262;
        public static final int abc_activitychooserview_choose_application = 2131296263;
        public static final int abc_search_hint = 2131296266;
        public static final int abc_searchview_description_clear = 2131296267;
        public static final int abc_searchview_description_query = 2131296268;
        public static final int abc_searchview_description_search = 2131296269;
        public static final int abc_searchview_description_submit = 2131296270;
        public static final int abc_searchview_description_voice = 2131296271;
        public static final int abc_shareactionprovider_share_with = 2131296272;
        public static final int abc_shareactionprovider_share_with_application = 2131296273;
        public static final int abc_toolbar_collapse_description = 2131296274;
        /**
         * Holds the same number as string.app_name in the signature package's R class. The two are
         * separate constants, so each reader keeps the value from its own class, and changing one
         * does not change the other.
         */
        public static final int app_name = 2131296457;
        /**
         * The third blank final in this file, set only in the static block that follows.
         */
        public static final int crash_report_title;
        public static final int status_bar_notification_info_overflow = 2131296276;

        static {
            // Assigned here instead of at the declaration, so StringIds.crash_report_title is not
            // inlined into the classes that read it.
            crash_report_title = 2131296584;
        }
    }
}
