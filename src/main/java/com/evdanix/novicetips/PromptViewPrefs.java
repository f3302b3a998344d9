/*
 * Stores and reads boolean flags in Android SharedPreferences. It uses the file named by
 * defaultPrefsName unless a caller passes a non-empty file name, and PromptView keeps its per-tag
 * dismissal flags here through the two short forms.
 */
package com.evdanix.novicetips;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PromptViewPrefs {
	private static String defaultPrefsName = "duia_prompt_view";
	
	public static void saveFlag(Context context, String key, boolean value){
		saveFlagInPrefs(context, null, key, value);
	}
	
	public static void saveFlagInPrefs(Context context, String prefsName, String key, boolean value){
		SharedPreferences sharedPrefs;
		// TextUtils.isEmpty is true for both null and "", so either one selects the default file.
		if (TextUtils.isEmpty(prefsName)) {
			sharedPrefs = context.getSharedPreferences(defaultPrefsName, Context.MODE_PRIVATE);
		} else {
			sharedPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		// commit writes synchronously and returns only after the write finishes, so the flag is
		// stored before saveFlag returns.
		sharedPrefs.edit().putBoolean(key, value).commit();
	}
	
	public static boolean getFlag(Context context,String key,boolean defaultValues){
		return getFlagInPrefs(context, null, key, defaultValues);
	}
	
	public static boolean getFlagInPrefs(Context context, String prefsName, String key, boolean defaultValues){
		SharedPreferences sharedPrefs;
		if (TextUtils.isEmpty(prefsName)) {
			sharedPrefs = context.getSharedPreferences(defaultPrefsName, Context.MODE_PRIVATE);
		} else {
			sharedPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		return sharedPrefs.getBoolean(key, defaultValues);
	}
}
