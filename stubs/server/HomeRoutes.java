// Part of the API server stand-in: the home hub's calls (unread counts, coins, online status, the
// realtime tokens, the store offers), rating the app and saving the position.
package server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class HomeRoutes {
    /** Seconds before the rating dialog opens, and that it then stays up, for a user who has not rated. */
    static final int VALUATION_FADE_IN = 120, VALUATION_FADE_OUT = 30;

    private HomeRoutes() {
    }

    static void register(ApiServer server) {
        server.route("notifications_number", logged(HomeRoutes::notificationsNumber));
        server.route("coins", logged((call, user) -> Reply.ok().put("coin", Db.coin(user))));
        server.route("video/online/status", logged(HomeRoutes::onlineStatus));
        server.route("token/mm", logged((call, user) -> Reply.ok().put("token_cc", agora(null, "token_mm"))));
        server.route("token/cc", logged((call, user) -> Reply.ok().put("token_cc", agora(call.str("channel_name"), "token_cc"))));
        // The server runs no offer now: the app falls back to its own dialogs.
        server.route("store/coin/product/offer", logged((call, user) -> Reply.ok()));
        server.route("store/vip/product/offer", logged((call, user) -> Reply.ok()));
        server.route("valuation", logged(HomeRoutes::valuation));
        server.route("valuation/save", logged(HomeRoutes::saveValuation));
        server.route("location/save", logged(HomeRoutes::saveLocation));
    }

    interface UserRoute {
        Reply handle(ApiServer.Call call, Db.User user);
    }

    /** The route for the logged-in user; a missing or unknown token ends the session (type_code 2). */
    static ApiServer.Route logged(UserRoute route) {
        return call -> {
            Db.User user = call.user();
            return user == null ? Reply.fail(401, "Your session has expired", 2) : route.handle(call, user);
        };
    }

    static Reply notificationsNumber(ApiServer.Call call, Db.User user) {
        Map<String, Object> number = new LinkedHashMap<>();
        number.put("notification_number_message", user.unreadMessages);
        number.put("notification_number_like", user.unreadLikes);
        number.put("notification_number_visit", user.unreadVisits);
        return Reply.ok().put("notifications_number", number);
    }

    static Reply onlineStatus(ApiServer.Call call, Db.User user) {
        user.online = call.num("status", 0) == 1;
        return Reply.ok();
    }

    static Map<String, Object> agora(String channel, String kind) {
        Map<String, Object> agora = new LinkedHashMap<>();
        if (channel != null) agora.put("channel_name", channel);
        agora.put(kind, UUID.randomUUID().toString());
        return agora;
    }

    /** Not rated yet: status 0 with the delays of the dialog; rated: status 1, nothing to ask. */
    static Reply valuation(ApiServer.Call call, Db.User user) {
        boolean rated = user.valuationRating != null;
        Map<String, Object> valuation = new LinkedHashMap<>();
        valuation.put("valuation_user_id", user.id);
        valuation.put("valuation_status", rated ? 1 : 0);
        valuation.put("valuation_time_fade_in", rated ? 0 : VALUATION_FADE_IN);
        valuation.put("valuation_time_fade_out", rated ? 0 : VALUATION_FADE_OUT);
        valuation.put("valuation_reevaluate", false);
        return Reply.ok().put("valuation", valuation);
    }

    static Reply saveValuation(ApiServer.Call call, Db.User user) {
        int rating = call.num("valuation_rating", -1);
        if (rating < 0 || rating > 5) return Reply.fail(422, "The rating must be 0 to 5", 0);
        user.valuationRating = rating;
        user.valuationComment = call.str("valuation_comment");
        return Reply.ok();
    }

    static Reply saveLocation(ApiServer.Call call, Db.User user) {
        if (call.str("latitude") == null || call.str("longitude") == null) {
            return Reply.fail(422, "The position is missing", 0);
        }
        user.latitude = Double.parseDouble(call.str("latitude"));
        user.longitude = Double.parseDouble(call.str("longitude"));
        if (call.str("city") != null) user.city = call.str("city");
        if (call.str("country") != null) user.country = call.str("country");
        return Reply.ok();
    }
}
