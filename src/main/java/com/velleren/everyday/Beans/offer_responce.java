package com.velleren.everyday.Beans;

import java.util.ArrayList;

/**
 * A list of offers; pagesNum counts the pages of the paged listing.
 */
public class offer_responce extends LoginResponse {
    private ArrayList<offerModel> offers;
    /**
     * Stays 0 when the answer leaves it out, because Gson leaves an int unset.
     */
    private int pagesNum;

    public ArrayList<offerModel> getOffers() {
        return offers;
    }

    public int getPagesNum() {
        return pagesNum;
    }
}
