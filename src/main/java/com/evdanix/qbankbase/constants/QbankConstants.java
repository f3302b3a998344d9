/*
 * Fixed paperType codes for the question bank, exposed as static getters rather than fields.
 */
package com.evdanix.qbankbase.constants;

/**
 * 题库常量。
 */
public class QbankConstants {

    /**
     * 试卷类型（接口里的 paperType，名称见 QbankUtils.getPaperTypeName）。
     */
    public static class PaperType {
        /**
         * The codes are not contiguous: 4, 6, 7 and 11 have no getter here.
         */
        public static int getHomeworkType() {
            return 1;//家庭作业（直播课作业）
        }

        public static int getChapterType() {
            return 2;//章节测试
        }

        public static int getRealType() {
            return 3;//真题卷
        }

        public static int getSimulateType() {
            return 5;//押题卷
        }

        public static int getSpecialPracticeType() {
            return 8;//专项练习
        }

        public static int getExamPointType() {
            return 10;//考点练习
        }

        public static int getMockExamType() {
            return 9;//模考大赛
        }

        /**
         * Both this and getTypeTwelve return 12, so comparing a paperType with either gives the
         * same result.
         */
        public static int getBrushQuestionType() {
            return 12;//刷一刷
        }

        public static int getTypeTwelve() {
            return 12;//刷刷题（按每份试卷自己的类型看报告）
        }
    }
}
