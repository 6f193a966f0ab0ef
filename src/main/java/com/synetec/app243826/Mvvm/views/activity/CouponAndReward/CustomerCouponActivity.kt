/*
 * Lets a shopper enter coupon codes for the current cart, checks each code against the cart and
 * the coupon's limits, works out the discount, and keeps the accepted coupons in a list. On
 * creation it restores coupons saved in NewSharedPreference, starts reading cart rows from the
 * Room database in the background, styles the screen from the selected store's theme, and wires up
 * the input controls. Pressing apply sends the code to CouponViewModel and observes its LiveData;
 * a coupon response runs the checks, while the end of loading triggers a second request for the
 * server's error message. The shared _couponStatus string gates both result observers, and the
 * accepted list is written back to preferences when the screen is left.
 */
package com.synetec.app243826.Mvvm.views.activity.CouponAndReward

import android.annotation.SuppressLint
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
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout
import com.synetec.app243826.ModelClasses.MultipleCoupons
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.Theme
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.Mvvm.viewmodel.CouponViewModel
import com.synetec.app243826.NewScreens.MultiCouponAdapter
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.AppDataBase
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.Utils.Helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CustomerCouponActivity : AppCompatActivity() {
    /**
     * Header colours of the theme, set by _setUiColor; the status bar colour is read from it
     * later, so it stays null if the theme could not be read.
     */
    var baseStyle: BaseStyle? = null
    private lateinit var viewModel: CouponViewModel
    /**
     * Copies of the cart rows, filled on the main thread after the background read in
     * getDataFromCartTable; the item-count, percent and fixed_product rules read it.
     */
    var arrCartData = ArrayList<CartTableEntity>()
    var mprogress: Progress? = null
    /**
     * Discount worked out for the last accepted coupon, stored in the MultipleCoupons entry that
     * is added to the list.
     */
    var _finalPrice: String? = ""
    internal lateinit var adapterCouponItems: RecyclerView.Adapter<*>
    /**
     * Cart total passed in the intent; the range check and the fixed_cart and fallback rules parse
     * it as a number, so a missing or non-numeric value throws and is caught by the observer's
     * outer try.
     */
    var _totalAmmount: String? = null
    var _firtDemo: Int? = 0
    /**
     * Coupons shown in the list and saved back to preferences on leaving; it must be created
     * before _getValueForIntent adds to it.
     */
    internal lateinit var multiCoupons : ArrayList<MultipleCoupons>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_coupon)
        viewModel = ViewModelProviders.of(this).get(CouponViewModel::class.java)
        multiCoupons = ArrayList()
        // Restores saved coupons before the cart read starts, and both run before the view setup
        // that lets the user apply a new code.
        _getValueForIntent()
        getDataFromCartTable()

        _setUiColor()
        _initView()

    }


    private fun _getValueForIntent() {
        // Rebuilds the list from the coupons saved by an earlier visit; an empty saved list leaves
        // it empty.
        if(NewSharedPreference.getInstance().multiCouponArrayList.size>0){
            for (multipleCoupons in NewSharedPreference.getInstance().multiCouponArrayList) {
                try {
                    // Each saved coupon is copied into a new MultipleCoupons, so the saved list is
                    // replaced rather than changed in place.
                    val multiCoupon = MultipleCoupons(multipleCoupons.code,multipleCoupons.amount,multipleCoupons.id,multipleCoupons.discount,multipleCoupons.description)
                    multiCoupons.add(multiCoupon)
                    // A new layout manager and adapter are attached on every pass, so the
                    // RecyclerView always shows the list as it stands after the last add.
                    val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                    findViewById<RecyclerView>(R.id._multiCouponList).layoutManager = linearLayoutManager
                    adapterCouponItems = MultiCouponAdapter(this, multiCoupons)
                    findViewById<RecyclerView>(R.id._multiCouponList).adapter = adapterCouponItems
                } catch (e: Exception) {
                }
            }
        }
        _totalAmmount = intent.getStringExtra("_totalAmmount")
    }

    private fun _initView() {
        mprogress = Progress(this)
        mprogress!!.setCancelable(true)
        findViewById<TextInputLayout>(R.id.emailTextInputCoupon).hint = getString(R.string.entercouponHint)
        findViewById<TextView>(R.id._tootlbarHeading).setText(R.string.add_coupon)
        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener {
            // Saves the current list so the next opening of this screen restores it, then closes.
            NewSharedPreference.getInstance().multiCouponArrayList = multiCoupons
            finish()
        }
        findViewById<Button>(R.id._applyCouponButton).setOnClickListener(View.OnClickListener {
            // An empty field does nothing; otherwise the keyboard is hidden and the progress
            // dialog shows until an observer hides it.
            if (!findViewById<EditText>(R.id._couponEditext).text.toString().equals("")) {
                mprogress!!.show()
                findViewById<EditText>(R.id._couponEditext).clearFocus()
                window.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                viewModel = ViewModelProviders.of(this).get(CouponViewModel::class.java)
                // Removing the old observers first keeps each press from stacking another set of
                // observers on the same LiveData, which would run the checks once per earlier
                // press.
                viewModel._couponDataModel
                        .removeObservers(this)
                viewModel.defaultLoadError.removeObservers(this)
                viewModel.loading.removeObservers(this)
                viewModel._couponMessageDataModel.removeObservers(this)
                // Marks the status "0" before the request; this class writes only "0", and both
                // result observers act only when the stored value reads "1".
                NewSharedPreference.getInstance().putString(Constants._couponStatus, "0")
                observeLoadMenuData(findViewById<EditText>(R.id._couponEditext).text.toString())
            }
        })

        findViewById<EditText>(R.id._couponEditext).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing clears any earlier "invalid" or "applied" message so it no longer matches
                // the text, and shows the clear button only while there is text.
                if(s?.length!! >0){
                    findViewById<RelativeLayout>(R.id.clearSerachRelate).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.invalid).visibility = View.GONE
                    findViewById<TextView>(R.id._appliedCoupon).visibility = View.GONE
                }else{
                    findViewById<RelativeLayout>(R.id.clearSerachRelate).visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Empties the field, which also hides the clear button through the text watcher, and hides
        // any error message.
        findViewById<RelativeLayout>(R.id.clearSerachRelate).setOnClickListener{
            findViewById<EditText>(R.id._couponEditext).setText("")
            if(findViewById<TextView>(R.id.invalid).visibility== View.VISIBLE){
                findViewById<TextView>(R.id.invalid).visibility = View.GONE
            }
        }

    }


    /** code for set main toolbar color   */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun _setUiColor() {
        // Each styling block has its own try, so a missing store, theme or colour only skips that
        // block and leaves the layout's default look.
        try {
            val newStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
            val theme: Theme = newStore.theme!!
            // Saved in the field so the status bar block below can reuse the header colours.
            baseStyle = theme.base_style
            findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString())))
            findViewById<ImageView>(R.id._imageBack).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            findViewById<ImageView>(R.id.imageCartIcon).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            findViewById<ImageView>(R.id._imageSearch).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            findViewById<ImageView>(R.id._imageSearch).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            findViewById<TextView>(R.id._tootlbarHeading).setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
        } catch (e: Exception) {
        }
        try {
            val newStore: DataStore = NewSharedPreference.getInstance().selectedNewStore!!
            val theme: Theme = newStore.theme!!
            val baseStyle = theme.base_style
            // The header font file name is the theme's font name plus ".ttf", loaded from the
            // app's fonts asset folder; a missing file throws and the default typeface stays.
            val fontName = baseStyle!!.header_font_name + ".ttf"
            val typeface = Typeface.createFromAsset(getAssets(), "fonts/$fontName")
            findViewById<TextView>(R.id._tootlbarHeading).setTypeface(typeface)
        } catch (e: Exception) {
        }
        try {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Drawing the status bar background needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // the translucent flag cleared before the colour takes effect.
            window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        } catch (e: Exception) {
        }
        try {
            findViewById<ImageView>(R.id.clearSerach).setImageResource(R.drawable.ic_crossnew)
            // Removes any tint or colour filter so the cross icon keeps its own colours.
            findViewById<ImageView>(R.id.clearSerach).drawable.setTintList(null)
            findViewById<ImageView>(R.id.clearSerach).setColorFilter(null)
            findViewById<ImageView>(R.id.clearSerach).clearColorFilter()
        } catch (ex: Exception) {
        }

        // A rounded rectangle is set as the button background even when the button colour cannot
        // be read, in which case it has no fill colour.
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = 10f
        try {
            drawable.setColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_color)))
        } catch (e: Exception) {
        }

        findViewById<Button>(R.id._applyCouponButton).background = drawable
        try {
            findViewById<Button>(R.id._applyCouponButton).setTextColor(Color.parseColor(Helper.colorcodeverify(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style!!.button_text_color)))
        } catch (e: Exception) {
        }

        findViewById<Button>(R.id._applyCouponButton).setText(R.string.checkout)
        // The text set last wins, so the button shows the onlyApplyCoupon string.
        findViewById<Button>(R.id._applyCouponButton).text = getString(R.string.onlyApplyCoupon)
        findViewById<TextView>(R.id._couponMainText).setText(R.string.once_applied)

    }

    private fun observeLoadMenuData(menuValue: String) {

        // Starts the coupon request for the typed code and registers the observers that react to
        // it.
        viewModel.couponData(menuValue)
        // Only logs _firtDemo; the checks are done by the second observer on the same LiveData
        // below.
        viewModel._couponDataModel.observe(this, Observer {
            if(it!=null){
                try {
                    Log.e("_firtDemo", _firtDemo.toString())

                }catch (e:Exception){}
            }
        })
        viewModel.defaultLoadError.observe(this, Observer { isError ->
            if (isError != null) {
            }
        })
        viewModel.loading.observe(this, Observer { isLoading ->

                if (isLoading != null) {
                    // When loading ends, the error message is also requested for the same code;
                    // the message observer shows it only if the status is "1".
                    if (isLoading.equals(false)) {
                        Log.e("Fails", isLoading.toString())
                        observeFailCouponDataMessage(findViewById<EditText>(R.id._couponEditext).text.toString())
                    } else {
                        Log.e("Sucesss", isLoading.toString())
                    }
                }

        })
        viewModel._couponDataModel.observe(this, Observer { it ->
           try{
                // Nothing is checked unless the status reads "1"; the response is a list and only
                // its first coupon is used.
                if(NewSharedPreference.getInstance().getString(Constants._couponStatus).equals("1")){
                    val constraintLayout = ArrayList<Boolean>()
                    mprogress!!.hide()

                    var minimumPrice = it.get(0)!!.minimum_amount.toString()
                    // An empty minimum or maximum is treated as 0.0, which the range check below
                    // reads as no bound.
                    var  minimum_Amount : Double = if (minimumPrice==null || minimumPrice.length==0 ) 0.0 else it.get(0)!!.minimum_amount.toString().toDouble()
                    var maximimPrice = it.get(0)!!.maximum_amount.toString()
                    var  maximum_Amount : Double = if (maximimPrice==null||maximimPrice.length==0 ) 0.0 else it.get(0)!!.maximum_amount.toString().toDouble()


                    // check code for minimum and maximum amount
                    if((minimum_Amount<= _totalAmmount!!.toDouble() && maximum_Amount>=_totalAmmount!!.toDouble()) || ((minimum_Amount==0.0) && (maximum_Amount.toString().toDouble()==0.0)) || (minimum_Amount==0.0 && maximum_Amount.toString().toDouble() >= _totalAmmount!!.toDouble()) || ((minimum_Amount <= _totalAmmount!!.toDouble()) && (maximum_Amount.toDouble() == 0.0))){
                    }else{
                        findViewById<TextView>(R.id.invalid).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.invalid).text = getString(R.string.subtotal_lower_higher)
                        // Returns from the observer before the other checks, leaving the progress
                        // dialog hidden and the message on screen.
                        return@Observer  // Text for Subtotal is lower or higher for coupon
                    }

                    // check usage limit
                    var isApplicable = 1
                    try {
                        // A positive limit is used up once the use count reaches it, e.g. count 5
                        // with limit 5 blocks; limit 0 means no limit, and a value that does not
                        // parse leaves the coupon applicable.
                        if ((it.get(0).usage_count.toString().toInt() >= it.get(0).usage_limit!!.toString().toInt()) && (it.get(0).usage_limit.toString().toInt() > 0)) {
                            findViewById<TextView>(R.id.invalid).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.invalid).text = getString(R.string.cannot_applied)
                            isApplicable = 0
                        } else {
                            isApplicable = 1
                        }

                    }catch (e:Exception){
                        isApplicable = 1
                    }


                    //items check
                    try{
                        // Compares against the number of cart rows, not the summed quantity: a
                        // limit of 2 with three rows blocks, and 0 means no limit.
                        if((it.get(0).limit_usage_to_x_items.toString().toInt()<arrCartData.size) && (it.get(0).limit_usage_to_x_items.toString().toInt() > 0)){
                            findViewById<TextView>(R.id.invalid).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.invalid).text = getString(R.string.cannot_applied)
                            isApplicable = 0
                        }
                    }catch (e:Exception){
                    }
                    //used by
                    try{
                        // Blocks once the used_by list holds as many entries as a positive
                        // per-user limit, e.g. limit 1 with one entry.
                        if((it.get(0).usage_limit_per_user.toString().toInt()<=it.get(0).used_by.size) && (it.get(0).usage_limit_per_user.toString().toInt() > 0)){
                            findViewById<TextView>(R.id.invalid).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.invalid).text = getString(R.string.cannot_applied)
                            isApplicable = 0
                        }
                    }catch (e:Exception){
                    }
                    //Email Restriction check
                    try{
                        // A non-empty email restriction list blocks the coupon unless the IS_GUEST
                        // preference is true.
                        if((!it.get(0).email_restrictions.isEmpty()) && !NewSharedPreference.getInstance().getBoolean(Constants.IS_GUEST)){
                            findViewById<TextView>(R.id.invalid).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.invalid).text = getString(R.string.cannot_applied)
                            isApplicable = 0
                        }

                    }catch (e:Exception){
                    }



                    // Any failed check leaves isApplicable at 0, so the message already set stays
                    // and nothing is added to the list.
                    if (isApplicable == 1) {
                        Log.e("minimumNotDone", "2")
                        findViewById<EditText>(R.id._couponEditext).setText("")
                        findViewById<TextView>(R.id.invalid).visibility = View.GONE
                        Log.e("isloading", it!!.size.toString())
                        Log.e("isLoading", it.get(0).id.toString())
                        /*Code for get discount amount*/
                        if (it.get(0).discount_type.equals(getString(R.string.fixed_product))) {
                            var intQuantity = 0
                            for (i in arrCartData) {
                                intQuantity += i.productQuantity.toInt()
                            }
                            _finalPrice = (intQuantity.toString().toDouble() * it.get(0).amount.toString().toDouble()).toString()
                            // for fixed cart
                        } else if (it.get(0).discount_type.equals(getString(R.string.fixed_cart))) {
                            // The string "0.00" is compared literally, so only that exact form
                            // skips the comparison and gives a zero discount.
                            if (it.get(0).amount == "0.00") {
                                _finalPrice = it.get(0).amount!!.toString()
                            } else {
                                // The discount is capped at the cart total: total 40 with amount
                                // 50 gives 40, total 60 with amount 50 gives 50.
                                _finalPrice = if (_totalAmmount.toString().toFloat() < it.get(0).amount!!.toString().toFloat()) {// when total amount is less than coupon
                                    _totalAmmount
                                } else{ // when coupon is not greater than total amount
                                    it.get(0).amount.toString()
                                }
                            }
                        }
                        //for percentage
                        else if (it.get(0).discount_type.equals(getString(R.string.percent))) {
                            var finalPrice = 0.0
                            for (i in arrCartData) {
                                // Percent applies to each row's price times quantity: price 20,
                                // quantity 2 and amount 10 add 4.0.
                                finalPrice += (i.productPrice.toDouble() * i.productQuantity!!.toDouble()) * it.get(0).amount.toString().toDouble()/100
                            }
                            _finalPrice = finalPrice.toString()
                            Log.e("finlPrice", _finalPrice.toString())
                        }
                       else {
                            // Any other discount type stores the total minus the amount, e.g.
                            // total 60 with amount 15 gives 45.0.
                            _finalPrice = (_totalAmmount!!.toFloat() - it.get(0).amount.toString().toFloat()).toString()
                        }
                        findViewById<TextView>(R.id._appliedCoupon).visibility = View.VISIBLE
                        findViewById<TextView>(R.id._appliedCoupon).setText(R.string.applicable)
                        try{
                            // Hides the "applicable" banner five seconds later on the main thread.
                            Handler().postDelayed({
                                findViewById<TextView>(R.id._appliedCoupon).visibility = View.GONE // after 5 sec it will hide

                            }, 5000)
                        }catch (e:Exception){}

                        if(!multiCoupons.isEmpty()){
                            var _couponCode = it.get(0).code
                            try {
                                // When no stored coupon has this code, find returns null and the
                                // !! throws, so the catch block below is what adds the coupon;
                                // when a match exists the codes are equal and nothing is added.
                                var ValidCoupon = multiCoupons.find { it.code==_couponCode }
                               if(!(ValidCoupon!!.code.toString() == _couponCode.toString())){
                                   val multiCoupon = MultipleCoupons(it.get(0).code.toString(), it.get(0).amount.toString(), it.get(0).id,
                                           _finalPrice.toString(),it.get(0).description.toString(),)
                                   multiCoupons.add(multiCoupon)
                                   val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                                   findViewById<RecyclerView>(R.id._multiCouponList).layoutManager = linearLayoutManager
                                   adapterCouponItems = MultiCouponAdapter(this, multiCoupons)
                                   findViewById<RecyclerView>(R.id._multiCouponList).adapter = adapterCouponItems
                               }

                            } catch (e: Exception) {
                                var multiCoupon = MultipleCoupons(it.get(0).code.toString(), it.get(0).amount.toString(), it.get(0).id,
                                        _finalPrice.toString(),it.get(0).description.toString(),)
                                multiCoupons.add(multiCoupon)
                                val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                                findViewById<RecyclerView>(R.id._multiCouponList).layoutManager = linearLayoutManager
                                adapterCouponItems = MultiCouponAdapter(this, multiCoupons)
                                findViewById<RecyclerView>(R.id._multiCouponList).adapter = adapterCouponItems
                            }
                        }else{
                            // The first coupon of an empty list is always added, with its
                            // worked-out discount in the fourth field.
                            val multiCoupon = MultipleCoupons(it.get(0).code.toString(), it.get(0).amount.toString(), it.get(0).id,
                                    _finalPrice.toString(),it.get(0).description.toString())
                            multiCoupons.add(multiCoupon)
                            val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                            findViewById<RecyclerView>(R.id._multiCouponList).layoutManager = linearLayoutManager
                            adapterCouponItems = MultiCouponAdapter(this, multiCoupons)
                            findViewById<RecyclerView>(R.id._multiCouponList).adapter = adapterCouponItems
                        }
                    }
                }
            }catch (e:Exception){
                Log.e("Testaw", e.toString())
            }
        })
    }

    /*Code for get Error message of Api*/
    private fun observeFailCouponDataMessage(menuValue: String) {
        // Asks the view model for the server's message about this code; its result arrives through
        // _couponMessageDataModel.
        viewModel.validCouponMessage(menuValue)
        viewModel._couponMessageDataModel.observe(this, Observer {
        })
        viewModel.defaultLoadError.observe(this, Observer { isError ->
            if (isError != null) {
            }
        })
        viewModel.loading.observe(this, Observer { isLoading ->


                if (isLoading != null) {
                    if (isLoading.equals(false)) {
                        Log.e("Fails", isLoading.toString())
                        // Hides the progress dialog when this second request stops loading.
                        mprogress!!.hide()
                    } else {
                        Log.e("Sucesss", isLoading.toString())
                    }
                }
        })
        viewModel._couponMessageDataModel.observe(this, Observer { validCouponMessageResponseModel ->
            try {
                // Shows the server's message in place of any "applied" banner, only when the
                // status reads "1".
                if (NewSharedPreference.getInstance().getString(Constants._couponStatus).equals("1")){
                    mprogress!!.hide()
                    findViewById<TextView>(R.id._appliedCoupon).visibility = View.GONE
                    findViewById<TextView>(R.id.invalid).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.invalid).text = validCouponMessageResponseModel.message.toString()
                }
            }catch (e:Exception){
                Log.e("Testaw", e.toString())
            }
        })
    }

    /*Code for get Cart Data*/


    @SuppressLint("CheckResult")
    private fun getDataFromCartTable() {
        // Created on the main thread, so the posted block below runs on the main thread while the
        // query runs on the io scheduler.
        val mHandler = Handler()
        val db = AppDataBase.getAppDatabase(this)

        // The query runs on an io thread through subscribeOn; doOnNext runs there too, which is
        // why the list update is posted to the handler.
        Observable.fromCallable { db?.roomDao()?.products }.doOnNext {

            mHandler.post {

                // Clearing first means a repeated read replaces the rows instead of adding them
                // twice.
                arrCartData.clear()

                if (it!!.isEmpty()) {
                } else {
                    for (i in it) {
                            // Each row is copied field by field into a new CartTableEntity before
                            // it is added to arrCartData.
                            val testItem = CartTableEntity(i.id, i.productID, i.productVariation, i.productNanme, i.productImage, i.productPrice, i.productSaleprice, i.stockQuantity, i.productManageStock, i.productSoldIndividually, i.productStatus, i.productOnsale, i.productQuantity, i.productCategory, i.productParent_id, i.productRewards, i.amsPriceToDisplay, i.variationId, i.status, i.virtual, i.get_productType(), i.get_amsDiscountPercentage(), i.regular_price, i.get_productRating(), i.get_productDefault())
                            arrCartData.add(testItem)
                        }

                    }
                }

        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    /**
     * Saves the list after the default back handling, so leaving by the system back button keeps
     * the accepted coupons just as the toolbar back does.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        NewSharedPreference.getInstance().multiCouponArrayList = multiCoupons
    }

}
