package com.velleren.everyday.Beans;

/**
 * Answer of register, login and edit-client: the client on success.
 */
public class Login_response {
    private int success;
    private String message;
    private User client;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public User getClient() {
        return client;
    }
}
