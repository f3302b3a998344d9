package com.evdanix.teacher.util;

import android.content.Context;

/**
 * Temporary stand-in for the teacher module's TeacherChatHelper (the teacher chat), which the
 * teacher issue writes on another branch: delete this file when that branch is merged. It opens
 * nothing and counts the chats asked for.
 */
public class TeacherChatHelper {

    private static int openedChats;

    public static void openChat(Context context) {
        openedChats++;
    }

    public static int getOpenedChats() {
        return openedChats;
    }
}
