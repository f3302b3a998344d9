package com.evdanix.xn;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Xiaoneng customer-service chat module (a hosted chat SDK): it keeps what the
 * app hands it (user, source, entrance, VIP type, the chat's settings and title bar) and counts
 * the chats opened and the unread messages; there is no chat screen.
 */
public class XnChatHelper {

    private static String userId;
    private static String userName;
    private static int chatSource;
    private static int entrance;
    private static int vipType;
    private static int unreadCount;
    private static int openedChats;
    private static Bundle extraBundle = new Bundle();
    private static Bundle layoutBundle = new Bundle();

    public static void init() {
    }

    public static void setUser(String id, String name) {
        userId = id;
        userName = name;
    }

    public static void setChatSource(int source) {
        chatSource = source;
    }

    public static void setEntrance(int value) {
        entrance = value;
    }

    public static void setVipType(int type) {
        vipType = type;
    }

    public static void setUnreadCount(int count) {
        unreadCount = count;
    }

    public static void setExtraBundle(Bundle bundle) {
        extraBundle = bundle;
    }

    public static void setLayoutBundle(Bundle bundle) {
        layoutBundle = bundle;
    }

    public static void openChat(Context context) {
        openedChats++;
    }

    /** How many chats have been opened. */
    public static int getOpenedChats() {
        return openedChats;
    }
}
