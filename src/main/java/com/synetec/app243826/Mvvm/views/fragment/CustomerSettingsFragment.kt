/*
 * Shows a customer settings screen with rows for site, currency, language, support chat, terms, a
 * push toggle and account deletion. Which rows appear, and what tapping them does, comes from the
 * selected store's configuration read through NewSharedPreference. onViewCreated reads the
 * "iv_back" flag, then initViews binds views, wires listeners and hides rows per subscription
 * add-ons, and setUiColor styles the header. onResume and onHiddenChanged read the stored language
 * code, set layout direction and switch the resource locale; onResume then reruns initViews.
 * Account deletion goes through CustomerDeleteAccountViewModel, and its LiveData result clears the
 * session and reopens login.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.auth.FirebaseAuth
import com.livechatinc.inappchat.ChatWindowConfiguration
import com.livechatinc.inappchat.ChatWindowErrorType
import com.livechatinc.inappchat.ChatWindowEventsListener
import com.livechatinc.inappchat.ChatWindowUtils
import com.livechatinc.inappchat.ChatWindowView
import com.livechatinc.inappchat.models.NewMessageModel
import com.synetec.app243826.Mvvm.model.CustomerLanguageModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.SubscriptionAddOns
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.wacApp
import com.synetec.app243826.Mvvm.viewmodel.CustomerDeleteAccountViewModel
import com.synetec.app243826.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.synetec.app243826.Mvvm.views.activity.Chat.CustomerCustomScriptActivity
import com.synetec.app243826.Mvvm.views.activity.Chat.CustomerOthersChat
import com.synetec.app243826.Mvvm.views.activity.Chat.CustomerTawktoActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.Mvvm.views.activity.MultiSiteActivity.CustomerMultiSiteActivity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_Login_Activity
import com.synetec.app243826.Mvvm.views.activity.PortalActivity.Portal_MyApps_Activity
import com.synetec.app243826.Mvvm.views.activity.SideMenu.CustomerSideMenuActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Const
import com.synetec.app243826.Utils.Helper

import java.util.Locale

/**
 * Implements ChatWindowEventsListener so the chat window created from the chat row reports
 * visibility changes, errors and file-picker requests back to this fragment.
 */
@Suppress("UNUSED_EXPRESSION")
class CustomerSettingsFragment : Fragment(), ChatWindowEventsListener {
    /**
     * Assigned inside initViews before the delete row gets its listener, so
     * observeUserDeleteAccount may only run after initViews has completed that far once.
     */
    private lateinit var userDeleteAccountViewModel: CustomerDeleteAccountViewModel
    var _imageBack: ImageView? = null
    /**
     * First bound from the layout in initViews, then replaced by the instance that ChatWindowUtils
     * attaches to the activity when the livechat module is launched; onActivityResult forwards to
     * whichever instance is current.
     */
    var chatWindowView: ChatWindowView? = null
    var _imageHamburger: ImageView? = null
    var _relativeToolbar: RelativeLayout? = null
    var language_arrow: ImageView? = null
    var text_site: TextView? = null
    var deleteAccount: TextView? = null
    /**
     * Mirrors the "toggle_checked" preference, where "1" means on and "0" means off.
     */
    var switch_toggle: Switch? = null
    var relateBack: RelativeLayout? = null
    var relateHamburger: RelativeLayout? = null
    var rv_site: RelativeLayout? = null
    var siteArrow: ImageView? = null
    var siteLin: RelativeLayout? = null
    var rv_currency: RelativeLayout? = null
    var rv_language: RelativeLayout? = null
    var rv_chat: RelativeLayout? = null
    var rv_deleteAccount: RelativeLayout? = null
    /**
     * Kept in a field so the Yes handler and the No handler can both dismiss the same dialog.
     */
    private var deleteDialog: AlertDialog? = null
    internal lateinit var spMain: NewSharedPreference
    var _floatingMyApps: FloatingActionButton? = null
    private var baseStyle: BaseStyle? = null
    /**
     * Starts as an empty instance and is replaced in initViews by the selected store's theme
     * add-ons, which decide whether the language and site rows are interactive.
     */
    var subscription_add_ons: SubscriptionAddOns = SubscriptionAddOns()
    /**
     * The activity intent's "extra" bundle; it is null when the activity was launched without one,
     * and then the fragment arguments supply "iv_back" instead.
     */
    internal var bundle: Bundle? = null
    var show_site_url: Boolean? = false
    /**
     * Holds "iv_back": "yes" shows the back arrow with a fixed Settings title, and the back
     * handler treats "" as a request to finish the activity. It can become null when the source
     * bundle lacks the key.
     */
    private var bundleValue: String? = ""
    /**
     * The stored language code, split on "-" into first and second; for "fa-ir", first is "fa" and
     * second is "ir", and only first drives direction and locale.
     */
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    /**
     * The store's default language as a lowercase hyphenated code, for example "DE_DE" becomes
     * "de-de". It stays "" whenever a language title was already saved, and it is passed to the
     * language picker.
     */
    var lang: String? = ""
    val REQUEST_CODE = 3


    /**
     * Views kept here are static, so every instance shares them and each run of initViews
     * overwrites them with the newest inflated layout's views.
     */
    companion object {
        /**
         * Returns a fragment with no arguments, so reading "iv_back" from arguments throws, is
         * caught, and bundleValue keeps its default "".
         */
        fun newInstance(): Fragment {
            return CustomerSettingsFragment()
        }
        @SuppressLint("StaticFieldLeak")
        var mainLin: LinearLayout? = null
        @SuppressLint("StaticFieldLeak")
        var rv_tandc: RelativeLayout? = null
        @SuppressLint("StaticFieldLeak")
        var site: TextView? = null
        @SuppressLint("StaticFieldLeak")
        var currency: TextView? = null
        @SuppressLint("StaticFieldLeak")
        var language: TextView? = null
        @SuppressLint("StaticFieldLeak")
        var terms_condition: TextView? = null
        @SuppressLint("StaticFieldLeak")
        var livechat: TextView? = null
        @SuppressLint("StaticFieldLeak")
        var text_Language: TextView? = null
        @SuppressLint("StaticFieldLeak")
        var text_curency: TextView? = null
        @SuppressLint("StaticFieldLeak")
        var tandc_arrow: ImageView? = null
        /**
         * The root view saved in onViewCreated; applyLanguage and onHiddenChanged read it instead
         * of calling requireView.
         */
        @SuppressLint("StaticFieldLeak")
        var view: View? = null
        @SuppressLint("StaticFieldLeak")
        var _tootlbarHeading: TextView? = null
        @SuppressLint("StaticFieldLeak")
        var push_notification: TextView? = null
    }

    /**
     * Registers a back callback bound to this fragment's lifecycle, so the dispatcher only routes
     * back presses to it while the fragment is at least started, and drops it when the fragment is
     * destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Use the onBackPressedDispatcher to add a callback
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    // "FromBottom" is set to "1" by initViews when the store defines a menu type
                    // and no back flag is given; only in that case can a back press finish the
                    // whole activity.
                    if (NewSharedPreference.getInstance().getString("FromBottom") == "1") {
                        try {
                            // Re-reads the flag from arguments; with no arguments the non-null
                            // assertion throws, the error is swallowed, and the value from
                            // onViewCreated is kept.
                            bundleValue = arguments!!.getString("iv_back")
                        } catch (e: Exception) {
                        }
                        try {
                            // An empty flag clears "FromBottom" and closes the activity. A null or
                            // other value pops this fragment's back stack instead, since null does
                            // not equal "".
                            if (bundleValue == "") {
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                requireActivity().finish()
                            } else {
                                parentFragmentManager.popBackStack()
                            }
                        } catch (e: Exception) {
                            // If popping or finishing fails, the flag is still cleared and
                            // finishing is retried, and the activity's own back handling is the
                            // last resort.
                            try {
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                requireActivity().finish()
                            } catch (e: Exception) {
                                try {
                                    requireActivity().onBackPressed()
                                } catch (e: Exception) {
                                }
                            }
                        }
                    } else {
                        // Not opened from the bottom menu, go back to the previous screen
                        parentFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    // Any failure while reading preferences in the outer block falls back to the
                    // activity's back handling, and errors there are ignored.
                    try {
                        requireActivity().onBackPressed()
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }
    private fun onBackFragment() {
        try {
            requireActivity().onBackPressed()
        } catch (e: Exception) {
            // Fallback path: removes only this fragment through the fragment manager when the
            // activity's back handling throws.
            val fm: FragmentManager = fragmentManager!!
            val ft: FragmentTransaction = fm.beginTransaction()
            fm.backStackEntryCount
            ft.remove(this)
            ft.commit()
        }
    }
    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_customer_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved in the companion so applyLanguage and onHiddenChanged can reach the root view
        // later.
        Companion.view = requireView()
        // An "extra" bundle on the activity intent takes precedence over the fragment arguments as
        // the source of "iv_back".
        bundle = requireActivity().intent.getBundleExtra("extra")
        _floatingMyApps = view.findViewById(R.id._floatingMyApps)

        // The floating button is drawn at 70% opacity.
        _floatingMyApps!!.alpha = 0.7f
        // When the activity carries an "extra" bundle, every branch here, including the catch,
        // sets the floating button to GONE.
        if (bundle != null) {
            bundleValue = bundle!!.getString("iv_back")
            try {
                if (wacApp.IS_DEMO == true) {
                    _floatingMyApps!!.visibility = View.GONE
                } else {
                    _floatingMyApps!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                _floatingMyApps!!.visibility = View.GONE
            }
        } else {
            try {
                bundleValue = arguments!!.getString("iv_back")
            } catch (e: Exception) {
            }
        }
        // Vibrates for 80 ms, then opens the portal apps list if a portal session exists or the
        // portal login otherwise. NEW_TASK with CLEAR_TOP plus finishing the host activity keeps
        // back from returning here.
        _floatingMyApps!!.setOnClickListener {
            // Vibrate for 80 milliseconds
            val v = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            v.vibrate(80)
            if (NewSharedPreference.getInstance().getBoolean(Constants.IS_PORTAL_SESSION)) {
                val intent = Intent(requireContext(), Portal_MyApps_Activity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                (context as Activity).finish()
            } else {
                val intent = Intent(requireContext(), Portal_Login_Activity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                (context as Activity).finish()
            }
        }
        // initViews must run before setUiColor because setUiColor tints the toolbar and icons that
        // initViews binds; the reverse order would throw inside setUiColor's catch and leave the
        // default colours.
        initViews(Companion.view!!)
        setUiColor()
    }
    /**
     * Binds views, sets labels and listeners, and shows or hides rows from the selected store's
     * settings. The whole body shares one try, so the first exception (for example a missing store
     * field) skips all remaining setup and only logs "islog". It runs again on every onResume
     * through applyLanguage, which replaces listeners and reloads texts in the current locale.
     */
    fun initViews(v: View) {
        try {

            _imageBack = v.findViewById(R.id.iv_back)
            _imageHamburger = v.findViewById(R.id._imageHamburger)
            relateBack = v.findViewById(R.id.relateBack)
            relateHamburger = v.findViewById(R.id.relateHamburger)
            // The hamburger marks the bottom navigation item that corresponds to the "main_menu"
            // entry as checked, then opens the side menu over this screen.
            relateHamburger!!.setOnClickListener {
                var islogin = ""
                try {
                    // Records the index of the last bottom menu item whose type is "main_menu";
                    // for items [home, search, main_menu] the result is "2". If none matches,
                    // islogin stays "".
                    for (i in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size) {

                        if(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i]!!.item_type.equals("main_menu")) {
                            Log.e("isBottom", i.toString())
                            islogin = i.toString()
                        }else{
                            Log.e("isBottom", "2")
                        }
                    }
                    // Maps that position to a bottom navigation item of the host NewMainActivity,
                    // so "2" checks action_category. Positions above 4, or a host of another type,
                    // check nothing, and a failed cast is swallowed.
                    when(islogin){
                        "0"->((activity as NewMainActivity).navigationView!!.menu!!.findItem(R.id.action_home).setChecked(true))
                        "1"->((activity as NewMainActivity).navigationView!!.menu!!.findItem(R.id.action_search).setChecked(true))
                        "2"->((activity as NewMainActivity).navigationView!!.menu!!.findItem(R.id.action_category).setChecked(true))
                        "3"->((activity as NewMainActivity).navigationView!!.menu!!.findItem(R.id.action_cart).setChecked(true))
                        "4"->((activity as NewMainActivity).navigationView!!.menu!!.findItem(R.id.action_account).setChecked(true))
                    }

                } catch (e: java.lang.Exception) {
                }

                // Sets "isBottom" to "1" and adds the side menu fragment on homeContainer with a
                // back stack entry, so back removes it again. If there is no fragment manager or
                // container, CustomerSideMenuActivity is started instead.
                try {
                    NewSharedPreference.getInstance().putString("isBottom", "1")
                    val fragment: Fragment = CustomerSideMenuFromBottomNaviagtionFragment()
                    val fm: FragmentManager = fragmentManager!!
                    val ft: FragmentTransaction = fm.beginTransaction()
                    fm.backStackEntryCount
                    ft.addToBackStack(null)
                    ft.add(R.id.homeContainer, fragment, "FirstFragment")
                    ft.commit()
                } catch (e: Exception) {
                    startActivity(Intent(requireActivity(), CustomerSideMenuActivity::class.java))
                }
            }
            _relativeToolbar = v.findViewById(R.id._relativeToolbar)
            mainLin = v.findViewById(R.id.mainLin)
            _tootlbarHeading = v.findViewById(R.id._tootlbarHeading)
            rv_currency = v.findViewById(R.id.rv_currency)
            rv_tandc = v.findViewById(R.id.rv_tandc)
            rv_site = v.findViewById(R.id.rv_site)
            siteArrow = v.findViewById(R.id.siteArrow)
            text_site = v.findViewById(R.id.sub_text_site)
            text_curency = v.findViewById(R.id.sub_text_currency)
            text_Language = v.findViewById(R.id.sub_text_language)
            livechat = v.findViewById(R.id.livechat)
            push_notification = v.findViewById(R.id.pushnotificationText)
            terms_condition = v.findViewById(R.id.tandc)
            deleteAccount = v.findViewById(R.id.deleteAccount)
            site = v.findViewById(R.id.text_site)
            siteLin = v.findViewById(R.id.siteLin)
            currency = v.findViewById(R.id.text_curency)
            language = v.findViewById(R.id.text_Language)
            language_arrow = v.findViewById(R.id.language_arrow)
            tandc_arrow = v.findViewById(R.id.tandc_arrow)
            rv_language = v.findViewById(R.id.rv_language)
            rv_chat = v.findViewById(R.id.rv_chat)
            rv_deleteAccount = v.findViewById(R.id.rv_deleteAccount)
            switch_toggle = v.findViewById(R.id.switch_toggle)
            chatWindowView = v.findViewById(R.id.embedded_chat_window)
            // Labels are reloaded from resources on every run, so they follow the locale that
            // applyLanguage set just before calling initViews.
            push_notification!!.setText(R.string.push_notification)
            livechat!!.setText(R.string._chatwithus)
            site!!.setText(R.string.site)
            currency!!.setText(R.string._currency)
            language!!.setText(R.string.language)
            terms_condition!!.setText(R.string.terms_condition)
            deleteAccount!!.setText(R.string._deleteAccount)

            // Pops the parent back stack and falls back to the activity's back handling if that
            // throws.
            relateBack!!.setOnClickListener {
                try {
                    parentFragmentManager.popBackStack()
                } catch (e: Exception) {
                    try {
                        requireActivity().onBackPressed()
                    } catch (e: Exception) {
                    }
                }
            }
            // Scoped to this fragment, so repeated runs of initViews get back the same view model
            // instance.
            userDeleteAccountViewModel = ViewModelProvider(this).get(CustomerDeleteAccountViewModel::class.java)
            // Builds a fresh confirmation dialog on each tap; it cannot be cancelled by back or by
            // touching outside, so only Yes or No closes it.
            rv_deleteAccount!!.setOnClickListener {
                deleteDialog = AlertDialog.Builder(requireContext()).create()
                deleteDialog?.setOnCancelListener { }
                deleteDialog?.setMessage(getString(R.string._deletemessage))
                // Yes clears the four cookie preferences before checking the network, so they are
                // cleared even when offline. Offline opens NoInternetActivityNew; online starts
                // the delete request and observation, then dismisses the dialog.
                deleteDialog?.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes)) { _, _ ->
                    try {
                        NewSharedPreference.getInstance().putString(Const.expiration,  "")
                        NewSharedPreference.getInstance().putString(Const.cookie_hash,  "")
                        NewSharedPreference.getInstance().putString(Const.wordpress_logged_in_,  "")
                        NewSharedPreference.getInstance().putString(Const.wordpress_,  "")
                        if (!Helper.isConnected(requireContext())) {
                            startActivity(
                                Intent(
                                    context,
                                    NoInternetActivityNew::class.java
                                )
                            )
                        } else {
                            observeUserDeleteAccount()
                            deleteDialog?.dismiss()
                        }
                    } catch (e: Exception) {
                    }
                }
                deleteDialog?.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no)) { _, _ ->
                    deleteDialog?.dismiss()
                }
                deleteDialog?.setCanceledOnTouchOutside(false)
                deleteDialog?.setCancelable(false)
                deleteDialog?.show()
            }
            // On first use the push toggle defaults to on by storing "1".
            if(NewSharedPreference.getInstance().getString("toggle_checked").toString()==""){
                NewSharedPreference.getInstance().putString("toggle_checked","1")
            }
            // The switch is set before this pass attaches its listener, so on the first run
            // restoring the state writes nothing back.
            switch_toggle!!.isChecked = (NewSharedPreference.getInstance().getString("toggle_checked") == "1")
            switch_toggle!!.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    NewSharedPreference.getInstance().putString("toggle_checked","1")
                } else {
                    NewSharedPreference.getInstance().putString("toggle_checked","0")
                }
            }
            // "yes" shows the back arrow and the fixed Settings title; equals("yes") already rules
            // out an empty value.
            if (bundleValue.equals("yes") && !bundleValue!!.isEmpty()) {
                relateBack!!.visibility = View.VISIBLE
                val mTitle: TextView = requireView().findViewById(R.id._tootlbarHeading)
                mTitle.text = getString(R.string.Settings)
            } else {
                try {
                relateBack!!.visibility = View.GONE
                // Otherwise the title is taken from an enabled bottom menu item whose type
                // contains "settings"; if several match, the last one wins.
                for (bottom_menu_items in NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!
                    .app_bottom_menu!!.bottom_menu_items!!) {
                    if (bottom_menu_items!!.status == 1) {
                        if (bottom_menu_items.item_type!!.contains("settings")) {
                            relateBack!!.visibility = View.GONE
                            val mTitle: TextView = requireView().findViewById(R.id._tootlbarHeading)
                            mTitle.text = bottom_menu_items.item_name.toString()
                        }
                    }
                }
                try {
                    // A non-empty menu type means this screen acts as a top-level page: the back
                    // arrow is hidden, the hamburger is shown, and "FromBottom" is set so that
                    // back finishes the activity.
                    if (NewSharedPreference.getInstance()!!.getSelectedNewStore()!!
                            .theme!!.app_settings!!.menu!!.menu_type != "" && NewSharedPreference.getInstance()!!.getSelectedNewStore()!!.theme!!
                            .app_settings!!.menu!!.menu_type != null
                    ) {
                        try {
                            if (bundleValue.equals("yes") && !bundleValue!!.isEmpty()) {
                                relateBack!!.visibility = View.VISIBLE
                                val mTitle: TextView =
                                    requireView().findViewById(R.id._tootlbarHeading)
                                mTitle.text = getString(R.string.Settings)
                            } else {
                                relateBack!!.visibility = View.GONE
                                NewSharedPreference.getInstance().putString("FromBottom", "1")
                                relateHamburger!!.visibility = View.VISIBLE
                            }
                        } catch (e: Exception) {
                            relateBack!!.visibility = View.GONE
                            NewSharedPreference.getInstance().putString("FromBottom", "1")
                            relateHamburger!!.visibility = View.VISIBLE
                        }
                    } else {
                        // Without a menu type the hamburger is hidden.
                        relateHamburger!!.visibility = View.GONE
                    }
                }
                catch (e:Exception){
                }
                } catch (e: Exception) {
                }
            }
            try {
                // "isBottom" is set to "1" by the hamburger, language and tawk.to handlers; once
                // set, the floating apps button stays hidden.
                if (NewSharedPreference.getInstance().getString("isBottom") == "1"){
                    _floatingMyApps!!.visibility =View.GONE
                }
            } catch (e: Exception) {
            }
            try {
                // The site row is hidden only when the multisite feature is off and there are no
                // connected stores at all.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                        .theme!!.subscription_add_ons!!.multisite_support_feature!!.status == 0 && NewSharedPreference.getInstance().getSelectedNewStore()!!
                        .multisite_connected_store!!.size == 0) {
                    rv_site!!.visibility = View.GONE
                }
            } catch (e: java.lang.Exception) {
            }
            try {
                // With more than one connected store, the URL line follows the parent store's
                // show_site_url flag. With one or none, the URL is always shown and the arrow is
                // hidden.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.multisite_connected_store!!.size > 1) {
                    for (multisite_connect in NewSharedPreference.getInstance().getSelectedNewStore()!!
                        .multisite_connected_store!!) {
                        if (multisite_connect!!.is_parent == 1) {
                            if (multisite_connect.show_site_url == 1) {
                                text_site!!.visibility = View.VISIBLE
                            } else {
                                text_site!!.visibility = View.GONE
                            }
                        }
                    }
                } else {
                    text_site!!.visibility = View.VISIBLE
                    siteArrow!!.visibility = View.GONE
                }
            } catch (e: Exception) {
            }
            // When the URL line is hidden, siteLin gets new wrap-content params with margins of 40
            // and 75 pixels; replacing the params drops any rules set for it in the layout.
            if (text_site!!.visibility == View.GONE) {
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(40, 75, 0, 0)
                siteLin!!.layoutParams = params
            }
            text_site!!.text = NewSharedPreference.getInstance().getSelectedNewStore()!!.site_url.toString()
                .replace("https://", "")
            text_curency!!.text = NewSharedPreference.getInstance().getSelectedNewStore()!!.currency.toString()
            // Each entry pairs a display name with a language code; the code is matched against
            // lang to find the label to show.
            var myLstItems = arrayOf(
                CustomerLanguageModel("Arabic", "عربي", "ar-ar"),
                CustomerLanguageModel("Catalan", "Català", "ca-ca"),
                CustomerLanguageModel("Catalan (Balear)", "Català (Balear)", "ca-bal"),
                CustomerLanguageModel("Chinese (China)", "简体中文", "zh-cn"),
                CustomerLanguageModel("Chinese (Hong Kong)", "香港中文版", "ab-bc"),
                CustomerLanguageModel("Chinese (Taiwan)", "繁體中文", "ab"),
                CustomerLanguageModel(
                    "Dutch",
                    "Nederlands",
                    "nl-nl"
                ), CustomerLanguageModel("Dutch (Belgium)", "Nederlands (België)", "nl-be"),
                CustomerLanguageModel("Danish", "Dansk", "da-dk"),
                CustomerLanguageModel("English (Australia)", "English (Australia)", "en-au"),
                CustomerLanguageModel("English (Canada)", "English (Canada)", "en-ca"),
                CustomerLanguageModel("English (New Zealand)", "English (New Zealand)", "en-nz"),
                CustomerLanguageModel("English (South Africa)", "English (South Africa)", "en-sa"),
                CustomerLanguageModel("English (UK)", "English (UK)", "en-gb"),
                CustomerLanguageModel("English (United States)", "English (United States)", "en-us"),
                CustomerLanguageModel(
                    "French (Belgium)",
                    "Français de Belgique",
                    "fr-be"
                ), CustomerLanguageModel("French (Canada)", "Français du Canada", "fr-ca"),
                CustomerLanguageModel("French (France)", "Français", "fr-fr"),
                CustomerLanguageModel("German", "Deutsch", "de-de"),
                CustomerLanguageModel("German (Switzerland)", "Deutsch (Schweiz)", "de-ch"),
                CustomerLanguageModel("Hebrew", "\u05e2\u05b4\u05d1\u05e8\u05b4\u05d9\u05ea", "iw-il"),
                CustomerLanguageModel("Hindi", "हिन्दी", "hi-in"),
                CustomerLanguageModel(
                    "Spanish (Argentina)",
                    "Español de Argentina",
                    "es-ar"
                ), CustomerLanguageModel("Italian", "Italiano", "it-it"),
                CustomerLanguageModel("Japanese", "日本語", "ja"),
                CustomerLanguageModel("Korean", "한국어", "ko-kr"),
                CustomerLanguageModel(
                    "Polish",
                    "Polskie",
                    "pl-jp"
                ), CustomerLanguageModel("Persian", "فارسی", "fa-ir"),
                CustomerLanguageModel("Persian (Afghanistan)", "فارسی (افغانستان)", "fa-af"),
                CustomerLanguageModel("Portuguese (Brazil)", "Português do Brasil", "pt-br"),
                CustomerLanguageModel(
                    "Portuguese (Portugal)",
                    "Português",
                    "pt-pt"
                ), CustomerLanguageModel("Russian", "Русский", "ru-ru"),
                CustomerLanguageModel("Spanish (Chile)", "Español de Chile", "es-cl"),
                CustomerLanguageModel("Spanish (Colombia)", "Español de Colombia", "es-co"),
                CustomerLanguageModel("Spanish (Costa Rica)", "Español de Costa Rica", "es-cr"),
                CustomerLanguageModel("Spanish (Guatemala)", "Español de Guatemala", "es-gt"),
                CustomerLanguageModel("Spanish (Mexico)", "Español de México", "es-mx"),
                CustomerLanguageModel("Spanish (Peru)", "Español de Perú", "es-pe"),
                CustomerLanguageModel("Spanish (Puerto Rico)", "Español de Puerto Rico", "es-pr"),
                CustomerLanguageModel("Spanish (Spain)", "Español", "es"),
                CustomerLanguageModel("Spanish (Uruguay)", "Español de Uruguay", "es-uy"),
                CustomerLanguageModel("Spanish (Venezuela)", "Español de Venezuela", "es-ve"),
                CustomerLanguageModel(
                    "Swedish",
                    "Svenska",
                    "sv-se"
                ), CustomerLanguageModel("Swiss German", "Schwyzerdütsch", "gsw"),
                CustomerLanguageModel("Thai", "ไทย", "th-th"),
                CustomerLanguageModel("Turkish", "Türkçe", "tr-tr"),
                CustomerLanguageModel("Vietnamese", "Tiếng Việt", "vi-vi")
            )
            // Without a saved language title, the store language is normalised by replacing "_"
            // with "-" and lowercasing, so "PT_BR" becomes "pt-br". Entries 0 through 46 are then
            // scanned, and a matching entry's name is shown. With no match the label keeps its
            // current text.
            if (NewSharedPreference.getInstance().getString(Constants.languageTitle).length==0) {
                val index = NewSharedPreference.getInstance().getSelectedNewStore()!!.language.toString().replace("_", "-")
                lang = index.lowercase(Locale.ROOT)
                for (i in 0..46) {
                    if (myLstItems[i].code == lang) {
                        text_Language!!.text = myLstItems[i].name
                    }
                }
            } else {
                // A saved title from the language picker takes precedence over the store default.
                text_Language!!.text = NewSharedPreference.getInstance().getString(Constants.languageTitle)
            }
            for (i in 0..46) {
                if (!myLstItems[i].code.toString().contains("$lang")) {
                    Log.e("ValueIt", "English")
                }
            }
            // Cached in the field so the language and site checks below can read it; a missing
            // theme or add-ons here aborts the rest of initViews.
            subscription_add_ons = NewSharedPreference.getInstance().getSelectedNewStore()!!
                .theme!!.subscription_add_ons!!
            // Language plan On/Off
            if (subscription_add_ons.language_support_feature != null && subscription_add_ons.language_support_feature!!.status != null && subscription_add_ons.language_support_feature!!.status == 1) {
                language_arrow!!.visibility = View.VISIBLE
                rv_language!!.isClickable = true
                rv_language!!.setOnClickListener {
                    try {
                        // Passes the current lang under "lang", sets "isBottom", and adds
                        // CustomerMultiLanguageFragment on homeContainer with back stack entries
                        // so back returns here.
                        val bundle = Bundle()
                        val lang = lang!!
                        bundle.putString("lang", lang)

                        NewSharedPreference.getInstance().putString("isBottom", "1")
                        val homeFragment: Fragment = CustomerMultiLanguageFragment()
                        val oldFragment: Fragment = CustomerSettingsFragment()
                        val fm: FragmentManager = fragmentManager!!
                        homeFragment.arguments = bundle
                        val ft: FragmentTransaction = fm.beginTransaction()
                        fm.backStackEntryCount
                        ft.addToBackStack(null)
                        ft.add(R.id.homeContainer, homeFragment, "FirstFragment")
                        ft.hide(oldFragment)
                        ft.addToBackStack(null)
                        ft.commit()
                    } catch (e: Exception) {
                    }
                }
            } else {
                language_arrow!!.visibility = View.GONE
                rv_language!!.isClickable = false
            }
            // Module plan On/Off
            try {
                // The chat row is made visible when customer support status is "1" and at least
                // one module has module_status 1. It is never hidden here, so otherwise the
                // layout's default visibility applies.
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                        .theme!!.subscription_add_ons!!.customer_support_modules!!.status.toString() == "1"
                ) {
                    for (i in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!
                        .theme!!.subscription_add_ons!!.customer_support_modules!!.data!!.size) {
                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                                .theme!!.subscription_add_ons!!.customer_support_modules!!.data!![i]!!.module_status != null && NewSharedPreference.getInstance()
                                .getSelectedNewStore()!!.theme!!
                                .subscription_add_ons!!.customer_support_modules!!.data!![i]!!.module_status == 1
                        ) {
                            rv_chat!!.visibility = View.VISIBLE
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Delete Account On/Off
            try {
                // The delete row is shown only for a logged-in user, meaning a non-empty access
                // token.
                if (NewSharedPreference.getInstance().getString(Const.ACCESS_TOKEN).toString() != "") {
                    rv_deleteAccount!!.visibility = View.VISIBLE
                }
            } catch (e: java.lang.Exception) {
            }
            // On tap, every enabled module other than zendesk is launched in list order, so
            // several enabled modules open several chat channels.
            rv_chat!!.setOnClickListener {
                try {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                            .theme!!.subscription_add_ons!!.customer_support_modules!!.status.toString() == "1"
                    ) {
                        for (i in 0 until NewSharedPreference.getInstance().getSelectedNewStore()!!
                            .theme!!.subscription_add_ons!!.customer_support_modules!!.data!!.size) {
                            if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                                    .theme!!.subscription_add_ons!!.customer_support_modules!!.data!![i]!!.module_status == 1
                            ) {
                                if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                                        .theme!!.subscription_add_ons!!.customer_support_modules!!.data!![i]!!.module.toString() != "zendesk"
                                ) {
                                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                                            .theme!!.subscription_add_ons!!.customer_support_modules!!.data!![i]!!.module.toString() == "livechat"
                                    ) {
                                        // livechat hides the settings content, attaches a chat
                                        // window to the activity, configures it with the module's
                                        // licence and group ids, and registers this fragment as
                                        // listener before initialising and showing it.
                                        // onChatWindowVisibilityChanged shows the content again
                                        // when the window closes.
                                        mainLin!!.visibility = View.GONE
                                        chatWindowView = ChatWindowUtils.createAndAttachChatWindowInstance(
                                            requireActivity()
                                        )
                                        var configuration =
                                            ChatWindowConfiguration.Builder() //Enter the license number
                                                .setLicenceNumber(NewSharedPreference.getInstance()!!
                                                        .getSelectedNewStore()!!
                                                        .theme!!.subscription_add_ons!!.customer_support_modules!!.data!![i]!!.module_data!!.module_licence_id!!.toString())
                                                .setGroupId(NewSharedPreference.getInstance()!!
                                                        .getSelectedNewStore()!!
                                                        .theme!!.subscription_add_ons!!.customer_support_modules!!.data!![i]!!.module_data!!.module_group_id!!.toString())
                                                .setVisitorName(null)
                                                .setVisitorEmail(null)
                                                .build()
                                        chatWindowView!!.setConfiguration(configuration)
                                        chatWindowView!!.setEventsListener(this)
                                        chatWindowView!!.initialize()
                                        chatWindowView!!.showChatWindow()
                                    } else {
                                        if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                                                .theme!!.subscription_add_ons!!.customer_support_modules!!.data!![i]!!.module.toString() == "tawkto"
                                        ) {
                                            try {
                                                // tawkto adds CustomerTawktoFragment on
                                                // homeContainer with the module URL, without a back
                                                // stack entry. If the fragment route throws,
                                                // CustomerTawktoActivity is started with the URL
                                                // inside an "extra" bundle.
                                                NewSharedPreference.getInstance().putString("isBottom", "1")
                                                val bundle = Bundle()
                                                bundle.putString("URL", NewSharedPreference.getInstance()!!
                                                        .getSelectedNewStore()!!
                                                        .theme!!.subscription_add_ons!!.customer_support_modules!!.data!![i]!!.module_data!!.module_url.toString())
                                                val homeFragment: Fragment = CustomerTawktoFragment()
                                                homeFragment.arguments = bundle
                                                val fm: FragmentManager = fragmentManager!!
                                                val ft: FragmentTransaction = fm.beginTransaction()
                                                fm.backStackEntryCount
                                                ft.add(R.id.homeContainer, homeFragment, "FirstFragment")
                                                ft.commit()
                                            } catch (c: Exception) {
                                                val intent = Intent(context, CustomerTawktoActivity::class.java)
                                                val bundle = Bundle()
                                                bundle.putString("URL", NewSharedPreference.getInstance()!!
                                                        .getSelectedNewStore()!!
                                                        .theme!!.subscription_add_ons!!.customer_support_modules!!.data!![i]!!.module_data!!.module_url.toString())
                                                intent.putExtra("extra", bundle)
                                                startActivity(intent)
                                            }
                                        } else {
                                            if (NewSharedPreference.getInstance()!!
                                                    .getSelectedNewStore()!!
                                                    .theme!!.subscription_add_ons!!.customer_support_modules!!.data!![i]!!.module.toString() == "custom_url"
                                            ) {
                                                // custom_url opens CustomerOthersChat with the
                                                // module URL in the "extra" bundle under "URL".
                                                val intent = Intent(context, CustomerOthersChat::class.java)
                                                val bundle = Bundle()
                                                bundle.putString("URL", NewSharedPreference.getInstance()!!
                                                        .getSelectedNewStore()!!
                                                        .theme!!.subscription_add_ons!!.customer_support_modules!!.data!![i]!!.module_data!!.module_url.toString())
                                                intent.putExtra("extra", bundle)
                                                startActivity(intent)
                                            } else {
                                                if (NewSharedPreference.getInstance()!!
                                                        .getSelectedNewStore()!!
                                                        .theme!!.subscription_add_ons!!.customer_support_modules!!.data!![i]!!.module.toString() == "custom_script"
                                                ) {
                                                    // custom_script sends the module's script text under
                                                    // the same "URL" key to
                                                    // CustomerCustomScriptActivity.
                                                    val intent = Intent(context, CustomerCustomScriptActivity::class.java)
                                                    val bundle = Bundle()
                                                    bundle.putString("URL", NewSharedPreference.getInstance()!!
                                                            .getSelectedNewStore()!!
                                                            .theme!!.subscription_add_ons!!.customer_support_modules!!.data!![i]!!.module_data!!.module_script.toString())
                                                    intent.putExtra("extra", bundle)
                                                    startActivity(intent)
                                                } else {
                                                    // An intercom module matches here but launches
                                                    // nothing.
                                                    if (NewSharedPreference.getInstance()!!
                                                            .getSelectedNewStore()!!
                                                            .theme!!.subscription_add_ons!!.customer_support_modules!!.data!![i]!!.module.toString() == "intercom"
                                                    ) {
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

            }
            // Term & condition On/Off
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .theme!!.app_settings!!.general_settings!!.website_terms_conditions_page_url.toString() == ""
            ) {
                // An empty terms URL hides the row and disables its clicks.
                rv_tandc!!.visibility = View.GONE
                rv_tandc!!.isClickable = false
            }
            // Site plan On/Off
            if (subscription_add_ons.multisite_support_feature != null && subscription_add_ons.multisite_support_feature!!.status != null && subscription_add_ons.multisite_support_feature!!.status == 1) {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                        .multisite_connected_store!!.size > 1
                ) {
                    siteArrow!!.visibility = View.VISIBLE
                    rv_site!!.setOnClickListener {
                        // The picker receives "value" = "splash" and "setting" = "0" inside the
                        // "extra" bundle.
                        val bs = Intent(context, CustomerMultiSiteActivity::class.java)
                        val bu = Bundle()
                        bu.putString("value", "splash")
                        bu.putString("setting", "0")
                        bs.putExtra("extra", bu)
                        startActivity(bs)
                    }
                    rv_site!!.isClickable = true
                }
            } else {
                siteArrow!!.visibility = View.GONE
                rv_site!!.isClickable = false
            }
            // Opens CustomerTermsandconditions on homeContainer with the terms URL as "link" and
            // the localized label as "slug", with a back stack entry.
            rv_tandc!!.setOnClickListener {
                try {
                    val bundle = Bundle()
                    bundle.putString(
                        "link",
                        NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!
                            .app_settings!!.general_settings!!.website_terms_conditions_page_url.toString()
                    )
                    bundle.putString("slug", getString(R.string.terms_condition))
                    val detailForm = CustomerTermsandconditions()
                    val fm: FragmentManager = fragmentManager!!
                    detailForm.arguments = bundle
                    val ft: FragmentTransaction = fm.beginTransaction()
                    fm.backStackEntryCount
                    ft.addToBackStack(null)
                    ft.add(R.id.homeContainer, detailForm, "FirstFragment")
                    ft.commit()
                } catch (e: java.lang.Exception) {
                }
            }

            // The currency row is visible only when service_type is "1", "2" or "3" and service is
            // not 2; every other combination hides it.
            if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type.toString() == "1" || NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type.toString() == "2" || NewSharedPreference.getInstance().getSelectedNewStore()!!.service_type.toString() == "3") {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service == 2) {
                    rv_currency!!.visibility = View.GONE
                } else {
                    rv_currency!!.visibility = View.VISIBLE
                }
            } else {
                if (NewSharedPreference.getInstance().getSelectedNewStore()!!.service == 2) {
                    rv_currency!!.visibility = View.GONE
                } else {
                    rv_currency!!.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            // Only logs; any step after the failing one stays unconfigured.
            Log.e("islog", "1")
        }
    }

    /**
     * Splits the stored language code. For "ar-ar", first is "ar", which gives RTL. For "ja" there
     * is no second part, so parts[1] throws, the catch sets first to the whole code "ja", and the
     * layout is LTR.
     */
    override fun onResume() {
        super.onResume()
        Log.e("onResummm", "1")
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val parts = lan!!.split("-")

            this.first = parts[0] // ab
            this.second = parts[1] // bc

        } catch (e: Exception) {
            first = lan
        }
        // Arabic, Persian and Hebrew (legacy "iw") codes switch the settings content to
        // right-to-left.
        if (first == "ar" || first == "fa" || first == "iw") {
            mainLin!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            mainLin!!.layoutDirection = View.LAYOUT_DIRECTION_LTR

        }

        // Runs on each resume, so a language chosen in the picker takes effect on return, and
        // initViews is rerun afterwards.
        applyLanguage(context as Activity, first!!)
    }

    /**
     * Builds a Locale from the language part only, makes it the JVM default, writes it into this
     * fragment's resource configuration, and reruns initViews so every label and row reloads in
     * that language.
     */
    private fun applyLanguage(activity: Activity, lang: String) {
        val locale = Locale(lang)
        val res: Resources = resources
        val dm: DisplayMetrics = res.displayMetrics
        Locale.setDefault(locale)
        val configuration: Configuration = res.configuration
        configuration.setLocale(locale)
        res.updateConfiguration(configuration, dm)
        // Uses the saved root view, so the first onViewCreated must have run; if it has not, the
        // non-null assertion throws.
        initViews(Companion.view!!)
    }

    /**
     * Colours the toolbar background with the header primary colour, and the back icon, hamburger
     * icon and title with the secondary colour, each passed through Helper.colorcodeverify before
     * parsing. The title font is loaded from assets. Any failure, such as a bad colour or a
     * missing font, skips the remaining styling silently.
     */
    fun setUiColor() {
        try {
            baseStyle =  NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
            if (baseStyle != null) {
                _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
                _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageHamburger!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                requireView().findViewById<TextView>(R.id._tootlbarHeading)
                    .setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                // The header font name gets ".ttf" appended and is loaded from the assets fonts
                // folder, so "Sans" reads "fonts/Sans.ttf".
                var font = NewSharedPreference.getInstance().getSelectedNewStore()!!
                        .theme!!.base_style!!.header_font_name.toString() + ".ttf"
                val myTypeFace: Typeface = Typeface.createFromAsset(requireContext().assets, "fonts/$font")
               requireView().findViewById<TextView>(R.id._tootlbarHeading).typeface = myTypeFace

            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * When the chat window closes, the settings content hidden before launching the chat is shown
     * again.
     */
    override fun onChatWindowVisibilityChanged(visible: Boolean) {
        if (visible) {
            Log.e("ChatWindow", "Visible")
        } else {
            Log.e("ChatWindow", "InVisible")
            mainLin!!.visibility = View.VISIBLE
        }
    }

    /**
     * The intent from the chat window is ignored, and a generic any-type document picker opens
     * under the chat window's request code.
     */
    override fun onStartFilePickerActivity(intent: Intent?, requestCode: Int) {
        // CATEGORY_OPENABLE limits results to documents that can be opened as streams; the choice
        // returns through onActivityResult with the chat window's request code.
        var i = Intent(Intent.ACTION_OPEN_DOCUMENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "*/*"
        startActivityForResult(i, requestCode);
    }

    /**
     * Every result, not just picker results, is handed to the current chat window first; with no
     * chat window the safe call does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        chatWindowView?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Logs the description and returns true for every error; a null description makes the non-null
     * assertion throw.
     */
    override fun onError(errorType: ChatWindowErrorType?, errorCode: Int, errorDescription: String?): Boolean {
        Log.e("ChatError", errorDescription!!)
        return true
    }

    /**
     * Returns false for every URI and handles none here.
     */
    override fun handleUri(uri: Uri?): Boolean {
        return false
    }

    override fun onRequestAudioPermissions(permissions: Array<out String>?, requestCode: Int) {
    }

    override fun onWindowInitialized() {
    }

    override fun onNewMessage(message: NewMessageModel?, windowVisible: Boolean) {
    }
    /**
     * Sends the "delete" request, then observes deleteAccount on the activity's lifecycle. Any
     * emitted value, whatever its content, clears stored session, coupon, search, token, reward
     * and profile data, signs out of external providers, vibrates, and restarts at the login
     * screen. Each call registers one more observer on the same LiveData.
     */
    fun observeUserDeleteAccount() {
        try{
        userDeleteAccountViewModel.fetchDeleteUser("delete")
        userDeleteAccountViewModel.deleteAccount.observe(requireActivity(), Observer {

            NewSharedPreference.getInstance().putString(Const.expiration,  "")
            NewSharedPreference.getInstance().putString(Const.cookie_hash,  "")
            NewSharedPreference.getInstance().putString(Const.wordpress_logged_in_,  "")
            NewSharedPreference.getInstance().putString(Const.wordpress_,  "")
            // Besides the individual keys, the login session, coupon and search data are dropped
            // through their own preference helpers.
            NewSharedPreference.getInstance().removeloginsession()
            NewSharedPreference.getInstance().removeCoupon()
            NewSharedPreference.getInstance().removeSearchData()
            NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST,  false)
            NewSharedPreference.getInstance().putString(Const.ACCESS_TOKEN,  "")
            NewSharedPreference.getInstance().putString(Const.REFRESH_TOKEN,  "")

            NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate,  "")
            NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount,  "")
            NewSharedPreference.getInstance().putString(Constants.COUPON_SUM,  "")
            NewSharedPreference.getInstance().putString(Constants.name,  "")
            NewSharedPreference.getInstance().putString(Constants.lname,  "")
            NewSharedPreference.getInstance().putString("user_id",  "")
            NewSharedPreference.getInstance().putString("Atributes",  "")
            // Signs out of Google and revokes access only when a sign-in client was created.
            if (wacApp.mGoogleSignInClient != null) {
                wacApp.mGoogleSignInClient!!.signOut()
                wacApp.mGoogleSignInClient!!.revokeAccess()
            }
            // With a current Facebook token, its permissions are revoked through a Graph DELETE
            // request. Facebook and Firebase sign-out run in that request's callback, so Firebase
            // sign-out here happens only when a Facebook token exists.
            if (AccessToken.getCurrentAccessToken() != null) {
                GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, GraphRequest.Callback {
                    LoginManager.getInstance().logOut()
                    FirebaseAuth.getInstance().signOut()

                }).executeAsync()
            }
            // Finishes the host activity and then opens the login screen; if any of that throws,
            // the same steps are retried with NewMainActivity as the target.
            try {
                val v = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                v.vibrate(80)
                requireActivity().finish()
                val intent = Intent(requireContext(), NewCustomerLoginActivity::class.java)
                requireActivity().startActivity(intent)
            } catch (e: java.lang.Exception) {

                val v = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                v.vibrate(80)
                requireActivity().finish()
                val intent = Intent(requireContext(), NewMainActivity::class.java)
                requireActivity().startActivity(intent)

            }

        })
        }catch (e:Exception){

        }
    }
    /**
     * Runs when a fragment added over this one is removed and this one is shown again. It repeats
     * the language split, sets direction on both the content and the terms row, updates the
     * resource locale through the saved root view, and reloads labels without rerunning initViews.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("hiddenchange","$hidden")
        if (!hidden) {
            try {
                lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
                val parts = lan!!.split("-")

                // For "iw-il", first becomes "iw", which gives RTL; a code without "-" falls into
                // the catch, and first becomes the whole code.
                first = parts[0] // ab
                second = parts[1] // bc

            } catch (e: Exception) {
                first = lan
            }
            if (first == "ar" || first == "fa" || first == "iw") {
                mainLin!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
                rv_tandc!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
            } else {
                mainLin!!.layoutDirection = View.LAYOUT_DIRECTION_LTR
                rv_tandc!!.layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
            val locale = Locale(first!!)
            val res: Resources = Companion.view!!.resources
            val dm: DisplayMetrics = res.displayMetrics
            Locale.setDefault(locale)
            val configuration: Configuration = res.configuration
            configuration.setLocale(locale)
            res.updateConfiguration(configuration, dm)
            site!!.setText(R.string.site)
            currency!!.setText(R.string._currency)
            push_notification!!.setText(R.string.push_notification)
            // The title is reset to the Settings string here, even when initViews had taken it
            // from a bottom menu item name.
            _tootlbarHeading!!.setText(R.string.Settings)
            terms_condition!!.setText(R.string.terms_condition)
            livechat!!.setText(R.string._chatwithus)
            language!!.setText(R.string.language)
            // Shows the saved language title; if none was saved, the label shows whatever that
            // preference returns for a missing key.
            text_Language!!.setText(NewSharedPreference.getInstance().getString(Constants.languageTitle))
        }
    }
}
