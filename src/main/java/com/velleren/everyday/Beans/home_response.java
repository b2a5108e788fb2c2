/*
 * Carries five lists in one answer: sections under fields, two offer lists under offers and sale,
 * and two slider lists under sliders and sliders_2. A key missing from the JSON leaves its getter
 * returning null.
 */
package com.velleren.everyday.Beans;

import java.util.ArrayList;

public class home_response extends LoginResponse {
    private ArrayList<sectionModel> fields;
    private ArrayList<offerModel> offers;
    private ArrayList<offerModel> sale;
    private ArrayList<sliderModel> sliders;
    private ArrayList<sliderModel> sliders_2;

    public ArrayList<sectionModel> getFields() {
        return fields;
    }

    public ArrayList<offerModel> getOffers() {
        return offers;
    }

    public ArrayList<offerModel> getSale() {
        return sale;
    }

    public ArrayList<sliderModel> getSliders() {
        return sliders;
    }

    public ArrayList<sliderModel> getSliders_2() {
        return sliders_2;
    }
}
