/*
 * Event carrying the verified retrieval code and page indexes, posted by RetrieveVcodeFragment
 * from verifySucce with indexes 1 and 2.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.event;

/**
 * 找回密码：验证码通过后从 fromIndex 页跳到 jump2Index（设置新密码）页，带上验证码。
 */
public class EventMessage2SetPWJump {
    public int jump2Index;
    public int fromIndex;
    public String code;

    public EventMessage2SetPWJump(String code, int fromIndex, int jump2Index) {
        this.code = code;
        this.fromIndex = fromIndex;
        this.jump2Index = jump2Index;
    }
}
