/*
 * Carries the contact details the server returns as a list of Contact entries under the JSON key
 * product, on top of the success flag and message it inherits.
 */
package com.velleren.everyday.Beans;

import java.util.ArrayList;

public class Contact_Response extends LoginResponse {
    private ArrayList<Contact> product;

    /**
     * Null when the answer has no product key, since Gson then leaves the field unset.
     */
    public ArrayList<Contact> getProduct() {
        return product;
    }

    /**
     * Every field is text, and any key the server leaves out stays null, so callers must handle
     * null before showing it.
     */
    public static class Contact {
        private String address;
        private String phone;
        private String mobile;
        private String email;
        private String facebook;
        private String twitter;
        private String instagram;
        private String website;

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getFacebook() {
            return facebook;
        }

        public String getTwitter() {
            return twitter;
        }

        public String getInstagram() {
            return instagram;
        }

        public String getWebsite() {
            return website;
        }
    }
}
