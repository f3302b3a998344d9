/*
 * A plain holder for one e-textbook: its id, display name and PDF URL. It is filled through
 * setters and read back through getters, with no checks.
 */
package com.evdanix.ai_class.entity;

/**
 * 一本电子教材
 */
public class TextBookBean {
    private int id;
    private String name;
    private String pdfUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }
}
