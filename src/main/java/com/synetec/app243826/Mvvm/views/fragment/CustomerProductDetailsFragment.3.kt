package com.synetec.app243826.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import com.synetec.app243826.Utils.Helper.colorcodeverify

/**
 * Product details screen that styles its controls from the selected store's theme and decides
 * whether the cart shortcut opens login or adds to cart.
 */
class CustomerProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    private var baseStyle: BaseStyle? = null
    /**
     * Stays null when show_out_of_stock_bool cannot be read as an integer, because the parse
     * failure is caught and ignored.
     */
    private var showOutOfStockCOndition: Int? = null

    /**
     * Assumes a selected store with a theme and base style is already stored. Each !! here throws
     * if any of these is missing.
     */
    private fun setUiColor() {
        baseStyle =
            NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        val gd = GradientDrawable()
        gd.shape = GradientDrawable.RECTANGLE
        gd.cornerRadius = 10f
        // Button colour is parsed directly, without colorcodeverify, so it must already be a
        // colour string that Color.parseColor accepts, such as "#RRGGBB".
        gd.setColor(Color.parseColor(baseStyle!!.button_color))
        // The slide-up animation starts before the background and text colour are set. The restyle
        // happens on the same frame, so the first animated frame already shows the theme colours.
        val aniSlide: Animation =
            AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)
        requireView().findViewById<Button>(R.id._addToCartButton).startAnimation(aniSlide)
        requireView().findViewById<Button>(R.id._addToCartButton).background = gd
        requireView().findViewById<Button>(R.id._addToCartButton)
            .setTextColor(Color.parseColor(colorcodeverify(baseStyle?.button_text_color)))
        // All header icons share header_secondary_color. toString() turns a null colour into the
        // text "null" before it is passed to colorcodeverify.
        requireView().findViewById<ImageView>(R.id._imageBack1).drawable.setTint(
            Color.parseColor(
                colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        requireView().findViewById<ImageView>(R.id.imageCartIcon1).drawable.setTint(
            Color.parseColor(
                colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        requireView().findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(
            Color.parseColor(
                colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )
        requireView().findViewById<ImageView>(R.id._imageBack).drawable.setTint(
            Color.parseColor(
                colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )

        // The back slot is reused as a hamburger that opens the side menu activity.
        requireView().findViewById<ImageView>(R.id._imageBack1).setImageResource(R.drawable.ic_hamburg);
        requireView().findViewById<ImageView>(R.id._imageBack1).setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(),
                    CustomerSideMenuActivity::class.java
                )
            )
        }
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != ""
            && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null
        ) {
            requireView().findViewById<ImageView>(R.id._imageBack1)
                .visibility = View.GONE;
            requireView().findViewById<RelativeLayout>(R.id._relativeBackDetails)
                .visibility = View.GONE;
        } else {
            requireView().findViewById<ImageView>(R.id._imageBack1)
                .visibility = View.GONE;
            requireView().findViewById<RelativeLayout>(R.id._relativeBackDetails)
                .visibility = View.GONE;
        }
        requireView().findViewById<ImageView>(R.id.imageCartIcon1).drawable.setTint(
            Color.parseColor(
                colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        // The cart badge depends on the badge flag, the web view interface, the login module and the service type
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge != null && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
            // A null web-view flag counts as enabled. Only an explicit 0 skips the remaining
            // checks, and then the badge is shown.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == null || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool != 0) {
                // A null disable_login_signup_module also counts as set. Only an explicit 0 shows
                // the badge without checking the service type.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == null || NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 0) {
                    // service_type is compared as text, so the order is lexicographic. For
                    // example, "2" falls inside "1".."3" and "4" falls outside.
                    if (NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString() >= "1" && NewSharedPreference.getInstance().selectedNewStore!!.service_type.toString() <= "3") {
                        requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils)
                            .visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils)
                            .visibility = View.GONE
                    }
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils)
                        .visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils).visibility =
                    View.VISIBLE
            }

        } else {
            requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils).visibility =
                View.GONE
        }
        // An unparsable or missing out-of-stock setting leaves the previous value in place instead
        // of failing the screen setup.
        try {
            showOutOfStockCOndition =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_out_of_stock_bool.toString()
                    .toInt()
        } catch (e: Exception) {
        }

        requireView().findViewById<RelativeLayout>(R.id.relativeCartProductDeils)
            .setOnClickListener(View.OnClickListener {



                // When active_product_Bool is 0 or null, the product counts as unavailable. The
                // store's out_of_stock label is shown and nothing is added to the cart.
                if (NewSharedPreference.getInstance().homeDataResponse!!.data!!.active_product_Bool == 0 || NewSharedPreference.getInstance().homeDataResponse!!.data!!.active_product_Bool == null) {
                    Helper.showMessageSnack(
                        requireView(),
                        NewSharedPreference.getInstance().homeDataResponse!!.data!!.labels!!.out_of_stock
                    )
                    return@OnClickListener
                } else if (NewSharedPreference.getInstance().logindata == null
                    && (NewSharedPreference.getInstance().selectedNewStore!!.service_type?.compareTo(
                        "1"
                    )!! >= 0 && (NewSharedPreference.getInstance().selectedNewStore!!.service_type?.compareTo(
                        "3"
                    )!! <= 0)) && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module != 1
                ) {
                    // Any open partial sheet is dismissed before navigating, so it does not stay
                    // above the login screen.
                    if (latestEtPartialFragment != null) {
                        latestEtPartialFragment!!.dismiss()
                    }
                    // The 0 argument is passed to the login/signup destination through the
                    // generated navigation directions.
                    findNavController().navigate(
                        CustomerProductDetailsFragmentDirections.actionProductDetailsFragmentToLoginandSignupActivity(
                            0
                        )
                    )
                } else {
                    // Logged-in users, and every case outside the login rule, go straight to
                    // add-to-cart.
                    addToCart()
                }


            })



        // The discount badge styling is wrapped as a whole. A missing setting or an invalid colour
        // skips the rest of the badge styling without stopping the screen.
        try {


            val offLabel: TextView = requireView().findViewById(R.id.offLabelnew)
            offLabel.setTextColor(
                Color.parseColor(
                    colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                    )
                )
            )
            val saleLabelnew: TextView = requireView().findViewById(R.id.saleLabelnew)
            saleLabelnew.setTextColor(
                Color.parseColor(
                    colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                    )
                )
            )
            requireView().findViewById<ImageView>(R.id.image_backgroundnew).drawable.setTint(
                Color.parseColor(
                    colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour
                    )
                )
            )
            // The badge border is tinted with the text colour, not the background colour, so it
            // matches the label text.
            requireView().findViewById<ImageView>(R.id.image_backgroundbordernew).drawable.setTint(
                Color.parseColor(
                    colorcodeverify(
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                    )
                )
            )

        } catch (e: Exception) {
        }


        // Any failure while reading the white-label settings falls through to the catch, which
        // still sets the powered-by row's visibility.
        try {
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.white_label_feature!!.status == 0) {
                try {
                    if (NewSharedPreference.getInstance()
                            .getString(Constants.INTENT_AMS_CLIENT_ID) != null && NewSharedPreference.getInstance()
                            .getString(Constants.INTENT_AMS_CLIENT_ID) != ""
                    ) {
                        requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility =
                            View.GONE
                    }
                } catch (e: Exception) {
                    requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility =
                        View.GONE
                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility = View.GONE

            }

        } catch (e: Exception) {
            requireView().findViewById<RelativeLayout>(R.id.poweredLin).visibility = View.GONE

        }


    }

}
