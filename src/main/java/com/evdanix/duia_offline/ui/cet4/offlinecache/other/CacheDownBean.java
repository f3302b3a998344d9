/*
 * Plain mutable holder for one row of the downloaded list. DownloadedAdapter reads the title and
 * count for display and stores the selection flag here, so the selection survives row recycling.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/**
 * “已下载”页的一项。cacheType：1 一个班级的缓存，2 一门视频课的缓存，3 模考课件，4 电子教材
 */
public class CacheDownBean {
    private int cacheType;
    /** 班级 id 或视频课的 diccodeId */
    private String itemID;
    /**
     * Shown as the row title by DownloadedAdapter.
     */
    private String title;
    private String itemImg;
    private int classType;
    private int courseId;
    private int skuId;
    /** 已下载的个数 */
    private int count;
    /**
     * Edit-mode selection toggled by the adapter; it lives on the bean, so rebuilding the list
     * from new beans clears it.
     */
    private boolean isSelect;

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItemImg() {
        return itemImg;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getCount() {
        return count;
    }

    /**
     * Shown in DownloadedAdapter's info line after the prefix.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
