/*
 * Groups fixed numbers and keys used to open the question bank. QbankType and QbankSource offer
 * them both as instance getters on a shared INSTANCE and as static methods. ActionKeys holds
 * broadcast parameter names.
 */
package com.evdanix.qbank_transfer;

/**
 * 进入题库时用的试卷类型与来源
 */
public class QbankTransfer {

    /**
     * 试卷类型
     */
    public static class QbankType {
        /**
         * Shared instance for the instance getters; the static methods need none.
         */
        public static final QbankType INSTANCE = new QbankType();

        /** 班级作业（家庭作业） */
        public int getType() {
            return 1;
        }

        /** AI 作业（按考点出题） */
        public int getAiType() {
            return 10;
        }

        /** 错题本，题库的错题来源 */
        public static int wrongType() {
            return 6;
        }

        /** 收藏，题库的收藏来源 */
        public static int favoriteType() {
            return 7;
        }
    }

    /**
     * 试卷来源
     */
    public static class QbankSource {
        public static final QbankSource INSTANCE = new QbankSource();

        /** 来自班级 */
        public int getSourceId() {
            return 11;
        }

        public static int source() {
            // Delegates to the instance getter, so both return 11.
            return INSTANCE.getSourceId();
        }
    }

    /**
     * 题库发给宿主的广播里的参数名
     */
    public enum ActionKeys {
        /** 要宿主做的事：1 分享链接，2 分享图片，3 咨询，4 登录，6 分享链接 */
        TYPE("qbank_action_type");

        private final String key;

        ActionKeys(String key) {
            // TYPE's key is "qbank_action_type". getKey returns that key, whereas name() would
            // give "TYPE".
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
