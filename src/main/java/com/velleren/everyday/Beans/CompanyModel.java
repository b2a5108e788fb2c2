/*
 * Holds one company's account as plain string fields whose names double as the JSON keys Gson
 * reads and writes, so a rename changes both the wire format and the stored session.
 * Login_Activity fills only phone, password and lang before sending it. The server's answer fills
 * the rest, and SharedPrefManager keeps that copy as JSON. Fields left null are left out of the
 * JSON Gson writes by default.
 */
package com.velleren.everyday.Beans;

/**
 * A company, as stored after login and sent as the JSON body of the company calls.
 */
public class CompanyModel {
    /**
     * SharedPrefManager.getid returns this value, and MainActivity shows the company-only bar
     * items whenever it is not null, so a stored company without an id looks logged out.
     */
    private String id;
    private String user_name;
    private String password;
    private String phone;
    private String email;
    private String field;
    private String field_id;
    private String region;
    private String region_id;
    private String snapchat;
    private String whatsapp;
    private String instagram;
    private String address;
    /**
     * Kept as text; Map.start reads this and long_loca with Double.parseDouble when both are set,
     * so they must hold decimal numbers such as 26.2235.
     */
    private String lat_loca;
    private String long_loca;
    /**
     * Filled from SharedPrefManager.getLang, which gives en until another language is stored.
     */
    private String lang;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getField_id() {
        return field_id;
    }

    public void setField_id(String field_id) {
        this.field_id = field_id;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getSnapchat() {
        return snapchat;
    }

    public void setSnapchat(String snapchat) {
        this.snapchat = snapchat;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat_loca() {
        return lat_loca;
    }

    public void setLat_loca(String lat_loca) {
        this.lat_loca = lat_loca;
    }

    public String getLong_loca() {
        return long_loca;
    }

    public void setLong_loca(String long_loca) {
        this.long_loca = long_loca;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
