package com.velleren.everyday.Beans;

import java.util.ArrayList;

/**
 * A client's favourite offers.
 */
public class getfav_Response {
    private int success;
    private String message;
    private ArrayList<offerModel> offers;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<offerModel> getOffers() {
        return offers;
    }
}
