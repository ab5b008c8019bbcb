/*
 * Holds one picture's thumbnail URL, which OnlineAdapter reads when it binds a cell.
 */
package com.example.test.slideview.model;

/**
 * One picture of a grid or strip: the URL of its thumbnail.
 */
public class Image {
    private String small;

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }
}
