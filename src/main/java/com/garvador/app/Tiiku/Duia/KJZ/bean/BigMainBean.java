/*
 * Describes an exam type (sku) with its subjects. It is Serializable so it can be stored whole,
 * for example through DataCache.put(String, Serializable).
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 考试类型（sku）：首页与侧滑菜单按它切换内容。
 */
public class BigMainBean implements Serializable {

    private int id;
    private int skuId;
    private String skuName;
    private int xiaoneng;
    private int groupId;
    private int topic;
    private int categoryTeacher;
    private int subjectOrder;
    /**
     * SubjectVo is Serializable too, so the whole object, subjects included, can be serialized as
     * long as the list itself is.
     */
    private List<SubjectVo> subjectRelation;
    private String homeIconUrl;

    public int getId() {
        return id;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public int getXiaoneng() {
        return xiaoneng;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getTopic() {
        return topic;
    }

    public int getCategoryTeacher() {
        return categoryTeacher;
    }

    public int getSubjectOrder() {
        return subjectOrder;
    }

    public List<SubjectVo> getSubjectRelation() {
        return subjectRelation;
    }

    /**
     * The only setter, so the subject list is the one part that can be swapped after the object is
     * built.
     */
    public void setSubjectRelation(List<SubjectVo> subjectRelation) {
        this.subjectRelation = subjectRelation;
    }

    public String getHomeIconUrl() {
        return homeIconUrl;
    }
}
