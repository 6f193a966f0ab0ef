/*
 * Runs a blog keyword search screen inside the host activity's container. It has two search boxes,
 * one left-to-right and one right-to-left, picked by the stored language code. Below them is a
 * list of past searches read from NewSharedPreference, and the toolbar offers back, side-menu and
 * search-reset buttons. Submitting a keyword, from the keyboard's search action or by tapping a
 * history entry, adds a CustomerBlogPaggereFregment to R.id.homeContainer on the back stack,
 * passing the keyword in its arguments. onViewCreated must run before any listener or callback
 * fires, because it creates the lists, view model and adapters that later code dereferences with
 * !!. Most steps sit in catch blocks that swallow exceptions.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.adapter.BlogList.CustomerBlogListAdapter
import com.synetec.app243826.Mvvm.adapter.Search.CustomerSearchAdapter
import com.synetec.app243826.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.BlogClickInterface
import com.synetec.app243826.Mvvm.presenter.RemoveSearchItemClick
import com.synetec.app243826.Mvvm.presenter.SearchItemClick
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.views.activity.BlogList.BlogListViewModel
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale

class CustomerBlogSearchFragment : Fragment(), RemoveSearchItemClick, SearchItemClick, BlogClickInterface {

    var _relativeToolbar: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var searchRelate: RelativeLayout? = null
    var clearSearchRelate: RelativeLayout? = null
    var relativeSearch: RelativeLayout? = null
    var relateCart: RelativeLayout? = null
    var searchEdittext: EditText? = null
    /**
     * Both are set to this fragment in onViewCreated and handed to every CustomerSearchAdapter
     * built for the history list.
     */
    var removeSearch: RemoveSearchItemClick? = null
    var searchItemClick: SearchItemClick? = null
    var _progressBarProduct: ProgressBar? = null
    var _tootlbarHeading: TextView? = null
    var clearSearch: ImageView? = null
    var _imageHamburger: ImageView? = null
    var _imageBack: ImageView? = null
    var _searchIcon: ImageView? = null
    var imageCartIcon: ImageView? = null
    var lan: String? = null
    var first_: String? = null
    var second_: String? = null
    /**
     * Holds the last submitted keyword. It starts as "", so the history-saving step in
     * observeBlogListData does nothing until a search has been made.
     */
    var searchKeyword: String? = ""
    var baseStyle: BaseStyle? = null
    var history_recycler: RecyclerView? = null
    var _recyclerBlogs : RecyclerView?=null
    private lateinit var viewModel: BlogListViewModel
    internal var bundle: Bundle? = null
    /**
     * Holds the stored history as last read from NewSharedPreference; remove() also edits it and
     * writes it back.
     */
    var searchSelect: ArrayList<String>? = null
    /**
     * Accumulates the entries shown in the history list. setRecyclerData appends to it without
     * clearing, and duplicates are collapsed only when the adapter list is built.
     */
    var justArrayList: ArrayList<String>? = null
    /**
     * Used only when appending a new keyword to the stored history after a blog list response.
     */
    var searchList: ArrayList<String>? = null
    var customerBlogListAdapter: CustomerBlogListAdapter? = null
    companion object {
        /**
         * Returns a fresh instance with no arguments; the screen reads its inputs from the host
         * activity's intent and from preferences, not from fragment arguments.
         */
        fun newInstance(): Fragment {
            return CustomerBlogSearchFragment()
        }
    }

    /**
     * Holds the "iv_back" string from the activity's "extra" bundle. Only the value "yes" forces
     * the back button to show.
     */
    private var bundleValue: String? = ""
    /**
     * Replaced in onViewCreated by the store's posts_view_style. "list" gives one column, while
     * "grid" or any other value gives two.
     */
    var patterType : String = "1"
    var adapterClick : BlogClickInterface? = null
    /**
     * These three fields keep the values of the last adapterClickBlog call; the request body is
     * built from blogId and blogTitle.
     */
    var blogValue = ""
    var blogId = ""
    var blogTitle = ""
    var searchEdittextRtl: EditText? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_blog_search, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this fragment as the lifecycle owner ties the back callback to the fragment's
        // lifecycle, so it is dropped when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // Sets "isBottom" to "0" before popping. Any exception, such as a null
                    // preference instance or a missing fragment tagged "FirstFragmentsearc", is
                    // swallowed.
                    NewSharedPreference.getInstance()!!.putString("isBottom", "0")
                    val fragmentManager1 = parentFragmentManager
                    fragmentManager1.popBackStack()
                    val fragmentTransaction1 = fragmentManager1.beginTransaction()
                    val myFragment = fragmentManager1.findFragmentByTag("FirstFragmentsearc")
                    fragmentTransaction1.remove(myFragment!!)
                } catch (e: Exception) {
                }
            }
        })

    }

    @SuppressLint("FragmentLiveDataObserve")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides any keyboard left open by the previous screen when this view appears.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm!!.hideSoftInputFromWindow(view.windowToken, 0)
        // Every link in this chain uses !!, outside any try, so a store without theme,
        // app_settings or post_settings throws here.
        val post_settings = NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.app_settings!!.post_settings
        patterType = post_settings!!.posts_view_style.toString()
        removeSearch = this
        searchItemClick = this
        adapterClick = this
        // The adapter starts with an empty list and receives data later through updateBlogList.
        customerBlogListAdapter = CustomerBlogListAdapter(ArrayList<BlogListResponseModel>(), requireContext(), patterType,adapterClick!!)
        viewModel = ViewModelProvider(this).get(BlogListViewModel::class.java)
        searchSelect = ArrayList()
        searchList = ArrayList()
        justArrayList = ArrayList()
        // Reads the bundle from the host activity's intent, so the back-button choice depends on
        // how the activity was started.
        bundle = requireActivity().intent.getBundleExtra("extra")
        if (bundle != null) {
            bundleValue = bundle!!.getString("iv_back")
        }

        // Resets these stored navigation keys to empty strings every time the view is created.
        NewSharedPreference.getInstance()!!.putString(Constants.bottomItemType, "")
        NewSharedPreference.getInstance()!!.putString(Constants.slug, "")
        NewSharedPreference.getInstance()!!.putString(Constants.rest_base, "")
        NewSharedPreference.getInstance()!!.putString(Constants.item_name, "")
        NewSharedPreference.getInstance()!!.putString(Constants.post_type, "")
        NewSharedPreference.getInstance()!!.putString(Constants.itemId, "")
        Log.e("itemType2", NewSharedPreference.getInstance()!!.getString(Constants.bottomItemType))
        // initView must run first, because setUiColor dereferences the views it looks up.
        initView(view)
        setUiColor()
    }


    fun initView(v: View) {
        _relativeToolbar = v.findViewById(R.id._relativeToolbar)
        searchEdittextRtl= v.findViewById(R.id.searchEdittextRtl)
        relateBack = v.findViewById(R.id.relateBack)
        relateHamburger = v.findViewById(R.id.relateHamburger)
        searchRelate = v.findViewById(R.id.searchRelate)
        clearSearchRelate = v.findViewById(R.id.clearSearchRelate)
        relativeSearch = v.findViewById(R.id.relativeSearch)
        relateCart = v.findViewById(R.id.relateCart)
        searchEdittext = v.findViewById(R.id.searchEdittext)
        _tootlbarHeading = v.findViewById(R.id._tootlbarHeading)
        clearSearch = v.findViewById(R.id.clearSearch)
        _imageHamburger = v.findViewById(R.id._imageHamburger)
        _imageBack = v.findViewById(R.id._imageBack)
        _searchIcon = v.findViewById(R.id._searchIcon)
        imageCartIcon = v.findViewById(R.id.imageCartIcon)
        history_recycler = v.findViewById(R.id.history_recycler)
        _progressBarProduct = v.findViewById(R.id._progressBarProduct)
        _recyclerBlogs = v.findViewById(R.id._recyclerBlogs)
        // Starts in search mode: the heading is hidden and the search bar is shown with focus in
        // the left-to-right box.
        _tootlbarHeading!!.visibility = View.GONE
        searchRelate!!.visibility = View.VISIBLE
        searchEdittext!!.setHint(R.string.type_your_keyword)
        searchEdittextRtl!!.setHint(R.string.type_your_keyword)
        searchEdittext!!.requestFocus()
        // Only IME_ACTION_SEARCH starts a search, and returning true consumes it; any other action
        // returns false so the default handling proceeds.
        searchEdittext!!.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch()
                return@OnEditorActionListener true
            }
            false
        })
        // Empties both boxes, since only one of them is visible depending on the language.
        clearSearchRelate!!.setOnClickListener {
            searchEdittext!!.setText("")
            searchEdittextRtl!!.setText("")
            clearSearchRelate!!.visibility = View.GONE
        }
        // Worked cases: with bundleValue "yes", only the back button shows. Otherwise, if
        // menu_type is non-empty and non-null and "FromMenu" is "1", the hamburger hides and back
        // shows. Any other "FromMenu" value, or an exception while reading it, shows the
        // hamburger. A menu_type that is "" or null hides it.
        if (bundleValue == "yes") {
            relateBack!!.visibility = View.VISIBLE
        } else {
            relateBack!!.visibility = View.GONE
            // A null menu_type passes this first test and is caught by the null test below, which
            // leads to the else that hides the hamburger.
            if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != "") {
                if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                    try {
                        if (NewSharedPreference.getInstance()!!.getString("FromMenu") == "1") {
                            relateHamburger!!.visibility = View.GONE
                            relateBack!!.visibility = View.VISIBLE
                        } else {
                            try {
                                if (NewSharedPreference.getInstance()!!.getString("FromMenu") == "1") {
                                    relateBack!!.visibility = View.VISIBLE
                                } else {
                                    relateHamburger!!.visibility = View.VISIBLE
                                }
                            } catch (e: Exception) {
                                relateHamburger!!.visibility = View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                        relateHamburger!!.visibility = View.VISIBLE
                    }
                } else {
                    relateHamburger!!.visibility = View.GONE
                }
            } else {
                relateHamburger!!.visibility = View.GONE
            }
        }
        // Sets "isBottom" to "0" and pops the back stack. If popping throws, the host activity is
        // finished and the rest of the handler is skipped.
        relateBack!!.setOnClickListener {
            try {
                NewSharedPreference.getInstance()!!.putString("isBottom", "0")
                parentFragmentManager.popBackStack()
            } catch (e: Exception) {
                (context as Activity).finish()
                return@setOnClickListener
            }
            // Looks up the fragments tagged "FirstFragmentsearc" and "searchH" and builds their
            // removal; a missing tag throws on !! and is ignored.
            try {
                val fragmentManager1 = parentFragmentManager
                val fragmentTransaction1 = fragmentManager1.beginTransaction()
                val myFragment = fragmentManager1.findFragmentByTag("FirstFragmentsearc")
                val myFragment1 = fragmentManager1.findFragmentByTag("searchH")
                try {
                    fragmentTransaction1.remove(myFragment!!)
                } catch (e: Exception) {
                }
                fragmentTransaction1.remove(myFragment1!!)
            } catch (e: Exception) {
            }
        }
        // Finds the bottom menu item whose item_type is "main_menu"; if several match, the last
        // index wins. The index, as a string, picks which NewMainActivity navigation item to
        // check.
        relateHamburger!!.setOnClickListener {
            try {
                var isBottom: String? = ""
                for (i in NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices)
                    if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.get(i).item_type == "main_menu") {
                        Log.e("isBottom", i.toString())
                        isBottom = i.toString()
                    } else {
                        Log.e("isBottom", "2")
                    }
                if (isBottom != null) {
                    // Index 0 maps to home, 1 to search, 2 to category, 3 to cart and 4 to
                    // account; for example, a "main_menu" item at index 2 checks action_category.
                    // Other indices check nothing, and a host that is not NewMainActivity throws
                    // on the cast, which is swallowed.
                    when (isBottom) {
                        "0" -> {
                            val activity = activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_home).isChecked = true
                        }
                        "1" -> {
                            val activity = activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_search).isChecked = true
                        }
                        "2" -> {
                            val activity = activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_category).isChecked = true
                        }
                        "3" -> {
                            val activity = activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_cart).isChecked = true
                        }
                        "4" -> {
                            val activity = activity as NewMainActivity
                            activity.navigationView!!.menu.findItem(R.id.action_account).isChecked = true
                        }
                    }
                }
            } catch (e: Exception) {
            }
            // Sets "isBottom" to "1" and adds the side-menu fragment over R.id.homeContainer on
            // the back stack with tag "FirstFragment". If any step throws,
            // CustomerSideMenuActivity is started instead.
            try {
                NewSharedPreference.getInstance()!!.putString("isBottom", "1")
                val fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                val fragmentManager1 = fragmentManager!!
                val fragmentTransaction1 = fragmentManager1.beginTransaction()
                val count11 = fragmentManager1.backStackEntryCount
                fragmentTransaction1.addToBackStack(null)
                fragmentTransaction1.add(R.id.homeContainer, fragment, "FirstFragment")
                fragmentTransaction1.commit()
            } catch (e: Exception) {
                val intent = Intent(requireActivity(), CustomerSideMenuActivity::class.java)
                startActivity(intent)
            }
        }

        // After any edit, including one that empties the box, this branch makes the clear button
        // visible. Only the clear button's own click hides it again.
        searchEdittext!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                Log.e("test1", 1.toString())
                if (searchEdittext!!.length() < 0) {
                    Log.e("test1", 2.toString())
                    clearSearchRelate!!.visibility = View.GONE
                } else {
                    Log.e("test1", 2.toString())
                    clearSearchRelate!!.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Applies the same visibility rule to edits in the right-to-left box, though it reads the
        // length of the left-to-right box.
        searchEdittextRtl!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (searchEdittext!!.length() < 0) {
                    clearSearchRelate!!.visibility = View.GONE
                } else {
                    clearSearchRelate!!.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        // Tapping search returns the screen to history mode. It empties the blog adapter, hides
        // the results, reloads the history list, clears the input and opens the keyboard.
        relativeSearch!!.setOnClickListener {
            _tootlbarHeading!!.visibility = View.GONE
            relativeSearch!!.visibility = View.GONE
            relateCart!!.visibility = View.GONE
            history_recycler!!.visibility = View.VISIBLE
            _recyclerBlogs!!.visibility = View.GONE
            searchRelate!!.visibility = View.VISIBLE
            customerBlogListAdapter!!.updateBlogList(arrayListOf())
            customerBlogListAdapter!!.removeAll()
            setRecyclerData()
            searchEdittext!!.setHint(R.string.type_your_keyword)
            searchEdittext!!.setText("")
            searchEdittext!!.requestFocus()
            Helper.showKeyboard(requireActivity())
        }
    }


    override fun onResume() {
        super.onResume()
        try {
            // Splits a code such as "en-US" into first_ "en" and second_ "US". A code with no "-"
            // such as "ar" throws on index 1, so the catch sets first_ to the whole string "ar".
            lan = NewSharedPreference.getInstance()!!.getString(Constants.languageCode)
            val separated = lan!!.split("-")
            first_ = separated[0]
            second_ = separated[1]
        } catch (e: Exception) {
            first_ = lan
        }
        try {
            // Arabic, Persian and Hebrew ("iw") codes show the right-to-left box; every other code
            // shows the left-to-right box.
            if (first_!! == "ar" || first_ == "fa" || first_ == "iw") {
                searchEdittextRtl!!.textDirection = View.TEXT_DIRECTION_ANY_RTL
                searchEdittextRtl!!.visibility = View.VISIBLE
                searchEdittext!!.visibility = View.GONE
            } else {
                searchEdittext!!.textDirection = View.TEXT_DIRECTION_LTR
                searchEdittextRtl!!.visibility = View.GONE
                searchEdittext!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
        // applyLanguage needs first_ to be non-null, so a language code must be stored before the
        // screen resumes.
        applyLanguage(context as Activity,first_!!)
        // Reloads the history list on every resume, so entries saved while another screen was on
        // top appear when returning.
        setRecyclerData()

    }

    /**
     * Null entries are skipped and others are appended to justArrayList, which is not cleared
     * between calls. Duplicates are removed by the HashSet, which also drops insertion order.
     * Example: stored ["a","b"] loaded twice gives justArrayList ["a","b","a","b"], but the list
     * shows just "a" and "b", in the set's order. Any failure leaves the previous adapter in
     * place.
     */
    private fun setRecyclerData() {
        try {
            searchSelect = NewSharedPreference.getInstance()!!.getSearchBlogArrayList()
            for (i in NewSharedPreference.getInstance()!!.getSearchBlogArrayList().indices) {
                try {
                    if (searchSelect!![i] == null) {
                        justArrayList!!.remove(searchSelect!![i])
                    } else {
                        justArrayList!!.add(searchSelect!![i])
                    }
                } catch (e: Exception) {
                    justArrayList!!.remove(searchSelect!![i])
                    e.printStackTrace()
                }
            }
            justArrayList!!.distinct()
            val withoutDuplicates: List<*> = ArrayList(HashSet(justArrayList!!))
            // The cast holds because ArrayList(...) above builds an ArrayList.
            val myadapter = CustomerSearchAdapter(withoutDuplicates as ArrayList<String>, searchItemClick!!, removeSearch!!)
            history_recycler!!.layoutManager = LinearLayoutManager(context as Activity, LinearLayoutManager.VERTICAL, false)
            history_recycler!!.adapter = myadapter
        } catch (e: Exception) {
        }
    }

    /**
     * Uses only the language part, with no country. It changes the process-wide default Locale and
     * updates this fragment's resources so strings resolve in that language.
     */
    private fun applyLanguage(activity: Activity, language: String) {

            val locale = Locale(language)
            val resources = resources
            val configuration = resources.configuration
            val displayMetrics = resources.displayMetrics
            Locale.setDefault(locale)
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, displayMetrics)


    }

    private fun performSearch() {
        try {
            val stringToTrim: CharSequence = searchEdittext!!.text.toString()
            // Trimming removes spaces and control characters (everything at or below ' '). An
            // input of only such characters starts no search, but a non-blank keyword is passed on
            // untrimmed.
            val trimmed = stringToTrim.trim { it <= ' ' }.toString()
            if (trimmed != "") {
                searchKeyword = searchEdittext!!.text.toString()
                history_recycler!!.visibility = View.GONE
                // Sets "isBottom" to "3", then stacks the results fragment over R.id.homeContainer
                // with the search_results title and the keyword under Constants.searchKeyBoard.
                NewSharedPreference.getInstance()!!.putString("isBottom", "3")
                val fregment = CustomerBlogPaggereFregment()
                val bundle = Bundle()
                bundle.putString(Constants.TITLE, getString(R.string.search_results))
                bundle.putString(Constants.searchKeyBoard, searchKeyword.toString())
                fregment.setArguments(bundle)
                val fragmentManager1 = fragmentManager!!
                val fragmentTransaction1 = fragmentManager1.beginTransaction()
                val count11 = fragmentManager1.backStackEntryCount
                fragmentTransaction1.addToBackStack(null)
                fragmentTransaction1.add(R.id.homeContainer, fregment, "FirstFragment")
                fragmentTransaction1.commit()
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Starts a fetch for value_ and observes the view model's LiveData with the activity as
     * lifecycle owner. The observers therefore stay registered until the activity is destroyed,
     * and each call adds another set.
     */
    private fun observeBlogListData(value_: String) {

        // listen to the response
        viewModel.fetchBlogList(value_)
        // The first observer only pushes a non-null list into the adapter; the second observer
        // below sets up the RecyclerView for the same data.
        viewModel.blogListResponseModel.observe(requireActivity() as LifecycleOwner, Observer {
                mBlogListData ->
            // show data on recyclerview
            try{
                if(mBlogListData != null){
                    customerBlogListAdapter!!.updateBlogList(mBlogListData)
                }
            }catch (e : Exception){
                e.printStackTrace()
            }

        })


        // listen to the error response
        viewModel.defaultLoadError.observe(requireActivity() as LifecycleOwner, Observer {

                isNetworkError ->
            try{
                if (isNetworkError != null) {
                    _progressBarProduct!!.visibility = View.GONE
                }
            }catch (e : java.lang.Exception){

            }
        })


        // listen to the loading
        viewModel.loading.observe(requireActivity() as LifecycleOwner, Observer {

                isLoading ->
            try{
                if (isLoading != null) {
                    _progressBarProduct!!.visibility = View.VISIBLE
                }
            }catch (e : java.lang.Exception){

            }
        })


        viewModel.blogListResponseModel.observe(requireActivity() as LifecycleOwner, Observer { mBlogListData ->

            try {
                _progressBarProduct!!.visibility = View.GONE
                _recyclerBlogs!!.visibility = View.VISIBLE
                _recyclerBlogs!!.setLayoutManager(LinearLayoutManager(requireActivity()))
                _recyclerBlogs!!.setLayoutManager(
                    LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                )
                _recyclerBlogs!!.isNestedScrollingEnabled = true


                // Divider decorations are added only when more than one blog is returned, for
                // example none for a single result.
                if (mBlogListData.size > 1) {
                    val itemDecorator =
                        DividerItemDecoration(_recyclerBlogs!!.context, DividerItemDecoration.HORIZONTAL)
                    itemDecorator.setDrawable((ContextCompat.getDrawable(requireContext(), R.drawable.aboutme))!!)
                    _recyclerBlogs!!.addItemDecoration(itemDecorator)

                    val itemDecorator1 =
                        DividerItemDecoration(_recyclerBlogs!!.context, DividerItemDecoration.VERTICAL)
                    itemDecorator1.setDrawable((ContextCompat.getDrawable(requireContext(), R.drawable.divideshape))!!)
                    _recyclerBlogs!!.addItemDecoration(itemDecorator1)
                    _recyclerBlogs!!.addItemDecoration(itemDecorator1)

                }

                // The layout manager set here replaces the two LinearLayoutManagers assigned
                // above, so the final layout is a grid with one or two columns.
                if (patterType.equals("list")) {
                    _recyclerBlogs!!.layoutManager = GridLayoutManager(requireActivity(), 1)
                } else if (patterType.equals("grid")) {
                    _recyclerBlogs!!.layoutManager = GridLayoutManager(requireActivity(), 2)
                } else {
                    _recyclerBlogs!!.layoutManager = GridLayoutManager(requireActivity(), 2)
                }
                _recyclerBlogs!!.adapter = customerBlogListAdapter

                // Once a keyword has been submitted, each response appends it to the stored
                // history and writes the list back. Repeats are collapsed only at display time by
                // setRecyclerData.
                if (searchKeyword != "") {
                    searchList = NewSharedPreference.getInstance()!!.getSearchBlogArrayList()
                    if (!searchList!!.equals(searchKeyword)) {
                        searchList!!.add(searchKeyword.toString())
                        NewSharedPreference.getInstance()!!
                            .setSearchBlogArrayList(searchList!!)
                    }
                }
            }
            catch (e:Exception){
                e.printStackTrace()
                Log.e("BlogAdapterError",e.toString())
            }

        })

    }

    /**
     * Applies the store's header_primary_color as the background of the toolbar and its buttons,
     * and header_secondary_color as the heading text colour and icon tint. These calls are outside
     * any try, so base_style must exist and both colours, after colorcodeverify, must be strings
     * Color.parseColor accepts.
     */
    fun setUiColor() {
        baseStyle = NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!.base_style
        _relativeToolbar!!.setBackgroundColor( Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        relateHamburger!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        relateBack!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        relativeSearch!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        relateCart!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
        _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        _searchIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        imageCartIcon!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
        // Gives the clear icon its own colours by removing any tint list or colour filter after
        // the image is set.
        try {
            clearSearch!!.setImageResource(R.drawable.ic_crossnew)
            clearSearch!!.drawable.setTintList(null)
            clearSearch!!.setColorFilter(null)
            clearSearch!!.clearColorFilter()
        } catch (e: Exception) {
        }
    }


    /**
     * Called by CustomerSearchAdapter when a history entry is deleted. Each pass removes one
     * occurrence of any from both lists and saves the stored list. Example: stored ["a","b","a"]
     * with any "a" ends with ["b"] shown and saved. An empty history skips the loop, saves nothing
     * and shows an empty list.
     */
    override fun remove(any: String) {
        try {
            justArrayList!!.clear()
            searchSelect = NewSharedPreference.getInstance()!!.getSearchBlogArrayList()
            // Indexed over a copy: searchSelect shrinks inside the loop.
            val stored = ArrayList(searchSelect!!)
            for (i in stored.indices) {
                try {
                    justArrayList!!.add(stored[i])
                    justArrayList!!.remove(any)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                searchSelect!!.remove(any)
                NewSharedPreference.getInstance()!!
                    .setSearchBlogArrayList(searchSelect!!)
            }
            // Duplicate collapsing and adapter rebuilding mirror setRecyclerData, so the shown
            // list matches what remains in storage.
            justArrayList!!.distinct()
            val withoutDuplicates: List<*> = ArrayList(HashSet(justArrayList!!))
            val myadapter = CustomerSearchAdapter(withoutDuplicates as ArrayList<String>, searchItemClick!!, removeSearch!!)
            history_recycler!!.layoutManager = LinearLayoutManager(context as Activity, LinearLayoutManager.VERTICAL, false)
            history_recycler!!.adapter = myadapter
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Only value_ "1" starts a search; other values are ignored. The tapped text is used as the
     * keyword as is, with no trimming or blank check, then the same results fragment as
     * performSearch is stacked.
     */
    override fun searchClick(value_: String, text: String) {
        if (value_ == "1") {
            searchKeyword = text
            try {
                history_recycler!!.visibility = View.GONE
                NewSharedPreference.getInstance()!!.putString("isBottom", "3")
                val fregment = CustomerBlogPaggereFregment()
                val bundle = Bundle()
                bundle.putString(Constants.TITLE, getString(R.string.search_results))
                bundle.putString(Constants.searchKeyBoard, searchKeyword.toString())
                fregment.setArguments(bundle)
                val fragmentManager1 = fragmentManager!!
                val fragmentTransaction1 = fragmentManager1.beginTransaction()
                val count11 = fragmentManager1.backStackEntryCount
                fragmentTransaction1.addToBackStack(null)
                fragmentTransaction1.add(R.id.homeContainer, fregment, "FirstFragment")
                fragmentTransaction1.commit()
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * Called by CustomerBlogListAdapter; only the value "blog" acts. Without a connection it opens
     * NoInternetActivityNew; otherwise it asks the view model for that blog's data.
     */
    override fun adapterClickBlog(value: String, id: String, title: String) {

        blogValue = value
        blogId = id
        blogTitle = title


        if(value.equals("blog")){

            if (!Helper.isConnected(requireActivity())) {

                val intent = Intent(requireActivity(), NoInternetActivityNew::class.java)
                startActivity(intent)
            } else {
                // Example: id "12" and title "Hello" give
                // "blog_id=12&blog_title=Hello&include[]=12"; the title is concatenated without
                // encoding.
                var bodyData = "blog_id="+blogId + "&blog_title=" + blogTitle + "&include[]=" + blogId
                viewModel.fetchBlogData(bodyData)
            }
        }
    }
}
