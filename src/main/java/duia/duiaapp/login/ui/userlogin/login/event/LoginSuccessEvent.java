package duia.duiaapp.login.ui.userlogin.login.event;

/**
 * 一键登录成功时发出，一键登录页收到后关闭授权页。
 */
public class LoginSuccessEvent {
}
