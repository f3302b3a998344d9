package com.evdanix.record.util;

import android.content.Context;

import com.evdanix.qbankbase.data.AppContext;
import com.evdanix.util.PrefsUtils;

/**
 * 学习记录：记下用户交过的试卷（用户、用户试卷编号、练习类别、时间），存在本机。
 */
public class StudyRecordUtil {

    public static void recordPaperSubmit(long userId, String userPaperId, String category) {
        Context context = AppContext.getContext();
        String record = PrefsUtils.getString(context, "study_record", "paper_submits", "");
        PrefsUtils.putString(context, "study_record", "paper_submits",
                record + userId + "," + userPaperId + "," + category + "," + System.currentTimeMillis() + ";");
    }
}
