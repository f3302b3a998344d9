/*
 * Wraps common Android navigation steps. It adds a fragment in a single committed transaction and
 * starts an activity by class, with or without finishing the current one. It also starts an
 * activity through a URI built from a scheme and the app's package name, but only when some
 * activity can handle the resulting Intent.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class NavigationUtils {
	
	
    public static void addFragment(@NonNull FragmentManager fragmentManager,
                                   @NonNull Fragment fragment,
                                   int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit() applies the add asynchronously on the main thread, and the support library
        // throws if it is called after the host has saved its state.
        transaction.commit();
    }
	
	//启动界面并将当前activity 结束
	public static void startActivityAndFinish(Activity activity,Class<?> cls){
		Intent intent= new Intent(activity, cls);
		activity.startActivity(intent);
		activity.finish();
	}
	//启动界面不结束activity
	public static void startActivity(Activity activity,Class<?> cls){
		Intent intent= new Intent(activity, cls);
		activity.startActivity(intent);
	}
	
	/**
	 *
	 * @param context
	 * @param scheme
	 * @param activity activity的地址
	 * @param dataFlag 传递的数据标识
	 * @param bundle
     */
	public static void startSchemeActivity(Context context, String scheme, String activity, String dataFlag, Bundle bundle){
	    PackageManager packageManager = context.getPackageManager();
	    Intent intent = new Intent(Intent.ACTION_VIEW,
            Uri.parse(scheme+"://"+context.getPackageName()+"."+activity));
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// This replaces ACTION_VIEW with the package name, so a target activity must declare that
		// action in its intent filter to match.
		intent.setAction(context.getPackageName());
		intent.putExtra(dataFlag, bundle);
		List<ResolveInfo> resolveInfos = packageManager.
		          queryIntentActivities(intent, 0);
		// If no activity matches the Intent, the method returns without starting anything and
		// without reporting an error.
		boolean isValid = !resolveInfos.isEmpty();
		if (isValid) {
				context.startActivity(intent);
		}
		}

}
