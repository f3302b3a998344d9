/*
 * Serializable subject within an exam type, carrying a string id, a type name, a separate int
 * tikuSubjectId and a selection flag.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

import java.io.Serializable;

/**
 * 科目：考试类型下的一门课。
 */
public class SubjectVo implements Serializable {
    private String subjectId;
    private String subjectTypeName;
    private int tikuSubjectId;
    /**
     * The only mutable field, a selection flag changed through setCheck.
     */
    private boolean check;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectTypeName() {
        return subjectTypeName;
    }

    public int getTikuSubjectId() {
        return tikuSubjectId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
