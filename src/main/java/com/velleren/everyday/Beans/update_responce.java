package com.velleren.everyday.Beans;

/**
 * Answer of update-pass.
 */
public class update_responce {
    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
