/*
 * Records one practice-paper attempt: the sku, subject, paper, class and mock it belongs to, its
 * status and score, and when it was done. Setters return this, so a record can be built in one
 * chain. Every String getter turns null into an empty string, while int and long fields default to
 * 0. Fields are package-private, so code in the same package can read them directly and bypass the
 * null-to-empty conversion.
 */
package com.evdanix.ai_class.entity;

/**
 * 刷题记录实体
 */
public class TikuRecordBeanV3 {
    int skuId;
    int subId;
    int paperType;
    int doStatus;
    int userScore;
    String paperName;
    int paperId;
    int classId;
    int mockId;
    int status;
    String doUserPaperId;
    String sid;
    String correct;
    String scheduleId;
    String courseId;
    String coureName;
    String mockName;

    public int getSkuId() {
        return skuId;
    }

    /**
     * Returning this allows a chain. For example, new
     * TikuRecordBeanV3().setSkuId(5).setPaperId(12) yields a record whose getSkuId is 5 and
     * getPaperId is 12.
     */
    public TikuRecordBeanV3 setSkuId(int skuId) {
        this.skuId = skuId;
        return this;
    }

    public int getSubId() {
        return subId;
    }

    public TikuRecordBeanV3 setSubId(int subId) {
        this.subId = subId;
        return this;
    }

    public int getDoStatus() {
        return doStatus;
    }

    public TikuRecordBeanV3 setDoStatus(int doStatus) {
        this.doStatus = doStatus;
        return this;
    }

    public int getUserScore() {
        return userScore;
    }

    public TikuRecordBeanV3 setUserScore(int userScore) {
        this.userScore = userScore;
        return this;
    }

    public int getPaperType() {
        return paperType;
    }

    public TikuRecordBeanV3 setPaperType(int paperType) {
        this.paperType = paperType;
        return this;
    }

    public int getPaperId() {
        return paperId;
    }

    public TikuRecordBeanV3 setPaperId(int paperId) {
        this.paperId = paperId;
        return this;
    }

    public int getClassId() {
        return classId;
    }

    public TikuRecordBeanV3 setClassId(int classId) {
        this.classId = classId;
        return this;
    }

    public int getMockId() {
        return mockId;
    }

    public TikuRecordBeanV3 setMockId(int mockId) {
        this.mockId = mockId;
        return this;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Holds any int; no check ties it to doStatus or to a fixed set of values.
     */
    public TikuRecordBeanV3 setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * A stored null yields "", so callers cannot tell an unset id from one set to the empty
     * string.
     */
    public String getDoUserPaperId() {
        return doUserPaperId == null ? "" : doUserPaperId;
    }

    public TikuRecordBeanV3 setDoUserPaperId(String doUserPaperId) {
        this.doUserPaperId = doUserPaperId;
        return this;
    }

    public String getSid() {
        return sid == null ? "" : sid;
    }

    public TikuRecordBeanV3 setSid(String sid) {
        this.sid = sid;
        return this;
    }

    public String getCorrect() {
        return correct == null ? "" : correct;
    }

    public TikuRecordBeanV3 setCorrect(String correct) {
        this.correct = correct;
        return this;
    }

    public String getPaperName() {
        return paperName == null ? "" : paperName;
    }

    public TikuRecordBeanV3 setPaperName(String paperName) {
        this.paperName = paperName;
        return this;
    }

    public String getScheduleId() {
        return scheduleId == null ? "" : scheduleId;
    }

    public TikuRecordBeanV3 setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
        return this;
    }

    public String getCourseId() {
        return courseId == null ? "" : courseId;
    }

    public TikuRecordBeanV3 setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }

    public String getCoureName() {
        return coureName == null ? "" : coureName;
    }

    public TikuRecordBeanV3 setCoureName(String coureName) {
        this.coureName = coureName;
        return this;
    }

    public String getMockName() {
        return mockName == null ? "" : mockName;
    }

    public TikuRecordBeanV3 setMockName(String mockName) {
        this.mockName = mockName;
        return this;
    }

    /**
     * doTitleTime is a String, so this getter returns "" when it is unset, while getReportTime
     * returns 0 when reportTime is unset.
     */
    public String getDoTitleTime() {
        return doTitleTime == null ? "" : doTitleTime;
    }

    public TikuRecordBeanV3 setDoTitleTime(String doTitleTime) {
        this.doTitleTime = doTitleTime;
        return this;
    }

    /**
     * Declaring the field after its accessors is legal Java; where a field sits in the class body
     * does not affect access to it.
     */
    String doTitleTime;//开始做题时间

    public long getReportTime() {
        return reportTime;
    }

    public TikuRecordBeanV3 setReportTime(long reportTime) {
        this.reportTime = reportTime;
        return this;
    }

    /**
     * As a primitive long it has no null state, so 0 is the only sign it was never set.
     * setReportTime stores any value it is given, including negatives.
     */
    long reportTime;//Long类型时间戳
}
