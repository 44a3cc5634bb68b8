/*
 * Holds one place as city, state and country with their codes, plus latitude and longitude as
 * doubles. There are getters only, and unset coordinates read 0.0, which is also a valid point.
 */
package com.belnevel.model;

/**
 * A place the server found for a search text.
 */
public class LocationWeb {

    private String city;
    private String state;
    private String state_code;
    private String country;
    private String country_code;
    private double latitude;
    private double longitude;

    public String getCity() { return city; }
    public String getState() { return state; }
    public String getState_code() { return state_code; }
    public String getCountry() { return country; }
    public String getCountry_code() { return country_code; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
}
