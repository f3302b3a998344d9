/*
 * Read-only slice of an sku entry holding sku id, name, xiaoneng, groupId and topic.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * 考试类型（sku）列表中的一项，侧滑菜单的固定 sku 位读取的部分：sku、名称、小能、论坛组、专题。
 */
public class MainBean {
    private int skuId;
    private String skuName;
    private int xiaoneng;
    private int groupId;
    private int topic;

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
}
