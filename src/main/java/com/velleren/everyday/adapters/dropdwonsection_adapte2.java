package com.velleren.everyday.adapters;

import android.content.Context;

import com.velleren.everyday.Beans.sectionModel;
import com.velleren.everyday.fragments.addOffer;

import java.util.ArrayList;

/**
 * Section picker rows of addOffer; a tap hands the section to addOffer's get_section.
 */
public class dropdwonsection_adapte2 extends dropdwonsection_adapte {

    public dropdwonsection_adapte2(Context mContext, ArrayList<sectionModel> sections, addOffer fragment) {
        super(mContext, sections, null);
    }

    @Override
    void pick(sectionModel section) {
        addOffer.get_section(section);
    }
}
