/*
 * Every field is a String or an int, so the Serializable marker alone is enough for Java
 * serialization to carry a whole offer as an argument.
 */
package com.velleren.everyday.Beans;

import java.io.Serializable;

/**
 * An offer; handed to offer_details as a Serializable argument.
 */
public class offerModel implements Serializable {
    private String id;
    private String title;
    private String description;
    private String discount;
    private String image;
    private String offer_image;
    private String company;
    /**
     * Kept as the server's text; nothing here parses it as a date.
     */
    private String ends_at;
    private String phone;
    private String whatsapp;
    private String snapchat;
    private String instagram;
    /**
     * The coordinates come as strings under lat and long_loca, unlike CompanyModel, which uses
     * lat_loca for latitude.
     */
    private String lat;
    private String long_loca;
    /**
     * A flag the server sends as a number. setIs_fav is the only setter, which lets the local copy
     * change after an add-fav or delete-fav call without reloading the offer.
     */
    private int is_fav;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscount() {
        return discount;
    }

    public String getImage() {
        return image;
    }

    public String getOffer_image() {
        return offer_image;
    }

    public String getCompany() {
        return company;
    }

    public String getEnds_at() {
        return ends_at;
    }

    public String getPhone() {
        return phone;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public String getSnapchat() {
        return snapchat;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getLat() {
        return lat;
    }

    public String getLong_loca() {
        return long_loca;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }
}
