/*
 * Lists the regions a company can pick; Region_Adapter shows each region_name and passes the
 * tapped entry, with its region_id, to editCompanyAccount.get_region.
 */
package com.velleren.everyday.Beans;

import java.util.ArrayList;

public class Region_Model extends LoginResponse {
    private ArrayList<Region_class> product;

    public ArrayList<Region_class> getProduct() {
        return product;
    }

    public static class Region_class {
        private String region_id;
        private String region_name;

        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }
    }
}
