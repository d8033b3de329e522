/*
 * Holds one position fix as address text split into province, city and zone, plus its coordinates
 * as doubles.
 */
package com.gallatix.easypay.common.bean;

/**
 * The last position fix.
 */
public class LocationInfo {
    /**
     * The full address text; province, city and zone are stored separately and are not derived
     * from it here.
     */
    private String address;
    private String province;
    private String city;
    private String zone;
    /**
     * A double defaults to 0.0, so an unset fix reads as latitude 0 and longitude 0 instead of as
     * missing.
     */
    private double latitude;
    private double longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
