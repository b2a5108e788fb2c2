/*
 * Holds one client's account as string fields whose names are also its JSON keys. Login_Activity
 * and Signup_Activity fill only the fields their forms have, plus lang. The client in the server's
 * answer is what SharedPrefManager then stores.
 */
package com.velleren.everyday.Beans;

/**
 * A client, as stored after login and sent as the JSON body of the client calls.
 */
public class User {
    /**
     * SharedPrefManager.isLoggedIn is true exactly when this is not null, so an empty User means
     * no client is logged in.
     */
    private String client_id;
    private String user_name;
    private String phone;
    private String email;
    private String password;
    private String lang;
    /**
     * Neither the login form nor the signup form sets it.
     */
    private String token;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
