// Part of the store backend stand-in (see StoreServer): products (list, search, filters, sort, paging), product
// details and variations, attributes for the filter screen, reviews and star ratings, product categories, the
// home dashboard sections and the side menu.
package store.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import store.stub.StoreServer.J;
import store.stub.StoreServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * With no orderby the stub sorts by ascending id and calls that menu_order. WooCommerce's products
 * endpoint defaults to orderby=date with order=desc, so the default list comes out in a different
 * order here.
 */
final class Catalogue {
    private static final String[] CHILD_KEYS = {"children", "childrens", "childrens1", "childrens2", "childrens3"};
    private final Store st;

    Catalogue(Store st) { this.st = st; }

    JsonElement products(Req r, List<String> rest) {
        String a = rest.isEmpty() ? "" : rest.get(0);
        if (a.equals("categories")) return categories(r);
        if (a.equals("reviews")) {
            if (rest.size() > 1 && rest.get(1).equals("star-ratings")) return starRatings(r);
            return r.method.equals("POST") ? submitReview(r) : reviews(r);
        }
        if (a.isEmpty() || a.equals("search")) return J.arr(J.page(filter(r), r, 10).stream().map(st::product).toList());
        int id;
        try { id = Integer.parseInt(a); } catch (NumberFormatException e) { throw invalidProduct(); }
        JsonObject p = st.products.get(id);
        if (p == null) {
            if (st.variations.containsKey(id) && rest.size() == 1) return st.variation(st.variations.get(id));
            throw invalidProduct();
        }
        if (rest.size() > 1 && rest.get(1).equals("variations")) {
            List<JsonObject> vs = new ArrayList<>();
            for (JsonElement v : J.list(p, "variations")) vs.add(st.variation(v.getAsJsonObject()));
            if (r.has("stock_status")) vs.removeIf(v -> !J.s(v, "stock_status").equals(r.param("stock_status")));
            return J.arr(J.page(vs, r, 10));
        }
        return st.product(p);
    }

    private static StoreServer.Fail invalidProduct() {
        return J.fail(404, "woocommerce_rest_product_invalid_id", "Invalid ID.");
    }

    /** Products matching the request's filters, in the requested order. */
    List<JsonObject> filter(Req r) {
        List<Predicate<JsonObject>> tests = new ArrayList<>();
        String search = r.param("search").toLowerCase(Locale.ROOT);
        if (!search.isEmpty()) tests.add(p -> (J.s(p, "name") + " " + J.s(p, "sku") + " " + J.s(p, "short_description"))
            .toLowerCase(Locale.ROOT).contains(search));
        String category = r.has("category") ? r.param("category") : r.param("product_cat");
        if (!category.isEmpty() && !category.equals("0")) {
            List<Integer> cats = new ArrayList<>();
            for (String c : category.split(","))
                for (JsonObject cat : st.categories.values())
                    if (String.valueOf(J.i(cat, "id")).equals(c.trim()) || J.s(cat, "slug").equals(c.trim())) cats.addAll(st.categoryAndDescendants(J.i(cat, "id")));
            tests.add(p -> st.productCategories(p).stream().anyMatch(cats::contains));
        }
        String tag = r.has("tag") ? r.param("tag") : r.param("product_tag");
        if (!tag.isEmpty()) tests.add(p -> {
            for (JsonElement t : J.list(p, "tags"))
                for (String x : tag.split(","))
                    if (String.valueOf(t.getAsInt()).equals(x.trim()) || J.s(st.tags.get(t.getAsInt()), "slug").equals(x.trim())) return true;
            return false;
        });
        if (truthy(r.param("on_sale"))) tests.add(p -> st.product(p).get("on_sale").getAsBoolean());
        if (truthy(r.param("featured"))) tests.add(p -> J.b(p, "featured"));
        List<Integer> include = r.ids("include"), exclude = r.ids("exclude");
        if (r.has("include") || !include.isEmpty()) tests.add(p -> include.contains(J.i(p, "id")));
        if (!exclude.isEmpty()) tests.add(p -> !exclude.contains(J.i(p, "id")));
        String stock = r.param("stock_status");
        if (!stock.isEmpty()) tests.add(p -> st.stockStatus(J.i(p, "id")).equals(stock));
        String type = r.param("type");
        if (!type.isEmpty()) tests.add(p -> J.s(p, "type").equals(type));
        if (r.has("min_price")) tests.add(p -> st.price(J.i(p, "id")) >= J.d(r.param("min_price")));
        if (r.has("max_price") && !r.param("max_price").isEmpty()) tests.add(p -> st.price(J.i(p, "id")) <= J.d(r.param("max_price")));
        Map<String, String> attrFilters = new LinkedHashMap<>();
        r.params.forEach((k, v) -> {
            if (k.startsWith("filter[") && k.endsWith("]") && !v.isEmpty() && !v.get(v.size() - 1).isEmpty())
                attrFilters.put(k.substring(7, k.length() - 1), v.get(v.size() - 1));
        });
        if (!r.param("attribute").isEmpty() && !r.param("attribute_term").isEmpty()) attrFilters.put(r.param("attribute"), r.param("attribute_term"));
        attrFilters.forEach((attr, wanted) -> tests.add(p -> hasTerm(p, attr, wanted)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.products.values()) if (tests.stream().allMatch(t -> t.test(p))) out.add(p);
        sort(out, r);
        return out;
    }

    private static boolean truthy(String v) { return v.equals("1") || v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes"); }

    /** Whether a product carries, for an attribute (pa_color, or "color"), one of the wanted term ids or slugs. */
    private boolean hasTerm(JsonObject p, String attr, String wanted) {
        String slug = attr.startsWith("pa_") ? attr : "pa_" + attr;
        for (JsonElement e : J.list(p, "attributes")) {
            JsonObject a = e.getAsJsonObject();
            if (!J.s(a, "slug").equals(slug)) continue;
            for (JsonElement o : J.list(a, "options")) {
                JsonObject t = st.term(slug, o.getAsString());
                for (String w : wanted.split(","))
                    if (w.trim().equals(String.valueOf(J.i(t, "id"))) || w.trim().equalsIgnoreCase(J.s(t, "slug"))) return true;
            }
        }
        return false;
    }

    private void sort(List<JsonObject> ps, Req r) {
        String by = r.param("orderby").toLowerCase(Locale.ROOT);
        String order = r.param("order").toLowerCase(Locale.ROOT);
        if (by.equals("price-desc")) { by = "price"; order = "desc"; }
        Comparator<JsonObject> c;
        switch (by) {
            case "price": c = Comparator.comparingDouble(p -> st.price(J.i(p, "id"))); break;
            case "popularity": c = Comparator.comparingInt(p -> st.sales.getOrDefault(J.i(p, "id"), 0)); break;
            case "rating": c = Comparator.comparingDouble(p -> st.rating(J.i(p, "id"))[0]); break;
            case "date": c = Comparator.comparing(p -> J.s(p, "date_created")); break;
            case "title": case "name": c = Comparator.comparing(p -> J.s(p, "name").toLowerCase(Locale.ROOT)); break;
            case "include":
                List<Integer> inc = r.ids("include");
                c = Comparator.comparingInt(p -> inc.indexOf(J.i(p, "id"))); break;
            default: c = Comparator.comparingInt(p -> J.i(p, "id")); by = "menu_order";
        }
        // When order is absent, only date, popularity and rating sort descending here; price,
        // title, include and the id default sort ascending. WooCommerce applies order=desc to
        // every orderby when order is not given.
        boolean desc = order.isEmpty() ? by.equals("date") || by.equals("popularity") || by.equals("rating") : order.equals("desc");
        ps.sort(desc ? c.reversed().thenComparingInt(p -> J.i(p, "id")) : c.thenComparingInt(p -> J.i(p, "id")));
    }

    // ---- categories ----

    JsonObject categoryJson(JsonObject c) {
        int id = J.i(c, "id");
        List<Integer> ids = st.categoryAndDescendants(id);
        long count = st.products.values().stream().filter(p -> st.productCategories(p).stream().anyMatch(ids::contains)).count();
        // menu_order and the image id are both set to the category id. WooCommerce reports the
        // category's stored display order and the image's attachment id.
        return J.obj("id", id, "term_id", id, "name", J.s(c, "name"), "slug", J.s(c, "slug"), "parent", J.i(c, "parent"),
            "description", J.s(c, "description"), "count", count, "menu_order", id,
            "image", J.obj("id", id, "src", J.s(c, "image"), "name", J.s(c, "name"), "alt", J.s(c, "name")),
            "link", Store.SITE + "/product-category/" + J.s(c, "slug") + "/");
    }

    /**
     * Every top-level category is returned in one reply, with its children nested under the
     * CHILD_KEYS fields and no paging. WooCommerce's products/categories endpoint returns a flat
     * list, 10 per page by default, in which each item names its parent.
     */
    JsonArray categories(Req r) {
        boolean menu = r.has("type:menu") || r.param("type").equals("menu");
        JsonArray out = new JsonArray();
        for (JsonObject c : st.categories.values()) if (J.i(c, "parent") == 0) out.add(menu ? menuNode(c, 0) : treeNode(c, 0));
        return out;
    }

    private JsonObject treeNode(JsonObject c, int level) {
        JsonObject o = categoryJson(c);
        if (level < CHILD_KEYS.length) {
            JsonArray kids = new JsonArray();
            for (JsonObject k : st.categories.values()) if (J.i(k, "parent") == J.i(c, "id")) kids.add(treeNode(k, level + 1));
            o.add(CHILD_KEYS[level], kids);
        }
        return o;
    }

    private JsonObject menuNode(JsonObject c, int level) {
        JsonObject o = categoryJson(c);
        o.addProperty("term_id", String.valueOf(J.i(c, "id")));
        if (level < 2) {
            JsonArray kids = new JsonArray();
            for (JsonObject k : st.categories.values()) if (J.i(k, "parent") == J.i(c, "id")) kids.add(menuNode(k, level + 1));
            o.add(level == 0 ? "children" : "childrens", kids);
        }
        return o;
    }

    // ---- attributes for the filter screen ----

    JsonArray attributes(Req r) {
        List<JsonObject> scope = new ArrayList<>();
        String cat = r.param("category");
        for (JsonObject p : st.products.values()) {
            if (r.param("featured").equals("featured") && !J.b(p, "featured")) continue;
            if (!cat.isEmpty() && !cat.equals("0") && st.productCategories(p).stream()
                .noneMatch(st.categoryAndDescendants((int) J.d(cat))::contains)) continue;
            scope.add(p);
        }
        JsonArray out = new JsonArray();
        for (JsonObject a : st.attributes.values()) {
            JsonArray values = new JsonArray();
            for (JsonElement te : J.list(a, "terms")) {
                JsonObject t = te.getAsJsonObject();
                long n = scope.stream().filter(p -> hasTerm(p, J.s(a, "slug"), J.s(t, "slug"))).count();
                // term_id as text: the app reads it untyped and writes it into the filter query as it comes.
                if (n > 0) values.add(J.obj("label", J.s(t, "name"), "term_id", String.valueOf(J.i(t, "id")), "slug", J.s(t, "slug"), "count", n));
            }
            if (values.size() > 0)
                out.add(J.obj("id", J.s(a, "slug"), "name", J.s(a, "name"), "label", J.s(a, "name"), "slug", J.s(a, "slug"), "value", values));
        }
        return out;
    }

    // ---- reviews ----

    JsonObject reviewJson(JsonObject rv) {
        JsonObject p = st.products.get(J.i(rv, "product_id"));
        // status is always "approved" and date_created_gmt repeats date_created. WooCommerce
        // reports each review's stored moderation status and a separate GMT time.
        // reviewer_avatar_urls carries only the 48 size, where the WordPress REST API gives 24, 48
        // and 96.
        return J.obj("id", J.i(rv, "id"), "date_created", J.s(rv, "date_created"), "date_created_gmt", J.s(rv, "date_created"),
            "product_id", J.i(rv, "product_id"), "product_name", J.s(p, "name"), "status", "approved", "reviewer", J.s(rv, "reviewer"),
            "reviewer_email", J.s(rv, "reviewer_email"), "review", J.s(rv, "review"), "rating", J.i(rv, "rating"), "verified", J.b(rv, "verified"),
            "reviewer_avatar_urls", J.obj("48", "http://{HOST}/assets/avatar/" + J.i(rv, "id") + ".png"));
    }

    private List<JsonObject> reviewsOf(int productId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rv : st.reviews) if (productId == 0 || J.i(rv, "product_id") == productId) out.add(rv);
        out.sort(Comparator.comparing((JsonObject rv) -> J.s(rv, "date_created")).reversed());
        return out;
    }

    private int productParam(Req r) {
        int id = r.intParam("product_id", r.intParam("product", 0));
        if (id != 0 && !st.products.containsKey(id)) throw invalidProduct();
        return id;
    }

    JsonArray reviews(Req r) {
        return J.arr(J.page(reviewsOf(productParam(r)), r, 10).stream().map(this::reviewJson).toList());
    }

    JsonObject starRatings(Req r) {
        int id = productParam(r);
        int[] n = new int[6];
        List<JsonObject> all = reviewsOf(id);
        for (JsonObject rv : all) n[Math.max(1, Math.min(5, J.i(rv, "rating")))]++;
        double[] avg = st.rating(id);
        return J.obj("product_id", id, "five_star_ratings", String.valueOf(n[5]), "four_star_ratings", String.valueOf(n[4]),
            "three_star_ratings", String.valueOf(n[3]), "two_star_ratings", String.valueOf(n[2]), "one_star_ratings", String.valueOf(n[1]),
            "total_star_ratings", String.valueOf(all.size()), "average_rating", J.money(avg[0]));
    }

    JsonObject submitReview(Req r) {
        int pid = (int) J.d(r.bodyStr("product_id"));
        JsonObject p = st.products.get(pid);
        if (p == null) throw invalidProduct();
        int rating = (int) Math.round(J.d(r.bodyStr("rating")));
        if (rating < 1 || rating > 5) throw J.fail(400, "woocommerce_rest_review_invalid_rating", "Rating must be between 1 and 5.");
        String text = r.bodyStr("review");
        if (text.isEmpty()) throw J.fail(400, "woocommerce_rest_review_empty", "Please write a review.");
        JsonObject u = st.user(r);
        String name = r.bodyStr("reviewer"), email = r.bodyStr("reviewer_email");
        if (name.isEmpty() && u != null) name = (J.s(u, "first_name") + " " + J.s(u, "last_name")).trim();
        if (email.isEmpty() && u != null) email = J.s(u, "email");
        if (name.isEmpty() || email.isEmpty()) throw J.fail(400, "woocommerce_rest_review_missing_author", "Please give your name and e-mail.");
        for (JsonObject rv : st.reviews)
            if (J.i(rv, "product_id") == pid && J.s(rv, "reviewer_email").equalsIgnoreCase(email) && J.s(rv, "review").equals(text))
                throw J.fail(409, "comment_duplicate", "Duplicate review detected; it looks as though you have already said that.");
        String mail = email;
        boolean verified = st.orders.stream().anyMatch(o -> J.s(J.o(o, "billing"), "email").equalsIgnoreCase(mail)
            && List.of("processing", "completed").contains(J.s(o, "status"))
            && Orders.hasProduct(o, pid));
        JsonObject rv = J.obj("id", st.nextReviewId++, "product_id", pid, "reviewer", name, "reviewer_email", email, "review", text,
            "rating", rating, "verified", verified, "date_created", Store.now());
        st.reviews.add(rv);
        r.status = 201;
        return reviewJson(rv);
    }

    // ---- home dashboard ----

    JsonArray dashboard(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : J.list(st.data, "dashboard")) {
            JsonObject s = e.getAsJsonObject();
            String type = J.s(s, "item_type");
            int limit = J.i(s, "limit") > 0 ? J.i(s, "limit") : 8;
            List<JsonObject> values = new ArrayList<>();
            switch (type) {
                case "featured_products": case "sale_products": case "new_products":
                    Req q = new Req(r, type.equals("featured_products") ? "featured" : type.equals("sale_products") ? "on_sale" : "orderby",
                        type.equals("new_products") ? "date" : "1");
                    for (JsonObject p : filter(q)) if (values.size() < limit) values.add(st.product(p));
                    break;
                case "product_categories":
                    for (JsonObject c : st.categories.values()) if (J.i(c, "parent") == 0) values.add(categoryJson(c));
                    break;
                case "new_blogs": case "sticky_blogs": case "blog_banner":
                    for (JsonObject p : Blog.sortedPosts(st)) {
                        if (type.equals("sticky_blogs") && !J.b(p, "sticky")) continue;
                        if (values.size() < limit) values.add(Blog.postJson(st, p));
                    }
                    break;
                case "blog_categories":
                    for (JsonElement c : J.list(st.data, "post_categories")) values.add(Blog.postCategoryJson(st, c.getAsJsonObject()));
                    break;
                case "new_pages":
                    for (JsonElement pg : J.list(st.data, "pages")) if (values.size() < limit) values.add(Blog.pageJson(pg.getAsJsonObject()));
                    break;
                default:
                    for (JsonElement v : J.list(s, "value")) values.add(v.getAsJsonObject());
            }
            out.add(J.obj("item_type", type, "label", J.s(s, "label"), "enable", J.i(s, "enable"), "position", J.s(s, "position"),
                "style", J.o(s, "style"), "Style", J.o(s, "style"), "value", J.arr(values)));
        }
        return out;
    }

    // ---- side menu ----

    JsonArray menu(Req r) {
        List<String> names = new ArrayList<>();
        for (String n : r.param("menu_name").split(",")) if (!n.trim().isEmpty()) names.add(n.trim());
        JsonObject menus = J.o(st.data, "menus");
        if (names.isEmpty()) names.addAll(menus.keySet());
        JsonArray out = new JsonArray();
        for (String n : names) for (JsonElement e : J.list(menus, n)) out.add(menuItem(e.getAsJsonObject(), 0));
        return out;
    }

    private JsonObject menuItem(JsonObject m, int level) {
        String type = J.s(m, "type"), objects = J.s(m, "objects"), title = J.s(m, "title"), url = J.s(m, "url"), content = "", date = "";
        int id = J.i(m, "object_id");
        if (objects.equals("product_cat")) {
            JsonObject c = st.categories.get(id);
            title = J.s(c, "name");
            url = Store.SITE + "/product-category/" + J.s(c, "slug") + "/";
        } else if (type.equals("taxonomy")) {
            JsonObject c = Blog.find(J.list(st.data, "post_categories"), id);
            title = J.s(c, "name");
            url = Store.SITE + "/category/" + J.s(c, "slug") + "/";
        } else if (type.equals("post_type")) {
            JsonObject o = Blog.find(J.list(st.data, objects.equals("page") ? "pages" : "posts"), id);
            JsonObject j = objects.equals("page") ? Blog.pageJson(o) : Blog.postJson(st, o);
            title = J.s(o, "title");
            url = J.s(j, "link");
            content = J.s(o, "content");
            date = J.s(o, "date");
        }
        JsonObject o = J.obj("id", String.valueOf(level * 1000 + id), "objects", objects, "type", type, "url", url,
            "object_id", id == 0 ? "" : String.valueOf(id), "post_content", content, "title", title, "post_date", date);
        if (level < 2) {
            JsonArray kids = new JsonArray();
            for (JsonElement k : J.list(m, "children")) kids.add(menuItem(k.getAsJsonObject(), level + 1));
            o.add(level == 0 ? "children" : "childrensss", kids);
        }
        return o;
    }
}
