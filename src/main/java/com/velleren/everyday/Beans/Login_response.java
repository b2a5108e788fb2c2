package com.velleren.everyday.Beans;

/**
 * Answer of register, login and edit-client: the client on success.
 */
public class Login_response extends LoginResponse {
    /**
     * Read only after success is 1. It may be null otherwise.
     */
    private User client;

    public User getClient() {
        return client;
    }
}
