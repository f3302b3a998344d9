package duia.duiaapp.login.core.view;

/**
 * 隐私政策引导里用户最终选择退出应用时发出的事件，由宿主结束应用。
 */
public class GuideFinishedEvent {
}
