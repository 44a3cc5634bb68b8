/*
 * Holds a visit record as an extension of Users. It adds a string id, two long user ids, an
 * integer visibility value and a start-view string, each read and written through plain getters
 * and setters with no checks. VISITS_KEY supplies the constant string "visits" for use as a shared
 * key name.
 */
package com.belnevel.model;

public class Visits extends Users {

    public static final String VISITS_KEY = "visits";
    private String visits_id;
    private long visits_my_id;
    private int visits_visible;
    private long visits_user_id;
    private String visits_startview;

    public String getVisitsId() {
        return visits_id;
    }

    public void setVisitsId(String visitsId) {
        visits_id = visitsId;
    }

    public long getVisitsMyId() {
        return visits_my_id;
    }

    public void setVisitsMyId(long visitsMyId) {
        visits_my_id = visitsMyId;
    }

    public int getVisitsVisible() {
        return visits_visible;
    }

    public void setVisitsVisible(int visitsVisible) {
        visits_visible = visitsVisible;
    }

    public long getVisits_user_id() {
        return visits_user_id;
    }

    public void setVisits_user_id(long visits_user_id) {
        this.visits_user_id = visits_user_id;
    }

    public String getVisits_startview() {
        return visits_startview;
    }

    public void setVisits_startview(String visits_startview) {
        this.visits_startview = visits_startview;
    }
}
