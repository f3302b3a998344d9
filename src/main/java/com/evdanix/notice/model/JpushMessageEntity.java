/*
 * Holds one push message as a plain mutable record: what it shows (title, content text, image,
 * link params), where and to whom it is published, and its times and view state. An object is
 * built either all at once through the full constructor or empty and then filled by setters, and
 * neither path checks any value. The list screens read createTime to sort and date rows, endTime
 * to decide expiry and id to look up and broadcast a message. They write isShow back when a row is
 * opened.
 */
package com.evdanix.notice.model;

public class JpushMessageEntity {
    /**
     * Only boxed field, so it stays null after the no-arg constructor until set; the list screens
     * call getId().longValue() and intValue(), and unboxing a null there throws
     * NullPointerException.
     */
    private Long id;
    private int type;  //消息的类型
    private int position;// 消息位置
    private int sku;  //某一个系统内的标记
    private int appType;  //应用的标记
    private String title;  //标题
    private String typeContent;  //消息的内容
    private String image;  //图片
    private int publishType;  //发布对象类型
    private long publishTime;  //发布时间
    private int viewNum;  //查看次数
    /**
     * Passed to new Date(long) by the list screens, so it is read as epoch milliseconds; they sort
     * newest first on it and show it as month and day.
     */
    private long createTime;  //消息创建时间
    /**
     * The list screens compare this with TimeHelper.getCurrentTime(): a click strictly after it
     * shows the expired toast instead of broadcasting.
     */
    private long endTime;    //消息到期时间
    private String params; // 消息链接
    private int tagType;
    private int order;
    /**
     * Turned to true and saved back through NoticeHelper.updateMessage when a row is clicked on
     * the path with no selected ids.
     */
    private boolean isShow;
    private int notificationId;
    /**
     * Copies all eighteen values in declaration order with no checks, so null strings and zero
     * times are stored exactly as given.
     */
    public JpushMessageEntity(Long id, int type, int position, int sku,
            int appType, String title, String typeContent, String image,
            int publishType, long publishTime, int viewNum, long createTime,
            long endTime, String params, int tagType, int order, boolean isShow,
            int notificationId) {
        this.id = id;
        this.type = type;
        this.position = position;
        this.sku = sku;
        this.appType = appType;
        this.title = title;
        this.typeContent = typeContent;
        this.image = image;
        this.publishType = publishType;
        this.publishTime = publishTime;
        this.viewNum = viewNum;
        this.createTime = createTime;
        this.endTime = endTime;
        this.params = params;
        this.tagType = tagType;
        this.order = order;
        this.isShow = isShow;
        this.notificationId = notificationId;
    }
    /**
     * Leaves id and every string null, numbers zero and isShow false; the setters fill it in field
     * by field.
     */
    public JpushMessageEntity() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getPosition() {
        return this.position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public int getSku() {
        return this.sku;
    }
    public void setSku(int sku) {
        this.sku = sku;
    }
    public int getAppType() {
        return this.appType;
    }
    public void setAppType(int appType) {
        this.appType = appType;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTypeContent() {
        return this.typeContent;
    }
    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }
    public String getImage() {
        return this.image;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public int getPublishType() {
        return this.publishType;
    }
    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }
    public long getPublishTime() {
        return this.publishTime;
    }
    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }
    public int getViewNum() {
        return this.viewNum;
    }
    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }
    public long getCreateTime() {
        return this.createTime;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public long getEndTime() {
        return this.endTime;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    public String getParams() {
        return this.params;
    }
    public void setParams(String params) {
        this.params = params;
    }
    public int getTagType() {
        return this.tagType;
    }
    public void setTagType(int tagType) {
        this.tagType = tagType;
    }
    public int getOrder() {
        return this.order;
    }
    public void setOrder(int order) {
        this.order = order;
    }

    public boolean getIsShow() {
        return this.isShow;
    }
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
    public int getNotificationId() {
        return this.notificationId;
    }
    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
}
