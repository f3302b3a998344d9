/*
 * Event carrying the password entered in registration, plus the source and target page indexes, so
 * the nickname page can receive it.
 */
package duia.duiaapp.login.ui.userlogin.register.event;

/**
 * 注册：密码通过校验后从 fromIndex 页跳到 jump2Index（设置昵称）页，带上密码。
 */
public class EventRegister2SetNickJump {
    public int jump2Index;
    public int fromIndex;
    public String pw;

    public EventRegister2SetNickJump(String pw, int fromIndex, int jump2Index) {
        this.pw = pw;
        this.fromIndex = fromIndex;
        this.jump2Index = jump2Index;
    }
}
