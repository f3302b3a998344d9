/*
 * Starts ARouter once per process and turns links and push notices into page navigation. init must
 * run before openLink or openNotice navigate. It registers the generated route tables by
 * reflection, then starts ARouter. openNotice picks a page by notice type, and any type without a
 * case of its own falls through to openLink.
 */
package com.evdanix.ssx.app_ssx;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.ssx.lib_common.ssx.StatisticsUtils;

import java.lang.reflect.Method;

import pay.freelogin.WapJumpUtils;

/**
 * 随身学的路由：ARouter 的初始化，以及按链接、按通知打开页面。
 */
public class AppRouter {

    /** arouter-compiler 为本应用（模块 app）和 arouter-api 自带服务生成的路由表 */
    private static final String[] ROUTE_TABLES = {"ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi",
            "ARouter$$Root$$app", "ARouter$$Providers$$app"};

    /**
     * Read and written only inside the synchronized init. It is set only after ARouter.init
     * returns, so a failed attempt leaves it false and the next call tries again.
     */
    private static boolean initialised;

    /**
     * 初始化 ARouter。路由表由注解处理器生成；Gradle 构建里 arouter-register 插件让 ARouter 启动时登记它们，
     * Maven 构建没有这个插件，这里照它的做法先登记，再 init。
     */
    public static synchronized void init(Application application) {
        if (initialised) {
            return;
        }
        try {
            // register is not public, so it is looked up by name and made accessible. Each table
            // is passed as a full class name, e.g.
            // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                register.invoke(null, "com.alibaba.android.arouter.routes." + table);
            }
        } catch (Exception e) {
            // A missing table or method stops start-up here rather than leaving routes
            // unregistered.
            throw new IllegalStateException("ARouter route tables", e);
        }
        ARouter.init(application);
        initialised = true;
    }

    /** 用网页打开链接 */
    public static void openLink(Context context, String url) {
        // A null or empty url opens nothing, which also covers notices with no content that reach
        // the default branch.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ARouter.getInstance().build("/ssx/web/WebMessageShowActivity")
                .withString("title", "")
                .withString("htmlUrl", url)
                .navigation(context);
    }

    /**
     * 点开一条通知：1 消息（内容在通知里），2 网页消息，3 商品详情，5 咨询，其余按链接打开；scene 为从哪里打开的
     */
    public static void openNotice(Context context, JpushMessageEntity notice, String scene) {
        if (notice == null) {
            return;
        }
        switch (notice.getType()) {
            case 1:
                // The page gets the notice id to load instead of a url.
                ARouter.getInstance().build("/ssx/web/WebMessageShowActivity")
                        .withString("title", notice.getTitle())
                        .withInt("htmlID", notice.getId().intValue())
                        .navigation(context);
                break;
            case 2:
                ARouter.getInstance().build("/ssx/web/WebMessageShowActivity")
                        .withString("title", notice.getTitle())
                        .withString("htmlUrl", notice.getTypeContent())
                        .navigation(context);
                break;
            case 3:
                WapJumpUtils.jumpToGoodsDetail(context, notice.getTypeContent(), scene);
                break;
            case 5:
                StatisticsUtils.openConsult(context, scene, "c_xn_notice");
                break;
            // Any type not listed above, such as 4, is opened as a link to its content.
            default:
                openLink(context, notice.getTypeContent());
                break;
        }
    }
}
