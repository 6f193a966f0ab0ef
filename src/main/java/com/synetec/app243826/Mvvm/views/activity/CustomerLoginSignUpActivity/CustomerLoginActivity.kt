/*
 * Runs the customer login screen: it themes the layout from values in NewSharedPreference, stores
 * a default URL for each backend endpoint, and sends the sign-in credentials through
 * CustomerLoginViewModel. In onCreate, getValueByPrefrence styles the views first. Then, only when
 * the device is online, the defaults are built from the AMS_WEBSITE_LINK preference and
 * observeViewModelForAccountSetting asks DefaultViewModel for store data. When that data arrives,
 * its observer shows or hides registration and rewrites endpoint keys with v2 or v1 routes, so the
 * defaults have to be written before it runs. The sign-in button validates the fields and calls
 * observeLoginCustomer, whose observers open CustomerSideMenuActivity when the response carries a
 * token type and show an error dialog otherwise.
 */
package com.synetec.app243826.Mvvm.views.activity.CustomerLoginSignUpActivity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.UtilsValidation
import com.synetec.app243826.Mvvm.viewmodel.CustomerLoginViewModel
import com.synetec.app243826.Mvvm.viewmodel.DefaultViewModel
import com.synetec.app243826.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import com.synetec.app243826.Utils.loadImageDownload
import kotlinx.android.synthetic.main.new_activity_customer_login.*

class CustomerLoginActivity : AppCompatActivity() {
    // Source of storeDataModel, whose emissions decide whether registration is shown and which
    // versioned endpoint URLs are stored. It is assigned at the start of onCreate, before
    // observeViewModelForAccountSetting reads it.
    private      lateinit    var viewModel                 :   DefaultViewModel
    // Assigned only in the sign-in click handler, just before observeLoginCustomer reads it.
    // Because it is lateinit, any read before that first valid tap would throw
    // UninitializedPropertyAccessException.
    private      lateinit    var viewModelLogin            :   CustomerLoginViewModel
    // Compared with "1" in onCreate: "1" shows the heading header and hides the normal one, and
    // any other value does the reverse. Nothing in this class changes it from "1".
    var   _headerType      :                             String  =  "1"
    var   _socialButtonSquare      :                     String  =  "1"
    // Filled by getValueByPrefrence only when a LoginBackGroundImage name is stored. Otherwise it
    // stays empty and the solid colour background is used instead.
    var _backGroundImageUrl  =   ""
    // Filled only when an AppLogoImage name is stored. When it stays empty, the text logo is shown
    // in place of the image.
    var _logoImageUrl  =   ""
    // Full alpha for a Drawable, which takes values from 0 to 255. The stored opacity percent is
    // scaled against it, so 100 maps to 255 and 0 maps to 0.
    var   two_five  :  Int = 255
    // Holds the scaled alpha as a Double for the formatting steps that follow. It is written only
    // when a LoginOpacityColor is stored.
    var   opacityValue:  Double = 0.0
    // Guards observeLoginCustomer so its observers are attached once per activity instance. A
    // recreated activity starts again from false, which matches its new, empty set of observers.
    private var loginObserversAdded = false


    // The steps run in this order: inflate the layout, theme the screen, store endpoint defaults,
    // start the settings request, and only then wire the click listeners and pick the header
    // variant.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before any synthetic view property such as _progressBar is touched, because
        // those properties look their views up in the inflated layout.
        setContentView(R.layout.new_activity_customer_login)
        // ViewModelProviders scopes the instance to this activity. It survives configuration
        // changes, and the same object comes back from any later lookup made by this activity.
        viewModel = ViewModelProviders.of(this).get(DefaultViewModel::class.java)

        // Runs before the connectivity check, so colours, logo and background are applied even
        // when the device is offline and no settings are fetched.
        getValueByPrefrence()



        // When offline, no default endpoints are written and no settings request is made in this
        // pass. Whatever URLs an earlier run stored stay in place.
        if (UtilsValidation.isOnline(this)) {
            // Stays visible until the storeDataModel observer hides it as its first step when
            // handling a response.
            _progressBar.visibility =   View.VISIBLE
            try {
                // Every default below is this link with a fixed suffix appended directly, with no
                // separator added. The stored link must therefore end with its own slash: a link
                // of L/ gives L/async-dashboard. If the preference were null, Kotlin string
                // concatenation would produce text beginning with null.
                val accountSetting : String? = NewSharedPreference.getInstance().getString(Constants.AMS_WEBSITE_LINK)
                // Default for dashBoardApi. The store data observer may replace it with the
                // api_ams_wc_get_async_dashboard route when a versioned API is enabled for that
                // entry.
                NewSharedPreference.getInstance().putString(Constants.dashBoardApi,
                    accountSetting + "async-dashboard")

                // Default reset-password endpoint. It is overridden later from
                // api_ams_wc_post_send_password_reset_link when that entry is enabled.
                NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi,
                    accountSetting + "lost-password")

                // Rewards settings default, which can later be replaced from
                // api_ams_wc_get_pr_settings.
                NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi,
                    accountSetting + "wc-points-rewards-settings")

                // Side menu default, which api_ams_wc_get_menu can override.
                NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi,
                    accountSetting + "menu")

                // Category list default, which api_ams_wc_get_all_categories can override.
                NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi,
                    accountSetting + "products/all-categories")

                // Shares the pages suffix with getPagesApi. Both keys are later overridden from
                // the same api_ams_wc_get_pages entry under the same conditions, so they start
                // equal and receive the same route.
                NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi,
                    accountSetting + "pages")

                // Coupon default, replaced from api_ams_wc_get_coupon when that entry is enabled.
                NewSharedPreference.getInstance().putString(Constants.couponApi,
                    accountSetting + "coupons")

                // Blog list default. api_ams_wc_get_blogs supplies the versioned route that can
                // replace it.
                NewSharedPreference.getInstance().putString(Constants.getBlogsApi,
                    accountSetting + "blogs")

                NewSharedPreference.getInstance().putString(Constants.getPagesApi,
                    accountSetting + "pages")

                // Custom posts list default, overridden from api_ams_wc_get_custom_posts.
                NewSharedPreference.getInstance().putString(Constants.getCustomPostApi,
                    accountSetting + "custom-posts")

                // Starts identical to getCustomPostApi because it uses the same custom-posts
                // suffix. Its override comes from a different entry,
                // api_ams_wc_get_custom_post_details, so the two keys can differ once versioned
                // routes are applied.
                NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi,
                    accountSetting + "custom-posts")


                // Auth cookies default. api_ams_wc_get_user_auth_cookies supplies its replacement.
                NewSharedPreference.getInstance().putString(Constants.getUserAuthApi,
                    accountSetting + "user/auth-cookies")

                // Uses the user/profile suffix, like getUserProfileApi further down. Both keys are
                // overridden from api_ams_wc_get_user_profile, so they receive the same route.
                NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi,
                    accountSetting + "user/profile")
                // Checkout fields default, replaceable from api_ams_wc_get_checkout_fields.
                NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi,
                    accountSetting + "checkout-fields")

                // Logout default, replaceable from api_ams_wc_get_logout.
                NewSharedPreference.getInstance().putString(Constants.logoutApi,
                    accountSetting + "logout")

                // Countries default, replaceable from api_ams_wc_get_countries.
                NewSharedPreference.getInstance().putString(Constants.getCountryApi,
                    accountSetting + "countries")

                // Order history default. Its override comes from api_ams_wc_get_orders.
                NewSharedPreference.getInstance().putString(Constants.getMyOrderApi,
                    accountSetting + "orders")


                // Payment gateways default, replaced from api_ams_wc_get_payment_gateways when
                // versioned routes apply.
                NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi,
                    accountSetting + "paymentgateways")

                // Registration default, overridden from api_ams_wc_register.
                NewSharedPreference.getInstance().putString(Constants.getRegisterApi,
                    accountSetting + "register")

                // Login default, overridden from api_ams_wc_login. Until the settings response is
                // handled, this key holds the unversioned value written here, even if the sign-in
                // button is tapped in the meantime.
                NewSharedPreference.getInstance().putString(Constants.getLoginApi,
                    accountSetting + "login")


                // Create order default, from api_ams_wc_post_create_order.
                NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi,
                    accountSetting + "createorder")

                // Guest order default, from api_ams_wc_post_create_guest_order. It is kept
                // separate from the signed-in create order key above.
                NewSharedPreference.getInstance().putString(Constants.getCreateGuestOrderApi,
                    accountSetting + "create-guest-order")

                // Shipping methods default, from api_ams_wc_get_applicable_shipping_method.
                NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi,
                    accountSetting + "applicable-shipping-method")

                // Verify user default, from api_ams_wc_verify_user.
                NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi,
                    accountSetting + "verify-user")

                // Change password default, from api_ams_wc_post_user_profile_change_password.
                NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi,
                    accountSetting + "user/profile/change-password")

                NewSharedPreference.getInstance().putString(Constants.getUserProfileApi,
                    accountSetting + "user/profile")

                // Blog categories default, from api_ams_wc_get_all_blog_categories.
                NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi,
                    accountSetting + "all-blog-categories")

                // Effective discount default, from api_ams_wc_get_pr_effective_discount.
                NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi,
                    accountSetting + "wc-points-rewards-effective-discount")

                // Cart verification default, from api_ams_wc_post_verify_cart_items.
                NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi,
                    accountSetting + "verify-cart-items")

                // Order details default, from api_ams_wc_get_order_details.
                NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi,
                    accountSetting + "orderdetails")

                // Settings default. The entry that overrides it is api_ams_wc_get_all_settings.
                NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi,
                    accountSetting + "settings")

                // Product list default, from api_ams_wc_get_products.
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi,
                    accountSetting + "products")

                // Product reviews default. getCustomerReviewApi below is built from the same
                // suffix and overridden from the same api_ams_wc_get_product_reviews entry.
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi,
                    accountSetting + "products/reviews")

                // Product search default, from api_ams_wc_get_search_products.
                NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi,
                    accountSetting + "search-products")

                // Product details default, stored under getCustomerDetailsApi and overridden from
                // api_ams_wc_get_product_details.
                NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi,
                    accountSetting + "product-details")

                NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi,
                    accountSetting + "products/reviews")

                // Star ratings default, from api_ams_wc_get_product_reviews_star_ratings.
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating,
                    accountSetting + "products/reviews/star-ratings")

                // Review submission default, from api_ams_wc_post_product_reviews. This is the
                // last default written before the settings request starts.
                NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi,
                    accountSetting + "products/submit-reviews")



            }
            catch (e :Exception){

            }
            // Started only after the defaults are stored, so the overrides written by its observer
            // replace them instead of being overwritten by them. If a putString above throws, the
            // catch skips the remaining defaults, but this call still runs.
            observeViewModelForAccountSetting()
        }

        else{
            // The form below is still wired up while offline, and the sign-in handler re-checks
            // connectivity on each tap.
            UtilsValidation.showDialog("Not Done","No Internet Connection",this)
        }
        //Google Sign In
        _linearGoogleSquare.setOnClickListener {

        }
        // Each tap validates the fields. Only when they pass and the device is online does it
        // start a login request.
        _btnSigin.setOnClickListener {

            // The email check runs first and returns early, so when both fields are bad, only the
            // email field shows an error on that tap.
            if (!UtilsValidation.isValidEmail(_editInputEmail.text.toString())) {
                _editInputEmail.error = getString(R.string._email_empty)
                return@setOnClickListener
            }


            // Only an exactly empty string is rejected. A password made only of spaces passes on
            // to the request unchanged.
            if (_editInputPassword.text.toString() == "") {

                _editInputPassword.error = getString(R.string.empty_password)
                return@setOnClickListener
            }
            // Connectivity is checked again on each tap because it can change after onCreate ran.
            if (UtilsValidation.isOnline(this)) {

                // ViewModelProviders returns the same instance on every tap. The once-only
                // observer registration in observeLoginCustomer depends on this: the observers
                // attached on the first tap watch the same object that later taps send their
                // requests through.
                viewModelLogin = ViewModelProviders.of(this).get(CustomerLoginViewModel::class.java)
                // Hidden again by the loading observer or the response observer attached in
                // observeLoginCustomer.
                _progressBarLogin.visibility =   View.VISIBLE
                UtilsValidation.hideKeyboard(this)
                // The raw field text is passed without trimming, so leading or trailing spaces
                // reach the request.
                observeLoginCustomer(_editInputEmail.text.toString(), _editInputPassword.text.toString())

            }
            else
            {
                UtilsValidation.showDialog("Not Done","No Internet Connection",this)

            }
        }
        // A later setOnClickListener on this same view, at the end of onCreate, replaces this
        // listener. Both open CustomerSignUpActivity, so the behaviour is the same.
        _linearRegestreation.setOnClickListener {
            startActivity(Intent(this, CustomerSignUpActivity::class.java))
        }

        // Opens the reset screen and leaves this activity underneath it on the back stack.
        _linearforgetPassword.setOnClickListener {
            startActivity(Intent(this, CustomerForgetPasswordActvity::class.java))
        }
        //Login Screen Header
        if(_headerType == "1"){
            // After this choice, exactly one of the two header layouts is visible.
            _relativeheadingheader.visibility   =   View.VISIBLE
            _relativenormalheader.visibility   =   View.GONE
        }
        else{
            _relativenormalheader.visibility   =   View.VISIBLE
            _relativeheadingheader.visibility   =   View.GONE
        }

        // A view holds only one click listener, so this assignment is the one in effect for
        // _linearRegestreation.
        _linearRegestreation.setOnClickListener{
            startActivity(Intent(this, CustomerSignUpActivity::class.java))
        }
    }

    // Reads theme values from NewSharedPreference and applies them to the views: background image
    // or colour, overlay opacity, logo image or text, text and tint colours, labels, and which
    // social and skip controls appear. It only reads preferences and writes views, so it can run
    // before any network work.
    private fun getValueByPrefrence() {
        // A non-empty image name selects the image background. Otherwise the colour background is
        // used.
        if(NewSharedPreference.getInstance().getString("LoginBackGroundImage") != ""){
            // The pieces are joined with slashes, except the LoginScreenBackground value and the
            // image name, which are concatenated directly. With A, U, P, F and img the result is
            // A/U/P/Fimg, so any separator there has to be part of the LoginScreenBackground
            // value.
            _backGroundImageUrl = (NewSharedPreference.getInstance().getString("AwsUrl") + "/" +   NewSharedPreference.getInstance().getString(
                "UserId"
            ) + "/" +  NewSharedPreference.getInstance().getString(
                "LoginScreenAppId"
            ) + "/" +  NewSharedPreference.getInstance().getString(
                "LoginScreenBackground"
            )+  NewSharedPreference.getInstance().getString("LoginBackGroundImage"))

            // Logged at error level under the tag login background.
            Log.e("login background", _backGroundImageUrl)
            // Hands the composed URL to the loadImageDownload extension from Utils.
            _imageBackground.loadImageDownload(_backGroundImageUrl)

        }
        else{
            // An empty colour falls back to opaque black.
            if(NewSharedPreference.getInstance().getString("LoginBackGroundColor") == "") {
                _relativeColorBackGround.setBackgroundColor(Color.parseColor("#000000"))
            }else{
                // The stored colour goes through Helper.colorcodeverify before Color.parseColor,
                // which throws IllegalArgumentException for text it cannot parse.
                _relativeColorBackGround.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(NewSharedPreference.getInstance().getString(
                            "LoginBackGroundColor")
                        )))
            }
        }
        // When LoginOpacityColor is set, the overlay uses the stored colour and percent. When it
        // is empty or null, the overlay gets a fixed view alpha of 0.62.
        if(NewSharedPreference.getInstance().getString("LoginOpacityColor") == "" ||
            NewSharedPreference.getInstance().getString("LoginOpacityColor") == null ) {
            // View alpha fades the overlay and everything drawn inside it. The other branch
            // changes only the background drawable's alpha.
            _relativeOpacity.alpha   =   0.62f
        }
        else{
            if(NewSharedPreference.getInstance().getString("LoginOpacityColor") != ""){
                // setBackgroundColor replaces the overlay background with a colour drawable, and
                // the alpha applied below then acts on that drawable.
                _relativeOpacity.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(NewSharedPreference.getInstance().getString("LoginOpacityColor"))))
                // Opacity percent mapped onto the 0-255 alpha range
                opacityValue   =   (two_five *  (NewSharedPreference.getInstance()
                    .getString("LoginOpacityPercent").toInt()) / 100).toDouble()
                // The line above multiplies before dividing, in Int arithmetic. For a percent of
                // 50: 255 * 50 = 12750, and 12750 / 100 = 127 with the .5 dropped, so opacityValue
                // is 127.0 and this format gives 127. A LoginOpacityPercent that is not a whole
                // number makes toInt throw NumberFormatException.
                val formattedValue : String = String.format("%.0f",opacityValue)
                // Parsed back into a Double, 127.0 in the example, and logged under the tag
                // Opacity.
                val formattedValueInt :Double = formattedValue.toDouble()
                Log.e("Opacity",formattedValueInt.toString())
                // 127.0 becomes the text 127.0; removing .0 leaves 127, which parseInt turns into
                // the Int alpha. For 100 percent, 255.0 becomes 255, and for 0 percent, 0.0
                // becomes 0.
                _relativeOpacity.background.setAlpha(Integer.parseInt(
                    formattedValueInt.toString().replace(".0","")))
            }
        }
        // A stored logo image name shows the image logo and hides the text logo. Otherwise the
        // text logo shows AppLogoText.
        if(NewSharedPreference.getInstance().getString("AppLogoImage") != ""){
            iv_headinglogo.visibility  = View.VISIBLE
            _textLogo.visibility  = View.GONE
            // Built like the background URL: slashes separate AwsUrl, UserId, LoginScreenAppId and
            // the AppLogo value, and AppLogoImage is appended directly to AppLogo with no slash.
            _logoImageUrl = (NewSharedPreference.getInstance().getString("AwsUrl") + "/" +   NewSharedPreference.getInstance().getString(
                "UserId"
            ) + "/" + NewSharedPreference.getInstance().getString(
                "LoginScreenAppId"
            ) + "/" +  NewSharedPreference.getInstance().getString(
                "AppLogo"
            )+  NewSharedPreference.getInstance().getString("AppLogoImage"))
            // Uses the same loadImageDownload extension as the background.
            iv_headinglogo.loadImageDownload(_logoImageUrl)
        }
        else{
            iv_headinglogo.visibility  = View.GONE
            _textLogo.visibility  = View.VISIBLE
            // The text is set even when the stored value is empty.
            _textLogo.text  =    NewSharedPreference.getInstance().getString("AppLogoText")
            // Without a stored colour, the logo text keeps the colour defined in the layout.
            if(NewSharedPreference.getInstance().getString("AppLogoTextColor") != ""){
                _textLogo.setTextColor(Color.parseColor(
                    Helper.colorcodeverify(NewSharedPreference.getInstance()
                        .getString("AppLogoTextColor"))))
            }

        }

        // Unlike the background and logo colours above, the colours from here down are applied
        // without an empty check. Each value still passes through Helper.colorcodeverify before
        // Color.parseColor.
        _textSkip.setTextColor(Color.parseColor(
            Helper.colorcodeverify(NewSharedPreference.getInstance()
                .getString("PrimaryColor"))))


        // Both input hints use SecondaryColor, while the text typed into both fields uses
        // PrimaryColor.
        _editInputEmail.setHintTextColor(Color.parseColor(
            Helper.colorcodeverify(NewSharedPreference.getInstance()
                .getString("SecondaryColor"))))

        _editInputPassword.setHintTextColor(Color.parseColor(
            Helper.colorcodeverify(  NewSharedPreference.getInstance()
                .getString("SecondaryColor"))))
        _editInputPassword.setTextColor(Color.parseColor(
            Helper.colorcodeverify(NewSharedPreference.getInstance()
                .getString("PrimaryColor"))))
        _editInputEmail.setTextColor(Color.parseColor(
            Helper.colorcodeverify(NewSharedPreference.getInstance()
                .getString("PrimaryColor"))))
        // The prompt before the sign-up link uses SecondaryColor, and the link itself uses
        // PrimaryColor.
        _createAnAccountLogin.setTextColor(Color.parseColor( Helper.colorcodeverify(NewSharedPreference.getInstance()
            .getString("SecondaryColor"))))
        _createSignup.setTextColor(Color.parseColor( Helper.colorcodeverify(NewSharedPreference.getInstance()
            .getString("PrimaryColor"))))


        // _textSignWithContent, _textForgetColor and _textHeadercreateAnAccount all use
        // PrimaryColor.
        _textSignWithContent.setTextColor(Color.parseColor( Helper.colorcodeverify(NewSharedPreference.getInstance()
            .getString("PrimaryColor"))))


        _textForgetColor.setTextColor(Color.parseColor( Helper.colorcodeverify(NewSharedPreference.getInstance()
            .getString("PrimaryColor"))))

        _textHeadercreateAnAccount.setTextColor(Color.parseColor( Helper.colorcodeverify(NewSharedPreference.getInstance()
            .getString("PrimaryColor"))))



        // The labels are set from string resources in code, replacing any text the layout defines.
        _btnSigin.text              =   getString(R.string.sign_In)

        // The button label colour and the button fill come from separate keys, ButtonTextColor and
        // ButtonColor.
        _btnSigin.setTextColor(
            Color.parseColor(
                Helper.colorcodeverify(NewSharedPreference.getInstance()
                    .getString("ButtonTextColor"))))
        // setTint on the existing background keeps its shape and only recolours it. The ?. call
        // skips tinting when the view has no background.
        _btnSigin.background?.setTint(
            Color.parseColor(
                Helper.colorcodeverify(NewSharedPreference.getInstance()
                    .getString("ButtonColor"))))
        // The _view2 and _view1 backgrounds are tinted with PrimaryColor; the _passwordView and
        // _emailView backgrounds further down use SecondaryColor.
        _view2.background?.setTint(
            Color.parseColor(
                Helper.colorcodeverify(NewSharedPreference.getInstance()
                    .getString("PrimaryColor"))))
        _view1.background?.setTint(Color.parseColor(
            Helper.colorcodeverify(  NewSharedPreference.getInstance().getString("PrimaryColor"))))

        _passwordView.background?.setTint(Color.parseColor(
             Helper.colorcodeverify(NewSharedPreference.getInstance()
              .getString("SecondaryColor"))))
        _emailView.background?.setTint(Color.parseColor(
             Helper.colorcodeverify(NewSharedPreference.getInstance().getString(
                 "SecondaryColor"))))

        // Three more labels are set from string resources, like the button text above.
        _textForgetColor.text       =   getString(R.string.forget_password)
        _createAnAccountLogin.text  =   getString(R.string.dont_have)
        _createSignup.text          =   getString(R.string.sign_up)
        // Only the exact value 1 shows a social button. Any other stored value, including empty,
        // hides it.
        if(  NewSharedPreference.getInstance().getString("FaceBookAllowed") == "1"){
            _linearfaceBooksquare.visibility    =   View.VISIBLE
        }
        else{
            _linearfaceBooksquare.visibility    =   View.GONE
        }
        if(NewSharedPreference.getInstance().getString("GoogleAllowed") == "1"){
            _linearGoogleSquare.visibility    =   View.VISIBLE
        }
        else{
            _linearGoogleSquare.visibility    =   View.GONE
        }
        // The container is hidden only when both flags are exactly 0. With both flags empty, each
        // button above is hidden but this test fails, so the container stays visible with no
        // button in it.
        if(  NewSharedPreference.getInstance().getString("FaceBookAllowed") == "0" &&
            NewSharedPreference.getInstance().getString("GoogleAllowed") == "0"){
            _linearsignIn.visibility    =   View.GONE
        }
        else{
            _linearsignIn.visibility    =   View.VISIBLE
        }
        // The skip text appears only when DisPlaySkip equals 1.
        if(NewSharedPreference.getInstance().getString("DisPlaySkip") == "1"){
            _textSkip.visibility    =   View.VISIBLE
        }
        else{
            _textSkip.visibility    =   View.GONE
        }
    }
    //Work On Api Version
    private fun observeViewModelForAccountSetting() {
        // defaultData is called before the observers attach. LiveData delivers its current value
        // to an observer once that observer becomes active, so a value set before observe is still
        // received.
        viewModel.defaultData()
        viewModel.storeDataModel.observe(this, Observer { t ->

        })
        viewModel.defaultLoadError.observe(this, Observer { t ->
        })
        viewModel.loading.observe(this, Observer { t ->

        })
        // t!! runs before either try block, so a null emission throws out of the observer instead
        // of being caught.
        viewModel.storeDataModel.observe(this, Observer { t -> t!!
            try {
                // Hidden first, so the spinner goes away even when parsing the settings below
                // fails.
                _progressBar.visibility =   View.GONE
                // A null account_settings list throws here. The catch logs it, and the versioned
                // routes below are still processed in their own try block.
                val accountSettingLength  = t.account_settings!!.size

                // The loop does not stop at a match, so if the registration id appears more than
                // once, the last entry decides visibility.
                for (i in 0 until   accountSettingLength) {
                    if (t.account_settings!![i].id.equals("woocommerce_enable_myaccount_registration")) {
                        // The comparison is case-sensitive: only yes shows the registration link,
                        // while values such as Yes or 1 hide it.
                        if (t.account_settings!![i].value!!.equals("yes")) {
                            _linearRegestration.visibility    =   View.VISIBLE
                        } else {
                            _linearRegestration.visibility    =   View.GONE
                        }

                    }
                }
            }
            catch (e :Exception){
                // Logged under the tag Testaw.
                Log.e("Testaw",e.toString())
            }
            try {
                // Each value is converted with toString before comparing. A null field would
                // become the text null, which does not equal 1, so a null status leaves its branch
                // off.
                val apiV2Status = t.api_v2_status.toString()
                val apiV1Status = t.api_v1_status.toString()
                val apiV2BaseUrl = t.api_v2_baseurl.toString()
                val apiV1BaseUrl = t.api_v1_baseurl.toString()
                // Logged under the tag apiV2Status.
                Log.e("apiV2Status",apiV2Status)
                // apiV2Status and apiV2BaseUrl gate the whole v2 branch. With status 1 and a
                // non-empty base, every endpoint below is resolved against apiV2BaseUrl and the v1
                // branch is skipped. Otherwise the v1 branch is tried. If neither applies, nothing
                // is written and every key keeps its onCreate default. Routes are joined with a
                // single slash and no trimming, so a base ending in a slash gives a double slash.
                if(apiV2Status == "1" && apiV2BaseUrl != "" ){
                    //Login Api
                    if(t.api_version_info.api_ams_wc_login.v2_status != null && t.api_version_info.api_ams_wc_login.v2_status!!.equals(1))
                    {
                        // Reached only when v2_status equals the Int 1; equals(1) is false for a
                        // Double 1.0 or the text 1. A non-empty v2_route wins. If it is empty, the
                        // v1 route is tried, and if v1 is also off, getLoginApi keeps its default.
                        // Example: base B and v2_route r give B/r.
                        if(t.api_version_info.api_ams_wc_login.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getLoginApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_login.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_login.v1_status is Int && t.api_version_info.api_ams_wc_login.v1_status == 1 && t.api_version_info.api_ams_wc_login.v1_route != "") {
                            // This v1 fallback sits inside the v2-on case, so the v1 route is
                            // still joined to apiV2BaseUrl rather than apiV1BaseUrl.
                            NewSharedPreference.getInstance().putString(
                                Constants.getLoginApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_login.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_login.v1_status is Int && t.api_version_info.api_ams_wc_login.v1_status == 1 && t.api_version_info.api_ams_wc_login.v1_route != ""){
                        // Taken when v2_status is null or not 1. The is Int test makes == 1 an
                        // integer comparison, so a v1_status of any other type leaves the login
                        // key unchanged.
                        NewSharedPreference.getInstance().putString(Constants.getLoginApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_login.v1_route)
                    }

                    //Register Api
                    if(t.api_version_info.api_ams_wc_register.v2_status != null && t.api_version_info.api_ams_wc_register.v2_status!!.equals(1))
                    {
                        // Register follows the same three-way rule as login: the v2 route when
                        // v2_status is 1 and the route is non-empty, else the v1 route when v1 is
                        // on, else getRegisterApi keeps its onCreate default.
                        if(t.api_version_info.api_ams_wc_register.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getRegisterApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_register.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_register.v1_status is Int && t.api_version_info.api_ams_wc_register.v1_status == 1 && t.api_version_info.api_ams_wc_register.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getRegisterApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_register.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_register.v1_status is Int && t.api_version_info.api_ams_wc_register.v1_status == 1 && t.api_version_info.api_ams_wc_register.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getRegisterApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_register.v1_route)
                    }

                    //dashboard Api
                    if(t.api_version_info.api_ams_wc_get_async_dashboard.v2_status != null && t.api_version_info.api_ams_wc_get_async_dashboard.v2_status!!.equals(1))
                    {
                        // If the entry has v2 enabled but an empty v2_route, and v1 is off,
                        // dashBoardApi stays at accountSetting plus async-dashboard.
                        if(t.api_version_info.api_ams_wc_get_async_dashboard.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.dashBoardApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_async_dashboard.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_async_dashboard.v1_status is Int && t.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1 && t.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.dashBoardApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_async_dashboard.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_async_dashboard.v1_status is Int && t.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1 && t.api_version_info.api_ams_wc_get_async_dashboard.v1_route != ""){
                        // Example: v2_status 0, v1_status the Int 1 and v1_route d give
                        // apiV2BaseUrl + "/" + d for the dashboard key.
                        NewSharedPreference.getInstance().putString(Constants.dashBoardApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_async_dashboard.v1_route)
                    }

                    //Country Api
                    if(t.api_version_info.api_ams_wc_get_countries.v2_status != null && t.api_version_info.api_ams_wc_get_countries.v2_status!!.equals(1))
                    {
                        // The countries entry is stored under getCountryApi, replacing the
                        // countries default.
                        if(t.api_version_info.api_ams_wc_get_countries.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCountryApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_countries.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_countries.v1_status is Int && t.api_version_info.api_ams_wc_get_countries.v1_status == 1 && t.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCountryApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_countries.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_countries.v1_status is Int && t.api_version_info.api_ams_wc_get_countries.v1_status == 1 && t.api_version_info.api_ams_wc_get_countries.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCountryApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_countries.v1_route)
                    }

                    //Payment Get Way
                    if(t.api_version_info.api_ams_wc_get_payment_gateways.v2_status != null && t.api_version_info.api_ams_wc_get_payment_gateways.v2_status!!.equals(1))
                    {
                        // The payment gateways entry writes getPaymentGateWayApi under the same
                        // precedence: v2 route, then v1 route, then the default.
                        if(t.api_version_info.api_ams_wc_get_payment_gateways.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getPaymentGateWayApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_payment_gateways.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_payment_gateways.v1_status is Int && t.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1 && t.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getPaymentGateWayApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_payment_gateways.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_payment_gateways.v1_status is Int && t.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1 && t.api_version_info.api_ams_wc_get_payment_gateways.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_payment_gateways.v1_route)
                    }

                    //All Settings Get
                    if(t.api_version_info.api_ams_wc_get_all_settings.v2_status != null && t.api_version_info.api_ams_wc_get_all_settings.v2_status!!.equals(1))
                    {
                        // api_ams_wc_get_all_settings is stored under getCustomerSettingApi, the
                        // key whose default used the settings suffix.
                        if(t.api_version_info.api_ams_wc_get_all_settings.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerSettingApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_all_settings.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_all_settings.v1_status is Int && t.api_version_info.api_ams_wc_get_all_settings.v1_status == 1 && t.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerSettingApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_all_settings.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_all_settings.v1_status is Int && t.api_version_info.api_ams_wc_get_all_settings.v1_status == 1 && t.api_version_info.api_ams_wc_get_all_settings.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_all_settings.v1_route)
                    }

                    //All Shipping Get
                    if(t.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_status != null && t.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_status!!.equals(1))
                    {
                        // The shipping entry writes getApplicableShippingApi; no other key here
                        // reads this entry.
                        if(t.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getApplicableShippingApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status is Int && t.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1 && t.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getApplicableShippingApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status is Int && t.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1 && t.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route)
                    }

                    //Verify Cart Item Api
                    if(t.api_version_info.api_ams_wc_post_verify_cart_items.v2_status != null && t.api_version_info.api_ams_wc_post_verify_cart_items.v2_status!!.equals(1))
                    {
                        // Cart verification is stored under getVerifyCartItemApi.
                        if(t.api_version_info.api_ams_wc_post_verify_cart_items.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getVerifyCartItemApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_post_verify_cart_items.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_post_verify_cart_items.v1_status is Int && t.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1 && t.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getVerifyCartItemApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_post_verify_cart_items.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_post_verify_cart_items.v1_status is Int && t.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1 && t.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_post_verify_cart_items.v1_route)
                    }

                    //Get Order Details
                    if(t.api_version_info.api_ams_wc_get_order_details.v2_status != null && t.api_version_info.api_ams_wc_get_order_details.v2_status!!.equals(1))
                    {
                        // Order details go to getOrderDetailsApi, separately from the order list
                        // key written a few blocks later.
                        if(t.api_version_info.api_ams_wc_get_order_details.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getOrderDetailsApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_order_details.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_order_details.v1_status is Int && t.api_version_info.api_ams_wc_get_order_details.v1_status == 1 && t.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getOrderDetailsApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_order_details.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_order_details.v1_status is Int && t.api_version_info.api_ams_wc_get_order_details.v1_status == 1 && t.api_version_info.api_ams_wc_get_order_details.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_order_details.v1_route)
                    }

                    //create guest Api
                    if(t.api_version_info.api_ams_wc_post_create_guest_order.v2_status != null && t.api_version_info.api_ams_wc_post_create_guest_order.v2_status!!.equals(1))
                    {
                        // The guest order entry writes getCreateGuestOrderApi. The signed-in order
                        // key is handled in the next block from its own entry.
                        if(t.api_version_info.api_ams_wc_post_create_guest_order.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCreateGuestOrderApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_post_create_guest_order.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_post_create_guest_order.v1_status is Int && t.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1 && t.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCreateGuestOrderApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_post_create_guest_order.v1_status is Int && t.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1 && t.api_version_info.api_ams_wc_post_create_guest_order.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCreateGuestOrderApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_post_create_guest_order.v1_route)
                    }

                    //Create Order Api
                    if(t.api_version_info.api_ams_wc_post_create_order.v2_status != null && t.api_version_info.api_ams_wc_post_create_order.v2_status!!.equals(1))
                    {
                        // api_ams_wc_post_create_order sets getCreateOrderApi.
                        if(t.api_version_info.api_ams_wc_post_create_order.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCreateOrderApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_post_create_order.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_post_create_order.v1_status is Int && t.api_version_info.api_ams_wc_post_create_order.v1_status == 1 && t.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCreateOrderApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_post_create_order.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_post_create_order.v1_status is Int && t.api_version_info.api_ams_wc_post_create_order.v1_status == 1 && t.api_version_info.api_ams_wc_post_create_order.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_post_create_order.v1_route)
                    }

                    //Get Order Api
                    if(t.api_version_info.api_ams_wc_get_orders.v2_status != null && t.api_version_info.api_ams_wc_get_orders.v2_status!!.equals(1))
                    {
                        // api_ams_wc_get_orders is stored under getMyOrderApi.
                        if(t.api_version_info.api_ams_wc_get_orders.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getMyOrderApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_orders.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_orders.v1_status is Int && t.api_version_info.api_ams_wc_get_orders.v1_status == 1 && t.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getMyOrderApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_orders.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_orders.v1_status is Int && t.api_version_info.api_ams_wc_get_orders.v1_status == 1 && t.api_version_info.api_ams_wc_get_orders.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getMyOrderApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_orders.v1_route)
                    }

                    //Coupon Api
                    if(t.api_version_info.api_ams_wc_get_coupon.v2_status != null && t.api_version_info.api_ams_wc_get_coupon.v2_status!!.equals(1))
                    {
                        // The coupon entry writes couponApi.
                        if(t.api_version_info.api_ams_wc_get_coupon.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.couponApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_coupon.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_coupon.v1_status is Int && t.api_version_info.api_ams_wc_get_coupon.v1_status == 1 && t.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.couponApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_coupon.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_coupon.v1_status is Int && t.api_version_info.api_ams_wc_get_coupon.v1_status == 1 && t.api_version_info.api_ams_wc_get_coupon.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.couponApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_coupon.v1_route)
                    }

                    //Get Menu Api
                    if(t.api_version_info.api_ams_wc_get_menu.v2_status != null && t.api_version_info.api_ams_wc_get_menu.v2_status!!.equals(1))
                    {
                        // The menu entry writes customerSideMenuApi.
                        if(t.api_version_info.api_ams_wc_get_menu.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.customerSideMenuApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_menu.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_menu.v1_status is Int && t.api_version_info.api_ams_wc_get_menu.v1_status == 1 && t.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.customerSideMenuApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_menu.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_menu.v1_status is Int && t.api_version_info.api_ams_wc_get_menu.v1_status == 1 && t.api_version_info.api_ams_wc_get_menu.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_menu.v1_route)
                    }

                    //Get All Category Api
                    if(t.api_version_info.api_ams_wc_get_all_categories.v2_status != null && t.api_version_info.api_ams_wc_get_all_categories.v2_status!!.equals(1))
                    {
                        // The category entry writes customerGetAllCategoryApi.
                        if(t.api_version_info.api_ams_wc_get_all_categories.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.customerGetAllCategoryApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_all_categories.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_all_categories.v1_status is Int && t.api_version_info.api_ams_wc_get_all_categories.v1_status == 1 && t.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.customerGetAllCategoryApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_all_categories.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_all_categories.v1_status is Int && t.api_version_info.api_ams_wc_get_all_categories.v1_status == 1 && t.api_version_info.api_ams_wc_get_all_categories.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_all_categories.v1_route)
                    }

                    //Get Blogs web Url Api
                    if(t.api_version_info.api_ams_wc_get_blogs.v2_status != null && t.api_version_info.api_ams_wc_get_blogs.v2_status!!.equals(1))
                    {
                        // The blogs entry writes getBlogsApi.
                        if(t.api_version_info.api_ams_wc_get_blogs.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getBlogsApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_blogs.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_blogs.v1_status is Int && t.api_version_info.api_ams_wc_get_blogs.v1_status == 1 && t.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getBlogsApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_blogs.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_blogs.v1_status is Int && t.api_version_info.api_ams_wc_get_blogs.v1_status == 1 && t.api_version_info.api_ams_wc_get_blogs.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getBlogsApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_blogs.v1_route)
                    }

                    //Get Pages Api
                    if(t.api_version_info.api_ams_wc_get_pages.v2_status != null && t.api_version_info.api_ams_wc_get_pages.v2_status!!.equals(1))
                    {
                        // First of two blocks that read api_ams_wc_get_pages. This one writes
                        // getPagesApi, and the next writes customerSideMenuPagesApi with the same
                        // route choice.
                        if(t.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getPagesApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_pages.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_pages.v1_status is Int && t.api_version_info.api_ams_wc_get_pages.v1_status == 1 && t.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getPagesApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_pages.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_pages.v1_status is Int && t.api_version_info.api_ams_wc_get_pages.v1_status == 1 && t.api_version_info.api_ams_wc_get_pages.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getPagesApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_pages.v1_route)
                    }

                    //Get All Pages Side
                    if(t.api_version_info.api_ams_wc_get_pages.v2_status != null && t.api_version_info.api_ams_wc_get_pages.v2_status!!.equals(1))
                    {
                        // Same conditions and route as the previous block, so
                        // customerSideMenuPagesApi ends up equal to getPagesApi whenever either is
                        // written here.
                        if(t.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.customerSideMenuPagesApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_pages.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_pages.v1_status is Int && t.api_version_info.api_ams_wc_get_pages.v1_status == 1 && t.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.customerSideMenuPagesApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_pages.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_pages.v1_status is Int && t.api_version_info.api_ams_wc_get_pages.v1_status == 1 && t.api_version_info.api_ams_wc_get_pages.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_pages.v1_route)
                    }

                    //Get All Blog Category Api
                    if(t.api_version_info.api_ams_wc_get_all_blog_categories.v2_status != null && t.api_version_info.api_ams_wc_get_all_blog_categories.v2_status!!.equals(1))
                    {
                        // The blog categories entry writes getAllBlogCategoryApi.
                        if(t.api_version_info.api_ams_wc_get_all_blog_categories.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getAllBlogCategoryApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_all_blog_categories.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_all_blog_categories.v1_status is Int && t.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1 && t.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getAllBlogCategoryApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_all_blog_categories.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_all_blog_categories.v1_status is Int && t.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1 && t.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != ""){
                        NewSharedPreference.getInstance().putString(
                            Constants.getAllBlogCategoryApi, apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_all_blog_categories.v1_route)
                    }

                    //wc_get_pr_settings Api
                    if(t.api_version_info.api_ams_wc_get_pr_settings.v2_status != null && t.api_version_info.api_ams_wc_get_pr_settings.v2_status!!.equals(1))
                    {
                        // api_ams_wc_get_pr_settings is stored under customerRewardsSettingApi.
                        if(t.api_version_info.api_ams_wc_get_pr_settings.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.customerRewardsSettingApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_pr_settings.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_pr_settings.v1_status is Int && t.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1 && t.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.customerRewardsSettingApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_pr_settings.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_pr_settings.v1_status is Int && t.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1 && t.api_version_info.api_ams_wc_get_pr_settings.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_pr_settings.v1_route)
                    }

                    //wc_get_pr_effective_discount Api
                    if(t.api_version_info.api_ams_wc_get_pr_effective_discount.v2_status != null && t.api_version_info.api_ams_wc_get_pr_effective_discount.v2_status!!.equals(1))
                    {
                        // The effective discount entry writes getEffectiveDiscountApi.
                        if(t.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getEffectiveDiscountApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status is Int && t.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1 && t.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getEffectiveDiscountApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status is Int && t.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1 && t.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route)
                    }


                    //wc_get_custom_posts Api
                    if(t.api_version_info.api_ams_wc_get_custom_posts.v2_status != null && t.api_version_info.api_ams_wc_get_custom_posts.v2_status!!.equals(1))
                    {
                        // The custom posts entry writes getCustomPostApi.
                        if(t.api_version_info.api_ams_wc_get_custom_posts.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomPostApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_custom_posts.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_custom_posts.v1_status is Int && t.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1 && t.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomPostApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_custom_posts.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_custom_posts.v1_status is Int && t.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1 && t.api_version_info.api_ams_wc_get_custom_posts.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCustomPostApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_custom_posts.v1_route)
                    }

                    //wc_get_custom_posts details Api
                    if(t.api_version_info.api_ams_wc_get_custom_post_details.v2_status != null && t.api_version_info.api_ams_wc_get_custom_post_details.v2_status!!.equals(1))
                    {
                        // The details entry has its own statuses and routes, so
                        // getCustomPostDetailsApi can end up different from getCustomPostApi.
                        if(t.api_version_info.api_ams_wc_get_custom_post_details.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomPostDetailsApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_custom_post_details.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_custom_post_details.v1_status is Int && t.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1 && t.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomPostDetailsApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_custom_post_details.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_custom_post_details.v1_status is Int && t.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1 &&
                        t.api_version_info.api_ams_wc_get_custom_post_details.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_custom_post_details.v1_route)
                    }

                    //wc_verify_user details Api
                    if(t.api_version_info.api_ams_wc_verify_user.v2_status != null && t.api_version_info.api_ams_wc_verify_user.v2_status!!.equals(1))
                    {
                        // The verify user entry writes getVerifyUserApi.
                        if(t.api_version_info.api_ams_wc_verify_user.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getVerifyUserApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_verify_user.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_verify_user.v1_status is Int && t.api_version_info.api_ams_wc_verify_user.v1_status == 1 && t.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getVerifyUserApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_verify_user.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_verify_user.v1_status is Int && t.api_version_info.api_ams_wc_verify_user.v1_status == 1 && t.api_version_info.api_ams_wc_verify_user.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi,apiV2BaseUrl + "/" +  t.api_version_info.api_ams_wc_verify_user.v1_route)
                    }

                    //wc_get_profile details Api
                    if(t.api_version_info.api_ams_wc_get_user_profile.v2_status != null && t.api_version_info.api_ams_wc_get_user_profile.v2_status!!.equals(1))
                    {
                        // First of two blocks over api_ams_wc_get_user_profile. It writes
                        // getUserProfileApi, and the next block writes getUserProfileDetailsApi
                        // under the same conditions.
                        if(t.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getUserProfileApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_user_profile.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_user_profile.v1_status is Int && t.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && t.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getUserProfileApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_user_profile.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_user_profile.v1_status is Int && t.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && t.api_version_info.api_ams_wc_get_user_profile.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getUserProfileApi,apiV2BaseUrl + "/" +  t.api_version_info.api_ams_wc_get_user_profile.v1_route)
                    }

                    //wc_get_user_profile details Api
                    if(t.api_version_info.api_ams_wc_get_user_profile.v2_status != null && t.api_version_info.api_ams_wc_get_user_profile.v2_status!!.equals(1))
                    {
                        // Repeats the previous decision for the details key, so both profile keys
                        // receive the same URL.
                        if(t.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getUserProfileDetailsApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_user_profile.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_user_profile.v1_status is Int && t.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && t.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getUserProfileDetailsApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_user_profile.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_user_profile.v1_status is Int && t.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && t.api_version_info.api_ams_wc_get_user_profile.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi,apiV2BaseUrl + "/" +  t.api_version_info.api_ams_wc_get_user_profile.v1_route)
                    }


                    //Get Authentication cookie details Api
                    if(t.api_version_info.api_ams_wc_get_user_auth_cookies.v2_status != null && t.api_version_info.api_ams_wc_get_user_auth_cookies.v2_status!!.equals(1))
                    {
                        // The auth cookies entry writes getUserAuthApi.
                        if(t.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getUserAuthApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status is Int && t.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1 && t.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getUserAuthApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status is Int && t.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1 && t.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getUserAuthApi,apiV2BaseUrl + "/" +  t.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route)
                    }

                    //ChangePassWord Api
                    if(t.api_version_info.api_ams_wc_post_user_profile_change_password.v2_status != null && t.api_version_info.api_ams_wc_post_user_profile_change_password.v2_status!!.equals(1))
                    {
                        // The change password entry writes getUserChangePasswordApi.
                        if(t.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getUserChangePasswordApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status is Int && t.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1 && t.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getUserChangePasswordApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status is Int && t.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1 && t.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi,apiV2BaseUrl + "/" +  t.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route)
                    }

                   //logout Api
                    if(t.api_version_info.api_ams_wc_get_logout.v2_status != null && t.api_version_info.api_ams_wc_get_logout.v2_status!!.equals(1))
                    {
                        // The logout entry writes logoutApi.
                        if(t.api_version_info.api_ams_wc_get_logout.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.logoutApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_logout.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_logout.v1_status is Int && t.api_version_info.api_ams_wc_get_logout.v1_status == 1 && t.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.logoutApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_logout.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_logout.v1_status is Int && t.api_version_info.api_ams_wc_get_logout.v1_status == 1 && t.api_version_info.api_ams_wc_get_logout.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.logoutApi,apiV2BaseUrl + "/" +  t.api_version_info.api_ams_wc_get_logout.v1_route)
                    }

                    //Get checkout fields Api
                    if(t.api_version_info.api_ams_wc_get_checkout_fields.v2_status != null && t.api_version_info.api_ams_wc_get_checkout_fields.v2_status!!.equals(1))
                    {
                        // The checkout fields entry writes getCheckOutFieldApi.
                        if(t.api_version_info.api_ams_wc_get_checkout_fields.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCheckOutFieldApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_checkout_fields.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_checkout_fields.v1_status is Int && t.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1 && t.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCheckOutFieldApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_checkout_fields.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_checkout_fields.v1_status is Int && t.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1 && t.api_version_info.api_ams_wc_get_checkout_fields.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_checkout_fields.v1_route)
                    }


                    //Password reset link Api
                    if(t.api_version_info.api_ams_wc_post_send_password_reset_link.v2_status != null && t.api_version_info.api_ams_wc_post_send_password_reset_link.v2_status!!.equals(1))
                    {
                        // The reset link entry is stored under customerForgetPasswordApi.
                        if(t.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.customerForgetPasswordApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status is Int && t.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1 && t.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.customerForgetPasswordApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status is Int && t.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1 && t.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route)
                    }


                    //Get Products Api
                    if(t.api_version_info.api_ams_wc_get_products.v2_status != null && t.api_version_info.api_ams_wc_get_products.v2_status!!.equals(1))
                    {
                        // The products entry writes getCustomerProductsApi.
                        if(t.api_version_info.api_ams_wc_get_products.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerProductsApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_products.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_products.v1_status is Int && t.api_version_info.api_ams_wc_get_products.v1_status == 1 && t.api_version_info.api_ams_wc_get_products.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerProductsApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_products.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_products.v1_status is Int && t.api_version_info.api_ams_wc_get_products.v1_status == 1 && t.api_version_info.api_ams_wc_get_products.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_products.v1_route)
                    }

                    //Get Products Review Api
                    if(t.api_version_info.api_ams_wc_get_product_reviews.v2_status != null && t.api_version_info.api_ams_wc_get_product_reviews.v2_status!!.equals(1))
                    {
                        // api_ams_wc_get_product_reviews is read twice in this branch: here for
                        // getCustomerProductReviewApi, and again further down for
                        // getCustomerReviewApi.
                        if(t.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerProductReviewApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_product_reviews.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_product_reviews.v1_status is Int && t.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && t.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerProductReviewApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_product_reviews.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_product_reviews.v1_status is Int && t.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && t.api_version_info.api_ams_wc_get_product_reviews.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                    }


                    //Get Products Search Api
                    if(t.api_version_info.api_ams_wc_get_search_products.v2_status != null && t.api_version_info.api_ams_wc_get_search_products.v2_status!!.equals(1))
                    {
                        // The search entry writes getCustomerSearchProductApi.
                        if(t.api_version_info.api_ams_wc_get_search_products.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerSearchProductApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_search_products.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_search_products.v1_status is Int && t.api_version_info.api_ams_wc_get_search_products.v1_status == 1 && t.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerSearchProductApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_search_products.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_search_products.v1_status is Int && t.api_version_info.api_ams_wc_get_search_products.v1_status == 1 && t.api_version_info.api_ams_wc_get_search_products.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_search_products.v1_route)
                    }

                    //Get Products Details  Api
                    if(t.api_version_info.api_ams_wc_get_product_details.v2_status != null && t.api_version_info.api_ams_wc_get_product_details.v2_status!!.equals(1))
                    {
                        // The product details entry is stored under getCustomerDetailsApi.
                        if(t.api_version_info.api_ams_wc_get_product_details.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerDetailsApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_product_details.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_product_details.v1_status is Int && t.api_version_info.api_ams_wc_get_product_details.v1_status == 1 && t.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerDetailsApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_product_details.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_product_details.v1_status is Int && t.api_version_info.api_ams_wc_get_product_details.v1_status == 1 && t.api_version_info.api_ams_wc_get_product_details.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_product_details.v1_route)
                    }

                    //Get Products Review Details Api
                    if(t.api_version_info.api_ams_wc_get_product_reviews.v2_status != null && t.api_version_info.api_ams_wc_get_product_reviews.v2_status!!.equals(1))
                    {
                        // Second use of the reviews entry. getCustomerReviewApi receives the same
                        // URL as getCustomerProductReviewApi.
                        if(t.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerReviewApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_product_reviews.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_get_product_reviews.v1_status is Int && t.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && t.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerReviewApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_product_reviews.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_product_reviews.v1_status is Int && t.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && t.api_version_info.api_ams_wc_get_product_reviews.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                    }


                    //Get Products Star Rating Api
                    if(t.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_status != null && t.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_status!!.equals(1))
                    {
                        // The star ratings entry writes getCustomerProductReviewStarRating.
                        if(t.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerProductReviewStarRating,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route
                            )
                        }
                        else if (t.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status is Int && t.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1 && t.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerProductReviewStarRating,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status is Int && t.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1 && t.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route)
                    }


                    //Submit product review Api
                    if(t.api_version_info.api_ams_wc_post_product_reviews.v2_status != null && t.api_version_info.api_ams_wc_post_product_reviews.v2_status!!.equals(1))
                    {
                        // The review submission entry writes getCustomerProductSubmitReviewApi.
                        if(t.api_version_info.api_ams_wc_post_product_reviews.v2_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerProductSubmitReviewApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_post_product_reviews.v2_route
                            )
                        }else if (t.api_version_info.api_ams_wc_post_product_reviews.v1_status is Int && t.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1 && t.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                            NewSharedPreference.getInstance().putString(
                                Constants.getCustomerProductSubmitReviewApi,
                                apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_post_product_reviews.v1_route
                            )
                        }
                    }
                    else if(t.api_version_info.api_ams_wc_post_product_reviews.v1_status is Int && t.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1 && t.api_version_info.api_ams_wc_post_product_reviews.v1_route != ""){
                        // Last write of the v2 branch. The v1 branch below is skipped whenever
                        // this branch ran.
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi,apiV2BaseUrl + "/" + t.api_version_info.api_ams_wc_post_product_reviews.v1_route)
                    }


                }
                else if(apiV1Status == "1" && apiV1BaseUrl != "" ){
                    //Login Api
                    if(t.api_version_info.api_ams_wc_login.v1_status is Int && t.api_version_info.api_ams_wc_login.v1_status == 1 && t.api_version_info.api_ams_wc_login.v1_route != ""){
                        // The v1 branch runs only when the v2 gate failed. Each entry needs
                        // v1_status to be the Int 1 and a non-empty v1_route. v2 fields are not
                        // consulted here, and routes are joined to apiV1BaseUrl. Example: base C
                        // and route r give C/r, and an entry with v1 off keeps its onCreate
                        // default.
                        NewSharedPreference.getInstance().putString(Constants.getLoginApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_login.v1_route)
                    }


                    //Register Api
                    if(t.api_version_info.api_ams_wc_register.v1_status is Int && t.api_version_info.api_ams_wc_register.v1_status == 1 && t.api_version_info.api_ams_wc_register.v1_route != ""){
                        // Registration uses only its v1 fields here.
                        NewSharedPreference.getInstance().putString(Constants.getRegisterApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_register.v1_route)
                    }

                    //dashboard Api
                    if(t.api_version_info.api_ams_wc_get_async_dashboard.v1_status is Int && t.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1 && t.api_version_info.api_ams_wc_get_async_dashboard.v1_route != ""){
                        // The dashboard key is replaced only when its v1 route is enabled and
                        // non-empty.
                        NewSharedPreference.getInstance().putString(Constants.dashBoardApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_get_async_dashboard.v1_route)
                    }

                    //Country Api
                    if(t.api_version_info.api_ams_wc_get_countries.v1_status is Int && t.api_version_info.api_ams_wc_get_countries.v1_status == 1 && t.api_version_info.api_ams_wc_get_countries.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCountryApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_get_countries.v1_route)
                    }

                    //Payment Get Way
                    if(t.api_version_info.api_ams_wc_get_payment_gateways.v1_status is Int && t.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1 && t.api_version_info.api_ams_wc_get_payment_gateways.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getPaymentGateWayApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_get_payment_gateways.v1_route)
                    }

                    //All Settings Get
                    if(t.api_version_info.api_ams_wc_get_all_settings.v1_status is Int && t.api_version_info.api_ams_wc_get_all_settings.v1_status == 1 && t.api_version_info.api_ams_wc_get_all_settings.v1_route != ""){
                        // The settings entry writes getCustomerSettingApi in this branch too.
                        NewSharedPreference.getInstance().putString(Constants.getCustomerSettingApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_get_all_settings.v1_route)
                    }
                    //All Shipping Get
                    if(t.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status is Int && t.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1 && t.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getApplicableShippingApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route)
                    }

                    //Verify Cart Item Api
                    if(t.api_version_info.api_ams_wc_post_verify_cart_items.v1_status is Int && t.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1 && t.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getVerifyCartItemApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_post_verify_cart_items.v1_route)
                    }

                    //Get Order Details
                    if(t.api_version_info.api_ams_wc_get_order_details.v1_status is Int && t.api_version_info.api_ams_wc_get_order_details.v1_status == 1 && t.api_version_info.api_ams_wc_get_order_details.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getOrderDetailsApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_get_order_details.v1_route)
                    }

                    //create guest Api
                    if(t.api_version_info.api_ams_wc_post_create_guest_order.v1_status is Int && t.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1 && t.api_version_info.api_ams_wc_post_create_guest_order.v1_route != ""){
                        // The guest order key is resolved independently of the signed-in order key
                        // that follows.
                        NewSharedPreference.getInstance().putString(Constants.getCreateGuestOrderApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_post_create_guest_order.v1_route)
                    }

                    //Create Order Api
                    if(t.api_version_info.api_ams_wc_post_create_order.v1_status is Int && t.api_version_info.api_ams_wc_post_create_order.v1_status == 1 && t.api_version_info.api_ams_wc_post_create_order.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCreateOrderApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_post_create_order.v1_route)
                    }

                    //Get Order Api
                    if(t.api_version_info.api_ams_wc_get_orders.v1_status is Int && t.api_version_info.api_ams_wc_get_orders.v1_status == 1 && t.api_version_info.api_ams_wc_get_orders.v1_route != ""){
                        // The orders entry again targets getMyOrderApi.
                        NewSharedPreference.getInstance().putString(Constants.getMyOrderApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_get_orders.v1_route)
                    }

                    //Coupon Api
                    if(t.api_version_info.api_ams_wc_get_coupon.v1_status is Int && t.api_version_info.api_ams_wc_get_coupon.v1_status == 1 && t.api_version_info.api_ams_wc_get_coupon.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.couponApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_get_coupon.v1_route)
                    }

                    //Get Menu Api
                    if(t.api_version_info.api_ams_wc_get_menu.v1_status is Int && t.api_version_info.api_ams_wc_get_menu.v1_status == 1 && t.api_version_info.api_ams_wc_get_menu.v1_route != ""){
                        // The menu entry writes customerSideMenuApi from its v1 route.
                        NewSharedPreference.getInstance().putString(Constants.customerSideMenuApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_get_menu.v1_route)
                    }

                    //Get All Category Api
                    if(t.api_version_info.api_ams_wc_get_all_categories.v1_status is Int && t.api_version_info.api_ams_wc_get_all_categories.v1_status == 1 && t.api_version_info.api_ams_wc_get_all_categories.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.customerGetAllCategoryApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_get_all_categories.v1_route)
                    }

                    //Get Blogs Side
                    if(t.api_version_info.api_ams_wc_get_blogs.v1_status is Int && t.api_version_info.api_ams_wc_get_blogs.v1_status == 1 && t.api_version_info.api_ams_wc_get_blogs.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getBlogsApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_get_blogs.v1_route)
                    }
                    //Get Pages Api
                    if(t.api_version_info.api_ams_wc_get_pages.v1_status is Int && t.api_version_info.api_ams_wc_get_pages.v1_status == 1 && t.api_version_info.api_ams_wc_get_pages.v1_route != ""){
                        // The first of the two pages keys. The next block writes
                        // customerSideMenuPagesApi from the same v1 route.
                        NewSharedPreference.getInstance().putString(Constants.getPagesApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_get_pages.v1_route)
                    }

                    //Get All Pages Side
                    if(t.api_version_info.api_ams_wc_get_pages.v1_status is Int && t.api_version_info.api_ams_wc_get_pages.v1_status == 1 && t.api_version_info.api_ams_wc_get_pages.v1_route != ""){
                        // Same check and route as the previous block, keeping both pages keys
                        // equal.
                        NewSharedPreference.getInstance().putString(Constants.customerSideMenuPagesApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_get_pages.v1_route)
                    }

                    //Get All Blog Category Api
                    if(t.api_version_info.api_ams_wc_get_all_blog_categories.v1_status is Int && t.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1 && t.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getAllBlogCategoryApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_get_all_blog_categories.v1_route)
                    }

                    //wc_get_pr_settings Api
                    if(t.api_version_info.api_ams_wc_get_pr_settings.v1_status is Int && t.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1 && t.api_version_info.api_ams_wc_get_pr_settings.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.customerRewardsSettingApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_get_pr_settings.v1_route)
                    }

                    //wc_get_pr_effective_discount Api
                    if(t.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status is Int && t.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1 && t.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getEffectiveDiscountApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route)
                    }

                    //wc_get_custom_posts Api
                    if(t.api_version_info.api_ams_wc_get_custom_posts.v1_status is Int && t.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1 && t.api_version_info.api_ams_wc_get_custom_posts.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCustomPostApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_get_custom_posts.v1_route)
                    }

                    //wc_get_custom_posts details Api
                    if(t.api_version_info.api_ams_wc_get_custom_post_details.v1_status is Int && t.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1 && t.api_version_info.api_ams_wc_get_custom_post_details.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCustomPostDetailsApi,apiV1BaseUrl + "/" + t.api_version_info.api_ams_wc_get_custom_post_details.v1_route)
                    }

                    //wc_verify_user details Api
                    if(t.api_version_info.api_ams_wc_verify_user.v1_status is Int && t.api_version_info.api_ams_wc_verify_user.v1_status == 1 && t.api_version_info.api_ams_wc_verify_user.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getVerifyUserApi,apiV1BaseUrl + "/" +  t.api_version_info.api_ams_wc_verify_user.v1_route)
                    }

                    //Get profile details Api
                    if(t.api_version_info.api_ams_wc_get_user_profile.v1_status is Int && t.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && t.api_version_info.api_ams_wc_get_user_profile.v1_route != ""){
                        // The profile entry writes getUserProfileApi here and
                        // getUserProfileDetailsApi in the next block, under identical conditions.
                        NewSharedPreference.getInstance().putString(Constants.getUserProfileApi,apiV1BaseUrl + "/" +  t.api_version_info.api_ams_wc_get_user_profile.v1_route)
                    }

                    //Get User profile details Api
                    if(t.api_version_info.api_ams_wc_get_user_profile.v1_status is Int && t.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && t.api_version_info.api_ams_wc_get_user_profile.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getUserProfileDetailsApi,apiV1BaseUrl + "/" +  t.api_version_info.api_ams_wc_get_user_profile.v1_route)
                    }

                    //Get Authentication cookie details Api
                    if(t.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status is Int && t.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1 && t.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getUserAuthApi,apiV1BaseUrl + "/" +  t.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route)
                    }

                    //ChangePassWord Api
                    if(t.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status is Int && t.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1 && t.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getUserChangePasswordApi,apiV1BaseUrl + "/" +  t.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route)
                    }

                    //logout Api
                    if(t.api_version_info.api_ams_wc_get_logout.v1_status is Int && t.api_version_info.api_ams_wc_get_logout.v1_status == 1 && t.api_version_info.api_ams_wc_get_logout.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.logoutApi,apiV1BaseUrl + "/" +  t.api_version_info.api_ams_wc_get_logout.v1_route)
                    }
                    //Get checkout fields Api
                    if(t.api_version_info.api_ams_wc_get_checkout_fields.v1_status is Int && t.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1 && t.api_version_info.api_ams_wc_get_checkout_fields.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCheckOutFieldApi,apiV1BaseUrl + "/" +  t.api_version_info.api_ams_wc_get_checkout_fields.v1_route)
                    }
                    //Password reset link Api
                    if(t.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status is Int && t.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1 && t.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != ""){
                        // The reset link route goes to customerForgetPasswordApi.
                        NewSharedPreference.getInstance().putString(Constants.customerForgetPasswordApi,apiV1BaseUrl + "/" +  t.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route)
                    }

                    //Get Products Api
                    if(t.api_version_info.api_ams_wc_get_products.v1_status is Int && t.api_version_info.api_ams_wc_get_products.v1_status == 1 && t.api_version_info.api_ams_wc_get_products.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductsApi,apiV1BaseUrl + "/" +  t.api_version_info.api_ams_wc_get_products.v1_route)
                    }

                    //Get Products Review Api
                    if(t.api_version_info.api_ams_wc_get_product_reviews.v1_status is Int && t.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && t.api_version_info.api_ams_wc_get_product_reviews.v1_route != ""){
                        // The reviews entry writes getCustomerProductReviewApi here and
                        // getCustomerReviewApi a few blocks later, from the same v1 route.
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewApi,apiV1BaseUrl + "/" +  t.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                    }
                    //Get Products Search Api
                    if(t.api_version_info.api_ams_wc_get_search_products.v1_status is Int && t.api_version_info.api_ams_wc_get_search_products.v1_status == 1 && t.api_version_info.api_ams_wc_get_search_products.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCustomerSearchProductApi,apiV1BaseUrl + "/" +  t.api_version_info.api_ams_wc_get_search_products.v1_route)
                    }
                    //Get Products Details Api
                    if(t.api_version_info.api_ams_wc_get_product_details.v1_status is Int && t.api_version_info.api_ams_wc_get_product_details.v1_status == 1 && t.api_version_info.api_ams_wc_get_product_details.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCustomerDetailsApi,apiV1BaseUrl + "/" +  t.api_version_info.api_ams_wc_get_product_details.v1_route)
                    }
                    //Get Products Review Details  Api
                    if(t.api_version_info.api_ams_wc_get_product_reviews.v1_status is Int && t.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && t.api_version_info.api_ams_wc_get_product_reviews.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCustomerReviewApi,apiV1BaseUrl + "/" +  t.api_version_info.api_ams_wc_get_product_reviews.v1_route)
                    }
                    //Get Products Star Rating  Api
                    if(t.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status is Int && t.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1 && t.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != ""){
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductReviewStarRating,apiV1BaseUrl + "/" +  t.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route)
                    }
                    //Get Products Submit Rating  Api
                    if(t.api_version_info.api_ams_wc_post_product_reviews.v1_status is Int && t.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1 && t.api_version_info.api_ams_wc_post_product_reviews.v1_route != ""){
                        // Last entry of the v1 branch. An exception at any earlier step leaves the
                        // keys already written updated and the rest at their onCreate defaults.
                        NewSharedPreference.getInstance().putString(Constants.getCustomerProductSubmitReviewApi,apiV1BaseUrl + "/" +  t.api_version_info.api_ams_wc_post_product_reviews.v1_route)
                    }

                }
            }
            catch (e:Exception){
            }
        })
    }

    //Login Customer
    private fun observeLoginCustomer(email: String, pass: String) {


        // Starts a request on every call, including repeat taps, before the guard below. The email
        // and password are passed along with the fixed arguments "", "0" and "" for the remaining
        // parameters.
        viewModelLogin._customerRegister(email, pass,"","0","")
        // The observers are added on the first tap only; later taps reuse them, so the handlers
        // below run once per response and a new observer never replays the last tap's response.
        if (loginObserversAdded) return
        // Set before the observers are attached, so later calls return right after sending their
        // request.
        loginObserversAdded = true
        viewModelLogin.customerLoginResponse.observe(this, Observer { t ->

        })
        viewModelLogin.defaultLoadError.observe(this, Observer { t ->

        })
        // Reacts to loading emissions for the lifetime of this activity and is attached once.
        viewModelLogin.loading.observe(this, Observer { t ->
            if (t != null) {
                // Only an explicit false reacts. True and null emissions do nothing here.
                if (t == false) {
                    _progressBarLogin.visibility =   View.GONE
                    // The dialog opens on every false loading emission, independently of what the
                    // response observer below does with the same request.
                    UtilsValidation.showDialog(
                        "Unauthorized!!",
                        "Error: The email address appears to be incorrect. Please try again.",
                        this
                    )
                }
            }
        })
        // Handles each login response. A non-empty token_type counts as success; its value is not
        // checked further.
        viewModelLogin.customerLoginResponse.observe(this, Observer { t ->
            try {
                // token_type!! throws on a null token type, and that exception is caught below.
                if (t.token_type!!.toString() != "") {
                    _progressBarLogin.visibility =   View.GONE
                    // This activity is not finished, so it stays on the back stack beneath the
                    // side menu.
                    startActivity(Intent(this, CustomerSideMenuActivity::class.java))
                }
                else {
                    _progressBarLogin.visibility =   View.GONE
                    // Shown when the token type is the empty string.
                    UtilsValidation.showDialog(
                        "Unauthorized 1 2 3!",
                        "Error: The email address appears to be incorrect. Please try again.",
                        this
                    )
                }
            }
            catch (e:Exception){
                // Logs under the tag Testaw. _progressBarLogin is not hidden on this path.
                Log.e("Testaw",e.toString())
            }
        })



    }
}
