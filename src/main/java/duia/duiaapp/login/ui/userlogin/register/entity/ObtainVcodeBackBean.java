package duia.duiaapp.login.ui.userlogin.register.entity;

/**
 * 发送验证码接口的返回，页面只关心是否发送成功。
 */
public class ObtainVcodeBackBean {
}
