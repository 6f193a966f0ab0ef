// Part of the store backend stand-in (see StoreServer): customer accounts. E-mail check, login (normal, Facebook,
// Google), registration, password reset, profile, change password, WordPress auth cookies, logout and account
// deletion, with bearer tokens kept while the server runs.
package store.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import store.stub.StoreServer.J;
import store.stub.StoreServer.Req;

import java.util.Map;

final class Account {
    private final Store st;

    Account(Store st) { this.st = st; }

    JsonElement auth(Req r, String action) {
        switch (action) {
            case "verify-user": return verify(r);
            case "login": return login(r);
            case "register": return register(r);
            case "password-reset": return passwordReset(r);
            default: throw J.fail(404, "rest_no_route", "No route was found matching the URL and request method.");
        }
    }

    JsonElement user(Req r, String action) {
        switch (action) {
            case "profile": return r.method.equals("POST") ? updateProfile(r) : st.userJson(st.requireUser(r));
            case "auth-cookies": return cookies(r);
            case "change-password": return changePassword(r);
            case "logout": return logout(r);
            case "delete": return delete(r);
            default: throw J.fail(404, "rest_no_route", "No route was found matching the URL and request method.");
        }
    }

    private JsonObject verify(Req r) {
        String login = r.bodyStr("username", "userName", "email", "user_login");
        JsonObject u = login.isEmpty() ? null : st.userByLogin(login);
        if (u == null) return J.obj("display_name", null, "code", "user_not_found", "message", "No account is registered with " + login + ".");
        return J.obj("id", J.i(u, "id"), "display_name", (J.s(u, "first_name") + " " + J.s(u, "last_name")).trim(),
            "user_email", J.s(u, "email"), "username", J.s(u, "username"));
    }

    private static String provider(String loginType) {
        return loginType.equals("1") ? "facebook" : loginType.equals("2") ? "google" : "";
    }

    private JsonObject tokenFor(JsonObject u, String message) {
        String token = st.newToken("ams_");
        st.tokens.put(token, J.i(u, "id"));
        return J.obj("token_type", "Bearer", "access_token", token, "refresh_token", st.newToken("amsr_"), "expires_in", 172800,
            "user_id", J.i(u, "id"), "user_email", J.s(u, "email"), "user_display_name", (J.s(u, "first_name") + " " + J.s(u, "last_name")).trim(),
            "message", message);
    }

    private static StoreServer.Fail loginFail(int status, String code, String message) {
        return new StoreServer.Fail(status, J.obj("code", code, "message", message, "error", code + ": " + message, "data", J.obj("status", status)));
    }

    private JsonObject login(Req r) {
        String login = r.bodyStr("username", "email"), password = r.bodyStr("password");
        String provider = provider(r.bodyStr("login_type"));
        if (!provider.isEmpty()) {
            String socialId = r.bodyStr("social_id");
            if (socialId.isEmpty()) throw loginFail(400, "social_id_missing", "The " + provider + " sign-in gave no account id.");
            for (JsonObject u : st.users.values())
                if (J.s(J.o(u, "social"), provider).equals(socialId)) return tokenFor(u, "Login successful");
            throw loginFail(404, "social_user_not_found", "No account is linked to this " + provider + " sign-in. Please register first.");
        }
        if (login.isEmpty() || password.isEmpty()) throw loginFail(400, "empty_credentials", "Please enter your e-mail and password.");
        JsonObject u = st.userByLogin(login);
        if (u == null) throw loginFail(403, "invalid_username", "Unknown email address. Check again or try your username.");
        if (!J.s(u, "password").equals(password))
            throw loginFail(403, "incorrect_password", "The password you entered for the email address " + J.s(u, "email") + " is incorrect.");
        return tokenFor(u, "Login successful");
    }

    private JsonObject register(Req r) {
        String email = r.bodyStr("email"), password = r.bodyStr("password");
        String provider = provider(r.bodyStr("register_type")), socialId = r.bodyStr("social_id");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw loginFail(400, "registration-error-invalid-email", "Please provide a valid email address.");
        if (st.userByLogin(email) != null)
            throw loginFail(400, "registration-error-email-exists", "An account is already registered with your email address. Please log in.");
        if (!provider.isEmpty() && socialId.isEmpty()) throw loginFail(400, "social_id_missing", "The " + provider + " sign-in gave no account id.");
        if (provider.isEmpty() && !password.isEmpty() && password.length() < 6) throw loginFail(400, "registration-error-weak-password", "Please use a password of at least 6 characters.");
        int id = st.nextUserId++;
        String first = r.bodyStr("first_name"), last = r.bodyStr("last_name");
        if (first.isEmpty()) first = email.substring(0, email.indexOf('@'));
        JsonObject billing = J.obj("first_name", first, "last_name", last, "company", "", "address_1", "", "address_2", "", "city", "",
            "postcode", "", "country", "", "state", "", "email", email, "phone", r.bodyStr("phone"));
        JsonObject shipping = billing.deepCopy();
        shipping.remove("email");
        shipping.remove("phone");
        JsonObject u = J.obj("id", id, "username", email.substring(0, email.indexOf('@')) + id, "email", email,
            "password", password.isEmpty() ? st.newToken("pw_") : password, "first_name", first, "last_name", last, "points", 0,
            "social", provider.isEmpty() ? new JsonObject() : J.obj(provider, socialId), "date_created", Store.now(),
            "billing", billing, "shipping", shipping);
        st.users.put(id, u);
        return tokenFor(u, password.isEmpty() ? "Registration successful. A password has been sent to " + email + "." : "Registration successful");
    }

    private JsonObject passwordReset(Req r) {
        String login = r.bodyStr("email", "customerEmail", "user_login", "username");
        JsonObject u = login.isEmpty() ? null : st.userByLogin(login);
        if (u == null) throw new StoreServer.Fail(404, J.obj("code", "invalid_email", "message", "There is no account with that username or email address."));
        // Only records the e-mail and sends no mail, unlike a WordPress password reset, which
        // e-mails the link.
        st.passwordResets.add(J.s(u, "email"));
        return J.obj("message", "A password reset link has been sent to " + J.s(u, "email") + ".", "code", "reset_link_sent");
    }

    private JsonObject updateProfile(Req r) {
        JsonObject u = st.requireUser(r);
        for (String k : new String[]{"first_name", "last_name"}) if (!r.bodyStr(k).isEmpty()) u.addProperty(k, r.bodyStr(k));
        for (String part : new String[]{"billing", "shipping"}) {
            JsonObject given = J.o(r.body, part), have = J.o(u, part).deepCopy();
            for (Map.Entry<String, JsonElement> e : given.entrySet())
                have.addProperty(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            u.add(part, have);
        }
        String email = r.bodyStr("email");
        if (!email.isEmpty() && !email.equalsIgnoreCase(J.s(u, "email"))) {
            if (st.userByLogin(email) != null) throw J.fail(400, "registration-error-email-exists", "An account is already registered with that email address.");
            u.addProperty("email", email);
        }
        if (r.body.has("meta_data")) u.add("meta_data", r.body.get("meta_data"));
        return st.userJson(u);
    }

    private JsonObject cookies(Req r) {
        JsonObject u = st.requireUser(r);
        long exp = System.currentTimeMillis() / 1000 + 14 * 24 * 3600;
        // This is a Java string hash of a fixed prefix and the e-mail. WordPress ends its auth
        // cookie with an HMAC over user, expiry and token, and takes the cookie-name hash from the
        // site URL, so WordPress would reject this cookie.
        String hash = Integer.toHexString(("demo-shop" + J.s(u, "email")).hashCode());
        String value = J.s(u, "username") + "|" + exp + "|" + r.token() + "|" + hash;
        return J.obj("expiration", String.valueOf(exp), "cookie_hash", hash, "wordpress_logged_in_", value, "wordpress_", value);
    }

    private JsonObject changePassword(Req r) {
        JsonObject u = st.requireUser(r);
        String old = r.bodyStr("old_pass", "old_password", "current_password");
        String neu = r.bodyStr("new_pass", "new_password", "password"), confirm = r.bodyStr("cnfrm_pass", "confirm_password", "confirm_pass");
        if (!J.s(u, "password").equals(old)) throw J.fail(400, "incorrect_password", "Your current password is incorrect.");
        if (neu.length() < 6) throw J.fail(400, "weak_password", "Please use a new password of at least 6 characters.");
        if (!neu.equals(confirm)) throw J.fail(400, "password_mismatch", "The new passwords do not match.");
        u.addProperty("password", neu);
        int id = J.i(u, "id");
        String name = (J.s(u, "first_name") + " " + J.s(u, "last_name")).trim();
        return J.obj("ID", String.valueOf(id), "id", id, "user_login", J.s(u, "username"), "user_nicename", J.s(u, "username"),
            "user_email", J.s(u, "email"), "user_url", "", "user_registered", J.s(u, "date_created"), "user_status", "0", "display_name", name,
            "first_name", J.s(u, "first_name"), "last_name", J.s(u, "last_name"), "roles", J.el(java.util.List.of("customer")),
            "message", "Password changed");
    }

    private JsonObject logout(Req r) {
        JsonObject u = st.requireUser(r);
        st.tokens.remove(r.token());
        JsonObject o = st.userJson(u);
        o.addProperty("message", "You have been logged out.");
        return o;
    }

    private JsonObject delete(Req r) {
        if (!r.method.equals("DELETE") && !r.method.equals("POST")) throw J.fail(405, "rest_no_route", "Use DELETE to remove the account.");
        JsonObject u = st.requireUser(r);
        int id = J.i(u, "id");
        st.users.remove(id);
        st.tokens.values().removeIf(v -> v == id);
        JsonObject o = st.userJson(u);
        o.addProperty("deleted", true);
        o.addProperty("message", "Your account has been deleted.");
        return o;
    }
}
