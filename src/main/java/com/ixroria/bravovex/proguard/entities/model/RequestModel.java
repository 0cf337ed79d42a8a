/*
 * Holds the title and content of a new customer request. The constructor sets both, and the
 * setters can replace either one afterwards. Nothing checks the values for null or blank text.
 */
package com.ixroria.bravovex.proguard.entities.model;

/**
 * Body of api/Requests/Customer; the server answers with the created Request.
 */
public class RequestModel {
    private String title;
    private String content;

    public RequestModel(String title, String content) {
        this.title = title;
        this.content = content;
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
}
