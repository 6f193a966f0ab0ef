// Part of the store backend stand-in (see StoreServer): cart check, coupons, reward points, shipping zones and
// methods, payment gateways, order creation (user and guest, totals computed here), order details, the signed-in
// customer's orders, and paying an order on the store's pay page.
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

final class Orders {
    private final Store st;

    Orders(Store st) { this.st = st; }

    static boolean hasProduct(JsonObject order, int productId) {
        for (JsonElement li : J.list(order, "line_items")) if (J.i(li.getAsJsonObject(), "product_id") == productId) return true;
        return false;
    }

    private static StoreServer.Fail bad(String code, String message) { return J.fail(400, code, message); }

    // ---- coupons ----

    static JsonObject couponJson(JsonObject c) {
        // individual_use and exclude_sale_items are always false, and excluded products, excluded
        // categories and meta_data are always empty. date_modified copies date_created.
        // WooCommerce reports the coupon's stored settings and its real modification time.
        JsonObject o = J.obj("id", J.i(c, "id"), "code", J.s(c, "code"), "amount", J.s(c, "amount"), "date_created", J.s(c, "date_created"),
            "date_modified", J.s(c, "date_created"), "date_expires", c.get("date_expires"), "discount_type", J.s(c, "discount_type"),
            "description", J.s(c, "description"), "usage_count", J.s(c, "usage_count"), "individual_use", false,
            "product_ids", J.list(c, "product_ids"), "excluded_product_ids", new JsonArray(), "usage_limit", count(c, "usage_limit"),
            "usage_limit_per_user", count(c, "usage_limit_per_user"), "limit_usage_to_x_items", count(c, "limit_usage_to_x_items"),
            "free_shipping", J.b(c, "free_shipping"), "product_categories", J.list(c, "product_categories"),
            "excluded_product_categories", new JsonArray(), "exclude_sale_items", false, "minimum_amount", J.s(c, "minimum_amount"),
            "maximum_amount", J.s(c, "maximum_amount"), "email_restrictions", J.list(c, "email_restrictions"),
            "used_by", J.list(c, "used_by"), "meta_data", new JsonArray());
        return o;
    }

    private static String count(JsonObject c, String k) { return J.s(c, k).isEmpty() ? null : String.valueOf(J.i(c, k)); }

    /** Why a coupon cannot be used now (expired, used up), or null. */
    private static String couponProblem(JsonObject c) {
        String exp = J.s(c, "date_expires");
        if (!exp.isEmpty() && exp.compareTo(Store.now()) < 0) return "This coupon has expired.";
        if (J.i(c, "usage_limit") > 0 && J.i(c, "usage_count") >= J.i(c, "usage_limit")) return "Coupon usage limit has been reached.";
        return null;
    }

    JsonElement coupon(Req r, String code) {
        if (code.trim().isEmpty()) return J.obj("code", "woocommerce_rest_coupon_empty", "message", "Please enter a coupon code.");
        JsonObject c = st.coupons.get(code.trim().toLowerCase(Locale.ROOT));
        if (c == null) return J.obj("code", "woocommerce_rest_coupon_invalid", "message", "Coupon \"" + code.trim() + "\" does not exist!");
        String problem = couponProblem(c);
        if (problem != null) return J.obj("code", "woocommerce_rest_coupon_not_valid", "message", problem);
        JsonArray out = new JsonArray();
        out.add(couponJson(c));
        return out;
    }

    // ---- cart check ----

    JsonObject verifyCart(Req r) {
        JsonArray out = new JsonArray();
        boolean allValid = true;
        double subtotal = 0;
        int count = 0;
        for (JsonElement e : J.list(r.body, "line_items")) {
            JsonObject li = e.getAsJsonObject();
            int pid = (int) J.d(J.s(li, "product_id")), vid = (int) J.d(J.s(li, "variation_id")), qty = Math.max(1, (int) J.d(J.s(li, "quantity")));
            if (vid == pid) vid = 0;
            JsonObject p = st.products.get(pid);
            if (p == null && st.variations.containsKey(pid)) { vid = pid; pid = J.i(st.variations.get(vid), "parent"); p = st.products.get(pid); }
            String message = "";
            JsonObject row = J.obj("product_id", pid, "variation_id", vid, "quantity", qty);
            if (p == null || (vid != 0 && !st.variations.containsKey(vid))) message = "This product no longer exists.";
            else if ("external".equals(J.s(p, "type"))) message = J.s(p, "name") + " can only be bought on " + J.s(p, "external_url") + ".";
            else if ("variable".equals(J.s(p, "type")) && vid == 0) message = "Please choose product options for " + J.s(p, "name") + ".";
            if (p != null) {
                int sid = vid != 0 ? vid : pid;
                JsonObject info = vid != 0 ? st.variation(st.variations.get(vid)) : st.product(p);
                for (String k : new String[]{"name", "price", "regular_price", "sale_price", "on_sale", "stock_status", "stock_quantity", "manage_stock", "purchasable"})
                    row.add(k, info.get(k));
                if (message.isEmpty() && st.stockStatus(sid).equals("outofstock")) message = J.s(info, "name") + " is out of stock.";
                else if (message.isEmpty() && st.managed(sid) && st.stock.get(sid) < qty)
                    message = "Only " + st.stock.get(sid) + " of " + J.s(info, "name") + " left in stock.";
                else if (message.isEmpty() && J.b(p, "sold_individually") && qty > 1) message = "You can only buy one " + J.s(p, "name") + " per order.";
                row.addProperty("max_quantity", J.b(p, "sold_individually") ? 1 : st.managed(sid) ? st.stock.get(sid) : 9999);
                row.addProperty("line_subtotal", J.money(st.price(sid) * qty));
                if (message.isEmpty()) { subtotal += st.price(sid) * qty; count += qty; }
            }
            row.addProperty("valid", message.isEmpty());
            row.addProperty("message", message);
            allValid &= message.isEmpty();
            out.add(row);
        }
        return J.obj("valid", allValid, "line_items", out, "items_count", count, "subtotal", J.money(subtotal));
    }

    // ---- shipping and payment ----

    private JsonObject zoneFor(String country, String postcode) {
        String pc = postcode.replace(" ", "").toUpperCase(Locale.ROOT);
        for (JsonElement e : J.list(st.data, "shipping_zones")) {
            JsonObject z = e.getAsJsonObject();
            if (!J.list(z, "countries").contains(J.el(country.toUpperCase(Locale.ROOT)))) continue;
            JsonArray pcs = J.list(z, "postcodes");
            if (pcs.size() == 0) return z;
            for (JsonElement p : pcs) {
                String pat = p.getAsString().toUpperCase(Locale.ROOT);
                if (pat.endsWith("*") ? pc.startsWith(pat.substring(0, pat.length() - 1)) : pc.equals(pat)) return z;
            }
        }
        return null;
    }

    /** Sum and item count of line items [{product_id, variation_id?, quantity}] at current prices. */
    private double[] cartTotals(JsonArray lines) {
        double sum = 0, qty = 0;
        for (JsonElement e : lines) {
            JsonObject li = e.getAsJsonObject();
            int pid = (int) J.d(J.s(li, "product_id")), vid = (int) J.d(J.s(li, "variation_id"));
            int id = vid != 0 && st.variations.containsKey(vid) ? vid : pid;
            if (!st.products.containsKey(id) && !st.variations.containsKey(id)) continue;
            int q = Math.max(1, (int) J.d(J.s(li, "quantity")));
            sum += st.price(id) * q;
            JsonObject p = st.products.get(st.variations.containsKey(id) ? J.i(st.variations.get(id), "parent") : id);
            if (!J.b(p, "virtual")) qty += q;
        }
        return new double[]{sum, qty};
    }

    private static boolean couponGivesFreeShipping(Store st, JsonArray coupons) {
        for (JsonElement e : coupons) {
            String code = e.isJsonObject() ? J.s(e.getAsJsonObject(), "code") : e.getAsString();
            JsonObject c = st.coupons.get(code.toLowerCase(Locale.ROOT));
            if (c != null && J.b(c, "free_shipping") && couponProblem(c) == null) return true;
        }
        return false;
    }

    private static boolean methodAvailable(JsonObject m, double subtotal, boolean freeByCoupon) {
        if (!J.s(m, "method_id").equals("free_shipping")) return true;
        boolean minOk = subtotal >= J.d(J.s(m, "min_amount"));
        switch (J.s(m, "requires")) {
            case "coupon": return freeByCoupon;
            case "min_amount": return minOk;
            case "either": return minOk || freeByCoupon;
            default: return true;
        }
    }

    private static double methodCost(JsonObject m, double items) {
        return J.s(m, "method_id").equals("free_shipping") ? 0 : J.d(J.s(m, "cost")) + J.d(J.s(m, "per_item")) * items;
    }

    JsonArray shippingMethods(Req r) {
        JsonObject ship = J.o(r.body, "shipping");
        JsonArray coupons = r.body.has("coupon_lines") ? J.list(r.body, "coupon_lines") : J.list(r.body, "couponLineArray");
        double[] cart = cartTotals(J.list(r.body, "line_items"));
        boolean freeByCoupon = J.b(r.body, "free_shipping") || couponGivesFreeShipping(st, coupons);
        JsonObject zone = zoneFor(J.s(ship, "country"), J.s(ship, "postcode"));
        JsonArray out = new JsonArray();
        if (zone != null)
            for (JsonElement e : J.list(zone, "methods")) {
                JsonObject m = e.getAsJsonObject();
                if (!methodAvailable(m, cart[0], freeByCoupon)) continue;
                out.add(J.obj("id", String.valueOf(J.i(m, "instance_id")), "instance_id", J.i(m, "instance_id"), "title", J.s(m, "title"),
                    "method_id", J.s(m, "method_id"), "method_title", J.s(m, "title"), "cost", J.money(methodCost(m, cart[1])),
                    "zone_id", J.i(zone, "id"), "zone_name", J.s(zone, "name")));
            }
        if (out.size() == 0)
            out.add(J.obj("id", "0", "instance_id", 0, "title", "zone_zero_with_no_shipping_methods", "method_id", "", "method_title", "",
                "cost", "0.00", "zone_id", 0, "zone_name", "Locations not covered by your other zones"));
        return out;
    }

    private static boolean gatewayEnabled(JsonObject g, String shippingMethodId) {
        if (!J.b(g, "enabled")) return false;
        JsonArray only = J.list(g, "enable_for_methods");
        return only.size() == 0 || shippingMethodId.isEmpty() || shippingMethodId.equals("null") || only.contains(J.el(shippingMethodId));
    }

    JsonArray paymentGateways(Req r) {
        String method = r.param("shipping_method").split(":")[0];
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonElement e : J.list(st.data, "payment_gateways")) {
            JsonObject g = e.getAsJsonObject();
            out.add(J.obj("id", J.s(g, "id"), "title", J.s(g, "title"), "description", J.s(g, "description"), "order", n++,
                "enabled", gatewayEnabled(g, method), "method_title", J.s(g, "title"), "method_description", J.s(g, "description")));
        }
        return out;
    }

    private JsonObject gateway(String id) {
        for (JsonElement e : J.list(st.data, "payment_gateways")) if (J.s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    // ---- reward points ----

    private static double capFrom(String setting, double subtotal) {
        if (setting.isEmpty()) return Double.MAX_VALUE;
        return setting.endsWith("%") ? subtotal * J.d(setting.substring(0, setting.length() - 1)) / 100 : J.d(setting);
    }

    private StoreServer.Fail pointsFail(int status, String message) {
        return new StoreServer.Fail(status, J.obj("effective_discount_value", 0, "message", message, "errors", J.el(List.of(message))));
    }

    JsonArray effectiveDiscount(Req r) {
        JsonObject u = st.user(r);
        if (u == null) u = st.users.get((int) J.d(r.bodyStr("customer_id")));
        if (u == null) throw pointsFail(401, "Please log in to redeem your points.");
        double points = J.d(r.bodyStr("wc_points_rewards_discount_amount"));
        if (points <= 0) throw pointsFail(400, "Please enter the number of points to redeem.");
        if (points > J.i(u, "points")) throw pointsFail(400, "You only have " + J.i(u, "points") + " points.");
        double subtotal = cartTotals(J.list(r.body, "line_items"))[0];
        JsonObject rw = J.o(st.data, "rewards");
        double discount = Math.min(points * st.redeemValue(), Math.min(subtotal, capFrom(J.s(rw, "wc_points_rewards_cart_max_discount"), subtotal)));
        double min = J.d(J.s(rw, "wc_points_rewards_cart_min_discount"));
        if (discount <= 0 || discount < min) throw pointsFail(400, "The minimum points discount is " + J.money(min) + ".");
        JsonArray out = new JsonArray();
        out.add(J.obj("effective_discount_value", Math.round(discount * 100) / 100.0, "points", (int) points,
            "points_balance", J.i(u, "points"), "message", "You will save " + J.money(discount) + " with " + (int) points + " points.", "errors", new JsonArray()));
        return out;
    }

    // ---- orders ----

    JsonElement orders(Req r, String action) {
        switch (action) {
            case "create": return create(r, st.requireUser(r));
            case "create-guest": return create(r, null);
            case "details": return details(r);
            case "": return myOrders(r);
            default: throw J.fail(404, "rest_no_route", "No route was found matching the URL and request method.");
        }
    }

    private JsonObject create(Req r, JsonObject user) {
        JsonObject billing = J.o(r.body, "billing"), shipping = J.o(r.body, "shipping");
        if (J.s(billing, "first_name").isEmpty() || !J.s(billing, "email").contains("@"))
            throw bad("woocommerce_rest_invalid_billing", "Billing first name and a valid e-mail address are required.");
        String pm = J.s(r.body, "payment_method");
        JsonObject g = gateway(pm);
        JsonArray shipLines = J.list(r.body, "shipping_lines");
        JsonObject shipLine = shipLines.size() > 0 && shipLines.get(0).isJsonObject() ? shipLines.get(0).getAsJsonObject() : new JsonObject();
        double points = 0;
        for (JsonElement m : J.list(r.body, "meta_data"))
            if (m.isJsonObject() && J.s(m.getAsJsonObject(), "key").equals("_ams_wc_points_redeemed")) points = J.d(J.s(m.getAsJsonObject(), "value"));
        JsonArray codes = new JsonArray();
        for (JsonElement c : J.list(r.body, "coupon_lines")) if (c.isJsonObject() && !J.s(c.getAsJsonObject(), "code").isEmpty()) codes.add(J.s(c.getAsJsonObject(), "code"));
        if (g == null) throw bad("woocommerce_rest_invalid_payment_method", "Unknown payment method \"" + pm + "\".");
        JsonObject order = build(st, st.nextOrderId, user == null ? 0 : J.i(user, "id"), J.s(g, "status"), Store.now(), billing, shipping, pm,
            J.list(r.body, "line_items"), shipLine, codes, points, J.s(r.body, "customer_note"), true);
        st.nextOrderId++;
        st.orders.add(order);
        if (J.s(order, "status").equals("processing")) earnPoints(order);
        r.status = 201;
        JsonObject reply = order.deepCopy(); // the app reads this id as Any and calls toString(): a number would give "2001.0"
        reply.addProperty("id", String.valueOf(J.i(order, "id")));
        return reply;
    }

    /**
     * Builds an order in WooCommerce's shape from line items [{product_id, variation_id?, quantity}], a shipping line,
     * coupon codes and redeemed points. A live order is checked (stock, coupons, points, method) and changes state.
     */
    static JsonObject build(Store st, int id, int customerId, String status, String date, JsonObject billing, JsonObject shipping,
                            String pm, JsonArray items, JsonObject shipLine, JsonArray codes, double points, String note, boolean live) {
        if (items.size() == 0) throw bad("woocommerce_rest_empty_cart", "The order has no items.");
        List<JsonObject> lines = new ArrayList<>();
        List<int[]> stockUse = new ArrayList<>();
        double subtotal = 0, shippable = 0;
        for (JsonElement e : items) {
            JsonObject li = e.getAsJsonObject();
            int pid = (int) J.d(J.s(li, "product_id")), vid = (int) J.d(J.s(li, "variation_id")), qty = (int) J.d(J.s(li, "quantity"));
            if (vid == pid) vid = 0;
            if (!st.products.containsKey(pid) && st.variations.containsKey(pid)) { vid = pid; pid = J.i(st.variations.get(vid), "parent"); }
            JsonObject p = st.products.get(pid);
            if (p == null || (vid != 0 && !st.variations.containsKey(vid))) throw bad("woocommerce_rest_invalid_product_id", "Product " + pid + " does not exist.");
            if (qty < 1) throw bad("woocommerce_rest_invalid_quantity", "Quantity must be at least 1.");
            int sid = vid != 0 ? vid : pid;
            JsonObject info = vid != 0 ? st.variation(st.variations.get(vid)) : st.product(p);
            if (live) {
                if ("external".equals(J.s(p, "type"))) throw bad("woocommerce_rest_not_purchasable", J.s(p, "name") + " cannot be purchased here.");
                if ("variable".equals(J.s(p, "type")) && vid == 0) throw bad("woocommerce_rest_missing_variation", "Please choose options for " + J.s(p, "name") + ".");
                if (J.b(p, "sold_individually") && qty > 1) throw bad("woocommerce_rest_sold_individually", "Only one " + J.s(p, "name") + " can be bought per order.");
                if (st.stockStatus(sid).equals("outofstock") || (st.managed(sid) && st.stock.get(sid) < qty))
                    throw bad("woocommerce_rest_insufficient_stock", "Not enough stock for " + J.s(info, "name") + " (" + (st.managed(sid) ? st.stock.get(sid) : 0) + " left).");
                stockUse.add(new int[]{sid, qty, pid});
            }
            double price = st.price(sid);
            subtotal += price * qty;
            if (!J.b(p, "virtual")) shippable += qty;
            JsonArray meta = new JsonArray();
            if (vid != 0)
                for (JsonElement a : J.list(info, "attributes")) {
                    JsonObject ao = a.getAsJsonObject();
                    meta.add(J.obj("id", st.nextLineId++, "key", "pa_" + J.s(ao, "name").toLowerCase(Locale.ROOT), "value", J.s(ao, "option"),
                        "display_key", J.s(ao, "name"), "display_value", J.s(ao, "option")));
                }
            JsonObject image = J.o(info, "image");
            // Every line reports zero tax and USD. WooCommerce works out line taxes from the
            // store's tax settings and uses the store's configured currency.
            lines.add(J.obj("id", st.nextLineId++, "name", J.s(info, "name"), "product_id", pid, "variation_id", vid, "quantity", qty,
                "tax_class", "", "subtotal", J.money(price * qty), "subtotal_tax", "0.00", "total", J.money(price * qty), "total_tax", "0.00",
                "taxes", new JsonArray(), "sku", J.s(info, "sku"), "price", price, "meta_data", meta, "ams_order_thumbnail", J.s(image, "src"),
                "currency", "USD", "currency_symbol", "$"));
        }
        String email = J.s(billing, "email");
        double discount = 0;
        JsonArray couponLines = new JsonArray();
        for (JsonElement ce : codes) {
            JsonObject c = st.coupons.get(ce.getAsString().toLowerCase(Locale.ROOT));
            if (c == null) { if (live) throw bad("woocommerce_rest_invalid_coupon", "Coupon \"" + ce.getAsString() + "\" does not exist!"); continue; }
            if (live) {
                String problem = couponProblem(c);
                if (problem != null) throw bad("woocommerce_rest_invalid_coupon", problem);
                double min = J.d(J.s(c, "minimum_amount")), max = J.d(J.s(c, "maximum_amount"));
                if ((min > 0 && subtotal < min) || (max > 0 && subtotal > max))
                    throw bad("woocommerce_rest_invalid_coupon", "The order total does not meet the requirements of coupon " + J.s(c, "code") + ".");
                JsonArray emails = J.list(c, "email_restrictions");
                if (emails.size() > 0 && !emails.contains(J.el(email))) throw bad("woocommerce_rest_invalid_coupon", "Coupon " + J.s(c, "code") + " is not valid for " + email + ".");
            }
            double eligible = 0, eligibleQty = 0;
            for (JsonObject l : lines) if (couponApplies(st, c, J.i(l, "product_id"))) { eligible += J.d(J.s(l, "subtotal")); eligibleQty += J.i(l, "quantity"); }
            double amount = J.d(J.s(c, "amount")), d;
            switch (J.s(c, "discount_type")) {
                case "percent": d = eligible * amount / 100; break;
                case "fixed_product": d = Math.min(eligible, amount * eligibleQty); break;
                default: d = eligible > 0 ? Math.min(amount, eligible) : 0;
            }
            d = Math.min(d, subtotal - discount);
            discount += d;
            couponLines.add(J.obj("id", st.nextLineId++, "code", J.s(c, "code"), "discount", J.money(d), "discount_tax", "0.00"));
        }
        JsonArray orderMeta = new JsonArray();
        JsonObject customer = st.users.get(customerId);
        if (points > 0) {
            if (live && (customer == null || J.i(customer, "points") < points))
                throw bad("woocommerce_rest_invalid_points", "Not enough reward points to redeem " + (int) points + ".");
            JsonObject rw = J.o(st.data, "rewards");
            double pd = Math.min(points * st.redeemValue(), Math.min(subtotal - discount, capFrom(J.s(rw, "wc_points_rewards_cart_max_discount"), subtotal)));
            discount += pd;
            couponLines.add(J.obj("id", st.nextLineId++, "code", "wc_points_redemption", "discount", J.money(pd), "discount_tax", "0.00"));
            orderMeta.add(J.obj("id", st.nextLineId++, "key", "_ams_wc_points_redeemed", "value", String.valueOf((int) points)));
        }
        // Each line total is its subtotal scaled by the order-wide discount ratio. For example, a
        // subtotal of 100 with discount 20 leaves every line at 80% of its subtotal, even lines a
        // product-restricted coupon did not cover. WooCommerce puts such a coupon's discount only
        // on the eligible lines.
        if (subtotal > 0) for (JsonObject l : lines) l.addProperty("total", J.money(J.d(J.s(l, "subtotal")) * (1 - discount / subtotal)));
        JsonArray shippingLines = new JsonArray();
        double shippingTotal = 0;
        if (shipLine.size() > 0 && shippable > 0) {
            JsonObject ship = shipping.size() > 0 && !J.s(shipping, "country").isEmpty() ? shipping : billing;
            JsonObject m = findMethod(st, shipLine, J.s(ship, "country"), J.s(ship, "postcode"));
            if (m != null) {
                if (live && !methodAvailable(m, subtotal, couponGivesFreeShipping(st, codes)))
                    throw bad("woocommerce_rest_invalid_shipping", J.s(m, "title") + " is not available for this order.");
                shippingTotal = methodCost(m, shippable);
                shippingLines.add(J.obj("id", st.nextLineId++, "method_title", J.s(m, "title"), "method_id", J.s(m, "method_id"),
                    "instance_id", String.valueOf(J.i(m, "instance_id")), "total", J.money(shippingTotal), "total_tax", "0.00"));
            } else if (!List.of("", "0").contains(J.s(shipLine, "method_id"))) {
                // the zone-zero placeholder ("0") sent back is no shipping method, as when the gateways are listed
                shippingTotal = J.d(J.s(shipLine, "total"));
                shippingLines.add(J.obj("id", st.nextLineId++, "method_title", J.s(shipLine, "method_title"), "method_id", J.s(shipLine, "method_id"),
                    "instance_id", J.s(shipLine, "instance_id"), "total", J.money(shippingTotal), "total_tax", "0.00"));
            }
        }
        if (live) {
            JsonObject g = null;
            for (JsonElement e : J.list(st.data, "payment_gateways")) if (J.s(e.getAsJsonObject(), "id").equals(pm)) g = e.getAsJsonObject();
            String methodId = shippingLines.size() > 0 ? J.s(shippingLines.get(0).getAsJsonObject(), "method_id") : "";
            if (g == null || !gatewayEnabled(g, methodId)) throw bad("woocommerce_rest_invalid_payment_method", "The payment method " + pm + " is not available.");
        }
        double total = Math.max(0, subtotal - discount) + shippingTotal;
        if (live && total == 0) status = "processing";
        String key = live ? "wc_order_" + st.newToken("").substring(0, 13) : "wc_order_demo" + id;
        boolean paid = List.of("processing", "completed", "refunded").contains(status);
        JsonObject gw = null;
        for (JsonElement e : J.list(st.data, "payment_gateways")) if (J.s(e.getAsJsonObject(), "id").equals(pm)) gw = e.getAsJsonObject();
        // The order-level tax fields are fixed at "0.00", the currency is always USD and
        // transaction_id starts empty. In WooCommerce these come from the tax settings, the store
        // currency and the gateway.
        JsonObject o = J.obj("id", id, "parent_id", 0, "number", String.valueOf(id), "order_key", key, "created_via", "rest-api", "version", "8.5.2",
            "status", status, "currency", "USD", "currency_symbol", "$", "date_created", date, "date_created_gmt", date, "date_modified", date,
            "date_modified_gmt", date, "discount_total", J.money(discount), "discount_tax", "0.00", "shipping_total", J.money(shippingTotal),
            "shipping_tax", "0.00", "cart_tax", "0.00", "total", J.money(total), "total_tax", "0.00", "prices_include_tax", false,
            "customer_id", customerId, "customer_note", note, "billing", billing, "shipping", shipping, "payment_method", pm,
            "payment_method_title", J.s(gw, "title"), "transaction_id", "", "date_paid", paid ? date : null,
            "date_completed", status.equals("completed") ? date : null, "line_items", J.arr(lines), "shipping_lines", shippingLines,
            "coupon_lines", couponLines, "fee_lines", new JsonArray(), "meta_data", orderMeta);
        o.addProperty("order_checkout_payment_url", needsPayment(o) ? Store.SITE + "/checkout/order-pay/" + id + "/?pay_for_order=true&key=" + key : "");
        if (live) {
            // Stock is reduced and sales are counted as soon as a live order is built, whatever
            // its status, including pending. WooCommerce does both only when an order reaches
            // processing, completed or on-hold, or when payment completes.
            for (int[] s : stockUse) {
                if (st.managed(s[0])) st.stock.put(s[0], st.stock.get(s[0]) - s[1]);
                st.sales.merge(s[2], s[1], Integer::sum);
            }
            for (JsonElement ce : codes) st.useCoupon(ce.getAsString(), email);
            if (points > 0) customer.addProperty("points", J.i(customer, "points") - (int) points);
        }
        return o;
    }

    private static boolean needsPayment(JsonObject o) {
        return List.of("pending", "failed").contains(J.s(o, "status"));
    }

    private static boolean couponApplies(Store st, JsonObject c, int productId) {
        JsonArray ids = J.list(c, "product_ids"), cats = J.list(c, "product_categories");
        if (ids.size() > 0 && ids.contains(J.el(productId))) return true;
        if (cats.size() > 0) {
            for (JsonElement cat : cats)
                for (int d : st.categoryAndDescendants(cat.getAsInt())) if (st.productCategories(st.products.get(productId)).contains(d)) return true;
            return false;
        }
        return ids.size() == 0;
    }

    /** The zone method a shipping line names: by instance id ("3", "flat_rate:3") or by method id in the address's zone. */
    private static JsonObject findMethod(Store st, JsonObject line, String country, String postcode) {
        List<String> keys = new ArrayList<>();
        for (String k : new String[]{"instance_id", "method_id"}) {
            String v = J.s(line, k);
            if (!v.isEmpty()) keys.add(v.contains(":") ? v.substring(v.indexOf(':') + 1) : v);
            if (v.contains(":")) keys.add(v.substring(0, v.indexOf(':')));
        }
        for (String k : keys)
            for (JsonElement z : J.list(st.data, "shipping_zones"))
                for (JsonElement m : J.list(z.getAsJsonObject(), "methods"))
                    if (String.valueOf(J.i(m.getAsJsonObject(), "instance_id")).equals(k)) return m.getAsJsonObject();
        JsonObject zone = new Orders(st).zoneFor(country, postcode);
        for (String k : keys)
            for (JsonElement m : J.list(zone, "methods")) if (J.s(m.getAsJsonObject(), "method_id").equals(k)) return m.getAsJsonObject();
        return null;
    }

    private JsonObject details(Req r) {
        int id = (int) J.d(r.bodyStr("order_id", "id"));
        if (id == 0) id = r.intParam("order_id", 0);
        JsonObject o = find(id);
        if (o == null) throw J.fail(404, "woocommerce_rest_shop_order_invalid_id", "Invalid ID.");
        int owner = J.i(o, "customer_id");
        JsonObject u = st.user(r);
        if (owner != 0 && (u == null || J.i(u, "id") != owner))
            throw J.fail(u == null ? 401 : 403, "woocommerce_rest_cannot_view", "Sorry, you cannot view this order.");
        return o;
    }

    JsonObject find(int id) {
        for (JsonObject o : st.orders) if (J.i(o, "id") == id) return o;
        return null;
    }

    private JsonArray myOrders(Req r) {
        int uid = J.i(st.requireUser(r), "id");
        String status = r.param("status");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : st.orders)
            if (J.i(o, "customer_id") == uid && (status.isEmpty() || status.equals("any") || J.s(o, "status").equals(status))) mine.add(o);
        mine.sort(Comparator.comparing((JsonObject o) -> J.s(o, "date_created")).thenComparingInt(o -> J.i(o, "id")).reversed());
        return J.arr(J.page(mine, r, 10));
    }

    private void earnPoints(JsonObject order) {
        JsonObject u = st.users.get(J.i(order, "customer_id"));
        if (u == null) return;
        int earned = (int) Math.round(J.d(J.s(order, "total")) * st.earnRatio());
        u.addProperty("points", J.i(u, "points") + earned);
        order.getAsJsonArray("meta_data").add(J.obj("id", st.nextLineId++, "key", "_wc_points_earned", "value", String.valueOf(earned)));
    }

    /** The pay page: pays (or, with fail=true, fails) an order awaiting payment. Returns the order, or null for a wrong id/key. */
    JsonObject pay(int id, String key, boolean fail) {
        JsonObject o = find(id);
        if (o == null || !J.s(o, "order_key").equals(key)) return null;
        if (!needsPayment(o)) return o;
        String now = Store.now();
        o.addProperty("status", fail ? "failed" : "processing");
        o.addProperty("date_modified", now);
        if (!fail) {
            o.addProperty("date_paid", now);
            o.addProperty("transaction_id", "txn_" + st.newToken("").substring(0, 12));
            o.addProperty("order_checkout_payment_url", "");
            earnPoints(o);
        }
        return o;
    }
}
