/*
 * Holds a city's name and id in upper-case fields; the setters take camel-case parameters and
 * assign the upper-case fields directly, with no checks.
 */
package com.gallatix.easypay.common.bean;

public class City {

    private String CITYNAME;
    private String CITYID;

    public String getCITYNAME() {
        return CITYNAME;
    }

    public void setCITYNAME(String cityName) {
        CITYNAME = cityName;
    }

    public String getCITYID() {
        return CITYID;
    }

    public void setCITYID(String cityId) {
        CITYID = cityId;
    }
}
