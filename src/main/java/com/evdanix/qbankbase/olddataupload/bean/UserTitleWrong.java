/*
 * Holds the eighteen values of one wrong-answer row as plain fields, with getters and setters and
 * no logic. Field names mix snake_case with names like exampoint2_id, and the accessors copy the
 * field names as they are, for example getWrongtitle_source. Strings can be null, and numbers
 * start at 0 from the no-arg constructor. No field is derived from another, and nothing here
 * checks ranges or consistency.
 */
package com.evdanix.qbankbase.olddataupload.bean;

/**
 * 旧版题库的错题；表 user_title_wrong 由 UserTitleWrongDao 读写。
 */
public class UserTitleWrong {

    /**
     * The only long; every other id in this class is an int.
     */
    private long id;
    private int sku_id;
    /**
     * subject is text while subject_code is an int; nothing keeps the two in step.
     */
    private String subject;
    private int subject_code;
    private int paper_id;
    private int userid;
    private int title_id;
    private int title_type;
    private String join_time;
    /**
     * An int with no range check; the code gives no named values for it.
     */
    private int status;
    /**
     * Setting sync leaves sync_time and update_time unchanged.
     */
    private int sync;
    private String update_time;
    private String sync_time;
    /**
     * exampoint2_id comes before exampoint1_id, in the fields, the constructor and the accessors
     * alike, so mind the order when passing arguments.
     */
    private int exampoint2_id;
    private int exampoint1_id;
    /**
     * A free String; nothing here limits its values.
     */
    private String wrongtitle_source;
    private String answer;
    /**
     * An int, not a boolean, so any integer can be stored here, as in UserPaperAnswer.
     */
    private int is_right;

    /**
     * Leaves every number at 0 and every String null, for filling through setters.
     */
    public UserTitleWrong() {
    }

    /**
     * Eighteen positional arguments, with long runs of int such as paper_id, userid, title_id and
     * title_type and then exampoint2_id before exampoint1_id. Swapping any two of the same type
     * compiles and stores wrong values, so callers must follow this order exactly.
     */
    public UserTitleWrong(long id, int sku_id, String subject, int subject_code, int paper_id, int userid, int title_id, int title_type, String join_time, int status, int sync, String update_time, String sync_time, int exampoint2_id, int exampoint1_id, String wrongtitle_source, String answer, int is_right) {
        this.id = id;
        this.sku_id = sku_id;
        this.subject = subject;
        this.subject_code = subject_code;
        this.paper_id = paper_id;
        this.userid = userid;
        this.title_id = title_id;
        this.title_type = title_type;
        this.join_time = join_time;
        this.status = status;
        this.sync = sync;
        this.update_time = update_time;
        this.sync_time = sync_time;
        this.exampoint2_id = exampoint2_id;
        this.exampoint1_id = exampoint1_id;
        this.wrongtitle_source = wrongtitle_source;
        this.answer = answer;
        this.is_right = is_right;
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

    public int getTitle_id() {
        return title_id;
    }

    public void setTitle_id(int title_id) {
        this.title_id = title_id;
    }

    public int getTitle_type() {
        return title_type;
    }

    public void setTitle_type(int title_type) {
        this.title_type = title_type;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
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

    public int getExampoint2_id() {
        return exampoint2_id;
    }

    public void setExampoint2_id(int exampoint2_id) {
        this.exampoint2_id = exampoint2_id;
    }

    public int getExampoint1_id() {
        return exampoint1_id;
    }

    public void setExampoint1_id(int exampoint1_id) {
        this.exampoint1_id = exampoint1_id;
    }

    public String getWrongtitle_source() {
        return wrongtitle_source;
    }

    public void setWrongtitle_source(String wrongtitle_source) {
        this.wrongtitle_source = wrongtitle_source;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getIs_right() {
        return is_right;
    }

    public void setIs_right(int is_right) {
        this.is_right = is_right;
    }
}
