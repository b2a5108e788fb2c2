package com.velleren.everyday.Beans;

import java.util.ArrayList;

public class section_responce {
    private int success;
    private String message;
    private ArrayList<sectionModel> fields;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<sectionModel> getFields() {
        return fields;
    }
}
