package com.velleren.everyday.Beans;

import java.util.ArrayList;

/**
 * Answer of get-about and get-notify: a list of titled texts.
 */
public class About_response extends LoginResponse {
    /**
     * Null when the answer has no product list, since Gson leaves absent fields unset.
     */
    private ArrayList<Sofra> product;

    public ArrayList<Sofra> getProduct() {
        return product;
    }

    public static class Sofra {
        private String title;
        private String text;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }
    }
}
