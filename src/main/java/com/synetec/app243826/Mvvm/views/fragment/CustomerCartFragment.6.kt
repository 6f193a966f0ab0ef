package com.synetec.app243826.Mvvm.views.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.Rewards.RewardRedeem
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.presenter.CustomerCartItemDeletePresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTaxPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTotalFunction
import com.synetec.app243826.Mvvm.presenter.DeleteCouponAndReward
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Helper
import java.text.NumberFormat

class CustomerCartFragment : Fragment(), View.OnClickListener, CustomerCartPresenter, CustomerCartItemDeletePresenter, CustomerCartSetTotalFunction, CustomerCartSetTaxPresenter, DeleteCouponAndReward {
    private var shopNow: Button? = null
    private var _tootlbarHeading: TextView? = null
    private var _imageHamburger: ImageView? = null
    private var _imageBack: ImageView? = null
    private var _relativeToolbar: RelativeLayout? = null
    private var signInRelate: RelativeLayout? = null
    private var _btnCheckOut: Button? = null
    private var arrCartData: ArrayList<CartTableEntity> = ArrayList()
    private var redeemPointsRedemption: String? = null
    private var maxPointsDiscount: String? = null
    private var minPointsDiscount: String? = null
    private var productMaxDiscount: String? = null
    private var wooCheckout: Boolean? = null
    private var priceDecimalDigit = 2
    private var currencyPostion: String? = null
    private var priceIncludeOrExclude: String? = null
    private val format = NumberFormat.getInstance()
    private var wcRewardPointRounding: String? = null
    private var wcRewardEarnPointMessage: String? = null
    private var baseStyle: BaseStyle? = null
    private var first: String? = null
    private var second: String? = null

    private fun _setButtonColor() {
        try {
            // Every step shares one catch, so the first failure skips all later styling, for
            // example a null theme or a color string that Color.parseColor rejects.
            baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
            _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color)))
            _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))

            // The font load has its own try so that a missing font asset does not skip the sign-in
            // text and button styling after it.
            try {
                val text1 = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
                val normal = Typeface.createFromAsset(requireContext().assets, "fonts/$text1")
                _tootlbarHeading!!.typeface = normal
            } catch (e: Exception) {
            }

            signInText!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
            val papaGradiants = GradientDrawable()
            papaGradiants.shape = GradientDrawable.RECTANGLE
            papaGradiants.cornerRadius = 10F
            // Unlike the other colors, button_color is passed to Color.parseColor without
            // Helper.colorcodeverify. An unparsable value here aborts the rest of the styling.
            papaGradiants.setColor(Color.parseColor(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_color))

            _btnCheckOut!!.background = papaGradiants
            // Both buttons share this single GradientDrawable instance, so any later change to one
            // button's background also shows on the other.
            shopNow!!.background = papaGradiants
            _btnCheckOut!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color)))
            shopNow!!.setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color)))
            _btnCheckOut!!.setText(R.string.checkout)
            shopNow!!.setText(R.string.shopNow);
        } catch (e: Exception) {
        }
    }

    private var woocommerce_enable_myaccount_registration: Boolean? = null
    private var woocommerce_enable_guest_checkout: Boolean? = null
    private var woocommerce_enable_checkout_login_reminder: Boolean? = null

    private var _pointsAndReward = false;
    private  var poweredLin: RelativeLayout? = null

    // Reads the cached settings, reward rules and store plugins, then decides whether the sign-in bar shows.
    private fun _checkCondition() {
        try {
            // Assigning an empty list first means a missing or unparsable settings string leaves
            // an empty list instead of stale data. The setting loops below then simply find
            // nothing.
            settingResponse = ArrayList<SettingResponse>()
            val strPro = NewSharedPreference.getInstance().getString("responseSettingData")
            settingResponse = Gson().fromJson<Array<SettingResponse>>(strPro, Array<SettingResponse>::class.java).toList()
        } catch (e: Exception) {
        }
        try {
            val strResponse = NewSharedPreference.getInstance().getString("CustomerRewardRedeemModel")
            val redeemModel: RewardRedeem = Gson().fromJson(strResponse, RewardRedeem::class.java)
            redeemPointsRedemption = redeemModel.wc_points_rewards_partial_redemption_enabled.toString()
            maxPointsDiscount = redeemModel.wc_points_rewards_cart_max_discount.toString()
            minPointsDiscount = redeemModel.wc_points_rewards_cart_min_discount.toString()
            productMaxDiscount = redeemModel.wc_points_rewards_max_discount.toString()
            wcRewardPointRounding = redeemModel.wc_points_rewards_earn_points_rounding.toString()
            val wcRewardEarnPointRatio: String? = redeemModel.wc_points_rewards_earn_points_ratio.toString()
            wcRewardEarnPointMessage = redeemModel.wc_points_rewards_earn_points_message.toString()
            // The earn ratio is expected as "a:b", so "1:10" gives first = "1" and second = "10".
            // Without a colon, parts[1] throws, and first and second keep their earlier values.
            // The reward fields assigned above this line are already set by then.
            val parts: List<String> = wcRewardEarnPointRatio!!.split(":")
            first = parts[0]
            second = parts[1]
        } catch (e: Exception) {
        }

        try {
            // This only ever sets _pointsAndReward to true. A store without the plugin leaves any
            // earlier true value in place.
            for (i in NewSharedPreference.getInstance().selectedNewStore!!.active_plugins.indices) {
                if (NewSharedPreference.getInstance().selectedNewStore!!.active_plugins.get(i).name.equals("WooCommerce Points and Rewards")) {
                    _pointsAndReward = true
                }
            }
        } catch (e: Exception) {
        }

        try {
            poweredLin!!.visibility = View.GONE
        } catch (e: Exception) {
        }

        try {
            // If the id appears more than once, the last matching entry wins. The same holds for
            // the two loops below.
            for (x in settingResponse.indices) {
                if (settingResponse.get(x).id!!.equals("woocommerce_currency_pos")) {
                    currencyPostion = settingResponse.get(x).value.toString()
                }
            }
        } catch (e: java.lang.Exception) {
        }

        try {
            for (x in settingResponse.indices) {
                if (settingResponse.get(x).id!!.equals("woocommerce_price_num_decimals")) {
                    // A value that does not parse as Int leaves priceDecimalDigit at its previous
                    // value, 2 by default.
                    priceDecimalDigit = settingResponse.get(x).value.toString().toInt()
                }
            }
        } catch (e: java.lang.Exception) {
        }
        try {
            for (x in settingResponse.indices) {
                if (settingResponse.get(x).id!!.equals("woocommerce_tax_display_cart")) {
                    priceIncludeOrExclude = settingResponse.get(x).value.toString()
                    Log.e("priceIncludeOrExclude", priceIncludeOrExclude!!)
                }
            }
        } catch (e: java.lang.Exception) {
        }
        // This must run after the decimals loop so the fraction digits match the store setting.
        // With 2 digits, 5 formats as "5.00" and 5.456 rounds to "5.46" under NumberFormat's
        // default half-even rounding.
        format.setMinimumFractionDigits(priceDecimalDigit);
        format.setMaximumFractionDigits(priceDecimalDigit);
        try {
            val active_plugins = NewSharedPreference.getInstance().selectedNewStore?.active_plugins
            for (active_plugin in active_plugins!!) {
                // wooCheckout is only ever set to true here. It stays null rather than false when
                // the plugin is not active.
                if (active_plugin.plugin!!.equals("woocommerce-checkout-field-editor/woocommerce-checkout-field-editor.php")) {
                    wooCheckout = true
                }
            }
        } catch (e: java.lang.Exception) {
        }

        try {
            val account_settings = NewSharedPreference.getInstance().selectedNewStore!!.account_settings
            for (responsePortal in account_settings!!) {
                // Only String values are considered. Any string other than "yes" sets the flag to
                // false, while a non-String value leaves it null.
                if (responsePortal.id.equals("woocommerce_enable_signup_and_login_from_checkout") && responsePortal.value is String) {
                    if ((responsePortal.value as String).equals("yes")) {
                        woocommerce_enable_myaccount_registration = true
                    } else {
                        woocommerce_enable_myaccount_registration = false
                    }
                }
            }
            for (responsePortal in account_settings) {
                if (responsePortal.id.equals("woocommerce_enable_guest_checkout") && responsePortal.value is String) {
                    if ((responsePortal.value as String).equals("yes")) {
                        woocommerce_enable_guest_checkout = true
                    } else {
                        woocommerce_enable_guest_checkout = false
                    }
                }
            }
            for (responsePortal in account_settings) {
                if (responsePortal.id.equals("woocommerce_enable_checkout_login_reminder") && responsePortal.value is String) {
                    if ((responsePortal.value as String).equals("yes")) {
                        woocommerce_enable_checkout_login_reminder = true
                    } else {
                        woocommerce_enable_checkout_login_reminder = false
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }

        // Only the login-reminder flag and IS_GUEST decide the sign-in bar. It shows only when the
        // reminder is true and IS_GUEST is false. Guest-checkout and registration do not change
        // the result. getUserDetails runs in every branch where IS_GUEST is true. If any of the
        // three flags is still null because its setting was absent or not a String, no branch
        // matches: the bar keeps its current visibility and getUserDetails is not called.
        if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                signInRelate!!.visibility = View.VISIBLE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                signInRelate!!.visibility = View.VISIBLE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == true) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                signInRelate!!.visibility = View.GONE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == true && woocommerce_enable_myaccount_registration == false) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                signInRelate!!.visibility = View.GONE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                signInRelate!!.visibility = View.VISIBLE
            } else {
                try {
                    signInRelate!!.visibility = View.GONE
                    getUserDetails()
                } catch (e: Exception) {
                }
            }
        } else if (woocommerce_enable_checkout_login_reminder == true && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                signInRelate!!.visibility = View.VISIBLE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == true) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                signInRelate!!.visibility = View.GONE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        } else if (woocommerce_enable_checkout_login_reminder == false && woocommerce_enable_guest_checkout == false && woocommerce_enable_myaccount_registration == false) {
            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                signInRelate!!.visibility = View.GONE
            } else {
                signInRelate!!.visibility = View.GONE
                getUserDetails()
            }
        }


        Log.e("arrCartData", arrCartData.toString())
    }

    companion object {
        /**
         * signInText lives in the companion object, so it is shared by every instance of this
         * fragment rather than held per instance.
         */
        private var signInText: TextView? = null
    }
}
