/*
 * Lets the user pick one of the selected store's connected sites, then reloads that site's
 * settings before moving on to the next screen. initview fills a list adapter from the store kept
 * in NewSharedPreference, and the adapter reports a pick through selectSite, which stores the
 * site's client id and secret in preferences. Pressing Continue, once Constants.siteName is set,
 * clears the previous session in logoutdata and starts DefaultViewModel.defaultData through
 * observeViewModel. When the view model publishes a store, the observers save it, pick the only
 * site when there is just one, and call redirectMultiSite; its saveStoreSettings writes theme
 * values and API route URLs into preferences and runs checkIntent to open the consent, login or
 * main screen. Nearly all state passes through the preference singleton, so the order matters:
 * logoutdata, then defaultData, then the store save, then saveStoreSettings keeps a response
 * cached for an older store from passing the redirect check.
 */
package com.synetec.app243826.Mvvm.views.activity.MultiSiteActivity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.synetec.app243826.BuildConfig
import com.synetec.app243826.Mvvm.adapter.MultiSiteList.CustomerMultisiteAdapter
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.multisite_connected_stores
import com.synetec.app243826.Mvvm.presenter.MultiSiteSelect
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewConstants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.DefaultViewModel
import com.synetec.app243826.Mvvm.views.activity.Authentication.NewCustomerLoginActivity
import com.synetec.app243826.Mvvm.views.activity.ConsentForm.NewConsentFormActvity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.Utils.Const
import com.synetec.app243826.Utils.Helper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Locale

/**
 * Acts as its own MultiSiteSelect, so the list adapter can call selectSite directly when a row is
 * picked. It is also the click listener for the Continue button only; the back arrow and
 * relateClick use their own lambdas instead of onClick.
 */
class CustomerMultiSiteActivity : AppCompatActivity(), MultiSiteSelect, View.OnClickListener {
    /**
     * Assigned in initview, which runs on create and again on every resume, so the field is
     * pointed at the same layout view each time.
     */
    internal lateinit var siteItemsRecyclerView: RecyclerView
    /**
     * The Continue button. setUiColor gives it a rounded background in the store's button color,
     * and onClick reacts only to its id.
     */
    var conti_nue: TextView? = null


    /**
     * Shown only when the launching intent's "extra" bundle carries "setting" equal to "0". It is
     * hidden otherwise, including when that bundle is missing.
     */
    internal lateinit var _relativeToolbar: RelativeLayout
    /**
     * Shown and hidden together with the toolbar. setUiColor sets its font and its fixed "Site"
     * text.
     */
    var _tootlbarHeading: TextView? = null
    var _imageBack: ImageView? = null
    /**
     * Shown exactly when a present bundle hides the toolbar. When the bundle is missing, it keeps
     * whatever visibility the layout gives it.
     */
    var textMake: TextView? = null
    /**
     * The "extra" bundle from the launching intent. It can be null, and initview then takes its
     * catch branch and hides the toolbar views.
     */
    var bundle: Bundle? = null
    /**
     * Set to this activity in onCreate before initview, because initview hands it to the adapter
     * with a non-null assertion.
     */
    var selectSite: MultiSiteSelect? = null
    /**
     * Holds a language code. onResume splits it into first and second, and the store observer
     * overwrites it with Constants.LanguageInstance only to log it.
     */
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    var adapterSiteItems: CustomerMultisiteAdapter? = null
    /**
     * The last picked site's client id, copied by selectSite into preferences under
     * Constants.AMS_CLIENT_ID. The secret beside it goes to Constants.AMS_CLIENT_SECRET.
     */
    var client_Id: String? = null
    var client_Secert: String? = null
    var progress: ProgressBar? = null
    /**
     * Theme base style read from the selected store in setUiColor. The later styling steps read it
     * with !! or ?., and any failure there ends in that method's outer catch.
     */
    private var baseStyle: BaseStyle? = null
    /**
     * Obtained through ViewModelProvider in initview. The provider hands back the same instance
     * for this activity every time initview runs, so the LiveData watched by observeViewModel does
     * not change between runs.
     */
    private lateinit var viewModel: DefaultViewModel
    /**
     * Blocking progress dialog, made non-cancelable in initview. The loading observer shows it,
     * and the error observer, the store observer and the redirect steps hide it.
     */
    var mprogress: Progress? = null
    var multisite: Button? = null
    /**
     * Store parsed in saveStoreSettings from the cached "responseDefaultModel" JSON, kept apart
     * from that method's store parameter. The parsed copy becomes the selected store and supplies
     * is_login_first_screen and the currency symbol, while the parameter supplies the saved theme
     * values and the API routes.
     */
    private var store: DataStore? = null
    /**
     * Filled from the parsed store's is_login_first_screen in saveStoreSettings. Reading that
     * chain is also the step that decides whether routing runs at all, because a throw there skips
     * checkIntent.
     */
    private var IS_WP_SKIP_LOGIN: Int? = 0
    var relateClick: RelativeLayout? = null
    var fromMultiSitePage: String? = ""
    var key: String? = "1"
    /**
     * Guards observeViewModel so that each LiveData gets its observers once for the life of this
     * activity, however many times Continue is pressed.
     */
    private var observersAdded = false

    /**
     * Order matters here. The layout must be set before any findViewById, selectSite must be set
     * before initview passes it to the adapter, and setUiColor styles views that initview has just
     * looked up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_customer_multi_site)
        selectSite = this
        initview()
        setUiColor()
        // Logs the guest flag at start. logoutdata later resets that flag to false when Continue
        // is accepted.
        Log.e("ISGUESTMulti", NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST).toString())
    }

    /**
     * Looks up the views, sets toolbar visibility from the launching bundle, creates the progress
     * dialog and view model, and loads the connected-site list. It runs from onCreate and again
     * from applyLanguage on every onResume, so on first launch it runs twice. Each run resets
     * "isFirst", builds a fresh adapter and re-reads the site list from preferences.
     */
    private fun initview() {
        // Written on every call, so each create and each resume sets "isFirst" back to "0".
        NewSharedPreference.getInstance().putString("isFirst", "0")
        _imageBack = findViewById(R.id.imageBack)
        relateClick = findViewById(R.id.relateClick)
        // Both the back arrow and the relateClick area close the screen without continuing.
        // Whatever selectSite has already written to preferences stays there.
        _imageBack!!.setOnClickListener { v: View? -> finish() }
        relateClick!!.setOnClickListener { v: View? -> finish() }

        textMake = findViewById(R.id.textMake)
        _tootlbarHeading = findViewById(R.id.tootlbarHeading)
        _relativeToolbar = findViewById(R.id._relativeToolbar)
        _relativeToolbar.setVisibility(View.GONE)
        // A new dialog is made on each initview call and replaces the one held in the field.
        mprogress = Progress(this@CustomerMultiSiteActivity)
        mprogress!!.setCancelable(false)
        bundle = intent.getBundleExtra("extra")
        // With no "extra" bundle, the !! throws. The catch then hides the toolbar, heading and
        // back arrow, and leaves textMake as the layout defines it.
        try {
            val fromSetting = bundle!!.getString("setting")
            Log.e("FromSetting", fromSetting.toString())
            // Only the exact string "0" shows the toolbar and hides textMake. Any other text, such
            // as "1", and an absent key (null) take the else branch.
            if (fromSetting == "0") {
                _relativeToolbar.setVisibility(View.VISIBLE)
                _tootlbarHeading!!.setVisibility(View.VISIBLE)
                _imageBack!!.setVisibility(View.VISIBLE)
                textMake!!.setVisibility(View.GONE)
            } else {
                _relativeToolbar.setVisibility(View.GONE)
                _tootlbarHeading!!.setVisibility(View.GONE)
                _imageBack!!.setVisibility(View.GONE)
                textMake!!.setVisibility(View.VISIBLE)
            }
        } catch (e: Exception) {
            _relativeToolbar.setVisibility(View.GONE)
            _tootlbarHeading!!.setVisibility(View.GONE)
            _imageBack!!.setVisibility(View.GONE)
        }
        progress = findViewById(R.id.progress)
        siteItemsRecyclerView = findViewById(R.id.recycler)
        conti_nue = findViewById(R.id.conti_nue)
        // Setting the label from resources here lets applyLanguage refresh it in the new locale,
        // because applyLanguage calls initview after it changes the configuration.
        conti_nue!!.setText(getString(R.string.continue_))
        conti_nue!!.setOnClickListener(this)
        viewModel = ViewModelProvider(this).get(
            DefaultViewModel::class.java
        )

        // Created with an empty list and with this activity as the pick callback. The real site
        // list is handed over further down with updateMultiList.
        adapterSiteItems = CustomerMultisiteAdapter(
            this@CustomerMultiSiteActivity,
            ArrayList<multisite_connected_stores?>(), selectSite!!
        )
        // Any failure in this block, such as no selected store or a null site list, is swallowed,
        // and both parent keys keep their previous values.
        try {
            // Remember the parent site's credentials once, if none are stored yet
            val store: DataStore =
                NewSharedPreference.getInstance().getSelectedNewStore()!!
            for (i in 0 until store.getMultisite_connected_store().size) {
                // The first site with is_parent == 1 fills both parent keys. After that the id key
                // no longer reads as empty, unless the written id was itself empty, so later
                // parents in the list and later initview calls leave the keys alone. Example:
                // sites [child, parent A, parent B] store A's id and secret only.
                if (store.getMultisite_connected_store()
                        .get(i).is_parent == 1 && NewSharedPreference.getInstance().getString(
                        Constants.AMS_CLIENT_ID_PARENT
                    ) == ""
                ) {
                    NewSharedPreference.getInstance().putString(
                        Constants.AMS_CLIENT_ID_PARENT,
                        store.getMultisite_connected_store().get(i).client_id.toString()
                    )
                    NewSharedPreference.getInstance().putString(
                        Constants.AMS_CLIENT_SECRET_PARENT,
                        store.getMultisite_connected_store().get(i).client_secret.toString()
                    )
                }
            }
        } catch (e: Exception) {
        }
        // If the selected store is missing, the first statement throws before the layout manager
        // and adapter are attached. The list is then left with no adapter at all, not with an
        // empty one.
        try {
            val mAllDatas: MutableList<multisite_connected_stores> =
                NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .getMultisite_connected_store()
            // A vertical list that is not reversed, so rows come in the order of the store's
            // connected-site list.
            siteItemsRecyclerView.setLayoutManager(
                LinearLayoutManager(
                    this@CustomerMultiSiteActivity,
                    RecyclerView.VERTICAL,
                    false
                )
            )
            siteItemsRecyclerView.setAdapter(adapterSiteItems)
            adapterSiteItems!!.updateMultiList(mAllDatas)
        } catch (e: Exception) {
        }
    }

    /**
     * Applies the selected store's base style to the status bar, the Continue button, the back
     * icon, the toolbar and the heading font. Everything sits in one try, so the first failure (no
     * store, no theme, or an unparsable color) silently skips every later step. The inner try
     * shields only the back-icon tint and the toolbar background, so the font step can still run
     * when those fail.
     */
    private fun setUiColor() {
        try {
            baseStyle =
                NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .getTheme()!!.getBase_style()
            val window = this.window
            // Android draws a custom status-bar color only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            // is set and FLAG_TRANSLUCENT_STATUS is cleared. That is why both flags change before
            // statusBarColor is assigned.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.getHeader_primary_color()
                )
            )
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            // GradientDrawable takes the radius in pixels, so a corner of 10 does not scale with
            // screen density.
            shape.cornerRadius = 10f
            // The button color goes to Color.parseColor without Helper.colorcodeverify. Text that
            // Color.parseColor rejects throws IllegalArgumentException here, which ends the outer
            // try before the text color, tint, toolbar color and font are set.
            shape.setColor(Color.parseColor(baseStyle!!.getButton_color()))
            conti_nue!!.background = shape
            conti_nue!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.getButton_text_color()
                    )
                )
            )
            try {
                // Tints the back arrow's current drawable with the header secondary color. If this
                // throws, the toolbar background below is skipped as well, but the catch lets the
                // font step still run.
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.getHeader_secondary_color()
                        )
                    )
                )
                // Uses the same header primary color as the status bar, so the toolbar and the
                // status bar match.
                _relativeToolbar.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.getHeader_primary_color()
                        )
                    )
                )
            } catch (e: Exception) {
            }
            // The font file is looked up by the header font name. For example, a name "Body"
            // becomes "fonts/Body.ttf". createFromAsset throws when that asset is absent, which
            // leaves the heading in its default font and without the "Site" text.
            val typeface = Typeface.createFromAsset(
                assets,
                "fonts/" + NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .getTheme()!!.getBase_style()!!.getHeader_font_name() + ".ttf"
            )
            _tootlbarHeading!!.typeface = typeface
            // "Site" is fixed text, not a string resource, so it does not change when
            // applyLanguage switches locale.
            _tootlbarHeading!!.text = "Site"
        } catch (e: Exception) {
        }
    }

    /**
     * Called by the adapter when a row is picked, and by validateMultiSite when only one site
     * exists. It stores the id and secret both in fields and in preferences. It does not write
     * Constants.siteName, which onClick checks before continuing.
     */
    override fun selectSite(clientId: String, clientSecert: Any) {
        // The secret arrives typed as Any, and its toString form is what gets stored, whatever its
        // actual type is.
        client_Id = clientId
        client_Secert = clientSecert.toString()
        // "DefaultFail" is emptied on every pick, so any value stored under it earlier does not
        // carry over to the newly picked site.
        NewSharedPreference.getInstance().putString("DefaultFail", "")
        Log.e("OnCLickId", clientId)
        // saveStoreSettings later matches these two keys against the loaded store's site list to
        // decide which credentials stay active and how to route.
        NewSharedPreference.getInstance()
            .putString(Constants.AMS_CLIENT_ID, client_Id!!)
        NewSharedPreference.getInstance()
            .putString(Constants.AMS_CLIENT_SECRET, client_Secert!!)
        Log.e("SharedId", NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))
    }

    /**
     * Android passes the clicked view, so v is non-null here. Only the Continue id is handled,
     * because no other view uses this listener.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.conti_nue -> {
                // With no site name stored, the press only logs. Example: tapping Continue on a
                // store with several sites before any pick leaves the screen as it is, unless
                // Constants.siteName was already set earlier.
                if (NewSharedPreference.getInstance().getString(
                        Constants.siteName
                    ) == ""
                ) {
                    Log.e(
                        "strrr",
                        NewSharedPreference.getInstance().getString(Constants.siteName).toString()
                    )
                } else {
                    // Clearing comes first for a reason. logoutdata empties "responseDefaultModel"
                    // along with the login and consent state, so the redirectMultiSite check
                    // cannot pass on a response cached for the previously loaded store.
                    logoutdata()
                    observeViewModel()
                }
            }
        }
    }

    /**
     * Starts the default data load and observes its results; observers are added on the first
     * call only, so pressing Continue again reuses them.
     */
    fun observeViewModel() {
        // The load starts before the observers exist. LiveData still hands a newly added observer
        // its latest value once the activity is active, so a value set in between is not lost.
        viewModel.defaultData()
        // Returning here once observers exist keeps later presses from stacking duplicates.
        // Duplicates would run the save and the redirect more than once for each published result.
        if (observersAdded) return
        observersAdded = true

        // Both observers on storeDataModel receive each store, and LiveData calls them in the
        // order they were added. This save into preferences therefore happens before the second
        // observer reads selectedNewStore back. A failed save is swallowed, and the second
        // observer then works with whatever store was stored before.
        viewModel.storeDataModel.observe(this) { store: DataStore? ->
            try {
                NewSharedPreference.getInstance().selectedNewStore = store
            } catch (e: Exception) {
            }
        }
        // Any non-null value hides the progress dialog, false as well as true. Only null is
        // ignored.
        viewModel.defaultLoadError.observe(
            this
        ) { isError: Boolean? ->
            if (isError != null) {
                mprogress!!.hide()
            }
        }
        // Only true shows the dialog. false leaves it as it is, because hiding is done by the
        // error observer, the store observer and the redirect steps.
        viewModel.loading.observe(this) { loading: Boolean? ->
            if (loading != null && loading) {
                mprogress!!.show()
            }
        }
        // Runs after the save above for each published store, and expects a non-null value.
        viewModel.storeDataModel.observe(this) { storedData: DataStore? ->
            if (storedData!!.getTranslation_strings() != null) {
                // Translation strings are stored as Gson JSON under Constants.PORTAL_TRANSLATOR
                // only when they are present. A store without them leaves the previous JSON in
                // place.
                NewSharedPreference.getInstance().putString(
                    Constants.PORTAL_TRANSLATOR,
                    Gson().toJson(storedData.getTranslation_strings())
                )
            }
            // The language is read here only for logging. Nothing later in this observer uses lan.
            lan = NewSharedPreference.getInstance().getString(Constants.LanguageInstance)
            Log.e("Language_STORE", lan.toString())

            try {
                if (lan != null) {
                    Log.e("LOC_1", lan.toString())
                }
            } catch (e: Exception) {
                Log.e("LOC_3", lan.toString())
            }

            // The dialog is hidden before the site decision, so it does not stay up whichever way
            // redirectMultiSite goes.
            if (mprogress != null && mprogress!!.isShowing()) {
                mprogress!!.hide()
            }
            try {
                // Exactly one connected site leaves nothing to choose, so validateMultiSite makes
                // it the picked one. With any other count, the multisite button's visibility
                // follows BuildConfig.IS_MULTISITE and the stored Constants.PARENT_MULTISITE flag.
                // Any throw inside this block, including one from validateMultiSite, is swallowed.
                if (NewSharedPreference.getInstance().getSelectedNewStore() != null) {
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                            .getMultisite_connected_store().size == 1
                    ) {
                        // validateMultiSite stores the only site's name and credentials before
                        // redirectMultiSite runs, so the id that saveStoreSettings checks is that
                        // site's id.
                        validateMultiSite()
                    } else if (BuildConfig.IS_MULTISITE && NewSharedPreference.getInstance()
                            .getBoolean(Constants.PARENT_MULTISITE)
                    ) multisite!!.visibility = View.VISIBLE else multisite!!.setVisibility(View.GONE)
                } else {
                    // With no selected store, validateMultiSite throws as its own comment says.
                    // The exception is logged under "EXCSITE" and processing continues.
                    try {
                        validateMultiSite()
                    } catch (e: Exception) {
                        Log.e("EXCSITE", e.toString())
                    }
                }
            } catch (e: Exception) {
            }
            // With more than one connected site, the store's blog_id is saved as "blogId". With
            // one site, the key keeps its previous value. Example: three sites write "blogId"; a
            // single site leaves it untouched.
            if (NewSharedPreference.getInstance().selectedNewStore!!
                    .getMultisite_connected_store().size > 1
            ) {
                try {
                    val storedData: DataStore =
                        NewSharedPreference.getInstance().selectedNewStore!!
                    // Read again from preferences rather than taken from storedData, so the value
                    // comes from whatever store the first observer saved.
                    NewSharedPreference.getInstance().putString(
                        "blogId", storedData.blog_id
                    )
                } catch (e: java.lang.Exception) {
                }
            }

            // Reached for every store the view model publishes, so each reload runs the redirect
            // check again.
            redirectMultiSite()
        }
    }

    /**
     * A store with a single connected site leaves nothing to choose: that site's credentials and
     * name become the selected ones. Throws when no store is selected.
     */
    private fun validateMultiSite() {
        // Index 0 assumes a non-empty list. An empty site list throws IndexOutOfBoundsException,
        // just as a missing store throws.
        val site = NewSharedPreference.getInstance().selectedNewStore!!.getMultisite_connected_store()[0]
        // The name is stored before selectSite, so after this call the Constants.siteName check in
        // onClick passes for the auto-picked site.
        NewSharedPreference.getInstance().putString(Constants.siteName, site.app_name)
        // Uses the same path a tapped row takes: the credentials go to both the fields and
        // preferences.
        selectSite(site.client_id, site.client_secret)
    }

    /**
     * Once the chosen site's settings have been read, they are saved and saveStoreSettings routes
     * on; a refused site (nothing cached) leaves this screen open.
     */
    private fun redirectMultiSite() {
        // Passes the store that the first observer just saved. saveStoreSettings then re-parses
        // the cached JSON by itself, so both copies are used side by side.
        if (NewSharedPreference.getInstance().getString("responseDefaultModel") != "") {
            saveStoreSettings(NewSharedPreference.getInstance().selectedNewStore!!)
        } else {
            // Hiding here keeps the dialog from staying up when there is no cached response to
            // save.
            mprogress!!.hide()
        }
    }


    // Saves the store settings and API routes into preferences, then moves on to the next screen.
    private fun saveStoreSettings(store: DataStore) {
        // The dialog is hidden first, so it goes away even if a later step throws.
        mprogress!!.hide()
        try {
            var gson = Gson()
            val res = NewSharedPreference.instance.getString("responseDefaultModel")
            // Gson maps the cached JSON onto DataStore by field name. Malformed JSON throws here
            // and jumps to the catch that only prints, skipping all the saves and all routing. The
            // route block after that catch still runs from the parameter.
            this.store = gson.fromJson(res, DataStore::class.java)
            // Every put in this block depends on a chain of !! calls. Each put runs on its own, so
            // a missing node skips only the key it belongs to and later puts still run, while the
            // keys that could not be read keep their earlier values.
            try {
                // The parsed copy becomes the selected store before any theme value is saved.
                // checkIntent later reads this copy.
                NewSharedPreference.instance.selectedNewStore = this.store

                // Each put sits in its own runCatching, which swallows any exception.
                // "ConsentForm" needs theme, subscription_add_ons and consent_form_feature, and
                // stores status as text, so a status of 1 becomes "1".
                runCatching { NewSharedPreference.instance.putString(
                    "ConsentForm",
                    store.theme!!.subscription_add_ons!!.consent_form_feature!!.status.toString()
                )
                }
                // There is no !! on the last field here, so a null color is stored as the text
                // "null" rather than skipped. Example: a null login_screen_button_text_color gives
                // "ButtonTextColor" = "null".
                runCatching { NewSharedPreference.instance.putString(
                    "ButtonTextColor",
                    store.theme!!.loginsignup_screen!!.login_screen_button_text_color.toString()
                )
                }
                runCatching { NewSharedPreference.instance.putString(
                    "ButtonColor",
                    store.theme!!.loginsignup_screen!!.login_screen_button_color.toString()
                )
                }
                // Title and description also need data, not just consent_form_feature. A store
                // whose consent feature has no data object skips both of these keys but still
                // saves "ConsentForm".
                runCatching { NewSharedPreference.instance.putString(
                    "ConsentFormTitle",
                    store.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_title.toString()
                )
                }
                runCatching { NewSharedPreference.instance.putString(
                    "ConsentFormDescription",
                    store.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_description.toString()
                )
                }
                // Here the last field also carries !!, so a null primary color throws inside
                // runCatching and "PrimaryColor" keeps its old value instead of becoming "null".
                // The same holds for the secondary color, background color and background image
                // keys below.
                runCatching { NewSharedPreference.instance.putString(
                    "PrimaryColor",
                    store.theme!!.loginsignup_screen!!.login_screen_primary_color!!.toString()
                )
                }
                runCatching { NewSharedPreference.instance.putString(
                    "SecondaryColor",
                    store.theme!!.loginsignup_screen!!.login_screen_secondary_color!!.toString()
                )
                }
                // The background color and background image are separate puts, so a store with a
                // color but no image saves only the color.
                runCatching { NewSharedPreference.instance.putString(
                    "LoginBackGroundColor",
                    store.theme!!.loginsignup_screen!!.login_screen_bg_color!!.toString()
                )

                }
                runCatching { NewSharedPreference.instance.putString(
                    "LoginBackGroundImage",
                    store.theme!!.loginsignup_screen!!.login_screen_bg_image!!.toString()
                )

                }
                // This value comes from aws_directory, not theme. If aws_directory is null, only
                // this key is skipped.
                runCatching { NewSharedPreference.instance.putString(
                    "LoginScreenBackground",
                    store.aws_directory!!.loginRegister!!.loginBackground!!.background.toString()
                )
                }
                // app_id also carries a trailing !!, so a null app id is skipped rather than
                // stored as text.
                runCatching { NewSharedPreference.instance.putString(
                    "LoginScreenAppId",
                    store.theme!!.loginsignup_screen!!.app_id!!.toString()
                )
                }
                // Because of the !!, the "AwsUrl" key is skipped when aws_url is null, rather than
                // being stored as "null".
                runCatching { NewSharedPreference.instance.putString("AwsUrl", store.aws_url!!.toString()) }
                // user_id, the opacity values and the logo image and text fields below have no
                // trailing !!, so any of them that is null is stored as "null".
                runCatching { NewSharedPreference.instance.putString(
                    "UserId",
                    store.theme!!.loginsignup_screen!!.user_id.toString()
                )
                }
                // Opacity color and percent are saved as text. For example, a percent of 40
                // becomes "40".
                runCatching { NewSharedPreference.instance.putString(
                    "LoginOpacityColor",
                    store.theme!!.loginsignup_screen!!.opacity_color.toString()
                )
                }
                runCatching { NewSharedPreference.instance.putString(
                    "LoginOpacityPercent",
                    store.theme!!.loginsignup_screen!!.opacity_percent.toString()
                )
                }
                runCatching { NewSharedPreference.instance.putString(
                    "AppLogoImage",
                    store.theme!!.loginsignup_screen!!.login_screen_app_logo_image.toString()
                )
                }
                runCatching { NewSharedPreference.instance.putString(
                    "AppLogoText",
                    store.theme!!.loginsignup_screen!!.login_screen_app_logo_text.toString()
                )
                }
                runCatching { NewSharedPreference.instance.putString(
                    "AppLogoTextColor",
                    store.theme!!.loginsignup_screen!!.login_screen_app_logo_text_color.toString()
                )

                }
                // Like "LoginScreenBackground", this reads aws_directory rather than theme, so it
                // is still saved when theme is null.
                runCatching { NewSharedPreference.instance.putString(
                    "AppLogo",
                    store.aws_directory!!.loginRegister!!.loginLogo!!.logo.toString()
                )

                }
                // The general_settings flags are saved as their text form; for example, an
                // is_login_first_screen of 1 is stored as "1". checkIntent reads the number itself
                // from the selected store, not this key.
                runCatching { NewSharedPreference.instance.putString(
                    "LoginPageDisplay",
                    store.theme!!.app_settings!!.general_settings!!.is_login_first_screen.toString()
                )

                }
                // The guest browsing, social_login_fb, social_login_google and registration flags
                // follow. Each is saved as its text form, so a boolean true becomes "true".
                runCatching { NewSharedPreference.instance.putString(
                    "DisPlaySkip",
                    store.theme!!.app_settings!!.general_settings!!.guest_browsing_allowed_bool.toString()
                )

                }
                runCatching { NewSharedPreference.instance.putString(
                    "FaceBookAllowed",
                    store.theme!!.app_settings!!.general_settings!!.social_login_fb_allowed_bool.toString()
                )

                }
                runCatching { NewSharedPreference.instance.putString(
                    "GoogleAllowed",
                    store.theme!!.app_settings!!.general_settings!!.social_login_google_allowed_bool.toString()
                )

                }
                runCatching { NewSharedPreference.instance.putString(
                    "RegistrationAllowed",
                    store.theme!!.app_settings!!.general_settings!!.user_registration_allowed_bool.toString()
                )

                }
                runCatching { NewSharedPreference.instance.putString(
                    "CustomerTermsAndCondition",
                    store.theme!!.app_settings!!.general_settings!!.website_terms_conditions_page_url.toString()
                )

                }
                // "SignInUpModule" and "DisableLoginSignUpModule" further down both take
                // disable_login_signup_module, so the two keys match when both puts succeed.
                runCatching { NewSharedPreference.instance.putString(
                    "SignInUpModule",
                    store.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString()
                )

                }
                // "DisplayShareOption" and "AppShareOption" further down hold the same
                // app_share_allowed_bool value.
                runCatching { NewSharedPreference.instance.putString(
                    "DisplayShareOption",
                    store.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool.toString()
                )

                }
                runCatching { NewSharedPreference.instance.putString(
                    "DisplayShareUrl",
                    store.theme!!.app_settings!!.general_settings!!.app_share_url.toString()
                )

                }
                // The header colors are saved here as raw text. setUiColor reads its colors from
                // the store object instead of these keys.
                runCatching { NewSharedPreference.instance.putString(
                    "HeaderPrimaryColor",
                    store.theme!!.base_style!!.header_primary_color.toString()
                )

                }
                runCatching { NewSharedPreference.instance.putString(
                    "HeaderSecondaryColor",
                    store.theme!!.base_style!!.header_secondary_color.toString()
                )

                }
                // Same source field as "SignInUpModule" above, written in a separate runCatching
                // block.
                runCatching { NewSharedPreference.instance.putString(
                    "DisableLoginSignUpModule",
                    store.theme!!.app_settings!!.general_settings!!.disable_login_signup_module.toString()
                )

                }
                runCatching { NewSharedPreference.instance.putString(
                    "AppShareOption",
                    store.theme!!.app_settings!!.general_settings!!.app_share_allowed_bool.toString()
                )

                }
                // Both business contact keys need app_business_details. When it is null, both are
                // skipped and their earlier values stay.
                runCatching { NewSharedPreference.instance.putString(
                    "AppBusinessEmail",
                    store.theme!!.app_settings!!.app_business_details!!.business_contact_email.toString()
                )
                }
                runCatching { NewSharedPreference.instance.putString(
                    "AppBusinessCall",
                    store.theme!!.app_settings!!.app_business_details!!.business_contact_phone.toString()
                )

                }
                // service_type and store_authorization hang directly off the store with no !!, so
                // these two keys are written even when theme is null, and stored as "null" when
                // the field itself is null.
                runCatching { NewSharedPreference.instance.putString(
                    "ServiceType",
                    store.service_type.toString()
                )

                }
                runCatching { NewSharedPreference.instance.putString(
                    "StoreAuthorization",
                    store.store_authorization.toString()
                )
                }
                // Every menu key needs theme, app_settings and menu to be non-null. A store
                // without a menu object skips all of them.
                runCatching { NewSharedPreference.instance.putString(
                    "MenuType",
                    store.theme!!.app_settings!!.menu!!.menu_type.toString()
                )

                }
                // The two trailing !! make a null enable or include flag throw, which skips only
                // that menu key.
                runCatching { NewSharedPreference.instance.putString(
                    "CustomMenuCategories",
                    store.theme!!.app_settings!!.menu!!.custom_menu_categories!!.enable!!.toString()
                )
                }
                // "CustomMenuCategoriesPages" takes custom_menu_pages.include, while
                // "CustomMenuCategoriesPagesEnable" below takes enable from the same object.
                runCatching { NewSharedPreference.instance.putString(
                    "CustomMenuCategoriesPages",
                    store.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!.toString()
                )

                }
                // The blog menu flag needs custom_menu_blogs and its enable value. A null at
                // either point skips only this key.
                runCatching { NewSharedPreference.instance.putString(
                    "CustomMenuBlog",
                    store.theme!!.app_settings!!.menu!!.custom_menu_blogs!!.enable!!.toString()
                )

                }
                runCatching { NewSharedPreference.instance.putString(
                    "CustomMenuCategoriesPagesEnable",
                    store.theme!!.app_settings!!.menu!!.custom_menu_pages!!.enable!!.toString()
                )

                }
                // The default menus are stored as their toString text.
                runCatching { NewSharedPreference.instance.putString(
                    "DefaultMenu",
                    store.theme!!.app_settings!!.menu!!.default_menus.toString().toString()
                ) }


            } catch (e: Exception) {

            }
            try {

                // Stored as the bottom-menu object's toString text, not as Gson JSON like the
                // translation strings. A null anywhere in the chain skips only this key.
                NewSharedPreference.instance.putString(
                    "BottomMenuItem",
                    store.theme!!.app_settings!!.app_bottom_menu!!.toString()
                )
            } catch (e: Exception) {

            }
            // Written a second time after all the puts, so the parsed copy is the selected store
            // whichever puts succeeded.
            NewSharedPreference.instance.selectedNewStore = this.store
            // The symbol comes from the parsed copy. A null symbol becomes the text "null" and is
            // decoded as "null".
            val currencySymbol = NewSharedPreference.instance.selectedNewStore!!.currency_symbol.toString()
            // The raw symbol is saved first and then read back from preferences for decoding.
            NewSharedPreference.instance.putString(Constants.currencySymbolKey, currencySymbol)
            // The raw symbol is kept in preferences, and the HTML-decoded form is cached in
            // Constants. For example, the stored text "&#36;" becomes "$" in
            // Constants.currencySymbol.
            Constants.currencySymbol =
                Html.fromHtml(NewSharedPreference.instance.getString(Constants.currencySymbolKey))
                    .toString()
            // Shipping is switched on for every store that reaches this line, with no check of the
            // store's own settings.
            NewSharedPreference.instance.putBoolean(Constants.SHIPPING_ENABLE, true)
            // A null theme, app_settings or general_settings in the parsed copy throws here and
            // jumps to the catch below. In that case none of the routing runs and the screen stays
            // open, while the API route block after that catch still runs.
            IS_WP_SKIP_LOGIN =
                this.store!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen

            // When the picked id is one of the store's connected sites, that pick is kept.
            // Example: Constants.AMS_CLIENT_ID "c2" with sites "c1" and "c2" is kept, then
            // checkIntent runs. Any other id, including one left over from another store, goes to
            // the else branch.
            if (NewSharedPreference.instance.selectedNewStore!!.multisite_connected_store.any {
                    it.client_id == (NewSharedPreference.instance.getString(
                        Constants.AMS_CLIENT_ID
                    ))
                }) {
                // "continue" and a false IsChecked are written on every routing path, just before
                // checkIntent.
                NewSharedPreference.instance.putString(
                    Constants.multi_continue,
                    "continue"
                )
                NewSharedPreference.instance.putBoolean(
                    Constants.IsChecked,
                    false
                )
                // startActivity and finish only queue the switch. After checkIntent returns, the
                // code below, including the whole API route block, still runs before the next
                // screen starts.
                checkIntent()
            } else {
                // With multisite support on, the stored pick is replaced by the parent site's
                // credentials. The status chain has no null checks, so a missing link ends in the
                // catch below without any routing.
                if (NewSharedPreference.instance.selectedNewStore!!.theme!!.subscription_add_ons!!.multisite_support_feature!!.status == 1) {
                    // checkIntent is called inside this loop, once for each site marked is_parent.
                    // With no parent in the list, nothing is routed and the screen stays open.
                    for (item in NewSharedPreference.instance.selectedNewStore!!.multisite_connected_store!!) {
                        // Only sites flagged is_parent == 1 count. A value of 0 or any other
                        // number is passed over.
                        if ((item.is_parent == 1)) {
                            NewSharedPreference.instance.putString(
                                Constants.AMS_CLIENT_ID,
                                item.client_id.toString()
                            )
                            NewSharedPreference.instance.putString(
                                Constants.AMS_CLIENT_SECRET,
                                item.client_secret.toString()
                            )
                            NewSharedPreference.instance.putString(
                                Constants.multi_continue,
                                "continue"
                            )
                            NewSharedPreference.instance.putBoolean(
                                Constants.IsChecked,
                                false
                            )
                            // Each parent match writes the keys and calls checkIntent right away.
                            checkIntent()
                        }
                    }
                } else {

                    // With multisite support off, the parent credentials saved by initview become
                    // the active ones. If initview never found a parent, the active keys are set
                    // to whatever the parent keys hold.
                    NewSharedPreference.instance.putString(
                        Constants.AMS_CLIENT_ID,
                        NewSharedPreference.instance.getString(Constants.AMS_CLIENT_ID_PARENT)
                    )
                    NewSharedPreference.instance.putString(
                        Constants.AMS_CLIENT_SECRET,
                        NewSharedPreference.instance.getString(Constants.AMS_CLIENT_SECRET_PARENT)
                    )
                    NewSharedPreference.instance.putString(
                        Constants.multi_continue,
                        "continue"
                    )
                    NewSharedPreference.instance.putBoolean(
                        Constants.IsChecked,
                        false
                    )
                    // Routing runs here even when the parent keys are empty.
                    checkIntent()

                }
            }

        } catch (e: Exception) {
            // Any failure in the save and routing block is only printed. The route block below
            // runs either way.
            e.printStackTrace()

        }
        // Builds each endpoint URL as base URL + "/" + route and saves it under its Constants key.
        // The v2 base URL is used when api_v2_status is "1" and a v2 base URL is set; otherwise
        // the v1 base URL is used when api_v1_status is "1". A key whose conditions all fail is
        // not written and keeps its old value. Example: v2 base "B" with login v2_status 1 and
        // v2_route "r" gives Constants.getLoginApi = "B/r".
        try {
            // These four values come from the store parameter and are turned into text. A null
            // status or base URL therefore becomes "null", which is not equal to "".
            val apiV2Status = store.api_v2_status.toString()
            val apiV1Status = store.api_v1_status.toString()
            val apiV2bseUrl = store.api_v2_baseurl.toString()
            val apiV1bseUrl = store.api_v1_baseurl.toString()
            Log.e("apiV2Status", apiV2Status)
            // Both parts must hold for the v2 path. For example, api_v2_status "1" with an empty
            // v2 base URL falls through to the v1 check.
            if (apiV2Status == "1" && apiV2bseUrl != "") {
                // Here we will manage api_v2

                if (store.api_version_info.api_ams_wc_login.v2_status == 1) {
                    // Under the v2 base, each endpoint's route is chosen in two steps: the v2
                    // route when v2_status is 1 and that route is non-empty, otherwise the v1
                    // route when v1_status is 1 and that route is non-empty. Either choice is
                    // joined to the v2 base URL. Example: v2_status 1, v2_route "", v1_status 1
                    // and v1_route "x" give "B/x".
                    if (store.api_version_info.api_ams_wc_login.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getLoginApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_login.v2_route
                        )
                    } else {
                        // v2 is enabled but its route is empty. The v1 route is used only if v1 is
                        // also enabled and non-empty; otherwise the login key keeps its old value.
                        if (store.api_version_info.api_ams_wc_login.v1_status == 1 && store.api_version_info.api_ams_wc_login.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getLoginApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_login.v1_route
                            )
                        }
                    }
                } else {
                    // With v2 off for login, the v1 route is still joined to apiV2bseUrl, not to
                    // the v1 base URL.
                    if (store.api_version_info.api_ams_wc_login.v1_status == 1 && store.api_version_info.api_ams_wc_login.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getLoginApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_login.v1_route
                        )
                    }
                }

                // Registration follows the same rule into Constants.getRegisterApi.
                // api_version_info and each endpoint object are read without null checks, so a
                // missing one throws, ends the route block at the catch, and leaves every later
                // key unwritten.
                if (store.api_version_info.api_ams_wc_register.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_register.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getRegisterApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_register.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_register.v1_status == 1 && store.api_version_info.api_ams_wc_register.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getRegisterApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_register.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_register.v1_status == 1 && store.api_version_info.api_ams_wc_register.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getRegisterApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_register.v1_route
                        )
                    }
                }

                // The async dashboard endpoint fills Constants.dashBoardApi. Keys written before a
                // throw keep their new values, so a partial failure leaves a mix of new and old
                // URLs.
                if (store.api_version_info.api_ams_wc_get_async_dashboard.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_async_dashboard.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.dashBoardApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1 && store.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.dashBoardApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1 && store.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.dashBoardApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v1_route
                        )
                    }
                }

                // Countries go to Constants.getCountryApi. Example: v2_status 0, v1_status 1 and
                // v1_route "c" give "B/c"; with v1_status 0 as well, the key is left untouched.
                if (store.api_version_info.api_ams_wc_get_countries.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_countries.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCountryApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_countries.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_countries.v1_status == 1 && store.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCountryApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_countries.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_countries.v1_status == 1 && store.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCountryApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_countries.v1_route
                        )
                    }
                }

                // Payment gateways go to Constants.getPaymentGateWayApi by the same two-step
                // choice.
                if (store.api_version_info.api_ams_wc_get_payment_gateways.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_payment_gateways.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getPaymentGateWayApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1 && store.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getPaymentGateWayApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1 && store.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getPaymentGateWayApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v1_route
                        )
                    }
                }

                // The all-settings endpoint fills Constants.getCustomerSettingApi.
                if (store.api_version_info.api_ams_wc_get_all_settings.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_settings.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerSettingApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_settings.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_all_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomerSettingApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_settings.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_all_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerSettingApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_settings.v1_route
                        )
                    }
                }

                // Applicable shipping methods fill Constants.getApplicableShippingApi.
                if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getApplicableShippingApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1 && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getApplicableShippingApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1 && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getApplicableShippingApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route
                        )
                    }
                }

                // Cart verification fills Constants.getVerifyCartItemApi.
                if (store.api_version_info.api_ams_wc_post_verify_cart_items.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_verify_cart_items.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getVerifyCartItemApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1 && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getVerifyCartItemApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1 && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getVerifyCartItemApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route
                        )
                    }
                }

                // Order details fill Constants.getOrderDetailsApi.
                if (store.api_version_info.api_ams_wc_get_order_details.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_order_details.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getOrderDetailsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_order_details.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_order_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getOrderDetailsApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_order_details.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_order_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getOrderDetailsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_order_details.v1_route
                        )
                    }
                }

                // Guest and signed-in order creation are separate endpoints. This one fills
                // Constants.getCreateGuestOrderApi, and the next fills
                // Constants.getCreateOrderApi.
                if (store.api_version_info.api_ams_wc_post_create_guest_order.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_create_guest_order.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCreateGuestOrderApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCreateGuestOrderApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCreateGuestOrderApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_post_create_order.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_create_order.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCreateOrderApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_create_order.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_post_create_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCreateOrderApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_create_order.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_post_create_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCreateOrderApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_create_order.v1_route
                        )
                    }
                }

                // The order list fills Constants.getMyOrderApi.
                if (store.api_version_info.api_ams_wc_get_orders.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_orders.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getMyOrderApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_orders.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_orders.v1_status == 1 && store.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getMyOrderApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_orders.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_orders.v1_status == 1 && store.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getMyOrderApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_orders.v1_route
                        )
                    }
                }

                // The coupon endpoint fills Constants.couponApi.
                if (store.api_version_info.api_ams_wc_get_coupon.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_coupon.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.couponApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_coupon.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_coupon.v1_status == 1 && store.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.couponApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_coupon.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_coupon.v1_status == 1 && store.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.couponApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_coupon.v1_route
                        )
                    }
                }

                // The menu endpoint fills Constants.customerSideMenuApi.
                if (store.api_version_info.api_ams_wc_get_menu.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_menu.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerSideMenuApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_menu.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_menu.v1_status == 1 && store.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.customerSideMenuApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_menu.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_menu.v1_status == 1 && store.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerSideMenuApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_menu.v1_route
                        )
                    }
                }

                // All categories fill Constants.customerGetAllCategoryApi.
                if (store.api_version_info.api_ams_wc_get_all_categories.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_categories.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerGetAllCategoryApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_categories.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_all_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.customerGetAllCategoryApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_categories.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_all_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerGetAllCategoryApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_categories.v1_route
                        )
                    }
                }

                // Blogs fill Constants.getBlogsApi.
                if (store.api_version_info.api_ams_wc_get_blogs.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_blogs.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getBlogsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_blogs.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_blogs.v1_status == 1 && store.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getBlogsApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_blogs.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_blogs.v1_status == 1 && store.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getBlogsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_blogs.v1_route
                        )
                    }
                }

                // Pages fill Constants.getPagesApi. The next block writes the same pages route
                // under a second key.
                if (store.api_version_info.api_ams_wc_get_pages.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getPagesApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pages.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getPagesApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getPagesApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                        )
                    }
                }

                // Uses the same conditions and inputs as the block above, so
                // Constants.customerSideMenuPagesApi and Constants.getPagesApi are either both
                // written with one URL or both left as they were.
                if (store.api_version_info.api_ams_wc_get_pages.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pages.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerSideMenuPagesApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pages.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.customerSideMenuPagesApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerSideMenuPagesApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                        )
                    }
                }

                // Blog categories fill Constants.getAllBlogCategoryApi.
                if (store.api_version_info.api_ams_wc_get_all_blog_categories.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_all_blog_categories.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getAllBlogCategoryApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getAllBlogCategoryApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getAllBlogCategoryApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route
                        )
                    }
                }

                // The pr_settings endpoint fills Constants.customerRewardsSettingApi.
                if (store.api_version_info.api_ams_wc_get_pr_settings.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pr_settings.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerRewardsSettingApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.customerRewardsSettingApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerRewardsSettingApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v1_route
                        )
                    }
                }

                // The pr_effective_discount endpoint fills Constants.getEffectiveDiscountApi.
                if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getEffectiveDiscountApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getEffectiveDiscountApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getEffectiveDiscountApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route
                        )
                    }
                }

                // Custom post lists fill Constants.getCustomPostApi, and the detail endpoint in
                // the next block fills Constants.getCustomPostDetailsApi.
                if (store.api_version_info.api_ams_wc_get_custom_posts.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_custom_posts.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomPostApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomPostApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomPostApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_custom_post_details.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_custom_post_details.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomPostDetailsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomPostDetailsApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomPostDetailsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v1_route
                        )
                    }
                }

                // User verification fills Constants.getVerifyUserApi.
                if (store.api_version_info.api_ams_wc_verify_user.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_verify_user.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getVerifyUserApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_verify_user.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_verify_user.v1_status == 1 && store.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getVerifyUserApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_verify_user.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_verify_user.v1_status == 1 && store.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getVerifyUserApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_verify_user.v1_route
                        )
                    }
                }

                // The user-profile endpoint fills Constants.getUserProfileApi. The next block
                // writes the same route to Constants.getUserProfileDetailsApi under identical
                // conditions.
                if (store.api_version_info.api_ams_wc_get_user_profile.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserProfileApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_profile.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getUserProfileApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserProfileApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                        )
                    }
                }

                if (store.api_version_info.api_ams_wc_get_user_profile.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserProfileDetailsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_profile.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getUserProfileDetailsApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserProfileDetailsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                        )
                    }
                }

                // The auth-cookies endpoint fills Constants.getUserAuthApi.
                if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserAuthApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getUserAuthApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserAuthApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route
                        )
                    }
                }

                // Password change fills Constants.getUserChangePasswordApi.
                if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserChangePasswordApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1 && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getUserChangePasswordApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1 && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserChangePasswordApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route
                        )
                    }
                }


                // Logout fills Constants.logoutApi.
                if (store.api_version_info.api_ams_wc_get_logout.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_logout.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.logoutApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_logout.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_logout.v1_status == 1 && store.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.logoutApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_logout.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_logout.v1_status == 1 && store.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.logoutApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_logout.v1_route
                        )
                    }
                }

                // Checkout fields fill Constants.getCheckOutFieldApi.
                if (store.api_version_info.api_ams_wc_get_checkout_fields.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_checkout_fields.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCheckOutFieldApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1 && store.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCheckOutFieldApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1 && store.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCheckOutFieldApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v1_route
                        )
                    }
                }

                // The password-reset-link endpoint fills Constants.customerForgetPasswordApi.
                if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerForgetPasswordApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1 && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.customerForgetPasswordApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1 && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerForgetPasswordApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route
                        )
                    }
                }

                // Products fill Constants.getCustomerProductsApi.
                if (store.api_version_info.api_ams_wc_get_products.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_products.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_products.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_products.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomerProductsApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_products.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_products.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_products.v1_route
                        )
                    }
                }

                // Product reviews fill Constants.getCustomerProductReviewApi. A later block writes
                // the same reviews route to Constants.getCustomerReviewApi.
                if (store.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductReviewApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomerProductReviewApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductReviewApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                        )
                    }
                }

                // Product search fills Constants.getCustomerSearchProductApi.
                if (store.api_version_info.api_ams_wc_get_search_products.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_search_products.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerSearchProductApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_search_products.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_search_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomerSearchProductApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_search_products.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_search_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerSearchProductApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_search_products.v1_route
                        )
                    }
                }

                // Product details fill Constants.getCustomerDetailsApi.
                if (store.api_version_info.api_ams_wc_get_product_details.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_details.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerDetailsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_details.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_product_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomerDetailsApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_details.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_product_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerDetailsApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_details.v1_route
                        )
                    }
                }

                // Uses the same reviews endpoint and conditions as the
                // Constants.getCustomerProductReviewApi block, so both review keys get one URL or
                // neither changes.
                if (store.api_version_info.api_ams_wc_get_product_reviews.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerReviewApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomerReviewApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerReviewApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                        )
                    }
                }

                // Star ratings fill Constants.getCustomerProductReviewStarRating.
                if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductReviewStarRating,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomerProductReviewStarRating,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductReviewStarRating,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route
                        )
                    }
                }
                // Posting a review fills Constants.getCustomerProductSubmitReviewApi. This is the
                // last endpoint on the v2 path.
                if (store.api_version_info.api_ams_wc_post_product_reviews.v2_status == 1) {
                    if (store.api_version_info.api_ams_wc_post_product_reviews.v2_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductSubmitReviewApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v2_route
                        )
                    } else {
                        if (store.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                            NewSharedPreference.instance.putString(
                                Constants.getCustomerProductSubmitReviewApi,
                                apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v1_route
                            )
                        }
                    }
                } else {
                    if (store.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductSubmitReviewApi,
                            apiV2bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v1_route
                        )
                    }
                }
            } else {
                // On the v1 path, only v1_status and v1_route are checked, and each route is
                // joined to apiV1bseUrl; the v2 route fields are ignored. When neither
                // api_v2_status nor api_v1_status qualifies, no route key is written at all.
                // Example: v1 base "A" with login v1_route "l" gives "A/l".
                if (apiV1Status == "1" && apiV1bseUrl != "") {
                    if (store.api_version_info.api_ams_wc_login.v1_status == 1 && store.api_version_info.api_ams_wc_login.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getLoginApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_login.v1_route
                        )
                    }

                    // Each endpoint on this path is one condition and one write. A disabled or
                    // empty v1 route leaves its key as it was, which may still hold a URL built
                    // for an earlier store.
                    if (store.api_version_info.api_ams_wc_register.v1_status == 1 && store.api_version_info.api_ams_wc_register.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getRegisterApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_register.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_async_dashboard.v1_status == 1 && store.api_version_info.api_ams_wc_get_async_dashboard.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.dashBoardApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_async_dashboard.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_countries.v1_status == 1 && store.api_version_info.api_ams_wc_get_countries.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCountryApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_countries.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_payment_gateways.v1_status == 1 && store.api_version_info.api_ams_wc_get_payment_gateways.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getPaymentGateWayApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_payment_gateways.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_all_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_settings.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerSettingApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_settings.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_status == 1 && store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getApplicableShippingApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_applicable_shipping_method.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_post_verify_cart_items.v1_status == 1 && store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getVerifyCartItemApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_verify_cart_items.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_order_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_order_details.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getOrderDetailsApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_order_details.v1_route
                        )
                    }

                    // Guest order creation here and signed-in order creation next stay under
                    // separate keys on this path too.
                    if (store.api_version_info.api_ams_wc_post_create_guest_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_guest_order.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCreateGuestOrderApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_create_guest_order.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_post_create_order.v1_status == 1 && store.api_version_info.api_ams_wc_post_create_order.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCreateOrderApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_create_order.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_orders.v1_status == 1 && store.api_version_info.api_ams_wc_get_orders.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getMyOrderApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_orders.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_coupon.v1_status == 1 && store.api_version_info.api_ams_wc_get_coupon.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.couponApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_coupon.v1_route
                        )
                    }

                    // The menu route fills Constants.customerSideMenuApi, while the pages route
                    // below fills the side-menu pages key.
                    if (store.api_version_info.api_ams_wc_get_menu.v1_status == 1 && store.api_version_info.api_ams_wc_get_menu.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerSideMenuApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_menu.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_all_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_categories.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerGetAllCategoryApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_categories.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_blogs.v1_status == 1 && store.api_version_info.api_ams_wc_get_blogs.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getBlogsApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_blogs.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getPagesApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                        )
                    }

                    // As on the v2 path, the pages route is written to
                    // Constants.customerSideMenuPagesApi as well as Constants.getPagesApi.
                    if (store.api_version_info.api_ams_wc_get_pages.v1_status == 1 && store.api_version_info.api_ams_wc_get_pages.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerSideMenuPagesApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pages.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_all_blog_categories.v1_status == 1 && store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getAllBlogCategoryApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_all_blog_categories.v1_route
                        )
                    }

                    // Reward settings here and effective discount next use the pr_ endpoints, as
                    // on the v2 path.
                    if (store.api_version_info.api_ams_wc_get_pr_settings.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_settings.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerRewardsSettingApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pr_settings.v1_route
                        )
                    }


                    if (store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_status == 1 && store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getEffectiveDiscountApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_pr_effective_discount.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_custom_posts.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_posts.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomPostApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_custom_posts.v1_route
                        )
                    }
                    if (store.api_version_info.api_ams_wc_get_custom_post_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_custom_post_details.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomPostDetailsApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_custom_post_details.v1_route
                        )
                    }
                    if (store.api_version_info.api_ams_wc_verify_user.v1_status == 1 && store.api_version_info.api_ams_wc_verify_user.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getVerifyUserApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_verify_user.v1_route
                        )
                    }
                    if (store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserProfileApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                        )
                    }
                    // The profile route also goes to Constants.getUserProfileDetailsApi, with the
                    // same URL as Constants.getUserProfileApi just above.
                    if (store.api_version_info.api_ams_wc_get_user_profile.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_profile.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserProfileDetailsApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_profile.v1_route
                        )
                    }
                    if (store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_status == 1 && store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserAuthApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_user_auth_cookies.v1_route
                        )
                    }

                    // Password change and logout come next. A null endpoint object throws and
                    // leaves every key after it untouched.
                    if (store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_status == 1 && store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getUserChangePasswordApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_user_profile_change_password.v1_route
                        )
                    }


                    if (store.api_version_info.api_ams_wc_get_logout.v1_status == 1 && store.api_version_info.api_ams_wc_get_logout.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.logoutApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_logout.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_checkout_fields.v1_status == 1 && store.api_version_info.api_ams_wc_get_checkout_fields.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCheckOutFieldApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_checkout_fields.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_status == 1 && store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.customerForgetPasswordApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_send_password_reset_link.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_products.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductsApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_products.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductReviewApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_search_products.v1_status == 1 && store.api_version_info.api_ams_wc_get_search_products.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerSearchProductApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_search_products.v1_route
                        )
                    }

                    if (store.api_version_info.api_ams_wc_get_product_details.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_details.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerDetailsApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_details.v1_route
                        )
                    }
                    // The reviews route is saved a second time, under
                    // Constants.getCustomerReviewApi, matching
                    // Constants.getCustomerProductReviewApi.
                    if (store.api_version_info.api_ams_wc_get_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerReviewApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews.v1_route
                        )
                    }
                    if (store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_status == 1 && store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductReviewStarRating,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_get_product_reviews_star_ratings.v1_route
                        )
                    }
                    // The last v1 endpoint. The list of endpoints and their keys match the v2 path
                    // one for one, in the same order.
                    if (store.api_version_info.api_ams_wc_post_product_reviews.v1_status == 1 && store.api_version_info.api_ams_wc_post_product_reviews.v1_route != "") {
                        NewSharedPreference.instance.putString(
                            Constants.getCustomerProductSubmitReviewApi,
                            apiV1bseUrl.toString() + "/" + store.api_version_info.api_ams_wc_post_product_reviews.v1_route
                        )
                    }

                }
            }
        } catch (e: Exception) {

        }
    }



    // Routes to the consent form, the login screen or the main screen,
    // depending on the selected store's settings and the stored user state.
    internal fun checkIntent() {

        // Every branch below ends in startActivity followed by finish. A null in the store chains
        // outside the inner catches lands in the outer catch, is only printed, and leaves this
        // screen open.
        try {
            // A consent feature status of 1 means the consent rules below apply. Any other status
            // skips to the last branch, which is the only one that checks the guest flag.
            if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.status == 1) {
                // A form_bool of 1 requires the consent form unless consentCheck is "1". Any other
                // form_bool routes as if no form were needed.
                if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.subscription_add_ons!!.consent_form_feature!!.data!!.form_bool == 1) {
                    // consentCheck "1" moves on to the login rules; anything else opens
                    // NewConsentFormActvity. logoutdata empties this key before the load, so on
                    // the Continue path this opens the consent form unless "1" is stored again in
                    // between.
                    if (NewSharedPreference.getInstance().getString(NewConstants.consentCheck)
                            == "1"
                    ) {
                        // For a login-first store, service 2 goes straight to the main screen.
                        // Otherwise Constants.IS_NOT_FIRSTITME true opens the main screen, and
                        // false opens the login screen.
                        if (NewSharedPreference.getInstance()
                                .selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1
                        ) {
                            try {
                                if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    if (NewSharedPreference.getInstance()
                                            .getBoolean(Constants.IS_NOT_FIRSTITME)
                                    ) {
                                        startActivity(
                                            Intent(
                                                this@CustomerMultiSiteActivity,
                                                NewMainActivity::class.java
                                            )
                                        )
                                        finish()
                                    } else {
                                        startActivity(
                                            Intent(
                                                this@CustomerMultiSiteActivity,
                                                NewCustomerLoginActivity::class.java
                                            )
                                        )
                                        finish()


                                    }
                                }
                            } catch (e: Exception) {
                                // If reading service throws, the same first-time rule decides
                                // without it.
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_NOT_FIRSTITME)
                                ) {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewCustomerLoginActivity::class.java
                                        )
                                    )
                                    finish()


                                }
                            }
                        } else {
                            // With login-first off, the main screen opens directly.
                            startActivity(
                                Intent(
                                    this@CustomerMultiSiteActivity,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()

                        }
                    } else {
                        startActivity(
                            Intent(
                                this@CustomerMultiSiteActivity,
                                NewConsentFormActvity::class.java
                            )
                        )
                        finish()

                    }
                } else {
                    // The consent feature is on but no form is required. The same login-first
                    // rules as above apply, without any consent step.
                    if (NewSharedPreference.getInstance()
                            .selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1
                    ) {
                        try {
                            if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            } else {
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_NOT_FIRSTITME)
                                ) {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewCustomerLoginActivity::class.java
                                        )
                                    )
                                    finish()


                                }

                            }
                        } catch (e: Exception) {
                            if (NewSharedPreference.getInstance()
                                    .getBoolean(Constants.IS_NOT_FIRSTITME)
                            ) {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            } else {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewCustomerLoginActivity::class.java
                                    )
                                )
                                finish()


                            }

                        }
                    } else {
                        startActivity(
                            Intent(
                                this@CustomerMultiSiteActivity,
                                NewMainActivity::class.java
                            )
                        )
                        finish()

                    }
                }
            } else {
                // The consent feature is off. Routing matches the other branches, except that a
                // guest (Constants.IS_GUEST true) reaches the main screen even on a first run.
                // Example: login-first 1, service 1, IS_GUEST false and IS_NOT_FIRSTITME false
                // open NewCustomerLoginActivity.
                if (NewSharedPreference.getInstance()
                        .selectedNewStore!!.theme!!.app_settings!!.general_settings!!.is_login_first_screen == 1
                ) {
                    try {
                        if (NewSharedPreference.getInstance().selectedNewStore!!.service == 2) {
                            startActivity(
                                Intent(
                                    this@CustomerMultiSiteActivity,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()
                        } else {
                            // logoutdata writes IS_GUEST false before the load, so on the Continue
                            // path this check passes unless the flag is set again in between.
                            if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                                if (NewSharedPreference.getInstance()
                                        .getBoolean(Constants.IS_NOT_FIRSTITME)
                                ) {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewMainActivity::class.java
                                        )
                                    )
                                    finish()
                                } else {
                                    startActivity(
                                        Intent(
                                            this@CustomerMultiSiteActivity,
                                            NewCustomerLoginActivity::class.java
                                        )
                                    )
                                    finish()


                                }
                            } else {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            }

                        }
                    } catch (e: Exception) {
                        // This is the fallback when reading service throws: the guest and
                        // first-time checks decide on their own.
                        if (!NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)) {
                            if (NewSharedPreference.getInstance()
                                    .getBoolean(Constants.IS_NOT_FIRSTITME)
                            ) {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewMainActivity::class.java
                                    )
                                )
                                finish()
                            } else {
                                startActivity(
                                    Intent(
                                        this@CustomerMultiSiteActivity,
                                        NewCustomerLoginActivity::class.java
                                    )
                                )
                                finish()


                            }
                        } else {
                            startActivity(
                                Intent(
                                    this@CustomerMultiSiteActivity,
                                    NewMainActivity::class.java
                                )
                            )
                            finish()
                        }

                    }
                } else {
                    // With login-first off, the main screen opens for everyone.
                    startActivity(
                        Intent(
                            this@CustomerMultiSiteActivity,
                            NewMainActivity::class.java
                        )
                    )
                    finish()

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Applies the stored language again on each resume. applyLanguage also runs initview again, so
     * the site list and the Continue label are rebuilt every time the screen comes back.
     */
    override fun onResume() {
        super.onResume()
        // A code without a "-" part falls back to the whole stored code
        try {
            // Example: "en-US" gives first "en" and second "US"; for "en" the split has one part,
            // so splitted[1] throws and the catch sets first to "en" again. A code must be stored:
            // with none, lan!! throws, first is set to null, and the first!! below throws.
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val splitted = lan!!.split("-")
            first = splitted[0]
            second = splitted[1]
        } catch (e: Exception) {
            first = lan
        }
        applyLanguage(this@CustomerMultiSiteActivity, first!!)
    }

    /**
     * Only the language part reaches Locale, so a stored "en-US" is applied as plain "en".
     * Locale.setDefault changes the default for the whole process, and updateConfiguration changes
     * the resources this activity reads strings from.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        val locale = Locale(language)
        val resources: Resources = resources
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        Locale.setDefault(locale)
        val configuration: Configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, displayMetrics)
        // Running initview again re-reads the Continue label through getString, so that label
        // follows the new locale. Text that the layout set at inflation does not change.
        initview()
    }

    /**
     * Clears two cart tables in the app database on the io scheduler. Both calls are
     * fire-and-forget, so logoutdata returns and the load starts before the deletes finish, and
     * their results are ignored.
     */
    private fun getDataFromCartTable() {
        Handler()
        var db: AppDataBase? = AppDataBase.getAppDatabase(this)

        // The first stream clears the cart table behind roomDao.
        Observable.fromCallable {
            // Runs on the background thread
            db?.roomDao()?.deleteTableCart()
        }.doOnNext { result ->
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()

        // The same delete runs on recentRoomDao in a second stream that does not wait for the
        // first.
        Observable.fromCallable {
            // Runs on the background thread
            db?.recentRoomDao()?.deleteTableCart()
        }.doOnNext { result ->

        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()


    }

    /**
     * Clears the previous store's session before another store's data is loaded: cart tables,
     * saved searches, cached responses, tokens, reward and coupon values, user names and cookie
     * fields. It does not touch Constants.AMS_CLIENT_ID, its secret or Constants.siteName, so the
     * site picked on this screen survives the clear.
     */
    fun logoutdata() {
        NewSharedPreference.getInstance().putString("LanguageCheck", "0")
        // The cart clear only starts here; it finishes later on a background thread.
        getDataFromCartTable()
        // Saved product searches and saved blog searches are both removed through the preference
        // helper.
        NewSharedPreference.getInstance().removeSearchData()
        NewSharedPreference.getInstance().removeBlogSearchData()

        // Emptying the cached default response makes redirectMultiSite skip saveStoreSettings
        // until a non-empty value is stored under this key again.
        NewSharedPreference.getInstance().putString("responseDefaultModel", "")
        NewSharedPreference.getInstance().putString("responseDashBoardData", "")
        NewSharedPreference.getInstance().putString("responseSettingData", "")
        // The next store's settings, countries and menus load again on its main screen.
        NewSharedPreference.getInstance().putString("ApiHitStatus", "0")
        // checkIntent's guest check reads this flag, so after the clear the user is routed as a
        // non-guest.
        NewSharedPreference.getInstance().putBoolean(Constants.IS_GUEST, false)
        // Tokens are cleared under the literal "refresh_token", Const.ACCESS_TOKEN and
        // Const.REFRESH_TOKEN, so all three token keys start empty.
        NewSharedPreference.getInstance().putString("refresh_token", "")
        NewSharedPreference.getInstance().putString(Const.ACCESS_TOKEN, "")
        // An empty consentCheck sends checkIntent to the consent form whenever the store requires
        // one.
        NewSharedPreference.getInstance().putString(NewConstants.consentCheck, "")

        NewSharedPreference.getInstance().putString(Const.REFRESH_TOKEN, "")
        // Reward points, reward discount and coupon sum are emptied along with the rest of the
        // session.
        NewSharedPreference.getInstance().putString(Constants.rewardPointsToCalculate,"")
        NewSharedPreference.getInstance().putString(Constants.rewardDiscountAmount, "")
        NewSharedPreference.getInstance().putString(Constants.COUPON_SUM, "")

        // The first name, the last name and "user_id" are blanked.
        NewSharedPreference.getInstance().putString(Constants.name, "")
        NewSharedPreference.getInstance().putString(Constants.lname, "")
        NewSharedPreference.getInstance().putString("user_id", "")

        // The "Atributes" key is blanked too.
        NewSharedPreference.getInstance().putString("Atributes", "")


        // The Const cookie fields are blanked last: expiration, cookie_hash and the two wordpress_
        // keys.
        NewSharedPreference.getInstance().putString(Const.expiration, "")
        NewSharedPreference.getInstance().putString(Const.cookie_hash, "")
        NewSharedPreference.getInstance().putString(Const.wordpress_logged_in_, "")
        NewSharedPreference.getInstance().putString(Const.wordpress_, "")


    }



}
