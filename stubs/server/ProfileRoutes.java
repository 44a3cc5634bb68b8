// Part of the API server stand-in: profiles (view, edit, photos, name, birthday, place), visits,
// complaints, blocks and the blocked list; selfie verification and stories.
package server;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class ProfileRoutes {
    private static final Map<Db, ProfileRoutes> STATES = new WeakHashMap<>();
    private static final String[] PROFILE_CODES = {"profile_interest", "profile_looking_for",
            "profile_marital_status", "profile_religion", "profile_height", "profile_education",
            "profile_smoker", "profile_sons", "profile_drink", "profile_physical_type", "profile_pets"};
    /** The places location/place searches: city, state, state code, country, country code, latitude, longitude. */
    private static final Object[][] PLACES = {
            {"Lisbon", "Lisbon", "LI", "Portugal", "PT", 38.72, -9.14},
            {"Porto", "Porto", "PO", "Portugal", "PT", 41.15, -8.61},
            {"Madrid", "Madrid", "MD", "Spain", "ES", 40.42, -3.70},
            {"Barcelona", "Catalonia", "CT", "Spain", "ES", 41.39, 2.17},
            {"Paris", "Ile-de-France", "IDF", "France", "FR", 48.86, 2.35},
            {"Berlin", "Berlin", "BE", "Germany", "DE", 52.52, 13.40},
            {"London", "England", "ENG", "United Kingdom", "GB", 51.51, -0.13},
            {"New York", "New York", "NY", "United States", "US", 40.71, -74.01},
            {"Sao Paulo", "Sao Paulo", "SP", "Brazil", "BR", -23.55, -46.63},
            {"Mexico City", "Mexico City", "CMX", "Mexico", "MX", 19.43, -99.13},
    };

    /** What the server keeps per user beside Db.User: profile codes and texts, photos, stories. */
    public static final class Profile {
        public final Map<String, Object> fields = new LinkedHashMap<>();
        public final List<Map<String, Object>> photos = new ArrayList<>();
        public final List<Map<String, Object>> stories = new ArrayList<>();
        public String state;
        public String country;
        public String countryCode;
        public double latitude;
        public double longitude;
        /** Verification status: 0 none, 2 sent and waiting, 3 refused (a verified user has Db.User.verified). */
        public int verification;
        public String verificationImage;
    }

    public final Map<String, Profile> profiles = new LinkedHashMap<>();
    /** Each complaint as sent: user_id, complaint_user_id, complaint_type, complaint_message. */
    public final List<Map<String, Object>> complaints = new ArrayList<>();
    private int nextId = 1;

    private ProfileRoutes() {
    }

    /** The profile state of the server that owns db. */
    public static synchronized ProfileRoutes of(Db db) {
        return STATES.computeIfAbsent(db, key -> new ProfileRoutes());
    }

    static void register(ApiServer server) {
        server.route("user", call -> of(call.db).user(call));
        server.route("profile", call -> of(call.db).profile(call));
        server.route("profile/view", call -> of(call.db).profileView(call));
        server.route("visit/save", call -> of(call.db).saveVisit(call));
        server.route("profile/save", call -> of(call.db).saveProfile(call));
        server.route("photo/save", call -> of(call.db).savePhoto(call));
        server.route("photo/delete", call -> of(call.db).deletePhoto(call));
        server.route("user/name/save", call -> of(call.db).saveName(call));
        server.route("user/birthday/save", call -> of(call.db).saveBirthday(call));
        server.route("location/place", call -> of(call.db).places(call));
        server.route("location/place/save", call -> of(call.db).savePlace(call));
        server.route("complaint/save", call -> of(call.db).saveComplaint(call));
        server.route("block/save", call -> of(call.db).saveBlock(call));
        server.route("settings/users/blocked", call -> of(call.db).blocked(call));
        server.route("profile/verification", call -> of(call.db).verification(call));
        server.route("profile/verification/save", call -> of(call.db).saveVerification(call));
        server.route("stories", call -> of(call.db).stories(call));
        server.route("story/save", call -> of(call.db).saveStory(call));
        server.route("story/delete", call -> of(call.db).deleteStory(call));
    }

    public Profile profileOf(Db.User user) {
        return profiles.computeIfAbsent(user.id, id -> new Profile());
    }

    private static Reply expired() {
        return Reply.fail(401, "Your session has expired", 2);
    }

    Reply user(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        return Reply.ok().put("user", me.json());
    }

    private Map<String, Object> profileJson(Db.User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("profile_id", user.id);
        json.put("profile_user_id", user.id);
        for (String code : PROFILE_CODES) json.put(code, 0);
        json.putAll(profileOf(user).fields);
        return json;
    }

    Reply profile(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        return Reply.ok().put("user", me.json()).put("profile", profileJson(me))
                .put("photos", profileOf(me).photos);
    }

    /** Another user's profile; a user who blocked the viewer, or an unknown id, is not found. */
    Reply profileView(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        Db.User user = call.db.users.get(call.str("user_id"));
        if (user == null || user.blocked.contains(me.id)) return Reply.fail(200, "User not found", 0);
        Map<String, Object> like = new LinkedHashMap<>();
        like.put("like_user_id", user.id);
        like.put("like_liked", false);
        Map<String, Object> block = new LinkedHashMap<>();
        block.put("block_user_id", user.id);
        block.put("block_blocked", me.blocked.contains(user.id));
        block.put("block_blocked_me", false);
        return Reply.ok().put("user", user.json()).put("profile", profileJson(user))
                .put("photos", profileOf(user).photos).put("stories", profileOf(user).stories)
                .put("like", like).put("block", block).put("gifts_users", new ArrayList<>());
    }

    Reply saveVisit(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        Db.User user = call.db.users.get(call.str("visit_user_id"));
        if (user == null) return Reply.fail(200, "User not found", 0);
        if (user != me) CardsRoutes.of(call.db).visit(me, user);
        return Reply.ok();
    }

    Reply saveProfile(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        Map<String, Object> fields = profileOf(me).fields;
        for (String code : PROFILE_CODES) {
            if (call.body.containsKey(code)) fields.put(code, call.num(code, 0));
        }
        if (call.body.containsKey("profile_profession")) fields.put("profile_profession", call.str("profile_profession"));
        if (call.body.containsKey("profile_about_me")) fields.put("profile_about_me", call.str("profile_about_me"));
        return Reply.ok();
    }

    /** Stores a photo; main 1 makes it the profile photo (the user's thumb). */
    Reply savePhoto(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        String image = call.str("image_path");
        if (image == null || image.isEmpty()) image = call.str("image");
        if (image == null || image.isEmpty()) return Reply.fail(200, "No image was sent", 0);
        Map<String, Object> photo = new LinkedHashMap<>();
        photo.put("photo_id", String.valueOf(nextId++));
        photo.put("photo_user_id", me.id);
        photo.put("photo_name", call.str("source"));
        photo.put("photo_image", image);
        int main = call.num("main", 0);
        photo.put("photo_main", main);
        photo.put("photo_genre", me.genre);
        photo.put("photo_read", 1);
        List<Map<String, Object>> photos = profileOf(me).photos;
        if (main == 1) {
            for (Map<String, Object> other : photos) other.put("photo_main", 0);
            photos.add(0, photo);
            me.thumb = image;
        } else {
            photos.add(photo);
        }
        return Reply.ok().put("photo", photo);
    }

    Reply deletePhoto(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        String id = call.str("photo_id");
        List<Map<String, Object>> photos = profileOf(me).photos;
        for (Map<String, Object> photo : photos) {
            if (photo.get("photo_id").equals(id)) {
                photos.remove(photo);
                if (photo.get("photo_image").equals(me.thumb)) me.thumb = null;
                return Reply.ok();
            }
        }
        return Reply.fail(200, "Photo not found", 0);
    }

    Reply saveName(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        String name = call.str("user_name");
        if (name == null || name.trim().length() < 2) return Reply.fail(200, "The name is too short", 0);
        me.name = name.trim();
        return Reply.ok().put("user", me.json());
    }

    /** Birthday as dd/MM/yyyy (or yyyy-MM-dd); users must be 18 or older. */
    Reply saveBirthday(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        String text = call.str("user_birthday");
        LocalDate birthday = null;
        for (String pattern : new String[]{"dd/MM/yyyy", "yyyy-MM-dd"}) {
            try {
                birthday = LocalDate.parse(text, DateTimeFormatter.ofPattern(pattern, Locale.ROOT));
                break;
            } catch (RuntimeException ignored) {
                // try the next pattern
            }
        }
        if (birthday == null) return Reply.fail(200, "Invalid date of birth", 0);
        int age = Period.between(birthday, LocalDate.now()).getYears();
        if (age < 18) return Reply.fail(200, "You must be 18 or older", 0);
        me.birthday = text;
        me.age = age;
        return Reply.ok().put("user", me.json());
    }

    /** Places whose city, state or country contains the text sent. */
    Reply places(ApiServer.Call call) {
        if (call.user() == null) return expired();
        String place = call.str("place");
        String needle = place == null ? "" : place.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> locations = new ArrayList<>();
        for (Object[] row : PLACES) {
            String text = (row[0] + " " + row[1] + " " + row[3]).toLowerCase(Locale.ROOT);
            if (!needle.isEmpty() && text.contains(needle)) {
                Map<String, Object> location = new LinkedHashMap<>();
                location.put("city", row[0]);
                location.put("state", row[1]);
                location.put("state_code", row[2]);
                location.put("country", row[3]);
                location.put("country_code", row[4]);
                location.put("latitude", row[5]);
                location.put("longitude", row[6]);
                locations.add(location);
            }
        }
        if (locations.isEmpty()) return Reply.fail(200, "No place found", 0);
        return Reply.ok().put("locations", locations);
    }

    Reply savePlace(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        String city = call.str("city");
        if (city == null || city.isEmpty()) return Reply.fail(200, "Choose a place", 0);
        Profile profile = profileOf(me);
        me.city = city;
        profile.state = call.str("state");
        profile.country = call.str("country");
        profile.countryCode = call.str("country_code");
        String latitude = call.str("latitude");
        String longitude = call.str("longitude");
        if (latitude != null) profile.latitude = Double.parseDouble(latitude);
        if (longitude != null) profile.longitude = Double.parseDouble(longitude);
        return Reply.ok();
    }

    Reply saveComplaint(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        String userId = call.str("complaint_user_id");
        if (!call.db.users.containsKey(userId)) return Reply.fail(200, "User not found", 0);
        String message = call.str("complaint_message");
        if (message == null || message.trim().isEmpty()) return Reply.fail(200, "Describe the problem", 0);
        Map<String, Object> complaint = new LinkedHashMap<>();
        complaint.put("user_id", me.id);
        complaint.put("complaint_user_id", userId);
        complaint.put("complaint_type", call.num("complaint_type", 0));
        complaint.put("complaint_message", message);
        complaints.add(complaint);
        return Reply.ok();
    }

    /** block_type 1 blocks the user, any other value unblocks. */
    Reply saveBlock(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        String userId = call.str("block_user_id");
        if (!call.db.users.containsKey(userId) || userId.equals(me.id)) return Reply.fail(200, "User not found", 0);
        if (call.num("block_type", 0) == 1) me.blocked.add(userId);
        else me.blocked.remove(userId);
        return Reply.ok();
    }

    /** The users I blocked, 20 a page from users_blocked_offset. */
    Reply blocked(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        int offset = Math.max(0, call.num("users_blocked_offset", 0));
        List<Map<String, Object>> users = new ArrayList<>();
        int index = 0;
        for (String id : me.blocked) {
            Db.User user = call.db.users.get(id);
            if (user != null && index++ >= offset && users.size() < 20) users.add(user.json());
        }
        return Reply.ok().put("users", users);
    }

    private Map<String, Object> verificationJson(Db.User me) {
        Profile profile = profileOf(me);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("user_id", me.id);
        json.put("status", profile.verification);
        json.put("media", profile.verificationImage);
        return json;
    }

    Reply verification(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        Map<String, Object> config = new LinkedHashMap<>();
        // The pose the selfie copies: the app shows this picture and sends its id and type back.
        config.put("id", "1");
        config.put("media", "verification/pose-1.jpg");
        config.put("type", 1);
        return Reply.ok().put("user_verification", verificationJson(me)).put("user_verification_config", config);
    }

    /** A selfie for review: needs a profile photo; the request then waits (status 2). */
    Reply saveVerification(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        if (me.thumb == null) return Reply.fail(200, "Add a profile photo first", 0);
        String image = call.str("media");
        if (image == null && !call.files.isEmpty()) image = call.files.keySet().iterator().next();
        if (image == null || image.isEmpty()) return Reply.fail(200, "No selfie was sent", 0);
        Profile profile = profileOf(me);
        profile.verification = 2;
        profile.verificationImage = image;
        return Reply.ok().put("user_verification", verificationJson(me));
    }

    Reply stories(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        List<Map<String, Object>> stories = new ArrayList<>();
        // The caller's own stories (others' stories come with their profile).
        for (Map<String, Object> story : profileOf(me).stories) {
            Map<String, Object> json = new LinkedHashMap<>(story);
            json.put("user", me.json());
            stories.add(json);
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("limit", 10);
        return Reply.ok().put("stories", stories).put("list_config", config);
    }

    /** Multipart: the clip arrives as a file part; the story keeps its name. */
    Reply saveStory(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        if (call.files.isEmpty()) return Reply.fail(200, "No video was sent", 0);
        Map.Entry<String, byte[]> file = call.files.entrySet().iterator().next();
        if (file.getValue().length == 0) return Reply.fail(200, "The video is empty", 0);
        Map<String, Object> story = new LinkedHashMap<>();
        story.put("story_id", String.valueOf(nextId++));
        story.put("story_user_id", me.id);
        story.put("story_video", file.getKey());
        story.put("story_image", me.thumb);
        story.put("story_read", 0);
        story.put("story_genre", me.genre);
        story.put("created_at", java.time.Instant.now().toString());
        profileOf(me).stories.add(story);
        return Reply.ok().put("story", story);
    }

    Reply deleteStory(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        boolean removed = profileOf(me).stories.removeIf(story -> story.get("story_id").equals(call.str("story_id")));
        return removed ? Reply.ok() : Reply.fail(200, "Story not found", 0);
    }
}
