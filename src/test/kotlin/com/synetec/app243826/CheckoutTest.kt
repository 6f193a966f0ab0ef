/*
 * Runs the cart, coupon, reward-point and checkout flows under Robolectric against the store at
 * store.baseUrl(), with background work on real IO threads. Each test starts the app with start,
 * seeds the Room cart through DBUtility the way the product screen writes it, and opens the Cart
 * tab; the coupon, reward and address helpers then drive the screens, and next follows each
 * activity the current one started, in order. Totals are read from the cart fragment's price text
 * and compared as formatted strings. Some results are checked by calling the store's API directly
 * with the client id and bearer token the app saved in preferences.
 */
package com.synetec.app243826

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
import com.synetec.app243826.Mvvm.views.activity.Checkout.CustomerAdditionalFieldsActivity
import com.synetec.app243826.Mvvm.views.activity.Checkout.CustomerCustomCheckout
import com.synetec.app243826.Mvvm.views.activity.Checkout.CustomerNormalCheckout
import com.synetec.app243826.Mvvm.views.activity.Checkout.CustomerNormalCheckoutMYAddress
import com.synetec.app243826.Mvvm.views.activity.CouponAndReward.CustomerCouponActivity
import com.synetec.app243826.Mvvm.views.activity.CouponAndReward.CustomerRewardActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewStoreUrlActivity
import com.synetec.app243826.Mvvm.views.activity.MyOrders.CustomerMyOrdersActivity
import com.synetec.app243826.Mvvm.views.activity.PaymentMethods.CustomerPaymentMethodsActivity
import com.synetec.app243826.Mvvm.views.activity.PaymentWebview.CustomerOrderFailureActivity
import com.synetec.app243826.Mvvm.views.activity.PaymentWebview.CustomerOrderSuccessActivity
import com.synetec.app243826.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import com.synetec.app243826.Mvvm.views.activity.ShippingMethods.CustomerShippingMethods
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.RoomDatabase.DBUtility
import com.synetec.app243826.Utils.Const
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Cart, coupons, reward points and checkout (issues 7 and 8), from the start against the store stand-in. */
class CheckoutTest : AppTest() {

    private fun start(): NewMainActivity {
        // Called before the launcher is built, so the app's first calls already run on real IO
        // threads.
        realIoThreads()
        val launcher = launch(NewStoreUrlActivity::class.java)
        // Waits for the launcher to ask for its next screen before follow opens it.
        idle { shadowOf(launcher).peekNextStartedActivity() != null }
        val main = follow(launcher) as NewMainActivity
        idle()
        return main
    }


    /** A simple product put in the cart as the product screen writes it (prices from the stand-in's catalogue). */
    private fun addToCart(a: Activity, id: String, name: String, regular: String, price: String, qty: String = "1", virtual: Boolean = false) {
        // The row count is read first, so the wait below ends only once the new row is in.
        val n = cartRows().size
        // productSaleprice is "0" and productOnsale false when price equals regular; for example
        // regular 34.00 and price 27.00 give sale price 27.00 and on sale.
        DBUtility.addUpdateCartTable(CartTableEntity(
            id = 0, productID = id, productVariation = "", productNanme = name, productImage = "", productPrice = price,
            productSaleprice = if (price == regular) "0" else price, stockQuantity = "25", productManageStock = "true",
            productSoldIndividually = "false", productStatus = "instock", productOnsale = price != regular, productQuantity = qty,
            productCategory = "12", productParent_id = "0", productRewards = "0", amsPriceToDisplay = price, variationId = "",
            productStatus2 = "instock", virtual = virtual, _productType = "simple", _amsDiscountPercentage = "0",
            regular_price = regular, _productRating = "0,0", _productDefault = ""), a)
        idle { cartRows().size > n }
    }

    private fun openCart(main: NewMainActivity): Fragment {
        // the store's bottom menu puts its "Cart" item in whichever slot its item_position names
        val nav = main.getNavigationView()
        // Only visible items count; without a visible Cart item first throws.
        nav.selectedItemId = (0 until nav.menu.size()).map { nav.menu.getItem(it) }.first { it.isVisible && it.title == "Cart" }.itemId
        // Waits until the fragment tagged cart exists and has its view.
        idle { main.supportFragmentManager.findFragmentByTag("cart")?.view != null }
        return main.supportFragmentManager.findFragmentByTag("cart")!!
    }

    private fun total(cart: Fragment) = cart.requireView().findViewById<TextView>(R.id._textPrice)!!.text.toString()

    private fun rows(rv: RecyclerView): List<View> {
        // Measured 1080 wide and up to 4000 tall, then laid out, so the list binds its holders
        // without a real screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, 4000)
        // Positions still unbound after layout are dropped, so the result can be shorter than
        // itemCount.
        return (0 until (rv.adapter?.itemCount ?: 0)).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }
    }

    /** The screen below comes back to the front when the one on top finishes. */
    private fun backTo(a: Activity) {
        // Reads the base's private controllers field by reflection to find the controller of a.
        val f = AppTest::class.java.getDeclaredField("controllers").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (f.get(this) as List<ActivityController<*>>).first { it.get() === a }.pause().resume()
        idle()
    }

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id)!!.setText(text)

    /**
     * Depth-first; returns the first view of class cls, or null.
     */
    private fun <T : View> find(v: View, cls: Class<T>): T? =
        if (cls.isInstance(v)) cls.cast(v) else if (v is android.view.ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), cls) } else null

    /** Taps [field] and then [title] in the pop-up menu it opens. */
    private fun pick(field: View, title: String) {
        field.performClick()
        idle()
        // The field's menu appears as the application's latest popup window; its ListView is found
        // inside that popup's content view.
        val list = find(shadowOf(app).latestPopupWindow.contentView, android.widget.ListView::class.java)!!
        // Rows are matched on their item's toString, and first throws when no item has the title.
        val i = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }
        // performItemClick with a null view still calls the list's item click listener for
        // position i.
        list.performItemClick(null, i, list.adapter.getItemId(i))
        idle()
    }

    private fun next(a: Activity): Activity {
        // Waits until a's next screen is recorded, then follow opens it.
        idle { shadowOf(a).peekNextStartedActivity() != null }
        return follow(a)
    }

    /** The next screen of class [cls]; screens the app opened meanwhile from an earlier step are passed over. */
    private fun next(a: Activity, cls: Class<out Activity>): Activity {
        idle {
            // Inside the poll, intents for other classes at the head of the queue are consumed and
            // dropped, so the poll only ends once an intent for cls is at the head.
            while (shadowOf(a).peekNextStartedActivity()?.component?.className.let { it != null && it != cls.name }) shadowOf(a).nextStartedActivity
            shadowOf(a).peekNextStartedActivity() != null
        }
        return follow(a)
    }

    private fun yesOnDialog() {
        // The cast fails if the latest dialog is not an android.app.AlertDialog.
        val d = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }


    private fun cartWith(sum: String, add: (NewMainActivity) -> Unit): Pair<NewMainActivity, Fragment> {
        val main = start()
        add(main)
        val cart = openCart(main)
        // Waits until the cart's total text equals sum, as formatted on screen.
        idle { total(cart) == sum }
        return main to cart
    }

    /**
     * Two shirts at 27.00 make 54.00.
     */
    private fun cartWithShirt() = cartWith("$54.00") { addToCart(it, "102", "Linen Summer Shirt", "34.00", "27.00", "2") }

    // ---- cart ----
    @Test
    fun cartShowsItemsAndQuantityAndDeleteChangeTheTotal() {
        val main = start()
        addToCart(main, "102", "Linen Summer Shirt", "34.00", "27.00")
        addToCart(main, "106", "Canvas Tote Bag", "19.50", "19.50")
        val cart = openCart(main)
        val rv = cart.requireView().findViewById<RecyclerView>(R.id._cartItemsRecyclerView)!!
        // 27.00 + 19.50 = 46.50.
        idle { rv.adapter?.itemCount == 2 && total(cart) == "$46.50" }
        idle { texts(main).containsAll(listOf("Linen Summer Shirt", "$27.00", "Canvas Tote Bag", "$19.50")) }
        rows(rv)[0].findViewById<View>(R.id.cartPlus)!!.performClick()
        // The first row's plus makes two shirts: 2 × 27.00 + 19.50 = 73.50.
        idle { total(cart) == "$73.50" }
        rows(rv)[1].findViewById<View>(R.id.cartDelete)!!.performClick()
        // Deleting the bag leaves 2 × 27.00 = 54.00.
        idle { rv.adapter?.itemCount == 1 && total(cart) == "$54.00" }
        // The Room cart agrees: product 102 with quantity 2.
        assertEquals(listOf("102" to "2"), cartRows().map { it.productID to it.productQuantity })
    }

    // ---- coupons ----
    private fun openCoupons(main: NewMainActivity, cart: Fragment): Activity {
        cart.requireView().findViewById<View>(R.id._applyCoupon)!!.performClick()
        return next(main)
    }

    /**
     * Sends the code without waiting; callers wait for its effect.
     */
    private fun applyCoupon(c: Activity, code: String) {
        type(c, R.id._couponEditext, code)
        c.findViewById<View>(R.id._applyCouponButton)!!.performClick()
    }

    /** save10 and flat5 applied on the coupon screen; returns it and its list of applied coupons. */
    private fun twoCoupons(main: NewMainActivity, cart: Fragment): Pair<Activity, RecyclerView> {
        val c = openCoupons(main, cart)
        applyCoupon(c, "save10")
        // 10% of 54.00 is 5.40; the first coupon's discount is awaited before the second code is
        // sent.
        idle { texts(c).contains("$5.40") }
        applyCoupon(c, "flat5")
        val list = c.findViewById<RecyclerView>(R.id._multiCouponList)!!
        idle { list.adapter?.itemCount == 2 }
        return c to list
    }

    @Test
    fun severalCouponsLowerTheTotal() {
        val (main, cart) = cartWithShirt()
        val (c, list) = twoCoupons(main, cart)
        // Binds the coupon rows so their texts can be read.
        rows(list)
        idle { texts(c).containsAll(listOf("save10", "$5.40", "flat5", "$5.00")) }
        c.findViewById<View>(R.id.relateBack)!!.performClick()
        backTo(main)
        // 10% of 54.00, then 5.00 off the cart
        idle { total(cart) == "$43.60" }
        // 5.40 + 5.00 = 10.40 shown as the coupon discount.
        idle { texts(main).containsAll(listOf("Coupon discount", "-$10.40")) }
    }

    @Test
    fun expiredCouponIsRefusedWithTheStoresMessage() {
        val (main, cart) = cartWithShirt()
        val c = openCoupons(main, cart)
        applyCoupon(c, "winter2020")
        val invalid = c.findViewById<TextView>(R.id.invalid)!!
        idle { invalid.isShown && invalid.text.isNotBlank() }
        assertEquals("This coupon has expired.", invalid.text.toString())
    }

    @Test
    fun removingOneOfTwoCouponsKeepsTheOther() {
        val (main, cart) = cartWithShirt()
        val (c, list) = twoCoupons(main, cart)
        // The first row is save10; its cancel asks for confirmation.
        rows(list)[0].findViewById<View>(R.id.cancel)!!.performClick()
        yesOnDialog()
        // After the dialog, only flat5 remains in the coupon list kept in preferences.
        assertEquals(listOf("flat5"), NewSharedPreference.getInstance().multiCouponArrayList.map { it.code })
        rows(list)
        c.findViewById<View>(R.id.relateBack)!!.performClick()
        backTo(main)
        // only flat5's 5.00 stays off 54.00
        idle { total(cart) == "$49.00" }
    }

    // ---- checkout, shipping, payment and order success ----
    private val springfield = listOf("1 Main St", "Springfield", "12345", "United States (US)", "California")

    /** Cart → checkout → billing address [at] (street, city, postcode, country, state) as a guest → proceed; returns the checkout screen. */
    private fun addressStep(main: NewMainActivity, cart: Fragment, fillFirstName: Boolean = true, at: List<String> = springfield): Activity {
        cart.requireView().findViewById<View>(R.id._btnCheckOut)!!.performClick()
        val nc = next(main)
        assertTrue(nc is CustomerNormalCheckout)
        idle()
        // With fillFirstName false the first name stays empty, for the validation test.
        if (fillFirstName) type(nc, R.id.billingFirstName, "Ann")
        type(nc, R.id.billingLastName, "Lee")
        type(nc, R.id.userProfileEmail, "ann@example.com")
        type(nc, R.id.userProfilePhone, "5550100")
        type(nc, R.id.billingAddressLine1, at[0])
        type(nc, R.id.selectBillingCity, at[1])
        type(nc, R.id.billingZipCode, at[2])
        // Country and state are drop-downs, chosen through their pop-up menus.
        pick(nc.findViewById<View>(R.id.selectBillingCountry)!!, at[3])
        pick(nc.findViewById<View>(R.id.billingState)!!, at[4])
        nc.findViewById<View>(R.id.proceedToPaymentRelate)!!.performClick()
        idle()
        return nc
    }

    /** The address step from the cart [from] (a guest's with the shirt by default), then the steps up to the shipping methods screen (outside every zone, the payment screen). */
    private fun toShippingMethods(fillFirstName: Boolean = true, from: Pair<NewMainActivity, Fragment> = cartWithShirt(), at: List<String> = springfield): Activity {
        // The default from starts the app and fills the cart with the shirt whenever the caller
        // passes none.
        val nc = from.let { (main, cart) -> addressStep(main, cart, fillFirstName, at) }
        // Without a first name the address step stops on its own screen, which is returned so the
        // caller can read the error.
        if (!fillFirstName) return nc
        var a = next(nc)
        var steps = 0
        // Presses whichever of proceedToPaymentRelate or submit each intermediate screen has, at
        // most four times, until shipping or payment methods appear; after four steps the screen
        // reached is returned as it is.
        while (a !is CustomerShippingMethods && a !is CustomerPaymentMethodsActivity && steps++ < 4) {
            idle()
            val btn = listOf(R.id.proceedToPaymentRelate, R.id.submit).mapNotNull { a.findViewById<View>(it) }.first()
            btn.performClick()
            a = next(a)
        }
        return a
    }

    @Test
    fun guestWhoTicksCreateAccountIsRegisteredAtCheckout() {
        // an all-virtual cart needs no shipping address: the guest goes on to the address summary
        val (main, cart) = cartWith("$25.00") { addToCart(it, "111", "Gift Card", "25.00", "25.00", virtual = true) }
        // The all-virtual cart leads from the address step straight to the address summary.
        val my = next(addressStep(main, cart))
        assertTrue(my is CustomerNormalCheckoutMYAddress)
        idle()
        // the address just entered, and the store's "create an account" box for a guest
        idle { texts(my).containsAll(listOf("Ann Lee", "ann@example.com")) }
        assertTrue(my.findViewById<View>(R.id.createAccountCheck)!!.isShown)
        // Ticking createAccountCheck registers the guest when proceeding.
        my.findViewById<View>(R.id.createAccountCheck)!!.performClick()
        my.findViewById<View>(R.id.proceedToPaymentRelate)!!.performClick()
        assertTrue(next(my) is CustomerAdditionalFieldsActivity)
        // now signed in (IS_GUEST true), with the store's token for the new customer
        val prefs = NewSharedPreference.getInstance()
        assertTrue(prefs.getBoolean(com.synetec.app243826.Mvvm.utils.Constants.IS_GUEST))
        // Reads the store's profile with the token the app saved, so the account must exist under
        // the details just entered.
        val profile = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(store.baseUrl() + "api/wc/user/profile")
            .header("AmsClientID", prefs.getString(com.synetec.app243826.Mvvm.utils.Constants.AMS_CLIENT_ID))
            .header("Authorization", "Bearer " + prefs.getString(com.synetec.app243826.Utils.Const.ACCESS_TOKEN)).build()).execute()
        val user = com.google.gson.JsonParser.parseString(profile.body!!.string()).asJsonObject
        assertEquals(listOf("ann@example.com", "Ann", "Lee"), listOf("email", "first_name", "last_name").map { user[it].asString })
    }

    private fun choose(a: Activity, listId: Int, title: String, buttonId: Int, cls: Class<out Activity>? = null): Activity {
        val rv = a.findViewById<RecyclerView>(listId)!!
        idle { (rv.adapter?.itemCount ?: 0) > 0 }
        // first throws when no bound row shows the title.
        val row = rows(rv).first { texts(it).contains(title) }
        (row.findViewById<View>(R.id.methodRadio) ?: row).performClick()
        a.findViewById<View>(buttonId)!!.performClick()
        // With cls, screens of other classes started meanwhile are skipped.
        return if (cls == null) next(a) else next(a, cls)
    }

    @Test
    fun emptyRequiredFieldStopsTheAddressStep() {
        val nc = toShippingMethods(fillFirstName = false)
        // The empty first-name field's error is its label.
        assertEquals("First name", nc.findViewById<EditText>(R.id.billingFirstName)!!.error?.toString())
        // No next screen was started.
        assertNull(shadowOf(nc).peekNextStartedActivity())
    }

    @Test
    fun normalCheckoutListsShippingMethodsForTheAddress() {
        val sm = toShippingMethods()
        val rv = sm.findViewById<RecyclerView>(R.id.shippingOptionsList)!!
        // Two shirts: 5.00 + 2 × 0.50 = 6.00, and 54.00 is below the free-shipping 100.00, so only
        // the flat rate is listed.
        idle { (rv.adapter?.itemCount ?: 0) > 0 }
        // the United States zone: flat rate 5.00 + 0.50 per item (free shipping needs 100.00)
        assertEquals(listOf("Flat rate", "6.00"), rows(rv).flatMap { texts(it) })
    }

    @Test
    fun cashOnDeliveryOrderOpensSuccessAndEmptiesTheCart() {
        val sm = toShippingMethods()
        val pm = choose(sm, R.id.shippingOptionsList, "Flat rate", R.id.proceedToPayment)
        assertTrue(pm is CustomerPaymentMethodsActivity)
        // the stand-in's enabled gateways
        idle { texts(pm).containsAll(listOf("Cash on delivery", "Direct bank transfer", "Credit card (Stripe)", "PayPal")) }
        // Check payments is not among the enabled gateways.
        assertFalse(texts(pm).contains("Check payments"))
        val done = choose(pm, R.id.paymentListView, "Cash on delivery", R.id.makePaymentBtn)
        assertTrue(done is CustomerOrderSuccessActivity)
        idle { texts(done).containsAll(listOf("Thank you", "Your order has been received.")) }
        // A successful order empties the Room cart.
        idle { cartRows().isEmpty() }
        done.findViewById<View>(R.id.goToHome)!!.performClick()
        // goToHome starts the main screen again.
        assertTrue(next(done) is NewMainActivity)
    }

    @Test
    fun guestOutsideEveryZonePaysCashOnDelivery() {
        // no zone covers India: the shipping step is skipped and the store's zone-zero placeholder goes back as the shipping line
        val pm = toShippingMethods(at = listOf("12 Marine Drive", "Mumbai", "400020", "India", "Maharashtra"))
        assertTrue(pm is CustomerPaymentMethodsActivity)
        val done = choose(pm, R.id.paymentListView, "Cash on delivery", R.id.makePaymentBtn)
        assertTrue(done is CustomerOrderSuccessActivity)
        idle { texts(done).contains("Thank you") && cartRows().isEmpty() }
        // the stand-in's first order (a guest's, so anyone may read it)
        val details = okhttp3.OkHttpClient().newCall(asCustomer(NewSharedPreference.getInstance().getString(Constants.getOrderDetailsApi) + "?order_id=2001").build()).execute()
        val order = com.google.gson.JsonParser.parseString(details.body!!.string()).asJsonObject
        // Cash on delivery, processing, total equal to the cart's 54.00, and no shipping charge
        // since no zone applied.
        assertEquals(listOf("cod", "processing", "54.00", "0.00"), listOf("payment_method", "status", "total", "shipping_total").map { order[it].asString })
    }

    /** A request to the store as the app's customer (signed in, or a guest), with the headers the app sends. */
    private fun asCustomer(url: String): okhttp3.Request.Builder {
        val p = NewSharedPreference.getInstance()
        // The same client id and bearer token headers the app sends.
        return okhttp3.Request.Builder().url(url)
            .header("AmsClientID", p.getString(Constants.AMS_CLIENT_ID)).header("Authorization", "Bearer " + p.getString(Const.ACCESS_TOKEN))
    }

    /** The signed-in customer's newest order at the store. */
    private fun newestOrder(): com.google.gson.JsonObject {
        val mine = okhttp3.OkHttpClient().newCall(asCustomer(NewSharedPreference.getInstance().getString(Constants.getMyOrderApi) + "?per_page=100").build()).execute()
        // per_page=100 takes up to 100 orders in one page; the highest id is taken as newest, and
        // maxBy throws on an empty list.
        return com.google.gson.JsonParser.parseString(mine.body!!.string()).asJsonArray.maxBy { it.asJsonObject["id"].asInt }.asJsonObject
    }

    @Test
    fun signedInCustomerFindsTheNewOrderUnderViewOrders() {
        val (main, cart) = signedInCart()
        cart.requireView().findViewById<View>(R.id._btnCheckOut)!!.performClick()
        val nc = next(main)
        // the checkout opens on the addresses saved in the customer's profile
        idle { texts(nc).containsAll(listOf("Demo Shopper", "9600 Wilshire Blvd, Beverly Hills, CA, United States (US), 90212")) }
        nc.findViewById<View>(R.id.proceedToPaymentRelate)!!.performClick()
        val more = next(nc)
        more.findViewById<View>(R.id.submit)!!.performClick()
        // the Beverly Hills zone (postcodes 902*)
        val pm = choose(next(more), R.id.shippingOptionsList, "Local courier", R.id.proceedToPayment, CustomerPaymentMethodsActivity::class.java)
        val done = choose(pm, R.id.paymentListView, "Cash on delivery", R.id.makePaymentBtn, CustomerOrderSuccessActivity::class.java)
        done.findViewById<View>(R.id.viewOrdersBtn)!!.performClick()
        val orders = next(done, CustomerMyOrdersActivity::class.java)
        // the customer's highest order number at the stand-in is the order just made (the older ones are 1001-1023)
        val newest = newestOrder()["id"].asInt
        // Anything above 1023 is newer than the customer's existing orders.
        assertTrue(newest > 1023)
        val rv = orders.findViewById<RecyclerView>(R.id.myOrdersRecyclerView)!!
        idle { rows(rv).flatMap { texts(it) }.any { it.startsWith("#") } }
        // The first order number shown in the list is the new order's.
        assertEquals("#$newest", rows(rv).flatMap { texts(it) }.first { it.startsWith("#") })
    }

    private fun payOnWebPage(result: String): Activity {
        val sm = toShippingMethods()
        val pm = choose(sm, R.id.shippingOptionsList, "Flat rate", R.id.proceedToPayment)
        val web = choose(pm, R.id.paymentListView, "PayPal", R.id.makePaymentBtn)
        assertTrue(web is CustomerPaymentWebviewActivity)
        val wv = find(web.window.decorView, android.webkit.WebView::class.java)!!
        val url = shadowOf(wv).lastLoadedUrl
        // The web screen opened the store's order-pay page.
        assertTrue(url!!.contains("/checkout/order-pay/"))
        // what the gateway page does in the browser: the shopper pays (or cancels)
        okhttp3.OkHttpClient.Builder().followRedirects(false).build()
            .newCall(okhttp3.Request.Builder().url(url + result).build()).execute().close()
        // Advances the main looper clock by 11 seconds, so posts delayed up to that long run
        // before the next screen is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        return next(web)
    }

    @Test
    fun paymentPageSuccessLeadsToOrderSuccess() {
        // An empty suffix leaves the page URL as it is, which counts as paid.
        assertTrue(payOnWebPage("") is CustomerOrderSuccessActivity)
        idle { cartRows().isEmpty() }
    }

    @Test
    fun failedPaymentLeadsToOrderFailure() {
        // &result=fail makes the payment fail.
        val f = payOnWebPage("&result=fail")
        assertTrue(f is CustomerOrderFailureActivity)
        idle { texts(f).contains("Payment failed") }
    }


    // ---- reward points ----
    /** The sign-in screen the app has just opened over [main]: the demo customer signs in (e-mail first, then password). */
    private fun signIn(main: NewMainActivity): NewMainActivity {
        idle { main.supportFragmentManager.findFragmentByTag("FirstFragment")?.view != null }
        val v = main.supportFragmentManager.findFragmentByTag("FirstFragment")!!.requireView()
        v.findViewById<EditText>(R.id.inputPhoneOrEmail)!!.setText("demo@example.com")
        // The first press with only the e-mail reveals the password field.
        v.findViewById<View>(R.id.btnSigin)!!.performClick()
        idle { v.findViewById<View>(R.id.inputPassword)!!.isShown }
        v.findViewById<EditText>(R.id.inputPassword)!!.setText("secret123")
        v.findViewById<View>(R.id.btnSigin)!!.performClick()
        // IS_GUEST turning true marks the sign-in as done.
        idle { NewSharedPreference.getInstance().getBoolean(com.synetec.app243826.Mvvm.utils.Constants.IS_GUEST) }
        // from the cart the app opens the main screen again (after its profile and cookie calls); elsewhere the sign-in screen closes
        idle { shadowOf(main).peekNextStartedActivity() != null || main.supportFragmentManager.findFragmentByTag("FirstFragment")?.isAdded != true }
        // When a new main screen was started it is followed and returned; otherwise the same main
        // screen is.
        return if (shadowOf(main).peekNextStartedActivity() != null) next(main) as NewMainActivity else main
    }

    /** The demo customer, signed in from the cart's redeem row, back in the cart with the shirt. */
    private fun signedInCart(): Pair<NewMainActivity, Fragment> {
        val (main, cart) = cartWithShirt()
        // a guest is asked to sign in first
        cart.requireView().findViewById<View>(R.id._relativeRedeemReward)!!.performClick()
        val signedIn = signIn(main)
        // The cart is reopened on the main screen that came after sign-in.
        val cart2 = openCart(signedIn)
        idle { total(cart2) == "$54.00" }
        // the cart saves the customer's balance when its customer call comes back; the reward screen reads it
        idle { NewSharedPreference.getInstance().getString(com.synetec.app243826.Mvvm.utils.Constants.rewardPoints) == "500" }
        return signedIn to cart2
    }

    /** The reward screen, opened from the cart's redeem row, showing the customer's 500 points. */
    private fun rewardScreen(main: NewMainActivity, cart: Fragment): Activity {
        cart.requireView().findViewById<View>(R.id._relativeRedeemReward)!!.performClick()
        val r = next(main)
        assertTrue(r is CustomerRewardActivity)
        idle { texts(r).contains("500") }
        return r
    }

    /** Redeems 250 of the customer's 500 points (worth $2.50) on the reward screen and comes back to the cart. */
    private fun redeem250(main: NewMainActivity, cart: Fragment) {
        val r = rewardScreen(main, cart)
        // 250 of the 500-point balance.
        type(r, R.id._pointsEditext, "250")
        r.findViewById<View>(R.id._applyRedeemButton)!!.performClick()
        // the screen closes once the store's discount is saved
        idle { r.isFinishing }
        // relateBack is tapped only when the view is present.
        r.findViewById<View>(R.id.relateBack)?.performClick()
        backTo(main)
    }

    @Test
    fun redeemingPointsLowersTheTotal() {
        val (main, cart) = signedInCart()
        redeem250(main, cart)
        // 100 points are worth 1.00: the stand-in's effective discount for 250 points
        idle { total(cart) == "$51.50" }
        // 250 points at 100 per 1.00 = 2.50; 54.00 − 2.50 = 51.50.
        idle { texts(main).containsAll(listOf("Rewards", "-$2.50")) }
    }

    @Test
    fun couponAndPointsBothComeOffTheTotal() {
        val (main, cart) = signedInCart()
        redeem250(main, cart)
        idle { total(cart) == "$51.50" }
        openCoupons(main, cart).let {
            applyCoupon(it, "save10")
            // The coupon's 10% is of 54.00, the total before points: 5.40.
            idle { texts(it).contains("$5.40") }
            it.findViewById<View>(R.id.relateBack)!!.performClick()
        }
        backTo(main)
        // 54.00 - 250 points (2.50) - 10 % coupon (5.40)
        idle { total(cart) == "$46.10" }
    }

    @Test
    fun redeemingMorePointsThanTheBalanceIsRefused() {
        val (main, cart) = signedInCart()
        val r = rewardScreen(main, cart)
        // 800 is more than the 500-point balance.
        type(r, R.id._pointsEditext, "800")
        r.findViewById<View>(R.id._applyRedeemButton)!!.performClick()
        // the stand-in refuses with effective_discount_value 0 and its message
        idle { texts(r).contains("You only have 500 points.") }
        // No discount amount was stored, so the preference reads as empty.
        assertEquals("", NewSharedPreference.getInstance().getString(Constants.rewardDiscountAmount))
    }

    @Test
    fun cartTabOpensEmptyOnAFreshInstall() {
        val cart = openCart(start())
        // nothing viewed yet: the recent-products load hides its heading and sizes the empty-cart view; then a layout pass
        idle { texts(cart.requireView()).contains("Your cart is empty") && !cart.requireView().findViewById<View>(R.id._textCategoryHeading)!!.isShown }
        // One more pass so the layout settles before the button text is read.
        idle()
        assertTrue(texts(cart.requireView()).contains("Shop now"))
    }

    // ---- custom checkout and additional fields ----
    private fun clickRow(list: RecyclerView, text: String, id: Int) {
        for (p in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(p); idle()
            val row = list.findViewHolderForAdapterPosition(p)?.itemView ?: continue
            // Exact match on one of the row's texts, unlike a substring search; clicks the view
            // with id in that row.
            if (texts(row).contains(text)) { row.findViewById<View>(id)!!.performClick(); idle(); return }
        }
        throw AssertionError("no row $text")
    }

    private fun fieldByHint(a: Activity, hint: String, nth: Int = 0): EditText {
        val all = ArrayList<EditText>()
        fun walk(v: View) {
            // A TextInputLayout holds the hint for its EditText, so the layout's hint is matched
            // and its editText is taken.
            if (v is com.google.android.material.textfield.TextInputLayout && v.hint?.toString() == hint && v.editText != null) all.add(v.editText!!)
            else if (v is EditText && v.hint?.toString() == hint && all.none { it === v }) all.add(v)
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(a.window.decorView)
        // nth picks among matches in tree order; with too few matches this throws
        // IndexOutOfBoundsException.
        return all[nth]
    }

    @Test
    fun customCheckoutShowsTheStoresFieldsAndCompletesTheOrder() {
        // the second store (checkout field editor on) through Settings > site
        val main = start()
        val nav = main.getNavigationView()
        nav.selectedItemId = (0 until nav.menu.size()).map { nav.menu.getItem(it) }.first { it.isVisible && it.title == "Settings" }.itemId
        idle { main.supportFragmentManager.findFragmentByTag("settings")?.view != null }
        // Settings opens the site list, where the second store is chosen and its consent screen
        // accepted.
        main.supportFragmentManager.findFragmentByTag("settings")!!.requireView().findViewById<View>(R.id.rv_site)!!.performClick()
        val sites = next(main)
        clickRow(sites.findViewById<RecyclerView>(R.id.recycler)!!, "Demo Shop EU", R.id.siteItemLin)
        sites.findViewById<View>(R.id.conti_nue)!!.performClick()
        val consent = next(sites)
        consent.findViewById<View>(R.id._btnacceptage)!!.performClick()
        val eu = next(consent) as NewMainActivity
        // signed in from the Orders tab
        val enav = eu.getNavigationView()
        enav.selectedItemId = (0 until enav.menu.size()).map { enav.menu.getItem(it) }.first { it.isVisible && it.title == "Orders" }.itemId
        idle { texts(eu).contains("Login") }
        // The Orders tab of a signed-out customer shows a Login button that opens sign-in.
        eu.supportFragmentManager.findFragmentByTag("myorders")!!.requireView().findViewById<View>(R.id.btn_login)!!.performClick()
        val signedIn = signIn(eu)
        addToCart(signedIn, "102", "Linen Summer Shirt", "34.00", "27.00", "2")
        // this store has no cart tab: its screens open the cart activity with this intent
        val extra = android.os.Bundle().apply { putString("iv_back", "yes") }
        // Launched through the base with the iv_back extra bundle.
        val ca = launch(CustomerCartActivity::class.java, Intent(app, CustomerCartActivity::class.java).putExtra("extra", extra))
        // The cart activity hosts the same cart fragment under the tag CartFragment.
        val cart = ca.supportFragmentManager.findFragmentByTag("CartFragment")!!
        idle { total(cart) == "$54.00" }
        cart.requireView().findViewById<View>(R.id._btnCheckOut)!!.performClick()
        val cc = next(ca)
        assertTrue(cc is CustomerCustomCheckout)
        // the stand-in's billing fields, filled from the customer's profile
        idle { fieldByHint(cc, "Country / Region").text.isNotEmpty() }
        assertEquals(listOf("Demo", "United States (US)", "California", "90212", "+1 555 0101", "demo@example.com"),
            listOf("First name", "Country / Region", "State / County", "Postcode / ZIP", "Phone", "Email address").map { fieldByHint(cc, it).text.toString() })
        cc.findViewById<View>(R.id.conti_nueRelate)!!.performClick()
        val more = next(cc)
        assertTrue(more is CustomerAdditionalFieldsActivity)
        idle { texts(more).contains("Gift wrap this order") }
        more.findViewById<View>(R.id.submit)!!.performClick()
        val sm = next(more)
        // the Beverly Hills zone (postcodes 902*)
        idle { texts(sm).containsAll(listOf("Local courier", "2.50", "Local pickup", "0.00")) }
        val pm = choose(sm, R.id.shippingOptionsList, "Local courier", R.id.proceedToPayment)
        assertTrue(choose(pm, R.id.paymentListView, "Cash on delivery", R.id.makePaymentBtn) is CustomerOrderSuccessActivity)
        idle { cartRows().isEmpty() }
    }

    // ---- addresses from the profile ----
    @Test
    fun shippingCopiedFromBillingKeepsTheStateInTheOrder() {
        val (main, cart) = signedInCart()
        // the customer's billing name is blank at the store: the checkout opens as a form filled from the profile
        okhttp3.OkHttpClient().newCall(asCustomer(NewSharedPreference.getInstance().getString(Constants.getUserProfileApi))
            .post(okhttp3.RequestBody.create(null, """{"billing":{"first_name":""}}""")).build()).execute().close()
        cart.requireView().findViewById<View>(R.id._btnCheckOut)!!.performClick()
        val nc = next(main)
        idle { nc.findViewById<EditText>(R.id.billingAddressLine1)!!.text.isNotEmpty() }
        // The emptied first name has to be entered again before proceeding.
        type(nc, R.id.billingFirstName, "Demo")
        nc.findViewById<View>(R.id.proceedToPaymentRelate)!!.performClick()
        // the shipping step, once it has the profile (and so the state list of the billing country), ships to the billing address
        val sf = next(nc)
        // The shipping screen is awaited until its address fields are filled.
        idle { sf.findViewById<EditText>(R.id.billingAddressLine1)!!.text.isNotEmpty() }
        sf.findViewById<View>(R.id.proceedToPaymentRelate)!!.performClick()
        val my = next(sf)
        idle { texts(my).any { it.startsWith("9600 Wilshire Blvd") } }
        my.findViewById<View>(R.id.proceedToPaymentRelate)!!.performClick()
        val more = next(my, CustomerAdditionalFieldsActivity::class.java)
        more.findViewById<View>(R.id.submit)!!.performClick()
        // the extra-fields screen opens a second time when the address summary's profile save comes back
        val sm = next(more, CustomerShippingMethods::class.java)
        val pm = choose(sm, R.id.shippingOptionsList, "Local courier", R.id.proceedToPayment, CustomerPaymentMethodsActivity::class.java)
        choose(pm, R.id.paymentListView, "Cash on delivery", R.id.makePaymentBtn, CustomerOrderSuccessActivity::class.java)
        val order = newestOrder()
        // Both addresses of the new order carry the state code CA.
        assertEquals(listOf("CA", "CA"), listOf("billing", "shipping").map { order[it].asJsonObject["state"]?.asString })
    }
}
