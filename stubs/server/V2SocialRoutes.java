// Part of the API server stand-in: the v2 paths of the old screens for meeting people: cards and
// the users list (after the search preferences), likes (a mutual like is a match), visits, and messages
// (contacts, requests, conversations, the MQTT broker of the chat). Likes, visits, matches and the filter
// are CardsRoutes' state and messages are Db.messages, so both app versions see the same.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class V2SocialRoutes {
    /**
     * A conversation of two users: source "match" or "message"; status 1 asked (a message request of
     * user1), 2 accepted, 3 refused; requester is who set the status last (contact_id_status).
     */
    public static final class Contact {
        public final String id;
        public final String user1;
        public final String user2;
        public final String source;
        public int status;
        public String requester;
        public final String createdAt = CardsRoutes.date(System.currentTimeMillis());
        public final java.util.Set<String> deletedFor = new java.util.HashSet<>();

        Contact(String id, String user1, String user2, String source, int status) {
            this.id = id;
            this.user1 = user1;
            this.user2 = user2;
            this.source = source;
            this.status = status;
            this.requester = user1;
        }

        String other(String me) {
            return user1.equals(me) ? user2 : user1;
        }
    }

    /** This area's state for one server: contacts, and the place each user's search is around. */
    public static final class State {
        public final List<Contact> contacts = new ArrayList<>();
        public final Map<String, Map<String, Object>> searchPlaces = new LinkedHashMap<>();

        public Contact contact(String a, String b) {
            for (Contact c : contacts) if (c.user1.equals(a) && c.user2.equals(b) || c.user1.equals(b) && c.user2.equals(a)) return c;
            return null;
        }

        Contact add(String from, String to, String source, int status) {
            Contact contact = new Contact(String.valueOf(contacts.size() + 1), from, to, source, status);
            contacts.add(contact);
            return contact;
        }
    }

    private static final Map<Db, State> STATES = new WeakHashMap<>();
    static final int CARDS_PAGE = 10, USERS_PAGE = 20, PAGE = 20;

    private V2SocialRoutes() {
    }

    public static synchronized State of(Db db) {
        return STATES.computeIfAbsent(db, d -> new State());
    }

    static void register(ApiServer server) {
        server.route("/match/list/me", call -> users(call, true));
        server.route("/users/list/me", call -> users(call, false));
        server.route("/likes/like", V2SocialRoutes::like);
        server.route("/likes/list/i", V2SocialRoutes::likesI);
        server.route("/visits/list/me", call -> visits(call, false));
        server.route("/visits/list/i", call -> visits(call, true));
        server.route("/users/preferences/get/me", V2SocialRoutes::getPreferences);
        server.route("/users/preferences/me", V2SocialRoutes::setPreferences);
        server.route("/messages/list/contacts", call -> contacts(call, 0));
        server.route("/messages/list/contacts/match", call -> contacts(call, 1));
        server.route("/messages/list/contacts/solicitation", call -> contacts(call, 2));
        server.route("/messages/last/contacts/solicitation", call -> contacts(call, 2));
        server.route("/messages/solicitation", V2SocialRoutes::solicitation);
        server.route("/messages/delete/list", V2SocialRoutes::delete);
        server.route("/match/me/#/offset/#", V2SocialRoutes::matches);
        server.route("/messages/mqtt/host", V2SocialRoutes::mqttHost);
        server.route("/messages/list/conversations", V2SocialRoutes::conversation);
        server.route("/messages/send", call -> send(call, call.str("box_para"), call.str("box_text")));
        server.route("/messages/contacts", call -> send(call, call.str("user_id"), call.str("box_text")));
        server.route("/messages/read", V2SocialRoutes::read);
    }

    private static Map<String, Object> user(Db.User me, Db.User user) {
        Map<String, Object> json = V2Routes.v2User(user, null);
        json.put("user_lastaccess", CardsRoutes.date(System.currentTimeMillis()));
        json.put("user_date_offset", CardsRoutes.date(System.currentTimeMillis()));
        boolean placed = me.latitude != 0 && user.latitude != 0;
        json.put("user_distance", placed ? Math.round(km(me.latitude, me.longitude, user.latitude, user.longitude)) : 0);
        return json;
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The users that pass my search preferences, a page from last_offset; the cards leave out those I
     * liked or passed already. No one left is an error with an empty list (the screens show their empty view).
     */
    static Reply users(ApiServer.Call call, boolean cards) {
        Db.User me = V2Routes.user(call);
        if (me == null) return V2Routes.expired();
        CardsRoutes.State state = CardsRoutes.of(call.db);
        CardsRoutes.Preference filter = state.preference(me);
        Map<String, Object> place = of(call.db).searchPlaces.get(me.id);
        List<Object> page = new ArrayList<>();
        int offset = cards ? 0 : Math.max(0, call.num("last_offset", 0)), index = 0;
        for (Db.User user : call.db.others(me)) {
            if (!CardsRoutes.matches(filter, user) || cards && state.like(me.id, user.id) != null) continue;
            if (filter.kilometer > 0 && place != null && user.latitude != 0 && km((Double) place.get("latitude"),
                    (Double) place.get("longitude"), user.latitude, user.longitude) > filter.kilometer) continue;
            if (index++ >= offset && page.size() < (cards ? CARDS_PAGE : USERS_PAGE)) page.add(user(me, user));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_arr", page);
        if (page.isEmpty()) {
            Map<String, Object> json = V2Routes.error("No one new for your search").json();
            json.put("success_data", data);
            return Reply.raw(json);
        }
        return V2Routes.success(data);
    }

    /** like_type 1 likes, 2 passes; a like answered by a like is a match, and opens a contact. */
    static Reply like(ApiServer.Call call) {
        Db.User me = V2Routes.user(call);
        if (me == null) return V2Routes.expired();
        Db.User other = call.db.users.get(call.str("user_id"));
        if (other == null || other == me) return V2Routes.error("User not found");
        call.body.put("like_user_id", other.id);
        Reply v3 = CardsRoutes.saveLike(V2Routes.v3(call));
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> match = new LinkedHashMap<>();
        match.put("is_match", Boolean.TRUE.equals(v3.data.get("match")) ? 1 : 0);
        match.put("match_my_id", Long.parseLong(me.id));
        match.put("match_user_id", Long.parseLong(other.id));
        data.put("match", match);
        if (Boolean.TRUE.equals(v3.data.get("match"))) {
            other.unreadLikes++;
            State state = of(call.db);
            Contact contact = state.contact(me.id, other.id);
            if (contact == null) contact = state.add(me.id, other.id, "match", 2);
            contact.status = 2;
            data.put("user", user(me, other));
            data.put("contact", contact(call.db, me, contact));
        } else if (call.num("like_type", 1) == 1) {
            other.unreadLikes++;
        }
        return V2Routes.success(data);
    }

    /** The users I liked, newest first, from last_offset. */
    static Reply likesI(ApiServer.Call call) {
        Db.User me = V2Routes.user(call);
        if (me == null) return V2Routes.expired();
        List<CardsRoutes.Like> likes = CardsRoutes.of(call.db).likes;
        List<Object> list = new ArrayList<>();
        int skip = Math.max(0, call.num("last_offset", 0));
        for (int i = likes.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            CardsRoutes.Like like = likes.get(i);
            Db.User user = call.db.users.get(like.to);
            if (like.type != 1 || !like.from.equals(me.id) || user == null || skip-- > 0) continue;
            Map<String, Object> json = user(me, user);
            json.put("like_id", like.id);
            json.put("like_my_id", Long.parseLong(me.id));
            json.put("like_user_id", Long.parseLong(user.id));
            json.put("like_visible", 1);
            json.put("like_registration", CardsRoutes.date(like.at));
            list.add(json);
        }
        return list(list, "like_arr", "You have not liked anyone yet");
    }

    /** Who visited my profile (mine false; hidden unless I am VIP), or whose profile I visited. */
    static Reply visits(ApiServer.Call call, boolean mine) {
        Db.User me = V2Routes.user(call);
        if (me == null) return V2Routes.expired();
        if (!mine) me.unreadVisits = 0;
        List<CardsRoutes.Visit> visits = CardsRoutes.of(call.db).visits;
        List<Object> list = new ArrayList<>();
        int skip = Math.max(0, call.num("last_offset", 0));
        for (int i = visits.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            CardsRoutes.Visit visit = visits.get(i);
            Db.User user = call.db.users.get(mine ? visit.to : visit.from);
            if (!(mine ? visit.from : visit.to).equals(me.id) || user == null || skip-- > 0) continue;
            Map<String, Object> json = user(me, user);
            json.put("visits_id", visit.id);
            json.put("visits_my_id", Long.parseLong(me.id));
            json.put("visits_user_id", Long.parseLong(user.id));
            json.put("visits_visible", mine || me.vip ? 1 : 0);
            json.put("visits_startview", CardsRoutes.date(visit.at));
            list.add(json);
        }
        return list(list, "visit_arr", mine ? "You have not visited anyone yet" : "No visits yet");
    }

    private static Reply list(List<Object> list, String key, String empty) {
        if (list.isEmpty()) return V2Routes.error(empty);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, list);
        return V2Routes.success(data);
    }

    /** My search preferences (the v3 filter) and the place the search is around. */
    static Map<String, Object> preferences(Db db, Db.User user) {
        CardsRoutes.Preference p = CardsRoutes.of(db).preference(user);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("preferences_genre", p.genre);
        json.put("preferences_age_de", p.ageOf);
        json.put("preferences_age_ate", p.ageUpTo);
        json.put("preferences_my_country", p.myCountry);
        json.put("preferences_place_kilometers", p.kilometer);
        Map<String, Object> place = of(db).searchPlaces.get(user.id);
        if (place != null) {
            for (String key : new String[]{"city", "state", "country", "country_code", "latitude", "longitude"}) {
                json.put("preferences_place_" + key, place.get(key));
            }
        }
        return json;
    }

    static Reply getPreferences(ApiServer.Call call) {
        Db.User me = V2Routes.user(call);
        if (me == null) return V2Routes.expired();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("preferences_user", preferences(call.db, me));
        return V2Routes.success(data);
    }

    /** Saves genre (5 both, 4 men, 2 women), the age range, my country only, km and the place. */
    static Reply setPreferences(ApiServer.Call call) {
        Db.User me = V2Routes.user(call);
        if (me == null) return V2Routes.expired();
        int ageOf = call.num("preferences_age_de", 18), ageUpTo = call.num("preferences_age_ate", 99);
        if (ageOf < 18 || ageOf > ageUpTo) return V2Routes.error("The age range is not valid");
        CardsRoutes.Preference p = CardsRoutes.of(call.db).preference(me);
        p.genre = call.num("preferences_genre", p.genre) == 0 ? CardsRoutes.BOTH : call.num("preferences_genre", p.genre);
        p.ageOf = ageOf;
        p.ageUpTo = ageUpTo;
        p.myCountry = call.num("preferences_my_country", 0);
        p.kilometer = call.num("preferences_kilometers", 0);
        if (call.str("preferences_latitude") != null && Double.parseDouble(call.str("preferences_latitude")) != 0) {
            Map<String, Object> place = new LinkedHashMap<>();
            for (String key : new String[]{"city", "state", "country", "country_code"}) place.put(key, call.str("preferences_" + key));
            place.put("latitude", Double.parseDouble(call.str("preferences_latitude")));
            place.put("longitude", Double.parseDouble(call.str("preferences_longitude")));
            of(call.db).searchPlaces.put(me.id, place);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("success_text", "Preferences saved");
        data.put("preferences_user", preferences(call.db, me));
        return V2Routes.success(data);
    }

    private static List<ChatRoutes.Msg> messages(Db db, String me, Contact contact) {
        List<ChatRoutes.Msg> list = new ArrayList<>();
        for (ChatRoutes.Msg m : db.messages) {
            if (m.between(contact.user1, contact.user2) && !m.deletedFor.contains(me)) list.add(m);
        }
        return list;
    }

    /** A contact row as the inbox reads it: the other user, the last message and whether I read it. */
    private static Map<String, Object> contact(Db db, Db.User me, Contact contact) {
        Db.User other = db.users.get(contact.other(me.id));
        Map<String, Object> json = other == null ? new LinkedHashMap<>() : user(me, other);
        json.put("contact_id", contact.id);
        json.put("contact_user1", Long.parseLong(contact.user1));
        json.put("contact_user2", Long.parseLong(contact.user2));
        json.put("contact_status", contact.status);
        json.put("contact_id_status", Long.parseLong(contact.requester));
        json.put("contact_source", contact.source);
        List<ChatRoutes.Msg> messages = messages(db, me.id, contact);
        ChatRoutes.Msg last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
        boolean unread = false;
        for (ChatRoutes.Msg m : messages) unread |= m.to.equals(me.id) && !m.read;
        json.put("contact_read", unread ? 1 : 0);
        json.put("message_read", unread ? 1 : 0);
        json.put("message_text", last == null ? null : last.body);
        json.put("contact_date", last == null ? contact.createdAt : last.createdAt);
        json.put("created_at", contact.createdAt);
        json.put("updated_at", last == null ? contact.createdAt : last.createdAt);
        return json;
    }

    /**
     * kind 0: the inbox (conversations with messages, not requests waiting for my answer); 1: matches
     * with no message yet; 2: the requests other users sent me. Newest first, from last_offset.
     */
    static Reply contacts(ApiServer.Call call, int kind) {
        Db.User me = V2Routes.user(call);
        if (me == null) return V2Routes.expired();
        List<Object> list = new ArrayList<>();
        List<Contact> contacts = of(call.db).contacts;
        int skip = Math.max(0, call.num("last_offset", 0));
        for (int i = contacts.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            Contact c = contacts.get(i);
            if (!(c.user1.equals(me.id) || c.user2.equals(me.id)) || c.deletedFor.contains(me.id)) continue;
            Db.User other = call.db.users.get(c.other(me.id));
            if (other == null || me.blocked.contains(other.id) || other.blocked.contains(me.id)) continue;
            boolean hasMessages = !messages(call.db, me.id, c).isEmpty();
            boolean askedMe = c.status == 1 && !c.requester.equals(me.id);
            boolean fits = kind == 0 ? hasMessages && !askedMe : kind == 1 ? c.source.equals("match") && !hasMessages : askedMe;
            if (fits && skip-- <= 0) list.add(contact(call.db, me, c));
        }
        return list(list, "contact_arr", kind == 2 ? "No requests" : "No messages yet");
    }

    /** My answer to a request: contact_status 2 accepts it, 3 refuses it. */
    static Reply solicitation(ApiServer.Call call) {
        Db.User me = V2Routes.user(call);
        if (me == null) return V2Routes.expired();
        for (Contact c : of(call.db).contacts) {
            if (c.id.equals(call.str("contact_id")) && c.status == 1 && !c.requester.equals(me.id)
                    && (c.user1.equals(me.id) || c.user2.equals(me.id))) {
                int status = call.num("contact_status", 0);
                if (status != 2 && status != 3) return V2Routes.error("Accept or refuse the request");
                c.status = status;
                c.requester = me.id;
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("contact", contact(call.db, me, c));
                return V2Routes.success(data);
            }
        }
        return V2Routes.error("This request does not exist");
    }

    /** Removes the conversation from my inbox; the other user keeps it. */
    static Reply delete(ApiServer.Call call) {
        Db.User me = V2Routes.user(call);
        if (me == null) return V2Routes.expired();
        for (Contact c : of(call.db).contacts) {
            if (c.id.equals(call.str("contact_id")) && (c.user1.equals(me.id) || c.user2.equals(me.id))) {
                c.deletedFor.add(me.id);
                for (ChatRoutes.Msg m : messages(call.db, me.id, c)) m.deletedFor.add(me.id);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("success_text", "Conversation deleted");
                return V2Routes.success(data);
            }
        }
        return V2Routes.error("This conversation does not exist");
    }

    /** GET: my matches, newest first, from the path's offset. */
    static Reply matches(ApiServer.Call call) {
        Db.User me = V2Routes.user(call);
        if (me == null) return V2Routes.expired();
        List<String[]> matches = CardsRoutes.of(call.db).matches;
        List<Object> list = new ArrayList<>();
        int skip = Integer.parseInt(V2Routes.pathId(call, 1));
        for (int i = matches.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            String[] pair = matches.get(i);
            String otherId = pair[0].equals(me.id) ? pair[1] : pair[1].equals(me.id) ? pair[0] : null;
            Db.User other = otherId == null ? null : call.db.users.get(otherId);
            if (other == null || skip-- > 0) continue;
            Map<String, Object> json = user(me, other);
            json.put("is_match", 1);
            json.put("match_my_id", Long.parseLong(me.id));
            json.put("match_user_id", Long.parseLong(other.id));
            list.add(json);
        }
        return list(list, "match_arr", "No matches yet");
    }

    /** The chat's MQTT broker (stubs' Broker on loopback) and this user's log-in on it. */
    static Reply mqttHost(ApiServer.Call call) {
        Db.User me = V2Routes.user(call);
        if (me == null) return V2Routes.expired();
        Broker broker = Broker.get();
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_mqtt_host", "tcp://127.0.0.1");
        user.put("user_mqtt_port", String.valueOf(broker.port));
        user.put("user_mqtt_user", Broker.USER);
        user.put("user_mqtt_pass", Broker.PASSWORD);
        user.put("user_mqtt_name", "belnevel");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user", user);
        return V2Routes.success(data);
    }

    /** The conversation of box_de and box_para, newest first, from last_offset; what I received is now read. */
    static Reply conversation(ApiServer.Call call) {
        Db.User me = V2Routes.user(call);
        if (me == null) return V2Routes.expired();
        String other = me.id.equals(call.str("box_de")) ? call.str("box_para") : call.str("box_de");
        List<Object> list = new ArrayList<>();
        int skip = Math.max(0, call.num("last_offset", 0));
        for (int i = call.db.messages.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            ChatRoutes.Msg m = call.db.messages.get(i);
            if (!m.between(me.id, other) || m.deletedFor.contains(me.id) || skip-- > 0) continue;
            if (m.to.equals(me.id)) m.read = true;
            list.add(message(call.db, m));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("message_arr", list);
        return V2Routes.success(data);
    }

    private static Map<String, Object> message(Db db, ChatRoutes.Msg m) {
        Db.User from = db.users.get(m.from);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("box_id", m.id);
        json.put("message_de", Long.parseLong(m.from));
        json.put("message_para", Long.parseLong(m.to));
        json.put("message_text", m.body);
        json.put("message_read", m.read ? 1 : 0);
        json.put("created_at", m.createdAt);
        json.put("user_name", from == null ? null : from.name);
        json.put("user_thumb", from == null ? null : from.thumb);
        return json;
    }

    /**
     * A message to the user [to]; the first message of two users who did not match is a request the
     * other accepts or refuses (or answers, which accepts it). A refused request takes no more messages.
     */
    static Reply send(ApiServer.Call call, String to, String text) {
        Db.User me = V2Routes.user(call);
        if (me == null) return V2Routes.expired();
        Db.User other = call.db.users.get(to);
        if (other == null || other == me) return V2Routes.error("User not found");
        if (other.blocked.contains(me.id) || me.blocked.contains(other.id)) return V2Routes.error("You cannot write to this user");
        if (text == null || text.trim().isEmpty()) return V2Routes.error("Write your message");
        State state = of(call.db);
        Contact contact = state.contact(me.id, other.id);
        if (contact == null) contact = state.add(me.id, other.id, "message", 1);
        if (contact.status == 3) return V2Routes.error("Your request was refused");
        if (contact.status == 1 && !contact.requester.equals(me.id)) {
            contact.status = 2;
            contact.requester = me.id;
        }
        contact.deletedFor.clear();
        ChatRoutes.Msg m = new ChatRoutes.Msg("m" + (call.db.messages.size() + 1), me.id, other.id, text.trim(), "1", null,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), call.db.messages.size() + 1);
        call.db.messages.add(m);
        other.unreadMessages++;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("success_text", call.path.equals("/messages/contacts") ? "Message sent" : null);
        data.put("contact", contact(call.db, me, contact));
        data.put("message_arr", List.of(message(call.db, m)));
        return V2Routes.success(data);
    }

    /** The messages the other user sent me in this conversation are read. */
    static Reply read(ApiServer.Call call) {
        Db.User me = V2Routes.user(call);
        if (me == null) return V2Routes.expired();
        String other = me.id.equals(call.str("box_de")) ? call.str("box_para") : call.str("box_de");
        for (ChatRoutes.Msg m : call.db.messages) {
            if (m.from.equals(other) && m.to.equals(me.id)) m.read = true;
        }
        return V2Routes.success(new LinkedHashMap<>());
    }
}
