// Part of the API server stand-in: the settings (e-mail, password, notifications, video blur), deleting the
// account and messages to support. A changed password is the one login checks next.
package server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

public final class SettingsRoutes {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    static final String[] NOTIFICATIONS = {"notification_message", "notification_visit", "notification_like",
            "notification_call", "notification_sound"};

    /** A user's settings: e-mail state (1 waiting for confirmation, 2 confirmed), switches, video blur. */
    public static final class Settings {
        public int emailStatus = 2;
        public int videoBlur = 1;
        public final Map<String, Integer> notifications = new LinkedHashMap<>();

        Settings() {
            for (String key : NOTIFICATIONS) notifications.put(key, 1);
        }
    }

    /** Settings per server state (emptied on reset) and user id. */
    private static final Map<Db, Map<String, Settings>> SETTINGS = new WeakHashMap<>();

    private SettingsRoutes() {
    }

    public static synchronized Settings of(Db db, Db.User user) {
        return SETTINGS.computeIfAbsent(db, d -> new HashMap<>()).computeIfAbsent(user.id, id -> new Settings());
    }

    static void register(ApiServer server) {
        server.route("settings/delete/account", HomeRoutes.logged(SettingsRoutes::deleteAccount));
        server.route("user/email", HomeRoutes.logged(SettingsRoutes::email));
        server.route("user/email/save", HomeRoutes.logged(SettingsRoutes::saveEmail));
        server.route("settings/password/save", HomeRoutes.logged(SettingsRoutes::savePassword));
        server.route("notification", HomeRoutes.logged(SettingsRoutes::notification));
        server.route("notification/save", HomeRoutes.logged(SettingsRoutes::saveNotification));
        server.route("video/blur", HomeRoutes.logged(SettingsRoutes::videoBlur));
        server.route("video/blur/save", HomeRoutes.logged(SettingsRoutes::saveVideoBlur));
        server.route("help/save", HomeRoutes.logged(SettingsRoutes::help));
    }

    /** The account and its sessions are removed: it can no longer log in. */
    static Reply deleteAccount(ApiServer.Call call, Db.User user) {
        synchronized (call.db) {
            call.db.users.remove(user.id);
        }
        call.db.revokeTokens(user);
        return Reply.ok();
    }

    static Reply email(ApiServer.Call call, Db.User user) {
        if (user.email == null) return Reply.ok();
        Map<String, Object> email = new LinkedHashMap<>();
        email.put("user_id", user.id);
        email.put("email", user.email);
        email.put("status", of(call.db, user).emailStatus);
        return Reply.ok().put("user_email", email);
    }

    /** A new address waits for confirmation; type_code 4: the same address, 5: another user's, 7: not an address. */
    static Reply saveEmail(ApiServer.Call call, Db.User user) {
        String email = call.str("email");
        if (email == null || !EMAIL.matcher(email).matches()) return Reply.refuse("Invalid e-mail", 7);
        if (email.equalsIgnoreCase(user.email)) return Reply.refuse("You are already using this e-mail", 4);
        Db.User other = call.db.findByEmail(email);
        if (other != null && other != user) return Reply.refuse("This e-mail is already in use", 5);
        user.email = email;
        of(call.db, user).emailStatus = 1;
        return Reply.ok();
    }

    /** type_code 1: the old password is wrong; 2: the new one is too short or not repeated alike. */
    static Reply savePassword(ApiServer.Call call, Db.User user) {
        String old = call.str("password_old"), password = call.str("password_new");
        if (user.password == null || !user.password.equals(old)) return Reply.refuse("Incorrect password", 1);
        if (password == null || password.length() < 6 || !password.equals(call.str("password_repeat_new"))) {
            return Reply.refuse("Invalid new password", 2);
        }
        user.password = password;
        return Reply.ok();
    }

    static Reply notification(ApiServer.Call call, Db.User user) {
        Map<String, Object> notification = new LinkedHashMap<>();
        notification.put("notification_user_id", user.id);
        notification.putAll(of(call.db, user).notifications);
        return Reply.ok().put("notification", notification);
    }

    static Reply saveNotification(ApiServer.Call call, Db.User user) {
        Settings settings = of(call.db, user);
        for (String key : NOTIFICATIONS) {
            settings.notifications.put(key, call.num(key, settings.notifications.get(key)) == 1 ? 1 : 0);
        }
        return Reply.ok();
    }

    static Reply videoBlur(ApiServer.Call call, Db.User user) {
        Map<String, Object> blur = new LinkedHashMap<>();
        blur.put("vblur_status", of(call.db, user).videoBlur);
        return Reply.ok().put("vblur", blur);
    }

    static Reply saveVideoBlur(ApiServer.Call call, Db.User user) {
        of(call.db, user).videoBlur = call.num("blur", 1) == 1 ? 1 : 0;
        return Reply.ok();
    }

    /** A message to support is kept with the others sent to the server; an empty one is refused. */
    static Reply help(ApiServer.Call call, Db.User user) {
        String message = call.str("message");
        if (message == null || message.trim().isEmpty()) return Reply.refuse("Write your message", 3);
        Map<String, Object> help = new LinkedHashMap<>();
        help.put("user_id", user.id);
        help.put("message", message);
        help.put("type_message", call.num("type_message", 0));
        synchronized (call.db) {
            call.db.contactMessages.add(help);
        }
        return Reply.ok();
    }
}
