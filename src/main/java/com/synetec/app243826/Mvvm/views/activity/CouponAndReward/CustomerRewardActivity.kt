/*
 * Runs the screen where a shopper turns reward points into a cart discount. onCreate reads the
 * cart total from the launching intent and starts a background read of the cart rows. It then
 * loads the store settings and the saved points rules from shared preferences, and styles the
 * views. When partial redemption is "no", partialRedemption picks the points amount from the
 * balance, the caps and the total, locks it in the field and shows its worth; otherwise the
 * shopper types an amount and the text watcher previews its worth. The redeem button posts the
 * customer, the points and the cart lines through the view model, and a non-zero returned discount
 * is saved to preferences before the screen closes, which _setUiColor reads on the next visit and
 * the cancel dialog clears.
 */
package com.synetec.app243826.Mvvm.views.activity.CouponAndReward

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.model.request.RedeemRewards.ArrayData
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.RewardRedeem.RewardRedeemResponseModel
import com.synetec.app243826.Mvvm.model.response.Rewards.RewardRedeem
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.Constants.customerId
import com.synetec.app243826.Mvvm.utils.Constants.rewardDiscountAmount
import com.synetec.app243826.Mvvm.utils.Constants.rewardPoints
import com.synetec.app243826.Mvvm.utils.Constants.rewardPointsToCalculate
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CustomerRewardsRedeemViewModel
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Helper
import com.synetec.app243826.Utils.Helper.colorcodeverify
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_customer_reward.*
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

/**
 * State lives in plain fields shared between methods. The values read from settings
 * (currencyPostion, first, second and the caps) must be set by _getValueFromSetting before
 * partialRedemption or the text watcher reads them. When they are missing, the watcher catches the
 * failure and leaves the previous worth on screen.
 */
class CustomerRewardActivity : AppCompatActivity() {
    private var total: String? = null
    var applied: LinearLayout? = null
    /**
     * Looked up by id in _initView; its text is quoted in the message shown when the typed points
     * exceed the balance.
     */
    var points: TextView? = null
    /**
     * Non-cancellable progress dialog shown while the redeem request runs; only the response
     * observer hides it.
     */
    var mprogress: Progress? = null
    private lateinit var viewModel: CustomerRewardsRedeemViewModel
    /**
     * Points-to-money ratio text in the form "first:second", split into first and second below.
     */
    var rewardRatio: String? = null
    /**
     * Partial-redemption flag from the saved rules. The exact value "no" makes the screen compute
     * and lock the points amount through partialRedemption instead of letting the shopper type it.
     */
    var redeemPointsRedemption: String? = null
    /**
     * Cart-wide cap in points. partialRedemption treats it as set only when its text sorts after
     * "0".
     */
    var maxPointsDiscount: String? = null
    /**
     * Minimum balance. partialRedemption compares it with the balance as integers, and the
     * _minimum label shows it converted with the ratio.
     */
    var minPointsDiscount: String? = null
    /**
     * Per-unit product cap in points. partialRedemption multiplies it by quantity to get the
     * product limit for the whole cart.
     */
    var productMaxDiscount: String? = null
    /**
     * first and second are the two sides of the ratio: points * second / first gives money, and
     * money / (second / first) gives points. With "2:1", 75 points are worth 37.5, and a total of
     * 37.5 needs 75 points.
     */
    var first: String? = null
    var second: String? = null
    /**
     * Currency placement. "left", "right", "left_space" and "right_space" each choose where the
     * symbol and an optional space go. Any other value leaves the money labels as they were.
     */
    var currencyPostion: String = "left"
    /**
     * Settings list parsed from the "responseSettingData" JSON; both _getValueFromSetting and
     * _setUiColor fill it.
     */
    lateinit var settingResponse: List<SettingResponse>
    /**
     * Cleared and logged before each redeem request; the line items sent are built from
     * arrCartData instead.
     */
    var arrayRequest = ArrayList<ArrayData>()
    /**
     * Copy of the cart rows, replaced on the main thread each time the database read in
     * getDataFromCartTable finishes. Its rows become the line_items of the redeem request.
     */
    var arrCartData: ArrayList<CartTableEntity> = arrayListOf()
    /**
     * Sum of the rows' quantities, e.g. rows with 2 and 3 give 5. It is recounted from zero when
     * the cart read finishes.
     */
    private var quantity = 0
    /**
     * Theme style of the selected store, read in _setUiColor for the header and status bar
     * colours.
     */
    var baseStyle: BaseStyle? = null

    /**
     * The order matters here. _initView installs the points watcher before any code writes into
     * the field. _setUiColor runs last, so its saved-redemption view overrides visibilities set
     * earlier, such as the _minimum label.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_reward)
        // Only starts an async read. The quantity loop below can run before the list is filled and
        // then sees zero items; the read counts it again and redoes partialRedemption.
        getDataFromCartTable()
        _initView()
        // The view model must exist before any tap reaches observeLoadRedeemData; it is created
        // here, before the first click can be delivered.
        viewModel = ViewModelProviders.of(this).get(CustomerRewardsRedeemViewModel::class.java)
        try {
            // A missing bundle or "Amount" key throws on !!, and the empty catch leaves total
            // null.
            val b = intent.getBundleExtra("extra")
            total = b!!.getString("Amount")!!.replace(Constants.currencySymbol, "")
                .replace(",", "")
            Log.e("Total_amount", total.toString())
        } catch (e: Exception) {

        }

        for (element in arrCartData) {
            quantity += element.productQuantity.toInt()
        }


        // Must follow the total read, because its "no" branch passes total to partialRedemption.
        _getValueFromSetting()
        _setUiColor()

    }

    /**
     * Loads two inputs from shared preferences. The settings list sets currencyPostion and the
     * digits of format, and the saved rules fill the ratio and caps. It then either computes the
     * locked points amount or, for a zero balance, disables entry, and finally fills the minimum
     * label. One outer try wraps everything, so an exception in any step skips every later step,
     * including the minimum label.
     */
    private fun _getValueFromSetting() {
        try {
            settingResponse = ArrayList()
            val getDataString =
                NewSharedPreference.getInstance().getString("responseSettingData")
            val gsonFavoriate = Gson()
            // Gson maps the stored JSON array to SettingResponse objects, and toList gives the
            // list the loops scan.
            var list = gsonFavoriate.fromJson(getDataString, Array<SettingResponse>::class.java)
            settingResponse = list.toList()

            try {
                // The loop has no break, so if an id appears twice the last entry wins.
                for (k in 0 until settingResponse.size) {
                    if (settingResponse?.get(k)?.id == "woocommerce_currency_pos") {
                        currencyPostion = settingResponse?.get(k)?.value.toString()
                    }
                }
            } catch (ex: Exception) {

            }

            try {
                for (k in 0 until settingResponse.size) {
                    if (settingResponse?.get(k)?.id == "woocommerce_price_num_decimals") {
                        // One count sets both the minimum and the maximum fraction digits. With 2,
                        // a worth of 3 prints as 3.00, and longer values are rounded to two
                        // places. A non-numeric value throws and keeps the earlier digits.
                        priceDecimalDigit = settingResponse?.get(k)?.value.toString().toInt()
                        format.minimumFractionDigits = priceDecimalDigit
                        format.maximumFractionDigits = priceDecimalDigit
                    }
                }
            } catch (ex: Exception) {
            }
            try {
                val coupon = NewSharedPreference.getInstance()
                    .getString("CustomerRewardRedeemModel")
                // A failure anywhere from parsing to the ratio split is swallowed, and the fields
                // not yet set keep their old values. Later first!! or second!! can then throw.
                val list = Gson().fromJson(coupon, RewardRedeem::class.java)

                rewardRatio = list.wc_points_rewards_redeem_points_ratio.toString()


                redeemPointsRedemption = list.wc_points_rewards_partial_redemption_enabled.toString()
                maxPointsDiscount = list.wc_points_rewards_cart_max_discount.toString()
                minPointsDiscount = list.wc_points_rewards_cart_min_discount.toString()
                productMaxDiscount = list.wc_points_rewards_max_discount.toString()
                // A ratio without a colon splits into one element, so split[1] throws after first
                // is set, and second stays null.
                val split = rewardRatio!!.split(":")
                first = split[0]
                second = split[1]

            } catch (e: Exception) {

            }

            // Only the exact text "no" selects the computed amount. With any other value the field
            // stays editable, unless the balance is exactly "0". The cart read may still be
            // running at this point, and getDataFromCartTable calls partialRedemption again once
            // the rows arrive.
            if (redeemPointsRedemption == "no") {
                partialRedemption(total!!.toDouble(), quantity)
            } else {
                if (NewSharedPreference.getInstance().getString(rewardPoints) == "0") {
                    // A zero balance blocks manual entry: the hint explains why, and the field and
                    // the redeem button are disabled.
                    _pointsEditext.setHint(R.string.zero_points_message)
                    _pointsEditext.isEnabled = false
                    _applyRedeemButton.isEnabled = false

                }
            }

            // An empty minimum hides the label. Otherwise the label is shown even when the
            // conversion fails, with convertedPoint left at 0.0.
            if (minPointsDiscount.toString().isEmpty()) {
                _minimum.visibility = View.GONE
            } else {


                var convertedPoint: Double = 0.0
                try {
                    // Converts the minimum with minimum * first / second. A minimum of 5 at "2:1"
                    // gives 10.0, and Double's own toString prints it as "10.0".
                    var points =
                        (minPointsDiscount!!.toDouble() * (first!!.toDouble()) / (second!!.toDouble()))
                    var df = DecimalFormat("#.#")
                    df.roundingMode = RoundingMode.CEILING
                    convertedPoint = points
                } catch (e: Exception) {
                }

                _minimum.visibility = View.VISIBLE
                _minimum.text = getString(
                    R.string.minimum_pointsto_redeem
                ) + " " + convertedPoint.toString()

            }
        } catch (e: Exception) {

        }


    }

    /**
     * Sets the fixed texts and wires every listener: back, redeem, the points text watcher, the
     * clear icon and the cancel dialog. It runs before anything fills the points field, so the
     * watcher already sees the values partialRedemption sets.
     */
    private fun _initView() {
        // Cannot be dismissed by the shopper while the request runs.
        mprogress = Progress(this);
        mprogress!!.setCancelable(false)
        points = findViewById(R.id.points)
        _tootlbarHeading.setText(R.string.redeem_rewards)
        _minimum.text = getString(R.string.minimum_pointsto_redeem)
        _applyRedeemButton.text = getString(R.string.redeemPoints)

        relateBack.setOnClickListener {
            finish()
        }

        _applyRedeemButton.setOnClickListener {

            try {
                val point = NewSharedPreference.getInstance().getString(rewardPoints)
                // Compares typed points with the stored balance as doubles, so "150" against a
                // balance of "100" shows the over-balance message.
                if (_pointsEditext.text.toString().toDouble() > point.toDouble()) {
                    _applied.visibility = View.GONE
                    _invalid.visibility = View.VISIBLE;

                    try {
                        Log.e("CheckPoint", points!!.text.toString())
                        _invalid.text =
                            getString(R.string.cantEnter) + " " + points!!.text + " " + getString(
                                R.string.worth
                            )


                    } catch (e: Exception) {
                    }

                }

                // When offline, a tap opens NoInternetActivityNew and sends nothing.
                if (!Helper.isConnected(this)) {
                    val i = Intent(this, NoInternetActivityNew::class.java)
                    startActivity(i)
                } else {

                    // The dialog stays up until the customerRewardRespnse observer hides it.
                    mprogress!!.show()
                    arrayRequest.clear()
                    // The body carries customer_id and the points as typed, under
                    // wc_points_rewards_discount_amount. It also holds a line_items array with one
                    // product_id and quantity object per cart row, in arrCartData order.
                    val request = JsonObject()
                    request.addProperty(
                        "customer_id",
                        NewSharedPreference.getInstance().getString(customerId)
                    )
                    request.addProperty(
                        "wc_points_rewards_discount_amount",
                        _pointsEditext.text.toString()
                    )
                    val jsonArray = JsonArray()
                    // Uses whatever arrCartData holds at tap time; before the cart read has
                    // finished, the array is empty.
                    for (i in 0 until arrCartData.size) {
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("product_id", arrCartData[i].productID)
                        jsonObject.addProperty("quantity", arrCartData[i].productQuantity)
                        jsonArray.add(jsonObject)
                    }

                    request.add("line_items", jsonArray)

                    Log.e("request", arrayRequest.toString())
                    // Submits the body and attaches the observers that react to the reply.
                    observeLoadRedeemData(request)
                }

            } catch (e: Exception) {

            }

        }

        // Live preview: every change to the field, whether typed or set from code, recomputes the
        // money worth from first and second.
        _pointsEditext.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A non-empty field shows the clear icon and the worth row and hides the error; an
                // empty field hides all three.
                if (s!!.isNotEmpty()) {
                    _clearSerachRelate.visibility = View.VISIBLE
                    _applied.visibility = View.VISIBLE
                    _invalid.visibility = View.GONE

                    try {
                        // Worth is points * second / first, unrounded: 75 points at "2:1" give
                        // 37.5, printed as 37.50 with two decimals. A non-numeric text such as "."
                        // throws, and the catch leaves the previous worth. When partialRedemption
                        // sets the field, this runs first and is then overwritten by its
                        // rounded-up worth.
                        var point = _pointsEditext.text.toString().toDouble()
                        var worth =
                            (point * (second!!.toDouble()) / (first!!.toDouble()))

                        if (currencyPostion == "left") {
                            _worthAmount.text =
                                Constants.currencySymbol + format.format(worth).toString()
                        } else if (currencyPostion == "right") {
                            _worthAmount.text =
                                format.format(worth).toString() + Constants.currencySymbol
                        } else if (currencyPostion == "right_space") {
                            _worthAmount.text =
                                format.format(worth)
                                    .toString() + " " + Constants.currencySymbol
                        } else if (currencyPostion == "left_space") {
                            _worthAmount.text =
                                Constants.currencySymbol + " " + format.format(worth)
                                    .toString()
                        }
                    } catch (e: Exception) {

                    }
                } else {
                    _applied.visibility = View.GONE
                    _clearSerachRelate.visibility = View.GONE
                    _invalid.visibility = View.GONE

                }
            }

        })

        // Setting empty text also fires the watcher's empty branch. The checks below then hide the
        // error and applied rows if they are still visible.
        _clearSerachRelate.setOnClickListener {
            _pointsEditext.setText("")
            if (_invalid.visibility == View.VISIBLE) {
                _invalid.visibility = View.GONE
            }
            if (_applied.visibility == View.VISIBLE) {
                _applied.visibility = View.GONE
            }
        }
        // Asks for confirmation before dropping a saved redemption; "no" only closes the dialog.
        _cancel.setOnClickListener {

            val dialog = AlertDialog.Builder(this)
                .setMessage(
                    resources
                        .getString(R.string.want_remove_points)
                ).setPositiveButton(
                    resources.getString(R.string.yes)
                ) { dialog, which ->
                    NewSharedPreference.getInstance().putString(rewardDiscountAmount, "")
                    // With both saved values blank, _setUiColor shows the entry form on the next
                    // visit, because it shows the redeemed card only for a non-blank discount
                    // amount.
                    NewSharedPreference.getInstance().putString(rewardPointsToCalculate, "")
                    // Reverses what a saved redemption shows: the entry form returns and the
                    // redeemed card is hidden.
                    _pointsRelate.visibility = View.VISIBLE
                    _alertRelate.visibility = View.VISIBLE
                    _applyRedeemButton.visibility = View.VISIBLE
                    _minimum.visibility = View.VISIBLE
                    _pointsCard.visibility = View.GONE
                    // Clearing the field fires the watcher's empty branch, which hides the worth
                    // row as well.
                    _pointsEditext.setText("")
                }
                .setNegativeButton(
                    resources.getString(R.string.no),
                    null
                ).show()


        }


    }

    /**
     * Themes the screen and shows the balance. It parses the settings again, so currencyPostion
     * and format are set here too. It then colours the header, icons, status bar and button from
     * the selected store's base style. A non-blank saved discount then switches the screen to the
     * redeemed card. The colour, balance and card steps sit outside any try, so a missing store or
     * theme, or an unparseable colour, throws out of onCreate.
     */
    private fun _setUiColor() {

        settingResponse = ArrayList()
        val getDataString =
            NewSharedPreference.getInstance().getString("responseSettingData")
        val gsonFavoriate = Gson()
        var list = gsonFavoriate.fromJson(getDataString, Array<SettingResponse>::class.java)
        settingResponse = list.toList()

        try {
            for (k in 0 until settingResponse.size) {
                if (settingResponse?.get(k)?.id == "woocommerce_currency_pos") {
                    currencyPostion = settingResponse?.get(k)?.value.toString()
                }
            }
        } catch (ex: Exception) {

        }

        try {
            for (k in 0 until settingResponse.size) {
                if (settingResponse?.get(k)?.id == "woocommerce_price_num_decimals") {
                    priceDecimalDigit = settingResponse?.get(k)?.value.toString().toInt()
                    format.minimumFractionDigits = priceDecimalDigit
                    format.maximumFractionDigits = priceDecimalDigit
                }
            }
        } catch (ex: Exception) {
        }

        // selectedNewStore and theme are unwrapped with !!, so a missing store or theme throws
        // here.
        baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style

        // The header primary colour fills the toolbar and the status bar. The secondary colour
        // tints the back, cart and search icons and the title text.
        _relativeToolbar.setBackgroundColor(
            Color.parseColor(
                colorcodeverify(
                    baseStyle!!.header_primary_color.toString()
                )
            )
        )


        _imageBack.drawable.setTint(
            Color.parseColor(
                colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )

        imageCartIcon.drawable.setTint(
            Color.parseColor(
                colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )

        _imageSearch.drawable.setTint(
            Color.parseColor(
                colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )


        _tootlbarHeading.setTextColor(
            Color.parseColor(
                colorcodeverify(
                    baseStyle!!.header_secondary_color.toString()
                )
            )
        )


        try {

            val selectedStore = NewSharedPreference.getInstance().selectedNewStore


            // The font file is the header font name plus ".ttf", loaded from the assets fonts
            // folder. A missing file is caught, and the default typeface stays.
            val headingheaderFont: String? =
                selectedStore!!.theme!!.base_style!!.header_font_name + ".ttf"

            val tf: Typeface = Typeface.createFromAsset(
                assets, "fonts/$headingheaderFont"
            )
            _tootlbarHeading.typeface = tf

        } catch (ex: java.lang.Exception) {
        }

        // The window must draw system bar backgrounds and must not be translucent for
        // statusBarColor to take effect.
        val window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(colorcodeverify(baseStyle?.header_primary_color))


        // Rounded rectangle with a 10 px corner radius, filled with button_color. That value goes
        // straight to Color.parseColor, without colorcodeverify, unlike the other theme colours.
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = 10f
        shape.setColor(
            Color.parseColor(
                NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_color
            )
        )
        _applyRedeemButton.background = shape
        _applyRedeemButton.setTextColor(
            (Color.parseColor(
                colorcodeverify(
                    NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color
                )
            ))
        )

        // The second assignment replaces the first, so the button reads redeemPoints.
        _applyRedeemButton.setText(R.string.checkout)
        _applyRedeemButton.text = getString(R.string.redeemPoints)

        // When the balance is exactly "0", the input layout keeps its own hint; any other text
        // shows the enter-points hint.
        if (NewSharedPreference.getInstance().getString(rewardPoints) != "0") {
            emailTextInputReward.setHint(R.string.enterpointHint)
        }


        _yourBalance.setText(R.string.your_balance)
        // Shows the stored balance as saved text; the block below replaces it with the remaining
        // points when a redemption is saved.
        _textpoints.text = NewSharedPreference.getInstance().getString(rewardPoints)
        _textPts.setText(R.string.pts)

        val discountAmount =
            NewSharedPreference.getInstance().getString(rewardDiscountAmount)
        // A non-blank saved discount means an earlier redemption succeeded and was not cancelled.
        // The entry form is hidden, and the card shows the points used and their worth.
        if (!discountAmount.isNullOrBlank()) {
            _pointsRelate.visibility = View.GONE
            _alertRelate.visibility = View.GONE
            _applyRedeemButton.visibility = View.GONE
            _minimum.visibility = View.GONE
            _pointsCard.visibility = View.VISIBLE
            // Remaining balance is the stored balance minus the saved points, e.g. 1200 - 500 =
            // 700. Both must be integer strings: "12.5" throws NumberFormatException here, outside
            // any try.
            _textpoints.text =
                (NewSharedPreference.getInstance().getString(rewardPoints)
                    .toInt() - NewSharedPreference.getInstance()
                    .getString(rewardPointsToCalculate).toInt()).toString()
            _afterRedeem.text =
                NewSharedPreference.getInstance()
                    .getString(rewardPointsToCalculate) + getString(R.string.points_redeemed)

            if (currencyPostion == "left") {
                _itemWorthPoints.text =
                    Constants.currencySymbol + format.format(
                        NewSharedPreference.getInstance()
                            .getString(rewardDiscountAmount).toDouble()
                    ).toString()
            } else if (currencyPostion == "right") {
                _itemWorthPoints.text =
                    format.format(
                        NewSharedPreference.getInstance()
                            .getString(rewardDiscountAmount).toDouble()
                    ).toString() +
                            Constants.currencySymbol
            } else if (currencyPostion == "right_space") {
                _itemWorthPoints.text =
                    format.format(
                        NewSharedPreference.getInstance()
                            .getString(rewardDiscountAmount).toDouble()
                    )
                        .toString() + " " + Constants.currencySymbol
            } else if (currencyPostion == "left_space") {
                _itemWorthPoints.text =
                    Constants.currencySymbol + " " + format.format(
                        NewSharedPreference.getInstance().getString(rewardDiscountAmount).toDouble()
                    )
                        .toString()
            }

        }
    }

    /**
     * Reads every cart row from the Room database off the main thread. It then copies the rows
     * into arrCartData, recounts quantity and, for the "no" flag, recomputes the locked amount on
     * the main thread.
     */
    private fun getDataFromCartTable() {
        // Created during onCreate on the main thread, so its posts run on the main looper.
        // doOnNext sits before observeOn and so runs on the io thread, which is why the list and
        // view work is posted through this handler.
        val handler = Handler()
        val db = AppDataBase.getAppDatabase(this)
        // fromCallable runs the query only on subscribe; subscribeOn(Schedulers.io()) keeps it off
        // the main thread.
        Observable.fromCallable { db?.roomDao()?.products }
            .doOnNext {
                // The posted block runs only after onCreate returns, because onCreate itself
                // occupies the main thread. By then _getValueFromSetting has set
                // redeemPointsRedemption and the ratio.
                handler.post {

                    // Clearing first makes each finished read replace the list instead of
                    // appending to it.
                    arrCartData.clear()

                    // An empty cart leaves arrCartData empty and quantity at 0.
                    if (it!!.isNotEmpty()) {
                        for (element in it) {

                            arrCartData.add(
                                CartTableEntity(
                                    element.id,
                                    element.productID,
                                    element.productVariation,
                                    element.productNanme,
                                    element.productImage,
                                    element.productPrice,
                                    element.productSaleprice,
                                    element.stockQuantity,
                                    element.productManageStock,
                                    element.productSoldIndividually,
                                    element.productStatus,
                                    element.productOnsale,
                                    element.productQuantity,
                                    element.productCategory,
                                    element.productParent_id,
                                    element.productRewards,
                                    element.amsPriceToDisplay,
                                    element.variationId,
                                    element.status,
                                    element.virtual,
                                    element._productType,
                                    element._amsDiscountPercentage,
                                    element.regular_price,
                                    element._productRating,
                                    element._productDefault
                                )
                            )

                        }
                    }


                    // Reset before summing, so the count taken in onCreate is not added twice.
                    quantity = 0
                    for (element in arrCartData) {
                        quantity += element.productQuantity.toInt()
                    }
                    // Recomputes the locked amount now that quantity matches the cart. A null or
                    // unparseable total throws here and is caught.
                    if (redeemPointsRedemption == "no") {
                        try {
                            partialRedemption(total!!.toDouble(), quantity)
                        } catch (e: Exception) {
                        }
                    }
                }

            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }


    /**
     * Starts the redeem request through the view model and attaches observers to its results. Of
     * the three response observers, the first does nothing and the second only logs. The third
     * hides the progress dialog, then either shows the server's errors or saves the discount and
     * closes the screen.
     */
    private fun observeLoadRedeemData(orderObject: JsonObject) {

        viewModel.submitRewardRedeemData(orderObject)
        // Observers registered with this activity as owner get values only while it is at least
        // started, and they are removed when it is destroyed.
        viewModel.customerRewardRespnse.observe(
            this,
            androidx.lifecycle.Observer<List<RewardRedeemResponseModel>> {

            }
        )
        viewModel.customerRewardRespnse.observe(
            this,
            androidx.lifecycle.Observer<List<RewardRedeemResponseModel>> {
                if (it != null) {
                    Log.e("printsssss", it.toString())
                }
            }
        )

        // A null loading value returns early; false is only logged.
        viewModel.loading.observe(
            this,
            Observer { it ->
                val isLoading = it ?: return@Observer
                if (!isLoading!!) {
                    Log.e("printsssss1", isLoading.toString())
                }
            })

        viewModel.customerRewardRespnse.observe(
            this,
            androidx.lifecycle.Observer<List<RewardRedeemResponseModel>> {

                try {
                    // Hidden before the list is read, so an empty list, whose it[0] throws into
                    // the catch, still dismisses the dialog.
                    mprogress!!.hide()
                    Log.e("printsssss2", it.toString())
                    // An effective discount of exactly 0.0 counts as a rejection: the worth and
                    // applied rows are hidden, and the first item's errors text is shown with
                    // brackets, "Error: " and "message" removed.
                    if (it[0].effective_discount_value == 0.0) {

                        _worthAmount.visibility = View.GONE;
                        _applied.visibility = View.GONE
                        _invalid.visibility = View.VISIBLE
                        _invalid.text = it
                            .get(0)
                            .errors
                            .toString()
                            .replace("[", "")
                            .replace("]", "")
                            .replace("Error: ", "")
                            .replace("message", "")
                    } else {

                        // A Double's text is never blank, so this branch always runs when the
                        // discount is non-zero.
                        if (it[0].effective_discount_value.toString().isNotBlank()) {
                            // Saved before the views change: the discount as a Double's text and
                            // the points as typed. _setUiColor reads both on the next visit, and
                            // the cancel dialog blanks them.
                            NewSharedPreference.getInstance().putString(
                                rewardDiscountAmount,
                                it[0].effective_discount_value.toString(),
                            )
                            NewSharedPreference.getInstance()
                                .putString(
                                    rewardPointsToCalculate,
                                    _pointsEditext.text.toString()
                                )
                            _pointsRelate.visibility = View.GONE
                            _alertRelate.visibility = View.GONE
                            _applyRedeemButton.visibility = View.GONE
                            _minimum.visibility = View.GONE
                            _pointsCard.visibility = View.VISIBLE
                            // Remaining points are the stored balance minus the typed points, e.g.
                            // 1200 - 500 = 700. Non-integer text throws after both values are
                            // already saved. The catch only logs, so the screen stays open.
                            _textpoints.text =
                                (NewSharedPreference.getInstance().getString(rewardPoints)
                                    .toInt() - _pointsEditext.text.toString().toInt()).toString()
                            _afterRedeem.text =
                                _pointsEditext.text.toString() + getString(R.string.points_redeemed)

                            if (currencyPostion == "left") {
                                _itemWorthPoints.text =
                                    Constants.currencySymbol + format.format(
                                        it[0].effective_discount_value.toString()
                                            .toDouble()
                                    ).toString()
                            } else if (currencyPostion == "right") {
                                _itemWorthPoints.text =
                                    format.format(it[0].effective_discount_value.toString().toDouble())
                                        .toString() +
                                            Constants.currencySymbol
                            } else if (currencyPostion == "right_space") {
                                _itemWorthPoints.text =
                                    format.format(it[0].effective_discount_value.toString().toDouble())
                                        .toString() + " " + Constants.currencySymbol
                            } else if (currencyPostion == "left_space") {
                                _itemWorthPoints.text =
                                    Constants.currencySymbol + " " + format.format(
                                        it[0].effective_discount_value.toString().toDouble()
                                    )
                                        .toString()
                            }
                            // Closes the screen only after the redemption is saved and shown.
                            finish()
                        } else {
                            _worthAmount.visibility = View.GONE;
                            _invalid.visibility = View.VISIBLE
                            _invalid.text = it
                                .get(0)
                                .errors
                                .toString()
                        }
                    }

                } catch (e: Exception) {
                    Log.e("printsssss4", it.toString())
                }


            }
        )


    }

    // Fills in and locks the points field with the amount the store rules allow to redeem
    fun partialRedemption(total: Double, quantity: Int) {
        // Picks the points amount from four bounds: the balance, the cart cap, the product cap
        // times quantity, and the total in points, total / (second / first). Each branch fills and
        // locks the field, shows the applied row, and writes a worth rounded up with Math.ceil.
        // For example, 75 points at "2:1" are 37.5, shown as 38.00 with two decimals.
        val customerPoints = NewSharedPreference.getInstance().getString(rewardPoints)
        try {
            // The balance must reach the minimum, both compared as integers. A balance of 0, or
            // one below the minimum, disables entry in the two else branches. A null minimum or
            // non-integer text throws into the outer catch, which offers the whole balance
            // instead.
            if (customerPoints.toInt() >= minPointsDiscount!!.toInt()) {
                try {
                    // The caps are compared as text, not as numbers. A cap counts as set when it
                    // sorts after "0", so "5" and "05" count, while "0", "" and "-3" do not.
                    if (productMaxDiscount.toString()
                            .compareTo("0") > 0
                    ) {
                        if (maxPointsDiscount.toString()
                                .compareTo("0") > 0
                        ) {
                            // The balance exceeds the cart cap, so the cap, not the balance, is
                            // the upper bound.
                            if (customerPoints.toInt() > maxPointsDiscount!!.toInt()) {
                                // The total is converted to points with the ratio before it is
                                // compared with the cart cap.
                                if (total / (second!!.toDouble() / first!!.toDouble()) >= maxPointsDiscount!!.toInt()) {
                                    // The total covers at least the cap in points, so the amount
                                    // is the cap unless the product limit is smaller. With a cap
                                    // of 500, a product cap of 100 and 3 units, 300 < 500, and the
                                    // else branch sets 300.
                                    if (productMaxDiscount!!.toInt() * quantity >= maxPointsDiscount!!.toInt()) {
                                        _pointsEditext.setText(maxPointsDiscount.toString())
                                        _pointsEditext.isEnabled = false;
                                        _applied.visibility = View.VISIBLE
                                        _invalid.visibility = View.GONE
                                        // Worth of the cap: 500 points at "2:1" give ceil(250.0) =
                                        // 250.0.
                                        var take: String =
                                            Math.ceil(maxPointsDiscount.toString().toDouble() * second!!.toDouble() / first!!.toDouble())
                                                .toString()
                                        if (currencyPostion == "left") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + format.format(take.toDouble())
                                                    .toString()
                                        } else if (currencyPostion == "right") {
                                            _worthAmount.text =
                                                format.format(take.toDouble())
                                                    .toString() + Constants.currencySymbol
                                        } else if (currencyPostion == "right_space") {
                                            _worthAmount.text =
                                                format.format(take.toDouble())
                                                    .toString() + " " + Constants.currencySymbol
                                        } else if (currencyPostion == "left_space") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + " " + format.format(
                                                    take.toDouble()
                                                ).toString()
                                        }

                                    } else {

                                        _pointsEditext.setText(
                                            (productMaxDiscount!!.toInt() * quantity).toString()
                                        )
                                        _pointsEditext.isEnabled = false;
                                        _applied.visibility = View.VISIBLE
                                        _invalid.visibility = View.GONE
                                        var take: String =
                                            Math.ceil((productMaxDiscount!!.toInt() * quantity).toString().toDouble() * second!!.toDouble() / first!!.toDouble())
                                                .toString()
                                        if (currencyPostion == "left") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + format.format(take.toDouble())
                                                    .toString()
                                        } else if (currencyPostion == "right") {
                                            _worthAmount.text =
                                                format.format(take.toDouble())
                                                    .toString() + Constants.currencySymbol
                                        } else if (currencyPostion == "right_space") {
                                            _worthAmount.text =
                                                format.format(take.toDouble())
                                                    .toString() + " " + Constants.currencySymbol
                                        } else if (currencyPostion == "left_space") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + " " + format.format(
                                                    take.toDouble()
                                                ).toString()
                                        }

                                    }
                                } else if (productMaxDiscount!!.toInt() * quantity >= total.toInt()) {
                                    // Reached when the total in points is below the cart cap but
                                    // the product limit reaches the total cut to an integer. The
                                    // field gets the total in points as an integer, e.g. a total
                                    // of 37.5 at "2:1" gives 75.
                                    var totalRewardPointUse =
                                        (total / (second!!.toDouble() / first!!.toDouble())).toInt()
                                    _pointsEditext.setText(totalRewardPointUse.toString())
                                    _pointsEditext.isEnabled = false;
                                    _applied.visibility = View.VISIBLE
                                    _invalid.visibility = View.GONE
                                    // Worth here comes from the total itself, total * second /
                                    // first, not from the points placed in the field. A total of
                                    // 37.5 at "2:1" gives ceil(18.75) = 19.0.
                                    var take: String =
                                        Math.ceil(total.toString().toDouble() * second!!.toDouble() / first!!.toDouble())
                                            .toString()
                                    if (currencyPostion == "left") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + format.format(take.toDouble())
                                                .toString()
                                    } else if (currencyPostion == "right") {
                                        _worthAmount.text =
                                            format.format(take.toDouble())
                                                .toString() + Constants.currencySymbol
                                    } else if (currencyPostion == "right_space") {
                                        _worthAmount.text =
                                            format.format(take.toDouble())
                                                .toString() + " " + Constants.currencySymbol
                                    } else if (currencyPostion == "left_space") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + " " + format.format(
                                                take.toDouble()
                                            ).toString()
                                    }

                                } else {
                                    // The product limit is the remaining bound and fills the
                                    // field, e.g. 100 per unit times 3 units gives 300.
                                    _pointsEditext.setText(
                                        (productMaxDiscount!!.toInt() * quantity).toString()
                                    )
                                    _pointsEditext.isEnabled = false;
                                    _applied.visibility = View.VISIBLE
                                    _invalid.visibility = View.GONE
                                    var take: String =
                                        Math.ceil((productMaxDiscount!!.toInt() * quantity).toString().toDouble() * second!!.toDouble() / first!!.toDouble())
                                            .toString()

                                    if (currencyPostion == "left") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + format.format(take.toDouble())
                                                .toString()
                                    } else if (currencyPostion == "right") {
                                        _worthAmount.text =
                                            format.format(take.toDouble())
                                                .toString() + Constants.currencySymbol
                                    } else if (currencyPostion == "right_space") {
                                        _worthAmount.text =
                                            format.format(take.toDouble())
                                                .toString() + " " + Constants.currencySymbol
                                    } else if (currencyPostion == "left_space") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + " " + format.format(
                                                take.toDouble()
                                            ).toString()
                                    }

                                }
                            } else {
                                // The balance is within the cart cap. It is offered when the
                                // total, cut to an integer, is at least the balance, and the
                                // product limit caps it.
                                if (total.toInt() >= customerPoints.toInt()) {
                                    // Example: balance 250, product cap 100 and 3 units give 300
                                    // >= 250, so the field gets 250, worth ceil(250 * 1 / 2) =
                                    // 125.0 at "2:1".
                                    if (productMaxDiscount!!.toInt() * quantity >= customerPoints.toInt()) {
                                        _pointsEditext.setText(customerPoints)
                                        _pointsEditext.isEnabled = false;
                                        _applied.visibility = View.VISIBLE
                                        _invalid.visibility = View.GONE
                                        var take: String =
                                            Math.ceil(customerPoints.toDouble() * second!!.toDouble() / first!!.toDouble())
                                                .toString()
                                        if (currencyPostion == "left") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + format.format(take.toDouble())
                                                    .toString()
                                        } else if (currencyPostion == "right") {
                                            _worthAmount.text =
                                                format.format(take.toDouble())
                                                    .toString() + Constants.currencySymbol
                                        } else if (currencyPostion == "right_space") {
                                            _worthAmount.text =
                                                format.format(take.toDouble())
                                                    .toString() + " " + Constants.currencySymbol
                                        } else if (currencyPostion == "left_space") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + " " + format.format(
                                                    take.toDouble()
                                                ).toString()
                                        }

                                    } else {

                                        // A product limit below the balance wins, e.g. 200 against
                                        // a balance of 250.
                                        _pointsEditext.setText(
                                            (productMaxDiscount!!.toInt() * quantity).toString()
                                        )
                                        _pointsEditext.isEnabled = false;
                                        _applied.visibility = View.VISIBLE
                                        _invalid.visibility = View.GONE
                                        var take: String =
                                            Math.ceil((productMaxDiscount!!.toInt() * quantity).toString().toDouble() * second!!.toDouble() / first!!.toDouble())
                                                .toString()

                                        if (currencyPostion == "left") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + format.format(take.toDouble())
                                                    .toString()
                                        } else if (currencyPostion == "right") {
                                            _worthAmount.text =
                                                format.format(take.toDouble())
                                                    .toString() + Constants.currencySymbol
                                        } else if (currencyPostion == "right_space") {
                                            _worthAmount.text =
                                                format.format(take.toDouble())
                                                    .toString() + " " + Constants.currencySymbol
                                        } else if (currencyPostion == "left_space") {
                                            _worthAmount.text =
                                                Constants.currencySymbol + " " + format.format(
                                                    take.toDouble()
                                                ).toString()
                                        }

                                    }


                                } else if (productMaxDiscount!!.toInt() * quantity >= total.toInt()) {
                                    // The total is below the balance but within the product limit,
                                    // so the field gets the total in points, cut to an integer.
                                    var totalRewardPointUse =
                                        (total / (second!!.toDouble() / first!!.toDouble())).toInt()
                                    _pointsEditext.setText(totalRewardPointUse.toString())
                                    _pointsEditext.isEnabled = false;
                                    _applied.visibility = View.VISIBLE
                                    _invalid.visibility = View.GONE
                                    var take: String =
                                        Math.ceil(total.toString().toDouble() * second!!.toDouble() / first!!.toDouble())
                                            .toString()

                                    if (currencyPostion == "left") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + format.format(take.toDouble())
                                                .toString()
                                    } else if (currencyPostion == "right") {
                                        _worthAmount.text =
                                            format.format(take.toDouble())
                                                .toString() + Constants.currencySymbol
                                    } else if (currencyPostion == "right_space") {
                                        _worthAmount.text =
                                            format.format(take.toDouble())
                                                .toString() + " " + Constants.currencySymbol
                                    } else if (currencyPostion == "left_space") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + " " + format.format(
                                                take.toDouble()
                                            ).toString()
                                    }

                                } else {
                                    // Neither the balance nor the total passes the checks against
                                    // the product limit, so the product limit fills the field.
                                    _pointsEditext.setText(
                                        (productMaxDiscount!!.toInt() * quantity).toString()
                                    )
                                    _pointsEditext.isEnabled = false;
                                    _applied.visibility = View.VISIBLE
                                    _invalid.visibility = View.GONE
                                    var take: String =
                                        Math.ceil((productMaxDiscount!!.toInt() * quantity).toString().toDouble() * second!!.toDouble() / first!!.toDouble())
                                            .toString()

                                    if (currencyPostion == "left") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + format.format(take.toDouble())
                                                .toString()
                                    } else if (currencyPostion == "right") {
                                        _worthAmount.text =
                                            format.format(take.toDouble())
                                                .toString() + Constants.currencySymbol
                                    } else if (currencyPostion == "right_space") {
                                        _worthAmount.text =
                                            format.format(take.toDouble())
                                                .toString() + " " + Constants.currencySymbol
                                    } else if (currencyPostion == "left_space") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + " " + format.format(
                                                take.toDouble()
                                            ).toString()
                                    }

                                }
                            }


                        } else {
                            //no limit for customer
                            if (total.toInt() >= customerPoints.toInt()) {
                                // Same choice as for a balance within the cart cap: the balance,
                                // the total in points or the product limit, as the comparisons
                                // decide.
                                if (productMaxDiscount!!.toInt() * quantity >= customerPoints.toInt()) {
                                    _pointsEditext.setText(customerPoints)
                                    _pointsEditext.isEnabled = false;
                                    _applied.visibility = View.VISIBLE
                                    _invalid.visibility = View.GONE
                                    var take: String =
                                        Math.ceil(customerPoints.toDouble() * second!!.toDouble() / first!!.toDouble())
                                            .toString()
                                    if (currencyPostion == "left") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + format.format(take.toDouble())
                                                .toString()
                                    } else if (currencyPostion == "right") {
                                        _worthAmount.text =
                                            format.format(take.toDouble())
                                                .toString() + Constants.currencySymbol
                                    } else if (currencyPostion == "right_space") {
                                        _worthAmount.text =
                                            format.format(take.toDouble())
                                                .toString() + " " + Constants.currencySymbol
                                    } else if (currencyPostion == "left_space") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + " " + format.format(
                                                take.toDouble()
                                            ).toString()
                                    }
                                } else {

                                    _pointsEditext.setText(
                                        (productMaxDiscount!!.toInt() * quantity).toString()
                                    )
                                    _pointsEditext.isEnabled = false;
                                    _applied.visibility = View.VISIBLE
                                    _invalid.visibility = View.GONE

                                    var take: String =
                                        Math.ceil((productMaxDiscount!!.toInt() * quantity).toString().toDouble() * second!!.toDouble() / first!!.toDouble())
                                            .toString()


                                    if (currencyPostion == "left") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + format.format(take.toDouble())
                                                .toString()
                                    } else if (currencyPostion == "right") {
                                        _worthAmount.text =
                                            format.format(take.toDouble())
                                                .toString() + Constants.currencySymbol
                                    } else if (currencyPostion == "right_space") {
                                        _worthAmount.text =
                                            format.format(take.toDouble())
                                                .toString() + " " + Constants.currencySymbol
                                    } else if (currencyPostion == "left_space") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + " " + format.format(
                                                take.toDouble()
                                            ).toString()
                                    }

                                }
                            } else if (productMaxDiscount!!.toInt() * quantity >= total.toInt()) {
                                // The field holds whole points, so toInt drops any fraction of the
                                // converted total.
                                var totalRewardPointUse =
                                    (total / (second!!.toDouble() / first!!.toDouble())).toInt()
                                _pointsEditext.setText(totalRewardPointUse.toString())
                                _pointsEditext.isEnabled = false;
                                _applied.visibility = View.VISIBLE
                                _invalid.visibility = View.GONE
                                var take: String =
                                    Math.ceil(total.toString().toDouble() * second!!.toDouble() / first!!.toDouble())
                                        .toString()

                                if (currencyPostion == "left") {
                                    _worthAmount.text =
                                        Constants.currencySymbol + format.format(take.toDouble())
                                            .toString()
                                } else if (currencyPostion == "right") {
                                    _worthAmount.text =
                                        format.format(take.toDouble())
                                            .toString() + Constants.currencySymbol
                                } else if (currencyPostion == "right_space") {
                                    _worthAmount.text =
                                        format.format(take.toDouble())
                                            .toString() + " " + Constants.currencySymbol
                                } else if (currencyPostion == "left_space") {
                                    _worthAmount.text =
                                        Constants.currencySymbol + " " + format.format(
                                            take.toDouble()
                                        ).toString()
                                }

                            } else {

                                // The product limit is the last bound left and fills the field.
                                _pointsEditext.setText(
                                    (productMaxDiscount!!.toInt() * quantity).toString()
                                )
                                _pointsEditext.isEnabled = false;
                                _applied.visibility = View.VISIBLE
                                _invalid.visibility = View.GONE
                                var take: String =
                                    Math.ceil((productMaxDiscount!!.toInt() * quantity).toString().toDouble() * second!!.toDouble() / first!!.toDouble())
                                        .toString()

                                if (currencyPostion == "left") {
                                    _worthAmount.text =
                                        Constants.currencySymbol + format.format(take.toDouble())
                                            .toString()
                                } else if (currencyPostion == "right") {
                                    _worthAmount.text =
                                        format.format(take.toDouble())
                                            .toString() + Constants.currencySymbol
                                } else if (currencyPostion == "right_space") {
                                    _worthAmount.text =
                                        format.format(take.toDouble())
                                            .toString() + " " + Constants.currencySymbol
                                } else if (currencyPostion == "left_space") {
                                    _worthAmount.text =
                                        Constants.currencySymbol + " " + format.format(
                                            take.toDouble()
                                        ).toString()
                                }

                            }
                        }

                    } else {
                        // With no product cap, only the balance, the cart cap and the total remain
                        // as bounds.
                        if (maxPointsDiscount!!.toString().compareTo("0") > 0) {
                            // With a cart cap and enough points, the field is filled with the
                            // cart cap (in the first branch) or the points for the total (in the
                            // second), matching the preview.
                            if (customerPoints.toInt() >= maxPointsDiscount!!.toInt()) {
                                if (total / (second!!.toDouble() / first!!.toDouble()) >= maxPointsDiscount!!.toInt()) {
                                    _pointsEditext.setText(maxPointsDiscount.toString())
                                    _pointsEditext.isEnabled = false;
                                    _applied.visibility = View.VISIBLE
                                    _invalid.visibility = View.GONE
                                    // Worth of the cart cap, e.g. 500 points at "2:1" give
                                    // ceil(250.0) = 250.0.
                                    var take: String =
                                        Math.ceil(maxPointsDiscount.toString().toDouble() * second!!.toDouble() / first!!.toDouble())
                                            .toString()
                                    if (currencyPostion == "left") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + format.format(take.toDouble())
                                                .toString()
                                    } else if (currencyPostion == "right") {
                                        _worthAmount.text =
                                            format.format(take.toDouble())
                                                .toString() + Constants.currencySymbol
                                    } else if (currencyPostion == "right_space") {
                                        _worthAmount.text =
                                            format.format(take.toDouble())
                                                .toString() + " " + Constants.currencySymbol
                                    } else if (currencyPostion == "left_space") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + " " + format.format(
                                                take.toDouble()
                                            ).toString()
                                    }
                                } else {
                                    // the ratio parts are parsed first so an invalid ratio fails before the field is filled
                                    second!!.toDouble()
                                    first!!.toDouble()
                                    _pointsEditext.setText((total / (second!!.toDouble() / first!!.toDouble())).toInt().toString())
                                    _pointsEditext.isEnabled = false;
                                    _applied.visibility = View.VISIBLE
                                    _invalid.visibility = View.GONE
                                    // The worth is ceil(total * second / first), taken from the
                                    // total rather than from the points now in the field.
                                    var take: String =
                                        Math.ceil(total.toString().toDouble() * second!!.toDouble() / first!!.toDouble())
                                            .toString()
                                    if (currencyPostion == "left") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + format.format(take.toDouble())
                                                .toString()
                                    } else if (currencyPostion == "right") {
                                        _worthAmount.text =
                                            format.format(take.toDouble())
                                                .toString() + Constants.currencySymbol
                                    } else if (currencyPostion == "right_space") {
                                        _worthAmount.text =
                                            format.format(take.toDouble())
                                                .toString() + " " + Constants.currencySymbol
                                    } else if (currencyPostion == "left_space") {
                                        _worthAmount.text =
                                            Constants.currencySymbol + " " + format.format(
                                                take.toDouble()
                                            ).toString()
                                    }
                                }
                            } else if (total.toInt() >= customerPoints.toInt()) {
                                // The balance is below the cart cap and at most the total cut to
                                // an integer, so the whole balance is offered, e.g. 300 points
                                // worth ceil(150.0) = 150.0 at "2:1".
                                _pointsEditext.setText(customerPoints)
                                _pointsEditext.isEnabled = false;
                                _applied.visibility = View.VISIBLE
                                _invalid.visibility = View.GONE
                                var take: String =
                                    Math.ceil(customerPoints.toDouble() * second!!.toDouble() / first!!.toDouble())
                                        .toString()
                                if (currencyPostion == "left") {
                                    _worthAmount.text =
                                        Constants.currencySymbol + format.format(take.toDouble())
                                            .toString()
                                } else if (currencyPostion == "right") {
                                    _worthAmount.text =
                                        format.format(take.toDouble())
                                            .toString() + Constants.currencySymbol
                                } else if (currencyPostion == "right_space") {
                                    _worthAmount.text =
                                        format.format(take.toDouble())
                                            .toString() + " " + Constants.currencySymbol
                                } else if (currencyPostion == "left_space") {
                                    _worthAmount.text =
                                        Constants.currencySymbol + " " + format.format(
                                            take.toDouble()
                                        ).toString()
                                }
                            } else {
                                // Balance larger than the total: offer the points that cover the
                                // total, as a whole number of points.
                                var totalRewardPointUse =
                                    (total / (second!!.toDouble() / first!!.toDouble())).toInt()
                                _pointsEditext.setText(totalRewardPointUse.toString())
                                _pointsEditext.isEnabled = false;
                                _applied.visibility = View.VISIBLE
                                _invalid.visibility = View.GONE
                                var take: String =
                                    Math.ceil(total.toString().toDouble() * second!!.toDouble() / first!!.toDouble())
                                        .toString()
                                if (currencyPostion == "left") {
                                    _worthAmount.text =
                                        Constants.currencySymbol + format.format(take.toDouble())
                                            .toString()
                                } else if (currencyPostion == "right") {
                                    _worthAmount.text =
                                        format.format(take.toDouble())
                                            .toString() + Constants.currencySymbol
                                } else if (currencyPostion == "right_space") {
                                    _worthAmount.text =
                                        format.format(take.toDouble())
                                            .toString() + " " + Constants.currencySymbol
                                } else if (currencyPostion == "left_space") {
                                    _worthAmount.text =
                                        Constants.currencySymbol + " " + format.format(
                                            take.toDouble()
                                        ).toString()
                                }
                            }
                        } else if (total.toInt() >= customerPoints.toInt()) {
                            // With no cart or product cap set, the whole balance is offered when
                            // the total, cut to an integer, reaches it.
                            _pointsEditext.setText(customerPoints)
                            _pointsEditext.isEnabled = false;
                            _applied.visibility = View.VISIBLE
                            _invalid.visibility = View.GONE
                            var take: String =
                                Math.ceil(customerPoints.toDouble() * second!!.toDouble() / first!!.toDouble())
                                    .toString()
                            if (currencyPostion == "left") {
                                _worthAmount.text =
                                    Constants.currencySymbol + format.format(take.toDouble())
                                        .toString()
                            } else if (currencyPostion == "right") {
                                _worthAmount.text =
                                    format.format(take.toDouble())
                                        .toString() + Constants.currencySymbol
                            } else if (currencyPostion == "right_space") {
                                _worthAmount.text =
                                    format.format(take.toDouble())
                                        .toString() + " " + Constants.currencySymbol
                            } else if (currencyPostion == "left_space") {
                                _worthAmount.text =
                                    Constants.currencySymbol + " " + format.format(
                                        take.toDouble()
                                    ).toString()
                            }
                        } else {
                            // Otherwise the field gets the total in points, cut to an integer, and
                            // its worth comes from total * second / first as in the other total
                            // branches.
                            var totalRewardPointUse =
                                (total / (second!!.toDouble() / first!!.toDouble())).toInt()
                            _pointsEditext.setText(totalRewardPointUse.toString())
                            _pointsEditext.isEnabled = false;
                            _applied.visibility = View.VISIBLE
                            _invalid.visibility = View.GONE
                            var take: String =
                                Math.ceil(total.toString().toDouble() * second!!.toDouble() / first!!.toDouble())
                                    .toString()
                            if (currencyPostion == "left") {
                                _worthAmount.text =
                                    Constants.currencySymbol + format.format(take.toDouble())
                                        .toString()
                            } else if (currencyPostion == "right") {
                                _worthAmount.text =
                                    format.format(take.toDouble())
                                        .toString() + Constants.currencySymbol
                            } else if (currencyPostion == "right_space") {
                                _worthAmount.text =
                                    format.format(take.toDouble())
                                        .toString() + " " + Constants.currencySymbol
                            } else if (currencyPostion == "left_space") {
                                _worthAmount.text =
                                    Constants.currencySymbol + " " + format.format(
                                        take.toDouble()
                                    ).toString()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A parse failure inside the cap checks, such as a non-integer cap, is only
                    // logged; the field keeps whatever it held.
                    e.printStackTrace()
                }

            } else if (customerPoints.toInt() == 0) {
                // A zero balance disables the field and the redeem button and clears the layout
                // hint, so only the zero-points hint shows.
                _pointsEditext.setHint(R.string.zero_points_message)
                emailTextInputReward.setHint("")
                _pointsEditext.isEnabled = false;
                _applyRedeemButton.isEnabled = false
            } else {
                // A balance below the minimum gets the same locked state and the same message as a
                // zero balance.
                _pointsEditext.setHint(R.string.zero_points_message)
                emailTextInputReward.setHint("")
                _pointsEditext.isEnabled = false;
                _applyRedeemButton.isEnabled = false
            }

        } catch (e: Exception) {
            // Reached when the balance or the minimum cannot be read as integers, or the minimum
            // is null. The whole balance is then offered and locked. second!! and first!! are read
            // again here, and an exception from them propagates to the caller's try.
            e.printStackTrace()

            _pointsEditext.setText(customerPoints)
            _pointsEditext.isEnabled = false;
            _applied.visibility = View.VISIBLE
            _invalid.visibility = View.GONE
            var take: String =
                Math.ceil(customerPoints.toDouble() * second!!.toDouble() / first!!.toDouble())
                    .toString()


            if (currencyPostion == "left") {
                _worthAmount.text =
                    Constants.currencySymbol + format.format(take.toDouble())
                        .toString()
            } else if (currencyPostion == "right") {
                _worthAmount.text =
                    format.format(take.toDouble())
                        .toString() + Constants.currencySymbol
            } else if (currencyPostion == "right_space") {
                _worthAmount.text =
                    format.format(take.toDouble())
                        .toString() + " " + Constants.currencySymbol
            } else if (currencyPostion == "left_space") {
                _worthAmount.text =
                    Constants.currencySymbol + " " + format.format(
                        take.toDouble()
                    ).toString()
            }


        }
    }


    /**
     * Built once at construction with the English locale, so the decimal mark is "." and thousands
     * are grouped with ",". Until a decimals setting is read, it keeps NumberFormat's default
     * fraction digits.
     */
    private val format: NumberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
    /**
     * Decimal count from the settings; both settings loops keep it in step with the digits of
     * format.
     */
    var priceDecimalDigit: Int = 0
}
