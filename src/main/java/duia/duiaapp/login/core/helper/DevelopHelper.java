/*
 * Chooses server base addresses for the login module by environment name and caches whether the
 * app is debuggable. Each api method compares LoginConfig.api_env, case-insensitively, against
 * rdtest, test, release and local and returns the matching constant. LoginSettingHelper.initLogin
 * must set the environment before any of them run, because a null api_env would throw on the first
 * comparison. syncIsDebug fills the debug flag once, and isDebug reads it.
 */
package duia.duiaapp.login.core.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;

/**
 * <code>DevelopHelper</code>
 * 描述: 辅助开发的用途：调试
 */
public class DevelopHelper {

    /**
     * Boxed so that null can mean not yet read; stays null until syncIsDebug runs.
     */
    private static Boolean isDebug = null;
    //dev
    private static final String SHEQU_RDTEST="http://bang.api.rd.school.example/duibaApp/";
    /**
     * The rdtest branches pick these dev constants; the test, local and release groups below
     * answer the names of the same spelling.
     */
    private static final String BBS_RDTEST="http://classbbs.api.rd.school.example/";
    private static final String OLD_RDTEST="http://api.rd.school.example/";
    private static final String DUIA_RDTEST="http://ketang.api.rd.school.example/";

    //test
    private static final String SHEQU_TEST="http://bang.api.so.school.example/duibaApp/";
    private static final String BBS_TEST="http://classbbs.api.test.school.example/";
    private static final String OLD_TEST="http://api.test.school.example/";
    private static final String DUIA_TEST="http://ketang.api.test.school.example/";

    //lcoal
    private static final String SHEQU_LOCAL="http://192.168.11.5:8091/";
    private static final String BBS_LOCAL="http://192.168.11.5:8091/";
    private static final String OLD_LOCAL="http://172.16.160.175/";
    private static final String DUIA_LOCAL="";

    //release  打包释放
    private static final String SHEQU_RELEASE="http://bang.api.school.example/duibaApp/";
    private static final String BBS_RELEASE="http://classbbs.api.school.example/";
    private static final String OLD_RELEASE="http://api.school.example/";
    private static final String DUIA_RELEASE="https://ketang.api.school.example/";

    //============资源图片部分环境====================
    public static final String PIC_TEST="http://tu.so.school.example";
    /**
     * Picture hosts exist only in test and release forms; picHostURL maps all four environment
     * names onto these two.
     */
    public static final String PIC_RELEASE="http://tu.school.example";

    //消息环境
    public static final String MESSAGE_RELEASE="http://message.school.example/";
    public static final String MESSAGE_TEST="http://message.test.school.example/";

    //app支付回调
    public static final String ZFB_NOTIFY_TEST="http://pay.test.school.example/";
    public static final String ZFB_NOTIFY_RDTEST="http://pay.rd.school.example/";
    public static final String ZFB_NOTIFY_RELEASE="http://pay.school.example/";

    //二维码登录部分环境
    public static final String URL_QRCODE_LOGIN_TEST="http://sso.so.school.example/";
    /**
     * These hosts come in test, rdtest and release forms; qrHostURL and apiOld_WXPayURL choose
     * among the QR-login and WeChat-order sets by api_env.
     */
    public static final String URL_QRCODE_LOGIN_RDTEST="http://sso.rd.school.example/";
    public static final String URL_QRCODE_LOGIN_RELEASE="http://sso.school.example/";

    //微信支付部分环境
    public static final String URL_WAP_WX_ORDER_TEST="http://pay.test.school.example/wxSchoolApp/";
    public static final String URL_WAP_WX_ORDER_RDTEST="http://pay.rd.school.example/wxSchoolApp/";
    public static final String URL_WAP_WX_ORDER_RELEASE="http://pay.school.example/wxSchoolApp/";

    //wap免登陆登录
    public static final String WAP_LOGIN_FREE_TEST="http://sso.so.school.example/mobile/autoLogin";
    public static final String WAP_LOGIN_FREE_RDTEST="http://sso.rd.school.example/mobile/autoLogin";
    public static final String WAP_LOGIN_FREE_RELEASE="http://sso.school.example/mobile/autoLogin";
    //wief环境
    public static final String WAP_TEST="http://www2.so.school.example/";
    public static final String WAP_RDTEST="http://www.rd.school.example/";
    public static final String WAP_RELEASE="http://www.school.example/";

    public static boolean isDebug() {
        // Before syncIsDebug has run this answers false rather than guessing.
        return isDebug == null ? false : isDebug;
    }

    /**
     * Only the first call reads the flag; later calls keep the cached value even when given
     * another Context, so it should run early, as initLogin does.
     */
    public static void syncIsDebug(Context context) {
        // FLAG_DEBUGGABLE is the manifest's debuggable bit; masking flags with it and comparing to
        // zero gives true for a debuggable build.
        if (isDebug == null)
            isDebug = (context.getApplicationContext().getApplicationInfo() != null &&
                    (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }



    /**
     * 接口请求定义区 url域名。。
     */
    @NonNull
    public static String apiURL() {
        // An api_env outside the four names matches no branch, so the method returns this starting
        // value.
        String urlApi = "";
        // Example: api_env "TEST" passes equalsIgnoreCase("test") and yields DUIA_TEST.
        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")){
            urlApi =DUIA_RDTEST;
        }else if (LoginConfig.api_env.equalsIgnoreCase("test")){
            urlApi =DUIA_TEST;
        }else if (LoginConfig.api_env.equalsIgnoreCase("release")){
            urlApi =DUIA_RELEASE;
        }else if (LoginConfig.api_env.equalsIgnoreCase("local")) {
            urlApi=DUIA_LOCAL;
        }
        return urlApi;

    }
    /**
     * bbs域名
     */
    @NonNull
    public static String apiBBSURL() {
        // Same mapping as apiURL, using the BBS hosts.
        String urlApi = "";
        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")){
            urlApi =BBS_RDTEST;
        }else if (LoginConfig.api_env.equalsIgnoreCase("test")){
            urlApi =BBS_TEST;
        }else if (LoginConfig.api_env.equalsIgnoreCase("release")){
            urlApi =BBS_RELEASE;
        }else if (LoginConfig.api_env.equalsIgnoreCase("local")) {
            urlApi=BBS_LOCAL;
        }
        return urlApi;

    }

    /**
     * 免登陆地址
     */
    @NonNull
    public static String getWapLoginFreeUrl(String userIds, String userTokens) {
        // Returns the release auto-login address in every environment.
        String urlApi = WAP_LOGIN_FREE_RELEASE;
        return urlApi;
    }

    /**
     *  shequ
     *
     */
    @NonNull
    public static String apiSHEQUURL() {
        // Same mapping pattern, using the SHEQU hosts.
        String urlApi = "";
        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")){
            urlApi =SHEQU_RDTEST;
        }else if (LoginConfig.api_env.equalsIgnoreCase("test")){
            urlApi =SHEQU_TEST;
        }else if (LoginConfig.api_env.equalsIgnoreCase("release")){
            urlApi =SHEQU_RELEASE;
        }else if (LoginConfig.api_env.equalsIgnoreCase("local")) {
            urlApi=SHEQU_LOCAL;
        }
        return urlApi;

    }

    /**
     * 消息模块域名
     */
    @NonNull
    public static String apiMSGURL() {
        // The message host has only test and release values: rdtest, test and local all map to
        // MESSAGE_TEST.
        String urlApi = "";
        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")){
            urlApi =MESSAGE_TEST;//测试
        }else if (LoginConfig.api_env.equalsIgnoreCase("test")){
            urlApi =MESSAGE_TEST;
        }else if (LoginConfig.api_env.equalsIgnoreCase("release")){
            urlApi =MESSAGE_RELEASE;
        }else if (LoginConfig.api_env.equalsIgnoreCase("local")) {
            urlApi=MESSAGE_TEST;
        }
        return urlApi;

    }
    /**
     *  图片host域名 多个模块可能用到图片
     *
     */
    @NonNull
    public static String picHostURL() {
        // The picture host has only two values: rdtest maps to PIC_RELEASE like release, while
        // test and local map to PIC_TEST.
        String urlApi = "";
        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")){
            urlApi =PIC_RELEASE;
        }else if (LoginConfig.api_env.equalsIgnoreCase("test")){
            urlApi =PIC_TEST;
        }else if (LoginConfig.api_env.equalsIgnoreCase("release")){
            urlApi =PIC_RELEASE;
        }else if (LoginConfig.api_env.equalsIgnoreCase("local")) {
            urlApi=PIC_TEST;
        }
        return urlApi;

    }
    //老版接口
    @NonNull
    public static String apiOldURL() {
        // Same mapping pattern, using the OLD hosts.
        String urlApi = "";
        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")){
            urlApi =OLD_RDTEST;
        }else if (LoginConfig.api_env.equalsIgnoreCase("test")){
            urlApi =OLD_TEST;
        }else if (LoginConfig.api_env.equalsIgnoreCase("release")){
            urlApi =OLD_RELEASE;
        }else if (LoginConfig.api_env.equalsIgnoreCase("local")) {
            urlApi=OLD_LOCAL;
        }
        return urlApi;

    }
    /**
     * 微信支付环境
     */

    @NonNull
    public static String apiOld_WXPayURL() {
        // There is no local branch, so local, like an unknown name, returns the starting value.
        String urlApi = "";
        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")){
            urlApi =URL_WAP_WX_ORDER_RDTEST;
        }else if (LoginConfig.api_env.equalsIgnoreCase("test")){
            urlApi =URL_WAP_WX_ORDER_TEST;
        }else if (LoginConfig.api_env.equalsIgnoreCase("release")){
            urlApi =URL_WAP_WX_ORDER_RELEASE;
        }
        return urlApi;

    }
    @NonNull
    public static String qrHostURL() {
        // For local the result equals the starting value, so it matches what an unknown name
        // gives.
        String urlApi = "";
        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")){
            urlApi =URL_QRCODE_LOGIN_RDTEST;
        }else if (LoginConfig.api_env.equalsIgnoreCase("test")){
            urlApi =URL_QRCODE_LOGIN_TEST;
        }else if (LoginConfig.api_env.equalsIgnoreCase("release")){
            urlApi =URL_QRCODE_LOGIN_RELEASE;
        }else if (LoginConfig.api_env.equalsIgnoreCase("local")) {
            urlApi="";
        }
        return urlApi;

    }
    /**
     * rdtest 或 test 环境时返回 true
     */
    public static boolean testOrRelease() {
        // release, local and any other name give false.
        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")||LoginConfig.api_env.equalsIgnoreCase("test")){
            return true;
        }else {
            return false;
        }

    }

}
