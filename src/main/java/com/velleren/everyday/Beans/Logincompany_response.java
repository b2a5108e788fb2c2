package com.velleren.everyday.Beans;

/**
 * Answer of login-as-a-company, add-company and edit-company: the company on success.
 */
public class Logincompany_response extends LoginResponse {
    /**
     * Stored by companyLogin only when success is 1. It may be null otherwise.
     */
    private CompanyModel company;

    public CompanyModel getCompany() {
        return company;
    }
}
