/*
 * Lists a client's favourite offers under the JSON key offers; the list is null when that key is
 * absent.
 */
package com.velleren.everyday.Beans;

import java.util.ArrayList;

/**
 * A client's favourite offers.
 */
public class getfav_Response extends LoginResponse {
    private ArrayList<offerModel> offers;

    public ArrayList<offerModel> getOffers() {
        return offers;
    }
}
