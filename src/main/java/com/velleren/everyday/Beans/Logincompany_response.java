package com.velleren.everyday.Beans;

/**
 * Answer of login-as-a-company, add-company and edit-company: the company on success.
 */
public class Logincompany_response {
    private int success;
    private String message;
    private CompanyModel company;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public CompanyModel getCompany() {
        return company;
    }
}
