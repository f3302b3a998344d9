/*
 * Quiz data for in-room questions: options read only through getters, and answers that default to
 * an empty string.
 */
package duia.living.sdk.core.model;

/**
 * 直播间随堂考的试题：选项和答案。
 */
public class LivingTitle {

    /** 一个选项，填空(下拉)选择题按 optionId 排序 */
    public static class Option {
        private int optionId;
        private String optionDes;

        public int getOptionId() {
            return optionId;
        }

        public String getOptionDes() {
            return optionDes;
        }
    }

    /** 一个空的答案，未作答时为 "" */
    public static class Answer {
        /**
         * An empty string means no answer, so getAnswer never returns null unless setAnswer is
         * given null.
         */
        private String answer = "";

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
