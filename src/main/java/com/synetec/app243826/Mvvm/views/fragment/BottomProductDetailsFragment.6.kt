package com.synetec.app243826.Mvvm.views.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.WindowManager.LayoutParams
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class BottomProductDetailsFragment : Fragment(), OpenVariationItem,
    VariationCondition {
    companion object {
        private var cartMarker: TextView? = null
        private var cartMarker1: TextView? = null
    }

    private var _imageBack: ImageView? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var _addToCartButton: Button? = null
    private var imageCartIcon: ImageView? = null
    private var imageCartIcon1: ImageView? = null
    private var _imageBack1: ImageView? = null
    private var showOutOfStockCOndition: Int? = null
    private var newcartIcon: RelativeLayout? = null
    private var relateCart: RelativeLayout? = null
    private var relativeCartProductDeils: RelativeLayout? = null


    private var baseStyle: BaseStyle? = null

    // Applies the theme colours to the toolbar, cart icons, badges and buttons, then shows or
    // hides the cart and powered-by views according to the store settings.
    private fun _setUiColor() {
        // Every !! below throws if the store, theme, settings or a view reference is null, and
        // that is caught by the outer handler.
        try {
            baseStyle =
                NewSharedPreference.instance!!.selectedNewStore!!.theme!!.base_style

            requireActivity().getWindow()
                .addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            requireActivity().window.clearFlags(LayoutParams.FLAG_TRANSLUCENT_STATUS);


            // statusBarColor only takes effect because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added
            // and FLAG_TRANSLUCENT_STATUS is cleared first.
            requireActivity().window.statusBarColor = Color.parseColor(
                Helper.colorcodeverify(
                    getBaseStyle()?.header_primary_color
                )
            )


            // This assignment replaces all existing system UI flags with only the light status bar
            // flag, giving dark status bar icons.
            requireActivity().window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

            // Create a GradientDrawable object
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE // Rectangle shape
            gradientDrawable.cornerRadius = 10f // Corner radius in pixels

            // Unlike the other colours, button_color is parsed without colorcodeverify, so a
            // malformed value throws here and aborts the remaining styling.
            gradientDrawable.setColor(Color.parseColor(baseStyle!!.button_color))

// Inflate the animation
            val animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.add_to_cart_slide_up)

// Start the animation
            _addToCartButton!!.startAnimation(animation)
            _addToCartButton!!.setBackground(gradientDrawable)
            _addToCartButton!!.setTextColor(
                Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color))
            )



            _relativeToolbar!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_primary_color.toString()
                    )
                )
            )

            _imageBack!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color.toString()
                    )
                )
            )

            imageCartIcon!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color.toString()
                    )
                )
            )

            // Default before the badge rules run, so a failure inside the inner try leaves the
            // cart showing.
            relateCart!!.visibility = View.VISIBLE
            try {

                // Any null in this chain throws, the catch below is empty, and relateCart stays
                // VISIBLE from the line above while newcartIcon keeps whatever visibility it had.
                if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                    // service_type is compared as a string, so the check is lexicographic: "2"
                    // passes, but so does "10" (it sorts after "1" and before "3"), and "4" or ""
                    // fail.
                    if (NewSharedPreference.instance!!.selectedNewStore!!.service_type.toString() >= "1" && NewSharedPreference.instance!!.selectedNewStore!!.service_type.toString() <= "3") {
                        if (NewSharedPreference.instance!!.selectedNewStore!!.service == 2) {
                            relateCart!!.visibility = View.GONE
                            newcartIcon!!.visibility = View.GONE
                        } else {
                            relateCart!!.visibility = View.VISIBLE
                            newcartIcon!!.visibility = View.VISIBLE
                        }
                    } else if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {
                        if (NewSharedPreference.instance!!.selectedNewStore!!.service == 2) {
                            relateCart!!.visibility = View.GONE
                            newcartIcon!!.visibility = View.GONE
                        } else {
                            relateCart!!.visibility = View.VISIBLE
                            newcartIcon!!.visibility = View.VISIBLE
                        }
                    } else if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0) {

                        // When this service_type check fails, neither view is changed, so
                        // relateCart stays VISIBLE and newcartIcon keeps its previous visibility.
                        if (NewSharedPreference.instance!!.selectedNewStore!!.service_type.toString() >= "1" && NewSharedPreference.instance!!.selectedNewStore!!.service_type.toString() <= "3") {
                            if (NewSharedPreference.instance!!.selectedNewStore!!.service == 2) {
                                relateCart!!.visibility = View.GONE
                                newcartIcon!!.visibility = View.GONE
                            } else {
                                relateCart!!.visibility = View.VISIBLE
                                newcartIcon!!.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        relateCart!!.visibility = View.GONE
                        newcartIcon!!.visibility = View.GONE
                    }
                } else {
                    relateCart!!.visibility = View.GONE
                    newcartIcon!!.visibility = View.GONE
                }
            } catch (e: Exception) {
            }

            // These secondary icons get a fixed black tint that does not follow the theme.
            _imageBack1!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "#000"
                    )
                )
            )

            imageCartIcon1!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        "#000"
                    )
                )
            )

            // Sets the same tint as the earlier imageCartIcon call and runs after the visibility
            // logic, so the header colour stays applied.
            imageCartIcon!!.drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )


            // The badges are looked up by id from the fragment view, not from the cartMarker
            // fields, so requireView() throws if this runs before onCreateView or after the view
            // is destroyed.
            requireView().findViewById<TextView>(R.id.cartMarker).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                    )
                )
            )

            requireView().findViewById<TextView>(R.id.cartMarker1).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.cart_badge_counter_text_colour.toString()
                    )
                )
            )
            requireView().findViewById<ImageView>(R.id._imageSearch).drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color.toString()
                    )
                )
            )


            // Add to cart marker
            if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 1) {
                // The conditions are tested in a different order from the relateCart block above,
                // and service is not consulted, so this view can be VISIBLE while relateCart is
                // GONE.
                if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 0) {
                    relativeCartProductDeils!!.visibility = View.VISIBLE
                } else if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.general_settings!!.disable_login_signup_module == 0) {
                    relativeCartProductDeils!!.visibility = View.VISIBLE
                } else if (NewSharedPreference.instance!!.selectedNewStore!!.service_type.toString() >= "1" && NewSharedPreference.instance!!.selectedNewStore!!.service_type.toString() <= "3") {
                    relativeCartProductDeils!!.visibility = View.VISIBLE
                } else {
                    relativeCartProductDeils!!.visibility = View.GONE
                }
            } else {
                relativeCartProductDeils!!.visibility = View.GONE

            }



            try {
                // The setting is stringified and parsed, so a non-numeric value such as "true"
                // throws. The throw is swallowed and the previous value is kept, which is null on
                // first call.
                showOutOfStockCOndition =
                    NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.show_out_of_stock_bool.toString()
                        .toInt()

            } catch (e: Exception) {

            }


            // The listener is empty, so it consumes clicks on newcartIcon without navigating.
            newcartIcon!!.setOnClickListener {
            }

            relativeCartProductDeils!!.setOnClickListener {
                // Each cart entry point opens the same WebviewFragment(1, "Cart"), while
                // imageCartIcon1 opens "More".
                BaseActivity.getInstance()!!.addReplaceFragment(
                    WebviewFragment(
                        1,
                        "Cart"
                    ), WebviewFragment::class.java.name
                )
            }
            imageCartIcon1!!.setOnClickListener {
                BaseActivity.getInstance()!!.addReplaceFragment(
                    WebviewFragment(1, "More"),
                    WebviewFragment::class.java.name
                )

            }

            relateCart!!.setOnClickListener {
                BaseActivity.getInstance()!!.addReplaceFragment(
                    WebviewFragment(
                        1,
                        "Cart"
                    ), WebviewFragment::class.java.name
                )
            }

        } catch (e: Exception) {
            // An exception anywhere above skips the discount badge and powered-by steps below,
            // because the method returns here. A missing view or a bad colour string, for example,
            // stops all later styling.
            return
        }



        // The discount badge views are optional, and any missing view or bad colour silently skips
        // the remaining badge tints.
        try {
            requireView().findViewById<TextView>(R.id.offLabelnew).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                    )
                )
            );
            requireView().findViewById<TextView>(R.id.saleLabelnew).setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                    )
                )
            );
            requireView().findViewById<ImageView>(R.id.image_backgroundnew).drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_bg_colour
                    )
                )
            );
            // The border is tinted with the badge text colour, not the badge background colour.
            requireView().findViewById<ImageView>(R.id.image_backgroundbordernew).drawable.setTint(
                Color.parseColor(
                    Helper.colorcodeverify(
                        NewSharedPreference.instance!!.selectedNewStore!!.theme!!.app_settings!!.product_settings!!.discount_badge_text_colour
                    )
                )
            );
        } catch (e: Exception) {
        }
        try {
            // The powered-by row ends up GONE on every path through this block, including when any
            // value in the chain is null and the outer catch runs.
            if (NewSharedPreference.instance!!.selectedNewStore!!.theme!!.subscription_add_ons!!.white_label_feature!!.status!! == 0) {
                try {
                    // Both the null-or-empty branch and the other branch set poweredLin to GONE,
                    // so the client id value changes nothing here.
                    if (NewSharedPreference.instance?.getString(Constants.INTENT_AMS_CLIENT_ID) == null || NewSharedPreference.instance?.getString(
                            Constants.INTENT_AMS_CLIENT_ID
                        ) == ""
                    ) {

                        requireView().findViewById<RelativeLayout>(R.id.poweredLin).setVisibility(
                            View.GONE
                        );
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.poweredLin).setVisibility(
                            View.GONE
                        );
                    }
                } catch (e: Exception) {
                    requireView().findViewById<RelativeLayout>(R.id.poweredLin).setVisibility(
                        View.GONE
                    );
                }

            } else {
                requireView().findViewById<RelativeLayout>(R.id.poweredLin).setVisibility(
                    View.GONE
                );
            }
        } catch (e: Exception) {
            try {
                requireView().findViewById<RelativeLayout>(R.id.poweredLin).setVisibility(
                    View.GONE
                )
            } catch (e: Exception) {

            }
        }

    }



}
