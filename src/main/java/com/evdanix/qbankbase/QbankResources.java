/*
 * Mirrors resource ids from this package's R, grouped by resource kind, with each field named
 * after and equal to its R counterpart. Because R is not imported, it resolves to
 * com.evdanix.qbankbase.R. Deleting or renaming a resource breaks compilation here until the
 * matching line changes. Nothing in the class computes or changes a value.
 */
package com.evdanix.qbankbase;

/**
 * 题库用到的资源 id（取自 R）。
 */
public final class QbankResources {

    /**
     * Layout ids; each name is the file name of a layout under res/layout.
     */
    public static final class Layout {
        public static final int dialog_go_login = R.layout.dialog_go_login;
        public static final int fragment_qbank_home_page = R.layout.fragment_qbank_home_page;
        public static final int item_home_page_module = R.layout.item_home_page_module;
        public static final int item_home_pop_select_subject = R.layout.item_home_pop_select_subject;
        public static final int item_qbank_answer_fenlu_child = R.layout.item_qbank_answer_fenlu_child;
        public static final int item_qbank_answer_fenlu_footer = R.layout.item_qbank_answer_fenlu_footer;
        public static final int item_qbank_answer_fenlu_group = R.layout.item_qbank_answer_fenlu_group;
        public static final int item_qbank_answer_fenlu_not_edit_child = R.layout.item_qbank_answer_fenlu_not_edit_child;
        public static final int item_qbank_answer_fenlu_not_edit_group = R.layout.item_qbank_answer_fenlu_not_edit_group;
        public static final int qbank_adapter_wrongtext = R.layout.qbank_adapter_wrongtext;
        public static final int qbank_answer_more_popupwindow = R.layout.qbank_answer_more_popupwindow;
        public static final int qbank_fenlu_type_popupwindow = R.layout.qbank_fenlu_type_popupwindow;
        public static final int qbank_fragment_tiankong_dialog = R.layout.qbank_fragment_tiankong_dialog;
        public static final int qbank_guide_home_left_scroll = R.layout.qbank_guide_home_left_scroll;
        public static final int qbank_home_menu_more_popupwindow = R.layout.qbank_home_menu_more_popupwindow;
        public static final int qbank_item_answergrid_report = R.layout.qbank_item_answergrid_report;
        public static final int qbank_item_answerreport = R.layout.qbank_item_answerreport;
        public static final int qbank_item_option_rv_dialog = R.layout.qbank_item_option_rv_dialog;
        public static final int qbank_item_real_questions = R.layout.qbank_item_real_questions;
        public static final int qbank_item_report_chart = R.layout.qbank_item_report_chart;
        public static final int qbank_item_report_head = R.layout.qbank_item_report_head;
        public static final int qbank_item_reportreclycle = R.layout.qbank_item_reportreclycle;
        public static final int qbank_item_special_practice_lev2 = R.layout.qbank_item_special_practice_lev2;
        public static final int qbank_item_xq = R.layout.qbank_item_xq;
        public static final int qbank_item_xq_chapter = R.layout.qbank_item_xq_chapter;
        public static final int qbank_loading_dialog = R.layout.qbank_loading_dialog;
        public static final int qbank_media_controller = R.layout.qbank_media_controller;
        public static final int qbank_message_dialog = R.layout.qbank_message_dialog;
        public static final int qbank_pop_select_subject_list = R.layout.qbank_pop_select_subject_list;
        public static final int qbank_pop_set_exam_date = R.layout.qbank_pop_set_exam_date;
        public static final int qbank_tiankong_select_dialog_vertical_scrollbar_receycler_view = R.layout.qbank_tiankong_select_dialog_vertical_scrollbar_receycler_view;
        public static final int qbank_view_correctwrong = R.layout.qbank_view_correctwrong;
    }

    /**
     * View ids declared in layouts. A lookup finds a view only inside a hierarchy whose layout
     * declares that id. A switch case on one of these compiles only if the R field it copies is
     * itself a compile-time constant.
     */
    public static final class Id {
        public static final int allzhanright = R.id.allzhanright;
        public static final int allzhanright12 = R.id.allzhanright12;
        public static final int analysis = R.id.analysis;
        public static final int answerwrong = R.id.answerwrong;
        public static final int belowOne = R.id.belowOne;
        public static final int belowThree = R.id.belowThree;
        public static final int belowTwo = R.id.belowTwo;
        public static final int cancel = R.id.cancel;
        public static final int editText2 = R.id.editText2;
        public static final int elsetype = R.id.elsetype;
        public static final int endLine = R.id.endLine;
        public static final int examTimeSet = R.id.examTimeSet;
        public static final int examTimeSetLine = R.id.examTimeSetLine;
        public static final int item_home_pop_select_subject_name_tv = R.id.item_home_pop_select_subject_name_tv;
        public static final int lianxiTime = R.id.lianxiTime;
        public static final int lianxiTime3 = R.id.lianxiTime3;
        public static final int lianxiTimeThree = R.id.lianxiTimeThree;
        public static final int lianxiTimeThree1 = R.id.lianxiTimeThree1;
        public static final int lianxiTimeThreec = R.id.lianxiTimeThreec;
        public static final int lianxiTimeThreec1 = R.id.lianxiTimeThreec1;
        public static final int lianxiTimefu = R.id.lianxiTimefu;
        public static final int lianxiTimefu1 = R.id.lianxiTimefu1;
        public static final int lineChart = R.id.lineChart;
        public static final int loading_sanjiao = R.id.loading_sanjiao;
        public static final int login_dialog_go_login = R.id.login_dialog_go_login;
        public static final int login_dialog_go_xn = R.id.login_dialog_go_xn;
        public static final int onfirm = R.id.onfirm;
        public static final int paiming = R.id.paiming;
        public static final int paiming1 = R.id.paiming1;
        public static final int paimingc = R.id.paimingc;
        public static final int pamingText = R.id.pamingText;
        public static final int pamingText1 = R.id.pamingText1;
        public static final int pause = R.id.pause;
        public static final int qbank_cl_answer_more_collect = R.id.qbank_cl_answer_more_collect;
        public static final int qbank_cl_answer_more_jiucuo = R.id.qbank_cl_answer_more_jiucuo;
        public static final int qbank_cl_answer_more_line1 = R.id.qbank_cl_answer_more_line1;
        public static final int qbank_cl_answer_more_line2 = R.id.qbank_cl_answer_more_line2;
        public static final int qbank_cl_answer_more_share = R.id.qbank_cl_answer_more_share;
        public static final int qbank_dialog_line = R.id.qbank_dialog_line;
        public static final int qbank_dialog_tv_message = R.id.qbank_dialog_tv_message;
        public static final int qbank_dialog_tv_negative = R.id.qbank_dialog_tv_negative;
        public static final int qbank_dialog_tv_positive = R.id.qbank_dialog_tv_positive;
        public static final int qbank_dialog_tv_title = R.id.qbank_dialog_tv_title;
        public static final int qbank_down_line = R.id.qbank_down_line;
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
        public static final int qbank_home_pop_collect_ll = R.id.qbank_home_pop_collect_ll;
        public static final int qbank_home_pop_record_ll = R.id.qbank_home_pop_record_ll;
        public static final int qbank_home_pop_wrong_ll = R.id.qbank_home_pop_wrong_ll;
        public static final int qbank_item_option_rv_tv = R.id.qbank_item_option_rv_tv;
        public static final int qbank_iv_answer_more_collect = R.id.qbank_iv_answer_more_collect;
        public static final int qbank_iv_fenlu_group_del = R.id.qbank_iv_fenlu_group_del;
        public static final int qbank_iv_fenlu_new_child_item = R.id.qbank_iv_fenlu_new_child_item;
        public static final int qbank_iv_fenluchild_del = R.id.qbank_iv_fenluchild_del;
        public static final int qbank_iv_xq_icon = R.id.qbank_iv_xq_icon;
        public static final int qbank_media_progress_sb = R.id.qbank_media_progress_sb;
        public static final int qbank_pop_select_subject_rv = R.id.qbank_pop_select_subject_rv;
        public static final int qbank_pop_set_exam_date_close_iv = R.id.qbank_pop_set_exam_date_close_iv;
        public static final int qbank_pop_set_exam_date_complete_tv = R.id.qbank_pop_set_exam_date_complete_tv;
        public static final int qbank_pop_set_exam_date_picker_fl = R.id.qbank_pop_set_exam_date_picker_fl;
        public static final int qbank_rb_xq = R.id.qbank_rb_xq;
        public static final int qbank_rl_fenlu_answer_money = R.id.qbank_rl_fenlu_answer_money;
        public static final int qbank_rl_fenlu_answer_not_edit_money = R.id.qbank_rl_fenlu_answer_not_edit_money;
        public static final int qbank_rl_fenlu_answer_not_edit_subject = R.id.qbank_rl_fenlu_answer_not_edit_subject;
        public static final int qbank_rl_fenlu_answer_subject = R.id.qbank_rl_fenlu_answer_subject;
        public static final int qbank_rl_fenlu_answer_type = R.id.qbank_rl_fenlu_answer_type;
        public static final int qbank_rv_fenlu_answers = R.id.qbank_rv_fenlu_answers;
        public static final int qbank_rv_fenlu_not_edit_answers = R.id.qbank_rv_fenlu_not_edit_answers;
        /**
         * These three ids share the tiankong dialog prefix with the qbank_fragment_tiankong_dialog
         * layout, the QbankTianKongDialog style and the tiankong background drawable.
         */
        public static final int qbank_tiankong_dialog_close_iv = R.id.qbank_tiankong_dialog_close_iv;
        public static final int qbank_tiankong_dialog_complete_tv = R.id.qbank_tiankong_dialog_complete_tv;
        public static final int qbank_tiankong_dialog_et = R.id.qbank_tiankong_dialog_et;
        public static final int qbank_tv_1 = R.id.qbank_tv_1;
        public static final int qbank_tv_answer_more_collect = R.id.qbank_tv_answer_more_collect;
        public static final int qbank_tv_ave_right = R.id.qbank_tv_ave_right;
        public static final int qbank_tv_begin_btn = R.id.qbank_tv_begin_btn;
        public static final int qbank_tv_fenlu_answer_not_edit_type = R.id.qbank_tv_fenlu_answer_not_edit_type;
        public static final int qbank_tv_fenlu_answer_type = R.id.qbank_tv_fenlu_answer_type;
        public static final int qbank_tv_fenlu_footer_new_group = R.id.qbank_tv_fenlu_footer_new_group;
        public static final int qbank_tv_fenlu_type_borrow = R.id.qbank_tv_fenlu_type_borrow;
        public static final int qbank_tv_fenlu_type_loan = R.id.qbank_tv_fenlu_type_loan;
        public static final int qbank_tv_grade = R.id.qbank_tv_grade;
        public static final int qbank_tv_random_practice = R.id.qbank_tv_random_practice;
        public static final int qbank_tv_special_lev2_title = R.id.qbank_tv_special_lev2_title;
        public static final int qbank_tv_test_paper_name = R.id.qbank_tv_test_paper_name;
        public static final int qbank_up_line = R.id.qbank_up_line;
        public static final int qbank_v_shade = R.id.qbank_v_shade;
        public static final int qbannk_zixunbtn = R.id.qbannk_zixunbtn;
        public static final int qbnak_tv_practice_time = R.id.qbnak_tv_practice_time;
        public static final int qzpaim = R.id.qzpaim;
        public static final int qzpjzql = R.id.qzpjzql;
        public static final int qzpjzql1 = R.id.qzpjzql1;
        public static final int qzpmsd = R.id.qzpmsd;
        public static final int report_girdview = R.id.report_girdview;
        public static final int rightLv = R.id.rightLv;
        public static final int rightLv1 = R.id.rightLv1;
        public static final int rl_center_cntent = R.id.rl_center_cntent;
        public static final int rl_chapter = R.id.rl_chapter;
        public static final int spinner = R.id.spinner;
        public static final int spinnerFc = R.id.spinnerFc;
        public static final int spinnerbackclick = R.id.spinnerbackclick;
        public static final int spinnersj = R.id.spinnersj;
        public static final int t1 = R.id.t1;
        public static final int t2 = R.id.t2;
        public static final int t3 = R.id.t3;
        public static final int t4 = R.id.t4;
        public static final int textTitle = R.id.textTitle;
        public static final int textTitle2 = R.id.textTitle2;
        public static final int textView12 = R.id.textView12;
        public static final int tv_chapter_name = R.id.tv_chapter_name;
        public static final int tv_tight = R.id.tv_tight;
        public static final int tv_xq_text = R.id.tv_xq_text;
        public static final int wrongText = R.id.wrongText;
    }

    /**
     * Drawable ids, resolved through Resources or ContextCompat like any drawable resource.
     */
    public static final class Drawable {
        public static final int ic_launcher = R.drawable.ic_launcher;
        public static final int qbank_answer_fenlu_child_del_daynight = R.drawable.qbank_answer_fenlu_child_del_daynight;
        public static final int qbank_answer_fenlu_child_nodel_daynight = R.drawable.qbank_answer_fenlu_child_nodel_daynight;
        public static final int qbank_answer_fenlu_group_del_daynight = R.drawable.qbank_answer_fenlu_group_del_daynight;
        public static final int qbank_answer_fenlu_group_nodel_daynight = R.drawable.qbank_answer_fenlu_group_nodel_daynight;
        public static final int qbank_answer_more_collect_daynight = R.drawable.qbank_answer_more_collect_daynight;
        public static final int qbank_answer_more_not_collect = R.drawable.qbank_answer_more_not_collect;
        public static final int qbank_home_page_module_next = R.drawable.qbank_home_page_module_next;
        /**
         * The module images run from no1 to no6, each followed by a _top entry with the same
         * number.
         */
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
        public static final int qbank_report_card_haddo = R.drawable.qbank_report_card_haddo;
        public static final int qbank_report_card_notdo = R.drawable.qbank_report_card_notdo;
        public static final int qbank_report_noyet = R.drawable.qbank_report_noyet;
        public static final int qbank_report_right = R.drawable.qbank_report_right;
        public static final int qbank_report_wrong = R.drawable.qbank_report_wrong;
        public static final int qbank_shape_tiankong_dialog_background = R.drawable.qbank_shape_tiankong_dialog_background;
    }

    /**
     * These are colour resource ids, not colour values. Resolve them with getColor first; passing
     * one straight to setTextColor would treat the id as an ARGB number.
     */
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
        public static final int qbank_daynight_group10 = R.color.qbank_daynight_group10;
        public static final int qbank_daynight_group11 = R.color.qbank_daynight_group11;
        public static final int qbank_daynight_group14 = R.color.qbank_daynight_group14;
        public static final int qbank_daynight_group17 = R.color.qbank_daynight_group17;
        public static final int qbank_daynight_group19 = R.color.qbank_daynight_group19;
        public static final int qbank_daynight_group39 = R.color.qbank_daynight_group39;
        public static final int qbank_daynight_group6 = R.color.qbank_daynight_group6;
        public static final int qbank_daynight_group8 = R.color.qbank_daynight_group8;
    }

    /**
     * String resource ids, resolved with getString. A nested class named String would hide
     * java.lang.String throughout QbankResources.
     */
    public static final class QbankStrings {
        public static final int qbank_askquestion11 = R.string.qbank_askquestion11;
        public static final int qbank_askquestion13 = R.string.qbank_askquestion13;
        public static final int qbank_askquestion14 = R.string.qbank_askquestion14;
        public static final int qbank_askquestion15 = R.string.qbank_askquestion15;
        public static final int qbank_askquestion151 = R.string.qbank_askquestion151;
        public static final int qbank_askquestion16 = R.string.qbank_askquestion16;
        public static final int qbank_askquestion18 = R.string.qbank_askquestion18;
        public static final int qbank_askquestion19 = R.string.qbank_askquestion19;
        public static final int qbank_askquestion4 = R.string.qbank_askquestion4;
        public static final int qbank_askquestion9 = R.string.qbank_askquestion9;
        public static final int qbank_click_do_exercise = R.string.qbank_click_do_exercise;
        public static final int qbank_close_night_message = R.string.qbank_close_night_message;
        public static final int qbank_collect = R.string.qbank_collect;
        public static final int qbank_correctwrong10 = R.string.qbank_correctwrong10;
        public static final int qbank_correctwrong5 = R.string.qbank_correctwrong5;
        public static final int qbank_correctwrong7 = R.string.qbank_correctwrong7;
        public static final int qbank_correctwrong8 = R.string.qbank_correctwrong8;
        public static final int qbank_correctwrong9 = R.string.qbank_correctwrong9;
        public static final int qbank_fenlu_borrow = R.string.qbank_fenlu_borrow;
        public static final int qbank_fenlu_loan = R.string.qbank_fenlu_loan;
        public static final int qbank_home_page_no_vip = R.string.qbank_home_page_no_vip;
        public static final int qbank_no_do_exercise = R.string.qbank_no_do_exercise;
        public static final int qbank_no_network = R.string.qbank_no_network;
        public static final int qbank_not_collect = R.string.qbank_not_collect;
        public static final int qbank_open_night_message = R.string.qbank_open_night_message;
        /**
         * QbankTransferHelper reads a string with this name from com.evdanix.qbank_transfer.R
         * directly, not through this constant.
         */
        public static final int qbank_scheme_host = R.string.qbank_scheme_host;
        public static final int qbank_wrongsFail = R.string.qbank_wrongsFail;
        public static final int qbank_wrongsFaildata = R.string.qbank_wrongsFaildata;
        public static final int qbank_wrongscuccess = R.string.qbank_wrongscuccess;
    }

    /**
     * Style resource ids, passed wherever a style res id is expected.
     */
    public static final class Style {
        public static final int QbankTianKongDialog = R.style.QbankTianKongDialog;
        public static final int popupAnimation = R.style.popupAnimation;
        public static final int selectSubjectPopupAnimation = R.style.selectSubjectPopupAnimation;
    }

    /**
     * Array resource id; whether getStringArray or obtainTypedArray applies depends on how the
     * array is declared in XML.
     */
    public static final class Array {
        public static final int english_26 = R.array.english_26;
    }
}
