/*
 * Maps one row of EveryExtTable through the xUtils Table annotation and keeps the user's selection
 * next to the correct answer. getOptions builds the option list for display, and isRight compares
 * selection and answer as sets of letters, so the order of letters in a multi-choice answer does
 * not matter.
 */
package com.evdanix.duiba.everyday_exercise.entity;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 每日一练的一道题，连同用户所选答案存于EveryExtTable表。
 * typeCode：1单选，2多选，3判断（选项为“对/错”）；答案用字母表示，如 "A"、"AC"。
 */
@Table(name = "EveryExtTable")
public class Question {
    private int id;
    /**
     * EveryExtTableDao filters stored rows by this value.
     */
    private int paperId;
    /**
     * Position of the question within its paper; stored questions are sorted by it.
     */
    private int sortNum;
    private int typeCode;
    private String title;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String answer;
    /**
     * Empty or null means unanswered; AnswerActivity resumes at the first such question.
     */
    private String selectAnswer;
    /** 文字解析 */
    private String analyze;
    /** 语音解析地址，可为相对地址 */
    private String analyzeVoiceUrl;
    /** 已下载到本地的语音解析文件 */
    private String analyzeVideoLocalAddress;

    public int getId() {
        return id;
    }

    public int getPaperId() {
        return paperId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getTitle() {
        return title;
    }

    /** 单选、多选的非空选项，依次对应A、B、C、D */
    public List<String> getOptions() {
        // Empty options are skipped, so later ones move up: A, an empty B, and C yield two
        // entries, A then C.
        List<String> options = new ArrayList<>();
        for (String option : new String[]{optionA, optionB, optionC, optionD}) {
            if (!TextUtils.isEmpty(option)) {
                options.add(option);
            }
        }
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public String getSelectAnswer() {
        return selectAnswer;
    }

    public void setSelectAnswer(String selectAnswer) {
        this.selectAnswer = selectAnswer;
    }

    /** 所选答案与正确答案的字母相同（多选不计顺序） */
    public boolean isRight() {
        // An empty selection is never right, whatever the answer is.
        return !TextUtils.isEmpty(selectAnswer) && sortedLetters(selectAnswer).equals(sortedLetters(answer));
    }

    private static String sortedLetters(String answer) {
        // String.valueOf turns a null answer into the text null instead of throwing; sorting makes
        // CA and AC both become AC.
        char[] letters = String.valueOf(answer).toCharArray();
        Arrays.sort(letters);
        return new String(letters);
    }

    public String getAnalyze() {
        return analyze;
    }

    public String getAnalyzeVoiceUrl() {
        return analyzeVoiceUrl;
    }

    public String getAnalyzeVideoLocalAddress() {
        return analyzeVideoLocalAddress;
    }
}
