// Part of the store backend stand-in (see StoreServer): the demo portal backend the app reaches through
// PortalAmsApi under {base}portal/ - sign-up, login (password, Google, Facebook), password reset, the user's
// apps (paged, searchable; each app is a store of this server by its client id) and logout.
package store.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import store.stub.StoreServer.J;
import store.stub.StoreServer.Req;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps portal accounts apart from the store's own users: the constructor copies the users listed
 * under the data's portal section, and each successful signup, login or social sign-in stores a
 * new token from Store.newToken in this class's own token map. Later app-list and logout calls
 * need one of those tokens. A new account starts with a copy of the first app of the first seeded
 * portal user.
 */
final class Portal {
    private final Store st;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private int nextId = 100;

    Portal(Store st) {
        this.st = st;
        for (JsonElement e : J.list(J.o(st.data, "portal"), "users")) users.put(J.i(e.getAsJsonObject(), "id"), e.getAsJsonObject().deepCopy());
    }

    private static StoreServer.Fail refuse(int status, String message) {
        return new StoreServer.Fail(status, J.obj("status", 0, "success", false, "message", message, "error", message));
    }

    JsonElement handle(Req r, String action) {
        switch (action) {
            case "signup": return signup(r);
            case "login": return login(r);
            case "google": return social(r, r.bodyStr("email"), r.bodyStr("name"), r.bodyStr("googleId", "id"), "google");
            case "facebook": return social(r, r.bodyStr("email"), r.bodyStr("name"), r.bodyStr("id"), "facebook");
            case "forgot-password": return forgot(r);
            case "user-app": case "token": return apps(r);
            case "logout": return logout(r);
            default: throw refuse(404, "Unknown portal route " + action + ".");
        }
    }

    private JsonObject byEmail(String email) {
        for (JsonObject u : users.values()) if (J.s(u, "email").equalsIgnoreCase(email)) return u;
        return null;
    }

    private JsonObject session(JsonObject u, String message) {
        String token = st.newToken("portal_");
        tokens.put(token, J.i(u, "id"));
        JsonObject user = J.obj("id", J.i(u, "id"), "name", J.s(u, "name"), "email", J.s(u, "email"), "owner", J.s(u, "owner"),
            "apps_count", J.list(u, "apps").size());
        return J.obj("status", 1, "success", true, "message", message,
            "data", J.obj("access_token", token, "token_type", "Bearer", "user", user), "access_token", token, "token_type", "Bearer", "user", user);
    }

    private JsonObject newUser(String name, String email, String password, String owner) {
        JsonObject app = J.list(J.o(st.data, "portal"), "users").get(0).getAsJsonObject().getAsJsonArray("apps").get(0).getAsJsonObject();
        JsonObject u = J.obj("id", nextId++, "name", name, "email", email, "password", password, "owner", owner, "apps", J.el(List.of(app.deepCopy())));
        users.put(J.i(u, "id"), u);
        return u;
    }

    private JsonObject signup(Req r) {
        String name = r.bodyStr("name"), email = r.bodyStr("email"), password = r.bodyStr("password");
        if (name.isEmpty() || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.length() < 6)
            throw refuse(422, "Name, a valid e-mail and a password of at least 6 characters are required.");
        if (byEmail(email) != null) throw refuse(422, "The email has already been taken.");
        return session(newUser(name, email, password, r.bodyStr("owner").isEmpty() ? name : r.bodyStr("owner")), "Account created.");
    }

    private JsonObject login(Req r) {
        JsonObject u = byEmail(r.bodyStr("email"));
        if (u == null || !J.s(u, "password").equals(r.bodyStr("password"))) throw refuse(401, "Invalid email or password.");
        return session(u, "Login successful.");
    }

    private JsonObject social(Req r, String email, String name, String socialId, String provider) {
        if (!email.contains("@") || socialId.isEmpty()) throw refuse(422, "The " + provider + " sign-in gave no e-mail or account id.");
        JsonObject u = byEmail(email);
        if (u == null) u = newUser(name.isEmpty() ? email : name, email, st.newToken("pw_"), name);
        u.addProperty(provider + "_id", socialId);
        return session(u, "Login successful.");
    }

    private JsonObject forgot(Req r) {
        JsonObject u = byEmail(r.bodyStr("email"));
        if (u == null) throw refuse(404, "We can't find a user with that email address.");
        st.passwordResets.add("portal:" + J.s(u, "email"));
        return J.obj("status", 1, "success", true, "message", "We have emailed your password reset link.");
    }

    private JsonObject requireUser(Req r) {
        String t = r.token() != null ? r.token() : r.param("access_token");
        JsonObject u = t == null ? null : users.get(tokens.getOrDefault(t, -1));
        if (u == null) throw refuse(401, "Unauthenticated.");
        return u;
    }

    private JsonElement apps(Req r) {
        JsonObject u = requireUser(r);
        String search = r.bodyStr("search_field").isEmpty() ? r.param("search_field") : r.bodyStr("search_field");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : J.list(u, "apps")) {
            JsonObject a = e.getAsJsonObject();
            if (!J.s(a, "app_name").toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
            JsonObject store = st.storeFor(J.s(a, "client_id"));
            JsonObject o = a.deepCopy();
            o.addProperty("store_url", "http://{HOST}/site/");
            o.addProperty("status", store == null ? 0 : 1);
            list.add(o);
        }
        if (r.method.equals("GET")) return J.arr(J.page(list, r, 20));
        int limit = Math.max(1, (int) J.d(r.bodyStr("limit")) == 0 ? 10 : (int) J.d(r.bodyStr("limit")));
        int page = Math.max(1, (int) J.d(r.bodyStr("page")));
        int from = (page - 1) * limit;
        List<JsonObject> slice = from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + limit));
        return J.obj("status", 1, "success", true, "message", "", "data", J.arr(slice), "total", list.size(), "current_page", page,
            "per_page", limit, "last_page", Math.max(1, (list.size() + limit - 1) / limit));
    }

    private JsonObject logout(Req r) {
        requireUser(r);
        tokens.remove(r.token());
        return J.obj("status", 1, "success", true, "message", "Logged out.");
    }
}
