/*
 * Reads and writes the login screen's small persisted values: countdown time, last password and
 * phone accounts, login phone, a send-code flag and a main scheme. Every value lives in the one
 * shared preferences file named by DUIA_SHARE_COMMON under a key prefixed with "login_", so for
 * example the countdown is stored as "login_downTime". Each getter supplies its own default for a
 * missing key: -1 for the countdown, null for the account and phone strings, false for the flag
 * and an empty string for the scheme.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.util.PrefsUtils;

public class SharePreHelper {
    private static final String DUIA_SHARE_COMMON = "duia_share_common";//存储sp名称

    /**
     * Prefix added to every key so that login entries in the common file stay apart from other
     * modules' keys.
     */
    private final static String LOGIN_SP_KEY_BASE = "login_";

    public static int getDownTime(){
        // -1 means no countdown has been stored yet.
        return PrefsUtils.getInt(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "downTime", -1);
    }

    public static void setDownTime(int downTime){
        PrefsUtils.putInt(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "downTime", downTime);
    }

    public static String getPWAccount(){
        return PrefsUtils.getString(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "PWAccount", null);
    }

    public static void SetPWAccount(String name){
        PrefsUtils.putString(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "PWAccount", name);
    }
    public static String getPhoneAccount(){
        return PrefsUtils.getString(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "PhoneAccount", null);
    }
    public static void SetPhoneAccount(String name){
        PrefsUtils.putString(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "PhoneAccount", name);
    }

    public static String getLoginPhone(){
        return PrefsUtils.getString(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "LoginPhone", null);
    }
    public static void SetLoginPhone(String name){
        PrefsUtils.putString(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "LoginPhone", name);
    }

    public static void setTwoSendCode(boolean b){
        // The setter and getTwotSendCode share the key "login_firstSendCode", so they must change
        // together.
        PrefsUtils.putBoolean(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "firstSendCode", b);
    }
    public static boolean getTwotSendCode(){
        return PrefsUtils.getBoolean(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "firstSendCode", false);
    }

    public static void setMainScheme(String scheme){
        PrefsUtils.putString(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "mainScheme", scheme);
    }

    public static String getMainScheme(){
        // Unlike the account getters, a missing scheme returns "" rather than null.
        return PrefsUtils.getString(ApplicationsHelper.context(), DUIA_SHARE_COMMON, LOGIN_SP_KEY_BASE + "mainScheme", "");
    }
}
