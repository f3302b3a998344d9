/*
 * Republishes resource ids from the class module's R in nested holders, one per resource type:
 * LayoutRes, IdRes, IdRes2, ColorRes, DrawableRes and StringRes. Every field holds the same value
 * as the R field of the same name. Other code can refer to these holders instead of R. If a
 * resource is renamed or deleted, compilation breaks here, in one place, before any caller runs.
 * Within each holder, names are kept in ASCII order, with capitals before lower case.
 */
package com.evdanix.ai_class;

/**
 * 班级模块用到的资源 id，取自 R
 */
public final class AiClassResources {

    /** layouts */
    public static final class LayoutRes {
        /**
         * The five ai_activity_ layouts open the list. A new activity layout goes among them by
         * name to keep the order.
         */
        public static final int ai_activity_appointment = R.layout.ai_activity_appointment;
        public static final int ai_activity_class_layout = R.layout.ai_activity_class_layout;
        public static final int ai_activity_otherclass = R.layout.ai_activity_otherclass;
        public static final int ai_activity_special_class_new = R.layout.ai_activity_special_class_new;
        public static final int ai_activity_special_course = R.layout.ai_activity_special_course;
        /**
         * The three ai_dialog_ layouts follow the activity layouts.
         */
        public static final int ai_dialog_otherclass = R.layout.ai_dialog_otherclass;
        public static final int ai_dialog_sale_lock = R.layout.ai_dialog_sale_lock;
        public static final int ai_dialog_work_seeanswer = R.layout.ai_dialog_work_seeanswer;
        public static final int ai_fragment_class_service = R.layout.ai_fragment_class_service;
        public static final int ai_fragment_learn_layout = R.layout.ai_fragment_learn_layout;
        public static final int ai_fragment_otherclass = R.layout.ai_fragment_otherclass;
        /**
         * Twelve ai_item_ layouts follow: seven start with ai_item_course_home_, four with
         * ai_item_lesson_, and the last is ai_item_my_service.
         */
        public static final int ai_item_course_home_function = R.layout.ai_item_course_home_function;
        public static final int ai_item_course_home_last_replace = R.layout.ai_item_course_home_last_replace;
        public static final int ai_item_course_home_learn = R.layout.ai_item_course_home_learn;
        public static final int ai_item_course_home_mock = R.layout.ai_item_course_home_mock;
        public static final int ai_item_course_home_service = R.layout.ai_item_course_home_service;
        public static final int ai_item_course_home_tcp_rlv = R.layout.ai_item_course_home_tcp_rlv;
        public static final int ai_item_course_home_title = R.layout.ai_item_course_home_title;
        /**
         * The lesson layouts are a header and footer pair plus two more ending in new2 and work2.
         */
        public static final int ai_item_lesson_footer_layout = R.layout.ai_item_lesson_footer_layout;
        public static final int ai_item_lesson_header_layout = R.layout.ai_item_lesson_header_layout;
        public static final int ai_item_lesson_layout_new2 = R.layout.ai_item_lesson_layout_new2;
        public static final int ai_item_lesson_layout_work2 = R.layout.ai_item_lesson_layout_work2;
        public static final int ai_item_my_service = R.layout.ai_item_my_service;
        /**
         * ai_special_course_layout is a separate layout from ai_activity_special_course above,
         * though their names overlap.
         */
        public static final int ai_special_course_layout = R.layout.ai_special_course_layout;
        public static final int ai_special_top_item_layout = R.layout.ai_special_top_item_layout;
        /**
         * The single ai_view_ layout closes LayoutRes.
         */
        public static final int ai_view_tab_bottom_layout = R.layout.ai_view_tab_bottom_layout;
    }

    /** view ids（班级页） */
    public static final class IdRes {
        /**
         * IdRes holds eight view ids, and half of them are declared again in IdRes2.
         */
        public static final int image_guide_service = R.id.image_guide_service;
        public static final int image_guide_work = R.id.image_guide_work;
        /**
         * iv_top_back and iv_top_download are also declared in IdRes2. Both copies read the same
         * R.id field, so either holder gives the same id.
         */
        public static final int iv_top_back = R.id.iv_top_back;
        public static final int iv_top_download = R.id.iv_top_download;
        public static final int rl_guide_layout = R.id.rl_guide_layout;
        public static final int tv_top_complaint = R.id.tv_top_complaint;
        /**
         * viewPager and view_indicator also appear in IdRes2 with identical values. viewPager
         * sorts first because capital P comes before the underscore in ASCII.
         */
        public static final int viewPager = R.id.viewPager;
        public static final int view_indicator = R.id.view_indicator;
    }

    /** view ids */
    public static final class IdRes2 {
        /**
         * IdRes2 opens with sixteen ai_service_ ids, and the five ai_service_safeguards_ ids form
         * one run inside them.
         */
        public static final int ai_service_class_agreement_ll = R.id.ai_service_class_agreement_ll;
        public static final int ai_service_courseware_ll = R.id.ai_service_courseware_ll;
        public static final int ai_service_duia_scholarship_ll = R.id.ai_service_duia_scholarship_ll;
        public static final int ai_service_ebook_tv = R.id.ai_service_ebook_tv;
        public static final int ai_service_living_ll = R.id.ai_service_living_ll;
        public static final int ai_service_mock_fl = R.id.ai_service_mock_fl;
        public static final int ai_service_mock_more_tv = R.id.ai_service_mock_more_tv;
        public static final int ai_service_my_service_rv = R.id.ai_service_my_service_rv;
        public static final int ai_service_question_tv = R.id.ai_service_question_tv;
        public static final int ai_service_safeguards_agreement_ll = R.id.ai_service_safeguards_agreement_ll;
        public static final int ai_service_safeguards_end_arrow_iv = R.id.ai_service_safeguards_end_arrow_iv;
        public static final int ai_service_safeguards_mark_v = R.id.ai_service_safeguards_mark_v;
        public static final int ai_service_safeguards_settlement_tv = R.id.ai_service_safeguards_settlement_tv;
        public static final int ai_service_safeguards_status_tv = R.id.ai_service_safeguards_status_tv;
        public static final int ai_service_tiku_tv = R.id.ai_service_tiku_tv;
        public static final int ai_service_video_tv = R.id.ai_service_video_tv;
        /**
         * banner_course_home is the only banner_ id.
         */
        public static final int banner_course_home = R.id.banner_course_home;
        /**
         * class_service_card_1 to class_service_card_4 are numbered in order and followed by
         * class_service_card_top, so code that walks the cards by number stops at 4.
         */
        public static final int class_service_card_1 = R.id.class_service_card_1;
        public static final int class_service_card_2 = R.id.class_service_card_2;
        public static final int class_service_card_3 = R.id.class_service_card_3;
        public static final int class_service_card_4 = R.id.class_service_card_4;
        public static final int class_service_card_top = R.id.class_service_card_top;
        /**
         * The remaining class_service_ ids run up to class_service_progress_fl. The three
         * class_service_date_info_ ids sit together.
         */
        public static final int class_service_code_tv = R.id.class_service_code_tv;
        public static final int class_service_content_rl = R.id.class_service_content_rl;
        public static final int class_service_date_info_arrow_iv = R.id.class_service_date_info_arrow_iv;
        public static final int class_service_date_info_ll = R.id.class_service_date_info_ll;
        public static final int class_service_date_info_tv = R.id.class_service_date_info_tv;
        public static final int class_service_name_tv = R.id.class_service_name_tv;
        public static final int class_service_nsv = R.id.class_service_nsv;
        public static final int class_service_progress_fl = R.id.class_service_progress_fl;
        /**
         * fragment_container and the two frame_layout_ ids are the only ids here with those
         * prefixes.
         */
        public static final int fragment_container = R.id.fragment_container;
        public static final int frame_layout_error = R.id.frame_layout_error;
        public static final int frame_layout_progress = R.id.frame_layout_progress;
        /**
         * Black and white variants come in pairs. iv_back_, iv_download_ and iv_zx_ each have one
         * of each, and sorting keeps each pair together.
         */
        public static final int iv_back_black = R.id.iv_back_black;
        public static final int iv_back_white = R.id.iv_back_white;
        public static final int iv_cancel = R.id.iv_cancel;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_download_black = R.id.iv_download_black;
        public static final int iv_download_white = R.id.iv_download_white;
        public static final int iv_func_tk = R.id.iv_func_tk;
        public static final int iv_func_video = R.id.iv_func_video;
        public static final int iv_mock_exam = R.id.iv_mock_exam;
        public static final int iv_mock_tip = R.id.iv_mock_tip;
        public static final int iv_more_chapter = R.id.iv_more_chapter;
        /**
         * These repeat the IdRes entries of the same names, with the same values.
         */
        public static final int iv_top_back = R.id.iv_top_back;
        public static final int iv_top_download = R.id.iv_top_download;
        public static final int iv_top_item = R.id.iv_top_item;
        public static final int iv_wx_bdc = R.id.iv_wx_bdc;
        public static final int iv_zx_black = R.id.iv_zx_black;
        public static final int iv_zx_white = R.id.iv_zx_white;
        public static final int listView = R.id.listView;
        public static final int ll_content_layout = R.id.ll_content_layout;
        public static final int ll_empty_layout = R.id.ll_empty_layout;
        public static final int ll_q_bank = R.id.ll_q_bank;
        public static final int ll_top_scroll_layout = R.id.ll_top_scroll_layout;
        public static final int moretab_indicator = R.id.moretab_indicator;
        public static final int moretab_viewPager = R.id.moretab_viewPager;
        /**
         * The four my_service_ ids sit apart from ai_service_my_service_rv at the top, because
         * sorting compares whole names.
         */
        public static final int my_service_cl = R.id.my_service_cl;
        public static final int my_service_icon_iv = R.id.my_service_icon_iv;
        public static final int my_service_status_iv = R.id.my_service_status_iv;
        public static final int my_service_tv = R.id.my_service_tv;
        public static final int progress_layout = R.id.progress_layout;
        /**
         * rcl_chapter_list and rl_chapter_list differ only in their prefix, and each is a separate
         * R id.
         */
        public static final int rcl_chapter_list = R.id.rcl_chapter_list;
        /**
         * Twelve rl_ ids follow. rl_top_content and rl_top_layout sit together just before rl_wave
         * and rl_work.
         */
        public static final int rl_buy = R.id.rl_buy;
        public static final int rl_chapter_list = R.id.rl_chapter_list;
        public static final int rl_content_layout = R.id.rl_content_layout;
        public static final int rl_course_ware = R.id.rl_course_ware;
        public static final int rl_interview_layout = R.id.rl_interview_layout;
        public static final int rl_last_watch_layout = R.id.rl_last_watch_layout;
        public static final int rl_play = R.id.rl_play;
        public static final int rl_recite = R.id.rl_recite;
        public static final int rl_top_content = R.id.rl_top_content;
        public static final int rl_top_layout = R.id.rl_top_layout;
        public static final int rl_wave = R.id.rl_wave;
        public static final int rl_work = R.id.rl_work;
        public static final int rlv_service_subject = R.id.rlv_service_subject;
        public static final int rlv_tcp = R.id.rlv_tcp;
        /**
         * Five sdv_ ids. sdv_mock_video_1 and sdv_mock_video_2 pair by number with the
         * tv_mock_video_, tv_mock_video_time_ and v_mock_video_ ids below.
         */
        public static final int sdv_class_type = R.id.sdv_class_type;
        public static final int sdv_course_ware = R.id.sdv_course_ware;
        public static final int sdv_mock_score = R.id.sdv_mock_score;
        public static final int sdv_mock_video_1 = R.id.sdv_mock_video_1;
        public static final int sdv_mock_video_2 = R.id.sdv_mock_video_2;
        /**
         * title_view is the only title_ id.
         */
        public static final int title_view = R.id.title_view;
        /**
         * The tv_ run is the longest, with thirty-three ids from tv_bottom to tv_watch_time.
         */
        public static final int tv_bottom = R.id.tv_bottom;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_class_type = R.id.tv_class_type;
        public static final int tv_course_name = R.id.tv_course_name;
        public static final int tv_cuoti = R.id.tv_cuoti;
        public static final int tv_exam_point = R.id.tv_exam_point;
        public static final int tv_feedback = R.id.tv_feedback;
        /**
         * tv_func_tk and tv_func_video match iv_func_tk and iv_func_video above by suffix.
         */
        public static final int tv_func_tk = R.id.tv_func_tk;
        public static final int tv_func_video = R.id.tv_func_video;
        public static final int tv_item_title = R.id.tv_item_title;
        public static final int tv_jiexi = R.id.tv_jiexi;
        public static final int tv_lesson_name = R.id.tv_lesson_name;
        public static final int tv_lesson_time = R.id.tv_lesson_time;
        public static final int tv_middle = R.id.tv_middle;
        /**
         * The tv_mock_ ids fall into exam, more, name, score and video groups. The exam and video
         * groups each carry a _1 and a _2 time id.
         */
        public static final int tv_mock_exam_bt = R.id.tv_mock_exam_bt;
        public static final int tv_mock_exam_time_1 = R.id.tv_mock_exam_time_1;
        public static final int tv_mock_exam_time_2 = R.id.tv_mock_exam_time_2;
        public static final int tv_mock_exam_title = R.id.tv_mock_exam_title;
        public static final int tv_mock_more = R.id.tv_mock_more;
        public static final int tv_mock_name = R.id.tv_mock_name;
        public static final int tv_mock_score_num = R.id.tv_mock_score_num;
        public static final int tv_mock_score_tip = R.id.tv_mock_score_tip;
        /**
         * tv_mock_video_1 and tv_mock_video_2 sort before tv_mock_video_time_1 because digits come
         * before letters in ASCII.
         */
        public static final int tv_mock_video_1 = R.id.tv_mock_video_1;
        public static final int tv_mock_video_2 = R.id.tv_mock_video_2;
        public static final int tv_mock_video_time_1 = R.id.tv_mock_video_time_1;
        public static final int tv_mock_video_time_2 = R.id.tv_mock_video_time_2;
        public static final int tv_mock_video_title = R.id.tv_mock_video_title;
        public static final int tv_order_placement = R.id.tv_order_placement;
        public static final int tv_play = R.id.tv_play;
        public static final int tv_progress = R.id.tv_progress;
        public static final int tv_shoucang = R.id.tv_shoucang;
        /**
         * tv_top_item pairs by suffix with iv_top_item.
         */
        public static final int tv_top_item = R.id.tv_top_item;
        public static final int tv_watch_time = R.id.tv_watch_time;
        /**
         * Fourteen v_ ids follow the tv_ run: v_exam_click, four ending in _bg, the mock ids and
         * six v_replace_ ids.
         */
        public static final int v_exam_click = R.id.v_exam_click;
        public static final int v_homework_bg = R.id.v_homework_bg;
        public static final int v_main_course_bg = R.id.v_main_course_bg;
        public static final int v_mock_score_line = R.id.v_mock_score_line;
        public static final int v_mock_video_1 = R.id.v_mock_video_1;
        public static final int v_mock_video_2 = R.id.v_mock_video_2;
        public static final int v_other_bg = R.id.v_other_bg;
        /**
         * The six v_replace_ ids end in spelled-out words, so sorting lists them as first, five,
         * four, second, six, three. Code that needs them in numeric order must write that order
         * out itself.
         */
        public static final int v_replace_first = R.id.v_replace_first;
        public static final int v_replace_five = R.id.v_replace_five;
        public static final int v_replace_four = R.id.v_replace_four;
        public static final int v_replace_second = R.id.v_replace_second;
        public static final int v_replace_six = R.id.v_replace_six;
        public static final int v_replace_three = R.id.v_replace_three;
        /**
         * v_zx_bg sorts after the v_replace_ ids, apart from the other _bg ids.
         */
        public static final int v_zx_bg = R.id.v_zx_bg;
        /**
         * viewPager and view_indicator here repeat the IdRes entries, and viewPager_middle sits
         * between them by name.
         */
        public static final int viewPager = R.id.viewPager;
        public static final int viewPager_middle = R.id.viewPager_middle;
        public static final int view_indicator = R.id.view_indicator;
        /**
         * view_sale_lock, view_share_lock and view_top share the view_ prefix. ai_dialog_sale_lock
         * in LayoutRes carries the same sale_lock words.
         */
        public static final int view_sale_lock = R.id.view_sale_lock;
        public static final int view_share_lock = R.id.view_share_lock;
        public static final int view_top = R.id.view_top;
        public static final int wave_progress = R.id.wave_progress;
    }

    /** colors */
    public static final class ColorRes {
        /**
         * ColorRes holds nine color ids, each named with the cl_ prefix and a six-character
         * suffix. cl_F8ECD4 is the only one with capitals, so it sorts before the lower-case ones.
         */
        public static final int cl_13110f = R.color.cl_13110f;
        public static final int cl_303132 = R.color.cl_303132;
        public static final int cl_604830 = R.color.cl_604830;
        public static final int cl_666666 = R.color.cl_666666;
        public static final int cl_999999 = R.color.cl_999999;
        public static final int cl_F8ECD4 = R.color.cl_F8ECD4;
        public static final int cl_e1bb69 = R.color.cl_e1bb69;
        public static final int cl_edd5a0 = R.color.cl_edd5a0;
        /**
         * cl_ffffff ends the run because its suffix starts with the last lower-case letter used
         * here.
         */
        public static final int cl_ffffff = R.color.cl_ffffff;
    }

    /** drawables */
    public static final class DrawableRes {
        /**
         * DrawableRes opens with the two ai_schedule_ drawables. The ai_service_ drawables that
         * follow come in sets of three for courseware, living and mock.
         */
        public static final int ai_schedule_circle_progress_yellow = R.drawable.ai_schedule_circle_progress_yellow;
        public static final int ai_schedule_round_progress_gray = R.drawable.ai_schedule_round_progress_gray;
        /**
         * ai_service_agreement_end_arrow and ai_service_agreement_end_x differ only in their last
         * word.
         */
        public static final int ai_service_agreement_end_arrow = R.drawable.ai_service_agreement_end_arrow;
        public static final int ai_service_agreement_end_x = R.drawable.ai_service_agreement_end_x;
        /**
         * The three ai_service_courseware_ drawables differ only by suffix: downloaded,
         * downloading and undownload.
         */
        public static final int ai_service_courseware_downloaded = R.drawable.ai_service_courseware_downloaded;
        public static final int ai_service_courseware_downloading = R.drawable.ai_service_courseware_downloading;
        public static final int ai_service_courseware_undownload = R.drawable.ai_service_courseware_undownload;
        /**
         * ai_service_living has two suffixed siblings. The strings ai_living and
         * ai_living_not_begun in StringRes carry matching names.
         */
        public static final int ai_service_living = R.drawable.ai_service_living;
        public static final int ai_service_living_not_begun = R.drawable.ai_service_living_not_begun;
        public static final int ai_service_living_record = R.drawable.ai_service_living_record;
        /**
         * The three ai_service_mock_ drawables end in go, see_report and wait. StringRes has
         * ai_mock_see_report and ai_mock_not_see_report with the same see_report words.
         */
        public static final int ai_service_mock_go = R.drawable.ai_service_mock_go;
        public static final int ai_service_mock_see_report = R.drawable.ai_service_mock_see_report;
        public static final int ai_service_mock_wait = R.drawable.ai_service_mock_wait;
        /**
         * Six ai_shape_ drawables. ai_shape_agreement_mark has a sibling ending in _invalid, and
         * ai_shape_grey_bl_r and ai_shape_white_bl_r differ only by their colour word.
         */
        public static final int ai_shape_10dp_gray_bg = R.drawable.ai_shape_10dp_gray_bg;
        public static final int ai_shape_agreement_mark = R.drawable.ai_shape_agreement_mark;
        public static final int ai_shape_agreement_mark_invalid = R.drawable.ai_shape_agreement_mark_invalid;
        public static final int ai_shape_grey_bl_r = R.drawable.ai_shape_grey_bl_r;
        public static final int ai_shape_radius_19_ai_class_list = R.drawable.ai_shape_radius_19_ai_class_list;
        public static final int ai_shape_white_bl_r = R.drawable.ai_shape_white_bl_r;
        /**
         * Six ai_special_course_ drawables, each with a four-letter suffix and sorted by that
         * suffix.
         */
        public static final int ai_special_course_bjxx = R.drawable.ai_special_course_bjxx;
        public static final int ai_special_course_dzjc = R.drawable.ai_special_course_dzjc;
        public static final int ai_special_course_jfzx = R.drawable.ai_special_course_jfzx;
        public static final int ai_special_course_kepj = R.drawable.ai_special_course_kepj;
        public static final int ai_special_course_mkds = R.drawable.ai_special_course_mkds;
        public static final int ai_special_course_tsjy = R.drawable.ai_special_course_tsjy;
        /**
         * ai_tab_bottom_shape and its _black sibling share the tab_bottom words with the layout
         * ai_view_tab_bottom_layout.
         */
        public static final int ai_tab_bottom_shape = R.drawable.ai_tab_bottom_shape;
        public static final int ai_tab_bottom_shape_black = R.drawable.ai_tab_bottom_shape_black;
        /**
         * Five ai_v468_item_ drawables, ending with ai_v468_item_lesson_arror.
         */
        public static final int ai_v468_item_kejian_downing = R.drawable.ai_v468_item_kejian_downing;
        public static final int ai_v468_item_less_living = R.drawable.ai_v468_item_less_living;
        public static final int ai_v468_item_less_record = R.drawable.ai_v468_item_less_record;
        public static final int ai_v468_item_less_video = R.drawable.ai_v468_item_less_video;
        public static final int ai_v468_item_lesson_arror = R.drawable.ai_v468_item_lesson_arror;
        /**
         * The last drawable is the only one without the ai_ prefix, yet it is read from the same
         * R.
         */
        public static final int tc_v3_0_title_back_img_black = R.drawable.tc_v3_0_title_back_img_black;
    }

    /** strings */
    public static final class StringRes {
        /**
         * StringRes opens with eleven ai_class_ strings. Of the dropout, restudy and switchclass
         * sets, only restudy has a _pass string besides _commit and _notpass.
         */
        public static final int ai_class_communityIsNotOpen = R.string.ai_class_communityIsNotOpen;
        public static final int ai_class_dropout_commit = R.string.ai_class_dropout_commit;
        public static final int ai_class_dropout_notpass = R.string.ai_class_dropout_notpass;
        public static final int ai_class_know = R.string.ai_class_know;
        public static final int ai_class_pay = R.string.ai_class_pay;
        public static final int ai_class_reapply = R.string.ai_class_reapply;
        public static final int ai_class_restudy_commit = R.string.ai_class_restudy_commit;
        public static final int ai_class_restudy_notpass = R.string.ai_class_restudy_notpass;
        public static final int ai_class_restudy_pass = R.string.ai_class_restudy_pass;
        public static final int ai_class_switchclass_commit = R.string.ai_class_switchclass_commit;
        public static final int ai_class_switchclass_notpass = R.string.ai_class_switchclass_notpass;
        /**
         * ai_invalid matches the _invalid suffix of the drawable ai_shape_agreement_mark_invalid.
         */
        public static final int ai_invalid = R.string.ai_invalid;
        public static final int ai_living = R.string.ai_living;
        public static final int ai_living_not_begun = R.string.ai_living_not_begun;
        /**
         * Five ai_mock_ strings follow: begin, continue, exam, not_see_report and see_report.
         */
        public static final int ai_mock_begin = R.string.ai_mock_begin;
        public static final int ai_mock_continue = R.string.ai_mock_continue;
        public static final int ai_mock_exam = R.string.ai_mock_exam;
        public static final int ai_mock_not_see_report = R.string.ai_mock_not_see_report;
        public static final int ai_mock_see_report = R.string.ai_mock_see_report;
        /**
         * ai_signed is the last ai_ string.
         */
        public static final int ai_signed = R.string.ai_signed;
        /**
         * The last two strings have a different prefix from the ai_ ones but come from the same R,
         * so they are kept in name order like the rest.
         */
        public static final int ai_str_duia_d_net_error_tip = R.string.ai_str_duia_d_net_error_tip;
        public static final int str_duia_d_dialog_sure = R.string.str_duia_d_dialog_sure;
    }
}
