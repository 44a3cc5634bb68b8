// Part of the API server stand-in: the session check that every start of the app makes.
package server;

final class CoreRoutes {
    private CoreRoutes() {
    }

    static void register(ApiServer server) {
        server.route("splash", CoreRoutes::splash);
    }

    /** Checks the app's version, then the session token; answers the user and the coin balance. */
    static Reply splash(ApiServer.Call call) {
        String version = call.headers.get("device-version-code");
        if (version != null && Integer.parseInt(version) < call.db.minVersionCode) {
            return Reply.fail(426, "A new version of the app is available", 600);
        }
        Db.User user = call.user();
        if (user == null) {
            return Reply.fail(401, "Your session has expired", 2);
        }
        user.online = true;
        return Reply.ok().put("user", user.json()).put("coin", Db.coin(user));
    }
}
