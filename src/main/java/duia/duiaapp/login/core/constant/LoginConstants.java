/*
 * Gathers the login module's broadcast keys, verification-code channel and purpose codes, result
 * codes, third-party login extras and analytics labels; LOGINAPPTYPE is the one mutable value, and
 * LoginSettingHelper.initLogin writes it.
 */
package duia.duiaapp.login.core.constant;

public class LoginConstants {
    public final static String RECEIVER_ACTION = "com.evdanix.duiaapp.login";
    public final static String RECEIVER_TYPE = "type";
    public final static String BUNDLENAME = "scheme";

    public static final String LOGIN = "login模块";
    public static final String LOGINTYPE = "111";

    public static final int ISVIP = 1;
    public static final int SEND_VERIFY_CODE_MSG = 1;
    public static final int SEND_VERIFY_CODE_VOICE = 2;

    /**
     * Purpose codes for a voice verification code; the numbering differs from againSendCode, where
     * 1 means password retrieval rather than authentication, so a value must be read with the
     * interface it came from.
     */
    public interface sendVoiceCode {
        int AUTH_SEND_VOICE_CODE = 1;// 认证时发送
        int BIND_SEND_VOICE_CODE = 2;// 绑定时发送
        int REGISTER_SEND_VOICE_CODE = 3;// 注册时发送
        int RETRIEVE_SEND_VOICE_CODE = 4;// 找回密码时发送
        int IDENTITY_VERIFY = 5;         //  手机号验证判断
    }
    /**
     * Purpose codes for sending a code again; only IDENTITY_VERIFY means the same thing at the
     * same value, 5, in both interfaces.
     */
    public interface againSendCode {
        int RETRIEVE_PW = 1;//验证码发送（找回密码时发送）
        int REGISTER_PHONE = 2;//验证码发送（手机号注册时发送）
        int BIND_PHONE = 3;//验证码发送（旧手机号发送）
        int AUTH_PHONE = 4;// 验证码发送（新手机号发送）
        int IDENTITY_VERIFY = 5;         //  手机号验证判断
    }

    /**
     * Negative values, so they cannot collide with the positive codes 1 to 11 defined in this
     * class.
     */
    public static final int ALREADY_REGISTER = -5;
    public static final int CHANGELOGIN = -4;
    public static final int NO_REGISTER = -6;

    //第三方登录后的key
    public static final String THIRD_KEY = "third_key";
    //第三方登录后的type
    public static final String THIRD_KEYTYPE = "third_keytype";
    //第三方登陆后的第三方Url
    public static final String THIRD_URL = "third_url";
    //第三方登录之后昵称
    public static final String THIRD_NICK_NAME = "third_nick_name";

    /**
     * Same values as SEND_VERIFY_CODE_MSG and SEND_VERIFY_CODE_VOICE, 1 for SMS and 2 for voice.
     */
    public static final int MSG_SEND = 1;//短信
    public static final int VOICE_SEND = 2;//语音

    public static final int LOGIN_NOREGISTER2_REGISTER = 11;
    public static final int LOGIN_SENDCODE = 6;
    //第三方登录
    public static final int THIRD_LOGIN = 8;
    public static final int SET_NICK_MIN = 0;
    public static final String IS_NEED_THREE = "is_need_three";
    //第三方登录
    public static final String THIRD_LOGIN_NAME = "thirdlogin";
    //注册发送验证码
    public static final int REGISTER_SEDNCODE = 1;

    /*验证码登录页面*/
    public static final String TONGJI_CODELOGIN_SUCCESS = "验证码登录成功";
    public static final String TONGJI_CODELOGIN_ERROR = "验证码登录失败";

    /*密码登录页面*/
    public static final String TONGJI_PWLOGIN_SUCCESS = "密码登录成功";
    public static final String TONGJI_PWLOGIN_ERROR = "密码登录失败";

    /*手机号注册页面*/
    public static final String TONGJI_PHONEREGISTER_SUCCESS = "手机号注册成功";
    public static final String TONGJI_PHONEREGISTER_ERROR = "手机号注册失败";

    /*第三方注册页面*/
    public static final String TONGJI_THIRDREGISTER_SUCCESS = "第三方注册成功";
    public static final String TONGJI_THIRDREGISTER_ERROR = "第三方注册失败";

    /*单点登录中的验证码登录页面*/
    public static final String TONGJI_SINGLEPOINT_SUCCESS = "验证码登录成功";
    public static final String TONGJI_SINGLEPOINT_ERROR = "验证码登录失败";
    //login模块apptyoe
    public static int LOGINAPPTYPE;

    /**
     * Returns zero until initLogin passes its loginType to setLOGINAPPTYPE, because static ints
     * default to zero.
     */
    public static int getLOGINAPPTYPE() {
        return LOGINAPPTYPE;
    }

    public static void setLOGINAPPTYPE(int LOGINAPPTYPE) {
        LoginConstants.LOGINAPPTYPE = LOGINAPPTYPE;
    }
}
