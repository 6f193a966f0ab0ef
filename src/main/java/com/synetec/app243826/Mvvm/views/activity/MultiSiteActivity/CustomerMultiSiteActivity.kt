package com.synetec.app243826.Mvvm.views.activity.MultiSiteActivity

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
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
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.DefaultViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import java.util.ArrayList

/**
 * Screen that lists the connected sites of the selected store and acts as the MultiSiteSelect
 * callback for its adapter, storing the credentials of whichever site is tapped.
 */
class CustomerMultiSiteActivity : AppCompatActivity(), MultiSiteSelect, View.OnClickListener {
    internal lateinit var siteItemsRecyclerView: RecyclerView
    var conti_nue: TextView? = null


    internal lateinit var _relativeToolbar: RelativeLayout
    var _tootlbarHeading: TextView? = null
    var _imageBack: ImageView? = null
    var textMake: TextView? = null
    var bundle: Bundle? = null
    var selectSite: MultiSiteSelect? = null
    var lan: String? = null
    var first: String? = null
    var second: String? = null
    var adapterSiteItems: CustomerMultisiteAdapter? = null
    var client_Id: String? = null
    var client_Secert: String? = null
    var progress: ProgressBar? = null
    private var baseStyle: BaseStyle? = null
    private lateinit var viewModel: DefaultViewModel
    var mprogress: Progress? = null
    var multisite: Button? = null
    private var store: DataStore? = null
    private var IS_WP_SKIP_LOGIN: Int? = 0
    var relateClick: RelativeLayout? = null
    /**
     * Default is the empty string rather than null.
     */
    var fromMultiSitePage: String? = ""
    var key: String? = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_customer_multi_site)
        // Must be set before initview, which passes it to the adapter with a non-null assertion.
        selectSite = this
        initview()
        setUiColor()
        Log.e("ISGUESTMulti", NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST).toString())
    }

    private fun initview() {
        // Resets the "isFirst" flag to "0" each time this screen is created.
        NewSharedPreference.getInstance().putString("isFirst", "0")
        _imageBack = findViewById(R.id.imageBack)
        relateClick = findViewById(R.id.relateClick)
        _imageBack!!.setOnClickListener { v: View? -> finish() }
        relateClick!!.setOnClickListener { v: View? -> finish() }

        textMake = findViewById(R.id.textMake)
        _tootlbarHeading = findViewById(R.id.tootlbarHeading)
        _relativeToolbar = findViewById(R.id._relativeToolbar)
        _relativeToolbar.setVisibility(View.GONE)
        mprogress = Progress(this@CustomerMultiSiteActivity)
        mprogress!!.setCancelable(false)
        // The bundle under "extra" may be absent; the catch below then hides the toolbar.
        bundle = intent.getBundleExtra("extra")
        try {
            val fromSetting = bundle!!.getString("setting")
            Log.e("FromSetting", fromSetting.toString())
            // Only a "setting" value of exactly "0" shows the toolbar with its back arrow; any
            // other value shows textMake instead.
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
            // textMake keeps its layout visibility here, unlike the else branch above.
            _relativeToolbar.setVisibility(View.GONE)
            _tootlbarHeading!!.setVisibility(View.GONE)
            _imageBack!!.setVisibility(View.GONE)
        }
        progress = findViewById(R.id.progress)
        siteItemsRecyclerView = findViewById(R.id.recycler)
        conti_nue = findViewById(R.id.conti_nue)
        conti_nue!!.setText(getString(R.string.continue_))
        conti_nue!!.setOnClickListener(this)
        viewModel = ViewModelProvider(this).get(
            DefaultViewModel::class.java
        )

        // The adapter starts with an empty list; rows are filled later by updateMultiList.
        adapterSiteItems = CustomerMultisiteAdapter(
            this@CustomerMultiSiteActivity,
            ArrayList<multisite_connected_stores?>(), selectSite!!
        )
        try {
            // Remember the parent site's credentials once, if none are stored yet
            val store: DataStore =
                NewSharedPreference.getInstance().getSelectedNewStore()!!
            // Every parent entry is checked, but once the parent id is stored the empty-string
            // test fails, so only the first parent found is saved, and never again on later
            // visits.
            for (i in 0 until store.getMultisite_connected_store().size) {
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
        try {
            // A missing selected store throws here and the list simply stays empty.
            val mAllDatas: MutableList<multisite_connected_stores> =
                NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .getMultisite_connected_store()
            siteItemsRecyclerView.setLayoutManager(
                LinearLayoutManager(
                    this@CustomerMultiSiteActivity,
                    RecyclerView.VERTICAL,
                    false
                )
            )
            siteItemsRecyclerView.setAdapter(adapterSiteItems)
            // Set the adapter before filling it so the recycler shows the rows as soon as they
            // arrive.
            adapterSiteItems!!.updateMultiList(mAllDatas)
        } catch (e: Exception) {
        }
    }

    private fun setUiColor() {
        try {
            // Any null in the store, theme or base style aborts the whole method, leaving the
            // default colours and font.
            baseStyle =
                NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .getTheme()!!.getBase_style()
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The header colour goes through Helper.colorcodeverify before parsing, while the
            // button colour below is parsed as given.
            window.statusBarColor = Color.parseColor(
                Helper.colorcodeverify(
                    baseStyle?.getHeader_primary_color()
                )
            )
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.RECTANGLE
            shape.cornerRadius = 10f
            shape.setColor(Color.parseColor(baseStyle!!.getButton_color()))
            conti_nue!!.background = shape
            conti_nue!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle?.getButton_text_color()
                    )
                )
            )
            // Nested so that a failure tinting the back arrow or toolbar does not skip the font
            // step below.
            try {
                _imageBack!!.drawable.setTint(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle!!.getHeader_secondary_color()
                        )
                    )
                )
                _relativeToolbar.setBackgroundColor(
                    Color.parseColor(
                        Helper.colorcodeverify(
                            baseStyle?.getHeader_primary_color()
                        )
                    )
                )
            } catch (e: Exception) {
            }
            // The font file is looked up as "fonts/<header font name>.ttf" in the app assets.
            val typeface = Typeface.createFromAsset(
                assets,
                "fonts/" + NewSharedPreference.getInstance().getSelectedNewStore()!!
                    .getTheme()!!.getBase_style()!!.getHeader_font_name() + ".ttf"
            )
            _tootlbarHeading!!.typeface = typeface
            _tootlbarHeading!!.text = "Site"
        } catch (e: Exception) {
        }
    }

    /**
     * Adapter callback: stores the tapped site's id and secret as the active client credentials
     * and clears "DefaultFail".
     */
    override fun selectSite(clientId: String, clientSecert: Any) {
        client_Id = clientId
        // The secret arrives as Any and is stored as its string form.
        client_Secert = clientSecert.toString()
        NewSharedPreference.getInstance().putString("DefaultFail", "")
        Log.e("OnCLickId", clientId)
        NewSharedPreference.getInstance()
            .putString(Constants.AMS_CLIENT_ID, client_Id!!)
        NewSharedPreference.getInstance()
            .putString(Constants.AMS_CLIENT_SECRET, client_Secert!!)
        Log.e("SharedId", NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.conti_nue -> {
                // Nothing happens until a site name has been stored; only a non-empty name lets
                // Continue proceed.
                if (NewSharedPreference.getInstance().getString(
                        Constants.siteName
                    ) == ""
                ) {
                    Log.e(
                        "strrr",
                        NewSharedPreference.getInstance().getString(Constants.siteName).toString()
                    )
                } else {
                    // Local data is logged out before the default data is fetched again.
                    logoutdata()
                    observeViewModel()
                }
            }
        }
    }

    /**
     * Starts the default data load and observes its results; each call adds new observers, so
     * pressing Continue again registers them again.
     */
    fun observeViewModel() {
        viewModel.defaultData()

        // This observer and the one below both watch storeDataModel; the store is saved here first
        // so the later one reads the new value from preferences.
        viewModel.storeDataModel.observe(this) { store: DataStore? ->
            try {
                NewSharedPreference.getInstance().selectedNewStore = store
            } catch (e: Exception) {
            }
        }
        viewModel.defaultLoadError.observe(
            this
        ) { isError: Boolean? ->
            if (isError != null) {
                mprogress!!.hide()
            }
        }
        viewModel.loading.observe(this) { loading: Boolean? ->
            if (loading != null && loading) {
                mprogress!!.show()
            }
        }
        viewModel.storeDataModel.observe(this) { storedData: DataStore? ->
            if (storedData!!.getTranslation_strings() != null) {
                NewSharedPreference.getInstance().putString(
                    Constants.PORTAL_TRANSLATOR,
                    Gson().toJson(storedData.getTranslation_strings())
                )
            }
            lan = NewSharedPreference.getInstance().getString(Constants.LanguageInstance)
            Log.e("Language_STORE", lan.toString())

            try {
                if (lan != null) {
                    Log.e("LOC_1", lan.toString())
                }
            } catch (e: Exception) {
                Log.e("LOC_3", lan.toString())
            }

            if (mprogress != null && mprogress!!.isShowing()) {
                mprogress!!.hide()
            }
            try {
                if (NewSharedPreference.getInstance().getSelectedNewStore() != null) {
                    // A single connected site goes to validateMultiSite; with more, the multisite
                    // button is shown only in multisite builds when the parent-multisite flag is
                    // set.
                    if (NewSharedPreference.getInstance().getSelectedNewStore()!!
                            .getMultisite_connected_store().size == 1
                    ) {
                        validateMultiSite()
                    } else if (BuildConfig.IS_MULTISITE && NewSharedPreference.getInstance()
                            .getBoolean(Constants.PARENT_MULTISITE)
                    ) multisite!!.visibility = View.VISIBLE else multisite!!.setVisibility(View.GONE)
                } else {
                    try {
                        validateMultiSite()
                    } catch (e: Exception) {
                        Log.e("EXCSITE", e.toString())
                    }
                }
            } catch (e: Exception) {
            }
            // A null selected store throws here, outside any try.
            if (NewSharedPreference.getInstance().selectedNewStore!!
                    .getMultisite_connected_store().size > 1
            ) {
                try {
                    val storedData: DataStore =
                        NewSharedPreference.getInstance().selectedNewStore!!
                    // With more than one connected site the store's blog id is saved under
                    // "blogId".
                    NewSharedPreference.getInstance().putString(
                        "blogId", storedData.blog_id
                    )
                } catch (e: java.lang.Exception) {
                }
            }

            // Runs on every store emission, whatever branch was taken above.
            redirectMultiSite()
        }
    }

}
