/*
 * Holds a province's region name; the static nested SubRegionsBean holds one sub-region's name in
 * the same way.
 */
package com.gallatix.easypay.common.bean;

/**
 * A province with its cities, for the region picker.
 */
public class ProvinceInfo {
    private String regionName;

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * Static, so its instances need no enclosing ProvinceInfo.
     */
    public static class SubRegionsBean {
        private String regionName;

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }
    }
}
