package duia.duiaapp.login.ui.userlogin.login.event;

/**
 * 登录流程走完时发出，登录相关的页面收到后关闭。
 */
public class LoginInSuccessMsg {
}
