package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.presenter.RemoveSearchItemClick
import com.synetec.app243826.Mvvm.presenter.SearchItemClick
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProductListScreenFragment : Hilt_ProductListScreenFragment(), RemoveSearchItemClick,
    SearchItemClick {
    /**
     * The context in this companion object is shared by every instance of the fragment. The IME
     * search handler casts it to ProductListActivity.
     */
    companion object {
        var context: Context? = null
    }

    private var baseStyle: BaseStyle? = null

    /**
     * Reads the selected store's theme and styles the toolbar, search bar, cart badge, bottom bar
     * and listeners. Each block has its own try, so a missing theme field or a bad colour string
     * only skips that block and the later ones still run.
     */
    private fun _setUiColor() {
        try {
            //toolbar
            val theme_detail: Theme = NewSharedPreference.instance.selectedNewStore!!.theme!!
            // This is kept in a field because the search block and the hamburger tint below read
            // it again. If this line never runs, those later uses find it null.
            this.baseStyle = theme_detail.base_style
            val relateToolbar: RelativeLayout =
                requireView().findViewById<View>(R.id._relativeToolbar) as RelativeLayout

            // Colours go through Helper.colorcodeverify before Color.parseColor. parseColor throws
            // IllegalArgumentException on text it can't parse, and the surrounding catch swallows
            // it, which leaves the rest of the toolbar untinted.
            relateToolbar.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        this.baseStyle!!.header_primary_color.toString()
                    )
                )
            )
            val _imageBack = requireView().findViewById<View>(R.id._imageBack) as ImageView
            // This tints the drawable instance that the ImageView holds. Without a mutate, other
            // users of the same drawable resource may pick up the tint too.
            _imageBack.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        this.baseStyle!!.header_secondary_color.toString()
                    )
                )
            )
            val imageCartIcon = requireView().findViewById<View>(R.id.imageCartIcon) as ImageView
            imageCartIcon.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        this.baseStyle!!.header_secondary_color.toString()
                    )
                )
            )
            val _imageSearch = requireView().findViewById<View>(R.id._imageSearch) as ImageView
            _imageSearch.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        this.baseStyle!!.header_secondary_color.toString()
                    )
                )
            )
            val _tootlbarHeading =
                requireView().findViewById<View>(R.id._tootlbarHeading) as TextView
            _tootlbarHeading.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        this.baseStyle!!.header_secondary_color.toString()
                    )
                )
            )
        } catch (e: Exception) {
        }

        try {
            val theme_detail: Theme = NewSharedPreference.instance.selectedNewStore!!.theme!!
            // The font file is looked up as assets/fonts/<header_font_name>.ttf. For example,
            // "Roboto" becomes fonts/Roboto.ttf. If the asset is missing, createFromAsset throws
            // and the heading keeps its default typeface.
            val fontName = theme_detail.base_style!!.header_font_name + ".ttf"
            val myFont: Typeface = Typeface.createFromAsset(
                requireActivity().assets, "fonts/$fontName"
            )

            val _tootlbarHeading =
                requireView().findViewById<View>(R.id._tootlbarHeading) as TextView
            _tootlbarHeading.setTypeface(myFont)
        } catch (e: Exception) {
        }

        val relateHamburger =
            requireView().findViewById<View>(R.id.relateHamburger) as RelativeLayout
        // The hamburger passes code 1 with an empty string to the hosting ProductListActivity.
        // This cast assumes the fragment is always hosted by that activity.
        relateHamburger.setOnClickListener { view ->
            (requireActivity() as ProductListActivity).onResponse(1, "")
        }
        try {
            ////search
            val searchText = requireView().findViewById<View>(R.id.searchEdittext) as EditText
            searchText.setTextColor(
                Color.parseColor(Helper.colorcodeverify(this.baseStyle?.header_secondary_color))
            )
            val searchEdittext = requireView().findViewById<View>(R.id.searchEdittext) as EditText
            searchEdittext.setHintTextColor(
                Color.parseColor(Helper.colorcodeverify(this.baseStyle?.header_secondary_color))
            )
            val clearSearch = requireView().findViewById<View>(R.id.clearSearch) as ImageView
            clearSearch.drawable.setTint(
                Color.parseColor(Helper.colorcodeverify(this.baseStyle!!.header_secondary_color))
            )
        } catch (e: Exception) {
        }

        //cart
        try {
            val markerCount = requireView().findViewById<View>(R.id.cartMarker) as TextView
            val bgShape = markerCount.background
            // The badge background is wrapped by DrawableCompat before tinting so the tint also
            // applies on older API levels. This colour string is passed to parseColor without
            // going through colorcodeverify, unlike the text colour below.
            DrawableCompat.setTint(
                (DrawableCompat.wrap(bgShape)),
                Color.parseColor(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString())
            ) //Any color you want.

            (requireView().findViewById<View>(R.id.cartMarker) as TextView).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                    )
                )
            )
        } catch (e: Exception) {
        }

        try {
            // The cart is hidden unless enable_cart_badge is exactly 1. A null value counts as
            // off.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1) {
                requireView().findViewById<View>(R.id.relateCart).visibility =
                    View.GONE
            } else {
                // With the badge on, the cart stays visible unless both
                // enable_web_view_interface_bool and disable_login_signup_module are exactly 0. In
                // that case it shows only when service_type falls in the range checked below.
                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0) {
                        // service_type is compared as a string, not a number, so the order is
                        // lexicographic. "2" passes, "4" fails, and "10" also passes because "10"
                        // sorts between "1" and "3".
                        if (NewSharedPreference.instance.selectedNewStore!!.service_type.toString() >= "1" && NewSharedPreference.instance.selectedNewStore!!.service_type.toString() <= "3") {
                            requireView().findViewById<View>(R.id.relateCart).visibility =
                                View.VISIBLE
                        } else {
                            requireView().findViewById<View>(R.id.relateCart).visibility =
                                View.GONE
                        }
                    } else {
                        requireView().findViewById<View>(R.id.relateCart).visibility =
                            View.VISIBLE
                    }
                } else {
                    requireView().findViewById<View>(R.id.relateCart).visibility =
                        View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }


//        product_settings
        try {
            // Filter/sort is shown only when show_product_filter_and_sorting_bool is exactly 1.
            // Otherwise the sort/filter row is hidden and _relativeBottom stays as a thin strip.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_filter_and_sorting_bool != 1) {
                (requireView().findViewById<View>(R.id._linearBottom) as LinearLayout).visibility =
                    View.GONE
                (requireView().findViewById<View>(R.id._relativeBottom) as RelativeLayout).visibility =
                    View.VISIBLE
                (requireView().findViewById<View>(R.id._relativeShortAndFilter) as LinearLayout).visibility =
                    View.GONE
                val relparams: RelativeLayout.LayoutParams =
                    (requireView().findViewById<View>(R.id._relativeBottom) as RelativeLayout).layoutParams as RelativeLayout.LayoutParams
                // This sets the height in raw pixels, not dp. The change is made on the existing
                // params object without a follow-up setLayoutParams or requestLayout call.
                relparams.height = 10
            } else {
                (requireView().findViewById<View>(R.id._relativeShortAndFilter) as LinearLayout).visibility =
                    View.VISIBLE
                (requireView().findViewById<View>(R.id._linearBottom) as LinearLayout).visibility =
                    View.GONE
            }
        } catch (e: Exception) {
        }
        try {
            // The search bar follows show_product_search_bool here. A null value hides it. The
            // FromBottom branch below can set this visibility again.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_product_search_bool != 1) {
                (requireView().findViewById<View>(R.id.relativeSearch) as RelativeLayout).visibility =
                    View.GONE
            } else {
                (requireView().findViewById<View>(R.id.relativeSearch) as RelativeLayout).visibility =
                    View.VISIBLE
            }
        } catch (e: Exception) {
        }

        (requireView().findViewById<View>(R.id.sortLay) as LinearLayout).setOnClickListener { view ->
            //short by
            ShortByDilogFragment(requireActivity() as ProductListActivity).show(
                requireActivity().supportFragmentManager, ""
            )
        }
        (requireView().findViewById<View>(R.id._imageShortBy) as ImageView).setOnClickListener { view ->
            //short by
            ShortByDilogFragment(requireActivity() as ProductListActivity).show(
                requireActivity().supportFragmentManager, ""
            )
        }
        (requireView().findViewById<View>(R.id.filterLay) as LinearLayout).setOnClickListener { view ->
            //Filter by
            FilterByDilogFragment(requireActivity() as ProductListActivity).show(
                requireActivity().supportFragmentManager, ""
            )
        }
        (requireView().findViewById<View>(R.id._imageFilterBy) as ImageView).setOnClickListener { view ->
            //Filter by
            FilterByDilogFragment(requireActivity() as ProductListActivity).show(
                requireActivity().supportFragmentManager, ""
            )
        }

        (requireView().findViewById<View>(R.id.relativeSearch) as RelativeLayout).setOnClickListener { view ->
            if ((requireView().findViewById<View>(R.id.searchEdittext) as EditText).getText()
                    .toString().length > 0
            ) {
                (requireView().findViewById<View>(R.id.clearSearch) as ImageView).visibility =
                    View.VISIBLE
                (requireView().findViewById<View>(R.id.imageUnderSearch) as ImageView).visibility =
                    View.GONE
                (activity as ProductListActivity).productListApi(
                    "",
                    (requireView().findViewById<View>(R.id.searchEdittext) as EditText).getText().toString()
                )
            } else {
                //toast.. please enter something
                Helper.commonToast(
                    requireActivity().resources.getString(R.string.please_enter_something_for_search)
                )
            }
        }

        (requireView().findViewById<View>(R.id.searchEdittext) as EditText).setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty query makes no request and shows a toast instead. The relativeSearch
                // click handler above uses the same rule.
                if (v.text.toString().length > 0) {
                    (ProductListScreenFragment.context as ProductListActivity).productListApi("", v.text.toString())
                } else {
                    //toast.. please enter something
                    Helper.commonToast(
                        v.resources.getString(R.string.please_enter_something_for_search)
                    )
                }
            }
            // Returning false means the key event is not reported as handled, so the editor's
            // default handling for the action still runs after the search call.
            false
        }

        (requireView().findViewById<View>(R.id.clearSearchRelate) as RelativeLayout).setOnClickListener { view ->
            (requireView().findViewById<View>(R.id.searchEdittext) as EditText).setText("")
            (requireView().findViewById<View>(R.id.clearSearch) as ImageView).visibility =
                View.GONE
            (requireView().findViewById<View>(R.id.imageUnderSearch) as ImageView).visibility =
                View.VISIBLE
            (activity as ProductListActivity).productListApi("", "")
        }

    // This branch runs only when FromBottom is "1" and an item id is stored. Both paths mark
    // isProductListPage as "1" so other screens can tell the product list is showing.
    try {
        if (NewSharedPreference.instance.getString("FromBottom") == "1" && NewSharedPreference.instance.getString(
                Constants.itemId
            ) != ""
        ) {
            // This flag is written before any view work, so it is set even if a later step throws
            // into the outer catch.
            NewSharedPreference.instance.putString("isProductListPage", "1")
            try {
                // In this branch the heading shows the stored item_name with the header font. A
                // font failure is caught on its own, so the title text is also skipped but the
                // rest continues.
                val fontName = NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
                val myFont: Typeface = Typeface.createFromAsset(
                    requireContext().assets, "fonts/$fontName"
                )
                (requireView().findViewById<View>(R.id._tootlbarHeading) as TextView).setTypeface(
                    myFont
                )
                (requireView().findViewById<View>(R.id._tootlbarHeading) as TextView).text =
                    NewSharedPreference.instance.getString(Constants.item_name)
            } catch (e: Exception) {
            }

            // These badge lines have no try of their own. A null in the product_settings chain or
            // a colour parseColor can't read ends this whole branch at the outer catch.
            val markerCount = requireView().findViewById<View>(R.id.cartMarker) as TextView
            val bgShape = markerCount.background
            DrawableCompat.setTint(
                (DrawableCompat.wrap(bgShape)),
                Color.parseColor(NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour.toString())
            ) //Any color you want.

            (requireView().findViewById<View>(R.id.cartMarker) as TextView).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                    )
                )
            )
            // This depends on baseStyle having been set earlier in the method. If that first block
            // failed, !! throws here and the later hamburger, cart and search settings are
            // skipped.
            val _imageHamburger =
                requireView().findViewById<View>(R.id._imageHamburger) as ImageView
            _imageHamburger.drawable.setTint(
                Color.parseColor(Helper.colorcodeverify(this.baseStyle!!.header_secondary_color))
            )

            //hamburger & arrow
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != "" && NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null) {
                try {
                    // When the screen was opened from the menu (FromMenu "1"), the hamburger is
                    // hidden. Otherwise the hamburger replaces the back button. If reading the
                    // flag fails, the catch falls back to showing the hamburger.
                    if (NewSharedPreference.instance.getString("FromMenu") == "1") {
                        (requireView().findViewById<View>(R.id.relateHamburger) as RelativeLayout).visibility =
                            View.GONE
                    } else {
                        (requireView().findViewById<View>(R.id.relateHamburger) as RelativeLayout).visibility =
                            View.VISIBLE
                        (requireView().findViewById<View>(R.id.relateBack) as RelativeLayout).visibility =
                            View.GONE
                    }
                } catch (e: Exception) {
                    (requireView().findViewById<View>(R.id.relateHamburger) as RelativeLayout).visibility =
                        View.VISIBLE
                    (requireView().findViewById<View>(R.id.relateBack) as RelativeLayout).visibility =
                        View.GONE
                }
            } else {
                (requireView().findViewById<View>(R.id.relateHamburger) as RelativeLayout).visibility =
                    View.GONE
            }
            //cart
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != 1) {
                (requireView().findViewById<View>(R.id.relateCart) as RelativeLayout).visibility =
                    View.GONE
            } else {
                // In this branch, a service_type that passes the string check shows the cart
                // straight away. Only other values go on to the login and web view checks. That is
                // the reverse order of the block above.
                if (NewSharedPreference.instance.selectedNewStore!!.service_type.toString() >= "1" && NewSharedPreference.instance.selectedNewStore!!.service_type.toString() <= "3") {
                    (requireView().findViewById<View>(R.id.relateCart) as RelativeLayout).visibility =
                        View.VISIBLE
                } else {
                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0) {
                        if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                            (requireView().findViewById<View>(R.id.relateCart) as RelativeLayout).visibility =
                                View.GONE
                        } else {
                            // If service_type fails the range check here, visibility is not set at
                            // all, so whatever state the cart was left in earlier stays in place.
                            if (NewSharedPreference.instance.selectedNewStore!!.service_type.toString() >= "1" && NewSharedPreference.instance.selectedNewStore!!.service_type.toString() <= "3") {
                                (requireView().findViewById<View>(R.id.relateCart) as RelativeLayout).visibility =
                                    View.VISIBLE
                            }
                        }
                    } else {
                        (requireView().findViewById<View>(R.id.relateCart) as RelativeLayout).visibility =
                            View.VISIBLE
                    }
                }
            }

            //searchTab
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search != 1) {
                // When neither product nor post search is exactly 1, the search bar is hidden. The
                // inner checks only decide whether to leave the method early.
                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search != 1) {
                    // The first two branches are intentionally empty and fall through to the hide
                    // below. Only when both flags are exactly 0 does the method hide the bar and
                    // return.
                    if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search != 0) {

                    } else if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == null || NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search != 0) {

                    } else {
                        (requireView().findViewById<View>(R.id.relativeSearch) as RelativeLayout).visibility =
                            View.GONE
                        // This returns from the whole method. Nothing follows this block inside
                        // the try, so the effect matches falling through.
                        return
                    }
                    (requireView().findViewById<View>(R.id.relativeSearch) as RelativeLayout).visibility =
                        View.GONE
                } else {
                    (requireView().findViewById<View>(R.id.relativeSearch) as RelativeLayout).visibility =
                        View.VISIBLE
                }
            } else {
                (requireView().findViewById<View>(R.id.relativeSearch) as RelativeLayout).visibility =
                    View.VISIBLE
            }
        } else {
            // When not opened from the bottom bar, only the page flag is set, and the toolbar
            // keeps what the earlier blocks applied.
            NewSharedPreference.instance.putString("isProductListPage", "1")
        }
    } catch (e:Exception){}

}
}
