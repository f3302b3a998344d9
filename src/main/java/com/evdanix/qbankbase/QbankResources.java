package com.evdanix.qbankbase;

/**
 * 题库用到的资源 id（取自 R）。
 */
public final class QbankResources {

    public static final class Layout {
        public static final int dialog_go_login = R.layout.dialog_go_login;
        public static final int fragment_qbank_home_page = R.layout.fragment_qbank_home_page;
        public static final int item_home_page_module = R.layout.item_home_page_module;
        public static final int item_home_pop_select_subject = R.layout.item_home_pop_select_subject;
        public static final int qbank_guide_home_left_scroll = R.layout.qbank_guide_home_left_scroll;
        public static final int qbank_loading_dialog = R.layout.qbank_loading_dialog;
        public static final int qbank_message_dialog = R.layout.qbank_message_dialog;
        public static final int qbank_pop_select_subject_list = R.layout.qbank_pop_select_subject_list;
        public static final int qbank_pop_set_exam_date = R.layout.qbank_pop_set_exam_date;
    }

    public static final class Id {
        public static final int item_home_pop_select_subject_name_tv = R.id.item_home_pop_select_subject_name_tv;
        public static final int loading_sanjiao = R.id.loading_sanjiao;
        public static final int login_dialog_go_login = R.id.login_dialog_go_login;
        public static final int login_dialog_go_xn = R.id.login_dialog_go_xn;
        public static final int qbank_dialog_line = R.id.qbank_dialog_line;
        public static final int qbank_dialog_tv_message = R.id.qbank_dialog_tv_message;
        public static final int qbank_dialog_tv_negative = R.id.qbank_dialog_tv_negative;
        public static final int qbank_dialog_tv_positive = R.id.qbank_dialog_tv_positive;
        public static final int qbank_dialog_tv_title = R.id.qbank_dialog_tv_title;
        public static final int qbank_home_entry_bar = R.id.qbank_home_entry_bar;
        public static final int qbank_home_entry_collect_ll = R.id.qbank_home_entry_collect_ll;
        public static final int qbank_home_entry_record_ll = R.id.qbank_home_entry_record_ll;
        public static final int qbank_home_entry_wrong_ll = R.id.qbank_home_entry_wrong_ll;
        public static final int qbank_home_page_change_theme_iv = R.id.qbank_home_page_change_theme_iv;
        public static final int qbank_home_page_change_top_page_iv = R.id.qbank_home_page_change_top_page_iv;
        public static final int qbank_home_page_content_ll = R.id.qbank_home_page_content_ll;
        public static final int qbank_home_page_day_and_score_fl = R.id.qbank_home_page_day_and_score_fl;
        public static final int qbank_home_page_module_drawer_rl = R.id.qbank_home_page_module_drawer_rl;
        public static final int qbank_home_page_module_item_cl = R.id.qbank_home_page_module_item_cl;
        public static final int qbank_home_page_module_item_esv = R.id.qbank_home_page_module_item_esv;
        public static final int qbank_home_page_module_next_iv = R.id.qbank_home_page_module_next_iv;
        public static final int qbank_home_page_module_num_iv = R.id.qbank_home_page_module_num_iv;
        public static final int qbank_home_page_module_numtop_iv = R.id.qbank_home_page_module_numtop_iv;
        public static final int qbank_home_page_module_rv = R.id.qbank_home_page_module_rv;
        public static final int qbank_home_page_module_subtitle_tv = R.id.qbank_home_page_module_subtitle_tv;
        public static final int qbank_home_page_module_title_tv = R.id.qbank_home_page_module_title_tv;
        public static final int qbank_home_page_module_wrong_num_plus_iv = R.id.qbank_home_page_module_wrong_num_plus_iv;
        public static final int qbank_home_page_module_wrong_num_tv = R.id.qbank_home_page_module_wrong_num_tv;
        public static final int qbank_home_page_no_net_iv = R.id.qbank_home_page_no_net_iv;
        public static final int qbank_home_page_question_num_and_correct_rate_fl = R.id.qbank_home_page_question_num_and_correct_rate_fl;
        public static final int qbank_home_page_set_target_score_ll = R.id.qbank_home_page_set_target_score_ll;
        public static final int qbank_home_page_top_page_line_v = R.id.qbank_home_page_top_page_line_v;
        public static final int qbank_pop_select_subject_rv = R.id.qbank_pop_select_subject_rv;
        public static final int qbank_pop_set_exam_date_close_iv = R.id.qbank_pop_set_exam_date_close_iv;
        public static final int qbank_pop_set_exam_date_complete_tv = R.id.qbank_pop_set_exam_date_complete_tv;
        public static final int qbank_pop_set_exam_date_picker_fl = R.id.qbank_pop_set_exam_date_picker_fl;
    }

    public static final class Drawable {
        public static final int qbank_home_page_module_next = R.drawable.qbank_home_page_module_next;
        public static final int qbank_home_page_module_no1 = R.drawable.qbank_home_page_module_no1;
        public static final int qbank_home_page_module_no1_top = R.drawable.qbank_home_page_module_no1_top;
        public static final int qbank_home_page_module_no2 = R.drawable.qbank_home_page_module_no2;
        public static final int qbank_home_page_module_no2_top = R.drawable.qbank_home_page_module_no2_top;
        public static final int qbank_home_page_module_no3 = R.drawable.qbank_home_page_module_no3;
        public static final int qbank_home_page_module_no3_top = R.drawable.qbank_home_page_module_no3_top;
        public static final int qbank_home_page_module_no4 = R.drawable.qbank_home_page_module_no4;
        public static final int qbank_home_page_module_no4_top = R.drawable.qbank_home_page_module_no4_top;
        public static final int qbank_home_page_module_no5 = R.drawable.qbank_home_page_module_no5;
        public static final int qbank_home_page_module_no5_top = R.drawable.qbank_home_page_module_no5_top;
        public static final int qbank_home_page_module_no6 = R.drawable.qbank_home_page_module_no6;
        public static final int qbank_home_page_module_no6_top = R.drawable.qbank_home_page_module_no6_top;
        public static final int qbank_home_page_module_please_open = R.drawable.qbank_home_page_module_please_open;
        public static final int qbank_home_page_theme_night = R.drawable.qbank_home_page_theme_night;
        public static final int qbank_home_page_theme_sun = R.drawable.qbank_home_page_theme_sun;
        public static final int qbank_line_picker = R.drawable.qbank_line_picker;
        public static final int qbank_loading = R.drawable.qbank_loading;
    }

    public static final class Color {
        public static final int qbank_color10 = R.color.qbank_color10;
        public static final int qbank_color29 = R.color.qbank_color29;
        public static final int qbank_color30 = R.color.qbank_color30;
        public static final int qbank_color31 = R.color.qbank_color31;
        public static final int qbank_color32 = R.color.qbank_color32;
        public static final int qbank_color33 = R.color.qbank_color33;
        public static final int qbank_color49 = R.color.qbank_color49;
        public static final int qbank_color8 = R.color.qbank_color8;
        public static final int qbank_color9 = R.color.qbank_color9;
    }

    public static final class QbankStrings {
        public static final int qbank_close_night_message = R.string.qbank_close_night_message;
        public static final int qbank_home_page_no_vip = R.string.qbank_home_page_no_vip;
        public static final int qbank_open_night_message = R.string.qbank_open_night_message;
    }

    public static final class Style {
        public static final int popupAnimation = R.style.popupAnimation;
        public static final int selectSubjectPopupAnimation = R.style.selectSubjectPopupAnimation;
    }
}
