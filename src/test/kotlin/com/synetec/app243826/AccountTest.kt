/*
 * Tests the app's account screens under Robolectric against the StoreServer that AppTest starts.
 * Each test launches NewStoreUrlActivity and follows it into NewMainActivity, then taps views by
 * id in fragments found by tag ("myaccount", "OpenBlog", "settings", "myorders") or as the top
 * fragment with a view. After every click, idle() runs the main looper so the store's answer and
 * any fragment swap land before the next step reads the screen. Outcomes are checked through the
 * latest toast, the access token in NewSharedPreference, the visible texts, and direct OkHttp
 * calls to the store. The helpers build on each other: enterEmail, then signIn, then signedIn, and
 * demoProfile on top of that.
 */
package com.synetec.app243826

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookSdk
import com.facebook.internal.FacebookInitProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewStoreUrlActivity
import com.synetec.app243826.Mvvm.views.activity.PaymentWebview.CustomerPaymentWebviewActivity
import com.synetec.app243826.Mvvm.views.fragment.CustomerOrderDetailsFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerSigninFragment
import com.synetec.app243826.Utils.Const
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import signin.stub.GoogleSignInService
import java.util.concurrent.Executor

/** Account and my orders, reached from the start through the Account tab. */
class AccountTest : AppTest() {

    /** The start, then the bottom tab titled "Account" (the store's profile item). */
    private fun account(): NewMainActivity {
        // NewStoreUrlActivity starts the main screen rather than showing it, so follow() launches
        // the recorded intent; the cast fails the test if another activity was started.
        val main = follow(launch(NewStoreUrlActivity::class.java)) as NewMainActivity
        val nav = main.findViewById<BottomNavigationView>(R.id.navigation)!!
        val menu = nav.menu
        // first() throws when no item is titled "Account", so a store without that tab stops the
        // test here.
        val item = (0 until menu.size()).map { menu.getItem(it) }.first { it.title == "Account" }
        nav.selectedItemId = item.itemId
        // Setting selectedItemId only queues the fragment transaction, so this waits until
        // "myaccount" has a view; otherwise later find() calls would hit a fragment without one.
        idle { main.supportFragmentManager.findFragmentByTag("myaccount")?.view != null }
        return main
    }

    /** The screen on top: the last fragment with a view. */
    private fun top(a: Activity): Fragment = (a as FragmentActivity).supportFragmentManager.fragments.last { it.view != null }
    /**
     * The !! makes a missing tag fail at the lookup instead of later at a click.
     */
    private fun find(a: Activity, tag: String): Fragment = (a as FragmentActivity).supportFragmentManager.findFragmentByTag(tag)!!
    private fun <T : View> v(f: Fragment, id: Int): T = f.requireView().findViewById(id)!!
    /**
     * Idling after every click lets the request and the screen change finish before the next line
     * reads the screen.
     */
    private fun tap(f: Fragment, id: Int) { v<View>(f, id).performClick(); idle() }
    /**
     * Typing does not idle; the text is only read when the next tap's handler runs.
     */
    private fun type(f: Fragment, id: Int, s: String) = v<EditText>(f, id).setText(s)
    /**
     * This is null when no toast has been shown, which the asserts below use as "nothing was
     * reported".
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
    /**
     * In the asserts below, an empty string means no one is signed in and a value starting "ams_"
     * means a session was stored.
     */
    private fun token() = NewSharedPreference.getInstance().getString(Const.ACCESS_TOKEN)
    private fun accountTexts(main: Activity) = texts(find(main, "myaccount").requireView())

    /** Account screen → Sign in card → e-mail → Sign in: the sign-in screen after the store checked the e-mail. */
    private fun enterEmail(main: NewMainActivity, email: String): Fragment {
        // The sign-in fragment handles both steps: its first btnSigin tap sends only the e-mail,
        // and the second, in signIn(), sends the password.
        tap(find(main, "myaccount"), R.id.logInCard)
        val signIn = find(main, "OpenBlog")
        type(signIn, R.id.inputPhoneOrEmail, email)
        tap(signIn, R.id.btnSigin)
        return signIn
    }

    /** The e-mail, then the password → Sign in. */
    private fun signIn(main: NewMainActivity, email: String, password: String) {
        // The password field is filled on the same fragment that enterEmail returned, after the
        // store's answer to the e-mail check has been shown.
        val signIn = enterEmail(main, email)
        type(signIn, R.id.inputPassword, password)
        tap(signIn, R.id.btnSigin)
    }

    /** The start, signed in from the account screen (the Facebook SDK started as on a device). */
    private fun signedIn(email: String, password: String): NewMainActivity {
        // The SDK is started before the start screen opens, and only on this path; tests that call
        // account() directly don't start it.
        facebookProviderStarted()
        val main = account()
        signIn(main, email, password)
        return main
    }

    /** Yes on the confirm dialog. */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling after Yes lets the confirmed action's request and screen change finish before the
        // caller checks anything.
        idle()
    }

    /** Starts the Facebook SDK the way its FacebookInitProvider does on a device; its background fetches from Facebook's servers are not run (no network here). */
    private fun facebookProviderStarted() {
        // The executor drops every task it is given, so the SDK's background work never runs.
        FacebookSdk.setExecutor(Executor { })
        // Robolectric creates the provider and calls its onCreate, which is where the SDK starts
        // itself.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    }

    @Test
    fun signInRefusesAWrongPasswordAndTakesTheRightOne() {
        val main = account()
        signIn(main, "demo@example.com", "wrong-pass")
        // The wrong password leaves the token empty, and the same fragment is then reused with
        // only its password replaced, so the e-mail does not have to be entered again.
        assertEquals("The password you entered for the email address demo@example.com is incorrect.", toast()!!.trim())
        assertEquals("", token())
        val signIn = find(main, "OpenBlog")
        type(signIn, R.id.inputPassword, "secret123")
        tap(signIn, R.id.btnSigin)
        // The second btnSigin tap on the same screen is enough to store a session.
        assertTrue(token().startsWith("ams_"))
        assertTrue(accountTexts(main).containsAll(listOf("Hi Demo Shopper!", "demo@example.com", "My Address", "Logout")))
    }

    @Test
    fun unknownEmailSignsUpAndIsSignedIn() {
        val main = account()
        val signIn = enterEmail(main, "new.user@example.com")
        // An unknown e-mail shows signUpLay, so the following password tap registers the user
        // instead of signing in.
        assertEquals(View.VISIBLE, v<View>(signIn, R.id.signUpLay).visibility)
        type(signIn, R.id.inputPassword, "newpass123")
        tap(signIn, R.id.btnSigin)
        assertTrue(token().startsWith("ams_"))
        // With no first or last name sent, the greeting shows the e-mail's local part with a space
        // before the exclamation mark.
        assertTrue(accountTexts(main).containsAll(listOf("Hi new.user !", "new.user@example.com", "Logout")))
    }

    @Test
    fun signUpWithAnEmailRegisteredMeanwhileIsRefused() {
        val main = account()
        val signIn = enterEmail(main, "new.user@example.com")
        // the same e-mail is registered elsewhere between the e-mail check and the sign-up
        val other = OkHttpClient().newCall(Request.Builder().url(store.baseUrl() + "api/wc/auth/register")
            .header("AmsClientID", NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))
            .post("""{"email":"new.user@example.com","password":"other123"}""".toRequestBody("application/json".toMediaType())).build()).execute()
        // The direct register call carries the AmsClientID that the app stored, so it reaches the
        // same store; a 200 shows the e-mail became taken after the app's check.
        assertEquals(200, other.code)
        type(signIn, R.id.inputPassword, "newpass123")
        tap(signIn, R.id.btnSigin)
        // The sign-up is refused with the store's message, and the token stays empty because no
        // session was created.
        assertTrue(toast()!!.contains("An account is already registered with your email address."))
        assertEquals("", token())
    }

    @Test
    fun forgotPasswordAnswersForAKnownEmail() {
        val main = account()
        tap(enterEmail(main, "jane@example.com"), R.id.forgotPassword)
        // The forgot-password screen opens above the sign-in screen, so top() returns it.
        val forgot = top(main)
        // The e-mail entered on the sign-in screen is carried into the forgot-password screen.
        assertTrue(texts(forgot.requireView()).contains("jane@example.com"))
        tap(forgot, R.id.submit)
        assertEquals("A password reset link has been sent to jane@example.com.", toast())
    }

    @Test
    fun forgotPasswordForAMistypedEmailStopsTheSpinner() {
        val main = account()
        tap(enterEmail(main, "jane@example.com"), R.id.forgotPassword)
        val forgot = top(main)
        // The mistyped address replaces the carried one, so the store does not find the account;
        // the spinner must still be GONE after that answer.
        type(forgot, R.id.inputEmailText, "jane@exampel.com")
        tap(forgot, R.id.submit)
        assertEquals(View.GONE, v<View>(forgot, R.id.progress).visibility)
    }

    @Test
    fun googleSignInSignsInTheLinkedStoreUser() {
        val main = account()
        tap(find(main, "myaccount"), R.id.logInCard)
        tap(find(main, "OpenBlog"), R.id._linearGoogleCircle)
        // Robolectric records the Google activity started for a result instead of running it.
        val asked = shadowOf(main).nextStartedActivityForResult
        GoogleSignInService.account = GoogleSignInService.Account("google-demo-1", "demo@example.com", "Demo", "Shopper")
        // receiveResult delivers the answer built from the recorded intent and the account set
        // just before to the activity's result handler, as the chooser would.
        shadowOf(main).receiveResult(asked.intent, GoogleSignInService.resultCode(), GoogleSignInService.answer(asked.intent))
        idle()
        assertTrue(token().startsWith("ams_"))
        assertTrue(accountTexts(main).containsAll(listOf("Hi Demo Shopper!", "demo@example.com")))
    }

    @Test
    fun emailSignInWorksAfterTheGoogleChooserIsClosed() {
        val main = account()
        tap(find(main, "myaccount"), R.id.logInCard)
        tap(find(main, "OpenBlog"), R.id._linearGoogleCircle)
        val asked = shadowOf(main).nextStartedActivityForResult
        // The shared account is saved and put back because it is a static field that outlives this
        // test.
        val deviceAccount = GoogleSignInService.account
        // With no account, the answer is the one a chooser closed without a choice gives.
        GoogleSignInService.account = null
        shadowOf(main).receiveResult(asked.intent, GoogleSignInService.resultCode(), GoogleSignInService.answer(asked.intent))
        GoogleSignInService.account = deviceAccount
        idle()
        // After the closed chooser, e-mail sign-in must still work through the same sign-in
        // fragment.
        val signIn = find(main, "OpenBlog")
        type(signIn, R.id.inputPhoneOrEmail, "demo@example.com")
        tap(signIn, R.id.btnSigin)
        type(signIn, R.id.inputPassword, "secret123")
        tap(signIn, R.id.btnSigin)
        assertTrue(token().startsWith("ams_"))
    }

    @Test
    fun backFromSignInOnTheOrdersTabReturnsToTheOrders() {
        // the second store, which has an Orders tab: Settings > Site > its row > Continue > consent
        val main = follow(launch(NewStoreUrlActivity::class.java)) as NewMainActivity
        // On this store the action_account item opens the "settings" fragment, not "myaccount".
        main.navigationView.selectedItemId = R.id.action_account
        idle { main.supportFragmentManager.findFragmentByTag("settings")?.view != null }
        tap(find(main, "settings"), R.id.rv_site)
        // Tapping rv_site starts the site list as a new activity, which follow() launches.
        val sites = follow(main)
        val rows = sites.findViewById<RecyclerView>(R.id.recycler)!!
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it).contains("Demo Shop EU") }.findViewById<View>(R.id.siteItemLin)!!.performClick()
        // Continue, after a row is chosen, starts the consent screen.
        sites.findViewById<View>(R.id.conti_nue)!!.performClick(); idle()
        val consent = follow(sites)
        consent.findViewById<View>(R.id._btnacceptage)!!.performClick(); idle()
        // Accepting consent starts a new NewMainActivity for the chosen store.
        val eu = follow(consent) as NewMainActivity
        eu.navigationView.selectedItemId = R.id.action_category
        // The "Login" text appears once the orders screen has been shown to a signed-out user.
        idle { texts(eu).contains("Login") }
        tap(find(eu, "myorders"), R.id.btn_login)
        assertTrue(top(eu) is CustomerSigninFragment)
        eu.onBackPressedDispatcher.onBackPressed(); idle()
        // Back must pop only the sign-in fragment, leaving the same "myorders" instance on top.
        assertEquals(find(eu, "myorders"), top(eu))
    }

    /** Signed in as the demo user, the account screen's My Profile. */
    private fun demoProfile(): Pair<NewMainActivity, Fragment> {
        val main = signedIn("demo@example.com", "secret123")
        tap(find(main, "myaccount"), R.id.my_profile)
        // top() is read after the tap, so it returns the profile screen that my_profile opened.
        return main to top(main)
    }

    @Test
    fun profileAndAddressEditsAreSavedAndShownAgain() {
        val (main, profile) = demoProfile()
        // The profile shows both name fields and the stored address before anything is edited.
        assertTrue(texts(profile.requireView()).containsAll(listOf("Demo", "Shopper", "9600 Wilshire Blvd", "Beverly Hills", "California")))
        type(profile, R.id.userProfileFirstName, "Demetra")
        tap(profile, R.id.saveAction)
        assertEquals("Profile Update Successfully", toast())
        tap(find(main, "myaccount"), R.id.my_profile)
        // Reopening the profile shows the saved name, so the change was kept by the store and not
        // just left in the field.
        assertEquals("Demetra", v<EditText>(top(main), R.id.userProfileFirstName).text.toString())
        // relateBack closes the profile so that the account screen's rows can be tapped again.
        v<View>(top(main), R.id.relateBack).performClick(); idle()

        tap(find(main, "myaccount"), R.id.my_address)
        val address = top(main)
        tap(address, R.id.shippingAddressEdit)
        val shipping = top(main)
        type(shipping, R.id.selectShippingCity, "Santa Monica")
        tap(shipping, R.id.saveAction)
        // Saving the shipping form closes it and returns to the same address screen.
        assertEquals(address, top(main))
        assertTrue(v<TextView>(address, R.id.shippingAddressText).text.contains("Santa Monica"))
        // The billing text keeps the old city, so only the shipping address changed.
        assertTrue(v<TextView>(address, R.id.billingAddressText).text.contains("Beverly Hills"))
    }

    @Test
    fun profileWithoutFirstNameIsNotSent() {
        val (main, profile) = demoProfile()
        type(profile, R.id.userProfileFirstName, "")
        tap(profile, R.id.saveAction)
        // An empty first name sets the field's error to the first_name string; because no toast
        // follows and the screen stays, the save stops before anything is sent.
        assertEquals(app.getString(R.string.first_name), v<EditText>(profile, R.id.userProfileFirstName).error)
        assertEquals(null, toast())
        assertEquals(profile, top(main))
    }

    @Test
    fun changePasswordRefusesAWrongOldOneAndTakesTheNewOne() {
        val main = signedIn("jane@example.com", "jane12345")
        tap(find(main, "myaccount"), R.id.change_password)
        val change = top(main)
        type(change, R.id.old_password, "wrongwrong")
        type(change, R.id.new_password, "newjane123")
        type(change, R.id.re_enter_pass, "newjane123")
        tap(change, R.id.save_password)
        // A wrong old password gives no toast and keeps the change screen open, with the
        // new-password fields still filled for the retry.
        assertEquals(null, toast())
        assertEquals(change, top(main))
        type(change, R.id.old_password, "jane12345")
        tap(change, R.id.save_password)
        assertEquals("Your password has been successfully changed", toast())
        logOut(main)
        signIn(main, "jane@example.com", "jane12345")
        // After logging out, the old password no longer stores a token.
        assertEquals("", token())
        val signIn = find(main, "OpenBlog")
        type(signIn, R.id.inputPassword, "newjane123")
        tap(signIn, R.id.btnSigin)
        assertTrue(accountTexts(main).contains("Hi Jane Roe!"))
    }

    private fun logOut(main: NewMainActivity) {
        tap(find(main, "myaccount"), R.id.Logout)
        confirm()
    }

    @Test
    fun logOutClearsTheSessionAndTheCart() {
        val main = signedIn("demo@example.com", "secret123")
        val before = token()
        // Real threads are switched on before the cart work, so the logout's cart clearing runs
        // off the main thread and is waited for by the idle() below.
        realIoThreads()
        putShirtInCart()
        assertEquals(1, cartRows().size)
        logOut(main)
        assertEquals("", token())
        // The cart is emptied asynchronously, so this polls until no rows remain.
        idle { cartRows().isEmpty() }
        assertTrue(accountTexts(main).containsAll(listOf("Hi Guest!", "Login")))
        val profile = OkHttpClient().newCall(Request.Builder().url(store.baseUrl() + "api/wc/user/profile")
            .header("AmsClientID", NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))
            .header("Authorization", "Bearer $before").build()).execute()
        // The token from before the logout gets 401 from the profile endpoint, so the session was
        // ended at the store and not only forgotten by the app.
        assertEquals(401, profile.code)
    }

    @Test
    fun deleteAccountRemovesTheUser() {
        val main = signedIn("demo@example.com", "secret123")
        // Delete account is reached through the account screen's settings.
        tap(find(main, "myaccount"), R.id.settings)
        tap(top(main), R.id.rv_deleteAccount)
        confirm()
        assertEquals("", token())
        // Deleting the account clears the token and starts a login activity, which follow()
        // launches.
        val login = follow(main)
        val signIn = top(login)
        type(signIn, R.id.inputPhoneOrEmail, "demo@example.com")
        tap(signIn, R.id.btnSigin)
        // The e-mail is now unknown to the store, so sign-up is offered and forgot-password is
        // hidden.
        assertEquals(View.VISIBLE, v<View>(signIn, R.id.signUpLay).visibility)
        assertEquals(View.GONE, v<View>(signIn, R.id.forgotPassword).visibility)
    }

    @Test
    fun myOrdersPageByPageOpenDetailsAndPay() {
        val main = signedIn("demo@example.com", "secret123")
        tap(find(main, "myaccount"), R.id.my_orders)
        val rv = v<RecyclerView>(top(main), R.id.myOrdersRecyclerView)
        // 23 orders at 20 a page: the last three come with the second page
        idle { rv.adapter?.itemCount == 23 }
        // measure(0, 0) uses unspecified sizes and the 100000-pixel-tall layout binds every row,
        // so texts() sees all 23 rows.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 100000)
        // The first row is the newest order, and its first five texts are the number, status,
        // date, total and Pay button.
        assertTrue(texts(rv).take(5) == listOf("#1023", "Pending payment", "01 Jun 2024", "$85.40", "Pay"))
        assertTrue(texts(rv).contains("#1001"))
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(R.id._linearOrderList)!!.performClick()
        idle()
        val details = top(main)
        assertTrue(details is CustomerOrderDetailsFragment)
        val shown = texts(details.requireView()).joinToString(" | ")
        // Each part must appear as one run of texts joined by " | "; "Shipping  " has the two
        // spaces the screen shows.
        for (part in listOf(
            "Order number | 1023 | Date | June 1, 2024 | Status | Pending payment",
            "Floral Wrap Dress | x 1 | $59.90 | Canvas Tote Bag | x 1 | $19.50",
            "Billing address | Demo Shopper | demo@example.com | +1 555 0101 | 9600 Wilshire Blvd",
            "Shipping address | Demo Shopper | 9600 Wilshire Blvd",
            "Subtotal | $79.40 | Discount | $0.00 | Shipping  | $6.00 | Tax | $0.00 | Total | $85.40",
        )) assertTrue("$part in $shown", shown.contains(part))
        row.findViewById<View>(R.id.payButton)!!.performClick()
        val pay = shadowOf(main).nextStartedActivity
        assertEquals(CustomerPaymentWebviewActivity::class.java.name, pay.component!!.className)
        // Pay starts the payment web view with a checkout URL made from order 1023's order-pay
        // path and its order key.
        assertTrue(pay.getBundleExtra("extra")!!.getString("checkOutUrl")!!.endsWith("/checkout/order-pay/1023/?pay_for_order=true&key=wc_order_demo1023"))
    }

    @Test
    fun orderDetailsShowTheTotalsWithoutTheCachedCountryList() {
        val main = signedIn("demo@example.com", "secret123")
        // the country list that the start caches is missing
        NewSharedPreference.getInstance().putString("responseCountryData", "")
        tap(find(main, "myaccount"), R.id.my_orders)
        val rv = v<RecyclerView>(top(main), R.id.myOrdersRecyclerView)
        idle { rv.adapter?.itemCount == 23 }
        rv.measure(0, 0); rv.layout(0, 0, 1080, 100000)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id._linearOrderList)!!.performClick()
        idle()
        val shown = texts(top(main).requireView()).joinToString(" | ")
        assertTrue(shown, shown.contains("Subtotal | $79.40 | Discount | $0.00 | Shipping  | $6.00 | Tax | $0.00 | Total | $85.40"))
    }

    @Test
    fun scrollingToTheEndOfMyOrdersHidesTheLoadMoreSpinnerAgain() {
        val main = signedIn("demo@example.com", "secret123")
        tap(find(main, "myaccount"), R.id.my_orders)
        val orders = top(main)
        idle { v<RecyclerView>(orders, R.id.myOrdersRecyclerView).adapter?.itemCount == 23 }
        // Real threads are switched on only after the first page is in, so the load that scrolling
        // starts does not finish inside scrollTo and the spinner can be seen before it hides.
        realIoThreads()
        val scroll = v<androidx.core.widget.NestedScrollView>(orders, R.id._nestedOrderScroll)
        // An exact 1080x1500 viewport gives the scroll view a bottom; scrollTo past it stops at
        // the end, which starts the next page's load.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
        scroll.layout(0, 0, 1080, 1500)
        scroll.scrollTo(0, 100000)
        val spinner = v<View>(orders, R.id._progressBarLoadMoreOrderList)
        assertEquals(View.VISIBLE, spinner.visibility)
        idle { spinner.visibility == View.GONE }
    }
}
