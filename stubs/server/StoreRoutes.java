// Part of the API server stand-in: the store (coin and VIP products, verifying a Play purchase with
// the server) and gifts. A verified purchase token adds its coins once; a gift costs its coins.
package server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StoreRoutes {
    /** The coin products: product id (the Play id) and coins. */
    static final String[][] COINS = {{"coins_100", "100"}, {"coins_500", "500"}, {"coins_1000", "1000"}};
    /** The free coins a user may take once, by their store_coin_token. */
    static final String FREE_TOKEN = "free_coins", FREE_COINS = "20";
    static final String[] VIPS = {"vip_week", "vip_month"};
    /** The gifts: id and price in coins. */
    static final String[][] GIFTS = {{"1", "10"}, {"2", "50"}};

    /** Purchase tokens the server has already credited, per server state (emptied on reset). */
    private static final Map<Db, Set<String>> USED = new java.util.WeakHashMap<>();

    private StoreRoutes() {
    }

    static void register(ApiServer server) {
        server.route("store/coin/product", HomeRoutes.logged(StoreRoutes::coinProducts));
        server.route("store/payment/coin/product", HomeRoutes.logged(StoreRoutes::payCoins));
        server.route("store/payment/coin/product/free", HomeRoutes.logged(StoreRoutes::freeCoins));
        server.route("store/vip/product", HomeRoutes.logged(StoreRoutes::vipProducts));
        server.route("store/payment/vip/product", HomeRoutes.logged(StoreRoutes::payVip));
        server.route("gifts", HomeRoutes.logged(StoreRoutes::gifts));
        server.route("gift/send", HomeRoutes.logged(StoreRoutes::sendGift));
    }

    static Reply coinProducts(ApiServer.Call call, Db.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] c : COINS) {
            Map<String, Object> coin = new LinkedHashMap<>();
            coin.put("store_coin_id", c[0]);
            coin.put("store_coin_headline", c[1] + " coins");
            coin.put("store_coin_value", c[1]);
            list.add(coin);
        }
        if (!used(call.db, user.id + "/" + FREE_TOKEN)) {
            Map<String, Object> free = new LinkedHashMap<>();
            free.put("store_coin_value", FREE_COINS);
            free.put("store_coin_token", FREE_TOKEN);
            free.put("store_coin_free", "1");
            list.add(free);
        }
        return Reply.ok().put("store_coins", list);
    }

    private static synchronized boolean used(Db db, String token) {
        return USED.getOrDefault(db, java.util.Collections.emptySet()).contains(token);
    }

    private static synchronized boolean firstUse(Db db, String token) {
        return USED.computeIfAbsent(db, d -> new HashSet<>()).add(token);
    }

    /** A purchase the app verifies: a known product, state purchased (1) and a token not seen before. */
    static Reply payCoins(ApiServer.Call call, Db.User user) {
        // Any non-empty token other than "null" counts as a paid purchase when
        // payment_purchase_state is "1". The only later check is that the same token has not been
        // credited before on this server state. Nothing here asks Google Play whether the token is
        // real, though Google Play can validate a purchase token.
        String product = call.str("payment_product_id"), token = call.str("payment_purchase_token");
        if (token == null || token.isEmpty() || "null".equals(token)) return Reply.fail(422, "The purchase is missing", 422);
        for (String[] c : COINS) {
            if (!c[0].equals(product)) continue;
            if (!"1".equals(call.str("payment_purchase_state"))) return Reply.refuse("The purchase is not paid", 3);
            if (!firstUse(call.db, token)) return Reply.refuse("This purchase was already used", 4);
            user.coins += Integer.parseInt(c[1]);
            return Reply.ok().put("coin", Db.coin(user));
        }
        return Reply.fail(422, "Unknown product", 422);
    }

    static Reply freeCoins(ApiServer.Call call, Db.User user) {
        if (!FREE_TOKEN.equals(call.str("store_coin_token"))) return Reply.fail(422, "Unknown product", 422);
        if (!firstUse(call.db, user.id + "/" + FREE_TOKEN)) return Reply.refuse("You already took these coins", 4);
        user.coins += Integer.parseInt(FREE_COINS);
        return Reply.ok().put("coin", Db.coin(user));
    }

    static Reply vipProducts(ApiServer.Call call, Db.User user) {
        List<Map<String, Object>> vips = new ArrayList<>();
        for (String v : VIPS) {
            Map<String, Object> vip = new LinkedHashMap<>();
            vip.put("store_vip_id", v);
            vip.put("store_vip_headline", v.replace('_', ' '));
            vips.add(vip);
        }
        List<Map<String, Object>> slides = new ArrayList<>();
        for (String title : new String[]{"See who liked you", "Unlimited likes"}) {
            Map<String, Object> slide = new LinkedHashMap<>();
            slide.put("store_vip_slide_title", title);
            slides.add(slide);
        }
        return Reply.ok().put("store_vips", vips).put("store_vips_slide", slides);
    }

    static Reply payVip(ApiServer.Call call, Db.User user) {
        String product = call.str("payment_product_id"), token = call.str("payment_purchase_token");
        if (!java.util.Arrays.asList(VIPS).contains(product)) return Reply.fail(422, "Unknown product", 422);
        if (token == null || "null".equals(token) || !"1".equals(call.str("payment_purchase_state")))
            return Reply.refuse("The purchase is not paid", 3);
        if (!firstUse(call.db, token)) return Reply.refuse("This purchase was already used", 4);
        user.vip = true;
        return Reply.ok();
    }

    static Reply gifts(ApiServer.Call call, Db.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] g : GIFTS) {
            Map<String, Object> gift = new LinkedHashMap<>();
            gift.put("gift_id", g[0]);
            gift.put("gift_value", Integer.parseInt(g[1]));
            list.add(gift);
        }
        return Reply.ok().put("gifts", list);
    }

    /** Sends a gift to gift_user_id: it costs the gift's value, refused (type_code 100) without the coins. */
    static Reply sendGift(ApiServer.Call call, Db.User user) {
        int price = giftValue(call.str("gift_id"));
        if (price < 0) return Reply.fail(422, "The gift is missing", 422);
        if (call.db.users.get(call.str("gift_user_id")) == null) return Reply.fail(422, "The user is missing", 422);
        if (user.coins < price) return Reply.refuse("You do not have enough coins", 100);
        user.coins -= price;
        return Reply.ok().put("coin", Db.coin(user));
    }

    /** The price in coins of gift id, -1 for no such gift. */
    static int giftValue(String id) {
        for (String[] g : GIFTS) {
            if (g[0].equals(id)) return Integer.parseInt(g[1]);
        }
        return -1;
    }
}
