// Part of the API server stand-in: the v2 paths of the old screens: sign-up and log-in (e-mail,
// Google, Facebook), profiles, photos, blocks, reports and the settings (e-mail, password: the old one
// checked, notifications, delete account, log-out). v2 replies are
// {status: "success"|"error", success_data{...}, error_data{error_text}}; the session is the header
// "Authorization: <api_token>:<user_id>". The state is the v3 routes' (Db, ProfileRoutes, SettingsRoutes).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class V2Routes {
    private V2Routes() {
    }

    static void register(ApiServer server) {
        server.route("/users/login", V2Routes::login);
        server.route("/users/splash", V2Routes::splash);
        server.route("/api/v2/contact/send", V2Routes::contact);
        server.route("/users/create/user", V2Routes::create);
        server.route("/users/google/login", call -> social(call, "user_id_google", false));
        server.route("/users/google/create", call -> social(call, "user_id_google", true));
        server.route("/users/facebook/login", call -> social(call, "user_id_face", false));
        server.route("/users/facebook/create", call -> social(call, "user_id_face", true));
        server.route("/users/modal/web", call -> success(new LinkedHashMap<>()));
        server.route("/users/modal/web/me", V2Routes::done);
        server.route("/users/evaluation/me", V2Routes::done);
        server.route("/users/profile", V2Routes::profile);
        server.route("/users/profile/#/me", V2Routes::profile);
        server.route("/api/v2/users/#/thumb", V2Routes::profile);
        server.route("/users/profile/block", V2Routes::block);
        server.route("/users/profile/report", V2Routes::report);
        server.route("/api/v2/users/profile/edit/me", V2Routes::editProfile);
        server.route("/api/v2/users/profile/edit/name/me", V2Routes::editName);
        server.route("/api/v2/users/profile/edit/age/me", V2Routes::editAge);
        server.route("/api/v2/users/profile/edit/local/me", V2Routes::editLocal);
        server.route("/users/location/me", V2Routes::editLocal);
        server.route("/users/location/place", V2Routes::places);
        server.route("/photos/photo", V2Routes::photos);
        server.route("/photos/uploads/me", V2Routes::upload);
        server.route("/photos/uploads/url/me", V2Routes::upload);
        server.route("/photos/photo/#/#/delete", V2Routes::deletePhoto);
        server.route("/users/thumb/#/delete", V2Routes::deletePhoto);
        server.route("/settings/notification-app/me", V2Routes::notifications);
        server.route("/blocks/list/me", V2Routes::blocks);
        server.route("/api/v2/settings/email/me", V2Routes::email);
        server.route("/api/v2/settings/password/me", V2Routes::password);
        server.route("/api/v2/settings/delete/account/me", V2Routes::deleteAccount);
        server.route("/api/v2/settings/logout/me", V2Routes::logout);
    }

    /** The v2 profile keys and the v3 keys the same profile fields are kept under. */
    private static final String[][] PROFILE_KEYS = {{"profile_sobre_mim", "profile_about_me"},
            {"profile_profissao", "profile_profession"}, {"profile_religiao", "profile_religion"},
            {"profile_estado_civil", "profile_marital_status"}, {"profile_enteressado", "profile_interest"},
            {"profile_escolaridade", "profile_education"}, {"profile_altura", "profile_height"},
            {"profile_aprocura_de", "profile_looking_for"}};

    /** E-mail sign-up: name, e-mail, password, genre (4 man, 2 woman) and age; an e-mail in use is refused. */
    static Reply create(ApiServer.Call call) {
        String name = call.str("user_name"), email = call.str("user_email"), password = call.str("user_password");
        if (name == null || name.trim().isEmpty() || email == null || !email.contains("@")) {
            return error("Fill in your name and a valid e-mail");
        }
        if (password == null || password.length() < 6) return error("The password needs 6 characters or more");
        if (call.num("user_age", 0) < 18) return error("You must be 18 or older");
        if (call.db.findByEmail(email) != null) return error("This e-mail is already registered");
        Db.User user = call.db.addUser(name.trim(), email.trim(), password);
        user.genre = call.num("user_genre", 0);
        user.age = call.num("user_age", 0);
        return signedIn(call.db, user, "Welcome");
    }

    /**
     * Google or Facebook log-in (create false) and sign-up (create true), by the account id under
     * idKey. An account not known yet is asked to complete its sign-up (is_exists_create_google /
     * _facebook); create needs the age and genre.
     */
    static Reply social(ApiServer.Call call, String idKey, boolean create) {
        String id = call.str(idKey);
        if (id == null || id.isEmpty()) return error("Sign in again");
        boolean google = idKey.equals("user_id_google");
        Db.User user = null;
        for (Db.User u : call.db.users.values()) {
            if (id.equals(google ? u.googleId : u.facebookId)) user = u;
        }
        if (user == null && !create) {
            Map<String, Object> json = error("Complete your sign-up").json();
            json.put(google ? "is_exists_create_google" : "is_exists_create_facebook", 1);
            return Reply.raw(json);
        }
        if (user == null) {
            if (call.num("user_age", 0) < 18) return error("You must be 18 or older");
            if (call.num("user_genre", 0) == 0) return error("Choose your genre");
            String email = call.str("user_email");
            if (email != null && call.db.findByEmail(email) != null) return error("This e-mail is already registered");
            user = call.db.addUser(call.str("user_name"), email, null);
            user.genre = call.num("user_genre", 0);
            user.age = call.num("user_age", 0);
            user.thumb = call.str("user_thumb");
            if (google) user.googleId = id; else user.facebookId = id;
        }
        return signedIn(call.db, user, create ? "Welcome" : "Welcome back");
    }

    /** A call with nothing to keep but the session: answers success, or log out. */
    static Reply done(ApiServer.Call call) {
        return user(call) == null ? expired() : success(new LinkedHashMap<>());
    }

    /**
     * A user's profile (user_id, or the path's id), with my like and block state; seeing another
     * user's profile is a visit.
     */
    static Reply profile(ApiServer.Call call) {
        Db.User me = user(call);
        if (me == null) return expired();
        String id = call.body.isEmpty() ? pathId(call, 0) : call.str("user_id");
        Db.User user = call.db.users.get(id);
        if (user == null) return error("This profile is not available");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", v2User(user, null));
        data.put("profile", profile(call.db, user));
        data.put("photos", v2Photos(call.db, user));
        if (user != me) {
            CardsRoutes.State cards = CardsRoutes.of(call.db);
            CardsRoutes.Like like = cards.like(me.id, user.id);
            Map<String, Object> likeJson = new LinkedHashMap<>();
            likeJson.put("is_status_like", like != null && like.type == 1 ? 1 : 0);
            data.put("like", likeJson);
            Map<String, Object> block = new LinkedHashMap<>();
            block.put("is_status_block", me.blocked.contains(user.id) ? 1 : user.blocked.contains(me.id) ? 2 : 0);
            data.put("block", block);
            data.put("preferences_user", V2SocialRoutes.preferences(call.db, user));
            cards.visit(me, user);
        }
        return success(data);
    }

    /** The numeric segment [index] of the path (/users/profile/7/me gives "7" for 0), or null. */
    static String pathId(ApiServer.Call call, int index) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/(\\d+)(?=/|$)").matcher(call.path);
        for (int i = 0; m.find(); i++) if (i == index) return m.group(1);
        return null;
    }

    private static Map<String, Object> profile(Db db, Db.User user) {
        Map<String, Object> fields = ProfileRoutes.of(db).profileOf(user).fields;
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("profile_id", Long.parseLong(user.id));
        json.put("profile_user_id", Long.parseLong(user.id));
        for (String[] key : PROFILE_KEYS) {
            Object value = fields.get(key[1]);
            boolean text = key[0].equals("profile_sobre_mim") || key[0].equals("profile_profissao");
            json.put(key[0], value != null ? value : text ? null : 0);
        }
        return json;
    }

    /** Blocks the user, or unblocks one I blocked; either way the screen closes. */
    static Reply block(ApiServer.Call call) {
        Db.User me = user(call);
        if (me == null) return expired();
        String id = call.str("user_id");
        if (!call.db.users.containsKey(id) || id.equals(me.id)) return error("User not found");
        boolean blocked = me.blocked.remove(id) || !me.blocked.add(id);
        return finished(blocked ? "User unblocked" : "User blocked");
    }

    /** A report of a user, kept with the v3 complaints; the report needs its text. */
    static Reply report(ApiServer.Call call) {
        Db.User me = user(call);
        if (me == null) return expired();
        String id = call.str("user_id");
        if (!call.db.users.containsKey(id)) return error("User not found");
        String text = call.str("complaint_text");
        if (text == null || text.trim().isEmpty()) return error("Describe the problem");
        Map<String, Object> complaint = new LinkedHashMap<>();
        complaint.put("user_id", me.id);
        complaint.put("complaint_user_id", id);
        complaint.put("complaint_type", call.num("complaint_type", 0));
        complaint.put("complaint_message", text);
        ProfileRoutes.of(call.db).complaints.add(complaint);
        return finished("Thank you, we will look into it");
    }

    /** The about-me text alone, or the search genre and the other profile fields. */
    static Reply editProfile(ApiServer.Call call) {
        Db.User me = user(call);
        if (me == null) return expired();
        Map<String, Object> fields = ProfileRoutes.of(call.db).profileOf(me).fields;
        for (String[] key : PROFILE_KEYS) {
            if (!call.body.containsKey(key[0])) continue;
            boolean text = key[0].equals("profile_sobre_mim") || key[0].equals("profile_profissao");
            fields.put(key[1], text ? call.str(key[0]) : call.num(key[0], 0));
        }
        if (call.body.containsKey("user_genre_search")) me.genderSearch = call.num("user_genre_search", 0);
        return saved(call.db, me);
    }

    static Reply editName(ApiServer.Call call) {
        Db.User me = user(call);
        if (me == null) return expired();
        String name = call.str("user_name");
        if (name == null || name.trim().length() < 2) return error("The name is too short");
        me.name = name.trim();
        return saved(call.db, me);
    }

    static Reply editAge(ApiServer.Call call) {
        Db.User me = user(call);
        if (me == null) return expired();
        if (call.num("user_age", 0) < 18) return error("You must be 18 or older");
        me.age = call.num("user_age", 0);
        return saved(call.db, me);
    }

    /** My place: user_city... from my profile's edit, or city, latitude... from the location screen. */
    static Reply editLocal(ApiServer.Call call) {
        Db.User me = user(call);
        if (me == null) return expired();
        ProfileRoutes.Profile profile = ProfileRoutes.of(call.db).profileOf(me);
        String prefix = call.body.containsKey("user_city") ? "user_" : "";
        if (call.str(prefix + "latitude") == null) return error("Choose a place");
        if (call.str(prefix + "city") != null) me.city = call.str(prefix + "city");
        if (call.str(prefix + "state") != null) profile.state = call.str(prefix + "state");
        if (call.str(prefix + "country") != null) profile.country = call.str(prefix + "country");
        if (call.str("country_code") != null) profile.countryCode = call.str("country_code");
        profile.latitude = me.latitude = Double.parseDouble(call.str(prefix + "latitude"));
        profile.longitude = me.longitude = Double.parseDouble(call.str(prefix + "longitude"));
        return saved(call.db, me);
    }

    private static Reply saved(Db db, Db.User me) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("success_text", "Saved");
        data.put("user", v2User(me, null));
        data.put("profile", profile(db, me));
        return success(data);
    }

    /** The places that the v3 location/place finds, as location_web_arr. */
    static Reply places(ApiServer.Call call) throws Exception {
        Db.User me = user(call);
        if (me == null) return expired();
        Reply v3 = ProfileRoutes.of(call.db).places(v3(call));
        if (!v3.success) return error(v3.message);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("location_web_arr", v3.data.get("locations"));
        return success(data);
    }

    static Reply photos(ApiServer.Call call) {
        Db.User me = user(call);
        if (me == null) return expired();
        Db.User user = call.db.users.get(call.str("user_id"));
        if (user == null || user.blocked.contains(me.id)) return error("User not found");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("photo_arr", v2Photos(call.db, user));
        return success(data);
    }

    /** My photos (the v3 photos) in the v2 shape: photo_principal 1 is the profile photo. */
    static List<Map<String, Object>> v2Photos(Db db, Db.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> photo : ProfileRoutes.of(db).profileOf(user).photos) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("photo_id", Long.parseLong((String) photo.get("photo_id")));
            json.put("photo_image", photo.get("photo_image"));
            json.put("photo_date", photo.get("photo_date"));
            json.put("photo_principal", photo.get("photo_main"));
            json.put("photo_genre", user.genre);
            json.put("user_id", Long.parseLong(user.id));
            list.add(json);
        }
        return list;
    }

    /** A photo as base64 (or the url of /url/me); main 1 makes it the profile photo. */
    static Reply upload(ApiServer.Call call) throws Exception {
        Db.User me = user(call);
        if (me == null) return expired();
        String image = call.str("image");
        if (image == null || image.isEmpty()) return error("Choose a photo");
        String url = call.path.contains("/url/") ? image : "photo" + (call.db.media.size() + 1) + ".jpg";
        if (!call.path.contains("/url/")) call.db.media.put(url, java.util.Base64.getMimeDecoder().decode(image));
        call.body.put("image_path", url);
        Reply v3 = ProfileRoutes.of(call.db).savePhoto(v3(call));
        ((Map<String, Object>) v3.data.get("photo")).put("photo_date", CardsRoutes.date(System.currentTimeMillis()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("success_text", "Photo saved");
        List<Map<String, Object>> photos = v2Photos(call.db, me);
        for (Map<String, Object> photo : photos) {
            if (photo.get("photo_id").equals(Long.parseLong((String) ((Map<?, ?>) v3.data.get("photo")).get("photo_id")))) {
                data.put("photo", photo);
            }
        }
        data.put("user", v2User(me, null));
        return success(data);
    }

    /** DELETE of one of my photos, or of my profile photo (the thumb). */
    static Reply deletePhoto(ApiServer.Call call) {
        Db.User me = user(call);
        if (me == null) return expired();
        if (!me.id.equals(pathId(call, 0))) return error("This photo is not yours");
        List<Map<String, Object>> photos = ProfileRoutes.of(call.db).profileOf(me).photos;
        String photoId = call.path.startsWith("/users/thumb/") ? null : pathId(call, 1);
        for (Map<String, Object> photo : photos) {
            boolean main = Integer.valueOf(1).equals(photo.get("photo_main"));
            if (photoId == null ? main : photo.get("photo_id").equals(photoId)) {
                photos.remove(photo);
                if (main) me.thumb = null;
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("success_text", "Photo deleted");
                data.put("user", v2User(me, null));
                return success(data);
            }
        }
        return error("Photo not found");
    }

    /** The four notification switches, kept in the v3 notification settings. */
    static Reply notifications(ApiServer.Call call) {
        Db.User me = user(call);
        if (me == null) return expired();
        Map<String, Integer> settings = SettingsRoutes.of(call.db, me).notifications;
        for (String[] key : NOTIFICATION_KEYS) {
            if (call.body.containsKey(key[0])) settings.put(key[1], call.num(key[0], 1) == 1 ? 1 : 0);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("notification", notification(call.db, me));
        return success(data);
    }

    /** The users I blocked, newest first, 20 a page from last_offset. */
    static Reply blocks(ApiServer.Call call) {
        Db.User me = user(call);
        if (me == null) return expired();
        List<String> ids = new ArrayList<>(me.blocked);
        java.util.Collections.reverse(ids);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = Math.max(0, call.num("last_offset", 0)); i < ids.size() && list.size() < 20; i++) {
            Db.User user = call.db.users.get(ids.get(i));
            if (user == null) continue;
            Map<String, Object> json = v2User(user, null);
            json.put("block_id", Long.parseLong(user.id));
            json.put("is_status_block", 1);
            list.add(json);
        }
        if (list.isEmpty()) return error("You have not blocked anyone");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("block_arr", list);
        return success(data);
    }

    /** A new e-mail: it must look like one and not be another account's. */
    static Reply email(ApiServer.Call call) {
        Db.User me = user(call);
        if (me == null) return expired();
        String email = call.str("user_email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error("This e-mail is not valid");
        Db.User other = call.db.findByEmail(email);
        if (other != null && other != me) return error("This e-mail is already registered");
        me.email = email;
        return finished("E-mail saved");
    }

    /** A new password: the old one must be right; log-in then takes the new one only. */
    static Reply password(ApiServer.Call call) {
        Db.User me = user(call);
        if (me == null) return expired();
        if (me.password == null || !me.password.equals(call.str("user_password_old"))) return error("Your current password is wrong");
        String password = call.str("user_password");
        if (password == null || password.length() < 6) return error("The password needs 6 characters or more");
        me.password = password;
        return finished("Password saved");
    }

    /** The account and its sessions are removed; the app logs out. */
    static Reply deleteAccount(ApiServer.Call call) {
        Db.User me = user(call);
        if (me == null) return expired();
        call.db.users.remove(me.id);
        call.db.revokeTokens(me);
        Map<String, Object> json = success(new LinkedHashMap<>()).json();
        json.put("deslogar", 1);
        return Reply.raw(json);
    }

    /** Ends every session of the user: its token no longer opens the app. */
    static Reply logout(ApiServer.Call call) {
        Db.User me = user(call);
        if (me == null) return expired();
        call.db.revokeTokens(me);
        me.online = false;
        return success(new LinkedHashMap<>());
    }

    /** No valid session: HTTP 401 (the old screens read no body from it, so none takes it for data). */
    static Reply expired() {
        return Reply.fail(401, "Your session has expired", 2);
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
        data.put("notification", notification(call.db, user));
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
        return finished("Message sent");
    }

    /** The same call with the v3 Authorization header (the v2 token alone), for the v3 routes that do the work. */
    static ApiServer.Call v3(ApiServer.Call call) {
        String auth = call.headers.get("authorization");
        Map<String, String> headers = new java.util.HashMap<>(call.headers);
        headers.put("authorization", auth.substring(0, auth.lastIndexOf(':')));
        return new ApiServer.Call(call.method, call.path, headers, call.body, call.files, call.db);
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
        data.put("notification", notification(db, user));
        return success(data);
    }

    static Map<String, Object> v2User(Db.User user, String apiToken) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("user_id", Long.parseLong(user.id));
        json.put("user_name", user.name);
        json.put("user_email", user.email);
        json.put("user_thumb", user.thumb);
        json.put("user_genre", user.genre);
        json.put("user_age", user.age);
        json.put("user_level", user.level);
        json.put("user_online", user.online ? 1 : 0);
        json.put("user_city", user.city);
        json.put("user_genre_search", user.genderSearch);
        json.put("user_latitude", user.latitude);
        json.put("user_longitude", user.longitude);
        if (apiToken != null) json.put("api_token", apiToken);
        return json;
    }

    /** The v2 notification switches and the v3 settings keys they are kept under. */
    private static final String[][] NOTIFICATION_KEYS = {{"notification_messages", "notification_message"},
            {"notification_visits", "notification_visit"}, {"notification_likes", "notification_like"},
            {"notification_sound", "notification_sound"}};

    private static Map<String, Object> notification(Db db, Db.User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        Map<String, Integer> settings = SettingsRoutes.of(db, user).notifications;
        for (String[] key : NOTIFICATION_KEYS) json.put(key[0], settings.get(key[1]));
        json.put("count_notification_message", user.unreadMessages);
        json.put("count_notification_visits", user.unreadVisits);
        json.put("count_notification_likes", user.unreadLikes);
        return json;
    }

    /** A success that shows text and closes the screen (finish_activity). */
    static Reply finished(String text) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("success_text", text);
        Map<String, Object> json = success(data).json();
        json.put("finish_activity", 1);
        return Reply.raw(json);
    }

    static Reply success(Map<String, Object> data) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", "success");
        json.put("success_data", data);
        return Reply.raw(json);
    }

    static Reply error(String text) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("status", "error");
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("error_text", text);
        json.put("error_data", error);
        return Reply.raw(json);
    }
}
