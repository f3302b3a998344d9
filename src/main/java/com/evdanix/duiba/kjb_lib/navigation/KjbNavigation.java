/*
 * Lets the host app set up the forum and keep its user in step. init stores the environment and
 * writes the given values into the single saved setup row. It then replaces the cached categories
 * with the server's list, without waiting for the answer. setUserInfo changes only the user fields
 * of that row. getInitInfo always returns an object, either the saved row or a default one, so
 * callers need no null check.
 */
package com.evdanix.duiba.kjb_lib.navigation;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.api.KjbApi;
import com.evdanix.duiba.kjb_lib.db.CategoryStore;
import com.evdanix.duiba.kjb_lib.db.TopicDbHelper;
import com.evdanix.duiba.kjb_lib.entity.CategoryAppType;
import com.evdanix.duiba.kjb_lib.entity.KjbLibInitInfo;
import com.evdanix.duiba.kjb_lib.entity.KjbResult;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 宿主接入论坛的入口：初始化（sku、分组、用户、环境、配色）和更新用户信息
 */
public class KjbNavigation {

    /**
     * 保存初始化信息和环境，并从服务器取各分组的版块存到本地
     *
     * @param groupType 分组id，逗号分隔
     * @param env       release / test / rdtest
     */
    public static void init(final Context context, int sku, String groupType, int appType, int userId, String env,
                            int titleBarColor, int titleTextColor, int tabColor, String userName, String userImgUrl,
                            boolean isNeedXiaoNeng) {
        // Saved before anything else, so resource addresses built after this call use the new
        // environment.
        EnvConfig.setEnv(context, env);
        KjbLibInitInfo info = getInitInfo(context);
        info.setSku(sku);
        info.setGroupType(groupType);
        info.setAppType(appType);
        info.setUserId(userId);
        info.setColors(titleBarColor, titleTextColor, tabColor);
        info.setUserName(userName);
        info.setUserImgUrl(userImgUrl);
        info.setNeedXiaoNeng(isNeedXiaoNeng);
        // Saved before the category request, so the setup is stored even if the network call
        // fails.
        save(context, info);
        KjbApi.getService(context).getCategoryList(groupType, appType).enqueue(new Callback<KjbResult<List<CategoryAppType>>>() {
            @Override
            public void onResponse(Call<KjbResult<List<CategoryAppType>>> call, Response<KjbResult<List<CategoryAppType>>> response) {
                KjbResult<List<CategoryAppType>> body = response.body();
                // Only a successful state with a non-null list replaces the cache; any failure
                // keeps the categories already stored.
                if (body != null && body.getState() == 0 && body.getResInfo() != null) {
                    CategoryStore.replaceAll(context, body.getResInfo());
                }
            }

            @Override
            public void onFailure(Call<KjbResult<List<CategoryAppType>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 登录、退出或换头像后更新用户（userId为0表示未登录）
     */
    public static void setUserInfo(Context context, int userId, String userName, String userImgUrl) {
        // Starting from the saved row keeps the sku, groups, colors and other setup values intact.
        KjbLibInitInfo info = getInitInfo(context);
        info.setUserId(userId);
        info.setUserName(userName);
        info.setUserImgUrl(userImgUrl);
        save(context, info);
    }

    /**
     * 初始化信息，未初始化时为空的默认值
     */
    public static KjbLibInitInfo getInitInfo(Context context) {
        try {
            KjbLibInitInfo info = TopicDbHelper.createDbUtils(context).findById(KjbLibInitInfo.class, 1);
            if (info != null) {
                return info;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Reached when no row exists or the read failed. The fresh object has id 1, so saving it
        // creates the single setup row.
        return new KjbLibInitInfo();
    }

    /**
     * Inserts or updates the row keyed on id 1; errors are only printed, so a failed save goes
     * unnoticed by callers.
     */
    private static void save(Context context, KjbLibInitInfo info) {
        try {
            TopicDbHelper.createDbUtils(context).saveOrUpdate(info);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
