/*
 * Builds intents by page number and starts them from the application context, so code with no
 * activity at hand can open a page.
 */
package com.evdanix.tool_core.helper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Opens pages of other modules by page number, without depending on their classes. A page is
 * reached through the action "<application package>.page.<number>", which the target activity
 * declares in the manifest.
 */
public class IntentHelper {

    /**
     * The intent for a page, limited to this app, with the extras when they are not null.
     */
    public static Intent createIntent(int page, Bundle extras) {
        String packageName = AppContext.getContext().getPackageName();
        // For page 12 the action is the package name followed by .page.12.
        Intent intent = new Intent(packageName + ".page." + page);
        // Restricts resolution to this package, so another app declaring the same action is not
        // chosen.
        intent.setPackage(packageName);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * Starts a page from the application context. A page no activity declares is only logged.
     */
    public static void startPage(int page, Bundle extras) {
        Intent intent = createIntent(page, extras);
        // Needed because the application context is not an activity and has no task to start into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppContext.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("IntentHelper", "no page " + page);
        }
    }
}
