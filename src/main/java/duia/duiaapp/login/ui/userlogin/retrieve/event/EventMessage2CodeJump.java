/*
 * Event posted once the retrieval code is sent, carrying the phone number and page indexes;
 * RetrieveVcodeFragment reads the number through getInputPhone and starts its countdown from it.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.event;

/**
 * 找回密码：验证码发出后从 fromIndex 页跳到 jump2Index（输入验证码）页，带上手机号。
 */
public class EventMessage2CodeJump {
    public int jump2Index;
    public int fromIndex;
    private String inputPhone;

    public EventMessage2CodeJump(String inputPhone, int fromIndex, int jump2Index) {
        this.inputPhone = inputPhone;
        this.fromIndex = fromIndex;
        this.jump2Index = jump2Index;
    }

    public String getInputPhone() {
        return inputPhone;
    }
}
