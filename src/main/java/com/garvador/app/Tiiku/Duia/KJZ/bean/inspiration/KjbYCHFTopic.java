/*
 * Describes a forum topic that xUtils DbUtils stores in the table KjbYCHFTopic, with each @Column
 * field mapped to the column it names, while banner and imageList carry values that have no
 * @Column annotation. The id field is marked @NoAutoIncrement, so the database never assigns it
 * and its value must come from whoever saves the topic. Nearly every accessor reads or writes a
 * single field directly. getUsername is the one exception: when no name was stored, it builds a
 * display name from userId through AppUtils.formatAdjustedNumber.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean.inspiration;

import android.text.TextUtils;

import com.evdanix.duiba.kjb_lib.entity.Banner;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.garvador.app.Tiiku.Duia.KJZ.util.AppUtils;

import java.io.Serializable;
import java.util.List;

@Table(name = "KjbYCHFTopic")
public class KjbYCHFTopic implements Serializable{

    /**
     * Nothing in this class derives localType or localCategoryId from the server fields, so any
     * code that saves topics and later queries by them must set both itself.
     */
    @Column(column = "localType")
    private int localType;
    @Column(column = "localCategoryId")
    private int localCategoryId;
    /**
     * Since the database does not generate this key, a topic saved without calling setId keeps 0
     * as its key.
     */
    @Column(column = "id")
    @NoAutoIncrement private int id;
    @Column(column = "title")
    private String title;
    @Column(column = "content")
    private String content;
    @Column(column = "images")
    private List<String> images;
    @Column(column = "username")
    private String username;
    @Column(column = "userId")
    private int userId;
    @Column(column = "userImage")
    private String userImage;
    @Column(column = "date")
    private String date;
    @Column(column = "audio")
    private String audio;
    @Column(column = "audioSecond")
    private String audioSecond;
    @Column(column = "replyNum")
    private int replyNum;
    @Column(column = "upNum")
    private int upNum;
    @Column(column = "upYet")
    private int upYet;
    @Column(column = "categoryId")
    private int categoryId;
    @Column(column = "top")
    private int top;
    @Column(column = "collectCount")
    private int collectCount;
    @Column(column = "isCollect")
    private int isCollect;
    @Column(column = "vip")
    private int vip;
    @Column(column = "light")
    private int light;
    @Column(column = "fullTime")
    private String fullTime;
    @Column(column = "viewNum")
    private int viewNum;
    @Column(column = "isTeacher")
    private int isTeacher;
    @Column(column = "isBangzhu")
    private int isBangzhu;
    @Column(column = "paperId")
    private int paperId;
    @Column(column = "replyType")
    private int replyType;
    @Column(column = "groupName")
    private String groupName;
    @Column(column = "topicType")
    private int topicType;
    @Column(column = "sortNum")
    private int sortNum;
    @Column(column = "imagesArray")
    private String imagesArray;
    @Column(column = "groupId")
    private int groupId;
    /**
     * The setter for this flag is named setIsImageSave, while the getter is isImageSave.
     */
    @Column(column = "isImageSave")
    private boolean isImageSave;
    @Column(column = "type")
    private int type;

    private Banner banner;

    private List<String> imageList;


    public boolean isImageSave() {
        return isImageSave;
    }

    public void setIsImageSave(boolean imageSave) {
        isImageSave = imageSave;
    }

    public int getLocalType() {
        return localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    public int getLocalCategoryId() {
        return localCategoryId;
    }

    public void setLocalCategoryId(int localCategoryId) {
        this.localCategoryId = localCategoryId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Produces a display name, so the value it returns can differ from the value stored by
     * setUsername. A non-empty stored name is returned as is. Otherwise a non-zero userId is
     * turned into a string, and if both are missing a fixed literal is returned, so the result is
     * never null or empty.
     */
    public String getUsername() {
        // TextUtils.isEmpty treats null and "" alike, so both cases take the fallback branch.
        if(TextUtils.isEmpty(username)){
            if(getUserId() != 0){
                // The number is derived as userId*3/2-5 using integer division: userId 100 gives
                // 300/2-5 = "145", and userId 7 gives 21/2 = 10, then 10-5 = "5".
                return AppUtils.formatAdjustedNumber(getUserId());
            }else{
                // Reached only when both username and userId are unset, which keeps the result
                // non-empty.
                return "120443";
            }
        }else{
            return username;
        }
    }

    /**
     * Stores the raw value without any fallback, so setting null or "" makes getUsername derive
     * the name from userId again.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudioSecond() {
        return audioSecond;
    }

    public void setAudioSecond(String audioSecond) {
        this.audioSecond = audioSecond;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public int getUpYet() {
        return upYet;
    }

    public void setUpYet(int upYet) {
        this.upYet = upYet;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public String getFullTime() {
        return fullTime;
    }

    public void setFullTime(String fullTime) {
        this.fullTime = fullTime;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    public int getIsBangzhu() {
        return isBangzhu;
    }

    public void setIsBangzhu(int isBangzhu) {
        this.isBangzhu = isBangzhu;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getImagesArray() {
        return imagesArray;
    }

    public void setImagesArray(String imagesArray) {
        this.imagesArray = imagesArray;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads the type column, which is separate from topicType and localType; the three are never
     * compared or synced here.
     */
    public int getType(){ return type; }
}
