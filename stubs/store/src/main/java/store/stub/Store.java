// Part of the store backend stand-in (see StoreServer): the store's data from store-data.json, the state kept
// while the server runs (stock, users, tokens, orders, reviews, coupon use) and the WooCommerce-shaped JSON
// of products, orders and users built from them.
package store.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import store.stub.StoreServer.J;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads store-data.json once into id-keyed maps and seeds the state that changes while the server
 * runs: stock, sales counts, copied users and reviews, coupon use counters, and the seed orders,
 * which are built through Orders.build and also count toward their coupons' use. Other classes
 * read and change these shared fields directly. The JSON they send is built on each call by
 * product, variation and userJson from the current maps, so a stock or review change shows on the
 * next request.
 */
final class Store {
    static final String SITE = "http://{HOST}/site";
    final JsonObject data;
    final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    final Map<Integer, JsonObject> variations = new HashMap<>();
    final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    final Map<Integer, JsonObject> tags = new HashMap<>();
    final Map<String, JsonObject> attributes = new LinkedHashMap<>();
    final Map<Integer, Integer> stock = new HashMap<>();
    final Map<Integer, Integer> sales = new HashMap<>();
    final List<JsonObject> reviews = new ArrayList<>();
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final List<JsonObject> orders = new ArrayList<>();
    final Map<String, JsonObject> coupons = new LinkedHashMap<>();
    final List<String> passwordResets = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    int nextUserId = 100, nextOrderId = 2001, nextReviewId = 900, nextLineId = 1;

    Store() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/store-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("store-data.json could not be read", e);
        }
        for (JsonElement e : J.list(data, "categories")) categories.put(J.i(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : J.list(data, "tags")) tags.put(J.i(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : J.list(data, "attributes")) attributes.put(J.s(e.getAsJsonObject(), "slug"), e.getAsJsonObject());
        for (JsonElement e : J.list(data, "products")) {
            JsonObject p = e.getAsJsonObject();
            int id = J.i(p, "id");
            products.put(id, p);
            sales.put(id, J.i(p, "total_sales"));
            if (J.b(p, "manage_stock")) stock.put(id, J.i(p, "stock_quantity"));
            for (JsonElement v : J.list(p, "variations")) {
                JsonObject vo = v.getAsJsonObject();
                vo.addProperty("parent", id);
                variations.put(J.i(vo, "id"), vo);
                stock.put(J.i(vo, "id"), J.i(vo, "stock_quantity"));
            }
        }
        for (JsonElement e : J.list(data, "reviews")) reviews.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : J.list(data, "users")) users.put(J.i(e.getAsJsonObject(), "id"), e.getAsJsonObject().deepCopy());
        for (JsonElement e : J.list(data, "coupons")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("usage_count", 0);
            c.add("used_by", new JsonArray());
            coupons.put(J.s(c, "code").toLowerCase(), c);
        }
        for (JsonElement e : J.list(data, "orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject u = users.get(J.i(o, "customer_id"));
            JsonArray items = new JsonArray();
            for (JsonElement it : J.list(o, "items")) {
                JsonArray a = it.getAsJsonArray();
                items.add(J.obj("product_id", a.get(0), "quantity", a.get(1), "variation_id", a.size() > 2 ? a.get(2) : 0));
            }
            String[] ship = J.s(o, "shipping").split(":");
            JsonObject order = Orders.build(this, J.i(o, "id"), J.i(o, "customer_id"), J.s(o, "status"), J.s(o, "date"),
                J.o(u, "billing"), J.o(u, "shipping"), J.s(o, "payment_method"), items,
                J.obj("method_id", ship[0], "instance_id", ship.length > 1 ? ship[1] : ""), J.list(o, "coupons"), 0, "", false);
            for (JsonElement c : J.list(o, "coupons")) useCoupon(c.getAsString(), u == null ? "" : J.s(u, "email"));
            orders.add(order);
        }
    }

    /** The store a client id names (no header = the first store), or null for an unknown one (HTTP 420). */
    JsonObject storeFor(String clientId) {
        for (JsonElement e : J.list(data, "stores"))
            if (clientId == null || clientId.isEmpty() || J.s(e.getAsJsonObject(), "client_id").equals(clientId)) return e.getAsJsonObject();
        return null;
    }

    /** The app's DataStore: the store's settings with every route key pointing back at this server. */
    JsonObject defaultData(JsonObject cfg) {
        JsonObject d = data.getAsJsonObject("store").deepCopy();
        merge(d, J.o(cfg, "overrides"));
        JsonArray connected = new JsonArray();
        for (JsonElement e : J.list(data, "stores")) {
            JsonObject s = e.getAsJsonObject();
            connected.add(J.obj("client_id", J.s(s, "client_id"), "client_secret", J.s(s, "client_secret"), "app_name", J.s(s, "app_name"),
                "country_iso", J.s(s, "country_iso"), "country_name", J.s(s, "country_name"), "is_parent", J.i(s, "is_parent"),
                "show_site_url", 1, "show_app_name", 1, "show_country_name", 1, "show_country_flag", 1, "store_url", SITE + "/", "plan", "pro"));
        }
        d.add("multisite_connected_stores", connected);
        JsonObject info = new JsonObject();
        StoreServer.ROUTES.forEach((k, path) -> info.add("api_ams_wc_" + k, J.obj("v1_route", path, "v1_status", 1, "v2_route", "", "v2_status", 0)));
        d.add("api_version_info", info);
        d.addProperty("api_v1_baseurl", "http://{HOST}/api");
        d.addProperty("api_v1_status", 1);
        d.addProperty("api_v2_baseurl", "");
        d.addProperty("api_v2_status", 0);
        d.add("post_types", data.get("post_types"));
        JsonObject tax = new JsonObject();
        for (JsonElement e : J.list(data, "taxonomies")) {
            JsonObject t = e.getAsJsonObject();
            tax.add(J.s(t, "slug"), J.obj("name", J.s(t, "name"), "slug", J.s(t, "slug"), "rest_base", J.s(t, "rest_base"), "types", t.get("types")));
        }
        d.add("taxonomies", tax);
        JsonArray pages = new JsonArray();
        for (JsonElement e : J.list(data, "pages"))
            pages.add(J.obj("id", J.i(e.getAsJsonObject(), "id"), "title", J.s(e.getAsJsonObject(), "title"), "slug", J.s(e.getAsJsonObject(), "slug")));
        d.add("pages", pages);
        return d;
    }

    static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement cur = into.get(e.getKey());
            if (cur != null && cur.isJsonObject() && e.getValue().isJsonObject()) merge(cur.getAsJsonObject(), e.getValue().getAsJsonObject());
            else into.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    // ---- users and tokens ----

    String newToken(String prefix) {
        byte[] b = new byte[18];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder(prefix);
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    JsonObject userByLogin(String login) {
        for (JsonObject u : users.values())
            if (J.s(u, "email").equalsIgnoreCase(login) || J.s(u, "username").equalsIgnoreCase(login)) return u;
        return null;
    }

    /** The signed-in user of the request, or null for a guest or an unknown/revoked token. */
    JsonObject user(StoreServer.Req r) {
        String t = r.token();
        Integer id = t == null ? null : tokens.get(t);
        return id == null ? null : users.get(id);
    }

    JsonObject requireUser(StoreServer.Req r) {
        JsonObject u = user(r);
        if (u == null) throw J.fail(401, r.token() == null ? "ams_rest_not_logged_in" : "ams_rest_invalid_token",
            r.token() == null ? "You are not currently logged in." : "Your session has expired. Please log in again.");
        return u;
    }

    JsonObject userJson(JsonObject u) {
        JsonObject shipping = J.o(u, "shipping").deepCopy();
        if (!shipping.has("email")) shipping.addProperty("email", "");
        if (!shipping.has("phone")) shipping.addProperty("phone", "");
        return J.obj("id", J.i(u, "id"), "email", J.s(u, "email"), "username", J.s(u, "username"),
            "first_name", J.s(u, "first_name"), "last_name", J.s(u, "last_name"),
            "display_name", (J.s(u, "first_name") + " " + J.s(u, "last_name")).trim(), "role", "customer",
            "date_created", J.s(u, "date_created"), "avatar_url", "http://{HOST}/assets/avatar/" + J.i(u, "id") + ".png",
            "is_paying_customer", orders.stream().anyMatch(o -> J.i(o, "customer_id") == J.i(u, "id")),
            "billing", J.o(u, "billing"), "shipping", shipping, "meta_data", J.list(u, "meta_data"),
            "ams_rewards_points_balance", String.valueOf(J.i(u, "points")), "requestIsSuccessful", true);
    }

    // ---- catalogue ----

    boolean managed(int id) { return stock.containsKey(id); }

    String stockStatus(int id) {
        JsonObject v = variations.get(id);
        // A variation's status comes only from its stock count, so any variation with no count, or
        // a count of 0 or less, is outofstock. WooCommerce also lets a variation set its stock
        // status directly or allow backorders.
        if (v != null) return stock.getOrDefault(id, 0) > 0 ? "instock" : "outofstock";
        JsonObject p = products.get(id);
        if ("variable".equals(J.s(p, "type"))) {
            for (JsonElement e : J.list(p, "variations")) if (stockStatus(J.i(e.getAsJsonObject(), "id")).equals("instock")) return "instock";
            return "outofstock";
        }
        if (managed(id)) return stock.get(id) > 0 ? "instock" : "outofstock";
        return J.s(p, "stock_status").isEmpty() ? "instock" : J.s(p, "stock_status");
    }

    /** [price, regular, sale] of a product or variation; a variable product gives its cheapest variation. */
    double[] prices(int id) {
        JsonObject v = variations.containsKey(id) ? variations.get(id) : products.get(id);
        if ("variable".equals(J.s(v, "type"))) {
            double[] best = null;
            for (JsonElement e : J.list(v, "variations")) {
                double[] x = prices(J.i(e.getAsJsonObject(), "id"));
                if (best == null || x[0] < best[0]) best = x;
            }
            return best == null ? new double[]{0, 0, 0} : best;
        }
        double reg = J.d(J.s(v, "regular_price")), sale = J.d(J.s(v, "sale_price"));
        return new double[]{sale > 0 ? sale : reg, reg, sale};
    }

    double price(int id) { return prices(id)[0]; }

    List<Integer> categoryAndDescendants(int id) {
        List<Integer> out = new ArrayList<>(List.of(id));
        for (JsonObject c : categories.values()) if (J.i(c, "parent") == id) out.addAll(categoryAndDescendants(J.i(c, "id")));
        return out;
    }

    List<Integer> productCategories(JsonObject p) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : J.list(p, "categories")) out.add(e.getAsInt());
        return out;
    }

    JsonObject term(String attrSlug, String termSlug) {
        for (JsonElement t : J.list(attributes.get(attrSlug), "terms")) if (J.s(t.getAsJsonObject(), "slug").equals(termSlug)) return t.getAsJsonObject();
        return J.obj("id", 0, "name", termSlug, "slug", termSlug);
    }

    double[] rating(int productId) {
        double sum = 0;
        int n = 0;
        for (JsonObject r : reviews) if (J.i(r, "product_id") == productId) { sum += J.i(r, "rating"); n++; }
        return new double[]{n == 0 ? 0 : sum / n, n};
    }

    /*
     * Counts the app reads through Any-typed fields and parses with toString().toInt() (stock, rating count, coupon
     * usage, dashboard position) are sent as numeric strings: a JSON number would reach it as a Double ("5.0").
     */
    JsonObject product(JsonObject p) {
        int id = J.i(p, "id");
        String type = J.s(p, "type");
        double[] pr = prices(id);
        boolean onSale = pr[2] > 0;
        for (JsonElement v : J.list(p, "variations")) onSale |= prices(J.i(v.getAsJsonObject(), "id"))[2] > 0;
        // Several fields are fixed here, unlike WooCommerce, which reports each product's own
        // settings: date_modified repeats date_created, status is always publish, downloadable is
        // false, backorders is no, tax_status is taxable, tax_class and weight are empty, and
        // parent_id is 0.
        JsonObject o = J.obj("id", id, "name", J.s(p, "name"), "slug", J.s(p, "slug"), "permalink", SITE + "/product/" + J.s(p, "slug") + "/",
            "date_created", J.s(p, "date_created"), "date_modified", J.s(p, "date_created"), "type", type, "status", "publish",
            "featured", J.b(p, "featured"), "catalog_visibility", "visible", "description", J.s(p, "description"),
            "short_description", J.s(p, "short_description"), "sku", J.s(p, "sku"), "price", J.money(pr[0]),
            "regular_price", J.money(pr[1]), "sale_price", onSale && pr[2] > 0 ? J.money(pr[2]) : "", "on_sale", onSale,
            "purchasable", !"external".equals(type), "total_sales", sales.getOrDefault(id, 0), "virtual", J.b(p, "virtual"),
            "downloadable", false, "external_url", J.s(p, "external_url"), "button_text", J.s(p, "button_text"),
            "tax_status", "taxable", "tax_class", "", "manage_stock", managed(id), "stock_quantity", managed(id) ? String.valueOf(stock.get(id)) : null,
            "stock_status", stockStatus(id), "backorders", "no", "backorders_allowed", false, "backordered", false,
            "sold_individually", J.b(p, "sold_individually"), "weight", "", "parent_id", 0, "reviews_allowed", true);
        double[] rt = rating(id);
        o.addProperty("average_rating", J.money(rt[0]));
        o.addProperty("rating_count", String.valueOf((int) rt[1]));
        JsonArray related = new JsonArray(), cats = new JsonArray(), tagList = new JsonArray(), images = new JsonArray();
        for (JsonObject q : products.values())
            if (J.i(q, "id") != id && related.size() < 4 && productCategories(q).stream().anyMatch(productCategories(p)::contains)) related.add(J.i(q, "id"));
        for (int c : productCategories(p)) {
            JsonObject cat = categories.get(c);
            cats.add(J.obj("id", c, "name", J.s(cat, "name"), "slug", J.s(cat, "slug")));
        }
        for (JsonElement t : J.list(p, "tags")) {
            JsonObject tag = tags.get(t.getAsInt());
            tagList.add(J.obj("id", t.getAsInt(), "name", J.s(tag, "name"), "slug", J.s(tag, "slug")));
        }
        int n = 0;
        for (JsonElement im : J.list(p, "images"))
            images.add(J.obj("id", id * 10 + n++, "src", "http://{HOST}/assets/img/" + im.getAsString() + ".png", "name", J.s(p, "name"), "alt", J.s(p, "name")));
        o.add("related_ids", related);
        o.add("categories", cats);
        o.add("tags", tagList);
        o.add("images", images);
        o.add("image", images.size() > 0 ? images.get(0) : null);
        JsonArray attrs = new JsonArray(), defaults = new JsonArray(), vars = new JsonArray();
        int pos = 0;
        for (JsonElement e : J.list(p, "attributes")) {
            JsonObject a = e.getAsJsonObject(), def = attributes.get(J.s(a, "slug"));
            JsonArray opts = new JsonArray();
            for (JsonElement t : J.list(a, "options")) opts.add(J.s(term(J.s(a, "slug"), t.getAsString()), "name"));
            attrs.add(J.obj("id", J.i(def, "id"), "name", J.s(def, "name"), "slug", J.s(a, "slug"), "position", pos++, "visible", true,
                "variation", J.b(a, "variation"), "options", opts));
        }
        for (Map.Entry<String, JsonElement> e : J.o(p, "default_attributes").entrySet())
            defaults.add(J.obj("id", J.i(attributes.get(e.getKey()), "id"), "name", J.s(attributes.get(e.getKey()), "name"),
                "option", J.s(term(e.getKey(), e.getValue().getAsString()), "name")));
        for (JsonElement e : J.list(p, "variations")) vars.add(J.i(e.getAsJsonObject(), "id"));
        o.add("attributes", attrs);
        o.add("default_attributes", defaults);
        o.add("variations", vars);
        JsonArray meta = new JsonArray();
        if (p.has("points")) meta.add(J.obj("id", id * 100, "key", "_wc_points_earned", "value", String.valueOf(J.i(p, "points"))));
        o.add("meta_data", meta);
        o.addProperty("ams_price_to_display", J.money(pr[0]));
        o.addProperty("ams_product_discount_percentage", onSale && pr[1] > 0 ? String.valueOf(Math.round((pr[1] - pr[0]) * 100 / pr[1])) : "0");
        o.addProperty("price_html", "<span class=\"amount\">&#36;" + J.money(pr[0]) + "</span>");
        return o;
    }

    JsonObject variation(JsonObject v) {
        int id = J.i(v, "id");
        JsonObject parent = products.get(J.i(v, "parent"));
        double[] pr = prices(id);
        JsonArray attrs = new JsonArray();
        StringBuilder name = new StringBuilder(J.s(parent, "name"));
        for (Map.Entry<String, JsonElement> e : J.o(v, "attrs").entrySet()) {
            String label = J.s(term(e.getKey(), e.getValue().getAsString()), "name");
            attrs.add(J.obj("id", J.i(attributes.get(e.getKey()), "id"), "name", J.s(attributes.get(e.getKey()), "name"), "option", label));
            name.append(attrs.size() == 1 ? " - " : ", ").append(label);
        }
        JsonArray images = J.list(parent, "images");
        String src = "http://{HOST}/assets/img/" + (images.size() > 0 ? images.get(0).getAsString() : "product") + "-" + id + ".png";
        // A variation is always sent with manage_stock true, virtual false, an empty description
        // and a SKU built from the parent's SKU and the variation id. WooCommerce instead reports
        // each variation's own values for these fields.
        return J.obj("id", id, "parent_id", J.i(parent, "id"), "name", name.toString(), "type", "variation", "sku", J.s(parent, "sku") + "-" + id,
            "permalink", SITE + "/product/" + J.s(parent, "slug") + "/?variation_id=" + id, "description", "",
            "price", J.money(pr[0]), "regular_price", J.money(pr[1]), "sale_price", pr[2] > 0 ? J.money(pr[2]) : "", "on_sale", pr[2] > 0,
            "purchasable", true, "virtual", false, "manage_stock", true, "stock_quantity", String.valueOf(stock.getOrDefault(id, 0)),
            "stock_status", stockStatus(id), "backorders", "no", "image", J.obj("id", id, "src", src, "name", name.toString(), "alt", name.toString()),
            "attributes", attrs, "ams_price_to_display", J.money(pr[0]),
            "ams_product_discount_percentage", pr[2] > 0 ? String.valueOf(Math.round((pr[1] - pr[0]) * 100 / pr[1])) : "0");
    }

    // ---- coupons and points ----

    void useCoupon(String code, String usedBy) {
        JsonObject c = coupons.get(code.toLowerCase());
        if (c == null) return;
        c.addProperty("usage_count", J.i(c, "usage_count") + 1);
        if (!usedBy.isEmpty()) c.getAsJsonArray("used_by").add(usedBy);
    }

    /** Points one currency unit earns, from wc_points_rewards_earn_points_ratio ("points:amount"). */
    double earnRatio() {
        String[] r = J.s(J.o(data, "rewards"), "wc_points_rewards_earn_points_ratio").split(":");
        return r.length == 2 && J.d(r[1]) > 0 ? J.d(r[0]) / J.d(r[1]) : 0;
    }

    /** Currency one point is worth, from wc_points_rewards_redeem_points_ratio ("points:amount"). */
    double redeemValue() {
        String[] r = J.s(J.o(data, "rewards"), "wc_points_rewards_redeem_points_ratio").split(":");
        return r.length == 2 && J.d(r[0]) > 0 ? J.d(r[1]) / J.d(r[0]) : 0;
    }

    static String now() { return LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME); }
}
