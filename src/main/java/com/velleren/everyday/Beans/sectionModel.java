/*
 * Names one section; dropdwonsection_adapte shows its name, and id and image are read from the
 * JSON keys of the same names.
 */
package com.velleren.everyday.Beans;

/**
 * A section (field) of offers.
 */
public class sectionModel {
    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
