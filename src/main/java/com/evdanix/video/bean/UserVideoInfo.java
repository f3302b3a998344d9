/*
 * Database row holding the settings the host app hands to the video module: who the user is, which
 * sku and course are current, and flags for what the player page shows or allows. Screens read it,
 * change a field and save it back. The cached-video list, for example, overwrites courseId and
 * dicCodeId before opening the player, so the row reflects the course last opened that way.
 */
package com.evdanix.video.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 宿主传给视频模块的用户与课程设置：用户 id、会员、sku、课程以及播放页的开关；本地只存一份（id 为 1）
 */
@Table(name = "video_user_info")
public class UserVideoInfo {
    /**
     * A long, unlike the int ids elsewhere in the module.
     */
    private long id;
    private int userId;
    private String password;
    /**
     * skuId and rskuId are separate ints, each with its own accessors; this class does not relate
     * them to each other.
     */
    private int skuId;
    private int rskuId;
    private int courseId;
    private int dicCodeId;
    private String broadCastAction;
    private boolean vipUser;
    /**
     * loginOfDownload and isAllowDownload are both readable, through isLoginOfDownload and
     * getIsAllowDownload respectively.
     */
    private boolean loginOfDownload;
    private boolean isAllowDownload;
    private boolean showChapterName;
    /**
     * From here down, every field has a setter only, so the host can set it but nothing in this
     * class reads it back.
     */
    private boolean deleteBaoban;
    private boolean deleteShare;
    private boolean deleteXiaoNeng;
    /**
     * isToListActivity, webViewType and isVipCourse are ints rather than booleans, so values other
     * than 0 and 1 can be stored.
     */
    private int isToListActivity;
    private int webViewType;
    private int isVipCourse;
    private boolean isAdVipState;
    private boolean isAdVideoBook;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getRskuId() {
        return rskuId;
    }

    public void setRskuId(int rskuId) {
        this.rskuId = rskuId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getDicCodeId() {
        return dicCodeId;
    }

    public void setDicCodeId(int dicCodeId) {
        this.dicCodeId = dicCodeId;
    }

    public String getBroadCastAction() {
        return broadCastAction;
    }

    public void setBroadCastAction(String broadCastAction) {
        this.broadCastAction = broadCastAction;
    }

    public boolean isVipUser() {
        return vipUser;
    }

    public void setVipUser(boolean vipUser) {
        this.vipUser = vipUser;
    }

    public boolean isLoginOfDownload() {
        return loginOfDownload;
    }

    public void setLoginOfDownload(boolean loginOfDownload) {
        this.loginOfDownload = loginOfDownload;
    }

    public boolean getIsAllowDownload() {
        return isAllowDownload;
    }

    public void setIsAllowDownload(boolean isAllowDownload) {
        this.isAllowDownload = isAllowDownload;
    }

    public boolean isShowChapterName() {
        return showChapterName;
    }

    public void setShowChapterName(boolean showChapterName) {
        this.showChapterName = showChapterName;
    }

    public void setDeleteBaoban(boolean deleteBaoban) {
        this.deleteBaoban = deleteBaoban;
    }

    public void setDeleteShare(boolean deleteShare) {
        this.deleteShare = deleteShare;
    }

    public void setDeleteXiaoNeng(boolean deleteXiaoNeng) {
        this.deleteXiaoNeng = deleteXiaoNeng;
    }

    public void setIsToListActivity(int isToListActivity) {
        this.isToListActivity = isToListActivity;
    }

    public void setWebViewType(int webViewType) {
        this.webViewType = webViewType;
    }

    public void setIsVipCourse(int isVipCourse) {
        this.isVipCourse = isVipCourse;
    }

    public void setIsAdVipState(boolean isAdVipState) {
        this.isAdVipState = isAdVipState;
    }

    public void setIsAdVideoBook(boolean isAdVideoBook) {
        this.isAdVideoBook = isAdVideoBook;
    }
}
