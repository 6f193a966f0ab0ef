package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.Mvvm.model.response.CustomCheckout.CustomerCheckoutFields
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.viewmodel.CustomerCheckoutFieldsViewModel
import com.synetec.app243826.Utils.Helper

class CustomerAdditionalFieldsActivity : AppCompatActivity(), View.OnClickListener {
    private var _imageBack: ImageView? = null
    private var _tootlbarHeading: TextView? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var customCheckoutData: CustomerCheckoutFields? = null
    private var submit: TextView? = null
    private var baseStyle: BaseStyle? = null
    private var woocommerce_enable_guest_checkout: Boolean? = null
    private var woocommerce_enable_checkout_login_reminder: Boolean? = null
    private var woocommerce_enable_myaccount_registration: Boolean? = null
    private lateinit var checkoutFieldsViewModel: CustomerCheckoutFieldsViewModel

    private fun getCheckoutDetails() {
        // When offline, only the no-internet screen is opened and no fetch is started, so the
        // fields are not loaded until this method runs again.
        if (!Helper.isConnected(this)) {
            startActivity(Intent(this, NoInternetActivityNew::class.java))
        } else {
            observeCheckoutFields("checkout-fields")
        }
    }

    /**
     * Reads three checkout flags from the selected store's account settings. A flag stays null
     * when no matching entry exists or its value is not a String. Any exception, such as a missing
     * store, is swallowed and leaves the flags as they were.
     */
    fun authConditions() {
        try {
            val newStore =
                NewSharedPreference.getInstance().selectedNewStore
            val account_settings = newStore!!.account_settings

            account_settings?.let {
                // If the same id appears more than once, the last entry wins. Any string other
                // than exactly "yes" sets the flag to false.
                for (setttings in it) {
                    if (setttings.id != null) {
                        if (setttings.id.equals("woocommerce_enable_signup_and_login_from_checkout")) {
                            if (setttings.value != null) {
                                if (setttings.value is String) {
                                    val value = setttings.value as String

                                    if (value == "yes") {
                                        woocommerce_enable_myaccount_registration = true
                                    } else {
                                        woocommerce_enable_myaccount_registration = false
                                    }
                                }
                            }
                        }
                    }
                }

                for (setttings in it) {
                    if (setttings.id != null) {
                        if (setttings.id.equals("woocommerce_enable_guest_checkout")) {
                            if (setttings.value != null) {
                                if (setttings.value is String) {
                                    val value = setttings.value as String

                                    if (value == "yes") {
                                        woocommerce_enable_guest_checkout = true
                                    } else {
                                        woocommerce_enable_guest_checkout = false
                                    }
                                }
                            }
                        }
                    }
                }
                for (setttings in it) {
                    if (setttings.id != null) {
                        if (setttings.id.equals("woocommerce_enable_checkout_login_reminder")) {
                            if (setttings.value != null) {
                                if (setttings.value is String) {
                                    val value = setttings.value as String

                                    if (value == "yes") {
                                        woocommerce_enable_checkout_login_reminder = true
                                    } else {
                                        woocommerce_enable_checkout_login_reminder = false
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Needs the toolbar views and submit to be bound before it is called, or the !! accesses
     * throw.
     */
    fun setUiColor() {
        val newStore =
            NewSharedPreference.getInstance().selectedNewStore


        // Throws if no store or theme is selected. There is no catch here, unlike the font step
        // below.
        baseStyle = newStore!!.theme!!.base_style

        _relativeToolbar!!.setBackgroundColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_primary_color
                )
            )
        )
        _tootlbarHeading!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        // Apply the store's header font from the bundled assets, if present
        try {
            // The file name is the store's header font name plus ".ttf", looked up under
            // assets/fonts/. If the name is missing or the asset does not exist, the exception is
            // swallowed and the default typeface stays.
            val foundfont =
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            val typeface = Typeface.createFromAsset(assets, "fonts/" + foundfont)
            _tootlbarHeading!!.typeface = typeface
        } catch (e: Exception) {
        }
        _imageBack!!.drawable.setTint(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle!!.header_secondary_color
                )
            )
        )
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        // The radius is in pixels, not dp, so the rounding looks smaller on denser screens.
        gradientDrawable.cornerRadius = 10f
        gradientDrawable.setColor(Color.parseColor(baseStyle!!.button_color))
        submit!!.setBackground(gradientDrawable)
        submit!!.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.button_text_color
                )
            )
        )


        val window: Window = window
        // Drawing the system bar background and clearing translucent status are both needed for
        // the statusBarColor below to be shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(
            Helper.colorcodeverify(
                baseStyle?.header_primary_color
            )
        )

    }

    /**
     * Starts the request, then observes the LiveData. Each call adds another observer tied to this
     * activity's lifecycle, so calling it twice runs setLayout twice per emission.
     */
    fun observeCheckoutFields(value_: String) {
        checkoutFieldsViewModel.getCheckoutFields(value_)
        checkoutFieldsViewModel.checkoutFieldsResponse.observe(this,
            { customCheckoutData ->
                this.customCheckoutData = customCheckoutData ?: null
                // Runs on every emission, including a null response, so setLayout must handle a
                // null customCheckoutData.
                setLayout()
            })
    }


}
