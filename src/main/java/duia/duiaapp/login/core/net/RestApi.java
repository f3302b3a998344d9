/*
 * Holds endpoint path strings, which as interface fields are implicitly public static final,
 * grouped under feature headings. When used as a Retrofit path, a value without a leading slash is
 * resolved against the base URL's path. A value starting with "/", such as UPDATE_USER_PASSWORD,
 * GET_STUDENT and UPLOAD_HEADPIC, replaces that path and keeps only the host.
 */
package duia.duiaapp.login.core.net;

public interface RestApi {



    /** 登录相关接口 */
    String PASSWORD_LOGIN = "users/login";              // 用户名登录
    String OTHER_LOGIN = "users/otherLogin";// 第三方登录
    String GET_USERVIP = "users/getUserVip";            // 获取当前用户Vip状态
    String GET_SKUMENU = "common/menu";                 // 获取open和qdb的菜单
    String GET_SKU_INFO = "common/basicInformation";    // 获取运营配置信息
    String USERS_REGIST = "users/regist";               //用户注册


    /** 动态(帖子)相关接口 */
    String GET_COLLECT_LIST = "getCollectList";         // 获取当前用户收藏的动态列表
    String GET_MYTOPIC_LIST = "getMyTopicList";         // 获取用户的“动态(帖子)”列表
    /**
     * Because of the leading slash, a base of host/api/ yields host/users/updateUserPassWord
     * rather than host/api/users/updateUserPassWord.
     */
    String UPDATE_USER_PASSWORD = "/users/updateUserPassWord";  // 修改密码
    String UPDATE_USER_NAME = "users/updateUserName";   //修改用户名
    String LOGIN_OUT="users/loginOut";                  //用户退出登录
    String BIND_PHONE="users/bindPhone";                //用户绑定手机号
    String FORGET_USER_PW="users/forgetUserPassWord";   //忘记用户密码
    String SINGLE_KEEP_STATUS="users/singleKeepStatus"; // 单点保持状态
    String CHANGE_LOGIN="users/changeLogin";//用户更改登录账号

    String MSG_LOGIN="users/msgLogin";//手机验证码登录

    String CHECK_NICK="users/checkUserName";//昵称检测

    String QRCODELOGIN="thr/qr-sc";//二维码扫码登录

    String QRCODELOGINCONFIRM="thr/qr-c-l";//确认登录
    String QRCODELOGINCANCEL="thr/qr-c-cl";//取消登录

    /** 验证码相关接口 */
    String CHECK_VCODE="phone/checkVerifyCode"; // 验证码接口
    String SENDVERIFYCODE = "phone/sendVerifyCode";     // 获取短信验证码

    /** 用户个人信息及相关接口 */
    String UPLOAD_HEADPIC = "/users/uploadHeadPic";     // 上传修改头像接口

    /**
     *获取展示小红点接口
     */
    String ISSHOWRED="order/isShow";


    /**
     * 线上班直播
     */
    String GET_RECENT_OPENCLASSES = "live/findRecent";          //最新
    String GET_TODAY_OPENCLASSES = "live/findToday";            //今天
    String GET_OPENCLASSES_NUM = "live/getSubscribeNum";        //订阅数量

    /**
     * 线下班
     */
    String GET_STUDENT = "/classes/getStudent";          //获取学员信息

    /**
     * 个人中心
     */
    String GET_KJBREPLAYME_COUNT = "getKJBReplayMeCount ";              //获取@我评论的数量


    /**
     * 首页资讯
     */
    String GET_HOME_THEME = "common/getAppAtmosphere";           //首页主题
    String GET_HOME_VIDEO = "video/getCourseList";          //首页直播课
    String GET_HOME_RECOMMENDCOURSE = "video/getRecommendCourseList";          //首页推荐直播课
    /**
     * 推送消息
     */
    String GET_JPUSH_MESSAGE = "appMsg/getMsgBySkuIdAndAppType";              //获取推送消息
    String GET_BANNERS = "appMsg/getBanners";              //banner图

    String GETBBSCOUNT="duiaBbs/count/c-trc";//个人中心提问回答数量
}
