/*
 * Posts every show to the main thread, where the single static toast is cancelled and replaced.
 */
package com.evdanix.tool_core.helper;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows one toast at a time from any thread; a new message replaces the one on screen.
 */
public class ToastHelper {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Touched only inside the posted runnable, so only the main thread reads or writes it.
     */
    private static Toast toast;

    public static void show(CharSequence message) {
        show(message, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public static void show(final CharSequence message, final int duration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                // The application context is used so no activity needs to be alive.
                toast = Toast.makeText(AppContext.getContext(), message, duration);
                toast.show();
            }
        });
    }
}
