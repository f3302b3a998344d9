/*
 * Connects the login module's current user to the other modules: question bank, video, live,
 * courseware, customer chat and push tags. onLogin runs initUserData, which registers the user id
 * with each module, syncs watch history and finally posts a LogintoPersonBean event. After that,
 * onLogin gives the question bank the user and VIP state and sets the push tags. onLogout runs the
 * reverse steps: it posts the logged-out event first, then resets each module to user id 0 or to
 * empty data. Many settings come from ConfigPrefs, with ssx_sku defaulting to 1.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.appcode.reader.core.AppCodeReader;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.duiba.everyday_exercise.db.EveryExtTableDao;
import com.evdanix.duiba.kjb_lib.navigation.KjbNavigation;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.qbankbase.core.QBankHelper;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.video.utils.UploadServiceManager;
import com.evdanix.xn.XnChatHelper;
import com.evdanix.zhibo.live.LiveManager;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.LogintoPersonBean;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.PublicLoginInitDataUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用户帮助工具类
 */
public class UserHelper {


    public static void openCustomerService(int type, String groupName) {
        String xnChatId = "";

        // Type 0 uses the locally saved id and type 1 the online config value XN_CHAT_ID_ZC; each
        // falls back to a built-in id when empty, and any other type leaves the id empty. For
        // example, a saved 1234 becomes "1234".
        if (type == 0) {// 本地保存的小能客服id
            // The exam type's chat id is saved as an int (0 for none).
            int savedChatId = ConfigPrefs.getInt(SSXApplicationLike.ssxApplication, "ssx_xiaoneng", 0);
            xnChatId = savedChatId == 0 ? "" : String.valueOf(savedChatId);
            if (TextUtils.isEmpty(xnChatId)) {
                xnChatId = "YOUR_XN_CHAT_ID";
            }
        } else if (type == 1) {// 在线参数配置的小能客服id
            xnChatId = OnlineConfigAgent.getInstance().getConfigParams(SSXApplicationLike.ssxApplication, "XN_CHAT_ID_ZC");
            if (TextUtils.isEmpty(xnChatId)) {
                xnChatId = "YOUR_XN_CHAT_ID_ZC";
            }
        }

        String appCode = AppCodeReader.getAppCode(SSXApplicationLike.ssxApplication);
        Bundle extraBundle = new Bundle();
        extraBundle.putString("xnId", xnChatId);
        extraBundle.putString("groupName", groupName);
        extraBundle.putInt("appType", 17);
        extraBundle.putString("appName", UserHelper.getAppName() + "_" + appCode);
        Bundle actLayoutBundle = new Bundle();
        actLayoutBundle.putInt("barlayoutcolor", SSXApplicationLike.ssxApplication.getResources().getColor(R.color.xn_title_color));
        actLayoutBundle.putInt("bartitlecolor", SSXApplicationLike.ssxApplication.getResources().getColor(R.color.titletextcolor));
        actLayoutBundle.putBoolean("bbtvisible", false);
        actLayoutBundle.putInt("barbackimg", R.drawable.ssx_back);
        actLayoutBundle.putBoolean("baroverimgvisible", false);

        // The bundles are stored with XnChatHelper and the consultation is counted with Umeng;
        // appName is the application label and the app code joined by an underscore.
        XnChatHelper.setExtraBundle(extraBundle);
        XnChatHelper.setLayoutBundle(actLayoutBundle);

        MobclickAgent.onEvent(SSXApplicationLike.ssxApplication, "total_zixun", "总咨询");
    }

    /**
     * 退出登录
     *
     */
    public static void logout() {
        // 退出Application登录
        SSXApplicationLike.ssxApplicationLike.logout();
        // Runs after the application's own logout, so the module resets follow it.
        onLogout();
    }

    /**
     * Clears the logged-out user from every module; the login module's log-out hook calls it
     * too, when the module logs a user out by itself.
     */
    public static void onLogout() {
        // The logged-out event is posted before any module data is cleared.
        postLoginEvent(false);
        clearKjbData();

        EveryExtTableDao.delAllEveryExtTable(SSXApplicationLike.ssxApplication);

        VideoUtils.getInstance().logout(SSXApplicationLike.ssxApplication);
        LiveManager.saveUserId(SSXApplicationLike.ssxApplication, 0);
        LiveManager.saveSkuVip(SSXApplicationLike.ssxApplication, false);

        // Re-initializes the courseware module with the cached group ids after its user has been
        // cleared.
        openKjbCourse(SSXApplicationLike.ssxApplication);

        // The question bank gets a user with id 0, matching the live user id saved above.
        Users users = new Users();
        users.setId(0L);
        QBankHelper.login(users);
    }


    /**
     * login and init user data
     *
     * @param userInfo User model
     */
    public static void onLogin(UserInfoEntity userInfo) {
        initUserData(userInfo);

        //set userid for cusbank
        Users users = new Users();
        // The int id becomes a long through its decimal text, for example 1024 becomes 1024L. The
        // VIP flag is set only after this user is logged in to the question bank.
        users.setId(Long.parseLong(userInfo.getId() + ""));
        QBankHelper.login(users);
        QBankHelper.setVip(UserHelper.isVipUser());

        setPushTags();
    }

    /**
     * 初始化用户需要操作的信息
     *
     */
    public static void initUserData(UserInfoEntity userInfo) {
        // 同步小能用户
        syncXiaonengUser();

        // 更新用户头像
        refreshAvatar(userInfo.getId());

        LiveManager.saveUserId(SSXApplicationLike.ssxApplication, userInfo.getId());

        // Video history refreshes fully for VIP users or when the ssx_topic setting is 0, which is
        // also its default. A non-VIP user with ssx_topic set to 1 gets false.
        boolean refreshAll = isVipUser() || ConfigPrefs.getInt(SSXApplicationLike.ssxApplication, "ssx_topic", 0) == 0;
        VideoUtils.getInstance().login(SSXApplicationLike.ssxApplication, userInfo.getId(), isVipUser(), refreshAll);

        // History is cleared, uploaded and downloaded for the stored user info's id, not for the
        // parameter, so both are expected to describe the same user.
        UploadServiceManager.getInstance(SSXApplicationLike.ssxApplication).clearUploadData(UserHelper.getUserInfo2().getId());
        UploadServiceManager.getInstance(SSXApplicationLike.ssxApplication).uploadHistory(UserHelper.getUserInfo2().getId());
        UploadServiceManager.getInstance(SSXApplicationLike.ssxApplication).downloadHistory(UserHelper.getUserInfo2().getId(), (Map) null);
        // The classes' watch records likewise: this user's are uploaded, then the server's fetched.
        AiClassFrameHelper.syncCourseRecord();

        // Posted last, so subscribers run after every module above knows the user.
        postLoginEvent(true);
    }

    private static void postLoginEvent(boolean islogin) {
        LogintoPersonBean logintoPersonBean = new LogintoPersonBean();
        logintoPersonBean.setIslogin(islogin);
        // The saved tab index, default 0, travels with the event.
        int currentIndex = ConfigPrefs.getInt(SSXApplicationLike.ssxApplication, "currentFragmentIndex", 0);
        logintoPersonBean.setCurrentindex(currentIndex);
        EventBus.getDefault().post(logintoPersonBean);
    }

    /**
     * 获取用户信息
     *
     */
    public static UserInfoEntity getUserInfo2() {
        // Returns the login module's stored user info for the application; the helpers here call
        // it again on each use instead of caching it.
        return PublicLoginInitDataUtils.getUserInfo(SSXApplicationLike.ssxApplication);
    }

    /**
     * 判断是否绑定手机号
     */
    public static boolean hasMobile() {
        // Starts empty, so missing user info yields false.
        String mobile = "";
        if (getUserInfo2() != null) {
            mobile = getUserInfo2().getMobile();
        }
        return !mobile.equals("");
    }

    public static String getUserIdString() {
        // Returns "0" when no user info is stored; startLiveRoom parses this text back to an int.
        return getUserInfo2() != null ? String.valueOf(getUserInfo2().getId()) : "0";
    }

    /**
     * 判断用户是否为vip用户
     *
     */
    public static boolean isVipUser() {
        // Returns false when logged out or when the login helper is absent. Otherwise it checks
        // VIP status for the saved sku (default 1) and logs the sku and the user info on each
        // call.
        if (isLoggedIn() && LoginUserInfoHelper.getInstance() != null) {
            Log.e("aaaaaaaVip", ConfigPrefs.getInt(SSXApplicationLike.ssxApplication, "ssx_sku", 1) + "--");
            Log.e("aaaaaaaVip", LoginUserInfoHelper.getInstance().getUserInfo().toString());
            return LoginUserInfoHelper.getInstance().isVipSku(ConfigPrefs.getInt(SSXApplicationLike.ssxApplication, "ssx_sku", 1));
        }

        return false;
    }

    /**
     * 判断用户是否已经登录
     *
     */
    public static boolean isLoggedIn() {
        // A missing LoginUserInfoHelper instance counts as logged out.
        return LoginUserInfoHelper.getInstance() != null ? LoginUserInfoHelper.getInstance().isLogin() : false;
    }

    public static void refreshAvatar(int userId) {
        // Uses the given id with the stored user's picture URL, so user info is expected to be
        // present.
        KjbNavigation.setUserInfo(SSXApplicationLike.ssxApplication, userId, "", UserHelper.getUserInfo2().getPicUrl());
    }

    /**
     * 清空课件宝数据
     */
    private static void clearKjbData() {
        // Resets the courseware user to id 0 with empty strings.
        KjbNavigation.setUserInfo(SSXApplicationLike.ssxApplication, 0, "", "");
    }

    /**
     * xiaoneng user data
     *
     */
    public static void syncXiaonengUser() {
        // Does nothing when logged out; the user id text is passed as both arguments.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            String s = String.valueOf(LoginUserInfoHelper.getInstance().getUserId());
            XnChatHelper.setUser(s, s);
        }
    }


    /**
     * 初始化课件宝的用户及分组数据
     */
    public static void openKjbCourse(Context context) {

        List<BigMainBean> list = CacheStore.getMainList(context);
        StringBuilder mTwo = new StringBuilder();
        // Each cached group id is followed by a comma, so groups 3 and 7 give "3,7,". With no
        // cached list, the saved ssx_groupId alone (default 1) gives "1".
        if ((list != null) && (list.size() > 0)) {
            for (BigMainBean mBigMainBean : list) {
                mTwo.append(mBigMainBean.getGroupId());
                mTwo.append(",");
            }
        } else {
            mTwo.append(ConfigPrefs.getInt(context, "ssx_groupId", 1));
        }

        String mgroupType = mTwo.toString();

        // Passes the saved sku, the group string, the app type 17 also used by openCustomerService
        // and startLiveRoom, and the login helper's current user id.
        KjbNavigation.init(context, ConfigPrefs.getInt(context, "ssx_sku", 1), mgroupType, 17, LoginUserInfoHelper.getInstance().getUserId(), "release", context.getResources().getColor(R.color.color0), context.getResources().getColor(R.color.kjb_init2), context.getResources().getColor(R.color.kjb_init3), "", "", true);
    }

    //join in living room
    public static void startLiveRoom() {

        // Parses the user id text, so missing user info saves id 0.
        LiveManager.saveLiveConfig(SSXApplicationLike.ssxApplication, getSku(), 17, Integer.parseInt(getUserIdString()), isVipUser(), "release");
    }

    /**
     * 返回sku
     *
     */
    public static int getSku() {
        // Returns 1 when no sku has been saved, the same default every ssx_sku read here uses.
        return ConfigPrefs.getInt(SSXApplicationLike.ssxApplication, "ssx_sku", 1);
    }

    public static String getAppName() {

        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = SSXApplicationLike.ssxApplication.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(SSXApplicationLike.ssxApplication.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Returns the application label for this package.
        return (String) packageManager.getApplicationLabel(applicationInfo);

    }

    public static void setPushTags() {
        // SYSMSG is always included. For example, a VIP user with sku 3 gets SYSMSG, SYSMSG_VIP_3,
        // SYSMSG_VIP and OPEN_LIVE_3, while a non-VIP user gets the VIP0 forms and OPEN_LIVE_3.
        final Set<String> tagSet = new HashSet<>();
        tagSet.add("SYSMSG");
        if ("release".equals("test")) {
            tagSet.add("dev");
            tagSet.add("SYSMSG_dev");
        }
        // VIP status here comes from isVIP, not from the sku check that isVipUser makes.
        boolean isVip = LoginUserInfoHelper.getInstance().isVIP();
        int sku = ConfigPrefs.getInt(SSXApplicationLike.ssxApplication, "ssx_sku", 1);
        if (isVip) {
            tagSet.add("SYSMSG_VIP_" + sku);
            tagSet.add("SYSMSG_VIP");
            if ("release".equals("test")) {
                tagSet.add("SYSMSG_VIP_" + sku + "_dev");
                tagSet.add("SYSMSG_VIP_dev");
                tagSet.add("OPEN_LIVE_" + sku + "_dev");
            } else {
                tagSet.add("OPEN_LIVE_" + sku);
            }
        } else {
            tagSet.add("SYSMSG_VIP0_" + sku);
            tagSet.add("SYSMSG_VIP0");
            if ("release".equals("test")) {
                tagSet.add("SYSMSG_VIP0_" + sku + "_dev");
                tagSet.add("SYSMSG_VIP0_dev");
                tagSet.add("OPEN_LIVE_" + sku + "_dev");
            } else {
                tagSet.add("OPEN_LIVE_" + sku);
            }
        }
        //set tags
        JPushInterface.setTags(SSXApplicationLike.ssxApplication, tagSet, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
            }
        });

    }
}
