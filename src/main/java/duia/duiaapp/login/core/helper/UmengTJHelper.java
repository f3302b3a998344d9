/*
 * Sends login and registration outcomes to Umeng analytics as named events with a map of
 * attributes. Each tracking method builds a two-entry map, a fixed label under one key and the
 * caller's login type under the other, and passes it to UmengEvent. That method finds
 * MobclickAgent.onEvent by reflection and calls it with the application context.
 */
package duia.duiaapp.login.core.helper;

import android.app.Application;
import android.content.Context;
import android.support.annotation.Nullable;

import duia.duiaapp.login.core.net.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class UmengTJHelper {

    // v4.0 登录成功事件
    public static void tjLoginSuccessUmg(@Nullable String loginType) {
        Map<String,String> map = new HashMap<>();
        map.put("v4_0_login_success","登录成功全部类型");
        // The login type may be null, and the value stored under this key is then null too.
        map.put("v4_0_login_success_type",loginType);
        UmengEvent("v4_0_login_success",map);
    }

    // v4.0 登录失败事件
    public static void tjLoginErrorUmg(@Nullable String loginType) {
        Map<String,String> map = new HashMap<>();
        map.put("v4_0_login_fail_all","登录失败全部类型");
        map.put("v4_0_login_fail_type",loginType);
        UmengEvent("v4_0_login_fail",map);
    }

    // v4.0 注册成功事件
    public static void tjRegisterSuccessUmg(@Nullable String loginType) {
        Map<String,String> map = new HashMap<>();
        map.put("v4_0_register_success_all","注册成功全部类型");
        map.put("v4_0_register_success_type",loginType);
        UmengEvent("v4_0_register_success",map);
    }

    // v4.0 注册失败事件
    public static void tjRegisterErrorUmg(@Nullable String loginType) {
        Map<String,String> map = new HashMap<>();
        map.put("v4_0_register_fail","注册失败全部类型");
        map.put("v4_0_register_fail_type",loginType);
        UmengEvent("v4_0_register_fail",map);
    }

    public static void UmengEvent(String event, Map<String, String> map) {
        // Returns early only when both event and map are null; one of them alone may still be
        // null.
        if(event==null&&map==null)
            return;

        Application application = ApplicationsHelper.context();
        try {
            // The class is found by name at run time. If the analytics library is absent, the
            // ClassNotFoundException is printed and logged and no event is sent.
            Class<?> mobclickAgent = Class.forName("com.umeng.analytics.MobclickAgent");
            Method method = mobclickAgent.getMethod("onEvent", Context.class, String.class, Map.class);
            if(method!=null)
                method.invoke(null, application, event, map);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Logger.X.e("Umeng:"+e.getLocalizedMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Logger.X.e("Umeng:"+e.getLocalizedMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Logger.X.e("Umeng:"+e.getLocalizedMessage());
        } catch (InvocationTargetException e) {
            // Wraps any exception thrown inside onEvent itself, which is printed and logged here
            // rather than rethrown.
            e.printStackTrace();
            Logger.X.e("Umeng:"+e.getLocalizedMessage());
        }
    }
}
