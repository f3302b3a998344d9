/*
 * Writes two boolean flags through ConfigPrefs.saveBoolean, each under its own fixed key, so any
 * reader must use the same key strings.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.content.Context;

public class ChooseSettings {

	public static void setChooseShown(Context context,
			boolean Has_show_Choose) {
		ConfigPrefs.saveBoolean(context, "Has_show_Choose", Has_show_Choose);
	}

	public static void setChooseSdCard(Context context, boolean b) {
		ConfigPrefs.saveBoolean(context, "is_choose_SDCard", b);
	}

}
