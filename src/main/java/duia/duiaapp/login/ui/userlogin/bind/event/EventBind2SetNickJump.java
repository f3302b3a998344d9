/*
 * An event that carries the verified code together with the source and target page indexes, moving
 * the phone-binding flow onto its nickname page.
 */
package duia.duiaapp.login.ui.userlogin.bind.event;

/**
 * 绑定手机：验证码通过后从 fromIndex 页跳到 jump2Index（设置昵称）页，带上验证码。
 */
public class EventBind2SetNickJump {
    public int jump2Index;
    public int fromIndex;
    public String code;

    public EventBind2SetNickJump(String code, int fromIndex, int jump2Index) {
        this.code = code;
        this.fromIndex = fromIndex;
        this.jump2Index = jump2Index;
    }
}
