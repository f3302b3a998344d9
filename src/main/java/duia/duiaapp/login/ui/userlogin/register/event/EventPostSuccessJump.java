/*
 * Carries the phone number with the source and target page indexes; it has the same shape as the
 * binding flow's code-page event.
 */
package duia.duiaapp.login.ui.userlogin.register.event;

/**
 * 注册：验证码发出后从 fromIndex 页跳到 jump2Index（输入验证码）页，带上手机号。
 */
public class EventPostSuccessJump {
    public int jump2Index;
    public int fromIndex;
    public String phone;

    public EventPostSuccessJump(String phone, int fromIndex, int jump2Index) {
        this.phone = phone;
        this.fromIndex = fromIndex;
        this.jump2Index = jump2Index;
    }
}
