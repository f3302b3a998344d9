/*
 * Holds the ten values of one answer row as plain fields, with getters and setters and no logic.
 * The Strings are the only fields that can be null; numbers start at 0 from the no-arg
 * constructor. Nothing here checks or links values across fields.
 */
package com.evdanix.qbankbase.olddataupload.bean;

/**
 * 旧版题库的作答记录，一行一道题；表 user_paper_answer 由 UserPaperAnswerDao 读写。
 */
public class UserPaperAnswer {

    /**
     * A long, like Userpaper.id and user_paper_id below, while the other ids are ints.
     */
    private long id;
    private long user_paper_id;
    private int userid;
    private int paper_id;
    private int title_id;
    private int title_type;
    private String answer;
    /**
     * An int, not a boolean, so any integer can be stored; nothing here limits it to 0 or 1.
     */
    private int is_right;
    /**
     * A double, so fractional scores keep their fraction.
     */
    private double get_score;
    /**
     * Kept as a String and never parsed here, unlike the long begin_time and end_time in
     * Userpaper.
     */
    private String update_time;

    /**
     * Leaves every number at 0 and every String null, for code that fills the object through
     * setters.
     */
    public UserPaperAnswer() {
    }

    /**
     * Arguments are positional and several are int, so swapping two of them, such as paper_id and
     * title_id, compiles and silently stores wrong values; callers must follow this order exactly.
     */
    public UserPaperAnswer(long id, long user_paper_id, int userid, int paper_id, int title_id, int title_type, String answer, int is_right, double get_score, String update_time) {
        this.id = id;
        this.user_paper_id = user_paper_id;
        this.userid = userid;
        this.paper_id = paper_id;
        this.title_id = title_id;
        this.title_type = title_type;
        this.answer = answer;
        this.is_right = is_right;
        this.get_score = get_score;
        this.update_time = update_time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUser_paper_id() {
        return user_paper_id;
    }

    public void setUser_paper_id(long user_paper_id) {
        this.user_paper_id = user_paper_id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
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

    public double getGet_score() {
        return get_score;
    }

    public void setGet_score(double get_score) {
        this.get_score = get_score;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
