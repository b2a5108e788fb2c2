package com.velleren.everyday.Beans;

/**
 * Answer of offer-add and update-token: success 1, or 0 with the server's message. Every
 * other answer extends it with what it carries.
 */
public class LoginResponse {
    /**
     * Stays 0 when the server omits it, and callers then treat the answer as a failure.
     */
    private int success;
    private String message;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
