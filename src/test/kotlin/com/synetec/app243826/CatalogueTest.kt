/*
 * Drives the store app's catalogue screens under Robolectric: the launcher, the Categories tab,
 * product lists, sorting, filtering, search, product details, reviews and the recently viewed
 * list. Each test calls start first. start routes the launcher to the main screen, switches Rx
 * back to real background threads with replies posted to the main looper, and empties both Room
 * tables. Screens started by other screens are built with open or details and tracked in opened,
 * while back and backToMain act out a covering screen closing by pausing and resuming the one
 * below. View helpers wait with idle and turn a timed-out wait into an AssertionError listing what
 * was shown, and database work goes through db on a separate thread.
 */
package com.synetec.app243826

import android.app.Activity
import android.content.Intent
import android.os.Looper
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.webkit.WebView
import android.widget.RatingBar
import android.widget.TextView
import com.synetec.app243826.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.synetec.app243826.Mvvm.views.fragment.CustomerHomeFragment
import com.synetec.app243826.Mvvm.views.fragment.CustomerProductCategoryFragment
import org.robolectric.shadows.ShadowToast
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NewConstants
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewStoreUrlActivity
import com.synetec.app243826.RoomDatabase.AppDataBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Locale

/** Catalogue jobs: categories, product lists, search, product details, reviews, recently viewed. */
class CatalogueTest : AppTest() {
    /**
     * The main screen's controller, set only by start; closeMain checks isInitialized because a
     * test that fails before start never assigns it.
     */
    private lateinit var mainCtrl: ActivityController<NewMainActivity>

    @After
    fun closeMain() {
        // Each teardown step is wrapped in runCatching, so a screen already destroyed or broken
        // does not fail the test after it has run.
        if (::mainCtrl.isInitialized) runCatching { mainCtrl.pause().stop().destroy() }
    }

    /** The start: the launcher routes to the main screen (kept in hand, so it can come back to the front). */
    private fun start(): NewMainActivity {
        val launcher = launch(NewStoreUrlActivity::class.java)
        // The launcher may start the next screen itself or through the application context, so
        // both shadows are checked.
        val next = shadowOf(launcher).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(NewMainActivity::class.java.name, next.component!!.className)
        // The intent that was found is reused so its extras reach the main screen; setup takes the
        // activity through create, start and resume before idle lets queued work run.
        mainCtrl = Robolectric.buildActivity(NewMainActivity::class.java, next).setup()
        idle()
        // From here on, background work runs on background threads and replies come back through
        // the main looper, as on a device (Room refuses the main thread).
        RxJavaPlugins.setIoSchedulerHandler(null)
        RxJavaPlugins.setNewThreadSchedulerHandler(null)
        RxJavaPlugins.setComputationSchedulerHandler(null)
        // Main-thread results are posted to the real main looper, so they arrive only when idle
        // runs its queued tasks.
        RxAndroidPlugins.setMainThreadSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }
        // Clears the cart table and the recently viewed table, so later counts and lists start
        // from empty.
        db { d -> d.roomDao().deleteTableCart(); d.recentRoomDao().deleteTableCart() }
        // A fresh process: no variation picked on the details screen yet.
        CustomerProductDetailsActivity.set_VariationValue("")
        return mainCtrl.get()
    }

    /**
     * Every controller built by open or details, in build order, so closeOpened can tear them down
     * newest first.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun closeOpened() {
        // Reversed so that screens on top are destroyed before the ones under them; runCatching
        // keeps one failed teardown from leaving the rest open.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** Opens the screen [from] asked for last, kept in hand so that it can come back to the front. */
    private fun open(from: Activity): ActivityController<*> {
        // nextStartedActivity consumes the pending start request from the shadow, so each call
        // moves on to a new one; none pending usually means the click did not navigate.
        val next = shadowOf(from).nextStartedActivity ?: throw AssertionError("${from.javaClass.simpleName} started no activity")
        // The target class is read from the intent, so this one helper builds the sort, filter,
        // picker, gallery, review and web screens; the cast is unchecked because Class.forName
        // returns Class<*>.
        @Suppress("UNCHECKED_CAST")
        val c = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
        opened += c
        idle()
        return c
    }

    /** The screen above [c] was closed: [c] comes back to the front. */
    private fun back(c: ActivityController<*>) {
        // Pause then resume makes c run onResume again, which is where the tests expect it to pick
        // up changes made while it was covered.
        c.pause().resume()
        idle()
    }

    /** The product details screen as the home screen's product cards open it. */
    private fun details(id: String): ActivityController<*> {
        // Built directly with the _productId extra instead of through a click, so a test can reach
        // a product by its id, such as 101 or 104.
        val c = Robolectric.buildActivity(CustomerProductDetailsActivity::class.java,
            Intent(app, CustomerProductDetailsActivity::class.java).putExtra("_productId", id)).setup()
        opened += c
        idle()
        return c
    }

    /** After the start, a bag opened from the Bags list, its details showing its name. */
    private fun bagOpened(name: String): NewMainActivity {
        val main = start()
        // The Bags list must hold at least two products before the row is searched; the tap shows
        // the details inside the main screen, which is why the name is awaited in top(main).
        tap(list(openLeaf(main, "Accessories", "Bags"), R.id._recyclerProducts, 2), name, R.id._linearProductList)
        waitText({ top(main) }, name)
        return main
    }

    /** After the start, the details screen of a product, showing its name. */
    private fun productScreen(id: String, name: String): Activity {
        start()
        // The cast is needed because details returns a controller of unknown type.
        val a = details(id).get() as Activity
        waitText({ a.window.decorView }, name)
        return a
    }

    /** Another screen opened over the main one and was closed: the main one comes back. */
    private fun backToMain() {
        // Same as back, but for the main controller, which start builds and opened does not track.
        mainCtrl.pause().resume()
        idle()
    }

    private fun tab(main: NewMainActivity, title: String) {
        val nav = main.findViewById<BottomNavigationView>(R.id.navigation)!!
        // The tab is found by its visible title, and the error lists every title present when it
        // is missing.
        val item = (0 until nav.menu.size()).map { nav.menu.getItem(it) }.firstOrNull { it.title.toString() == title }
            ?: throw AssertionError("no tab $title in " + (0 until nav.menu.size()).map { nav.menu.getItem(it).title })
        // Setting selectedItemId goes through the navigation view's selection listener, as a user
        // tap would, so the app swaps its screen.
        nav.selectedItemId = item.itemId
        idle()
    }

    /** The view of the screen on top of the main screen's container. */
    private fun top(a: FragmentActivity): View = a.supportFragmentManager.fragments.last { it.view != null }.requireView()

    private fun list(v: View, id: Int, min: Int = 1): RecyclerView {
        try {
            // A missing view or adapter counts as zero items, so a list that is not inflated yet
            // is treated as empty until the wait times out.
            idle { (v.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0) >= min }
        } catch (e: AssertionError) {
            val a = v.context as? FragmentActivity
            // On timeout the message names the fragments on screen and the texts shown, so a
            // navigation failure can be told apart from a loading one.
            throw AssertionError("list not filled; screens " + a?.supportFragmentManager?.fragments?.map { it.javaClass.simpleName } + " texts " + texts(v))
        }
        return v.findViewById(id)!!
    }

    /** Waits until the list shows [n] product rows (its loading header and footer left out). */
    private fun rowsAre(rv: RecyclerView, n: Int) {
        // Paged lists can be a ConcatAdapter with load-state adapters around the data; only
        // PagingDataAdapter items are counted, so a loading header and footer never add to n. A
        // plain adapter is counted whole.
        fun rows() = (rv.adapter as? ConcatAdapter)?.adapters?.filterIsInstance<PagingDataAdapter<*, *>>()?.sumOf { it.itemCount }
            ?: rv.adapter?.itemCount ?: 0
        try {
            idle { rows() == n }
        } catch (e: AssertionError) {
            throw AssertionError("$n rows expected, ${rows()} shown: " + texts(rv))
        }
    }

    /** The row of [rv] showing [text], scrolled into view. */
    private fun row(rv: RecyclerView, text: String): View {
        // Texts of the rows already checked, kept for the failure message.
        val seen = ArrayList<String>()
        for (i in 0 until rv.adapter!!.itemCount) {
            // A RecyclerView binds only the rows near view, so each position is scrolled to first;
            // a position still unbound after idle is skipped rather than failed.
            rv.scrollToPosition(i)
            idle()
            val v = rv.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            val t = texts(v)
            // Matching uses contains and the first matching row wins, so "Dress" would also match
            // "Floral Wrap Dress".
            if (t.any { it.contains(text) }) return v
            seen += t
        }
        throw AssertionError("no row \"$text\" in $seen")
    }

    private fun tap(rv: RecyclerView, text: String, id: Int) {
        val r = row(rv, text)
        (r.findViewById<View>(id) ?: r).performClick()
        idle()
    }

    /**
     * Takes a function instead of a view so that each check reads the current view, since
     * top(main) can change while fragments are replaced.
     */
    private fun waitText(v: () -> View, text: String) {
        try {
            idle { texts(v()).any { it.contains(text) } }
        } catch (e: AssertionError) {
            // The message adds the stored final URL and a view tree, showing which store was used
            // and what was laid out.
            throw AssertionError("\"$text\" not shown in " + texts(v()) + " url " + NewSharedPreference.getInstance().getString(Constants.finalUrl) + " tree " + tree(v(), 0))
        }
    }

    private fun tree(v: View, depth: Int): String {
        // Views with no id, or with an id that has no resource name, print an empty name instead
        // of throwing.
        val name = runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("")
        val own = "  ".repeat(depth) + v.javaClass.simpleName + "#" + name + "/" + v.visibility + (if (v is TextView) "'" + v.text + "'" else "") + "\n"
        // Stops below depth 6 to keep failure messages bounded; only view groups are descended
        // into.
        return if (depth > 6 || v !is android.view.ViewGroup) own else own + (0 until v.childCount).joinToString("") { tree(v.getChildAt(it), depth + 1) }
    }

    private fun <T> db(block: (AppDataBase) -> T): T {
        var out: T? = null
        // Runs block on a fresh thread and joins it, so the caller waits while Room sees a
        // non-main thread; if block throws or returns null, out stays null and the !! below fails.
        val t = Thread { out = block(AppDataBase.getAppDatabase(app)!!) }
        t.start(); t.join()
        return out!!
    }

    /** Categories tab, down the tree to a leaf, whose products open. */
    private fun openLeaf(main: NewMainActivity, vararg path: String): View {
        // Each call starts again from the Categories tab, and path may be a single name or several
        // levels deep.
        tab(main, "Categories")
        for (name in path) {
            // The level screens share one layout and each fills a list of its own.
            val v = top(main)
            // The first of these ids whose list has items is taken as the current level's list,
            // and it is the one tapped in below.
            val ids = listOf(R.id._recyclerProductCategory, R.id.recyclerProductCategory, R.id.recycler_product_category)
            try {
                idle { ids.any { (v.findViewById<RecyclerView>(it)?.adapter?.itemCount ?: 0) > 0 } }
            } catch (e: AssertionError) {
                // Called only to throw the more detailed failure message of list when no level
                // list filled in time.
                list(v, R.id._recyclerProductCategory)
            }
            // Tapping a row's parentLayout opens the next level, which becomes top(main) for the
            // next name in path.
            tap(v.findViewById(ids.first { (v.findViewById<RecyclerView>(it)?.adapter?.itemCount ?: 0) > 0 })!!, name, R.id.parentLayout)
        }
        // The view after the last tap, normally the leaf's product list.
        return top(main)
    }

    @Test
    fun categoriesTabShowsTheTreeAndALeafOpensItsProducts() {
        val main = start()
        tab(main, "Categories")
        waitText({ top(main) }, "Clothing")
        // All four top categories must be present, not just the first one awaited.
        assertTrue(texts(top(main)).containsAll(listOf("Clothing", "Accessories", "Home & Living", "Books & Media")))
        val rv = list(openLeaf(main, "Clothing", "Men", "Shirts", "Formal Shirts"), R.id._recyclerProducts)
        waitText({ rv }, "Classic Oxford Shirt")
        // Formal Shirts holds exactly one product in the test store.
        rowsAre(rv, 1)
    }

    @Test
    fun aLoadedProductListHidesItsSpinner() {
        val main = start()
        val v = openLeaf(main, "Clothing", "Men", "Shirts", "Formal Shirts")
        waitText({ list(v, R.id._recyclerProducts) }, "Classic Oxford Shirt")
        // isShown also turns false when an ancestor is hidden, so this passes once the spinner or
        // any view around it stops showing.
        idle { !v.findViewById<View>(R.id._productProgress)!!.isShown }
    }

    @Test
    fun productListLoadsTheSecondPageWhenScrolled() {
        val main = start()
        val rv = list(openLeaf(main, "Books & Media"), R.id._recyclerProducts, 20)
        // At least 20 items means the first page arrived; scrolling to the last item makes the
        // paging adapter ask for more.
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        // 22 rows is more than the 20 awaited before the scroll, so this passes only once the
        // scroll loaded another page.
        rowsAre(rv, 22)
        // The oldest item, on the second page.
        waitText({ row(rv, "Gift Card") }, "Gift Card")
    }

    @Test
    fun sortByPriceAscendingPutsTheCheapestFirst() {
        val main = start()
        val list = openLeaf(main, "Books & Media")
        // The default first row is checked before sorting, so the check after sorting proves the
        // order changed.
        firstRow(list(list, R.id._recyclerProducts, 20), "Pocket Classic No. 20")
        list.findViewById<View>(R.id.sortLay)!!.performClick()
        val sort = open(main).get() as Activity
        tap(list(sort.window.decorView, R.id.sort_recycler), "Sort by price (ascending)", R.id._relativeSortItem)
        // Picking an option closes the sort screen by itself, and the list on the main screen is
        // then expected in price order.
        assertTrue(sort.isFinishing)
        backToMain()
        // The cheapest product's name and its price must both appear in the first row.
        firstRow(list(top(main), R.id._recyclerProducts, 20), "Pocket Classic No. 1", "$6.50")
    }

    /** Waits until the first row of [rv] shows exactly these texts. */
    private fun firstRow(rv: RecyclerView, vararg shown: String) {
        try {
            idle {
                // Scrolls back to the top on every check because a reload can leave the list
                // scrolled; the whole list is read when row 0 is not bound yet.
                rv.scrollToPosition(0)
                texts(rv.findViewHolderForAdapterPosition(0)?.itemView ?: rv).containsAll(shown.toList())
            }
        } catch (e: AssertionError) {
            throw AssertionError("first row not ${shown.toList()}: " + texts(rv.findViewHolderForAdapterPosition(0)?.itemView ?: rv))
        }
    }

    @Test
    fun filterByAColourListsOnlyProductsOfThatColour() {
        val main = start()
        val list = openLeaf(main, "Accessories", "Bags")
        waitText({ list(list, R.id._recyclerProducts, 2) }, "Canvas Tote Bag")
        list.findViewById<View>(R.id.filterLay)!!.performClick()
        val filter = open(main)
        val fa = filter.get() as Activity
        // pa_color is the colour attribute's key as the filter screen lists it; tapping it opens a
        // second screen of values.
        tap(list(fa.window.decorView, R.id.filter_recycler), "pa_color", R.id._relativeFilterItem)
        val brands = open(fa).get() as Activity
        tap(list(brands.window.decorView, R.id.recycler), "Black", R.id._checkBrand)
        // brandAction confirms the values picked, and the filter screen is then brought back with
        // back before applyFilter is pressed.
        brands.findViewById<View>(R.id.brandAction)!!.performClick()
        back(filter)
        fa.findViewById<View>(R.id.applyFilter)!!.performClick()
        backToMain()
        val rv = list(top(main), R.id._recyclerProducts)
        // Only one of the bags is black in the test store.
        rowsAre(rv, 1)
        waitText({ rv }, "Leather Weekender")
    }

    @Test
    fun aSecondAndThirdSortEachShowTheirOwnOrder() {
        val main = start()
        val list = openLeaf(main, "Clothing", "Women", "Dresses")
        rowsAre(list(list, R.id._recyclerProducts, 2), 2)
        // Descending, ascending, then descending again checks that each later choice replaces the
        // order instead of keeping the first; each pair is a sort label and the product expected
        // first.
        for ((label, first) in listOf("Sort by price (desc)" to "Evening Maxi Dress",
                "Sort by price (ascending)" to "Floral Wrap Dress", "Sort by price (desc)" to "Evening Maxi Dress")) {
            top(main).findViewById<View>(R.id.sortLay)!!.performClick()
            // A new sort screen is opened in each round from the current top view's sortLay.
            tap(list((open(main).get() as Activity).window.decorView, R.id.sort_recycler), label, R.id._relativeSortItem)
            backToMain()
            firstRow(list(top(main), R.id._recyclerProducts, 2), first)
        }
    }

    @Test
    fun theSixthAndSeventhTopCategoriesOpenTheirSubcategories() {
        val main = start()
        // Each top category must show its subcategory, and relateBack returns to the tree before
        // the next category is opened.
        for ((name, sub) in listOf("Sports" to "Cycling", "Toys" to "Puzzles")) {
            val level = openLeaf(main, name)
            waitText({ level }, sub)
            level.findViewById<View>(R.id.relateBack)!!.performClick()
            idle()
        }
    }

    @Test
    fun aBadgeColourWithoutItsHashStillOpensTheCategoryLevels() {
        val main = start()
        // The store gives its cart badge colour without the "#".
        val prefs = NewSharedPreference.getInstance()
        // Rewrites the stored store JSON so the badge colour loses its leading hash; the assert
        // confirms the parsed settings now hold it that way.
        prefs.putString(NewConstants.SELECTED_NEW_STORE, prefs.getString(NewConstants.SELECTED_NEW_STORE)
            .replace("\"cart_badge_counter_bg_colour\":\"#E8553E\"", "\"cart_badge_counter_bg_colour\":\"E8553E\""))
        assertEquals("E8553E", prefs.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour)
        // Passes if the category levels still open three deep with this colour in the settings.
        val level = openLeaf(main, "Clothing", "Men", "Shirts")
        waitText({ level }, "Formal Shirts")
    }

    @Test
    fun theCategoriesBadgeHidesOnceTheCartIsEmptied() {
        val main = bagOpened("Canvas Tote Bag")
        waitText({ top(main) }, "19.50")
        top(main).findViewById<View>(R.id._addToCartButton)!!.performClick()
        // Waits on Room, read off the main thread, until the add has reached the cart table.
        idle { db { d -> d.roomDao().getProducts() }.isNotEmpty() }
        // The categories screen, under the bag's details, comes back to the front.
        backToMain()
        // The last category fragment holds the badge seen after returning to the categories
        // screen.
        fun badge() = main.supportFragmentManager.fragments.filterIsInstance<CustomerProductCategoryFragment>()
            .last().requireView().findViewById<TextView>(R.id.cartMarker)!!
        // One item added, so the badge must be shown with the count 1.
        idle { badge().isShown && badge().text.toString() == "1" }
        // The cart is emptied on another screen, and this one comes back.
        db { d -> d.roomDao().deleteTableCart() }
        backToMain()
        // After the table is emptied and the screen resumed, the badge must hide rather than show
        // 0.
        idle { !badge().isShown }
    }

    /** The home screen's search, [word] typed and sent: the results screen. */
    private fun search(main: NewMainActivity, word: String): FragmentActivity {
        val home = main.supportFragmentManager.fragments.first { it is CustomerHomeFragment }.requireView()
        // The home screen's search bar opens a search view inside the main screen, whose field is
        // then read from top(main).
        home.findViewById<View>(R.id.relative_search)!!.performClick()
        idle()
        val field = top(main).findViewById<EditText>(R.id.searchEdittext)!!
        field.setText(word)
        // Sends the field as the keyboard's search key would, which starts the results activity
        // that open builds.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return open(main).get() as FragmentActivity
    }

    @Test
    fun searchFindsProductsByAWordAndKeepsTheWord() {
        val main = start()
        tab(main, "Categories")
        // Going to Categories and back first means the search runs on a home screen shown for the
        // second time.
        tab(main, "Home")
        val results = search(main, "dress")
        // Looked up before the search bar is reopened, so the same home view can be clicked after
        // the results.
        val home = main.supportFragmentManager.fragments.first { it is CustomerHomeFragment }.requireView()
        val rv = list(top(results), R.id._recyclerProducts)
        waitText({ rv }, "Floral Wrap Dress")
        waitText({ rv }, "Evening Maxi Dress")
        // Exactly the two dresses match the word.
        rowsAre(rv, 2)
        home.findViewById<View>(R.id.relative_search)!!.performClick()
        idle()
        val history = list(top(main), R.id.history_recycler)
        waitText({ history }, "dress")
        // Reopening search lists the earlier word as history; its clear icon must empty the list
        // and leave searchArrayList stored as an empty JSON array.
        tap(history, "dress", R.id.iv_clearRelate)
        assertEquals(0, top(main).findViewById<RecyclerView>(R.id.history_recycler)!!.adapter!!.itemCount)
        assertEquals("[]", NewSharedPreference.getInstance().getString("searchArrayList"))
    }

    @Test
    fun aSearchWithNoMatchSaysThereIsNoProduct() {
        val results = search(start(), "umbrella")
        // The empty-result message is read from the results screen's top fragment.
        waitText({ top(results) }, "Sorry, there is no product")
    }

    @Test
    fun aProductOnTheHomeScreenOpensItsDetails() {
        val main = start()
        idle { texts(main).contains("Classic Oxford Shirt") }
        // Depth-first search for the TextView whose text is exactly the product name.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == "Classic Oxford Shirt") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var card: View = find(main.window.decorView)!!
        // Climbs from the text to its nearest ancestor that has a click listener, the card that
        // handles the tap.
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        idle()
        // Handles both outcomes: the card either starts a details activity, built with open, or
        // shows the details inside the main screen, read through top.
        val shown = shadowOf(main).peekNextStartedActivity()?.let { (open(main).get() as Activity).window.decorView } ?: top(main)
        waitText({ shown }, "SKU: DS-101")
        waitText({ shown }, "29.99")
    }

    @Test
    fun productDetailsFromAListShowTheProductAndAddItToTheCart() {
        val main = bagOpened("Canvas Tote Bag")
        waitText({ top(main) }, "19.50")
        top(main).findViewById<View>(R.id._addToCartButton)!!.performClick()
        idle { db { d -> d.roomDao().getProducts() }.isNotEmpty() }
        // Exactly one cart row, for product 106 with quantity 1, written as id x quantity.
        assertEquals(listOf("106 x1"), db { d -> d.roomDao().getProducts().map { it.productID + " x" + it.productQuantity } })
    }

    @Test
    fun choosingAVariationSetsThePriceAndTheIdAddedToTheCart() {
        start()
        val c = details("101")
        val a = c.get() as Activity
        waitText({ a.window.decorView }, "Classic Oxford Shirt")
        // Colour then size, each picked on its own picker screen, with back(c) returning to the
        // details screen between picks.
        for ((heading, option) in listOf("Color" to "Blue", "Size" to "M")) {
            tap(list(a.window.decorView, R.id._recyclerVariation, 2), heading, R.id.variation_background)
            val pick = open(a).get() as Activity
            tap(list(pick.window.decorView, R.id.recycler_variation), option, R.id._linearVariationLayout)
            back(c)
        }
        // 24.99 is the price the screen must show once Blue and M are both picked.
        waitText({ a.window.decorView }, "24.99")
        a.findViewById<View>(R.id._addToCartButton)!!.performClick()
        idle { db { d -> d.roomDao().getProducts() }.isNotEmpty() }
        // The cart row must keep the parent id 101 and the variation id 1013, written as
        // parent/variation.
        assertEquals(listOf("101/1013"), db { d -> d.roomDao().getProducts().map { it.productParent_id + "/" + it.variationId } })
    }

    @Test
    fun aProductAddedWhileTheAppRunsInGermanKeepsItsPriceInTheCart() {
        start()
        val was = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            val a = details("106").get() as Activity
            // In the German locale the price is shown with a decimal comma, as 19,50.
            waitText({ a.window.decorView }, "19,50")
            a.findViewById<View>(R.id._addToCartButton)!!.performClick()
            idle { db { d -> d.roomDao().getProducts() }.isNotEmpty() }
            // The cart must still store 19.50 with a dot, whatever locale was used for display.
            assertEquals(listOf("19.50"), db { d -> d.roomDao().getProducts().map { it.productPrice } })
        } finally {
            // Restored even when the test fails, so later tests format numbers as before.
            Locale.setDefault(was)
        }
    }

    @Test
    fun tappingTheProductImageOpensTheGallery() {
        val a = productScreen("104", "Floral Wrap Dress")
        // ViewPager2 holds its pages in an inner RecyclerView, its first child.
        val pages = a.findViewById<ViewPager2>(R.id._ProductDetailsViewPager)!!.getChildAt(0) as RecyclerView
        idle { pages.findViewHolderForAdapterPosition(0) != null }
        pages.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.card_view)!!.performClick()
        val gallery = open(a).get() as Activity
        // The gallery gets the product's single image URL through the imageArray extra and shows
        // one page for it.
        assertEquals(listOf("http://127.0.0.1:18089/assets/img/product-104.png"), gallery.intent.getStringArrayListExtra("imageArray"))
        assertEquals(1, gallery.findViewById<ViewPager2>(R.id.view_pagerIMageDetails)!!.adapter!!.itemCount)
    }

    @Test
    fun anExternalProductOpensItsUrl() {
        val a = productScreen("112", "The Art of Cooking (eBook)")
        // For this external product the add to cart button starts a web screen, whose WebView must
        // have loaded the product's external URL.
        a.findViewById<View>(R.id._addToCartButton)!!.performClick()
        val web = open(a).get() as Activity
        assertEquals("https://books.example.com/art-of-cooking", shadowOf(web.findViewById<WebView>(R.id.webView)!!).lastLoadedUrl)
    }

    @Test
    fun reviewsScreenListsTheProductsReviewsAndStarCounts() {
        val a = productScreen("104", "Floral Wrap Dress")
        a.findViewById<View>(R.id._textSeeAllReviewsForDetails)!!.performClick()
        val reviews = open(a).get() as Activity
        val rv = list(reviews.window.decorView, R.id._productReviewList, 2)
        waitText({ rv }, "Beautiful colours.")
        waitText({ rv }, "Runs small, order one size up.")
        // Counts run from five stars down to one: one five-star review and one three-star review.
        assertEquals(listOf("1", "0", "1", "0", "0"), listOf(R.id.fiveStarReviewCount, R.id.fourStarReviewCount, R.id.threeStarReviewCount,
            R.id.twoStarReviewCount, R.id.oneStarReviewCount).map { reviews.findViewById<TextView>(it)!!.text.toString() })
    }

    @Test
    fun aReviewWithoutTextOrRatingIsRefusedAndAFilledOneIsListed() {
        val a = productScreen("104", "Floral Wrap Dress")
        a.findViewById<View>(R.id.ll_writeReview)!!.performClick()
        val write = open(a).get() as Activity
        write.findViewById<EditText>(R.id.nameEditText)!!.setText("Kim Lee")
        write.findViewById<EditText>(R.id.emailEditText)!!.setText("kim@example.com")
        write.findViewById<View>(R.id._btnReviewSubmit)!!.performClick()
        idle()
        assertEquals(write.getString(R.string.enter_your_review), write.findViewById<EditText>(R.id.reviewEditText)!!.error.toString())
        // Submitting with no review text must set the error on the review field and show no toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        write.findViewById<EditText>(R.id.reviewEditText)!!.setText("Lovely colours, true to size.")
        write.findViewById<View>(R.id._btnReviewSubmit)!!.performClick()
        idle()
        // With text but no rating, the rating_required toast is shown and the screen stays open.
        assertEquals(write.getString(R.string.rating_required), ShadowToast.getTextOfLatestToast())
        assertTrue(!write.isFinishing)
        write.findViewById<RatingBar>(R.id._ratingStar)!!.rating = 4f
        write.findViewById<View>(R.id._btnReviewSubmit)!!.performClick()
        // With 4 stars set, the submit must finish the screen.
        idle { write.isFinishing }
        a.findViewById<View>(R.id._textSeeAllReviewsForDetails)!!.performClick()
        val reviews = open(a).get() as Activity
        // At least three reviews are awaited, the two existing ones and the new one, and the
        // four-star count becomes 1.
        waitText({ list(reviews.window.decorView, R.id._productReviewList, 3) }, "Lovely colours, true to size.")
        assertEquals("1", reviews.findViewById<TextView>(R.id.fourStarReviewCount)!!.text.toString())
    }

    @Test
    fun aViewedProductShowsInRecentlyViewed() {
        val main = bagOpened("Leather Weekender")
        // Viewing the bag writes it to the recent table, and the Cart tab is then expected to list
        // it.
        idle { db { d -> d.recentRoomDao().getProductsRecent() }.isNotEmpty() }
        tab(main, "Cart")
        waitText({ top(main) }, "Leather Weekender")
    }

    @Test
    fun aProductWithoutAStockCountOpensFromItsList() {
        val main = start()
        tap(list(openLeaf(main, "Clothing", "Men", "Trousers"), R.id._recyclerProducts), "Slim Chino Trousers", R.id._linearProductList)
        // The details must open to this product's SKU even though it has no stock count.
        waitText({ top(main) }, "SKU: DS-103")
    }

    @Test
    fun aListedProductShowsItsReviewsAndItsReviewButtonsOpenForIt() {
        val main = start()
        tap(list(openLeaf(main, "Home & Living", "Kitchen"), R.id._recyclerProducts, 2), "Chef Knife Set", R.id._linearProductList)
        // The review is awaited in the details shown inside the main screen.
        waitText({ top(main) }, "Worth every penny.")
        top(main).findViewById<View>(R.id._textSeeAllReviewsForDetails)!!.performClick()
        val reviews = open(main).get() as Activity
        waitText({ list(reviews.window.decorView, R.id._productReviewList, 2) }, "Razor sharp out of the box.")
        backToMain()
        top(main).findViewById<View>(R.id.ll_writeReview)!!.performClick()
        // The write-review screen must be opened for this product, id 110.
        assertEquals("110", (open(main).get() as Activity).intent.getStringExtra("_productId"))
    }

    @Test
    fun twoViewedProductsAreBothInRecentlyViewed() {
        val main = start()
        tap(list(openLeaf(main, "Clothing", "Women", "Dresses"), R.id._recyclerProducts), "Floral Wrap Dress", R.id._linearProductList)
        // The first product is awaited in the recent table before the second is opened, so the two
        // writes cannot overlap.
        idle { db { d -> d.recentRoomDao().getProductsRecent() }.isNotEmpty() }
        tab(main, "Home")
        tap(list(openLeaf(main, "Accessories", "Bags"), R.id._recyclerProducts, 2), "Canvas Tote Bag", R.id._linearProductList)
        // Waits for id 106 in particular, so both products are stored before the Cart tab is read.
        idle { db { d -> d.recentRoomDao().getProductsRecent() }.any { it.productID == "106" } }
        tab(main, "Cart")
        waitText({ top(main) }, "Canvas Tote Bag")
        waitText({ top(main) }, "Floral Wrap Dress")
    }

    @Test
    fun aVariationRowAfterAPlainAttributeShowsItsOwnDefault() {
        // The trousers list their brand, which is no variation, before colour and size.
        val a = productScreen("103", "Slim Chino Trousers")
        // Three rows: the brand, the colour and the size; the Color row must show its default,
        // Black.
        val rv = list(a.window.decorView, R.id._recyclerVariation, 3)
        waitText({ row(rv, "Color") }, "Black")
    }

    @Test
    fun aReviewIsNotHeldForARatingWhenTheStoreTurnsRatingsOff() {
        val a = productScreen("104", "Floral Wrap Dress")
        val prefs = NewSharedPreference.getInstance()
        val settings = JsonParser.parseString(prefs.getString("responseSettingData")).asJsonArray
        // Turns off woocommerce_enable_review_rating in the cached settings JSON after the details
        // screen opened, so only the write screen opened below reads the change.
        settings.map { it.asJsonObject }.first { it["id"].asString == "woocommerce_enable_review_rating" }.addProperty("value", "no")
        prefs.putString("responseSettingData", settings.toString())
        a.findViewById<View>(R.id.ll_writeReview)!!.performClick()
        val write = open(a).get() as Activity
        // With ratings off, the rating bar is hidden.
        assertEquals(View.GONE, write.findViewById<RatingBar>(R.id._ratingStar)!!.visibility)
        write.findViewById<EditText>(R.id.nameEditText)!!.setText("Kim Lee")
        write.findViewById<EditText>(R.id.emailEditText)!!.setText("kim@example.com")
        write.findViewById<EditText>(R.id.reviewEditText)!!.setText("Lovely colours, true to size.")
        write.findViewById<View>(R.id._btnReviewSubmit)!!.performClick()
        idle()
        // Submitting without a rating must not bring up the rating_required toast.
        assertNotEquals(write.getString(R.string.rating_required), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aProductsDetailsListItsRelatedProducts() {
        val a = productScreen("101", "Classic Oxford Shirt")
        // The _productRecentlyView list on the details screen must include the related shirt.
        waitText({ list(a.window.decorView, R.id._productRecentlyView) }, "Linen Summer Shirt")
    }
}
