/*
 * Shares content through the ShareSDK one-key share dialog and shows a toast with the outcome.
 * showShare fills an OnekeyShare with the given fields and opens the dialog. For the image it
 * uses, in order, a URL, a local path, or the launcher icon that getLauncherIconPath writes to the
 * cache. Errors reach the UI through a Handler created on the calling thread, while success shows
 * its toast straight from the share callback.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.growingio.android.sdk.agent.VdsAgent;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class ShareHelper {
	/**
	 * 将应用图标写入缓存文件，返回文件路径
	 */
	public static String getLauncherIconPath() {
		// Stays "" only if an exception is thrown before the path is built; any later failure
		// still returns the built path.
		String imagePath = "";
		try {
			String root = SSXApplicationLike.ssxApplication.getCacheDir()
					.getAbsolutePath();
			imagePath = root + "ic_launcher1.jpg";
			File file = new File(imagePath);

			// The icon is decoded and written only when the file is missing, so later calls reuse
			// the existing file.
			if (!file.exists()) {
				file.createNewFile();
               Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(SSXApplicationLike.ssxApplication.getResources(), R.drawable.ic_launcher1);
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return imagePath;
	}
	/**
	 * 一键分享
	 * @param context
	 * @param title
	 * @param titleUrl
	 * @param text
	 * @param imageUrl
	 * @param imagePath
	 * @param url
	 * @param comment
	 * @param site
	 * @param siteUrl
	 */

	public static void showShare(final Context context,String title, String titleUrl,
			String text, String imageUrl, String imagePath, String url, String comment,
			String site, String siteUrl) {
		// The no-argument Handler binds to the calling thread's Looper, so showShare must run on a
		// thread that has one, such as the main thread. The message's what value is never checked,
		// so any message shows the failure toast.
		final Handler UIHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Toast toast=Toast.makeText(
						context,
						context.getString(R.string.ssh_share_failed),
						Toast.LENGTH_SHORT);
				// toast is always a Toast here, so VdsAgent.showToast is the branch that runs; the
				// same holds in onComplete.
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}

			}
		};
		OnekeyShare onekeyShare = new OnekeyShare();
		onekeyShare.disableSSOWhenAuthorize();
		onekeyShare.setTitle(title);
		onekeyShare.setTitleUrl(titleUrl);
		onekeyShare.setText(text);
		// A non-empty imageUrl wins, then a non-empty imagePath. Only when both are empty is the
		// launcher icon file used.
		if (!TextUtils.isEmpty(imageUrl)) {
			onekeyShare.setImageUrl(imageUrl);
		} else {
			if (!TextUtils.isEmpty(imagePath)) {
				onekeyShare.setImagePath(imagePath);
			} else {
				onekeyShare.setImagePath(getLauncherIconPath());
			}
		}
		onekeyShare.setUrl(url);
		onekeyShare.setComment(comment);
		onekeyShare.setSite(site);
		onekeyShare.setSiteUrl(siteUrl);

		onekeyShare.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				UIHandler.sendEmptyMessage(1);
			}

			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

				Toast toast=Toast.makeText(
						context,
						context.getString(R.string.ssh_share_completed),
						Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			}

			// Cancelling the share shows nothing.
			@Override
			public void onCancel(Platform platform, int action) {

			}

		});
		onekeyShare.show(context);

	}
}
