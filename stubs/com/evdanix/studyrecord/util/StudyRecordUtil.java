package com.evdanix.studyrecord.util;

/**
 * Stand-in for the study-record analytics SDK, whose calls mark logins, registrations, video
 * downloads and submitted papers: it records nothing.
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
}
