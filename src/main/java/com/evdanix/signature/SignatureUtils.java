/*
 * Keeps process-wide signing state in static fields and turns request parameters into a signed
 * string. init must run first: it records the app type and version, loads or derives a device
 * token, stores it in the mac preferences, and may replace the parameter names and sign key.
 * getSignature then appends any missing appType, token, app version and platform parameters. It
 * sorts the decoded pairs by name and hashes them with the sign key through MD5.GetMD5Code.
 */
package com.evdanix.signature;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class SignatureUtils {

    private static String SIGNKEY = "YOUR_SIGN_KEY";


    private static String token = null;
    private static int appType = 0;
    private static String appVersion = "1.0.0";

    private static String KEY_TOKEN = "signtoken";
    private static String KEY_SIGN = "signature";
    private static String KEY_PLATFORM = "platform";
    private static String KEY_APP_VERSION = "appVersion";
    private static HashMap<String, String> keyMap = new HashMap<>();

    /**
     * Returns true only when it switched Wi-Fi on itself, so the caller switches it off again
     * afterwards. If Wi-Fi is already on or turning on, it changes nothing.
     */
    private static boolean tryOpenMAC(WifiManager wifiManager) {
        int state = wifiManager.getWifiState();
        if (state == WifiManager.WIFI_STATE_ENABLED
                || state == WifiManager.WIFI_STATE_ENABLING) {
            return false;
        }
        wifiManager.setWifiEnabled(true);
        return true;
    }

    private static void tryCloseMAC(WifiManager wifiManager) {
        wifiManager.setWifiEnabled(false);
    }

    private static String tryGetMAC(WifiManager wifiManager) {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null||info.getMacAddress()==null) {
            return null;

        }
        return info.getMacAddress().replaceAll(":", "").trim().toUpperCase();
    }
    private static String getMacFromDevice(Context context, int tryTimes) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        String mac = tryGetMAC(wifiManager);
        // A null result also passes this test, so the method returns null at once; only an empty
        // string leads to the retry loop below.
        if (!"".equals(mac)) {
            return mac;
        }
        boolean shutWifi = tryOpenMAC(wifiManager);
        // Sleeps 100 ms before every attempt except the first, so a tryTimes of 3 sleeps at most
        // 200 ms in total.
        for (int i = 0; i < tryTimes; i++) {
            if (i != 0)
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            mac = tryGetMAC(wifiManager);
            if (!"".equals(mac))
                break;

        }
        if (shutWifi) {
            tryCloseMAC(wifiManager);
        }
        return mac;
    }

    private static String getAppVersion(Context context) {
        String versionName = "1.0.0";
        if (context == null) return  versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Sets the sign key used by getSignature(String) before running the other init steps.
     */
    public static boolean init(Context context,int apptype,Map<String,String> customKeys,String signKey)
    {
        SIGNKEY = signKey;
        return init(context,apptype,customKeys);
    }

    /**
     * arg中的参数没有时将给出默认值。
     * @param customKeys 可包含KEY_TOKEN、KEY_SIGN、KEY_PLATFORM、KEY_APP_VERSION对应的参数名
     */
    public static boolean init(Context context,int apptype,Map<String,String> customKeys)
    {
        if (customKeys!=null)
        {
            // The map is looked up with the literal names KEY_TOKEN, KEY_SIGN, KEY_PLATFORM and
            // KEY_APP_VERSION, and a missing or null entry keeps the current parameter name.
            if (customKeys.get("KEY_TOKEN")!=null)
            {
                KEY_TOKEN = customKeys.get("KEY_TOKEN");
            }
            if (customKeys.get("KEY_SIGN")!=null)
            {
                KEY_SIGN = customKeys.get("KEY_SIGN");
            }
            if (customKeys.get("KEY_PLATFORM")!=null)
            {
                KEY_PLATFORM = customKeys.get("KEY_PLATFORM");
            }
            if (customKeys.get("KEY_APP_VERSION")!=null)
            {
                KEY_APP_VERSION = customKeys.get("KEY_APP_VERSION");
            }
        }

        return init(context,apptype);
    }

    public static boolean init(Context context,int apptype){

        appType = apptype;


        String ver = getAppVersion(context);
        if (ver != null && !ver.equals(""))
            appVersion = ver;

        SharedPreferences prefs = context
                .getSharedPreferences("mac", Context.MODE_MULTI_PROCESS);
        // A stored token is reused across launches. The empty string and the value 020000000000
        // both count as absent and trigger a new lookup.
        String deviceToken = prefs.getString("token", "");
        if (deviceToken.equals("") || deviceToken.equals("020000000000")) {

            // The fallback order is the Wi-Fi MAC below API 23 or MacUtils.getMac from API 23 on,
            // then the telephony device id, then the text tokenNotfound. The token written back is
            // therefore never empty.
            if (android.os.Build.VERSION.SDK_INT < 23) {
                deviceToken = getMacFromDevice(context, 3);
            } else {
                deviceToken = MacUtils.getMac();
            }

            if (deviceToken == null || deviceToken.equals("")) {
                try {
                    // getDeviceId throws SecurityException when the app lacks the required
                    // permission; the exception is caught here and the next fallback applies.
                    deviceToken = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }

            if (deviceToken == null || deviceToken.equals("")) {
                deviceToken = "tokenNotfound";
            }
            prefs.edit().putString("token", deviceToken)
                    .commit();
        }

        token = deviceToken;

        return token!=null&&!token.equals("");
    }

    private static String getToken() throws SignatureNotInitException {

        // getSignature calls this whenever it adds a token, so signing before init throws
        // SignatureNotInitException.
        if (token==null||token.equals(""))
        {
            throw new SignatureNotInitException("Signature not init in application");
        }
        return token;
    }

    public static class Param
    {
        private String key;
        private String value;
        public Param(String key,String value)
        {
            this.key=key;
            this.value=value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static String getSignature(String str) throws UnsupportedEncodingException
    {
        return getSignature(str,null,SIGNKEY);
    }

    /**
     * 返回原始参数加上appType、token、appVersion、platform和签名参数后的字符串。
     * 1.参数中没有appType、token、appVersion、platform时依次添加。
     * 2.对参数进行url解码后按参数名升序排列出参数列表。
     * 3.参数列表拼接签名用的key后生成md5，作为签名参数追加到结果中。
     * @param str 原始参数
     * @param customKeys 自定义参数名，为空时使用默认参数名
     * @param signKey 签名用的key
     */
    public static String getSignature(String str,HashMap<String,String> customKeys,String signKey) throws UnsupportedEncodingException {

        String token_key=KEY_TOKEN;
        String sign_key=KEY_SIGN;
        String platform_key=KEY_PLATFORM;
        String app_version_key = KEY_APP_VERSION;
        // Custom names apply to this call only and leave the static names unchanged.
        if (customKeys!=null) {
            if (customKeys.get("KEY_TOKEN")!=null)
            {
                token_key = customKeys.get("KEY_TOKEN");
            }
            if (customKeys.get("KEY_SIGN")!=null)
            {
                sign_key = customKeys.get("KEY_SIGN");
            }
            if (customKeys.get("KEY_PLATFORM")!=null)
            {
                platform_key = customKeys.get("KEY_PLATFORM");
            }
            if (customKeys.get("KEY_APP_VERSION")!=null)
            {
                app_version_key = customKeys.get("KEY_APP_VERSION");
            }
        }
        StringBuffer sb=new StringBuffer();


        // Non-empty input gets only the missing parameters appended. Each test is a substring
        // search over the whole string, so a name or value that merely contains appType or a key
        // name counts as present.
        if (str!=null&&!str.equals(""))//有参数
        {
            //没包含应用类型时，添加应用类型。
            if (!str.contains("appType"))//请求参数没包含appType参数
            {
                str+="&"+"appType"+"="+appType;
            }
            //没包含token时添加token参数
            if (!str.contains(token_key))//请求参数没包含token参数
            {
                str+="&"+token_key+"="+getToken();
            }
            if (!str.contains(app_version_key))
            {
                str += "&" + app_version_key + "=" + appVersion;
            }
            //没包含platform时添加platform参数
            if (!str.contains(platform_key))
            {
                str+="&"+platform_key+"="+"1";
            }
        }
        else//空参数时
        {
            // Null or empty input yields exactly the four default parameters, with platform fixed
            // at 1.
            str = "appType" + "=" + appType;
            str += "&" + token_key + "=" + getToken();
            str += "&" + app_version_key + "=" + appVersion;
            str += "&" + platform_key + "=1";
        }

        // Only the hashed copy is URL-decoded and sorted; the returned string keeps the caller's
        // encoding and order.
        String[] querys = URLDecoder.decode(str,"UTF-8").split("&");

        java.util.ArrayList<Param> encode_num=new java.util.ArrayList<>();

        if (querys!=null&&querys.length> 0) {
            for (String q:querys) {
                // The limit of 2 keeps any later equals signs in the value, so a=b=c gives key a
                // and value b=c. Pieces with no equals sign are left out of the hash but stay in
                // the returned string.
                String[] l=q.split("=",2);//忽略没有=的参数
                if (l.length==2) {
                    encode_num.add(new Param(l[0],l[1]));
                }
            }
        }
        // Example with the default names, appType 0, token T and version 1.0.0. The input b=2&a=1
        // grows to b=2&a=1&appType=0&signtoken=T&appVersion=1.0.0&platform=1. The text hashed is
        // a=1&appType=0&appVersion=1.0.0&b=2&platform=1&signtoken=T followed by the sign key. The
        // result is the grown string plus &signature= and that hash.
        if (encode_num.size()>0) {
            //按参数名升序排列
            Collections.sort(encode_num, new Comparator<Param>() {
                @Override
                public int compare(Param lhs, Param rhs) {
                    // String.compareTo orders by character code, so upper case sorts before lower
                    // case and appType sorts before appVersion.
                    return lhs.getKey().compareTo(rhs.getKey());
                }
            });

            for (Param en:encode_num) {
                sb.append(en.getKey()).append("=").append(en.getValue()).append("&");
            }
            // Drops the trailing ampersand left by the loop.
            sb.deleteCharAt(sb.length()-1);
        }
        //最后拼接的字符串为参数列表加签名用的key构成。

        return str+"&"+sign_key+"="+MD5.GetMD5Code(sb.append(signKey).toString());
    }
}
