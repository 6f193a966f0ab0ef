package com.synetec.app243826

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.synetec.app243826.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.bottom_menu_items
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.WebviewFragment
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import com.synetec.app243826.Mvvm.views.fragment.CustomerBlogPaggereFregment
import com.synetec.app243826.Mvvm.views.activity.BlogList.CustomerBlogListActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewStoreUrlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Blog, pages, custom post types and taxonomies, each reached from the start. */
class BlogTest : AppTest() {
    private fun start(): NewMainActivity {
        System.setProperty("store.stub.log", "1")
        // The Android runtime always sets it; web-view screens read it for their user agent.
        if (System.getProperty("http.agent") == null) System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)")
        val main = follow(launch(NewStoreUrlActivity::class.java)) as NewMainActivity
        idle()
        return main
    }

    /** Opens a bottom item the way the bar's item-selected listener does, through NewMainActivity's own routing. */
    private fun openBottom(main: NewMainActivity, item: bottom_menu_items) {
        val m = NewMainActivity::class.java.getDeclaredMethod("openBottomItem", bottom_menu_items::class.java)
        m.isAccessible = true
        m.invoke(main, item)
        idle()
    }

    private fun top(main: FragmentActivity): Fragment =
        main.supportFragmentManager.fragments.last { it.isAdded && it.view != null }

    private fun topIs(main: FragmentActivity, name: String): Fragment {
        idle { top(main).javaClass.simpleName == name }
        return top(main)
    }

    private fun list(f: Fragment, id: Int): RecyclerView {
        val rv = f.requireView().findViewById<RecyclerView>(id)!!
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return rv
    }

    private fun rows(rv: RecyclerView): Int {
        val a = rv.adapter
        return if (a is ConcatAdapter) a.adapters.filterIsInstance<PagingDataAdapter<*, *>>().sumOf { it.itemCount } else a?.itemCount ?: 0
    }

    @Suppress("UNCHECKED_CAST")
    private fun titles(rv: RecyclerView): List<String> {
        val a = rv.adapter as ConcatAdapter
        val p = a.adapters.filterIsInstance<PagingDataAdapter<*, *>>().first() as PagingDataAdapter<BlogListResponseModel, *>
        return p.snapshot().items.map { it.title?.rendered.toString() }
    }

    private fun click(rv: RecyclerView, pos: Int, child: Int = 0) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        val h = rv.findViewHolderForAdapterPosition(pos)!!
        (if (child == 0) h.itemView else h.itemView.findViewById<View>(child)!!).performClick()
        idle()
    }

    /** Settings tab → side menu → Blogs: the post list, once its first rows are in. */
    private fun openBlogList(main: NewMainActivity): RecyclerView {
        main.navigationView!!.selectedItemId = R.id.action_account
        idle()
        topIs(main, "CustomerSettingsFragment").requireView().findViewById<View>(R.id.relateHamburger)!!.performClick()
        idle()
        topIs(main, "CustomerSideMenuFromBottomNaviagtionFragment").requireView().findViewById<View>(R.id._linearblog)!!.performClick()
        return shown(main, "CustomerBlogPaggereFregment", R.id._recyclerPosts)
    }

    /** Waits for [name] on top with rows in its list [id], and returns the list. */
    private fun shown(main: FragmentActivity, name: String, id: Int): RecyclerView {
        val f = topIs(main, name)
        val rv = list(f, id)
        idle { rows(rv) > 0 }
        println("BLOG $name ${texts(f.requireView())}")
        return rv
    }

    /** Opens a bottom item whose screen [name] lists [expected] in its list [id]; returns the list. */
    private fun tab(main: NewMainActivity, item: bottom_menu_items, name: String, id: Int, expected: List<String>): RecyclerView {
        openBottom(main, item)
        val rv = shown(main, name, id)
        assertTrue(onScreen(main).containsAll(expected))
        return rv
    }

    /** Turns the store's web-view interface on for one settings section, as the store's settings would. */
    private fun webViewInterface(section: String, value: Any) {
        val p = NewSharedPreference.getInstance()
        val json = Gson().toJsonTree(p.selectedNewStore!!).asJsonObject
        val settings = json.getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject(section)
        if (value is Int) settings.addProperty("enable_web_view_interface_bool", value) else settings.addProperty("enable_web_view_interface_bool", value.toString())
        p.selectedNewStore = Gson().fromJson(json, p.selectedNewStore!!.javaClass)
    }

    private fun search(main: NewMainActivity, screen: String, word: String) {
        val e = topIs(main, screen).requireView().findViewById<EditText>(R.id.searchEdittext)!!
        e.setText(word)
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun onScreen(main: FragmentActivity) = texts(top(main).requireView())

    private fun webUrls(v: View): List<String?> =
        if (v is WebView) listOf(shadowOf(v).lastLoadedUrl)
        else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { webUrls(v.getChildAt(it)) } else emptyList()

    /** Settings tab → side menu → Blogs lists the store's posts and loads the second page on scrolling. */
    @Test
    fun blogListFromSideMenuLoadsPastFirstPage() {
        val main = start()
        val rv = openBlogList(main)
        idle { list(top(main), R.id._recyclerPosts); rows(rv) > 20 }
        assertEquals(22, rows(rv))
        assertEquals("Summer Collection Is Here", titles(rv).first())
        assertEquals("From the Archive: Week 1", titles(rv).last())
    }

    /** The post_categories tab lists the categories; a category lists only its posts. */
    @Test
    fun blogCategoryListsOnlyItsPosts() {
        val main = start()
        val cats = tab(main, bottom_menu_items(status = 1, item_name = "Blog", item_type = "post_categories"), "CustomerBlogCategoryFragment", R.id._customerBlogCategoryData, listOf("News", "Tips", "Events"))
        click(cats, 0, R.id.parentLayout)
        val posts = shown(main, "CustomerBlogPaggereFregment", R.id._recyclerPosts)
        assertEquals(listOf("Summer Collection Is Here", "Pop-up Store Opening in Berlin", "Holiday Shipping Deadlines"), titles(posts))
    }

    /** Back on the pages tab leaves the app, as on the other tabs. */
    @Test
    fun backOnThePagesTabLeaves() {
        val main = start()
        tab(main, bottom_menu_items(status = 1, item_name = "Pages", item_type = "post_type", post_type = "page", slug = "page", rest_base = "pages"), "CustomerAllPagesFragment", R.id.pagesdata, listOf("About Us"))
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(main.isFinishing)
    }

    /** A post opens natively with its title and content, and its related posts. */
    @Test
    fun blogPostOpensWithTitleAndContent() {
        val main = start()
        click(openBlogList(main), 0, R.id.ll_mainlayout)
        val d = topIs(main, "CustomerBlogDetailsFragment")
        println("BLOG post ${onScreen(main)}")
        assertTrue(onScreen(main).containsAll(listOf("Summer Collection Is Here", "Related posts", "Pop-up Store Opening in Berlin")))
        val html = shadowOf(d.requireView().findViewById<WebView>(R.id._blogContent)).lastLoadDataWithBaseURL?.data ?: ""
        assertTrue(html, html.contains("Read the full story on the Demo Shop blog."))
    }

    /** With the store's post_settings web-view interface on, a post opens as its web page. */
    @Test
    fun blogPostOpensAsWebPageWhenTheStoreSaysSo() {
        val main = start()
        webViewInterface("post_settings", 1)
        click(openBlogList(main), 0, R.id.ll_mainlayout)
        val urls = webUrls(topIs(main, "CustomerBlogDetailsCustomFragment").requireView())
        assertTrue(urls.toString(), urls.any { it?.endsWith("/site/blog/summer-collection-is-here/") == true })
    }

    /** The post search tab finds posts by a word. */
    @Test
    fun blogSearchFindsPostsByWord() {
        val main = start()
        openBottom(main, bottom_menu_items(status = 1, item_name = "Search", item_type = "post_search"))
        search(main, "CustomerBlogSearchFragment", "Denim")
        assertEquals(listOf("Five Ways to Style a Denim Jacket"), titles(shown(main, "CustomerBlogPaggereFregment", R.id._recyclerPosts)))
    }

    /** A search that matches nothing lists no posts. */
    @Test
    fun blogSearchWithNoMatchListsNothing() {
        val main = start()
        openBottom(main, bottom_menu_items(status = 1, item_name = "Search", item_type = "post_search"))
        search(main, "CustomerBlogSearchFragment", "zebra")
        val f = topIs(main, "CustomerBlogPaggereFregment")
        idle()
        assertEquals(0, rows(list(f, R.id._recyclerPosts)))
    }

    /** A posts search tab keeps the word in history; the post search tab lists it and searches it again. */
    @Test
    fun searchWordIsKeptInHistoryAndSearchedAgain() {
        val main = start()
        openBottom(main, bottom_menu_items(status = 1, item_name = "Search", item_type = "search", post_type = "posts", slug = "posts", rest_base = "posts"))
        search(main, "CustomerBottomPostsAndTaxnomyFragment", "Denim")
        shown(main, "CustomerBottomPostsAndTaxnomyFragment", R.id._postRecyclerView)
        assertTrue(onScreen(main).contains("Five Ways to Style a Denim Jacket"))
        assertEquals(listOf("Denim"), NewSharedPreference.getInstance().getSearchBlogArrayList().toList())
        openBottom(main, bottom_menu_items(status = 1, item_name = "Blog search", item_type = "post_search"))
        click(shown(main, "CustomerBlogSearchFragment", R.id.history_recycler), 0, R.id.rv_clickcard)
        assertEquals(listOf("Five Ways to Style a Denim Jacket"), titles(shown(main, "CustomerBlogPaggereFregment", R.id._recyclerPosts)))
    }

    /** A pages tab lists the store's pages and opens one with its content. */
    @Test
    fun pagesListOpensPageContent() {
        val main = start()
        val pages = tab(main, bottom_menu_items(status = 1, item_name = "Pages", item_type = "post_type", post_type = "page", slug = "page", rest_base = "pages"), "CustomerAllPagesFragment", R.id.pagesdata, listOf("About Us", "Contact", "FAQ"))
        click(pages, 0, R.id._linearPages)
        val d = topIs(main, "CustomerPageDetailsFragment")
        val html = shadowOf(d.requireView().findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL?.data ?: ""
        assertTrue(html, html.contains("Demo Shop sells everyday clothing"))
    }

    /** A custom post type tab lists its items from the store and opens one. */
    @Test
    fun customPostTypeTabListsItsItemsAndOpensOne() {
        val main = start()
        val books = tab(main, bottom_menu_items(status = 1, item_name = "Books", item_type = "post_type", post_type = "book", slug = "book", rest_base = "books"), "CustomerBottomPostsAndTaxnomyFragment", R.id._postRecyclerView, listOf("Empires of Salt", "The Quiet Harbour"))
        click(books, 0, R.id.cBlogImage)
        val d = follow(main)
        idle()
        println("BLOG post type details ${d.javaClass.simpleName} ${texts(d)}")
        assertTrue(texts(d).contains("Empires of Salt"))
    }

    /** A taxonomy tab lists its terms; a term lists only the items that carry it. */
    @Test
    fun taxonomyTabListsTermsAndOpensOne() {
        val main = start()
        val terms = tab(main, bottom_menu_items(status = 1, item_name = "Genres", item_type = "taxonomy", post_type = "book", slug = "genre", rest_base = "genre"), "CustomerBottomPostsAndTaxnomyFragment", R.id._postRecyclerView, listOf("Fiction", "Cooking", "History"))
        click(terms, 1, R.id.parentLayout)
        assertEquals(listOf("Bread Basics", "One-Pan Dinners"), titles(shown(main, "CustomerPostTypeFregment", R.id._recyclerPosts)))
    }

    /** A category with sub-categories opens them first; a sub-category lists its posts. */
    @Test
    fun blogCategoryWithSubcategoriesOpensThemFirst() {
        val main = start()
        val cats = tab(main, bottom_menu_items(status = 1, item_name = "Blog", item_type = "post_categories"), "CustomerBlogCategoryFragment", R.id._customerBlogCategoryData, listOf("Tips"))
        click(cats, 1, R.id.parentLayout)
        val subs = shown(main, "CustomerBlogCategoryFirstFragment", R.id._customerHomeCategoryData)
        assertTrue(onScreen(main).contains("Style Tips"))
        click(subs, 0, R.id.parentLayout)
        assertEquals(listOf("Five Ways to Style a Denim Jacket", "How to Choose the Right Shirt Size"), titles(shown(main, "CustomerBlogPaggereFregment", R.id._recyclerPosts)))
    }

    /** Removing a word from the search history drops it from the stored history and the list. */
    @Test
    fun removingAHistoryWordDropsIt() {
        val main = start()
        NewSharedPreference.getInstance().setSearchBlogArrayList(arrayListOf("Denim", "Summer"))
        val hist = tab(main, bottom_menu_items(status = 1, item_name = "Search", item_type = "post_search"), "CustomerBlogSearchFragment", R.id.history_recycler, listOf("Denim", "Summer"))
        val row = (0 until hist.adapter!!.itemCount).first { texts(hist.findViewHolderForAdapterPosition(it)!!.itemView).contains("Denim") }
        click(hist, row, R.id.iv_clearRelate)
        assertEquals(listOf("Summer"), NewSharedPreference.getInstance().getSearchBlogArrayList().toList())
        list(top(main), R.id.history_recycler)
        assertFalse(onScreen(main).contains("Denim"))
        assertTrue(onScreen(main).contains("Summer"))
    }

    /** With the store's cms_settings web-view interface on, a page opens as its web page. */
    @Test
    fun pageOpensAsWebPageWhenTheStoreSaysSo() {
        val main = start()
        webViewInterface("cms_settings", "1")
        val pages = tab(main, bottom_menu_items(status = 1, item_name = "Pages", item_type = "post_type", post_type = "page", slug = "page", rest_base = "pages"), "CustomerAllPagesFragment", R.id.pagesdata, listOf("About Us"))
        click(pages, 0, R.id._linearPages)
        val urls = webUrls(topIs(main, "CustomerPageDetailsCustomFragment").requireView())
        assertTrue(urls.toString(), urls.any { it?.endsWith("/site/about-us/") == true })
    }

    /** A sticky blog section, opened as the home screen opens it, lists only the sticky posts. */
    @Test
    fun stickySectionListsOnlyStickyPosts() {
        val main = start()
        NewSharedPreference.getInstance().putString("isBottom", "1")
        val args = Bundle()
        args.putString(Constants.SECTION_NAME_LABEL, "Featured posts")
        args.putBoolean(Constants.STICKY, true)
        val f = CustomerBlogPaggereFregment()
        f.arguments = args
        main.supportFragmentManager.beginTransaction().addToBackStack(null).add(R.id.homeContainer, f, "mycategory").commit()
        val rv = shown(main, "CustomerBlogPaggereFregment", R.id._recyclerPosts)
        assertEquals(listOf("Summer Collection Is Here", "Five Ways to Style a Denim Jacket"), titles(rv))
    }

    /** A post type tab set to one custom post loads that post from the store and opens its page. */
    @Test
    fun singleCustomPostTabOpensThatPost() {
        val main = start()
        openBottom(main, bottom_menu_items(status = 1, item_name = "Book", item_type = "post_type", post_type = "book", slug = "book", rest_base = "books", invidual_selected_item_id = "602"))
        val d = topIs(main, "CustomerBlogDetailsCustomFragment")
        idle { webUrls(d.requireView()).any { it != null } }
        val urls = webUrls(d.requireView())
        assertTrue(urls.toString(), urls.any { it?.endsWith("/site/book/one-pan-dinners/") == true })
    }

    /** The blog list activity, opened with the extras the side menu gives it, lists the posts and opens one. */
    @Test
    fun blogListActivityListsPostsAndOpensOne() {
        start()
        val b = Bundle()
        b.putString(Constants.SECTION_NAME_LABEL, "Blogs")
        val a = launch(CustomerBlogListActivity::class.java, Intent(app, CustomerBlogListActivity::class.java).putExtra("blogs", b))
        click(shown(a, "CustomerBlogPaggereFregment", R.id._recyclerPosts), 0, R.id.ll_mainlayout)
        topIs(a, "CustomerBlogDetailsFragment")
        assertTrue(onScreen(a).contains("Summer Collection Is Here"))
    }

    /** After a search and back, the blog list activity lists every post, not the search's. */
    @Test
    fun blogListActivityAfterASearchListsEveryPost() {
        val main = start()
        openBottom(main, bottom_menu_items(status = 1, item_name = "Search", item_type = "post_search"))
        search(main, "CustomerBlogSearchFragment", "Denim")
        assertEquals(listOf("Five Ways to Style a Denim Jacket"), titles(shown(main, "CustomerBlogPaggereFregment", R.id._recyclerPosts)))
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        val b = Bundle()
        b.putString(Constants.SECTION_NAME_LABEL, "Blogs")
        val a = launch(CustomerBlogListActivity::class.java, Intent(app, CustomerBlogListActivity::class.java).putExtra("blogs", b))
        assertEquals("Summer Collection Is Here", titles(shown(a, "CustomerBlogPaggereFregment", R.id._recyclerPosts)).first())
    }

    /** The side menu's post and page rows open that post and that page. */
    @Test
    fun sideMenuPostAndPageRowsOpenThem() {
        val main = start()
        main.navigationView!!.selectedItemId = R.id.action_account
        idle()
        topIs(main, "CustomerSettingsFragment").requireView().findViewById<View>(R.id.relateHamburger)!!.performClick()
        val menu = topIs(main, "CustomerSideMenuFromBottomNaviagtionFragment")
        idle { onScreen(main).contains("About Us") }
        tapText(menu.requireView(), "Summer Collection Is Here")
        val d = follow(main)
        idle()
        idle { texts(d).contains("Summer Collection Is Here") }
        tapText(menu.requireView(), "About Us")
        val page = topIs(main, "CustomerPageDetailsFragment")
        val html = shadowOf(page.requireView().findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL?.data ?: ""
        assertTrue(html, html.contains("Demo Shop sells everyday clothing"))
    }

    private fun tapText(root: View, text: String) {
        fun find(v: View): View? {
            if (v is android.widget.TextView && v.text.toString() == text) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v = find(root) ?: throw AssertionError("no $text")
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        idle()
    }

    /** Leaving the blog categories before the cart is read keeps the app running. */
    @Test
    fun leavingBlogCategoriesBeforeTheCartIsReadKeepsTheApp() {
        val main = start()
        putShirtInCart()
        // The cart read ends only after the screen is left, as a slow read may on a device.
        val io = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        openBottom(main, bottom_menu_items(status = 1, item_name = "Blog", item_type = "post_categories"))
        topIs(main, "CustomerBlogCategoryFragment")
        openBottom(main, bottom_menu_items(status = 1, item_name = "Search", item_type = "post_search"))
        onWorker { io.triggerActions() }
        idle()
        assertEquals("CustomerBlogSearchFragment", top(main).javaClass.simpleName)
    }

    /** A store with no bottom menu still opens a blog category's posts. */
    @Test
    fun blogCategoryOpensItsPostsWithoutABottomMenu() {
        val main = start()
        val p = NewSharedPreference.getInstance()
        val json = Gson().toJsonTree(p.selectedNewStore!!).asJsonObject
        json.getAsJsonObject("theme").getAsJsonObject("app_settings").add("app_bottom_menu", JsonNull.INSTANCE)
        p.selectedNewStore = Gson().fromJson(json, p.selectedNewStore!!.javaClass)
        // Without a bottom menu the categories are reached from the home screen, which sets this.
        p.putString("isBottom", "1")
        val cats = tab(main, bottom_menu_items(status = 1, item_name = "Blog", item_type = "post_categories"), "CustomerBlogCategoryFragment", R.id._customerBlogCategoryData, listOf("News"))
        click(cats, 0, R.id.parentLayout)
        assertEquals(listOf("Summer Collection Is Here", "Pop-up Store Opening in Berlin", "Holiday Shipping Deadlines"), titles(shown(main, "CustomerBlogPaggereFregment", R.id._recyclerPosts)))
    }

    /** The cart a product page's cart icon opens is made again after a rotation. */
    @Test
    fun productPageCartIsMadeAgainAfterARotation() {
        val main = start()
        main.supportFragmentManager.beginTransaction().replace(R.id.homeContainer, WebviewFragment(1, "Cart"), WebviewFragment::class.java.name)
            .addToBackStack(WebviewFragment::class.java.name).commit()
        idle()
        val recreated = controllers.last().recreate().get() as FragmentActivity
        idle()
        val again = recreated.supportFragmentManager.findFragmentByTag(WebviewFragment::class.java.name)!!
        assertTrue(again.childFragmentManager.findFragmentByTag("Cart") != null)
    }
}
