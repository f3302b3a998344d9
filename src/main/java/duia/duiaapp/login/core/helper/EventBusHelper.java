/*
 * Wraps the default EventBus so callers can register or unregister without checking state first.
 * post delivers an event to each registered subscriber whose @Subscribe method accepts its type.
 */
package duia.duiaapp.login.core.helper;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录模块的 EventBus 注册、注销与发送；重复注册和未注册时的注销都不做任何事。
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
