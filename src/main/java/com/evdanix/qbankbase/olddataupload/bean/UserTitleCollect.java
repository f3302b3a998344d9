/*
 * Holds the twelve values of one collect row as plain fields, with getters and setters and no
 * logic. The three time fields are Strings and are never parsed here. Numbers start at 0 from the
 * no-arg constructor. Nothing keeps sync and sync_time, or status and update_time, consistent with
 * each other.
 */
package com.evdanix.qbankbase.olddataupload.bean;

/**
 * 旧版题库收藏的试题；表 user_title_collect 由 UserTitleCollectDao 读写。
 */
public class UserTitleCollect {

    /**
     * The only long; every other id in this class is an int.
     */
    private long id;
    private int sku_id;
    private int subject_code;
    private int userid;
    private int paper_id;
    private int title_id;
    private int title_type;
    private String join_time;
    /**
     * An int with no range check; the code gives no named values for it.
     */
    private int status;
    /**
     * Changing sync does not touch sync_time or update_time; callers must set those themselves if
     * they need to match.
     */
    private int sync;
    private String update_time;
    /**
     * A String like join_time and update_time, so comparing or ordering times is left to the
     * caller.
     */
    private String sync_time;

    /**
     * Leaves every number at 0 and every String null, for filling through setters.
     */
    public UserTitleCollect() {
    }

    /**
     * There are seven int arguments in a row, from sku_id to title_type and then status and sync,
     * so an argument in the wrong place compiles silently; callers must follow this order exactly.
     */
    public UserTitleCollect(long id, int sku_id, int subject_code, int userid, int paper_id, int title_id, int title_type, String join_time, int status, int sync, String update_time, String sync_time) {
        this.id = id;
        this.sku_id = sku_id;
        this.subject_code = subject_code;
        this.userid = userid;
        this.paper_id = paper_id;
        this.title_id = title_id;
        this.title_type = title_type;
        this.join_time = join_time;
        this.status = status;
        this.sync = sync;
        this.update_time = update_time;
        this.sync_time = sync_time;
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

    public int getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(int subject_code) {
        this.subject_code = subject_code;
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
}
