package com.velleren.everyday.Beans;

/**
 * One slide: its image URL and the link a tap opens.
 */
public class sliderModel {
    /**
     * Both values come from the server as plain strings and are not parsed here.
     */
    private String image;
    private String link;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
