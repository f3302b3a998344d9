/*
 * Event asking for the SMS code to be sent again, tagged with which flow asked.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.event;

/**
 * 重新发送短信验证码；type 见 LoginConstants.againSendCode，由对应的输入手机号页发送。
 */
public class EventMsgAgainSendCode {
    public int type;

    public EventMsgAgainSendCode(int type) {
        this.type = type;
    }
}
