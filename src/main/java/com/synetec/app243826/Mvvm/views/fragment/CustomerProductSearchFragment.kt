/*
 * Lets the user type a keyword and search, and shows past keywords in a list. The history is kept
 * as a JSON string array under the shared preference "searchArrayList". A search trims the
 * keyword, adds it to the history only if it is new, rebuilds the list adapter from storage and
 * starts ProductListScreen with the keyword. The adapter calls back through remove and
 * searchClick, so this fragment both listens to the list and owns the history. The on-screen back
 * arrow and the system back button both end in the one dispatcher callback set in onCreate.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.Search.CustomerSearchAdapter
import com.synetec.app243826.Mvvm.presenter.RemoveSearchItemClick
import com.synetec.app243826.Mvvm.presenter.SearchItemClick
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ProductListScreen
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

/**
 * Product search: a keyword field over the search history. Searching keeps the keyword in the
 * history and opens the matching products in ProductListScreen; a history row searches
 * again, its cross removes it.
 */
class CustomerProductSearchFragment : Fragment(), RemoveSearchItemClick, SearchItemClick {

    /**
     * The view fields are null until onViewCreated finds them. Every later use goes through !!, so
     * none of that code may run before the view exists.
     */
    var _relativeToolbar: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var clearSearchRelate: RelativeLayout? = null
    var searchEdittext: EditText? = null
    var _tootlbarHeading: TextView? = null
    var _imageBack: ImageView? = null
    var history_recycler: RecyclerView? = null
    /**
     * Holds the last trimmed keyword that was searched; it stays null until the first search.
     */
    var searchKeyword: String? = null
    /**
     * Starts empty and becomes "yes", another string or null in onViewCreated. Only "yes" shows
     * the back arrow.
     */
    private var bundleValue: String? = ""

    companion object {
        fun newInstance(): Fragment {
            return CustomerProductSearchFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_product_search, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is registered with this fragment as its lifecycle owner. It handles back
        // only while the fragment is at least started, and it is removed when the fragment is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Resets "isBottom" to "0" before leaving, the same value performSearch writes
                // before it opens the results.
                NewSharedPreference.getInstance().putString("isBottom", "0")
                // Pops one parent back-stack entry when there is one. With none, this fragment is
                // the last screen and the activity closes.
                if (parentFragmentManager.backStackEntryCount > 0) {
                    parentFragmentManager.popBackStack()
                } else {
                    requireActivity().finish()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // "iv_back" = "yes" comes in the arguments, or in the host activity's "extra" bundle.
        bundleValue = arguments?.getString("iv_back") ?: requireActivity().intent.getBundleExtra("extra")?.getString("iv_back")
        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        relateBack = view.findViewById(R.id.relateBack)
        clearSearchRelate = view.findViewById(R.id.clearSearchRelate)
        searchEdittext = view.findViewById(R.id.searchEdittext)
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)
        _imageBack = view.findViewById(R.id._imageBack)
        history_recycler = view.findViewById(R.id.history_recycler)
        searchEdittext!!.setHint(R.string.type_your_keyword)
        relateBack!!.visibility = if (bundleValue == "yes") View.VISIBLE else View.GONE
        // The arrow does not pop the back stack itself. It goes through the dispatcher, so the
        // callback from onCreate runs the same reset and pop.
        relateBack!!.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        clearSearchRelate!!.setOnClickListener { searchEdittext!!.setText("") }
        // Only the keyboard's search action runs a search and consumes the event. Other actions
        // return false, so their default handling still applies.
        searchEdittext!!.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch(searchEdittext!!.text.toString())
                true
            } else {
                false
            }
        }
        setRecyclerData()
        setUiColor()
    }

    /**
     * Reads the history back. A stored empty string means there is no history yet and gives an
     * empty list. Otherwise the JSON array becomes a mutable list in stored order, so
     * ["shoes","bag"] gives two items.
     */
    private fun getSearchList(): ArrayList<String> {
        val json = NewSharedPreference.getInstance().getString("searchArrayList")
        if (json == "") return ArrayList()
        return ArrayList(Gson().fromJson(json, Array<String>::class.java).toList())
    }

    /**
     * Overwrites the whole stored array, so callers read the full list, change it and write it all
     * back.
     */
    private fun setSearchList(searchList: ArrayList<String>) {
        NewSharedPreference.getInstance().putString("searchArrayList", Gson().toJson(searchList))
    }

    /**
     * Sets a new adapter on every call instead of updating the old one. This keeps the list
     * matching storage, at the cost of a full redraw.
     */
    private fun setRecyclerData() {
        history_recycler!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        history_recycler!!.adapter = CustomerSearchAdapter(getSearchList(), this, this)
    }

    private fun performSearch(keyword: String) {
        // Blank or whitespace-only input does nothing: no history entry and no screen change.
        if (keyword.trim() == "") return
        searchKeyword = keyword.trim()
        val searchList = getSearchList()
        // Duplicates are found by exact text after trimming, so "Shoes" and "shoes" are two
        // entries. A repeated keyword keeps its old place in the list.
        if (!searchList.contains(searchKeyword!!)) {
            searchList.add(searchKeyword!!)
            setSearchList(searchList)
        }
        setRecyclerData()
        // The results open in ProductListScreen, which reads the title and keyword from its
        // "extra" bundle while "isBottom" is not one of the in-container values.
        NewSharedPreference.getInstance().putString("isBottom", "0")
        val bundle = Bundle()
        bundle.putString(Constants.TITLE, getString(R.string.search_results))
        bundle.putString(Constants.searchKeyBoard, searchKeyword)
        val intent = Intent(requireActivity(), ProductListScreen::class.java)
        intent.putExtra("extra", bundle)
        startActivity(intent)
    }

    /**
     * Deletes every entry equal to the given text, then rewrites storage and the list. Unknown
     * text leaves the history unchanged but still rewrites it.
     */
    override fun remove(any: String) {
        val searchList = getSearchList()
        searchList.removeAll { it == any }
        setSearchList(searchList)
        setRecyclerData()
    }

    /**
     * Only value_ "1" runs a search. The text goes into the field first, so the field shows what
     * was searched; other values are ignored.
     */
    override fun searchClick(value_: String, text: String) {
        if (value_ == "1") {
            searchEdittext!!.setText(text)
            performSearch(text)
        }
    }

    private fun setUiColor() {
        // A missing store, theme or style, or a colour string that Color.parseColor rejects,
        // throws and ends the block. Views not yet coloured keep the layout's default colours.
        try {
            val baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!
            _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle.header_primary_color)))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle.header_secondary_color)))
            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle.header_secondary_color)))
        } catch (e: Exception) {
        }
    }
}
