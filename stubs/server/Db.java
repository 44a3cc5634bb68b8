// Part of the API server stand-in: the state it keeps in memory (users, their tokens and coins).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Db {
    /** A user as the server keeps it; json() is what the app reads as User. */
    public static final class User {
        public final String id;
        public String name;
        public String email;
        public String password;
        public String birthday;
        public int age;
        public int genre;
        public String city;
        public String thumb;
        public int coins;
        public boolean vip;
        public boolean verified;
        public boolean online;
        public int level = 1;
        /** Ids of the users this user blocked; they drop out of this user's lists. */
        public final java.util.Set<String> blocked = new java.util.LinkedHashSet<>();
        public String googleId;
        public String facebookId;
        public int genderSearch;
        /** A new password asked for with login/recover, waiting for the e-mail confirmation. */
        public String pendingPassword;
        /** Home: unread counts, the last saved position and the rating of the app. */
        public int unreadMessages, unreadLikes, unreadVisits;
        public double latitude, longitude;
        public String country;
        public Integer valuationRating;
        public String valuationComment;

        User(String id) {
            this.id = id;
        }

        public Map<String, Object> json() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("user_id", id);
            json.put("user_name", name);
            json.put("user_email", email);
            json.put("user_thumb", thumb);
            json.put("user_age", age);
            json.put("user_city", city);
            json.put("user_genre", genre);
            json.put("user_level", level);
            json.put("user_verified", verified);
            json.put("user_online", online);
            return json;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new LinkedHashMap<>();
    public final List<ChatRoutes.Msg> messages = new ArrayList<>();
    public final Map<String, byte[]> media = new LinkedHashMap<>();
    /** The call history: one entry per call and owner (VideoRoutes). */
    public final List<Map<String, Object>> historics = new ArrayList<>();
    /** Random video: users searching now with the gender each wants, the last partner found, the last status saved. */
    public final Map<String, Integer> randomWaiting = new LinkedHashMap<>();
    public final Map<String, String> randomPartners = new LinkedHashMap<>();
    public final Map<String, String> randomStatus = new LinkedHashMap<>();
    /** Replies to app versions below this code ask for an update (type_code 600). */
    public int minVersionCode;
    /** Messages sent with the old app's contact form (v2 contact/send). */
    public final List<Map<String, Object>> contactMessages = new ArrayList<>();
    /** Every path asked for, routed or not, in the order the calls came. */
    public final List<String> paths = new java.util.concurrent.CopyOnWriteArrayList<>();
    private int nextId = 1;

    public synchronized User addUser(String name, String email, String password) {
        User user = new User(String.valueOf(nextId++));
        user.name = name;
        user.email = email;
        user.password = password;
        users.put(user.id, user);
        return user;
    }

    public synchronized User findByEmail(String email) {
        for (User user : users.values()) {
            if (user.email != null && user.email.equalsIgnoreCase(email)) return user;
        }
        return null;
    }

    public synchronized User findByGoogleId(String googleId) {
        for (User user : users.values()) {
            if (user.googleId != null && user.googleId.equals(googleId)) return user;
        }
        return null;
    }

    public synchronized User findByName(String name) {
        for (User user : users.values()) {
            if (user.name != null && user.name.equalsIgnoreCase(name)) return user;
        }
        return null;
    }

    /** A new access token for the user; older tokens stay valid. */
    public synchronized String newToken(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.id);
        return token;
    }

    public synchronized void revokeTokens(User user) {
        tokens.values().removeIf(user.id::equals);
    }

    public synchronized User userForToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized List<User> others(User me) {
        List<User> list = new ArrayList<>();
        for (User user : users.values()) {
            // a user either of the two blocked drops out of the other's lists
            if (user != me && !me.blocked.contains(user.id) && !user.blocked.contains(me.id)) list.add(user);
        }
        return list;
    }

    public static Map<String, Object> token(String accessToken) {
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("access_token", accessToken);
        token.put("token_type", "Bearer");
        token.put("expires_in", 3600);
        return token;
    }

    public static Map<String, Object> coin(User user) {
        Map<String, Object> coin = new LinkedHashMap<>();
        coin.put("coin_qt", user.coins);
        return coin;
    }
}
