/*
 * Wraps the complaint text in an object with a single content field, so it goes out as a one-field
 * body.
 */
package com.ixroria.bravovex.proguard.entities.model;

/**
 * Body of api/Complains.
 */
public class ComplainModel {
    private String content;

    public ComplainModel(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
