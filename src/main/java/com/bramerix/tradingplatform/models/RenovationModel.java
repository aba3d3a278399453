package com.bramerix.tradingplatform.models;

/**
 * Renovation section: title and its grouped images.
 */
public class RenovationModel {
    public ImagesModel images = new ImagesModel();

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
