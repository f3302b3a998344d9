/*
 * Navigation item for the player page, with getters for reading it and setters for rebuilding it
 * from cached JSON.
 */
package com.evdanix.video.bean;

/**
 * 播放页导航项（功能栏的项以 JSON 缓存，fastjson 经 setter 读回）：type 1 为内容页（答疑），2 为功能栏；classify 1 时 content 为功能编号，2 时为咨询地址，3 时为网页地址
 */
public class NavigatEntity {
    private int id;
    private String name;
    private int type;
    private int classify;
    /**
     * Always a String whatever classify is, so the function number for classify 1 arrives as text.
     */
    private String content;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getClassify() {
        return classify;
    }

    public String getContent() {
        return content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
