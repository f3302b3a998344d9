/*
 * Keeps the logged-in user in a static cache backed by a user table. getCurrentUser loads the
 * first stored row lazily, and saveUser replaces the table's contents with a single row. The id,
 * vip and login checks all derive from that cached user.
 */
package com.evdanix.qbankbase.core;

import com.evdanix.framework.config.AppConfig;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.bean.VersionInfo;
import com.evdanix.qbankbase.dao.DbManager;
import com.evdanix.qbankbase.data.AppContext;

import java.util.List;

/**
 * 用户管理类
 */
public class UserManager {
	/**
	 * Stays null until a load or save succeeds. When the table is empty it stays null, so every
	 * call queries again.
	 */
	private static Users currentUser;

	public static Users getCurrentUser() {
		if (currentUser == null) {
			try {
				// Query errors are printed and leave the cache null, which callers read as logged
				// out.
				List<Users> list = DbManager.getOrInit(AppContext.getContext()).getUsersDao().queryBuilder().list();
				if (list != null && list.size() > 0) {
                    currentUser = list.get(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return currentUser;
	}

	public static void saveUser(Users user) {
		currentUser = user;

        // Deleting all rows before inserting leaves exactly this user in the table. Unlike
        // getCurrentUser, this uses DbManager.getInstance rather than getOrInit.
        DbManager.getInstance().getUsersDao().deleteAll();
        DbManager.getInstance().getUsersDao().insert(currentUser);
	}

	/** 获取当前版本信息 */
	public static VersionInfo getVersionInfo() {
		return VersionInfo.getInstance(AppContext.getContext());
	}

	/** 获取当前用户id */
	public static int getUserId() {
		Users currentUser = getCurrentUser();
		// No user yields 0, and isLoggedIn treats 0 as logged out. A stored user whose id is 0
		// also counts as logged out.
		return currentUser == null ? 0 : currentUser.getId().intValue();
	}

	/** 当前用户是否vip */
	public static boolean isVip() {
		// A missing user or any vip value other than "1", such as "0" or null, gives false.
		return (getCurrentUser() != null) && "1".equals(getCurrentUser().getVip());
	}

	/** 当前用户是否允许访问vip题目，开启对vip登录限制时直接返回为vip检查结果，关闭限制时则对所有用户(包括未登录)均返回true */
	public static boolean isVipAccessible() {
		return AppConfig.vipRestricted ? isVip() : true;
	}

	public static boolean isLoggedIn() {
		return getUserId() != 0;
	}

}
