package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardCartAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewAdapter
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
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
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.DashboardViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import java.util.Locale

class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface,
    ClickHomeProductCategory, ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog, ClickHomePageMore,
    ClickHomeBlogCategory , ClickIndividualProductCategory, WebviewclickAdapter{

    private var dashBoardRecentViewAdapter: DashBoardRecentViewAdapter? = null
    private var dashBoardCartAdapter: DashBoardCartAdapter? = null
    private var baseStyle: BaseStyle? = null
    private var lan: String? = null
    private var first: String? = null
    private var second: String? = null
    private lateinit var dashboardViewModel: DashboardViewModel
    private var _relativeToolbar: RelativeLayout? = null
    private var _imageHamburger: ImageView? = null
    private var _searchIcon: ImageView? = null
    private var _tootlbarHeading: TextView? = null
    private var imageCartIcon: ImageView? = null
    private var relativeSearch: RelativeLayout? = null
    private var relateCart: RelativeLayout? = null
    private var relateHamburger: RelativeLayout? = null

    fun setUiColor() {
        // The first null store, theme or style, or the first colour Color.parseColor rejects, ends
        // this block. Every view styled after that point keeps its previous look, so keep the
        // steps in this order when adding new ones.
        try {
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

            _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_primary_color
                    )
                )
            );
            relateHamburger!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_primary_color
                    )
                )
            );
            relativeSearch!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_primary_color
                    )
                )
            );
            relateCart!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.header_primary_color
                    )
                )
            );

            _tootlbarHeading!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            );
            val drawable: Drawable
            val cartMarker = requireView().findViewById<TextView>(R.id.cartMarker)
            // Wrapping through DrawableCompat lets setTint work on the badge background across API
            // levels; the tint is applied to the wrapped drawable.
            var unwrappedDrawable: Drawable = cartMarker.background;
            drawable = DrawableCompat.wrap(unwrappedDrawable);

            // The badge tint has its own try so that a missing or unparsable badge colour only
            // skips the tint; the text colour, heading and icon tints below still run.
            try {
                DrawableCompat.setTint(
                    drawable,
                    Color.parseColor(
                        NewSharedPreference
                            .getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_bg_colour
                            .toString()
                    )
                );

            } catch (e: java.lang.Exception) {
            }

            requireView().findViewById<TextView>(R.id.cartMarker).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference
                            .getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour
                            .toString()
                    )
                )
            )
            _tootlbarHeading!!.text = baseStyle!!.header_app_name!!.toString()

            // The font file is looked up as "fonts/<header_font_name>.ttf" in the app assets. If
            // the asset is missing, the heading keeps its current typeface and the icon tints
            // below still apply.
            try {
                val typeface = Typeface.createFromAsset(
                    requireContext().assets,
                    "fonts/" + NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
                )
                _tootlbarHeading!!.typeface = typeface;
            } catch (e: java.lang.Exception) {
            }

            _searchIcon!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            );
            imageCartIcon!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            );
            _imageHamburger!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            );

        } catch (e: java.lang.Exception) {
        }

    }

    /**
     * The adapters are refreshed with !!, so onResume assumes both were created before the first
     * resume; a null adapter crashes here.
     */
    override fun onResume() {
        super.onResume()
        Log.e("Resume", "1")
        try {
            NewSharedPreference.getInstance().putString("isCart", "")
            NewSharedPreference.getInstance().putString("isClick", "0")
        } catch (e: Exception) {
        }
        dashBoardCartAdapter!!.notifyDataSetChanged()
        dashBoardRecentViewAdapter!!.notifyDataSetChanged()
        getDataFromCartTable()
        try {
            Log.e("_clientId", NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID)!!);
        } catch (e: java.lang.Exception) {
        }
        // languageCode is split on "-", so "pt-br" gives first = "pt" and second = "br". A code
        // with no "-" makes data[1] throw, and first then falls back to the whole code. If no code
        // is stored, first stays null and the first!! below throws outside any try.
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val data = lan!!.split("-")
            first = data[0]
            second = data[1]
        } catch (e: Exception) {
            first = lan
        }

        applyLanguage(
            requireActivity() as Activity,
            first!!
        )

    }

    /**
     * This changes the process-wide default locale and the fragment's resources configuration,
     * then rebuilds the views from the new resources. If anything in the first attempt throws, the
     * catch repeats the same steps with the plain language code.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        try {

            // "pt-br" is matched on the full code so the region is kept as Locale("pt", "BR").
            // Every other code uses only the part before "-".
            if (lan == "pt-br") {
                val locale = Locale("pt", "BR")
                val resources = resources
                val displayMetrics = resources.displayMetrics
                Locale.setDefault(locale)
                val configuration = resources.configuration
                configuration.setLocale(locale)
                resources.updateConfiguration(configuration, displayMetrics)
                initViews(requireView())
            } else {
                val locale = Locale(language)
                val resources = resources
                val displayMetrics = resources.displayMetrics
                Locale.setDefault(locale)
                val configuration = resources.configuration
                configuration.setLocale(locale)
                resources.updateConfiguration(configuration, displayMetrics)
                initViews(requireView())
            }


        } catch (f: Exception) {
            val locale = Locale(language)
            val resources = resources
            val displayMetrics = resources.displayMetrics
            Locale.setDefault(locale)
            val configuration = resources.configuration
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, displayMetrics)
            initViews(requireView())

        }
    }

    private fun observeDashBaordData() {
        try {
            dashboardViewModel.fetchDashBoardData()
            // The observers use the activity as lifecycle owner, so they stay registered until the
            // activity is destroyed rather than this fragment's view. Each call also fetches again
            // before observing.
            dashboardViewModel.defaultLoadError.observe(requireActivity() as LifecycleOwner) { isError ->

            }
            dashboardViewModel.loading.observe(requireActivity() as LifecycleOwner) { isLoading ->
            }

            dashboardViewModel.dashboardResponseModel
                .observe(requireActivity() as LifecycleOwner) { dashboardResponseModel ->
                    val model = dashboardViewModel.dashboardResponseModel.value
                    dashboardresponseData(model!!)
                }
        } catch (e: Exception) {
        }
    }

    companion object {
        private var context: Context? = null
    }
}
