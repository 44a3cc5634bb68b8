// Part of the API server stand-in: the old screens' form-encoded .php posts and their raw JSON
// replies (not the v2 envelope): likes on photos, the credit balance (the coins of Db.User), and the credit
// plans bought with the store's purchase token.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class V2CreditRoutes {
    /** The credit plans: code name (the store's product id), credits, price. */
    static final String[][] PLANS = {{"credits_10", "10", "$1.99"}, {"credits_50", "50", "$6.99"}, {"credits_100", "100", "$11.99"}};
    static final String PUBLIC_KEY = "stand-in-store-public-key";
    /** Photo likes as "user->photo id", and the purchase tokens already credited, per server state. */
    private static final Map<Db, Set<String>> PHOTO_LIKES = new WeakHashMap<>();
    private static final Map<Db, Set<String>> TOKENS = new WeakHashMap<>();

    private V2CreditRoutes() {
    }

    private static synchronized Set<String> set(Map<Db, Set<String>> sets, Db db) {
        return sets.computeIfAbsent(db, d -> new LinkedHashSet<>());
    }

    static void register(ApiServer server) {
        server.route("/api/v2/likesphotos/likesphotos-get.php", V2CreditRoutes::photos);
        server.route("/api/v2/likesphotos/likesphotos-set.php", V2CreditRoutes::likePhoto);
        server.route("/api/v2/credits/credit-saldo.php", call -> credits(call, 0));
        server.route("/api/v2/credits/credit-set.php", call -> credits(call, call.num("creditAmount", 0)));
        server.route("/api/v2/planscredit/plans-credit.php", V2CreditRoutes::plans);
        server.route("/api/v2/planscredit/plans-credit-slides.php", V2CreditRoutes::plans);
        server.route("/api/v2/planscredit/plans-credit-payments.php", V2CreditRoutes::pay);
        server.route("/api/v2/plan/key/#/me", V2CreditRoutes::key);
    }

    /** The user of the session, who must be the form's userId (or myUserId). */
    private static Db.User me(ApiServer.Call call) {
        Db.User me = V2Routes.user(call);
        String id = call.str(call.body.containsKey("myUserId") ? "myUserId" : "userId");
        return me != null && (id == null || me.id.equals(id)) ? me : null;
    }

    private static Reply logout() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("error", "Your session has expired");
        json.put("deslogar", 1);
        return Reply.raw(json);
    }

    /** A page (limit from offset) of the photos of the users I may see, each with whether I liked it. */
    static Reply photos(ApiServer.Call call) {
        Db.User me = me(call);
        if (me == null) return Reply.rawList(List.of(logout().json()));
        List<Object> list = new ArrayList<>();
        int skip = Math.max(0, call.num("offset", 0)), limit = call.num("limit", 10);
        for (Db.User user : call.db.others(me)) {
            for (Map<String, Object> photo : V2Routes.v2Photos(call.db, user)) {
                if (list.size() >= limit || skip-- > 0) continue;
                Map<String, Object> json = V2Routes.v2User(user, null);
                json.putAll(photo);
                json.put("like_photo_type", set(PHOTO_LIKES, call.db).contains(me.id + "->" + photo.get("photo_id")) ? 1 : 0);
                json.put("result", "ok");
                list.add(json);
            }
        }
        return Reply.rawList(list);
    }

    /** likePhotoType 1 likes the photo of userId, 0 takes the like back; the owner hears of a new like. */
    static Reply likePhoto(ApiServer.Call call) {
        Db.User me = me(call);
        if (me == null) return logout();
        Db.User owner = call.db.users.get(call.str("userId"));
        Map<String, Object> json = new LinkedHashMap<>();
        Object photoId = null;
        if (owner != null) {
            for (Map<String, Object> photo : V2Routes.v2Photos(call.db, owner)) {
                if (String.valueOf(photo.get("photo_id")).equals(call.str("photoId"))) photoId = photo.get("photo_id");
            }
        }
        if (photoId == null || owner == me) {
            json.put("error", "This photo is no longer available");
            return Reply.raw(json);
        }
        json.putAll(V2Routes.v2User(owner, null));
        json.put("photo_id", photoId);
        String key = me.id + "->" + photoId;
        boolean like = call.num("likePhotoType", 1) == 1;
        if (like && set(PHOTO_LIKES, call.db).add(key)) owner.unreadLikes++;
        if (!like) set(PHOTO_LIKES, call.db).remove(key);
        json.put("like_photo_type", like ? 1 : 0);
        json.put("result", like ? "You liked " + owner.name + "'s photo" : "Like taken back");
        return Reply.raw(json);
    }

    /** The balance, after adding [earned] credits (a rewarded video's) when it is above 0. */
    static Reply credits(ApiServer.Call call, int earned) {
        Db.User me = me(call);
        if (me == null) return logout();
        Map<String, Object> json = new LinkedHashMap<>();
        if (call.path.endsWith("credit-set.php") && earned <= 0) {
            json.put("error", "No credits to add");
        } else if (earned > 0) {
            me.coins += earned;
            json.put("result", earned + " credits added");
        }
        json.put("credit_amount", me.coins);
        return Reply.raw(json);
    }

    static Reply plans(ApiServer.Call call) {
        if (me(call) == null) return Reply.rawList(List.of(logout().json()));
        List<Object> list = new ArrayList<>();
        for (String[] plan : PLANS) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("plans_code_name", plan[0]);
            json.put("plans_title", plan[1] + " credits");
            json.put("plans_price", plan[2]);
            json.put("plans_price_button", plan[2]);
            json.put("plans_public_key", PUBLIC_KEY);
            json.put("plans_slide_title", plan[1] + " credits");
            json.put("payment_slide_title", plan[1] + " credits");
            json.put("payment_slide_subtitle", plan[2]);
            list.add(json);
        }
        return Reply.rawList(list);
    }

    /** A bought plan: its credits are added once per purchase token. */
    static Reply pay(ApiServer.Call call) {
        Db.User me = me(call);
        if (me == null) return logout();
        Map<String, Object> json = new LinkedHashMap<>();
        String token = call.str("plansMypurchasetoken");
        String[] plan = null;
        for (String[] p : PLANS) if (p[0].equals(call.str("plansCodeName"))) plan = p;
        if (plan == null || token == null || token.isEmpty() || call.num("plansHasPurchase", 0) != 1) {
            json.put("error", "The purchase was not completed");
        } else if (!set(TOKENS, call.db).add(token)) {
            json.put("error", "This purchase was already credited");
        } else {
            me.coins += Integer.parseInt(plan[1]);
            json.put("result", plan[1] + " credits added");
            json.put("plans_code_name", plan[0]);
            json.put("plans_has_purchase", 1);
        }
        return Reply.raw(json);
    }

    /** GET: the store's public key for the purchases (in the v2 envelope and as a plan's fields). */
    static Reply key(ApiServer.Call call) {
        Db.User me = V2Routes.user(call);
        if (me == null || !me.id.equals(V2Routes.pathId(call, 0))) return V2Routes.expired();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("success_text", null);
        Map<String, Object> json = V2Routes.success(data).json();
        json.put("result", "ok");
        json.put("plans_public_key", PUBLIC_KEY);
        return Reply.raw(json);
    }
}
