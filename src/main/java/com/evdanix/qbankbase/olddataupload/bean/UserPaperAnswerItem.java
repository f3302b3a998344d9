/*
 * Holds the six values of one answer-item row as plain fields, with getters and setters and no
 * logic. answer is the only field that can be null.
 */
package com.evdanix.qbankbase.olddataupload.bean;

/**
 * 旧版题库的作答选项，一行一个空或选项；表 user_paper_answer_item 由 UserPaperAnswerItemDao 读写。
 */
public class UserPaperAnswerItem {

    /**
     * id and user_paper_id are long, like the same fields in UserPaperAnswer; title_id and item_id
     * are int.
     */
    private long id;
    private long user_paper_id;
    private int title_id;
    private int item_id;
    private String answer;
    /**
     * An int, not a boolean, so any integer can be stored; nothing here checks its range.
     */
    private int is_right;

    /**
     * Leaves the numbers at 0 and answer null, for filling through setters.
     */
    public UserPaperAnswerItem() {
    }

    /**
     * Arguments are positional and title_id and item_id are both int, so swapping them compiles
     * and stores wrong values; keep this order.
     */
    public UserPaperAnswerItem(long id, long user_paper_id, int title_id, int item_id, String answer, int is_right) {
        this.id = id;
        this.user_paper_id = user_paper_id;
        this.title_id = title_id;
        this.item_id = item_id;
        this.answer = answer;
        this.is_right = is_right;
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

    public int getTitle_id() {
        return title_id;
    }

    public void setTitle_id(int title_id) {
        this.title_id = title_id;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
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
