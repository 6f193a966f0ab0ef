// Stand-in for the store's backend, the WooCommerce/AMS REST API that the app calls through Retrofit
// (AmsApi/AmsServices, the paging sources), the store web site it opens in web views and its payment page,
// and the demo portal backend (PortalAmsApi). A small working server on 127.0.0.1: every reply is computed
// from the request and the data in store-data.json, and state (users, tokens, orders, reviews, coupon use)
// is kept while it runs.
package store.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StoreServer {
    /** Route key (api_ams_wc_ + key in default's api_version_info) → path under {base}api/. */
    static final Map<String, String> ROUTES = new LinkedHashMap<>();
    static {
        String[] r = {
            "login", "wc/auth/login", "register", "wc/auth/register", "verify_user", "wc/auth/verify-user",
            "post_send_password_reset_link", "wc/auth/password-reset", "get_async_dashboard", "wc/dashboard",
            "get_countries", "wc/countries", "get_all_settings", "wc/settings", "get_menu", "wc/menu",
            "get_all_categories", "wc/products/categories", "get_products", "wc/products",
            "get_search_products", "wc/products/search", "get_product_details", "wc/products",
            "get_product_reviews", "wc/products/reviews", "get_product_reviews_star_ratings", "wc/products/reviews/star-ratings",
            "post_product_reviews", "wc/products/reviews", "get_blogs", "wc/blogs", "get_all_blog_categories", "wc/blogs/categories",
            "get_pages", "wc/pages", "get_custom_posts", "wc/custom-posts", "get_custom_post_details", "wc/custom-posts",
            "get_coupon", "wc/coupons", "post_verify_cart_items", "wc/cart/verify",
            "get_applicable_shipping_method", "wc/shipping-methods", "get_payment_gateways", "wc/payment-gateways",
            "get_checkout_fields", "wc/checkout-fields", "get_pr_settings", "wc/rewards/settings",
            "get_pr_effective_discount", "wc/rewards/effective-discount", "post_create_order", "wc/orders/create",
            "post_create_guest_order", "wc/orders/create-guest", "get_order_details", "wc/orders/details",
            "get_orders", "wc/orders", "get_user_profile", "wc/user/profile", "get_user_auth_cookies", "wc/user/auth-cookies",
            "post_user_profile_change_password", "wc/user/change-password", "get_logout", "wc/user/logout"};
        for (int i = 0; i < r.length; i += 2) ROUTES.put(r[i], r[i + 1]);
    }
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final byte[] PNG = Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final ExecutorService pool;
    final Store store;
    final Catalogue catalogue;
    final Account account;
    final Orders orders;
    final Blog blog;
    final Portal portal;
    final Site site;

    private StoreServer(int port) throws IOException {
        store = new Store();
        catalogue = new Catalogue(store);
        account = new Account(store);
        orders = new Orders(store);
        blog = new Blog(store);
        portal = new Portal(store);
        site = new Site(store);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "store-stub"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StoreServer start(int port) {
        try {
            return new StoreServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("store stand-in could not start on port " + port, e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] a) {
        StoreServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 18089);
        System.out.println("store stand-in listening on " + s.baseUrl());
    }

    private void handle(HttpExchange ex) {
        Resp resp;
        try {
            Req r;
            try { r = new Req(ex); } catch (IOException e) { ex.close(); return; }
            synchronized (store) {
                resp = route(r);
            }
        } catch (Fail f) {
            resp = Resp.json(f.status, f.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = Resp.json(500, J.error("internal_error", String.valueOf(e), 500));
        }
        try {
            String h = ex.getRequestHeaders().getFirst("Host");
            String host = h == null || h.isEmpty() ? "127.0.0.1:" + port() : h;
            byte[] out = resp.bytes != null ? resp.bytes : resp.text.replace("{HOST}", host).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", resp.type);
            resp.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v.replace("{HOST}", host)));
            if (System.getProperty("store.stub.log") != null)
                System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + resp.status);
            ex.sendResponseHeaders(resp.status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (IOException ignored) {
        } finally {
            ex.close();
        }
    }

    private Resp route(Req r) {
        String p = r.path;
        // Every path under assets gets the same fixed PNG bytes, whatever image was asked for,
        // always with status 200.
        if (p.equals("assets") || p.startsWith("assets/")) return Resp.png();
        if (p.equals("site") || p.startsWith("site/")) return site.handle(r, p.equals("site") ? "" : p.substring(5));
        if (p.startsWith("portal/")) return Resp.json(200, portal.handle(r, p.substring(7)));
        JsonObject cfg = store.storeFor(r.header("AmsClientID"));
        if (cfg == null) return Resp.json(420, J.obj("error", "Store rejected: unknown client id " + r.header("AmsClientID"),
            "message", "This app is not connected to a store.", "code", "ams_store_rejected", "status", 420));
        if (p.isEmpty() || p.equals("default")) return Resp.json(200, store.defaultData(cfg));
        if (p.equals("products/reviews/star-ratings")) return Resp.json(200, catalogue.starRatings(r));
        if (p.equals("ams-product-attributes") || p.equals("products/attributes")) return Resp.json(200, catalogue.attributes(r));
        if (!p.startsWith("api/wc/")) throw new Fail(404, J.error("rest_no_route", "No route was found matching the URL and request method.", 404));
        List<String> s = new ArrayList<>(List.of(p.substring(7).split("/")));
        String a = s.get(0), b = s.size() > 1 ? s.get(1) : "";
        JsonElement out;
        switch (a) {
            case "auth": out = account.auth(r, b); break;
            case "user": out = account.user(r, b); break;
            case "dashboard": out = catalogue.dashboard(r); break;
            case "countries": out = store.data.get("countries"); break;
            case "settings": out = store.data.get("settings"); break;
            case "menu": out = catalogue.menu(r); break;
            case "products": out = catalogue.products(r, s.subList(1, s.size())); break;
            case "blogs": out = b.equals("categories") ? blog.categories() : blog.blogs(r); break;
            case "pages": out = blog.pages(r, b); break;
            case "custom-posts": out = blog.customPosts(r, s.subList(1, s.size())); break;
            case "coupons": out = orders.coupon(r, String.join("/", s.subList(1, s.size()))); break;
            case "cart": out = orders.verifyCart(r); break;
            case "shipping-methods": out = orders.shippingMethods(r); break;
            case "payment-gateways": out = orders.paymentGateways(r); break;
            case "checkout-fields": out = store.data.get("checkout_fields"); break;
            case "rewards": out = b.equals("settings") ? store.data.get("rewards") : orders.effectiveDiscount(r); break;
            case "orders": out = orders.orders(r, b); break;
            default: throw new Fail(404, J.error("rest_no_route", "No route was found matching the URL and request method.", 404));
        }
        return Resp.json(r.status, out);
    }

    /** A refusal: HTTP status and the error body the app reads. */
    static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;
        Fail(int status, JsonObject body) { super(String.valueOf(body), null, false, false); this.status = status; this.body = body; }
    }

    static final class Resp {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String text;
        byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        static Resp json(int status, JsonElement body) {
            Resp r = new Resp();
            r.status = status;
            r.text = GSON.toJson(body == null ? JsonNull.INSTANCE : body);
            return r;
        }

        static Resp html(int status, String html) {
            Resp r = new Resp();
            r.status = status;
            r.type = "text/html; charset=utf-8";
            r.text = html;
            return r;
        }

        static Resp redirect(String location) {
            Resp r = html(302, "<html><body><a href=\"" + location + "\">Continue</a></body></html>");
            r.headers.put("Location", location);
            return r;
        }

        static Resp png() {
            Resp r = new Resp();
            r.type = "image/png";
            r.bytes = PNG;
            return r;
        }
    }

    /** One request: method, path under the root, lenient query parameters, JSON body, headers. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final JsonObject body;
        final HttpExchange ex;
        int status = 200;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String raw = ex.getRequestURI().getRawPath();
            String q = ex.getRequestURI().getRawQuery();
            if (q == null) {
                int amp = raw.indexOf('&');
                if (amp >= 0) { q = raw.substring(amp + 1); raw = raw.substring(0, amp); }
            }
            String p = decode(raw);
            while (p.startsWith("/")) p = p.substring(1);
            while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
            path = p.replaceAll("/+", "/");
            if (q != null) parseQuery(q);
            byte[] in;
            try (InputStream is = ex.getRequestBody()) { in = is.readAllBytes(); }
            String text = new String(in, StandardCharsets.UTF_8).trim();
            JsonObject b = new JsonObject();
            if (!text.isEmpty()) {
                try {
                    JsonElement e = JsonParser.parseString(text);
                    if (e.isJsonObject()) b = e.getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Fail(400, J.error("rest_invalid_json", "The request body is not valid JSON.", 400));
                }
            }
            body = b;
        }

        /** A request with the given parameters only (for replies built from other routes). */
        Req(Req base, String... kv) {
            ex = base.ex;
            method = "GET";
            path = base.path;
            body = new JsonObject();
            for (int i = 0; i + 1 < kv.length; i += 2) params.put(kv[i], new ArrayList<>(List.of(kv[i + 1])));
        }

        /** Splits on '&' and on any further '?'; a pair with an empty name ("=page=1") is dropped, as PHP drops it. */
        private void parseQuery(String q) {
            for (String part : q.split("[&?]")) {
                if (part.isEmpty()) continue;
                int eq = part.indexOf('=');
                String k = decode(eq < 0 ? part : part.substring(0, eq)).trim();
                String v = eq < 0 ? "" : decode(part.substring(eq + 1)).trim();
                if (k.isEmpty()) continue;
                if (k.endsWith("[]")) k = k.substring(0, k.length() - 2);
                params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        static String decode(String s) {
            // The plus sign is protected before decoding, so a '+' in a query value or path stays
            // a literal plus here. PHP's query parsing, which WordPress relies on, would turn '+'
            // into a space.
            try { return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8); } catch (RuntimeException e) { return s; }
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        boolean has(String k) { return params.containsKey(k); }

        /** Last value of a parameter (later values win: the paging the app appends comes last), or "". */
        String param(String k) {
            List<String> v = params.get(k);
            return v == null || v.isEmpty() ? "" : v.get(v.size() - 1);
        }

        int intParam(String k, int def) {
            try { return Integer.parseInt(param(k).trim()); } catch (NumberFormatException e) { return def; }
        }

        /** All ids given under a key, as comma lists or repeated keys. */
        List<Integer> ids(String k) {
            List<Integer> out = new ArrayList<>();
            for (String v : params.getOrDefault(k, List.of()))
                for (String x : v.split(",")) {
                    try { out.add(Integer.parseInt(x.trim())); } catch (NumberFormatException ignored) { }
                }
            return out;
        }

        /** The token from "Authorization: Bearer <token>" (any scheme word), or null. */
        String token() {
            String a = header("Authorization");
            if (a == null) return null;
            String t = a.trim();
            int sp = t.lastIndexOf(' ');
            if (sp >= 0) t = t.substring(sp + 1);
            return t.isEmpty() || t.equals("null") ? null : t;
        }

        String bodyStr(String... keys) {
            for (String k : keys) {
                JsonElement e = body.get(k);
                if (e != null && !e.isJsonNull() && e.isJsonPrimitive()) return e.getAsString().trim();
            }
            return "";
        }
    }

    /** JSON helpers. */
    static final class J {
        static JsonObject obj(Object... kv) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
            return o;
        }

        static JsonElement el(Object v) {
            if (v == null) return JsonNull.INSTANCE;
            if (v instanceof JsonElement) return (JsonElement) v;
            if (v instanceof Number) return new JsonPrimitive((Number) v);
            if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
            if (v instanceof List) { JsonArray a = new JsonArray(); for (Object x : (List<?>) v) a.add(el(x)); return a; }
            return new JsonPrimitive(String.valueOf(v));
        }

        static JsonArray arr(List<? extends JsonElement> items) {
            JsonArray a = new JsonArray();
            items.forEach(a::add);
            return a;
        }

        static JsonObject error(String code, String message, int status) {
            return obj("code", code, "message", message, "error", message, "data", obj("status", status));
        }

        static Fail fail(int status, String code, String message) { return new Fail(status, error(code, message, status)); }

        static String s(JsonObject o, String k) {
            JsonElement e = o == null ? null : o.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        static int i(JsonObject o, String k) {
            try { return (int) Double.parseDouble(s(o, k)); } catch (NumberFormatException e) { return 0; }
        }

        static double d(String s) {
            try { return Double.parseDouble(s.trim().replace(",", ".")); } catch (RuntimeException e) { return 0; }
        }

        static boolean b(JsonObject o, String k) {
            String v = s(o, k);
            return v.equals("true") || v.equals("1") || v.equals("yes");
        }

        static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

        static JsonArray list(JsonObject o, String k) {
            JsonElement e = o == null ? null : o.get(k);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        static JsonObject o(JsonObject o, String k) {
            JsonElement e = o == null ? null : o.get(k);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** Slice of a list by page/per_page (1-based), as WordPress/WooCommerce page their lists. */
        static <T> List<T> page(List<T> all, Req r, int defPer) {
            // A per_page outside 1 to 100, or a page below 1, is quietly clamped here. The
            // WordPress REST API instead rejects such values with a 400 rest_invalid_param error.
            int per = Math.max(1, Math.min(100, r.intParam("per_page", defPer)));
            int page = Math.max(1, r.intParam("page", 1));
            r.ex.getResponseHeaders().set("X-WP-Total", String.valueOf(all.size()));
            r.ex.getResponseHeaders().set("X-WP-TotalPages", String.valueOf((all.size() + per - 1) / per));
            int from = (page - 1) * per;
            return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + per)));
        }
    }
}
