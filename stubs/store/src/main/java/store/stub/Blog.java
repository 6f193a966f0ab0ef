// Part of the store backend stand-in (see StoreServer): blog posts (paged, searched, by category, sticky, single),
// blog categories, pages, and the custom post types and taxonomies behind the app's getCustomPostApi routes.
package store.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import store.stub.StoreServer.J;
import store.stub.StoreServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Blog {
    private static final String[] CHILD_KEYS = {"children", "childrens", "childrens1", "childrens2", "childrens3"};
    private final Store st;

    Blog(Store st) { this.st = st; }

    static JsonObject find(JsonArray items, int id) {
        for (JsonElement e : items) if (J.i(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    static List<JsonObject> sortedPosts(Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : J.list(st.data, "posts")) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparing((JsonObject p) -> J.s(p, "date")).reversed());
        return out;
    }

    private static JsonObject rendered(String s) { return J.obj("rendered", s, "protected", false); }

    /** A post (or custom post) in the WordPress REST shape the app's BlogListResponseModel reads. */
    static JsonObject postJson(Store st, JsonObject p) {
        String type = J.s(p, "type").isEmpty() ? "post" : J.s(p, "type");
        String img = "http://{HOST}/assets/img/" + J.s(p, "image") + ".png";
        // date_gmt and modified repeat date, and a post with no excerpt gets its whole content as
        // one. WordPress gives the UTC time, the last edit time and an excerpt cut to 55 words.
        JsonObject o = J.obj("id", J.i(p, "id"), "date", J.s(p, "date"), "date_gmt", J.s(p, "date"), "modified", J.s(p, "date"),
            "slug", J.s(p, "slug"), "status", "publish", "type", type,
            "link", Store.SITE + (type.equals("post") ? "/blog/" : "/" + type + "/") + J.s(p, "slug") + "/",
            "title", rendered(J.s(p, "title")), "content", rendered(J.s(p, "content")),
            "excerpt", rendered(J.s(p, "excerpt").isEmpty() ? J.s(p, "content") : J.s(p, "excerpt")), "author", 1, "author_name", "Demo Shop",
            "featured_media", J.i(p, "id") + 5000, "sticky", J.b(p, "sticky"), "format", "standard", "comment_status", "open",
            "featured_image_src", img, "blog_images", J.obj("large", img, "medium", img, "thumbnail", img));
        if (type.equals("post")) {
            JsonArray cats = new JsonArray();
            for (JsonElement c : J.list(p, "categories")) {
                JsonObject cat = find(J.list(st.data, "post_categories"), c.getAsInt());
                cats.add(J.obj("id", c.getAsInt(), "name", J.s(cat, "name"), "slug", J.s(cat, "slug")));
            }
            o.add("categories", J.list(p, "categories"));
            o.add("tags", J.list(p, "tags"));
            o.add("blog_categories", cats);
        } else {
            for (JsonObject t : taxonomiesOf(st, type)) o.add(J.s(t, "rest_base"), J.list(p, J.s(t, "slug")));
            o.addProperty("name", J.s(p, "title"));
        }
        return o;
    }

    static JsonObject pageJson(JsonObject p) {
        // menu_order repeats the id, parent is always 0 and the excerpt is the whole content.
        // WordPress gives each page's own order, parent and a trimmed excerpt.
        return J.obj("id", J.i(p, "id"), "date", J.s(p, "date"), "date_gmt", J.s(p, "date"), "modified", J.s(p, "date"), "slug", J.s(p, "slug"),
            "status", "publish", "type", "page", "link", Store.SITE + "/" + J.s(p, "slug") + "/", "title", rendered(J.s(p, "title")),
            "content", rendered(J.s(p, "content")), "excerpt", rendered(J.s(p, "content")), "parent", 0, "menu_order", J.i(p, "id"),
            "featured_image_src", "", "name", J.s(p, "title"));
    }

    static JsonObject postCategoryJson(Store st, JsonObject c) {
        int id = J.i(c, "id");
        long count = sortedPosts(st).stream().filter(p -> J.list(p, "categories").contains(J.el(id))).count();
        return J.obj("id", id, "term_id", id, "name", J.s(c, "name"), "slug", J.s(c, "slug"), "parent", J.i(c, "parent"), "count", count,
            "description", "", "taxonomy", "category", "link", Store.SITE + "/category/" + J.s(c, "slug") + "/",
            "image", J.obj("src", "http://{HOST}/assets/img/blog-cat-" + J.s(c, "slug") + ".png"));
    }

    private static List<JsonObject> taxonomiesOf(Store st, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : J.list(st.data, "taxonomies"))
            if (J.list(e.getAsJsonObject(), "types").contains(J.el(type))) out.add(e.getAsJsonObject());
        return out;
    }

    JsonArray categories() {
        JsonArray out = new JsonArray();
        for (JsonElement e : J.list(st.data, "post_categories")) if (J.i(e.getAsJsonObject(), "parent") == 0) out.add(node(e.getAsJsonObject(), 0));
        return out;
    }

    private JsonObject node(JsonObject c, int level) {
        JsonObject o = postCategoryJson(st, c);
        if (level < CHILD_KEYS.length) {
            JsonArray kids = new JsonArray();
            for (JsonElement e : J.list(st.data, "post_categories"))
                if (J.i(e.getAsJsonObject(), "parent") == J.i(c, "id")) kids.add(node(e.getAsJsonObject(), level + 1));
            o.add(CHILD_KEYS[level], kids);
        }
        return o;
    }

    private static boolean matches(JsonObject p, String search) {
        // Looks at the title and content only, where a WordPress search also covers the excerpt.
        return (J.s(p, "title") + " " + J.s(p, "content")).toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT));
    }

    private static boolean anyIn(JsonArray have, List<Integer> wanted) {
        for (JsonElement e : have) if (wanted.contains(e.getAsInt())) return true;
        return false;
    }

    JsonArray blogs(Req r) {
        List<Integer> include = new ArrayList<>(r.ids("include"));
        include.addAll(r.ids("blog_id"));
        List<Integer> cats = r.ids("categories"), tagIds = r.ids("tags"), exclude = r.ids("exclude");
        String sticky = r.param("sticky"), search = r.param("search");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : sortedPosts(st)) {
            if (!include.isEmpty() && !include.contains(J.i(p, "id"))) continue;
            if (exclude.contains(J.i(p, "id"))) continue;
            if (!cats.isEmpty() && !anyIn(J.list(p, "categories"), cats)) continue;
            if (!tagIds.isEmpty() && !anyIn(J.list(p, "tags"), tagIds)) continue;
            if (!sticky.isEmpty() && J.b(p, "sticky") != (sticky.equals("true") || sticky.equals("1"))) continue;
            if (!search.isEmpty() && !matches(p, search)) continue;
            out.add(p);
        }
        if (r.param("orderby").equals("title")) out.sort(Comparator.comparing(p -> J.s(p, "title")));
        if (r.param("order").equals("asc")) java.util.Collections.reverse(out);
        return J.arr(J.page(out, r, 10).stream().map(p -> postJson(st, p)).toList());
    }

    JsonArray pages(Req r, String seg) {
        List<Integer> ids = new ArrayList<>(r.ids("include"));
        ids.addAll(r.ids("page_id"));
        for (String k : r.params.keySet()) if (k.matches("\\d+")) ids.add(Integer.parseInt(k));
        if (seg.matches("\\d+")) ids.add(Integer.parseInt(seg));
        String search = r.param("search"), slug = r.param("slug");
        List<JsonObject> out = new ArrayList<>();
        // Pages come in stored order and orderby and order are not read, where WordPress lists
        // pages newest first unless asked for another order.
        for (JsonElement e : J.list(st.data, "pages")) {
            JsonObject p = e.getAsJsonObject();
            if (!ids.isEmpty() && !ids.contains(J.i(p, "id"))) continue;
            if (!search.isEmpty() && !matches(p, search)) continue;
            if (!slug.isEmpty() && !J.s(p, "slug").equals(slug)) continue;
            out.add(p);
        }
        return J.arr(J.page(out, r, 10).stream().map(Blog::pageJson).toList());
    }

    // ---- custom post types and taxonomies ----

    JsonElement customPosts(Req r, List<String> rest) {
        if (rest.isEmpty()) return typedPosts(r, "book", null);
        String x = rest.get(0);
        Integer id = null;
        if (rest.size() > 1) {
            try { id = Integer.parseInt(rest.get(1)); } catch (NumberFormatException e) { throw J.fail(404, "rest_post_invalid_id", "Invalid post ID."); }
        }
        for (JsonElement e : J.list(st.data, "post_types")) {
            JsonObject t = e.getAsJsonObject();
            if (!J.s(t, "rest_base").equals(x) && !J.s(t, "slug").equals(x)) continue;
            String slug = J.s(t, "slug");
            JsonArray list;
            if (slug.equals("post")) list = blogs(id == null ? r : new Req(r, "include", String.valueOf(id)));
            else if (slug.equals("page")) list = pages(id == null ? r : new Req(r, "include", String.valueOf(id)), "");
            else if (slug.equals("product")) {
                if (id != null) return new Catalogue(st).products(r, List.of(String.valueOf(id)));
                return J.arr(J.page(new Catalogue(st).filter(r), r, 10).stream().map(st::product).toList());
            } else list = typedPosts(id == null ? r : new Req(r, "include", String.valueOf(id)), slug, id);
            if (id == null) return list;
            if (list.size() == 0) throw J.fail(404, "rest_post_invalid_id", "Invalid post ID.");
            return list.get(0);
        }
        // Media always answers an empty list, though posts carry featured_media ids, while
        // WordPress lists the site's uploaded media on this route.
        if (x.equals("media")) return new JsonArray();
        for (JsonElement e : J.list(st.data, "taxonomies")) {
            JsonObject t = e.getAsJsonObject();
            if (J.s(t, "rest_base").equals(x) || J.s(t, "slug").equals(x)) return J.arr(J.page(terms(t), r, 10));
        }
        throw J.fail(404, "rest_no_route", "No route was found matching the URL and request method.");
    }

    private JsonArray typedPosts(Req r, String type, Integer id) {
        List<JsonObject> taxes = taxonomiesOf(st, type);
        List<Integer> include = r.ids("include");
        String search = r.param("search");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : J.list(st.data, "custom_posts")) {
            JsonObject p = e.getAsJsonObject();
            if (!J.s(p, "type").equals(type)) continue;
            if (!include.isEmpty() && !include.contains(J.i(p, "id"))) continue;
            if (!search.isEmpty() && !matches(p, search)) continue;
            boolean ok = true;
            for (JsonObject t : taxes) {
                List<Integer> want = new ArrayList<>(r.ids(J.s(t, "rest_base")));
                if (!J.s(t, "slug").equals(J.s(t, "rest_base"))) want.addAll(r.ids(J.s(t, "slug")));
                if (!want.isEmpty() && !anyIn(J.list(p, J.s(t, "slug")), want)) ok = false;
            }
            if (ok) out.add(p);
        }
        out.sort(Comparator.comparing((JsonObject p) -> J.s(p, "date")).reversed());
        return J.arr(J.page(out, r, 10).stream().map(p -> postJson(st, p)).toList());
    }

    /** The terms of a taxonomy, each with how many items carry it. */
    private List<JsonObject> terms(JsonObject t) {
        String slug = J.s(t, "slug");
        List<JsonObject> out = new ArrayList<>();
        // Terms keep their stored order, where WordPress sorts term lists by name, A to Z, unless
        // asked otherwise.
        switch (slug) {
            case "category":
                for (JsonElement c : J.list(st.data, "post_categories")) out.add(postCategoryJson(st, c.getAsJsonObject()));
                break;
            case "post_tag":
                for (JsonElement c : J.list(st.data, "post_tags")) {
                    int id = J.i(c.getAsJsonObject(), "id");
                    long n = sortedPosts(st).stream().filter(p -> J.list(p, "tags").contains(J.el(id))).count();
                    out.add(term(c.getAsJsonObject(), slug, n, "/tag/"));
                }
                break;
            case "product_cat":
                for (JsonObject c : st.categories.values()) out.add(new Catalogue(st).categoryJson(c));
                break;
            case "product_tag":
                for (JsonObject c : st.tags.values()) {
                    int id = J.i(c, "id");
                    long n = st.products.values().stream().filter(p -> J.list(p, "tags").contains(J.el(id))).count();
                    out.add(term(c, slug, n, "/product-tag/"));
                }
                break;
            default:
                for (JsonElement c : J.list(t, "terms")) {
                    int id = J.i(c.getAsJsonObject(), "id");
                    long n = 0;
                    for (JsonElement p : J.list(st.data, "custom_posts")) if (J.list(p.getAsJsonObject(), slug).contains(J.el(id))) n++;
                    out.add(term(c.getAsJsonObject(), slug, n, "/" + slug + "/"));
                }
        }
        return out;
    }

    private static JsonObject term(JsonObject c, String taxonomy, long count, String path) {
        return J.obj("id", J.i(c, "id"), "name", J.s(c, "name"), "slug", J.s(c, "slug"), "taxonomy", taxonomy, "count", count,
            "parent", J.i(c, "parent"), "description", "", "link", Store.SITE + path + J.s(c, "slug") + "/");
    }
}
