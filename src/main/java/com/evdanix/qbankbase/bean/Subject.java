/*
 * Describes one subject and its home-page modules, filled by Gson from keys a, b and c. Each
 * Module pairs a module number with its count of open wrong questions.
 */
package com.evdanix.qbankbase.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 科目，带首页的模块列表。
 */
public class Subject {

    @SerializedName("a") private int subjectCode;//科目编号
    @SerializedName("b") private String subjectName;//科目名称
    /**
     * No default list is assigned, so this stays null when key c is absent from the JSON.
     */
    @SerializedName("c") private List<Module> modules;//首页模块

    public int getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public List<Module> getModules() {
        return modules;
    }

    /**
     * 首页模块：10 章节测试，11 历年真题，12 直播课作业，13 专项练习，14 内部押题，15 考点练习。
     */
    public static class Module {
        @SerializedName("a") private int moduleId;//模块编号
        /**
         * Gson sets this from the response; a missing key b leaves it 0.
         */
        @SerializedName("b") private int wrongNum;//未解决的错题数

        public int getModuleId() {
            return moduleId;
        }

        public int getWrongNum() {
            return wrongNum;
        }
    }
}
