/*
 * Static read-only view of the signed-in user, taken from LoginUserInfoHelper on every call with
 * nothing cached. Name, avatar, token and VIP status check isLogin first. When the user is logged
 * out or has no entity, the name is null, avatar and token are "", and VIP status is 0.
 */
package com.evdanix.user;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * 当前用户：从登录模块读取，未登录时 id 为 0
 */
public class UserInfo {

    public static boolean isLogin() {
        return LoginUserInfoHelper.getInstance().isLogin();
    }

    public static long getUserId() {
        return LoginUserInfoHelper.getInstance().getUserId();
    }

    public static long getStudentId() {
        return LoginUserInfoHelper.getInstance().getStudentId();
    }

    public static String getUserName() {
        UserInfoEntity entity = isLogin() ? LoginUserInfoHelper.getInstance().getUserInfo() : null;
        return entity == null ? null : entity.getUsername();
    }

    public static String getAvatarUrl() {
        UserInfoEntity entity = isLogin() ? LoginUserInfoHelper.getInstance().getUserInfo() : null;
        return entity == null || entity.getPicUrl() == null ? "" : entity.getPicUrl();
    }

    /**
     * 请求班级数据时带的令牌：账号的登录密码串，未登录时为空
     */
    public static String getToken() {
        UserInfoEntity entity = isLogin() ? LoginUserInfoHelper.getInstance().getUserInfo() : null;
        return entity == null || entity.getPassword() == null ? "" : entity.getPassword();
    }

    /**
     * 在这个 sku 下是否 VIP：1 是，0 不是
     */
    public static int getVipStatus(long skuId) {
        // Short-circuits on isLogin, so isVipSku is never asked about a logged-out user. Returns 1
        // or 0 rather than a boolean.
        return isLogin() && LoginUserInfoHelper.getInstance().isVipSku(skuId) ? 1 : 0;
    }
}
