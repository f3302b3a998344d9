/*
 * Event asking for a voice code instead of SMS, tagged with which flow asked.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.event;

/**
 * 改发语音验证码；type 见 LoginConstants.sendVoiceCode，由对应的输入手机号页发送。
 */
public class EventSendVoiceCode {
    public int type;

    public EventSendVoiceCode(int type) {
        this.type = type;
    }
}
