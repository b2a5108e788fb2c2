package com.velleren.everyday.Beans;

/**
 * Answer of get-setting.
 */
public class settingResponce {
    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
