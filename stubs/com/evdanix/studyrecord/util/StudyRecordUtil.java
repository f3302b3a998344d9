package com.evdanix.studyrecord.util;

import android.content.Context;

/**
 * Stand-in for the study-record analytics SDK, whose calls mark logins, registrations, video
 * downloads, submitted papers and the report sent at each start: it records nothing.
 */
public class StudyRecordUtil {

    public static void onUserLogin(int userId, String extra1, String extra2) {
    }

    public static void recordUser(int userId, String mobile, String email, String studentName, String userName,
                                  String extra1, String extra2, String extra3, String extra4, String extra5) {
    }

    public static void recordDownload(int userId, String lectureId, String courseTitle, int skuId, int lectureType) {
    }

    public static void recordPaperSubmit(long userId, String userPaperId, String category) {
    }

    public static void report(Context context, int userId, String userName, int isVip, int skuId, String extra1, String cityCode,
                              String extra2, String extra3, String extra4, String extra5, String mobile, int consulted,
                              String deviceModel, String appVersion) {
    }
}
