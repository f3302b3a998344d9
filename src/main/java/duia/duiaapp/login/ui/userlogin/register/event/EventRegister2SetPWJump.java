/*
 * Event carrying the verified registration code together with the source and target page indexes,
 * for the set-password page.
 */
package duia.duiaapp.login.ui.userlogin.register.event;

/**
 * 注册：验证码通过后从 fromIndex 页跳到 jump2Index（设置密码）页，带上验证码。
 */
public class EventRegister2SetPWJump {
    public int jump2Index;
    public int fromIndex;
    public String code;

    public EventRegister2SetPWJump(String code, int fromIndex, int jump2Index) {
        this.code = code;
        this.fromIndex = fromIndex;
        this.jump2Index = jump2Index;
    }
}
