/*
 * Drives the settings screen and the flows reachable from it under Robolectric, starting each test
 * at the launcher so the store's settings load as they would on a device. The helpers build on
 * each other: start gives the main screen, settings opens the settings fragment in it,
 * switchToEuStore goes on through the site list to the second store, and webViewTab goes on
 * through that store's consent form. Assertions read state back through NewSharedPreference, which
 * the app writes, so their results depend on the order of clicks. Portal tests turn on
 * wacApp.IS_DEMO and reset it in finally, because the flag sits on wacApp and would otherwise stay
 * set for later tests.
 */
package com.synetec.app243826

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.livechatinc.inappchat.ChatWindowView
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Mvvm.views.activity.ConsentForm.NewConsentFormActvity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewStoreUrlActivity
import com.synetec.app243826.Mvvm.views.activity.MultiSiteActivity.CustomerMultiSiteActivity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.synetec.app243826.services.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** Settings, language, multi-site, consent, web views, support chat, push and the portal demo, from the start. */
class SettingsTest : AppTest() {

    /**
     * Takes the activity the launcher started and casts it. The cast throws ClassCastException if
     * the launcher went anywhere but the main screen, such as the fail screen.
     */
    private fun start(): NewMainActivity = follow(launch(NewStoreUrlActivity::class.java)) as NewMainActivity

    /** The stand-in's bottom menu puts its "settings" item in the fifth slot. */
    private fun settings(main: NewMainActivity): View {
        // The item id picks a slot, not a screen. action_account reaches settings only for a store
        // whose fifth slot is settings; the second store puts a web view there.
        main.navigationView.selectedItemId = R.id.action_account
        // Fragment transactions commit asynchronously, so this waits until the tagged fragment
        // exists and has inflated its view.
        idle { main.supportFragmentManager.findFragmentByTag("settings")?.view != null }
        // requireView throws if the view is missing, so the wait above must have succeeded first.
        return main.supportFragmentManager.findFragmentByTag("settings")!!.requireView()
    }

    /**
     * Clicks the child with id in the row showing text. Rows are recycled and only bound rows have
     * a view holder, so each position is scrolled into view and the looper idled before
     * findViewHolderForAdapterPosition can return it.
     */
    private fun clickRow(list: RecyclerView, text: String, id: Int) {
        for (p in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(p); idle()
            // A null holder means the row was not laid out even after scrolling; the loop moves on
            // rather than failing there.
            val row = list.findViewHolderForAdapterPosition(p)?.itemView ?: continue
            // Matching is by whole string in texts(row), and the first matching position wins, so
            // duplicate labels always pick the lowest one.
            if (texts(row).contains(text)) { row.findViewById<View>(id)!!.performClick(); idle(); return }
        }
        // Also reached when itemCount is 0, so a missing row fails the test with its label instead
        // of passing.
        throw AssertionError("no row $text")
    }

    /** Settings "site" row: pick the stand-in's second store and continue. */
    private fun switchToEuStore(main: NewMainActivity): Activity {
        // Clicking the site row starts CustomerMultiSiteActivity from main, which follow then
        // picks up.
        settings(main).findViewById<View>(R.id.rv_site)!!.performClick(); idle()
        val sites = follow(main) as CustomerMultiSiteActivity
        clickRow(sites.findViewById<RecyclerView>(R.id.recycler)!!, "Demo Shop EU", R.id.siteItemLin)
        // Continue applies the highlighted store. The next activity is returned without a cast so
        // callers can assert its type; for the second store it is the consent form.
        sites.findViewById<View>(R.id.conti_nue)!!.performClick(); idle()
        return follow(sites)
    }

    @Test
    fun settingsTabShowsTheStoresRows() {
        val view = settings(start())
        val shown = texts(view)
        // The site row shows the store's site URL and the currency row shows USD. shown is the
        // failure message, so a failure prints every text found.
        assertTrue(shown.toString(), shown.containsAll(listOf("Settings", "Language", "http://127.0.0.1:18089/site", "Currency", "USD")))
        val toggle = view.findViewById<Switch>(R.id.switch_toggle)!!
        // Push notifications start on for this store, so one click turns the switch off, and the
        // app stores the string 0, not a boolean, under toggle_checked.
        assertTrue(toggle.isChecked)
        toggle.performClick()
        assertEquals("0", NewSharedPreference.getInstance().getString("toggle_checked"))
    }

    @Test
    fun termsRowLoadsTheStoresTermsPage() {
        val main = start()
        settings(main).findViewById<View>(R.id.rv_tandc)!!.performClick(); idle()
        val web = main.findViewById<WebView>(R.id.webview_subscription)!!
        // The terms page loads in the main activity's own web view. ShadowWebView records the last
        // URL given to loadUrl, so this checks the request without rendering a page. The expected
        // URL is the base URL plus site/terms-and-conditions/.
        assertEquals(store.baseUrl() + "site/terms-and-conditions/", shadowOf(web).lastLoadedUrl)
    }

    /** Opens the second store's fifth slot, a web view of its "about us" page, and runs [check] on it. */
    private fun webViewTab(check: (NewMainActivity, WebView) -> Unit) {
        // The Android runtime sets http.agent (the web view sends it as its user agent); a plain JVM does not.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)")
        // finally clears http.agent even when check fails, so the property does not reach tests
        // that run later in the same JVM.
        try {
            val consent = switchToEuStore(start())
            // The second store shows its consent form first, and accepting it is what opens its
            // main screen.
            consent.findViewById<View>(R.id._btnacceptage)!!.performClick(); idle()
            val main = follow(consent) as NewMainActivity
            // For the second store, action_account is the fifth slot, which holds a web view
            // instead of settings.
            main.navigationView.selectedItemId = R.id.action_account; idle()
            check(main, main.findViewById<WebView>(R.id.fragmentwebView)!!)
        } finally {
            System.clearProperty("http.agent")
        }
    }

    @Test
    fun webViewTabLoadsTheStoresPage() = webViewTab { _, web ->
        assertEquals(store.baseUrl() + "site/about-us/", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun phoneLinkInTheWebViewTabOpensTheDialerAndKeepsTheApp() = webViewTab { main, web ->
        val tap = object : android.webkit.WebResourceRequest {
            // The request is built by hand: it reports a main-frame tap, with a user gesture, on a
            // tel: link.
            override fun getUrl() = Uri.parse("tel:5550100")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Calling the client's shouldOverrideUrlLoading directly imitates the web view asking it
        // before it navigates.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, tap); idle()
        assertEquals(Intent.ACTION_DIAL, shadowOf(main).nextStartedActivity.action)
        // Opening the dialer leaves the main activity running, so the app is still there after the
        // call.
        assertTrue(!main.isFinishing)
    }

    @Test
    fun languageChoiceChangesTheShownLanguage() {
        val main = start()
        settings(main).findViewById<View>(R.id.rv_language)!!.performClick(); idle()
        clickRow(main.findViewById<RecyclerView>(R.id.recycler)!!, "German", R.id.mainLin)
        // Choosing German stores de-de, a lowercase language-region code, under
        // Constants.languageCode.
        assertEquals("de-de", NewSharedPreference.getInstance().getString(Constants.languageCode))
        // Going to home and back rebuilds the settings fragment, so its labels are read again in
        // the new language.
        main.navigationView.selectedItemId = R.id.action_home; idle()
        val shown = texts(settings(main))
        assertTrue(shown.toString(), shown.containsAll(listOf("Sprache", "Deutsch", "Währung")))
    }

    @Test
    fun rightToLeftLanguageRestartsTheMainScreen() {
        val main = start()
        settings(main).findViewById<View>(R.id.rv_language)!!.performClick(); idle()
        clickRow(main.findViewById<RecyclerView>(R.id.recycler)!!, "Hebrew", R.id.mainLin)
        // A right-to-left choice is applied by restarting: the current activity finishes and a new
        // main screen is started.
        assertTrue(main.isFinishing)
        val next = follow(main) as NewMainActivity
        // The new screen's navigation view lays out right to left, which shows the direction
        // carried through the restart.
        assertEquals(View.LAYOUT_DIRECTION_RTL, next.navigationView.layoutDirection)
    }

    @Test
    fun appStartsInTheDevicesLanguage() {
        start()
        // Only the language part is compared. Starting the app leaves the default locale's
        // language at US English.
        assertEquals(Locale.US.language, Locale.getDefault().language)
    }

    @Test
    fun switchingStoreLoadsTheSecondStore() {
        val next = switchToEuStore(start())
        val prefs = NewSharedPreference.getInstance()
        // The second store's credentials become the active ones, and the first store's key moves
        // to AMS_CLIENT_ID_PARENT.
        assertEquals("demo-store-eu-key", prefs.getString(Constants.AMS_CLIENT_ID))
        assertEquals("demo-store-eu-secret", prefs.getString(Constants.AMS_CLIENT_SECRET))
        assertEquals("demo-store-key", prefs.getString(Constants.AMS_CLIENT_ID_PARENT))
        // header_app_name under theme.base_style identifies the selected store. A null anywhere on
        // that path fails with NullPointerException.
        assertEquals("Demo Shop EU", prefs.selectedNewStore!!.theme!!.base_style!!.header_app_name)
        // The second store asks for consent before anything else.
        assertTrue(next is NewConsentFormActvity)
    }

    @Test
    fun chosenStoreStaysAtTheNextStart() {
        switchToEuStore(start())
        // A new launcher run reads the stored choice back, so the second store stays selected
        // instead of the launcher's default.
        follow(launch(NewStoreUrlActivity::class.java))
        assertEquals("Demo Shop EU", NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_app_name)
    }

    @Test
    fun consentAcceptLeadsToTheStore() {
        val consent = switchToEuStore(start())
        assertTrue(texts(consent).contains("We value your privacy"))
        consent.findViewById<View>(R.id._btnacceptage)!!.performClick(); idle()
        val main = follow(consent)
        assertTrue(main is NewMainActivity)
        // Accepting stores the string 1 under consentCheck.
        assertEquals("1", NewSharedPreference.getInstance().getString("consentCheck"))
        // Blog and Orders are tabs the first store's menu lacks, so they show this main screen
        // belongs to the second store.
        assertTrue(texts(main).containsAll(listOf("Blog", "Orders")))
    }

    @Test
    fun consentCloseLeaves() {
        val consent = switchToEuStore(start())
        consent.findViewById<View>(R.id._relateCloseApp)!!.performClick(); idle()
        assertTrue(consent.isFinishing)
        // Closing finishes the consent activity without starting another. consentCheck then reads
        // as empty, unlike the 1 that accepting writes.
        assertNull(shadowOf(consent).nextStartedActivity)
        assertEquals("", NewSharedPreference.getInstance().getString("consentCheck"))
    }

    @Test
    fun chatRowOpensTheStoresChatPage() {
        val main = start()
        settings(main).findViewById<View>(R.id.rv_chat)!!.performClick(); idle()
        // With the store's own support settings, the chat row loads the chat page into the main
        // activity's tawkto web view.
        assertEquals(store.baseUrl() + "site/chat/", shadowOf(main.findViewById<WebView>(R.id.tawkto)!!).lastLoadedUrl)
    }

    /** The stand-in's store offers tawk.to; these replace its support modules in the stored settings. */
    private fun supportModules(vararg modules: String) {
        // Changes one nested field through a Gson JSON tree instead of building a DataStore by
        // hand; the other fields go out and back through Gson unchanged.
        val gson = com.google.gson.Gson()
        val json = gson.toJsonTree(NewSharedPreference.getInstance().selectedNewStore).asJsonObject
        // theme and subscription_add_ons must already exist, or getAsJsonObject yields null and
        // the call fails. Each module string is inserted raw and joined with commas, so two
        // modules give data:[{...},{...}], and each must be a complete JSON object.
        json.getAsJsonObject("theme").getAsJsonObject("subscription_add_ons").add("customer_support_modules",
            com.google.gson.JsonParser.parseString("""{"status":1,"data":[${modules.joinToString(",")}]}"""))
        NewSharedPreference.getInstance().selectedNewStore = gson.fromJson(json, com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore::class.java)
    }

    @Test
    fun customChatModulesOpenTheirPageAndScript() {
        val main = start()
        supportModules(
            """{"module":"custom_url","module_status":1,"module_data":{"module_url":"${store.baseUrl()}site/chat/","module_script":"","module_group_id":"","module_licence_id":""}}""",
            """{"module":"custom_script","module_status":1,"module_data":{"module_url":"","module_script":"<script>window.chat=1;</script>","module_group_id":"","module_licence_id":""}}""")
        settings(main).findViewById<View>(R.id.rv_chat)!!.performClick(); idle()
        // With both a custom URL module and a custom script module on, the chat row starts another
        // activity that holds two web views. scripts gets the script wrapped in an empty HTML head
        // through loadDataWithBaseURL.
        val script = shadowOf(follow(main).findViewById<WebView>(R.id.scripts)!!).lastLoadDataWithBaseURL
        assertEquals("http://localhost/android/", script.baseUrl)
        assertEquals("<html><head><script>window.chat=1;</script></head><body></body></html>", script.data)
        // The other web view, others, loads the custom module_url.
        assertEquals(store.baseUrl() + "site/chat/", shadowOf(follow(main).findViewById<WebView>(R.id.others)!!).lastLoadedUrl)
    }

    @Test
    fun liveChatShowsItsWindowWithTheStoresLicence() {
        val main = start()
        supportModules("""{"module":"livechat","module_status":1,"module_data":{"module_licence_id":"1234567","module_group_id":"2","module_url":"","module_script":""}}""")
        settings(main).findViewById<View>(R.id.rv_chat)!!.performClick(); idle()
        val content = main.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        // The chat window is added straight into the activity's content frame. single fails if
        // none or more than one was added.
        val chat = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ChatWindowView>().single()
        assertEquals(View.VISIBLE, chat.visibility)
        val url = shadowOf(chat.getChildAt(0) as WebView).lastLoadedUrl
        // Licence 1234567 and group 2 from module_data both reach the chat page URL, which is also
        // the failure message.
        assertTrue(url, url.contains("licence/1234567/") && url.contains("groups=2"))
    }

    @Test
    fun liveChatHandsThePickedFileToTheChatPage() {
        val main = start()
        supportModules("""{"module":"livechat","module_status":1,"module_data":{"module_licence_id":"1234567","module_group_id":"2","module_url":"","module_script":""}}""")
        settings(main).findViewById<View>(R.id.rv_chat)!!.performClick(); idle()
        val content = main.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        val chat = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ChatWindowView>().single()
        val page = chat.getChildAt(0) as WebView
        var sent: Array<Uri>? = null
        // The chat page's attach button asks for a file.
        shadowOf(page).webChromeClient.onShowFileChooser(page, { sent = it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        })
        idle()
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        // createIntent offers ACTION_GET_CONTENT, yet the picker started is ACTION_OPEN_DOCUMENT,
        // so the app builds its own picker intent.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        val file = Uri.parse("content://media/external/file/7")
        // The result is fed back as if the picker returned one document, and the chat page's
        // callback receives exactly that URI in a one-element array.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().setData(file)); idle()
        assertEquals(listOf(file), sent?.toList())
    }

    @Test
    fun pushMessageShowsItsNotification() {
        start()
        // Resolving the MESSAGING_EVENT action inside the app's package checks that the manifest
        // registers MyFirebaseMessagingService. single fails on zero or several handlers.
        val handler = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        assertEquals(MyFirebaseMessagingService::class.java.name, handler.single().serviceInfo.name)
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        // gcm.n.e set to 1 makes Firebase's RemoteMessage treat the bundle as a notification
        // message, so getNotification carries the title and body keys below.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1"); putString("gcm.notification.title", "Sale"); putString("gcm.notification.body", "Everything 20% off")
        }))
        val shown = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Sale", shown.extras.getString("android.title"))
        assertEquals("Everything 20% off", shown.extras.getString("android.text"))
        // The notification is posted on the channel my_channel_01.
        assertEquals("my_channel_01", shown.channelId)
        // The code gives the notification no tap action.
        assertNull(shown.contentIntent)
    }

    @Test
    fun dataOnlyPushShowsNothing() {
        start()
        // A bundle with only a custom data key has no notification part, and the service posts
        // nothing.
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(Bundle().apply { putString("sale", "1") }))
        assertTrue(shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.isEmpty())
    }

    /** Demo mode: the main screen's floating "my apps" button opens the portal sign-in. */
    private fun portalLogin(): Portal_Login_Activity {
        val main = start()
        // The floating my apps button on the main screen starts the portal sign-in.
        main.findViewById<View>(R.id._floatingMyApps)!!.performClick(); idle()
        return follow(main) as Portal_Login_Activity
    }

    /**
     * Fills each field id with its text, presses submit and returns what the message view then
     * shows. Fields not listed keep their earlier text, and later calls rely on that.
     */
    private fun Activity.submit(vararg fields: Pair<Int, String>): String {
        fields.forEach { findViewById<EditText>(it.first)!!.setText(it.second) }
        findViewById<View>(R.id._portalSubmit)!!.performClick(); idle()
        return findViewById<TextView>(R.id._portalMessage)!!.text.toString()
    }

    private fun portalSignIn(password: String): Activity {
        val login = portalLogin()
        // The email is one the demo accepts, so the password alone decides the outcome: portal123
        // signs in and other passwords are refused.
        login.submit(R.id._portalEmail to "owner@example.com", R.id._portalPassword to password)
        return login
    }

    @Test
    fun portalSignUpRefusesATakenEmail() {
        wacApp.IS_DEMO = true
        try {
            val login = portalLogin()
            login.findViewById<View>(R.id._portalSignUp)!!.performClick()
            // The sign-up button switches the same form to sign-up. An email that already has an
            // account is refused, and nothing is started.
            val message = login.submit(R.id._portalName to "Ann", R.id._portalEmail to "owner@example.com", R.id._portalPassword to "secret1")
            assertEquals(login.getString(R.string.portal_signup_refused), message)
            assertNull(shadowOf(login).nextStartedActivity)
            // Only the email changes here; name and password keep their earlier values. So this
            // resubmits the sign-up with a free email, and it reaches the apps list.
            login.submit(R.id._portalEmail to "ann@example.com")
            assertTrue(follow(login) is Portal_MyApps_Activity)
        } finally {
            wacApp.IS_DEMO = false
        }
    }

    @Test
    fun portalForgotPasswordAnswersForKnownEmailsOnly() {
        wacApp.IS_DEMO = true
        try {
            val login = portalLogin()
            login.findViewById<View>(R.id._portalForgot)!!.performClick()
            // A known email gets a fixed English sentence, compared as literal text, while the
            // refusal below is compared through its string resource.
            assertEquals("We have emailed your password reset link.", login.submit(R.id._portalEmail to "owner@example.com"))
            assertEquals(login.getString(R.string.portal_reset_refused), login.submit(R.id._portalEmail to "nobody@example.com"))
        } finally {
            wacApp.IS_DEMO = false
        }
    }

    @Test
    fun portalDemoListsTheUsersAppsAndPreviewsOne() {
        wacApp.IS_DEMO = true
        try {
            val login = portalSignIn("portal123")
            val apps = follow(login) as Portal_MyApps_Activity
            val list = apps.findViewById<RecyclerView>(R.id._portalAppsRecycler)!!
            // Only the first two rows are compared because the list also holds further numbered
            // demo shops.
            assertEquals(listOf("Demo Shop", "Demo Shop EU"), texts(list).take(2))
            apps.findViewById<EditText>(R.id._portalSearch)!!.setText("eu")
            // The search runs on the keyboard's search action. The term eu matches only Demo Shop
            // EU, whatever the letter case.
            apps.findViewById<EditText>(R.id._portalSearch)!!.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH); idle()
            assertEquals(listOf("Demo Shop EU"), texts(list))
            clickRow(list, "Demo Shop EU", R.id.llapplist)
            // Picking an app stores its client id under INTENT_AMS_CLIENT_ID and makes it the
            // selected store before the main screen opens.
            assertEquals("demo-store-eu-key", NewSharedPreference.getInstance().getString(Constants.INTENT_AMS_CLIENT_ID))
            assertEquals("Demo Shop EU", NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_app_name)
            assertTrue(follow(apps) is NewMainActivity)
        } finally {
            wacApp.IS_DEMO = false
        }
    }

    @Test
    fun portalMyAppsLoadsTheNextPageAtTheEndOfTheList() {
        wacApp.IS_DEMO = true
        try {
            val apps = follow(portalSignIn("portal123")) as Portal_MyApps_Activity
            val list = apps.findViewById<RecyclerView>(R.id._portalAppsRecycler)!!
            // The first page holds 10 apps. Scrolling to the end loads the next page, which adds 2
            // for a total of 12.
            assertEquals(10, list.adapter!!.itemCount)
            list.scrollBy(0, 10_000); idle()
            assertEquals(12, list.adapter!!.itemCount)
            // A second scroll brings the newly added last row into view, so its label is bound and
            // texts can find it.
            list.scrollBy(0, 10_000); idle()
            assertTrue("Demo Shop 12" in texts(list))
        } finally {
            wacApp.IS_DEMO = false
        }
    }

    @Test
    fun portalWrongPasswordIsRefused() {
        wacApp.IS_DEMO = true
        try {
            val login = portalSignIn("wrong")
            assertEquals(login.getString(R.string.portal_signin_refused), login.findViewById<TextView>(R.id._portalMessage)!!.text.toString())
            // A refused sign-in stays on the login screen and starts nothing.
            assertNull(shadowOf(login).nextStartedActivity)
        } finally {
            wacApp.IS_DEMO = false
        }
    }

    @Test
    fun portalLogOutReturnsToSignIn() {
        wacApp.IS_DEMO = true
        try {
            val apps = follow(portalSignIn("portal123"))
            apps.findViewById<View>(R.id._portalLogout)!!.performClick(); idle()
            assertTrue(follow(apps) is Portal_Login_Activity)
            // After logging out, IS_PORTAL_SESSION reads false.
            assertTrue(!NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION))
        } finally {
            wacApp.IS_DEMO = false
        }
    }
}
