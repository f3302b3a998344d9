/*
 * Static entry points for the question-bank module. init records the app type and starts the
 * database, skin and server-time singletons. login and setVip write the user through
 * UserManager.saveUser, which reaches DbManager. The sku and subject methods act on the shared
 * VersionInfo, and two methods broadcast EventMsg codes on the default EventBus.
 */
package com.evdanix.qbankbase.core;

import android.content.Context;

import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.dao.DbManager;
import com.evdanix.qbankbase.data.ServerTimeSync;
import com.evdanix.qbankbase.data.SkinManager;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

public class QBankHelper {

    /**
     * 初始化题库相关东西
     */
    public static void init(Context context, int appType) {
        QBankConfig.appType = appType;

        DbManager.init(context);
        SkinManager.getInstance(context).applyCurrentSkin();
        // Called only for the side effect of creating the singleton; the returned instance is
        // dropped.
        ServerTimeSync.getInstance();
    }

    /**
     * 输入User对象，存储到用户信息表
     *
     * @param user 登录用户
     */
    public static void login(Users user) {
        UserManager.saveUser(user);
        Log.e("QBankLog", "userLogin: userId: " + user.getId());
    }

    /**
     * 设置当前用户的vip状态并保存
     */
    public static void setVip(boolean isVip) {
        Users users = UserManager.getCurrentUser();
        // Without a current user, nothing is changed or saved.
        if (users != null) {
            // Vip is stored as the string 1 or 0, and UserManager.isVip compares against "1".
            if (isVip) users.setVip("1");
            else users.setVip("0");
            UserManager.saveUser(users);
        }
    }

    public static void setSkuId(int id) {
        UserManager.getVersionInfo().setSkuCode(id);
        Log.e("QBankLog", "skuId:" + String.valueOf(id));
    }

    public static void setSubjectId(int id) {
        UserManager.getVersionInfo().setSubjectCode(id);
        Log.e("QBankLog", "subjectId:" + String.valueOf(id));
    }

    public static int getSubjectId() {
        return UserManager.getVersionInfo().getSubjectCode();
    }


    /**
     * Any EventBus subscriber registered for EventMsg receives this; it tells events apart by
     * eventCode.
     */
    public static void postHomeRefresh() {
        EventMsg msg = new EventMsg();
        msg.eventCode = EventMsg.HOME_REFRESH_MSG_CODE;
        EventBus.getDefault().post(msg);
    }

    public static void postSubjectChange() {
        EventMsg msg = new EventMsg();
        msg.eventCode = EventMsg.SUBJECT_CHANGE_MSG_CODE;
        EventBus.getDefault().post(msg);
    }

}
