/*
 * Plain data object for one offered service: a title, a description and an image address.
 */
package com.ixroria.bravovex.proguard.entities;

public class Service {
    private String title;
    private String description;
    /**
     * Image address loaded with Glide; null shows the placeholder.
     */
    private String imagePath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImagePath() {
        // A null value passes straight through; nothing here checks the address.
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
