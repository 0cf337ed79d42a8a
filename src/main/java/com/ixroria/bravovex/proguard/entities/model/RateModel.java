/*
 * Holds a rating comment and a star count, sent together as one body.
 */
package com.ixroria.bravovex.proguard.entities.model;

/**
 * Body of api/Account/Rates: the comment and the number of stars, 0 meaning none chosen.
 */
public class RateModel {
    private String content;
    /**
     * A float, so half stars such as 3.5 are kept as given.
     */
    private float rating;

    /**
     * There is no range check; values are stored as passed.
     */
    public RateModel(String content, float rating) {
        this.content = content;
        this.rating = rating;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}
