package com.velleren.everyday.Beans;

/**
 * Answer of check-number-exist: success 1 when the phone is registered.
 */
public class Check {
    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
