// Part of the API server stand-in: log-in and registration (e-mail, Google), password recovery and
// log-out. Refusals the app shows to the user come back as HTTP 200 with success false, as its
// repositories read them from the reply body.
package server;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;

final class AuthRoutes {
    /** type_code of login/google for a Google account that has not registered yet. */
    static final int GOOGLE_NOT_REGISTERED = 2000;

    private AuthRoutes() {
    }

    static void register(ApiServer server) {
        server.route("login", AuthRoutes::login);
        server.route("login/google", AuthRoutes::loginGoogle);
        server.route("login/recover", AuthRoutes::recover);
        server.route("register/verify/name", AuthRoutes::verifyName);
        server.route("register", AuthRoutes::registerEmail);
        server.route("register/google", AuthRoutes::registerGoogle);
        server.route("logout", AuthRoutes::logout);
    }

    private static Reply refuse(String message, int typeCode) {
        return Reply.fail(200, message, typeCode);
    }

    /** A new session for the user: the user and a fresh access token. */
    private static Reply session(ApiServer.Call call, Db.User user) {
        user.online = true;
        return Reply.ok().put("user", user.json()).put("token", Db.token(call.db.newToken(user)));
    }

    static Reply login(ApiServer.Call call) {
        Db.User user = call.db.findByEmail(call.str("user_email"));
        String password = call.str("user_password");
        if (user == null || user.password == null || !user.password.equals(password)) {
            return refuse("Incorrect e-mail or password", 3);
        }
        return session(call, user);
    }

    static Reply loginGoogle(ApiServer.Call call) {
        Db.User user = call.db.findByGoogleId(call.str("user_id_google"));
        if (user == null) return refuse("Google account not registered", GOOGLE_NOT_REGISTERED);
        return session(call, user);
    }

    /** Keeps the new password until the user confirms it from the e-mail the server sends. */
    static Reply recover(ApiServer.Call call) {
        Db.User user = call.db.findByEmail(call.str("user_email"));
        if (user == null) return refuse("No account with this e-mail", 3);
        String password = call.str("user_password");
        if (password == null || password.length() < 6) return refuse("Invalid password", 3);
        user.pendingPassword = password;
        return Reply.ok();
    }

    static Reply verifyName(ApiServer.Call call) {
        String name = call.str("user_name");
        if (name == null || name.trim().isEmpty()) return refuse("Enter your name", 3);
        if (call.db.findByName(name.trim()) != null) return refuse("This name is already in use", 3);
        return Reply.ok();
    }

    /** Fills the profile that both registrations send; null when the name or birthday is refused. */
    private static String profileError(ApiServer.Call call) {
        String name = call.str("user_name");
        if (name == null || name.trim().isEmpty()) return "Enter your name";
        if (call.db.findByName(name.trim()) != null) return "This name is already in use";
        if (age(call.str("user_birthday")) < 18) return "You cannot be under 18 years old";
        return null;
    }

    private static Db.User addProfile(ApiServer.Call call, String email) {
        Db.User user = call.db.addUser(call.str("user_name").trim(), email, null);
        user.birthday = call.str("user_birthday");
        user.age = age(user.birthday);
        user.genre = call.num("user_gender", 0);
        user.genderSearch = call.num("user_gender_search", 0);
        return user;
    }

    static Reply registerEmail(ApiServer.Call call) {
        String error = profileError(call);
        if (error != null) return refuse(error, 3);
        return session(call, addProfile(call, null));
    }

    static Reply registerGoogle(ApiServer.Call call) {
        String googleId = call.str("user_id_google");
        if (googleId == null || call.db.findByGoogleId(googleId) != null) {
            return refuse("This Google account is already registered", 3);
        }
        String error = profileError(call);
        if (error != null) return refuse(error, 3);
        Db.User user = addProfile(call, call.str("user_email"));
        user.googleId = googleId;
        user.thumb = call.str("user_thumb");
        return session(call, user);
    }

    static Reply logout(ApiServer.Call call) {
        Db.User user = call.user();
        if (user == null) return Reply.fail(401, "Your session has expired", 2);
        user.online = false;
        call.db.revokeTokens(user);
        return Reply.ok();
    }

    /** Whole years since a yyyy-MM-dd birthday; -1 when it can't be read. */
    static int age(String birthday) {
        try {
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (DateTimeParseException | NullPointerException e) {
            return -1;
        }
    }
}
