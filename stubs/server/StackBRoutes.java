// Part of the API server stand-in: the v2 paths of the old screens (stack B). v2 replies are
// {status: "success"|"error", success_data{...}, error_data{error_text}}; the session is the header
// "Authorization: <api_token>:<user_id>".
package server;

import java.util.LinkedHashMap;
import java.util.Map;

final class StackBRoutes {
    private StackBRoutes() {
    }

    static void register(ApiServer server) {
        server.route("/users/login", StackBRoutes::login);
        server.route("/users/splash", StackBRoutes::splash);
        server.route("/api/v2/contact/send", StackBRoutes::contact);
    }

    /** E-mail and password; answers the user with a new api_token, and the notification settings. */
    static Reply login(ApiServer.Call call) {
        Db.User user = call.db.findByEmail(call.str("user_email"));
        if (user == null || user.password == null || !user.password.equals(call.str("user_password"))) {
            return error("E-mail or password is wrong");
        }
        return signedIn(call.db, user, "Welcome back");
    }

    /** The session check at start: the user and the notification counts, or log out. */
    static Reply splash(ApiServer.Call call) {
        Db.User user = user(call);
        if (user == null) {
            Map<String, Object> json = error("Your session has expired").json();
            json.put("deslogar", 1);
            return Reply.raw(json);
        }
        user.online = true;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", v2User(user, null));
        data.put("notification", notification());
        return success(data);
    }

    /** A message to the app's team; kept in Db.contactMessages. */
    static Reply contact(ApiServer.Call call) {
        Db.User user = user(call);
        if (user == null) {
            return error("Your session has expired");
        }
        String text = call.str("contact_text");
        if (text == null || text.trim().isEmpty()) {
            return error("Write your message");
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("user_id", user.id);
        message.put("contact_email", call.str("contact_email"));
        message.put("contact_subject", call.str("contact_subject"));
        message.put("contact_text", text);
        call.db.contactMessages.add(message);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("success_text", "Message sent");
        Map<String, Object> json = success(data).json();
        json.put("finish_activity", 1);
        return Reply.raw(json);
    }

    /** The user of the v2 Authorization header "<api_token>:<user_id>", or null. */
    static Db.User user(ApiServer.Call call) {
        String auth = call.headers.get("authorization");
        if (auth == null || auth.lastIndexOf(':') < 0) return null;
        Db.User user = call.db.userForToken(auth.substring(0, auth.lastIndexOf(':')));
        return user != null && user.id.equals(auth.substring(auth.lastIndexOf(':') + 1)) ? user : null;
    }

    private static Reply signedIn(Db db, Db.User user, String text) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("success_text", text);
        data.put("user", v2User(user, db.newToken(user)));
        data.put("notification", notification());
        return success(data);
    }

    private static Map<String, Object> v2User(Db.User user, String apiToken) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("user_id", Long.parseLong(user.id));
        json.put("user_name", user.name);
        json.put("user_email", user.email);
        json.put("user_thumb", user.thumb);
        json.put("user_genre", user.genre);
        json.put("user_age", user.age);
        json.put("user_level", user.level);
        json.put("user_online", user.online ? 1 : 0);
        if (apiToken != null) json.put("api_token", apiToken);
        return json;
    }

    private static Map<String, Object> notification() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("notification_messages", 1);
        json.put("notification_visits", 1);
        json.put("notification_likes", 1);
        json.put("notification_sound", 1);
        return json;
    }

    private static Reply success(Map<String, Object> data) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", "success");
        json.put("success_data", data);
        return Reply.raw(json);
    }

    private static Reply error(String text) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", "error");
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("error_text", text);
        json.put("error_data", error);
        return Reply.raw(json);
    }
}
