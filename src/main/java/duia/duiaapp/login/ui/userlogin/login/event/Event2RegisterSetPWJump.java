/*
 * An event that pairs a phone number with its verified code for the registration password page.
 */
package duia.duiaapp.login.ui.userlogin.login.event;

/**
 * 验证码登录时手机号未注册、验证码已通过：带着手机号和验证码去注册的设置密码页。
 */
public class Event2RegisterSetPWJump {
    public String phone;
    public String code;

    public Event2RegisterSetPWJump(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
