/*
 * Configures the login module from the host app. initLogin writes the app type, login type,
 * environment, debug flag and main scheme into static holders, and setSetting stores the style
 * settings that getSetting hands back.
 */
package duia.duiaapp.login.core.helper;

import android.content.Context;

import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.model.StyleSettingBean;

public class LoginSettingHelper {

    private static StyleSettingBean mSettingBean;

    private volatile static LoginSettingHelper mInstance = null;

    private LoginSettingHelper() {
    }

    //初始化sdk的一些参数
    public LoginSettingHelper initLogin(Context context, int type, String env, String mainScheme,int loginType) {
        LoginConstants.setLOGINAPPTYPE(loginType);
        Constants.setAPPTYPE(type);
        // Must run before DevelopHelper's URL methods, which read the environment set here.
        LoginConfig.setApi_env(env);
        //give develop tool
        DevelopHelper.syncIsDebug(context);

        SharePreHelper.setMainScheme(mainScheme);
        return this;
    }

    public void setSetting(StyleSettingBean settingBean) {
        // Builds a fresh bean and passes it the argument through init, replacing any earlier
        // settings.
        mSettingBean = new StyleSettingBean();
        mSettingBean.init(settingBean);
    }

    public StyleSettingBean getSetting() {
        // When nothing is set, each call returns a new default bean that is not stored, so changes
        // made to it are lost.
        return mSettingBean != null ? mSettingBean : new StyleSettingBean();
    }

    //单例模式
    public static LoginSettingHelper getInstance() {
        if (mInstance == null) {
            synchronized (LoginSettingHelper.class) {
                if (mInstance == null) {
                    mInstance = new LoginSettingHelper();
                }
            }
        }
        return mInstance;
    }
}
