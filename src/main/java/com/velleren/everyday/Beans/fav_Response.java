package com.velleren.everyday.Beans;

/**
 * Answer of add-fav and delete-fav.
 */
public class fav_Response {
    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
