/*
 * Plain record for one forum category, as returned by the server and cached locally.
 */
package com.evdanix.duiba.kjb_lib.entity;

/**
 * 论坛版块，存于CategoryAppType表；categoryType为0的版块用户可以发帖
 */
public class CategoryAppType {
    private int id;
    private String category;
    private int categoryType;
    private int groupId;

    public int getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    public int getCategoryType() {
        return categoryType;
    }

    /**
     * Returning the name lets toString-based displays such as ArrayAdapter show the category.
     */
    @Override
    public String toString() {
        return category;
    }
}
