package com.belnevel.model;

/**
 * A match of the signed-in user (is_match 1 when both liked).
 */
public class Match extends Users {

    private int is_match;
    private String match_date;
    private long match_my_id;
    private long match_user_id;

    public int getIsMatch() { return is_match; }
    public String getMatchDate() { return match_date; }
    public long getMatchMyId() { return match_my_id; }
    public long getMatchUserId() { return match_user_id; }
}
