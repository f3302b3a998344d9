/*
 * Serializable data holders for an area's courses and papers, nested as TikuBean.DataBean.AsBean.
 * Because every class is Serializable, instances can be put into a Bundle or Intent extra.
 */
package com.evdanix.specialarea.model.bean;

import java.io.Serializable;

/**
 * 专区的内容：课程视频（AppCourseDtosBean）和题库试卷（TikuBean.DataBean.AsBean）。
 */
public class SpecialVideoAndQuestionBean implements Serializable {

    /** 专区里的一门课程 */
    public static class AppCourseDtosBean implements Serializable {
        /**
         * There are no setters, so callers can only read this; unless filled from outside it stays
         * 0.
         */
        private int id;

        public int getId() {
            return id;
        }
    }

    public static class TikuBean implements Serializable {

        public static class DataBean implements Serializable {

            /** 专区里的一张试卷：试卷编号、用户的答题状态和试卷名 */
            public static class AsBean implements Serializable {
                /**
                 * All three fields are read-only to callers, and any not filled in stays null or
                 * 0.
                 */
                private String paperNumber;
                private int pagerState;
                private String paramD;

                public String getPaperNumber() {
                    return paperNumber;
                }

                public int getPagerState() {
                    return pagerState;
                }

                public String getParamD() {
                    return paramD;
                }
            }
        }
    }
}
