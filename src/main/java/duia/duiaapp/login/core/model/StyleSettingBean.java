/*
 * init copies only userInfoBg from the given bean, and a null bean leaves the current value, which
 * starts at 0.
 */
package duia.duiaapp.login.core.model;

/**
 * 宿主对登录模块界面的定制；个人信息页背景为 0 时用布局自带的背景。
 */
public class StyleSettingBean {
    private int userInfoBg;

    public void init(StyleSettingBean settingBean) {
        if (settingBean != null) {
            userInfoBg = settingBean.userInfoBg;
        }
    }

    public int getUserInfoBg() {
        return userInfoBg;
    }
}
