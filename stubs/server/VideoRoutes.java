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
    /** type_code of a call refused for want of coins: the apps offer coins on it. */
    static final int NOT_ENOUGH_COINS = 100;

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
        server.route("video/start", HomeRoutes.logged(VideoRoutes::randomStart));
        server.route("video/random/gender/save", HomeRoutes.logged(VideoRoutes::randomGenderSave));
        server.route("coins/verify/call/random/gender", HomeRoutes.logged(VideoRoutes::randomGenderVerify));
        server.route("coins/verify/call/random", HomeRoutes.logged(VideoRoutes::randomMinute));
        server.route("video/random", HomeRoutes.logged(VideoRoutes::randomSearch));
        server.route("video/random/pay", HomeRoutes.logged(VideoRoutes::randomPay));
        server.route("video/random/cancel", HomeRoutes.logged(VideoRoutes::randomCancel));
        server.route("video/random/status/save", HomeRoutes.logged(VideoRoutes::randomStatus));
    }

    static Map<String, Object> callConfig() {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("call_config_coin_value", CALL_COINS_PER_MINUTE);
        config.put("call_config_call_wait", 30);
        config.put("call_config_gift_button", true);
        return config;
    }

    /** The config of a call screen of user: it carries the user's saved video blur (video/blur/save). */
    static Map<String, Object> callConfig(ApiServer.Call call, Db.User user) {
        Map<String, Object> config = callConfig();
        config.put("call_config_blur", SettingsRoutes.of(call.db, user).videoBlur == 1);
        return config;
    }

    /** A minute of a 1-to-1 call: its coins are taken, or the call is refused. */
    static Reply verifyCall(ApiServer.Call call, Db.User user) {
        if (user.coins < CALL_COINS_PER_MINUTE) {
            return Reply.refuse("You don't have enough coins for this call", NOT_ENOUGH_COINS)
                    .put("coin", Db.coin(user)).put("call_config", callConfig());
        }
        user.coins -= CALL_COINS_PER_MINUTE;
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
        return Reply.ok().put("user", callee.json()).put("call_config", callConfig(call, user)).put("coin", Db.coin(user))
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
        return Reply.ok().put("user", caller.json()).put("call_config", callConfig(call, user)).put("coin", Db.coin(user))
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

    /** Saves (or updates, by historic_id) a call with historic_user_id and its seconds: the caller's entry gets type_user, the other's type_historic_user. */
    static Reply saveHistoric(ApiServer.Call call, Db.User user) {
        Db.User other = call.db.users.get(call.str("historic_user_id"));
        if (other == null) return Reply.fail(404, "User not found", 0);
        String historicId = call.str("historic_id");
        if (historicId == null || historicId.isEmpty()) historicId = UUID.randomUUID().toString();
        addHistoric(call.db, user, other, historicId, call.num("type_user", 0), call.num("historic_time", 0));
        addHistoric(call.db, other, user, historicId, call.num("type_historic_user", 0), call.num("historic_time", 0));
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

    /* Random video: searching users wait in a queue; a search pairs the caller with the first waiting
       user of the wanted gender (0 both, 1 men, 2 women) who accepts the caller's gender too. Both
       get the same channel. One gender costs its price when the call begins (a caller who can't pay
       it is shown the partner found, 601); each minute after the free time costs RANDOM_COINS_PER_MINUTE. */

    /** Price of a search for both genders, and for one gender. */
    static final int RANDOM_BOTH_PRICE = 0, RANDOM_GENDER_PRICE = 10;
    /** Coins each minute of a random call costs, after its free seconds. */
    static final int RANDOM_COINS_PER_MINUTE = 5, RANDOM_FREE_SECONDS = 10;
    /** type_code of a random search that needs a coin offer. */
    static final int RANDOM_NEEDS_COINS = 602;
    /** type_code of a match found for a gender the caller can't pay: the app shows them (video/random/pay) with the coin offer. */
    static final int RANDOM_PAID_MATCH = 601;

    static int randomPrice(int gender) {
        return gender == 0 ? RANDOM_BOTH_PRICE : RANDOM_GENDER_PRICE;
    }

    static Map<String, Object> randomConfig(ApiServer.Call call, Db.User user) {
        Map<String, Object> config = callConfig(call, user);
        config.put("call_config_coin_value", RANDOM_COINS_PER_MINUTE);
        config.put("call_config_video_online_is_user", true);
        config.put("call_config_gender_both_value", RANDOM_BOTH_PRICE);
        config.put("call_config_gender_men_value", RANDOM_GENDER_PRICE);
        config.put("call_config_gender_women_value", RANDOM_GENDER_PRICE);
        config.put("call_config_gender_both_is_enabled", true);
        config.put("call_config_gender_men_is_enabled", true);
        config.put("call_config_gender_women_is_enabled", true);
        config.put("call_config_random_button_close_time", 5);
        config.put("call_config_time_message_system", 10);
        config.put("call_config_random_button_pay_value", RANDOM_GENDER_PRICE);
        config.put("call_config_free_time", RANDOM_FREE_SECONDS);
        return config;
    }

    static Map<String, Object> gender(Db.User user) {
        Map<String, Object> gender = new LinkedHashMap<>();
        gender.put("vrandom_gender", user.genderSearch);
        return gender;
    }

    static boolean wants(int gender, Db.User other) {
        return gender == 0 || gender == other.genre;
    }

    /** The random video tab: the caller, coins, wanted gender, the random config and other users' thumbnails. */
    static Reply randomStart(ApiServer.Call call, Db.User user) {
        List<Object> thumbs = new ArrayList<>();
        for (Db.User other : call.db.users.values()) {
            if (other != user && thumbs.size() < PAGE) thumbs.add(other.json());
        }
        return Reply.ok().put("user", user.json()).put("coin", Db.coin(user)).put("video_random_gender", gender(user))
                .put("call_config", randomConfig(call, user)).put("users", thumbs);
    }

    static Reply randomGenderSave(ApiServer.Call call, Db.User user) {
        user.genderSearch = call.num("gender", 0);
        return Reply.ok();
    }

    /** The random call has begun: the price of gender_search is taken, or the call is refused. */
    static Reply randomGenderVerify(ApiServer.Call call, Db.User user) {
        int price = randomPrice(call.num("gender_search", 0));
        if (user.coins < price) return Reply.refuse("You don't have enough coins", NOT_ENOUGH_COINS).put("coin", Db.coin(user));
        user.coins -= price;
        return Reply.ok().put("coin", Db.coin(user));
    }

    /** A minute of the random call with call_user_id: its coins are taken, or the call is refused. */
    static Reply randomMinute(ApiServer.Call call, Db.User user) {
        if (user.coins < RANDOM_COINS_PER_MINUTE) {
            return Reply.refuse("You don't have enough coins for this call", NOT_ENOUGH_COINS).put("coin", Db.coin(user));
        }
        user.coins -= RANDOM_COINS_PER_MINUTE;
        return Reply.ok().put("coin", Db.coin(user));
    }

    /** Pairs the caller with a waiting user of gender_search, or puts the caller in the queue. */
    static Reply randomSearch(ApiServer.Call call, Db.User user) {
        int gender = call.num("gender_search", 0);
        Db.User partner = null;
        for (Map.Entry<String, Integer> entry : call.db.randomWaiting.entrySet()) {
            Db.User other = call.db.users.get(entry.getKey());
            if (other != null && other != user && !user.blocked.contains(other.id)
                    && wants(gender, other) && wants(entry.getValue(), user)) {
                partner = other;
                break;
            }
        }
        boolean canPay = user.coins >= randomPrice(gender);
        if (partner == null && !canPay) {
            return Reply.refuse("You don't have enough coins", RANDOM_NEEDS_COINS).put("coin", Db.coin(user));
        }
        if (!canPay) {
            call.db.randomPartners.put(user.id, partner.id);
            return Reply.refuse("You don't have enough coins to match this user", RANDOM_PAID_MATCH).put("coin", Db.coin(user));
        }
        if (partner == null) {
            call.db.randomWaiting.put(user.id, gender);
            return Reply.ok().put("coin", Db.coin(user));
        }
        call.db.randomWaiting.remove(partner.id);
        call.db.randomWaiting.remove(user.id);
        call.db.randomPartners.put(user.id, partner.id);
        String historicId = UUID.randomUUID().toString();
        addHistoric(call.db, user, partner, historicId, 3, 0);
        addHistoric(call.db, partner, user, historicId, 2, 0);
        Map<String, Object> agora = HomeRoutes.agora("random_" + historicId, "token_cc");
        Map<String, Object> invitation = new LinkedHashMap<>();
        invitation.put("call_user_id", partner.id);
        invitation.put("call_invitation_user_id", user.id);
        invitation.put("call_invitation_type", "call_invitation");
        Map<String, Object> historic = new LinkedHashMap<>();
        historic.put("historic_id", historicId);
        Map<String, Object> story = new LinkedHashMap<>();
        story.put("story_user_id", partner.id);
        return Reply.ok().put("user", partner.json()).put("call_config", randomConfig(call, user)).put("coin", Db.coin(user))
                .put("token_cc", agora).put("historic", historic).put("call", invitation).put("story", story);
    }

    /** The partner found for a gender the caller can't pay (601): shown with the price, nothing is taken. */
    static Reply randomPay(ApiServer.Call call, Db.User user) {
        Db.User partner = call.db.users.get(call.db.randomPartners.get(user.id));
        if (partner == null) return Reply.fail(404, "User not found", 0);
        Map<String, Object> story = new LinkedHashMap<>();
        story.put("story_user_id", partner.id);
        return Reply.ok().put("user", partner.json()).put("call_config", randomConfig(call, user)).put("coin", Db.coin(user)).put("story", story);
    }

    static Reply randomCancel(ApiServer.Call call, Db.User user) {
        call.db.randomWaiting.remove(user.id);
        return Reply.ok();
    }

    static Reply randomStatus(ApiServer.Call call, Db.User user) {
        call.db.randomStatus.put(user.id, call.str("call_user_id") + " " + call.str("channel_name"));
        return Reply.ok();
    }
}
