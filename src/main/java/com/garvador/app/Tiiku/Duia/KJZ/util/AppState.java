/*
 * Holds one global, mutable enabled flag, false until code assigns it.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

public class AppState {
    public static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

}
