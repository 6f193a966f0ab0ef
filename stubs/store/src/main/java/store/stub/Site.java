// Part of the store backend stand-in (see StoreServer): the store's web site under /site/ that the app opens in web
// views (pages, posts, products, chat, terms) and the order pay page, which marks the order paid (or failed with
// result=fail) and redirects to the success (or fail) callback URL that default's payment_*_callback_urls give.
package store.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import store.stub.StoreServer.J;
import store.stub.StoreServer.Req;
import store.stub.StoreServer.Resp;

/**
 * Serves simple HTML pages by matching the last path segment against slugs in Store's products,
 * categories and data lists. A checkout link is honoured only when its key matches the order's
 * key; the pay step then marks the order through Orders and redirects to the first callback URL.
 */
final class Site {
    private final Store st;

    Site(Store st) { this.st = st; }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    private static Resp page(int status, String title, String body) {
        return Resp.html(status, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + " - Demo Shop</title></head><body>"
            + "<header class=\"header\" id=\"header\"><a href=\"http://{HOST}/site/\">Demo Shop</a></header><main><h1>" + esc(title) + "</h1>"
            + body + "</main><footer class=\"footer\" id=\"footer\">&copy; Demo Shop</footer></body></html>");
    }

    Resp handle(Req r, String sub) {
        String[] s = sub.isEmpty() ? new String[0] : sub.split("/");
        if (s.length == 0) {
            StringBuilder b = new StringBuilder("<ul>");
            for (JsonObject p : st.products.values())
                b.append("<li><a href=\"http://{HOST}/site/product/").append(J.s(p, "slug")).append("/\">").append(esc(J.s(p, "name"))).append("</a></li>");
            return page(200, "Welcome", b.append("</ul>").toString());
        }
        if (s[0].equals("checkout") && s.length >= 3) return checkout(r, s[1], (int) J.d(s[2]));
        if (s[0].equals("chat")) return page(200, "Chat with us", "<p>Our team replies within one working day.</p><textarea id=\"message\"></textarea>");
        if (s[0].equals("cart")) return page(200, "Cart", "<p>Your cart is managed in the app.</p>");
        String slug = s[s.length - 1];
        if (s[0].equals("product")) {
            for (JsonObject p : st.products.values()) if (J.s(p, "slug").equals(slug)) {
                JsonObject j = st.product(p);
                return page(200, J.s(p, "name"), "<p class=\"price\">&#36;" + J.s(j, "price") + "</p>" + J.s(p, "description")
                    + "<p class=\"stock\">" + J.s(j, "stock_status") + "</p>");
            }
        } else if (s[0].equals("product-category")) {
            for (JsonObject c : st.categories.values()) if (J.s(c, "slug").equals(slug)) {
                StringBuilder b = new StringBuilder("<ul>");
                for (JsonObject p : st.products.values())
                    if (st.productCategories(p).stream().anyMatch(st.categoryAndDescendants(J.i(c, "id"))::contains)) b.append("<li>").append(esc(J.s(p, "name"))).append("</li>");
                return page(200, J.s(c, "name"), b.append("</ul>").toString());
            }
        } else {
            for (String list : new String[]{"pages", "posts", "custom_posts", "post_categories"})
                for (JsonElement e : J.list(st.data, list)) {
                    JsonObject o = e.getAsJsonObject();
                    if (J.s(o, "slug").equals(slug)) return page(200, J.s(o, o.has("title") ? "title" : "name"), J.s(o, "content"));
                }
        }
        return page(404, "Page not found", "<p>Nothing was found at this address.</p>");
    }

    private Resp checkout(Req r, String step, int id) {
        JsonObject o = new Orders(st).find(id);
        String key = r.param("key");
        if (o == null || !J.s(o, "order_key").equals(key)) return page(403, "Invalid order", "<p>This order link is not valid.</p>");
        if (step.equals("order-pay")) {
            boolean fail = r.param("result").equals("fail") || r.param("cancel").equals("1");
            new Orders(st).pay(id, key, fail);
            String back = J.list(st.data.getAsJsonObject("store"), fail ? "payment_fail_callback_urls" : "payment_success_callback_urls").get(0).getAsString();
            return Resp.redirect(back + id + "/?key=" + key);
        }
        if (step.equals("order-received"))
            return page(200, "Order received", "<p>Thank you. Order #" + id + " is " + J.s(o, "status") + ". Total: &#36;" + J.s(o, "total") + "</p>");
        if (step.equals("order-failed"))
            return page(200, "Payment failed", "<p>Order #" + id + " could not be paid. Status: " + J.s(o, "status") + ".</p>");
        return page(404, "Page not found", "<p>Nothing was found at this address.</p>");
    }
}
