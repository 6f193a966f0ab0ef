package com.synetec.app243826.Mvvm.views.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.synetec.app243826.Mvvm.presenter.BlogClickInterface
import com.synetec.app243826.Mvvm.presenter.ClickHomeBlog
import com.synetec.app243826.Mvvm.presenter.ClickHomeBlogCategory
import com.synetec.app243826.Mvvm.presenter.ClickHomeCart
import com.synetec.app243826.Mvvm.presenter.ClickHomePageMore
import com.synetec.app243826.Mvvm.presenter.ClickHomeProductCategory
import com.synetec.app243826.Mvvm.presenter.ClickHomeSaleProductCategory
import com.synetec.app243826.Mvvm.presenter.ClickIndividualProductCategory
import com.synetec.app243826.Mvvm.presenter.PageClickInterface
import com.synetec.app243826.Mvvm.presenter.WebviewclickAdapter
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.R

class CustomerHomeFragment : Fragment(), PageClickInterface,
    BlogClickInterface,
    ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart,
    ClickHomeBlog, ClickHomePageMore,
    ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter {


    private lateinit var _swipeRefresh: SwipeRefreshLayout
    private var _imageHamburger: ImageView? = null
    private var _searchIcon: ImageView? = null
    private var imageCartIcon: ImageView? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var _tootlbarHeading: TextView? = null
    private var relateBack: RelativeLayout? = null
    private var relateCart: RelativeLayout? = null
    private var relateHamburger: RelativeLayout? = null
    private var relateClick: RelativeLayout? = null
    private var relativeSearch: RelativeLayout? = null
    private var _productProgress: ProgressBar? = null
    private var setup_home: Boolean? = false


    // Swipe-to-refresh is only enabled while the page is scrolled to the top
    private fun onHomeScrollChanged(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        try {
            // Any positive scroll offset disables refresh so a downward swipe scrolls the content
            // instead of triggering a reload.
            if (scrollY > 0) {
                _swipeRefresh.isEnabled = false
            } else {
                _swipeRefresh.isEnabled = true
            }
        } catch (e: Exception) {
        }
    }

    private fun finishHomeSetup() {
        // The flag is set before loading so later code can tell that the first setup has finished;
        // the progress bar must already be inflated, or the non-null assertion throws.
        setup_home = true
        _productProgress!!.visibility = View.GONE
        observeDashBaordData()
    }

    private fun reloadDashboard() {
        observeDashBaordData()
    }

    private fun initViews(view: View) {
        _relativeToolbar = view.findViewById(R.id.relative_toolbar)

        relateBack = view.findViewById(R.id.relate_back)
        relateHamburger = view.findViewById(R.id.relate_hamburger)
        relativeSearch = view.findViewById(R.id.relative_search)
        relateCart = view.findViewById(R.id.relate_cart)
        relateClick = view.findViewById(R.id.relate_click)
        _searchIcon = view.findViewById(R.id.imgSearchIcon)
        imageCartIcon = view.findViewById(R.id.image_cart_icon)
        _imageHamburger = view.findViewById(R.id.image_hamburger)

        _tootlbarHeading = view.findViewById(R.id.tootlbar_heading)
        // Disabled up front so the heading is not clickable even if setup fails before the demo
        // check further down.
        _tootlbarHeading!!.isClickable = false
        _tootlbarHeading!!.isEnabled = false


        try {
            // Any null in the store, theme or dashboard chain is caught, leaving the toolbar at
            // its layout default visibility.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_header == 0) {
                _relativeToolbar!!.visibility = View.GONE
            } else {
                _relativeToolbar!!.visibility = View.VISIBLE
            }
        } catch (e: Exception ) {
            e.printStackTrace()
        }


        // The home screen is a root page, so the back control is always hidden.
        relateBack!!.visibility = View.GONE


        try {
            // An empty menu type means no hamburger: instead the clickable heading area is given
            // fixed margins of 20 left and 40 top, in pixels.
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type == "" ) {

                    // Reassigning the heading's own layout params changes nothing but triggers a
                    // layout request.
                    val params = _tootlbarHeading!!.layoutParams as? ViewGroup.MarginLayoutParams
                    _tootlbarHeading!!.layoutParams = params

                    val relativeParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    relativeParams.setMargins(20,40, 0, 0)
                    relateClick!!.layoutParams = relativeParams

            } else {
                relateHamburger!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }


        try {
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 1)
            {
                relativeSearch!!.visibility = View.VISIBLE
            } else if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search ==1)
            {
                relativeSearch!!.visibility = View.VISIBLE
            } else if (NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_products_search == 0 && NewSharedPreference.instance.selectedNewStore!!.theme!!.dashboard_screen!!.is_enable_posts_search == 0) {
                relativeSearch!!.visibility = View.GONE
            }else{
                relativeSearch!!.visibility = View.GONE
            }
        } catch (e: Exception) {
        }

        // The cart icon keeps its layout default unless a branch below sets it; a null anywhere in
        // the settings chain throws and is swallowed, leaving that default in place.
        try {
            if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1)
            {
                // service_type is compared as text, not as a number, so "1" to "3" bounds are
                // lexicographic: "2" passes, but "10" also passes because it sorts between "1" and
                // "3", while "4" fails.
                if ( "${NewSharedPreference.instance.selectedNewStore!!.service_type}" >="1" &&  "${NewSharedPreference.instance.selectedNewStore!!.service_type}" <="3") {
                    // Service 2 always hides the cart, whichever branch reaches this check.
                    if (NewSharedPreference.instance.selectedNewStore!!.service == 2) {
                        relateCart!!.visibility = View.GONE
                    } else {
                        relateCart!!.visibility = View.VISIBLE
                    }
                } else if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {
                    if (NewSharedPreference.instance.selectedNewStore!!.service == 2) {
                        relateCart!!.visibility = View.GONE
                    } else {
                        relateCart!!.visibility = View.VISIBLE
                    }
                } else if (NewSharedPreference.instance.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0) {
                    if ( "${NewSharedPreference.instance.selectedNewStore!!.service_type}" >="1" &&  "${NewSharedPreference.instance.selectedNewStore!!.service_type}" <="3") {
                        if (NewSharedPreference.instance.selectedNewStore!!.service == 2) {
                            relateCart!!.visibility = View.GONE
                        } else {
                            relateCart!!.visibility = View.VISIBLE
                        }
                    }
                } else {
                    relateCart!!.visibility = View.GONE
                }
            }
            else {
                relateCart!!.visibility = View.GONE
            }
        } catch (ex: Exception) {
        }

        relateHamburger!!.setOnClickListener {
            onHamburgerClick(it)
        }

        relativeSearch!!.setOnClickListener {
            onSearchClick(it)
        }




        relateCart!!.setOnClickListener {
            onCartClick(it)
        }



        // Heading clicks are enabled only in demo builds; the listener below is attached either
        // way but a disabled view does not deliver clicks.
        if (wacApp.IS_DEMO) {
            _tootlbarHeading!!.isClickable = true
            _tootlbarHeading!!.isEnabled = true
        } else {
            _tootlbarHeading!!.isClickable = false
            _tootlbarHeading!!.isEnabled = false
        }


        _tootlbarHeading!!.setOnClickListener {
            onHeadingClick(it)
        }


    }

}
