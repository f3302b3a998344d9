/*
 * Pairs a Q&A post with the group it is listed under.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 首页问答列表的一项：帖子及它所在的分组（0 或 1）。
 */
public class MyAnswerBean {

    private AnswerBean bean;
    private int type;

    public MyAnswerBean(AnswerBean bean, int type) {
        this.bean = bean;
        this.type = type;
    }

    public AnswerBean getBean() {
        return bean;
    }

    public int getType() {
        return type;
    }
}
