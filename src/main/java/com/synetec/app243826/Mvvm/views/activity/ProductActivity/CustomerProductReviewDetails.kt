/*
 * Shows a product's reviews screen: it reads the product id and average rating from the launching
 * intent, then loads a star-count breakdown and one page of review entries through two view
 * models. The per-star counts fill text views and percentage bars. The review list fills an
 * adapter bound to a RecyclerView. Saved store settings, read as a JSON array, decide which rating
 * and write-a-review panels are visible. The selected store theme sets the toolbar colours and
 * font. onCreate must run initView before getArguments, and must create the view models before the
 * observe methods, because each later step writes to views or view models the earlier one set up.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductActivity

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.ReviewsProduct.CustomerAllReviewDetails
import com.synetec.app243826.Mvvm.model.CustomerProductRatingResponse
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.CustomerProductRatingsViewModel
import com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main.ProductReviewViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

import java.text.NumberFormat
import java.util.Locale

/**
 * Keeps all widget references in nullable fields. These are filled by initView, which runs again
 * on every onResume, so each field ends up holding the current layout's views.
 */
class CustomerProductReviewDetails : AppCompatActivity() {

    private lateinit var viewModelRelatedProductList: ProductReviewViewModel
    var _productId : String? = null
    var first_ : String? = null
    var second_ : String? = null
    var lan : String? = null
    private lateinit var viewModelStartRarting: CustomerProductRatingsViewModel
    var baseStyle: BaseStyle? = null
    var customerNewProductDetailsReview: CustomerAllReviewDetails? = null
    /**
     * Uses the device's default locale, so the digits and decimal separator it produces can differ
     * from the US-locale formatter used later in getArguments.
     */
    private val numberFormat: NumberFormat = NumberFormat.getNumberInstance()
    private var productRating: CustomerProductRatingResponse? = null
    var averageRating: String? = null
    var ratingrectionbars: RatingBar? = null
    var totalreview: TextView? = null
    var text_ratingvalue: TextView? = null
    var writeareview: TextView? = null
    var totalReviews: String? = null
    var ll_writeReview: LinearLayout? = null
    var rv_bottom: CardView? = null

    /**
     * Divisor for every percentage bar. It is overwritten by each star-ratings emission before any
     * bar is computed.
     */
    private var totalReview_: Int = 0
    /**
     * Starts as "", so the rating card and bars stay hidden unless a settings entry sets it to
     * exactly "yes".
     */
    var _ratingDisplay: String? = ""

    var fiveStarReviewCount: TextView? = null
    var fourStarReviewCount: TextView? = null
    var threeStarReviewCount: TextView? = null
    var twoStarReviewCount: TextView? = null
    var oneStarReviewCount: TextView? = null

    var fiveStarProgressBar: ProgressBar? = null
    var fourStarProgressBar: ProgressBar? = null
    var threeStarProgressBar: ProgressBar? = null
    var twoStarProgressBar: ProgressBar? = null
    var oneStarProgressBar: ProgressBar? = null
    var text_totalreview: TextView? = null
    var excellent: TextView? = null
    var good: TextView? = null
    var average: TextView? = null
    var below_average: TextView? = null
    var poor: TextView? = null

    /**
     * The adapter starts with an empty list. The first review-list observer fills it, and the
     * second one attaches it to the RecyclerView once a non-empty page arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_product_review_details)
        initView()
        getArguments()
        viewModelRelatedProductList = ViewModelProviders.of(this).get(ProductReviewViewModel::class.java)
        viewModelStartRarting = ViewModelProvider(this).get(CustomerProductRatingsViewModel::class.java)
        customerNewProductDetailsReview = CustomerAllReviewDetails(arrayListOf(),this)

        _setUiColor()

        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener {
            finish()
        }

        observeRatingStarsData()
        // Requests page "1" with 80 entries per page. The !! throws when the intent carried no
        // product id, because getArguments then leaves _productId null.
        observeLoadReviewsLoadData("1","80",_productId!!)
    }

    /**
     * Binds views, sets localized labels, wires the write-review button and applies the store's
     * review settings. onResume calls it again after a language change, so the labels pick up the
     * new locale.
     */
    private fun initView() {
        findViewById<TextView>(R.id._tootlbarHeading).text = resources.getString(R.string.reviews)
        text_totalreview = findViewById<TextView>(R.id.text_totalreview)
        totalreview = findViewById<TextView>(R.id.totalreview)
        totalreview!!.text= getString(R.string._reviews)
        text_ratingvalue = findViewById(R.id.text_ratingvalue)
        ratingrectionbars = findViewById(R.id.ratingrectionbars)
        rv_bottom = findViewById(R.id.rv_bottom)
        ll_writeReview = findViewById(R.id.ll_writeReview)
        fiveStarReviewCount = findViewById(R.id.fiveStarReviewCount)
        fourStarReviewCount = findViewById(R.id.fourStarReviewCount)
        threeStarReviewCount = findViewById(R.id.threeStarReviewCount)
        twoStarReviewCount = findViewById(R.id.twoStarReviewCount)
        oneStarReviewCount = findViewById(R.id.oneStarReviewCount)

        fiveStarProgressBar = findViewById(R.id.fiveStarProgressBar)
        fourStarProgressBar = findViewById(R.id.fourStarProgressBar)
        threeStarProgressBar = findViewById(R.id.threeStarProgressBar)
        twoStarProgressBar = findViewById(R.id.twoStarProgressBar)
        oneStarProgressBar = findViewById(R.id.oneStarProgressBar)
        excellent = findViewById(R.id.excellent)
        good = findViewById(R.id.good)
        average = findViewById(R.id.average)
        below_average = findViewById(R.id.below_average)
        poor = findViewById(R.id.poor)
        writeareview = findViewById(R.id.writeareview)

        excellent!!.text = getString(R.string.excellent)
        good!!.text = getString(R.string.good)
        average!!.text = getString(R.string.average)
        below_average!!.text = getString(R.string.below_average)
        poor!!.text = getString(R.string.poor)
        writeareview!!.text = getString(R.string.writeareview)

        // The product id is passed as a plain string extra, not inside a Bundle under
        // Constants.EXTRAS as this screen receives it.
        ll_writeReview!!.setOnClickListener {
            val _intent = Intent(this, CustomerProductWriteARivewActivity::class.java)
            _intent.putExtra("_productId", _productId)
            startActivity(_intent)
        }

        // Settings are stored as a JSON array of id/value pairs and parsed into SettingResponse
        // objects. Both loops below pick entries by their id.
        val responseSettingData = NewSharedPreference.getInstance().getString("responseSettingData")
        val responseList = Gson().fromJson(responseSettingData, Array<SettingResponse>::class.java).toList()

        // If "woocommerce_enable_reviews" is "no", the bottom card and the write-review button are
        // hidden. Otherwise "woocommerce_review_rating_verification_required" decides: "yes" hides
        // both and any other value shows both. If neither entry exists, the layout's own
        // visibility is kept.
        for (response in responseList) {
            if (response.id == "woocommerce_enable_reviews") {

                if (response.value!!.equals("no")) {
                    rv_bottom!!.visibility = View.GONE
                    ll_writeReview!!.visibility = View.GONE
                } else {
                    for (response1 in responseList) {
                        if (response1.id == "woocommerce_review_rating_verification_required") {

                            if (response1.value!!.equals("yes")) {
                                rv_bottom!!.visibility = View.GONE
                                ll_writeReview!!.visibility = View.GONE
                            } else {
                                ll_writeReview!!.visibility = View.VISIBLE
                                rv_bottom!!.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }

        try{
            // When several entries share this id, the last one wins, because the loop keeps
            // overwriting _ratingDisplay.
            for(i in responseList.indices){
                if (responseList[i].id.equals("woocommerce_enable_review_rating")){
                    _ratingDisplay = responseList[i].value.toString()
                }
            }
            // The comparison is case-sensitive, so only the lowercase "yes" shows the rating
            // summary card and the per-star bars.
            if (_ratingDisplay.equals("yes")){
                findViewById<CardView>(R.id.card_rating).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.relativeSeekBar).visibility = View.VISIBLE
            }else{
                findViewById<CardView>(R.id.card_rating).visibility = View.GONE
                findViewById<LinearLayout>(R.id.relativeSeekBar).visibility = View.GONE
            }
        }catch (e:Exception){}
    }

    /**
     * Reads the extras Bundle stored under Constants.EXTRAS and fills the average-rating text and
     * stars. It must run after initView because it writes through the view fields. Any exception,
     * such as a non-numeric rating, is swallowed and leaves the rating views as they were.
     */
    private fun getArguments() {
        try{
            val bundle = intent.getBundleExtra(Constants.EXTRAS)
            if (bundle != null){
                _productId = bundle.getString(Constants.PRODUCT_ID)
                averageRating = bundle.getString(Constants.AVERAGE_RATING)
                totalReviews = bundle.getString(Constants.totalReviews)
                text_ratingvalue!!.text = numberFormat.format(averageRating!!.toDouble()) + ".0"
                // A US-locale NumberFormat keeps at most three fraction digits and ASCII digits. For
                // example, "4.5" gives "4.5", which is then read back as 4.5.
                val ratingvalue = NumberFormat.getNumberInstance(Locale.US).format(averageRating!!.toDouble())
                // locale formatting may use a decimal comma
                text_ratingvalue!!.text = ratingvalue.replace(",",".").toDouble().toString()
                // A rating of "3.5" shows three and a half stars. How finely the stars step
                // depends on the RatingBar's step size in the layout.
                ratingrectionbars!!.rating = averageRating?.toFloat()!!
            }
        }catch (e:Exception){}
    }

    /**
     * Sends the query "product_id=<id>" and then observes the response. Each emission rewrites the
     * total, the five count texts and the five coloured bars.
     */
    fun observeRatingStarsData(){
        viewModelStartRarting.getStarRatingData("product_id=$_productId")
        viewModelStartRarting.starRatingsResponse.observe(this) {
            try {
                text_totalreview!!.text = it.total_star_ratings.toString()
                fiveStarReviewCount!!.text = it.five_star_ratings
                fourStarReviewCount!!.text = it.four_star_ratings
                threeStarReviewCount!!.text = it.three_star_ratings
                twoStarReviewCount!!.text = it.two_star_ratings
                oneStarReviewCount!!.text = it.one_star_ratings

                // Must be set before the calculateRating calls below, since they divide by it. A
                // null or non-numeric count throws here or further on, and the catch then leaves
                // the remaining bars unchanged.
                totalReview_ = it.total_star_ratings!!.toInt()

                fiveStarProgressBar!!.progress = calculateRating(it.five_star_ratings!!.toInt())
                fiveStarProgressBar!!.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.star_5))

                fourStarProgressBar!!.progress = calculateRating(it.four_star_ratings!!.toInt())
                fourStarProgressBar!!.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.star_4))

                threeStarProgressBar!!.progress = calculateRating(it.three_star_ratings!!.toInt())
                threeStarProgressBar!!.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.star_3))

                twoStarProgressBar!!.progress = calculateRating(it.two_star_ratings!!.toInt())
                twoStarProgressBar!!.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.star_2))

                oneStarProgressBar!!.progress = calculateRating(it.one_star_ratings!!.toInt())
                oneStarProgressBar!!.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.star_1))
            }catch (e:Exception){}

        }
    }

    /**
     * Turns a star count into a whole-number percentage of totalReview_, truncating the decimals.
     * For example, 3 of 12 reviews gives 0.25 * 100 = 25, and 2 of 3 gives 66.66, which becomes
     * 66. With a total of 0, a zero count gives NaN, which toInt turns into 0.
     */
    private fun calculateRating(i: Int): Int {
        return ((i.toDouble() / totalReview_) * 100).toInt()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed, which finishes the activity, so this animation applies
        // to the closing screen.
        overridePendingTransition(R.anim.stay, R.anim.slide_downn)
    }

    /**
     * A code such as "en-US" splits into first_ "en" and second_ "US". A code with no dash makes
     * s[1] throw, and the catch then uses the whole code as the language.
     */
    override fun onResume() {
        super.onResume()
        try{
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val s = lan!!.split("-")
            first_ = s[0]
            second_ = s[1]
        } catch (e: Exception){
            first_ = lan
        }
        applyLanguage(this, first_!!)
    }

    /**
     * Sets the process-wide default locale and updates this activity's resources with it. It then
     * reruns initView so the labels are read again from the new configuration. That rerun also
     * re-attaches the click listener and reapplies the settings visibility.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        val locale = Locale(language)
        val resources = resources
        val metrics: DisplayMetrics = resources.displayMetrics
        Locale.setDefault(locale)
        val conf: Configuration = resources.getConfiguration()
        conf.setLocale(locale)
        resources.updateConfiguration(conf, metrics)

        initView()
    }

    /**
     * Colours the screen from the selected store's theme. The header primary colour is used for
     * the toolbar and the status bar, and the header secondary colour for the icons, the title and
     * the search text. Each value goes through Helper.colorcodeverify before Color.parseColor.
     */
    private fun _setUiColor(){
        val selectedNewStore = NewSharedPreference.getInstance().selectedNewStore
        baseStyle = selectedNewStore!!.theme!!.base_style

        val relativeToolbar = findViewById<RelativeLayout>(R.id._relativeToolbar)
        relativeToolbar.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())))

        val imageViewBack: Drawable = findViewById<ImageView>(R.id._imageBack).drawable
        imageViewBack.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))

        val imageViewCart: Drawable = findViewById<ImageView>(R.id.imageCartIcon).drawable
        imageViewCart.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))

        val imageViewSearch: Drawable = findViewById<ImageView>(R.id._imageSearch).drawable
        imageViewSearch.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))

        findViewById<TextView>(R.id._tootlbarHeading).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))

        findViewById<EditText>(R.id.searchEdittext)!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
        findViewById<EditText>(R.id.searchEdittext)!!.setHintTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))

        val cancleSearchImage: Drawable = findViewById<ImageView>(R.id.clearSearch)!!.drawable
        cancleSearchImage.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))

        // A cart badge setting of 0 hides the cart. Otherwise the cart is hidden only when the
        // web-view interface flag is 1, and in every other case it keeps the layout's visibility.
        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_cart_badge == 0){
            findViewById<RelativeLayout>(R.id.relateCart)!!.visibility = View.GONE
        }else if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.product_settings!!.enable_web_view_interface_bool == 1){
            findViewById<RelativeLayout>(R.id.relateCart)!!.visibility = View.GONE
        }

        var window:Window = this.getWindow();
        // Drawing the system bar backgrounds and clearing the translucent flag are both required
        // for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)));

        try{
            // Loads the header font from assets/fonts/<header_font_name>.ttf. If the asset is
            // missing or cannot be read, the exception is swallowed and the title keeps its
            // current typeface.
            val fontName = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.header_font_name + ".ttf"
            val font: Typeface = Typeface.createFromAsset(
                    this.assets,
                    "fonts/$fontName"
            )
            findViewById<TextView>(R.id._tootlbarHeading)!!.setTypeface(font)
        }catch (e:Exception){}

    }

    /**
     * Starts the fetch, then registers observers on the list, error and loading LiveData. Both
     * list observers receive every emission: one copies a non-null list into the adapter, and the
     * other handles the spinner and the RecyclerView.
     */
    private fun observeLoadReviewsLoadData(pagination: String, perPage: String, id: String?) {
        viewModelRelatedProductList.fetchPortalAppList(
                pagination, perPage, id!!
        )

        viewModelRelatedProductList.portalAppListResponseModel.observe(this) {
            if (it != null) {
                customerNewProductDetailsReview!!.updateAppList(it)
            }
        }
        viewModelRelatedProductList.defaultLoadError.observe(this) { isError ->
            if (isError != null) if (isError) {
            }
        }

        viewModelRelatedProductList.loading.observe(this) { isLoading ->
            if (isLoading != null) if (isLoading) {

            } else {

            }
        }

        viewModelRelatedProductList.portalAppListResponseModel.observe(this) { portalAppList ->
            try{
                // The spinner is hidden whether the page is empty or not. The RecyclerView only
                // gets a layout manager and the adapter when at least one review arrived.
                if (!portalAppList.isEmpty()){
                    findViewById<ProgressBar>(R.id._reviewProgressbar).visibility = View.GONE
                    if (findViewById<RecyclerView>(R.id._productReviewList) != null) {
                        findViewById<RecyclerView>(R.id._productReviewList).layoutManager = LinearLayoutManager(this)
                        // This vertical, non-reversed layout manager replaces the one set on the
                        // line above, so it is the one the list uses.
                        findViewById<RecyclerView>(R.id._productReviewList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                        findViewById<RecyclerView>(R.id._productReviewList).isNestedScrollingEnabled = true
                        findViewById<RecyclerView>(R.id._productReviewList).adapter = customerNewProductDetailsReview
                    }
                }else{
                    findViewById<ProgressBar>(R.id._reviewProgressbar).visibility = View.GONE
                }
            }catch (e :Exception){
                findViewById<ProgressBar>(R.id._reviewProgressbar).visibility = View.GONE
            }
        }
    }
}
