/*
 * Opens the ShareSDK one-key share panel with a title, text, link and image, and reports the
 * outcome by toast and callback. All public methods lead to doShare and pass -1 or null for what
 * they do not set, including a null ShareCallback, so results reach only the global callback.
 * Without an image URL, the image is a PNG cached in the files directory, created once from a
 * drawable resource; with neither, the share is dropped silently. Each share that reaches the
 * panel also records an analytics event.
 */
package com.evdanix.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.growingio.android.sdk.agent.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ShareHelper {
    /**
     * Receives success and failure for every share, since no per-call callback is passed here;
     * when it is null, results appear only as toasts.
     */
    private static ShareCallback globalCallback;

    @Deprecated
    public static void setGlobalCallback(ShareCallback callback) {
        ShareHelper.globalCallback = callback;
    }

    /**
     * The path is fixed, so the first icon written is reused by all later shares whatever
     * iconResId they pass.
     */
    private static String getShareIconPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "duia_util_share_icon.png";
    }

    public static void share(Context context, String title, String content, String url, String iconUrl) {
        // The iconUrl and url arguments swap places here, so url becomes the title link and share
        // URL. The -1 resource means that, without iconUrl, the share goes ahead only if the
        // cached icon already exists.
        shareWithListener(context, title, content, iconUrl, url, -1, null, null);
    }

    public static void shareCustomized(Context context, String title, String content, String url, String iconUrl, ShareContentCustomizeCallback callback) {
        doShare(context, title, content, iconUrl, url, -1, null, null, callback);
    }

    public static void shareWithImageResource(Context context, String title, String content, String iconUrl, String url, int iconResId) {
        // iconResId is used only when iconUrl is empty and no cached icon exists yet.
        shareWithListener(context, title, content, iconUrl, url, iconResId, null, null);
    }

    private static void shareWithListener(Context context, String title, final String content, String iconUrl, String titleUrl, int iconResId, String platformName, ShareCallback callback) {
        doShare(context, title, content, iconUrl, titleUrl, iconResId, platformName, callback, null);
    }

    private static void doShare(final Context context, String title, String content, String iconUrl, String titleUrl, int iconResId, String platformName, final ShareCallback callback, ShareContentCustomizeCallback customizeCallback) {

        // The no-argument Handler posts to the looper of the thread that called doShare, so the
        // failure toast and onFailure run there and not on the thread that reported the error.
        final Handler failHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Toast toast = Toast.makeText(context, context.getString(ShareResources.StringIds.duia_util_share_failed), 0);
                // A non-null Toast always passes instanceof, so display always goes through
                // VdsAgent.showToast.
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast((Toast) toast);
                }
                if (callback != null) {
                    callback.onFailure();
                } else if (ShareHelper.globalCallback != null) {
                    ShareHelper.globalCallback.onFailure();
                }
            }
        };
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
 
        oks.setTitle(title);
        oks.setTitleUrl(titleUrl);
        oks.setText(content);
        if (!TextUtils.isEmpty(iconUrl)) {
            oks.setImageUrl(iconUrl);
        } else {
            String iconImgPath = getShareIconPath(context);
            File iconFile = new File(iconImgPath);
            if (!iconFile.exists()) {
                // without a cached icon and without a resource to create it, nothing is shared
                if (iconResId == -1 || iconResId == 0) {
                    return;
                }
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), iconResId);
                try {
                    iconFile.createNewFile();
                    FileOutputStream fos = new FileOutputStream(iconFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The bitmap is recycled once written, because only the file is used from here on.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            // The path is set even when writing the icon failed.
            oks.setImagePath(getShareIconPath(context));
        }
        // Every public method passes null here, so no platform is preset.
        if (!TextUtils.isEmpty(platformName)) {
            oks.setPlatform(platformName);
        }
        // The same link serves as the title link and the share URL.
        oks.setUrl(titleUrl);
        if (customizeCallback != null) {
            oks.setShareContentCustomizeCallback(customizeCallback);
        }
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast toast = Toast.makeText(context, context.getString(ShareResources.StringIds.duia_util_share_completed), 0);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast((Toast) toast);
                }
                if (callback != null) {
                    callback.onSuccess(platform, i, hashMap);
                } else if (ShareHelper.globalCallback != null) {
                    ShareHelper.globalCallback.onSuccess(platform, i, hashMap);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // The message code is not read by the handler; any message triggers the failure
                // path.
                failHandler.sendEmptyMessage(1);
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        oks.show(context);
        // Recorded when the panel is shown, before any outcome, so it counts attempts; an early
        // return for a missing icon records nothing.
        MobclickAgent.onEvent(context, "total_share");
    }

    /**
     * onSuccess receives the platform, action code and result map from ShareSDK unchanged, while
     * onFailure carries no detail.
     */
    public interface ShareCallback {
        void onSuccess(Platform platform, int action, HashMap<String, Object> res);

        void onFailure();
    }
}
