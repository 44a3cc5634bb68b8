/*
 * Holds search preferences, each with a getter and a setter, plus the inherited Users fields. They
 * are a genre, a my-country flag, a distance in kilometres, an age range, a place given as city,
 * state, country and country code, and that place's coordinates.
 */
package com.belnevel.model;

/**
 * The search preferences (genre, ages, place and distance), also the login form's e-mail and
 * password.
 */
public class PreferencesUser extends Users {

    /**
     * These ints read 0 until set. The distance is a whole number of kilometres, so fractions
     * cannot be stored.
     */
    private int preferences_genre, preferences_my_country, preferences_place_kilometers;
    /**
     * The age bounds are Integer rather than int, so they can be null when never set, unlike the
     * int fields that read 0. Assigning a null result from getPreferencesAgeDe or
     * getPreferencesAgeAte to an int throws NullPointerException. Nothing here checks that the
     * lower bound stays below the upper one.
     */
    private Integer preferences_age_de, preferences_age_ate;
    private String preferences_place_city, preferences_place_state, preferences_place_country, preferences_place_country_code;
    /**
     * The coordinates are doubles that read 0.0 when unset, which is the same as a real point at
     * latitude 0, longitude 0. They are set separately from the city, state and country texts, so
     * nothing keeps the coordinates and the texts in step.
     */
    private double preferences_place_latitude, preferences_place_longitude;

    public int getPreferencesGenre() { return preferences_genre; }
    public void setPreferencesGenre(int genre) { preferences_genre = genre; }
    public int getPreferencesMyCountry() { return preferences_my_country; }
    public void setPreferencesMyCountry(int myCountry) { preferences_my_country = myCountry; }
    public int getPreferencesPlaceKilometers() { return preferences_place_kilometers; }
    public void setPreferencesPlaceKilometers(int kilometers) { preferences_place_kilometers = kilometers; }
    public Integer getPreferencesAgeDe() { return preferences_age_de; }
    public void setPreferencesAgeDe(Integer ageDe) { preferences_age_de = ageDe; }
    public Integer getPreferencesAgeAte() { return preferences_age_ate; }
    public void setPreferencesAgeAte(Integer ageAte) { preferences_age_ate = ageAte; }
    public String getPreferencesPlaceCity() { return preferences_place_city; }
    public void setPreferencesPlaceCity(String city) { preferences_place_city = city; }
    public String getPreferencesPlaceState() { return preferences_place_state; }
    public void setPreferencesPlaceState(String state) { preferences_place_state = state; }
    public String getPreferencesPlaceCountry() { return preferences_place_country; }
    public void setPreferencesPlaceCountry(String country) { preferences_place_country = country; }
    public String getPreferencesPlaceCountryCode() { return preferences_place_country_code; }
    public void setPreferencesPlaceCountryCode(String countryCode) { preferences_place_country_code = countryCode; }
    public double getPreferencesPlaceLatitude() { return preferences_place_latitude; }
    public void setPreferencesPlaceLatitude(double latitude) { preferences_place_latitude = latitude; }
    public double getPreferencesPlaceLongitude() { return preferences_place_longitude; }
    public void setPreferencesPlaceLongitude(double longitude) { preferences_place_longitude = longitude; }
}
