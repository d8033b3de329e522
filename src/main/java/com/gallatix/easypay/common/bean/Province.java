/*
 * Holds one province with an id, a name and the list of its City objects.
 */
package com.gallatix.easypay.common.bean;

import java.util.ArrayList;

/**
 * 省，市联动中的省
 */
public class Province {
    //省id
    private String PROVINCEID;
    //省名字
    private String PROVINCENAME;
    //市的集合
    private ArrayList<City> cities;

    /**
     * Leaves all three fields null until the setters are called.
     */
    public Province() {

    }

    /**
     * Stores the given list reference as is, so later changes to that list show through getCities;
     * passing null leaves cities null.
     */
    public Province(String pROVINCEID, String pROVINCENAME, ArrayList<City> cities) {
        super();
        PROVINCEID = pROVINCEID;
        PROVINCENAME = pROVINCENAME;
        this.cities = cities;
    }

    public String getPROVINCEID() {
        return PROVINCEID;
    }

    public void setPROVINCEID(String pROVINCEID) {
        PROVINCEID = pROVINCEID;
    }

    public String getPROVINCENAME() {
        return PROVINCENAME;
    }

    public void setPROVINCENAME(String pROVINCENAME) {
        PROVINCENAME = pROVINCENAME;
    }

    public ArrayList<City> getCities() {
        return cities;
    }

    public void setCities(ArrayList<City> cities) {
        this.cities = cities;
    }

}
