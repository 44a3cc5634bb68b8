/*
 * Holds a user's server fields, the server's message and error report, and a side map for building
 * request bodies. The snake_case fields take the server's names, while the getters and setters
 * expose them in camel case, many of them read-only. The map is kept apart from the fields:
 * callers add keys with setAddDataRequest and pass getAddDataRequest() as a request body, as
 * PresenterLocation does for setLocationSave. Setting a field therefore never changes a request.
 */
package com.belnevel.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A user of the v2 API, and the base of the other v2 models: the fields carry the server's JSON
 * names, the error fields are the server's error report (sent on by ErrorServices), and
 * setAddDataRequest collects the body of the next request.
 */
public class Users implements Serializable {

    /**
     * Primitive fields hold 0 or 0.0 until set, so an absent id, age, flag or coordinate reads as
     * zero rather than null. The String fields read as null instead.
     */
    private long user_id;
    private String user_name, user_last_name, user_email, user_pass, user_thumb, user_city, user_state, user_country;
    private int user_age, user_age_facebook, user_genre, user_genre_search, user_level, user_online, user_evaluation;
    private String user_id_google, user_token_id_google, user_id_facebook, user_lastaccess, user_date_offset;
    private double user_distance, user_latitude, user_longitude;
    private String api_token;
    private String open_activity_plans;
    /**
     * The MQTT connection values, the port included, are kept as strings, so a caller that needs a
     * numeric port has to parse it.
     */
    private String user_mqtt_host, user_mqtt_port, user_mqtt_name, user_mqtt_user, user_mqtt_pass;
    private String updated_at;
    private String icon, title, message, error, result;
    /**
     * Apart from title, the fields from icon down have getters but no setters here.
     */
    private int deslogar, finish_activity;
    private int error_no, error_line;
    private String error_msg, error_file, error_type;

    /**
     * transient keeps the request map out of Java serialization. After an object is deserialized
     * this initializer does not run and the field is null, which is why getAddDataRequest
     * recreates it.
     */
    private transient HashMap<String, Object> addDataRequest = new HashMap<>();

    /**
     * Returns the live map, not a copy, so entries a caller adds go into the same map that
     * setAddDataRequest fills. The lazy check means it never returns null.
     */
    public Map<String, Object> getAddDataRequest() {
        if (addDataRequest == null) {
            addDataRequest = new HashMap<>();
        }
        return addDataRequest;
    }

    /**
     * A repeated key replaces the earlier value through HashMap.put. For example, setting
     * "latitude" to 1.5 and then to 2.0 leaves only 2.0 in the body. HashMap also accepts null
     * keys and values.
     */
    public void setAddDataRequest(String key, Object value) {
        getAddDataRequest().put(key, value);
    }

    public long getUserId() { return user_id; }
    public void setUserId(long userId) { user_id = userId; }
    public String getUserName() { return user_name; }
    public void setUserName(String userName) { user_name = userName; }
    public String getUserLastName() { return user_last_name; }
    public void setUserLastName(String userLastName) { user_last_name = userLastName; }
    public String getUserEmail() { return user_email; }
    public void setUserEmail(String userEmail) { user_email = userEmail; }
    public String getUserPass() { return user_pass; }
    public void setUserPass(String userPass) { user_pass = userPass; }
    public String getUserThumb() { return user_thumb; }
    public void setUserThumb(String userThumb) { user_thumb = userThumb; }
    public String getUserCity() { return user_city; }
    public void setUserCity(String userCity) { user_city = userCity; }
    public String getUserState() { return user_state; }
    public void setUserState(String userState) { user_state = userState; }
    public String getUserCountry() { return user_country; }
    public void setUserCountry(String userCountry) { user_country = userCountry; }
    public int getUserAge() { return user_age; }
    public void setUserAge(int userAge) { user_age = userAge; }
    /**
     * Like user_online, user_evaluation, the Google token, last access, date offset, distance and
     * api_token, this value has a getter but no setter.
     */
    public int getUserAgeFacebook() { return user_age_facebook; }
    public int getUserGenre() { return user_genre; }
    public void setUserGenre(int userGenre) { user_genre = userGenre; }
    public int getUserGenreSearch() { return user_genre_search; }
    public void setUserGenreSearch(int userGenreSearch) { user_genre_search = userGenreSearch; }
    public int getUserLevel() { return user_level; }
    public void setUserLevel(int userLevel) { user_level = userLevel; }
    public int getUserOnline() { return user_online; }
    public int getUserEvaluation() { return user_evaluation; }
    public String getUserIdGoogle() { return user_id_google; }
    public void setUserIdGoogle(String userIdGoogle) { user_id_google = userIdGoogle; }
    public String getUserTokenIdGoogle() { return user_token_id_google; }
    public String getUserIdfacebook() { return user_id_facebook; }
    public void setUserIdfacebook(String userIdfacebook) { user_id_facebook = userIdfacebook; }
    public String getUserLastaccess() { return user_lastaccess; }
    public String getUserDateOffset() { return user_date_offset; }
    public double getUserDistance() { return user_distance; }
    public double getUserLatitude() { return user_latitude; }
    public void setUserLatitude(double latitude) { user_latitude = latitude; }
    public double getUserLongitude() { return user_longitude; }
    public void setUserLongitude(double longitude) { user_longitude = longitude; }
    public String getApiToken() { return api_token; }
    public String getOpenActivityPlans() { return open_activity_plans; }
    public String getUser_mqtt_host() { return user_mqtt_host; }
    public String getUser_mqtt_port() { return user_mqtt_port; }
    public String getUser_mqtt_name() { return user_mqtt_name; }
    public String getUser_mqtt_user() { return user_mqtt_user; }
    public String getUser_mqtt_pass() { return user_mqtt_pass; }
    public String getUpdated_at() { return updated_at; }
    public void setUpdated_at(String updatedAt) { updated_at = updatedAt; }

    public String getIcon() { return icon; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMessage() { return message; }
    public String getError() { return error; }
    public String getResult() { return result; }
    public int getDeslogar() { return deslogar; }
    public int getFinishActivity() { return finish_activity; }

    public int getErrorNo() { return error_no; }
    public String getErrorMsg() { return error_msg; }
    public String getErrorFile() { return error_file; }
    public int getErrorLine() { return error_line; }
    public String getErrorType() { return error_type; }
}
