// Stand-in for the Sobot customer-service SDK (com.sobot.chat), which Maven Central does not serve.
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

import com.sobot.chat.api.model.Information;

/**
 * Opens the customer-service chat. The stand-in has no chat screen: it keeps the session it was
 * asked for, which is the one a real SDK would open.
 */
public class SobotApi {
    private static Information current;

    public static void startSobotChat(Context context, Information information) {
        current = information;
        Log.i("SobotApi", "chat with " + information.getAppKey() + " as " + information.getUname());
    }

    /** The session the last call opened, or null. */
    public static Information getCurrentSession() {
        return current;
    }
}
