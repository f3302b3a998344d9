/*
 * Gathers the login module's resource ids from R into nested holders grouped by resource kind,
 * each field taking the R value of the same name. Inside every holder the fields run in name
 * order, capitals before lower case, which makes a missing or doubled entry easy to spot when
 * adding one.
 */
package duia.duiaapp.login;

/**
 * 登录模块资源 id 的持有类，各 id 取自 R。
 */
public final class LoginResource {

    /** 颜色 */
    public static final class Color2 {
        /**
         * These are colour resource ids, not colour values: resolve them through Context or
         * Resources first. setTextColor(int) expects a colour value, so passing one of these ids
         * there gives a wrong colour instead of an error.
         */
        public static final int cl_00000000 = R.color.cl_00000000;
        public static final int cl_333333 = R.color.cl_333333;
        public static final int cl_47c88a = R.color.cl_47c88a;
        public static final int cl_999999 = R.color.cl_999999;
        public static final int cl_ffffff = R.color.cl_ffffff;
        public static final int white = R.color.white;
    }

    /** 图片 */
    public static final class Drawable2 {
        /**
         * Drawable ids for setImageResource, setBackgroundResource or a getDrawable lookup, which
         * turn the id into the image.
         */
        public static final int duiaapp_wode_empty_user_pic = R.drawable.duiaapp_wode_empty_user_pic;
        public static final int login_clear_edit = R.drawable.login_clear_edit;
        public static final int shape_login_corner = R.drawable.shape_login_corner;
        public static final int shape_login_corner_point = R.drawable.shape_login_corner_point;
        public static final int v3_0_login_icon_eye_normal = R.drawable.v3_0_login_icon_eye_normal;
        public static final int v3_0_login_icon_eye_pressed = R.drawable.v3_0_login_icon_eye_pressed;
        public static final int v3_0_login_icon_head = R.drawable.v3_0_login_icon_head;
        /**
         * This and the next entry come from R.mipmap, not R.drawable, even though they sit in
         * Drawable2; mipmap ids load through the same drawable calls.
         */
        public static final int v3_0_title_back_img_black = R.mipmap.v3_0_title_back_img_black;
        public static final int v3_0_title_back_img_white = R.mipmap.v3_0_title_back_img_white;
    }

    /** 样式 */
    public static final class DuiaLoginStyleRes {
        /**
         * A style resource id, for use wherever an API takes a theme or style id.
         */
        public static final int UIKit_Dialog_Fixed = R.style.UIKit_Dialog_Fixed;
    }

    /** 控件 id */
    public static final class Id {
        /**
         * R.id is one namespace for the whole app, so a name here may be used by several layouts
         * and maps to the same int in all of them. findViewById searches only below the view it is
         * called on and returns null when nothing there carries the id.
         */
        public static final int act_auth_inputphone = R.id.act_auth_inputphone;
        public static final int act_auth_nick = R.id.act_auth_nick;
        public static final int act_bindnick_inputnick = R.id.act_bindnick_inputnick;
        public static final int act_bindphone_inputphone = R.id.act_bindphone_inputphone;
        public static final int act_bindvcode_inputvcode = R.id.act_bindvcode_inputvcode;
        public static final int act_edit_user_password_new = R.id.act_edit_user_password_new;
        public static final int act_edit_user_password_old = R.id.act_edit_user_password_old;
        public static final int act_edit_user_password_reword = R.id.act_edit_user_password_reword;
        public static final int act_edit_user_username_et = R.id.act_edit_user_username_et;
        public static final int act_pwlogin_inputacount = R.id.act_pwlogin_inputacount;
        public static final int act_pwlogin_inputpw = R.id.act_pwlogin_inputpw;
        public static final int act_registersetnick_inputnick = R.id.act_registersetnick_inputnick;
        public static final int act_registersetpw_inputpw = R.id.act_registersetpw_inputpw;
        public static final int act_user_center_photo = R.id.act_user_center_photo;
        public static final int act_user_center_username = R.id.act_user_center_username;
        public static final int act_user_info_password_edit = R.id.act_user_info_password_edit;
        public static final int act_vcodelogin_inputvcode = R.id.act_vcodelogin_inputvcode;
        public static final int act_verifycode_inputvcode = R.id.act_verifycode_inputvcode;
        public static final int cb_login_agreement = R.id.cb_login_agreement;
        public static final int changenick_title = R.id.changenick_title;
        public static final int changepw_title = R.id.changepw_title;
        public static final int fiview_auth = R.id.fiview_auth;
        public static final int fiview_bindphone = R.id.fiview_bindphone;
        public static final int fiview_login = R.id.fiview_login;
        public static final int fl_auth_loading = R.id.fl_auth_loading;
        public static final int fl_bindnick_loading = R.id.fl_bindnick_loading;
        public static final int fl_bindphone_loading = R.id.fl_bindphone_loading;
        public static final int fl_bindvcode_loading = R.id.fl_bindvcode_loading;
        public static final int fl_pw_loading = R.id.fl_pw_loading;
        public static final int fl_registercode_loading = R.id.fl_registercode_loading;
        public static final int fl_registersetnick_loading = R.id.fl_registersetnick_loading;
        public static final int fl_registersetpw_loading = R.id.fl_registersetpw_loading;
        public static final int fl_status_verify = R.id.fl_status_verify;
        public static final int fl_verifycode_loading = R.id.fl_verifycode_loading;
        public static final int frame_layout_empty = R.id.frame_layout_empty;
        public static final int frame_layout_error = R.id.frame_layout_error;
        public static final int image_icon = R.id.image_icon;
        public static final int iv_bindnick_nick = R.id.iv_bindnick_nick;
        public static final int iv_bindphone_title = R.id.iv_bindphone_title;
        public static final int iv_bindphone_w = R.id.iv_bindphone_w;
        public static final int iv_bindvcode_title = R.id.iv_bindvcode_title;
        public static final int iv_login_qq = R.id.iv_login_qq;
        public static final int iv_login_toseepw = R.id.iv_login_toseepw;
        public static final int iv_login_wx = R.id.iv_login_wx;
        public static final int iv_toast = R.id.iv_toast;
        public static final int ll_login_agreement = R.id.ll_login_agreement;
        public static final int login_frame_layout_progress = R.id.login_frame_layout_progress;
        public static final int rl_back = R.id.rl_back;
        public static final int rl_content = R.id.rl_content;
        public static final int rl_content_layout = R.id.rl_content_layout;
        public static final int rl_pwlogin_other = R.id.rl_pwlogin_other;
        public static final int rl_userinfo_bg = R.id.rl_userinfo_bg;
        public static final int sanfanfzh = R.id.sanfanfzh;
        public static final int sanfangimg = R.id.sanfangimg;
        public static final int text_content = R.id.text_content;
        public static final int text_title = R.id.text_title;
        public static final int titleview = R.id.titleview;
        public static final int titleview_right_img = R.id.titleview_right_img;
        public static final int titleview_right_tv = R.id.titleview_right_tv;
        /**
         * The three ids ending in 1 to 3 are separate ids, each needing its own findViewById; the
         * same holds for the hint ids below.
         */
        public static final int tv_auth_nick_name1 = R.id.tv_auth_nick_name1;
        public static final int tv_auth_nick_name2 = R.id.tv_auth_nick_name2;
        public static final int tv_auth_nick_name3 = R.id.tv_auth_nick_name3;
        public static final int tv_auth_repeat_hind = R.id.tv_auth_repeat_hind;
        public static final int tv_auth_vcodeobtain = R.id.tv_auth_vcodeobtain;
        public static final int tv_bindnick_finish = R.id.tv_bindnick_finish;
        public static final int tv_bindphone_vcodeobtain = R.id.tv_bindphone_vcodeobtain;
        public static final int tv_bindvcode_next = R.id.tv_bindvcode_next;
        public static final int tv_bindvcode_showp = R.id.tv_bindvcode_showp;
        public static final int tv_bindvcode_vcodeobtain = R.id.tv_bindvcode_vcodeobtain;
        public static final int tv_jpush_zx = R.id.tv_jpush_zx;
        public static final int tv_login_pwlogin_login = R.id.tv_login_pwlogin_login;
        public static final int tv_login_repetition_hint = R.id.tv_login_repetition_hint;
        public static final int tv_login_repetition_hint1 = R.id.tv_login_repetition_hint1;
        public static final int tv_login_repetition_hint2 = R.id.tv_login_repetition_hint2;
        public static final int tv_login_repetition_hint3 = R.id.tv_login_repetition_hint3;
        public static final int tv_login_status_verify = R.id.tv_login_status_verify;
        public static final int tv_msgsend = R.id.tv_msgsend;
        public static final int tv_pwlogin_forgetpw = R.id.tv_pwlogin_forgetpw;
        public static final int tv_pwlogin_phoneregister = R.id.tv_pwlogin_phoneregister;
        public static final int tv_registersetnick_finish = R.id.tv_registersetnick_finish;
        public static final int tv_registersetpw_next = R.id.tv_registersetpw_next;
        public static final int tv_registersetpw_showp = R.id.tv_registersetpw_showp;
        public static final int tv_registervcode_next = R.id.tv_registervcode_next;
        public static final int tv_registervcode_showp = R.id.tv_registervcode_showp;
        public static final int tv_registervcode_title = R.id.tv_registervcode_title;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_title_right = R.id.tv_title_right;
        public static final int tv_toast = R.id.tv_toast;
        public static final int tv_vcodelogin_vcodeobtain = R.id.tv_vcodelogin_vcodeobtain;
        public static final int tv_verifycode_login = R.id.tv_verifycode_login;
        public static final int tv_verifycode_phone = R.id.tv_verifycode_phone;
        public static final int tv_verifycode_vcodeobtain = R.id.tv_verifycode_vcodeobtain;
        public static final int tv_voicesend = R.id.tv_voicesend;
        public static final int user_affair = R.id.user_affair;
        public static final int user_info_username = R.id.user_info_username;
        public static final int user_info_view_username_nickname = R.id.user_info_view_username_nickname;
        public static final int user_infor_edit_user_name = R.id.user_infor_edit_user_name;
        public static final int userinfo_title = R.id.userinfo_title;
        public static final int view_camero = R.id.view_camero;
        public static final int view_cancel = R.id.view_cancel;
        public static final int view_picture = R.id.view_picture;
        public static final int viewpager_auth = R.id.viewpager_auth;
        public static final int viewpager_bindphone = R.id.viewpager_bindphone;
        public static final int viewpager_login = R.id.viewpager_login;
    }

    /** 布局 */
    public static final class LayoutRes {
        /**
         * Layout ids for setContentView or LayoutInflater.inflate; inflating one yields a new view
         * tree on each call.
         */
        public static final int activity_change_nick = R.layout.activity_change_nick;
        public static final int activity_change_pw = R.layout.activity_change_pw;
        public static final int activity_login_auth = R.layout.activity_login_auth;
        public static final int activity_login_bindphone = R.layout.activity_login_bindphone;
        public static final int activity_login_identityverify = R.layout.activity_login_identityverify;
        public static final int activity_login_login = R.layout.activity_login_login;
        public static final int activity_login_verifycode = R.layout.activity_login_verifycode;
        public static final int activity_normal_webview = R.layout.activity_normal_webview;
        public static final int activity_user_info = R.layout.activity_user_info;
        public static final int dialog_login_progress = R.layout.dialog_login_progress;
        public static final int dialog_login_sendcode = R.layout.dialog_login_sendcode;
        public static final int duiaapp_view_edit_user_photo = R.layout.duiaapp_view_edit_user_photo;
        public static final int fragment_login_authphone = R.layout.fragment_login_authphone;
        public static final int fragment_login_bindphone = R.layout.fragment_login_bindphone;
        public static final int fragment_login_bindsetnick = R.layout.fragment_login_bindsetnick;
        public static final int fragment_login_bindvcode = R.layout.fragment_login_bindvcode;
        public static final int fragment_login_pwlogin = R.layout.fragment_login_pwlogin;
        public static final int fragment_login_registersetnick = R.layout.fragment_login_registersetnick;
        public static final int fragment_login_registersetpw = R.layout.fragment_login_registersetpw;
        public static final int fragment_login_registervcode = R.layout.fragment_login_registervcode;
        public static final int login_loading = R.layout.login_loading;
        public static final int progress_frame_layout_empty_view = R.layout.progress_frame_layout_empty_view;
        public static final int progress_frame_layout_error_view = R.layout.progress_frame_layout_error_view;
        public static final int toast_center_message = R.layout.toast_center_message;
        public static final int view_login_tabtop = R.layout.view_login_tabtop;
    }

    /** 文字 */
    public static final class StringRes {
        /**
         * String resource ids, not text: Context.getString or setText(int) turn them into text.
         * Concatenating one into a String gives its number instead.
         */
        public static final int net_error_tip = R.string.net_error_tip;
        public static final int share_picurl = R.string.share_picurl;
        public static final int str_duia_d_erroinfo = R.string.str_duia_d_erroinfo;
        public static final int str_duia_d_erronlength = R.string.str_duia_d_erronlength;
        public static final int str_duia_d_errophone = R.string.str_duia_d_errophone;
        public static final int str_duia_d_net_error_tip = R.string.str_duia_d_net_error_tip;
        public static final int str_duia_d_nickerron = R.string.str_duia_d_nickerron;
        public static final int str_login_e_bindphone = R.string.str_login_e_bindphone;
        public static final int str_login_e_code = R.string.str_login_e_code;
        public static final int str_login_e_findpw = R.string.str_login_e_findpw;
        public static final int str_login_e_setnick = R.string.str_login_e_setnick;
        public static final int str_login_e_setpw = R.string.str_login_e_setpw;
        public static final int str_login_e_showphone = R.string.str_login_e_showphone;
        public static final int str_login_e_useraffair = R.string.str_login_e_useraffair;
        public static final int toast_d_inputcode_error = R.string.toast_d_inputcode_error;
        public static final int toast_d_login_nickerror = R.string.toast_d_login_nickerror;
        public static final int toast_d_login_nonetwork = R.string.toast_d_login_nonetwork;
        public static final int toast_d_login_success = R.string.toast_d_login_success;
        public static final int toast_d_setnewpwsuccess = R.string.toast_d_setnewpwsuccess;
        public static final int toast_d_sucessToObtainVCode = R.string.toast_d_sucessToObtainVCode;
        public static final int toast_d_sucessVoiceCode = R.string.toast_d_sucessVoiceCode;
    }

    /** 自定义属性 */
    public static final class Styleable {
        /**
         * The attribute array handed to obtainStyledAttributes. The field refers to the same array
         * object as R.styleable.ProgressActivity, not a copy, so writing into it also changes what
         * R holds.
         */
        public static final int[] ProgressActivity = R.styleable.ProgressActivity;
        /**
         * Each ProgressActivity_ constant is an index into the TypedArray read with the
         * ProgressActivity array above, not a resource id. It is only meaningful together with
         * that array.
         */
        public static final int ProgressActivity_emptyBackgroundColor = R.styleable.ProgressActivity_emptyBackgroundColor;
        public static final int ProgressActivity_emptyContentTextColor = R.styleable.ProgressActivity_emptyContentTextColor;
        public static final int ProgressActivity_emptyContentTextSize = R.styleable.ProgressActivity_emptyContentTextSize;
        public static final int ProgressActivity_emptyImageHeight = R.styleable.ProgressActivity_emptyImageHeight;
        public static final int ProgressActivity_emptyImageWidth = R.styleable.ProgressActivity_emptyImageWidth;
        public static final int ProgressActivity_emptyTitleTextColor = R.styleable.ProgressActivity_emptyTitleTextColor;
        public static final int ProgressActivity_emptyTitleTextSize = R.styleable.ProgressActivity_emptyTitleTextSize;
        public static final int ProgressActivity_errorBackgroundColor = R.styleable.ProgressActivity_errorBackgroundColor;
        public static final int ProgressActivity_errorContentTextColor = R.styleable.ProgressActivity_errorContentTextColor;
        public static final int ProgressActivity_errorContentTextSize = R.styleable.ProgressActivity_errorContentTextSize;
        public static final int ProgressActivity_errorImageHeight = R.styleable.ProgressActivity_errorImageHeight;
        public static final int ProgressActivity_errorImageWidth = R.styleable.ProgressActivity_errorImageWidth;
        public static final int ProgressActivity_errorTitleTextColor = R.styleable.ProgressActivity_errorTitleTextColor;
        public static final int ProgressActivity_errorTitleTextSize = R.styleable.ProgressActivity_errorTitleTextSize;
        public static final int ProgressActivity_loadingBackgroundColor = R.styleable.ProgressActivity_loadingBackgroundColor;
        /**
         * The same pattern as ProgressActivity: pass this array to obtainStyledAttributes, then
         * use the TitleView_ constants below as indices into the TypedArray it returns.
         */
        public static final int[] TitleView = R.styleable.TitleView;
        public static final int TitleView_LeftMarginleft = R.styleable.TitleView_LeftMarginleft;
        public static final int TitleView_RightMarginright = R.styleable.TitleView_RightMarginright;
        public static final int TitleView_bgColor = R.styleable.TitleView_bgColor;
        public static final int TitleView_ivLeftImg = R.styleable.TitleView_ivLeftImg;
        public static final int TitleView_ivLeftImgHeight = R.styleable.TitleView_ivLeftImgHeight;
        public static final int TitleView_ivLeftImgWidth = R.styleable.TitleView_ivLeftImgWidth;
        public static final int TitleView_ivLeftTopImg = R.styleable.TitleView_ivLeftTopImg;
        public static final int TitleView_ivLeftTopImgHeight = R.styleable.TitleView_ivLeftTopImgHeight;
        public static final int TitleView_ivLeftTopImgWidth = R.styleable.TitleView_ivLeftTopImgWidth;
        public static final int TitleView_ivRightImg = R.styleable.TitleView_ivRightImg;
        public static final int TitleView_ivRightImgHeight = R.styleable.TitleView_ivRightImgHeight;
        public static final int TitleView_ivRightImgWidth = R.styleable.TitleView_ivRightImgWidth;
        public static final int TitleView_ivRightTopImg = R.styleable.TitleView_ivRightTopImg;
        public static final int TitleView_ivRightTopImgHeight = R.styleable.TitleView_ivRightTopImgHeight;
        public static final int TitleView_ivRightTopImgWidth = R.styleable.TitleView_ivRightTopImgWidth;
        public static final int TitleView_llLeftMarginleft = R.styleable.TitleView_llLeftMarginleft;
        public static final int TitleView_llRightMarginright = R.styleable.TitleView_llRightMarginright;
        public static final int TitleView_tvLeftBottomColor = R.styleable.TitleView_tvLeftBottomColor;
        public static final int TitleView_tvLeftBottomSize = R.styleable.TitleView_tvLeftBottomSize;
        public static final int TitleView_tvLeftBottomStr = R.styleable.TitleView_tvLeftBottomStr;
        public static final int TitleView_tvMiddleColor = R.styleable.TitleView_tvMiddleColor;
        public static final int TitleView_tvMiddleSize = R.styleable.TitleView_tvMiddleSize;
        public static final int TitleView_tvMiddleStr = R.styleable.TitleView_tvMiddleStr;
        public static final int TitleView_tvRightBottomColor = R.styleable.TitleView_tvRightBottomColor;
        public static final int TitleView_tvRightBottomSize = R.styleable.TitleView_tvRightBottomSize;
        public static final int TitleView_tvRightBottomStr = R.styleable.TitleView_tvRightBottomStr;
        public static final int TitleView_tvRightColor = R.styleable.TitleView_tvRightColor;
        public static final int TitleView_tvRightSize = R.styleable.TitleView_tvRightSize;
        public static final int TitleView_tvRightStr = R.styleable.TitleView_tvRightStr;
    }
}
