/*
 * Lazily creates one shared configuration object and reads appType from the host application's
 * manifest meta-data once, in the constructor. Its public fields can be changed by any caller, and
 * every later getInstance sees the change.
 */
package pay.clientZfb.paypost.creater;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evdanix.tool_core.helper.AppContext;

/**
 * 支付模块的配置：接口环境、微信支付的 appId 和宿主的应用类型（清单里 application 的 meta-data "appType"）。
 */
public class PayCreater {
    private static volatile PayCreater instance;

    /** rdtest、test、release 或 local */
    public String api_env = "release";
    public String APPID = "YOUR_WX_APP_ID";
    public int appType;

    private PayCreater() {
        Context context = AppContext.getContext();
        // A missing appType key reads as 0. A null metaData bundle throws, and the catch also sets
        // 0.
        try {
            appType = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getInt("appType");
        } catch (Exception e) {
            appType = 0;
        }
    }

    /**
     * This is double-checked locking, and instance is volatile so another thread sees a fully
     * built object.
     */
    public static PayCreater getInstance() {
        if (instance == null) {
            synchronized (PayCreater.class) {
                if (instance == null) {
                    instance = new PayCreater();
                }
            }
        }
        return instance;
    }
}
