/*
 * Reads and writes the local EveryExtTable through the helper's DbUtils. Each call opens the table
 * with createDbUtils, and any DbException is printed and swallowed, so callers never see a
 * failure.
 */
package com.evdanix.duiba.everyday_exercise.db;

import android.content.Context;

import com.evdanix.duiba.everyday_exercise.entity.Question;
import com.evdanix.duiba.kjb_lib.db.TopicDbHelper;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 每日一练题目表（EveryExtTable）的读写
 */
public class EveryExtTableDao {

    /**
     * 一套题，按题号排序；没有存过时为空
     */
    public static List<Question> findByPaper(Context context, int paperId) {
        // Every row is read and then filtered by paperId in memory; on a read error an empty list
        // is returned.
        List<Question> questions = new ArrayList<>();
        try {
            for (Question question : TopicDbHelper.createDbUtils(context).findAll(Question.class)) {
                if (question.getPaperId() == paperId) {
                    questions.add(question);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        Collections.sort(questions, new Comparator<Question>() {
            @Override
            public int compare(Question lhs, Question rhs) {
                // Sorts by ascending sortNum, e.g. 3, 1, 2 become 1, 2, 3; equal numbers keep
                // their read order.
                return lhs.getSortNum() - rhs.getSortNum();
            }
        });
        return questions;
    }

    public static void saveAll(Context context, List<Question> questions) {
        try {
            // saveOrUpdateAll updates rows whose id already exists instead of adding them again.
            TopicDbHelper.createDbUtils(context).saveOrUpdateAll(questions);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空所有题目和答题记录（退出登录时）
     */
    public static void delAllEveryExtTable(Context context) {
        try {
            // Removes every row for every paper, including the stored selections.
            TopicDbHelper.createDbUtils(context).deleteAll(Question.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
