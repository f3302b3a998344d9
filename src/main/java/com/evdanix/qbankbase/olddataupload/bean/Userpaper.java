/*
 * Holds the nineteen values of one paper-attempt row as plain fields, with getters and setters and
 * no logic. The time fields come in two forms: begin_time, end_time and use_time are longs, while
 * update_time and sync_time are Strings. Score fields are doubles. No field is computed from
 * another, so use_time, score_rate and right_titles_number only hold what the caller sets.
 */
package com.evdanix.qbankbase.olddataupload.bean;

/**
 * 旧版题库做过的试卷，一行一次作答；表 USERPAPER 由 UserpaperDao 读写。
 */
public class Userpaper {

    /**
     * A long, matching user_paper_id in UserPaperAnswer and UserPaperAnswerItem.
     */
    private long id;
    private int sku_id;
    private String subject;
    private int subject_code;
    private int paper_id;
    private int userid;
    /**
     * Longs, so arithmetic such as end_time minus begin_time works directly, but nothing here sets
     * use_time from them.
     */
    private long begin_time;
    private long end_time;
    private long use_time;
    /**
     * allScore, allTitlesNumber and getScore are camelCase, unlike the other fields, and their
     * accessors copy that, giving getGetScore and setGetScore.
     */
    private double allScore;
    private int allTitlesNumber;
    private double getScore;
    /**
     * Not derived here: changing getScore or allScore leaves score_rate as it was, so a caller
     * updating a score must set the rate too.
     */
    private double score_rate;
    /**
     * Not counted from any answers; it keeps whatever value the caller gives.
     */
    private int right_titles_number;
    private int status;
    /**
     * Setting sync leaves sync_time and update_time unchanged.
     */
    private int sync;
    private String update_time;
    private String sync_time;
    /**
     * A free String; nothing here limits its values.
     */
    private String userpaper_source;

    /**
     * Leaves every number at 0 and every String null, for filling through setters.
     */
    public Userpaper() {
    }

    /**
     * Nineteen positional arguments, with runs of the same type, such as begin_time, end_time and
     * use_time (all long) and allScore, getScore and score_rate (all double). Swapping two of the
     * same type compiles and stores wrong values, so callers must follow this order exactly.
     */
    public Userpaper(long id, int sku_id, String subject, int subject_code, int paper_id, int userid, long begin_time, long end_time, long use_time, double allScore, int allTitlesNumber, double getScore, double score_rate, int right_titles_number, int status, int sync, String update_time, String sync_time, String userpaper_source) {
        this.id = id;
        this.sku_id = sku_id;
        this.subject = subject;
        this.subject_code = subject_code;
        this.paper_id = paper_id;
        this.userid = userid;
        this.begin_time = begin_time;
        this.end_time = end_time;
        this.use_time = use_time;
        this.allScore = allScore;
        this.allTitlesNumber = allTitlesNumber;
        this.getScore = getScore;
        this.score_rate = score_rate;
        this.right_titles_number = right_titles_number;
        this.status = status;
        this.sync = sync;
        this.update_time = update_time;
        this.sync_time = sync_time;
        this.userpaper_source = userpaper_source;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(int subject_code) {
        this.subject_code = subject_code;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getUse_time() {
        return use_time;
    }

    public void setUse_time(long use_time) {
        this.use_time = use_time;
    }

    public double getAllScore() {
        return allScore;
    }

    public void setAllScore(double allScore) {
        this.allScore = allScore;
    }

    public int getAllTitlesNumber() {
        return allTitlesNumber;
    }

    public void setAllTitlesNumber(int allTitlesNumber) {
        this.allTitlesNumber = allTitlesNumber;
    }

    /**
     * The accessor name repeats "get" because the field itself is named getScore.
     */
    public double getGetScore() {
        return getScore;
    }

    public void setGetScore(double getScore) {
        this.getScore = getScore;
    }

    public double getScore_rate() {
        return score_rate;
    }

    public void setScore_rate(double score_rate) {
        this.score_rate = score_rate;
    }

    public int getRight_titles_number() {
        return right_titles_number;
    }

    public void setRight_titles_number(int right_titles_number) {
        this.right_titles_number = right_titles_number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSync() {
        return sync;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getSync_time() {
        return sync_time;
    }

    public void setSync_time(String sync_time) {
        this.sync_time = sync_time;
    }

    public String getUserpaper_source() {
        return userpaper_source;
    }

    public void setUserpaper_source(String userpaper_source) {
        this.userpaper_source = userpaper_source;
    }
}
