// Part of the API server stand-in: swipe cards, nearby users, likes (a mutual like is a match), visits and
// the search filter (preference). Cards and the nearby list follow the caller's saved filter.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class CardsRoutes {
    static final int PAGE = 10;
    /** Filter gender codes: 5 both, 4 men, 2 women (the user's genre uses 4 and 2). */
    static final int BOTH = 5;

    /** One like or pass: like_type 1 is a like, 2 a pass. */
    public static final class Like {
        public final String id;
        public final String from;
        public final String to;
        public final int type;
        public final long at = System.currentTimeMillis();

        public Like(String id, String from, String to, int type) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.type = type;
        }
    }

    /** A visit of one user's profile by another. */
    public static final class Visit {
        public final String id;
        public final String from;
        public final String to;
        public final long at = System.currentTimeMillis();

        Visit(String id, String from, String to) {
            this.id = id;
            this.from = from;
            this.to = to;
        }
    }

    /** The filter a user saved; a new user sees everyone of age 18 to 99. */
    public static final class Preference {
        public int genre = BOTH;
        public int ageOf = 18;
        public int ageUpTo = 99;
        public int kilometer;
        public int myCountry;
    }

    /** This area's state for one server. */
    public static final class State {
        public final List<Like> likes = new ArrayList<>();
        public final List<Visit> visits = new ArrayList<>();
        public final List<String[]> matches = new ArrayList<>();
        public final Map<String, Preference> preferences = new LinkedHashMap<>();
        private int nextId = 1;

        public Preference preference(Db.User user) {
            return preferences.computeIfAbsent(user.id, id -> new Preference());
        }

        /** Records that [from] viewed [to]'s profile. */
        public Visit visit(Db.User from, Db.User to) {
            Visit visit = new Visit(String.valueOf(nextId++), from.id, to.id);
            visits.add(visit);
            return visit;
        }

        Like like(String from, String to) {
            for (Like like : likes) if (like.from.equals(from) && like.to.equals(to)) return like;
            return null;
        }
    }

    private static final Map<Db, State> STATES = new WeakHashMap<>();

    private CardsRoutes() {
    }

    public static synchronized State of(Db db) {
        return STATES.computeIfAbsent(db, d -> new State());
    }

    static void register(ApiServer server) {
        server.route("users/nearby/card", call -> users(call, true));
        server.route("users/nearby", call -> users(call, false));
        server.route("like/save", CardsRoutes::saveLike);
        server.route("preference", CardsRoutes::preference);
        server.route("preference/save", CardsRoutes::savePreference);
        server.route("likes", call -> likes(call, false));
        server.route("likes/i", call -> likes(call, true));
        server.route("visits", CardsRoutes::visits);
    }

    /** The app's date format, "yyyy-MM-dd HH:mm:ss". */
    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static Reply expired() {
        return Reply.fail(401, "Your session has expired", 2);
    }

    static boolean matches(Preference filter, Db.User user) {
        if (filter.genre != BOTH && user.genre != filter.genre) return false;
        return user.age == 0 || (user.age >= filter.ageOf && user.age <= filter.ageUpTo);
    }

    /**
     * Users that pass the caller's filter, a page from users_offset. Cards leave out those already
     * liked or passed, so their next page is the first one not swiped yet (the offset is not used).
     */
    static Reply users(ApiServer.Call call, boolean cards) {
        Db.User me = call.user();
        if (me == null) return expired();
        State state = of(call.db);
        Preference filter = state.preference(me);
        List<Object> page = new ArrayList<>();
        int offset = cards ? 0 : call.num("users_offset", 0);
        int index = 0;
        for (Db.User user : call.db.others(me)) {
            if (!matches(filter, user) || (cards && state.like(me.id, user.id) != null)) continue;
            if (index++ >= offset && page.size() < PAGE) page.add(user.json());
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("limit", PAGE);
        config.put("position_ad", 0);
        return Reply.ok().put("users", page).put("list_config", config);
    }

    /** Stores a like or pass; a like answered by a like of the other user makes a match. */
    static Reply saveLike(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        Db.User other = call.db.users.get(call.str("like_user_id"));
        if (other == null || other == me) return Reply.fail(404, "User not found", 404);
        State state = of(call.db);
        int type = call.num("like_type", 1);
        Like old = state.like(me.id, other.id);
        if (old != null) state.likes.remove(old);
        state.likes.add(new Like(String.valueOf(state.nextId++), me.id, other.id, type));
        Like back = state.like(other.id, me.id);
        boolean match = type == 1 && back != null && back.type == 1;
        if (match) state.matches.add(new String[]{me.id, other.id});
        return Reply.ok().put("match", match);
    }

    static Reply preference(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        Preference p = of(call.db).preference(me);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("preference_user_id", me.id);
        json.put("preference_genre", p.genre);
        json.put("preference_age_of", p.ageOf);
        json.put("preference_age_up_to", p.ageUpTo);
        json.put("preference_kilometer", p.kilometer);
        json.put("preference_my_country", p.myCountry);
        return Reply.ok().put("preference", json);
    }

    static Reply savePreference(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        int ageOf = call.num("preference_age_of", 18);
        int ageUpTo = call.num("preference_age_up_to", 99);
        if (ageOf > ageUpTo) return Reply.fail(422, "The age range is not valid", 422);
        Preference p = of(call.db).preference(me);
        p.genre = call.num("preference_genre", p.genre);
        p.ageOf = ageOf;
        p.ageUpTo = ageUpTo;
        p.kilometer = call.num("preference_kilometer", p.kilometer);
        p.myCountry = call.num("preference_my_country", p.myCountry);
        return Reply.ok();
    }

    /** Who liked me (or, for likes/i, whom I liked), newest first; a non-VIP sees them hidden. */
    static Reply likes(ApiServer.Call call, boolean mine) {
        Db.User me = call.user();
        if (me == null) return expired();
        State state = of(call.db);
        List<Object> list = new ArrayList<>();
        String lastId = call.str("last_id");
        boolean started = lastId == null || lastId.isEmpty();
        for (int i = state.likes.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            Like like = state.likes.get(i);
            if (!started) {
                started = like.id.equals(lastId);
                continue;
            }
            if (like.type != 1 || !(mine ? like.from : like.to).equals(me.id)) continue;
            Db.User user = call.db.users.get(mine ? like.to : like.from);
            Like back = state.like(like.to, like.from);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("like_id", like.id);
            json.put("like_user_id", user.id);
            json.put("like_liked", back != null && back.type == 1);
            json.put("like_visible", mine || me.vip);
            json.put("like_visible_time", 0);
            json.put("created_at", date(like.at));
            json.put("user", user.json());
            list.add(json);
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("limit", PAGE);
        config.put("position_ad", 0);
        return Reply.ok().put("likes", list).put("list_config", config);
    }

    /** Who visited my profile, newest first, a page after last_id; a non-VIP sees them hidden. */
    static Reply visits(ApiServer.Call call) {
        Db.User me = call.user();
        if (me == null) return expired();
        State state = of(call.db);
        List<Object> list = new ArrayList<>();
        String lastId = call.str("last_id");
        boolean started = lastId == null || lastId.isEmpty();
        for (int i = state.visits.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            Visit visit = state.visits.get(i);
            if (!started) {
                started = visit.id.equals(lastId);
                continue;
            }
            if (!visit.to.equals(me.id)) continue;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("visit_id", visit.id);
            json.put("visit_user_id", visit.from);
            json.put("visit_visible", me.vip);
            json.put("visit_visible_time", 0);
            json.put("created_at", date(visit.at));
            json.put("user", call.db.users.get(visit.from).json());
            list.add(json);
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("limit", PAGE);
        config.put("position_ad", 0);
        return Reply.ok().put("visits", list).put("list_config", config);
    }
}
