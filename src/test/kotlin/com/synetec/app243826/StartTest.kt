/*
 * Checks the app's first steps under Robolectric. The launcher reads the store's settings and
 * hands over to the main screen, and the test then drives and inspects its home fragment, bottom
 * tabs and side menu. start waits until the home shows products, top reads the fragment currently
 * in homeContainer, and tap clicks a label the way a finger would. Screens change through
 * asynchronous fragment transactions, so each step waits on a condition before the next click. One
 * test reaches the second store through settings, the site list and the consent form to check a
 * menu set up differently.
 */
package com.synetec.app243826

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.synetec.app243826.Mvvm.views.activity.DefaultFailActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewStoreUrlActivity
import com.synetec.app243826.Mvvm.views.fragment.CustomerBlogCategoryFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerCartFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerHomeFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerMyAccountFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerMyOrdersFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerProductCategoryFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerProductSearchFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerSettingsFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerSideMenuFromBottomNaviagtionFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerWebviewFragment
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ProductListScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The start (the launcher loads the store's settings and opens the home screen with its products), the home
 * dashboard, bottom tabs and side menu, and sharing the app / calling / e-mailing the store.
 */
class StartTest : AppTest() {
    @Test
    fun launcherOpensHomeFilledFromTheStore() {
        val launcher = launch(NewStoreUrlActivity::class.java)
        val main = follow(launcher)
        assertTrue(main is NewMainActivity)
        // Waiting for a product name, not just the activity type, checks that the home was filled
        // with the store's data.
        idle { texts(main).any { it.contains("Classic Oxford Shirt") } }
    }

    @Test
    fun storeThatDoesNotAnswerShowsTheFailScreen() {
        // Stopping the store first makes the launcher's request fail, and the launcher then goes
        // to DefaultFailActivity.
        store.stop()
        val fail = follow(launch(NewStoreUrlActivity::class.java))
        assertTrue(fail is DefaultFailActivity)
        fail.onBackPressed()
        // Back is ignored on the fail screen: the activity keeps running instead of finishing.
        assertTrue(!fail.isFinishing)
    }

    @Test
    fun homeShowsTheDashboardSectionsInOrderWithTheirProducts() {
        val main = start()
        assertEquals("Demo Shop", main.findViewById<TextView>(R.id.tootlbar_heading)!!.text.toString())
        val t = texts(main)
        val sections = listOf("Shop by category", "Featured", "On sale", "New arrivals", "Popular posts", "Latest from the blog", "Blog topics")
        // filter keeps the order of texts, so comparing with the full list checks both that every
        // section is present and their top-to-bottom order.
        assertEquals(sections, t.filter { it in sections })
        // A product counts as inside a section when its index lies between that section's heading
        // and the next one. For example, the linen shirt comes after On sale and before New
        // arrivals.
        assertTrue(t.indexOf("Linen Summer Shirt") in t.indexOf("On sale")..t.indexOf("New arrivals"))
        assertTrue(t.indexOf("Denim Jacket") in t.indexOf("New arrivals")..t.indexOf("Popular posts"))
        assertTrue(t.indexOf("Five Ways to Style a Denim Jacket") > t.indexOf("Popular posts"))
    }

    @Test
    fun homeHeaderOpensProductSearchAndTheCartWithItsTabMarked() {
        val main = start()
        main.findViewById<View>(R.id.relative_search)!!.performClick()
        idle { top(main) is CustomerProductSearchFragment }
        // Back pops the search fragment and returns to home.
        main.onBackPressedDispatcher.onBackPressed()
        idle { top(main) is CustomerHomeFragment }
        val cart = main.findViewById<View>(R.id.relate_cart)!!
        assertTrue(cart.isShown)
        cart.performClick()
        idle { top(main) is CustomerCartFragment }
        // The cart opens in the second slot, so action_category is the tab that gets marked, not
        // action_cart.
        assertTrue(main.findViewById<BottomNavigationView>(R.id.navigation)!!.menu.findItem(R.id.action_category).isChecked)
    }

    @Test
    fun bottomTabsOpenTheirScreensAndTheHamburgerTheStoreMenu() {
        val main = start()
        val nav = main.findViewById<BottomNavigationView>(R.id.navigation)!!
        val menu = nav.menu
        // Hidden items are filtered out, so only the five visible titles are compared, in menu
        // order.
        assertEquals(listOf("Home", "Categories", "Cart", "Account", "Settings"),
            (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.title.toString() })
        // Each slot holds the item of its item_position: Categories, Cart, Account, Settings, then Home again.
        val tabs = listOf(
            Triple(R.id.action_search, CustomerProductCategoryFragment::class.java, "Books & Media"),
            Triple(R.id.action_category, CustomerCartFragment::class.java, "Sign in"),
            Triple(R.id.action_cart, CustomerMyAccountFragment::class.java, "Hi Guest!"),
            Triple(R.id.action_account, CustomerSettingsFragment::class.java, "Push notifications"),
            Triple(R.id.action_home, CustomerHomeFragment::class.java, "Classic Oxford Shirt"))
        // Waiting for both the fragment type and one of its texts checks that each screen was
        // built with content. The last entry returns to home.
        for ((id, screen, text) in tabs) {
            nav.selectedItemId = id
            idle { screen.isInstance(top(main)) && texts(main).contains(text) }
        }
        main.findViewById<View>(R.id.relate_hamburger)!!.performClick()
        idle { top(main) is CustomerSideMenuFromBottomNaviagtionFragment && texts(top(main)!!.requireView()).containsAll(listOf("Clothing", "Accessories", "News", "About Us", "Contact us")) }
        // _relateSkip closes the side menu and goes back to home.
        main.findViewById<View>(R.id._relateSkip)!!.performClick()
        idle { top(main) is CustomerHomeFragment }
        main.findViewById<View>(R.id.relate_hamburger)!!.performClick()
        idle { top(main) is CustomerSideMenuFromBottomNaviagtionFragment && texts(main).contains("Accessories") }
        // Picking Accessories opens the product list for that category, and the tote bag appears
        // in it.
        tap(top(main)!!.requireView(), "Accessories")
        idle { top(main) is ProductListScreenFragment && texts(main).contains("Canvas Tote Bag") }
    }

    @Test
    fun aStoreWithBlogOrdersMenuAndWebTabsOpensTheirScreens() {
        // The second store of the stand-in, chosen as a user does: Settings, Site, its row, Continue, the consent form.
        val main = start()
        main.findViewById<BottomNavigationView>(R.id.navigation)!!.selectedItemId = R.id.action_account
        idle { top(main) is CustomerSettingsFragment }
        main.findViewById<View>(R.id.rv_site)!!.performClick()
        val sites = follow(main)
        tap(sites.window.decorView, "Demo Shop EU")
        sites.findViewById<View>(R.id.conti_nue)!!.performClick()
        val consent = follow(sites)
        consent.findViewById<View>(R.id._btnacceptage)!!.performClick()
        val eu = follow(consent) as NewMainActivity
        // The home is ready once its heading shows the second store's name.
        idle { top(eu) is CustomerHomeFragment && texts(eu).contains("Demo Shop EU") }
        val nav = eu.findViewById<BottomNavigationView>(R.id.navigation)!!
        // This store's slots hold blog categories, orders, the side menu and a web view. The web
        // view has no text to wait for, so its entry is null.
        val tabs = listOf(
            Triple(R.id.action_search, CustomerBlogCategoryFragment::class.java, "Tips"),
            Triple(R.id.action_category, CustomerMyOrdersFragment::class.java, "No orders found"),
            Triple(R.id.action_cart, CustomerSideMenuFromBottomNaviagtionFragment::class.java, "Contact us"),
            Triple(R.id.action_account, CustomerWebviewFragment::class.java, null))
        for ((id, screen, text) in tabs) {
            nav.selectedItemId = id
            // A null text accepts the screen type alone; otherwise the text must appear inside the
            // fragment's own view.
            idle { screen.isInstance(top(eu)) && (text == null || texts(top(eu)!!.requireView()).contains(text)) }
        }
        // The web view tab receives its page through the url argument, here the store's about-us
        // page.
        assertEquals("http://127.0.0.1:18089/site/about-us/", top(eu)!!.requireArguments().getString("url"))
        // With a main menu tab, the home's hamburger marks that tab.
        nav.selectedItemId = R.id.action_home
        idle { top(eu) is CustomerHomeFragment }
        eu.findViewById<View>(R.id.relate_hamburger)!!.performClick()
        idle { top(eu) is CustomerSideMenuFromBottomNaviagtionFragment }
        // In this store the menu sits in the action_cart slot, and opening the side menu from the
        // hamburger marks that tab.
        assertTrue(nav.menu.findItem(R.id.action_cart).isChecked)
    }

    @Test
    fun sideMenuSharesTheAppAndCallsOrMailsTheStore() {
        val main = start()
        main.findViewById<View>(R.id.relate_hamburger)!!.performClick()
        idle { top(main) is CustomerSideMenuFromBottomNaviagtionFragment && texts(main).contains("Share") }
        // Each call to nextStartedActivity removes one recorded start, so this empties the queue
        // and the next read returns what the share click started.
        while (shadowOf(app).nextStartedActivity != null) Unit
        main.findViewById<View>(R.id._relativeShare)!!.performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra without a class argument is deprecated from API 33, hence the
        // suppression.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text is the store's site URL.
        assertEquals("http://127.0.0.1:18089/site/", share.getStringExtra(Intent.EXTRA_TEXT))
        main.findViewById<View>(R.id._relativeCall)!!.performClick()
        val call = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission. The
        // number keeps the spaces the store gave it.
        assertEquals("tel:+1 555 0100", call.data.toString())
        main.findViewById<View>(R.id._relativeEmail)!!.performClick()
        val mail = shadowOf(app).nextStartedActivity
        // Mail goes out as a mailto: URI with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, mail.action)
        assertEquals("mailto:support@demoshop.example", mail.data.toString())
    }

    /** The start as a user has it: the launcher, then the main screen with its home filled. */
    private fun start(): NewMainActivity {
        val main = follow(launch(NewStoreUrlActivity::class.java)) as NewMainActivity
        // Returning only after a product is shown lets callers click home controls without waiting
        // first.
        idle { texts(main).contains("Classic Oxford Shirt") }
        return main
    }

    /** Taps the row that shows [text], as a finger on it would (the nearest clickable view around it). */
    private fun tap(root: View, text: String) {
        // Depth-first search for a shown TextView whose whole text equals text. Hidden views are
        // skipped, and the first match in child order wins.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.isShown) v
            else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) } else null
        var v: View? = find(root) ?: throw AssertionError("no \"$text\" shown")
        // Climbs parents until one is clickable. At the root the parent is not a View, so v
        // becomes null and the !! below throws NullPointerException.
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
    }

    /**
     * findFragmentById returns the fragment most recently added to homeContainer, which is the
     * screen shown, or null before any is added.
     */
    private fun top(main: NewMainActivity) = main.supportFragmentManager.findFragmentById(R.id.homeContainer)
}
