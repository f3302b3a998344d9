/*
 * Plain holder with one public field and no checks on its content.
 */
package duia.duiaapp.login.core.model;

/**
 * 收到的短信里取出的验证码，经 EventBus 发给输入验证码的页面自动填入。
 */
public class SMSContent {
    public String dynamicCode;
}
