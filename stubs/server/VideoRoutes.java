// Part of the API server stand-in: video calls (coins checked per minute, the invitation that opens
// a call, its status), the call history and the users online for video.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class VideoRoutes {
    /** Coins a 1-to-1 call costs each minute; a caller with fewer can't start one. */
    static final int CALL_COINS_PER_MINUTE = 10;
    /** Page size of the history and the online list. */
    static final int PAGE = 10;
    /** type_code of a call refused for want of coins. */
    static final int NOT_ENOUGH_COINS = 3;

    private VideoRoutes() {
    }

    static void register(ApiServer server) {
        server.route("coins/verify/call", HomeRoutes.logged(VideoRoutes::verifyCall));
        server.route("video/call/invitation", HomeRoutes.logged(VideoRoutes::invitation));
        server.route("video/call/status/save", HomeRoutes.logged(VideoRoutes::saveStatus));
        server.route("video/call/received", HomeRoutes.logged(VideoRoutes::received));
        server.route("historic/save", HomeRoutes.logged(VideoRoutes::saveHistoric));
        server.route("historical", HomeRoutes.logged(VideoRoutes::historical));
        server.route("video/online/users", HomeRoutes.logged(VideoRoutes::onlineUsers));
    }

    static Map<String, Object> callConfig() {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("call_config_coin_value", CALL_COINS_PER_MINUTE);
        config.put("call_config_call_wait", 30);
        return config;
    }

    static Reply verifyCall(ApiServer.Call call, Db.User user) {
        if (user.coins < CALL_COINS_PER_MINUTE) {
            return Reply.refuse("You don't have enough coins for this call", NOT_ENOUGH_COINS)
                    .put("coin", Db.coin(user)).put("call_config", callConfig());
        }
        return Reply.ok().put("coin", Db.coin(user)).put("call_config", callConfig());
    }

    /** Opens a call to call_user_id: refused without the coins of a minute, else a channel and both users' history entry. */
    static Reply invitation(ApiServer.Call call, Db.User user) {
        Db.User callee = call.db.users.get(call.str("call_user_id"));
        if (callee == null) return Reply.fail(404, "User not found", 0);
        if (user.coins < CALL_COINS_PER_MINUTE) {
            return Reply.refuse("You don't have enough coins for this call", NOT_ENOUGH_COINS)
                    .put("coin", Db.coin(user)).put("call_config", callConfig());
        }
        String historicId = UUID.randomUUID().toString();
        addHistoric(call.db, user, callee, historicId, 3, 0);
        addHistoric(call.db, callee, user, historicId, 2, 0);
        Map<String, Object> agora = HomeRoutes.agora("call_" + historicId, "token_cc");
        Map<String, Object> invitation = new LinkedHashMap<>();
        invitation.put("call_user_id", callee.id);
        invitation.put("call_invitation_user_id", user.id);
        invitation.put("call_invitation_type", "call_invitation");
        Map<String, Object> historic = new LinkedHashMap<>();
        historic.put("historic_id", historicId);
        Map<String, Object> story = new LinkedHashMap<>();
        story.put("story_user_id", callee.id);
        return Reply.ok().put("user", callee.json()).put("call_config", callConfig()).put("coin", Db.coin(user))
                .put("token_cc", agora).put("historic", historic).put("call", invitation).put("story", story);
    }

    /** The callee got the invitation of call_user_id: the caller, the call's config, the callee's coins. */
    static Reply received(ApiServer.Call call, Db.User user) {
        Db.User caller = call.db.users.get(call.str("call_user_id"));
        if (caller == null) return Reply.fail(404, "User not found", 0);
        Map<String, Object> invitation = new LinkedHashMap<>();
        invitation.put("call_user_id", user.id);
        invitation.put("call_invitation_user_id", caller.id);
        invitation.put("call_invitation_type", "call_received");
        Map<String, Object> story = new LinkedHashMap<>();
        story.put("story_user_id", caller.id);
        return Reply.ok().put("user", caller.json()).put("call_config", callConfig()).put("coin", Db.coin(user))
                .put("call", invitation).put("story", story);
    }

    /** A call's minutes are charged to the caller (historic_time in seconds, started minutes count whole). */
    static Reply saveStatus(ApiServer.Call call, Db.User user) {
        int seconds = call.num("historic_time", 0);
        int minutes = (seconds + 59) / 60;
        user.coins = Math.max(0, user.coins - minutes * CALL_COINS_PER_MINUTE);
        return Reply.ok().put("coin", Db.coin(user));
    }

    static void addHistoric(Db db, Db.User owner, Db.User other, String historicId, int type, int seconds) {
        for (Map<String, Object> entry : db.historics) {
            if (owner.id.equals(entry.get("owner")) && historicId.equals(entry.get("historic_id"))) {
                entry.put("historic_call_type", type);
                entry.put("historic_call_time", seconds);
                return;
            }
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("owner", owner.id);
        entry.put("historic_id", historicId);
        entry.put("historic_id_offset", String.valueOf(db.historics.size() + 1));
        entry.put("historic_call_time", seconds);
        entry.put("historic_call_type", type);
        entry.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        entry.put("user", other.json());
        db.historics.add(entry);
    }

    /** Saves (or updates, by historic_id) the entry of a call with historic_user_id: type_historic_user and its seconds. */
    static Reply saveHistoric(ApiServer.Call call, Db.User user) {
        Db.User other = call.db.users.get(call.str("historic_user_id"));
        if (other == null) return Reply.fail(404, "User not found", 0);
        String historicId = call.str("historic_id");
        if (historicId == null || historicId.isEmpty()) historicId = UUID.randomUUID().toString();
        addHistoric(call.db, user, other, historicId, call.num("type_historic_user", 0), call.num("historic_time", 0));
        return Reply.ok();
    }

    /** The user's calls, newest first, a page at a time after historic_id_offset. */
    static Reply historical(ApiServer.Call call, Db.User user) {
        int after = call.num("historic_id_offset", Integer.MAX_VALUE);
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = call.db.historics.size() - 1; i >= 0 && page.size() < PAGE; i--) {
            Map<String, Object> entry = call.db.historics.get(i);
            if (!user.id.equals(entry.get("owner"))) continue;
            if (Integer.parseInt((String) entry.get("historic_id_offset")) >= after) continue;
            Map<String, Object> item = new LinkedHashMap<>(entry);
            item.remove("owner");
            page.add(item);
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("limit", PAGE);
        return Reply.ok().put("historical", page).put("list_config", config);
    }

    /** Other users online now (not blocked), a page at a time from users_offset. */
    static Reply onlineUsers(ApiServer.Call call, Db.User user) {
        int offset = call.num("users_offset", 0);
        List<Map<String, Object>> online = new ArrayList<>();
        for (Db.User other : call.db.others(user)) {
            if (other.online) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("user", other.json());
                online.add(item);
            }
        }
        List<Map<String, Object>> page = online.subList(Math.min(offset, online.size()), Math.min(offset + PAGE, online.size()));
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("limit", PAGE);
        config.put("time", System.currentTimeMillis() / 1000);
        return Reply.ok().put("Video_online_users", new ArrayList<>(page)).put("list_config", config);
    }
}
