/*
 * Lists sections under the JSON key fields; the list is null when the key is absent.
 */
package com.velleren.everyday.Beans;

import java.util.ArrayList;

public class section_responce extends LoginResponse {
    private ArrayList<sectionModel> fields;

    public ArrayList<sectionModel> getFields() {
        return fields;
    }
}
