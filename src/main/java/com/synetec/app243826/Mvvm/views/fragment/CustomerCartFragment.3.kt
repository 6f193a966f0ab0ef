package com.synetec.app243826.Mvvm.views.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.adapter.Cart.CustomerCartListAdapter
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewProductListAdapter
import com.synetec.app243826.Mvvm.presenter.CustomerCartItemDeletePresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTaxPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTotalFunction
import com.synetec.app243826.Mvvm.presenter.DeleteCouponAndReward
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.CustomerUserDetailsViewModel
import com.synetec.app243826.Mvvm.viewmodel.CustomerVerifyCartItemViewModel
import com.synetec.app243826.R
import com.synetec.app243826.RoomDatabase.CartTableEntity
import com.synetec.app243826.RoomDatabase.RecentTableEntity
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.launch

// Cart screen: wires the toolbar, buttons and cart list,
// and sets up the presenters and the recycler view.
class CustomerCartFragment : Fragment(), View.OnClickListener,
    CustomerCartPresenter, CustomerCartItemDeletePresenter,
    CustomerCartSetTotalFunction, CustomerCartSetTaxPresenter, DeleteCouponAndReward {

    private var _relativeFinalAmmountLayout: LinearLayout? = null
    private var _linearDivider: LinearLayout? = null

    var _cartItemsRecyclerView: RecyclerView? = null
    private var dashBoardNewBLogListAdapter: DashBoardRecentViewProductListAdapter? = null

    private var bundle: Bundle? = null
    private var bundleValue: String? = null
    private var relateBack: RelativeLayout? = null
    private var relateHamburger: RelativeLayout? = null
    private var _tootlbarHeading: TextView? = null

    private var _imageRemoveCoupon: ImageView? = null
    private var _relativeRedeemReward: RelativeLayout? = null
    private var _applyCoupon: RelativeLayout? = null
    private var _relativecart: RelativeLayout? = null
    private var _btnCheckOut: Button? = null
    private var shopNow: Button? = null

    var adapterCartListing: CustomerCartListAdapter? = null

    private var customerCartPresenter: CustomerCartPresenter? = null
    private var customerCartItemDeletePresenter: CustomerCartItemDeletePresenter? = null
    private var customerCartSetTotalFunction: CustomerCartSetTotalFunction? = null
    private var customerCartSetTaxPresenter: CustomerCartSetTaxPresenter? = null
    private var deleteCouponAndReward: DeleteCouponAndReward? = null

    private var verifyCartItemViewModel: CustomerVerifyCartItemViewModel? = null
    private var viewModelUserDetails: CustomerUserDetailsViewModel? = null

    private var priceIncludeOrExclude: String? = null
    private var isBottom: String? = null

    @SuppressLint("MissingInflatedId", "StringFormatInvalid")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_customer_cart, container, false)
        try {
            Log.e("demo", "2")
            // Keeps the activity and fragment manager in companion state for code outside this
            // fragment. A failure here is swallowed, so it is not guaranteed to be set.
            Companion.context = requireActivity()
            Companion.context = requireActivity()
            Companion.setFragment(requireFragmentManager())
        } catch (e: Exception) {

        }

        try {
            // Remember the position of the home item in the bottom menu
            for (i in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                val itemName = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type
                if (itemName == "home") {
                    Log.e("isBottom", i.toString())

                    isBottom = i.toString()
                } else {
                    Log.e("isBottom", "2")
                }
            }
        }catch (e:Exception){

        }

        try {

            // Reading "status" with !! throws when the activity has no "extra" bundle; the catch
            // only logs, and bundle is read again further down.
            val bundleDoctor = requireActivity().intent.getBundleExtra("extra")
            bundle = bundleDoctor
            Log.e("statuscart",bundleDoctor!!.getString("status").toString())
        }catch (e:Exception){
            Log.e("statuscart","Not")
        }


        _linearDivider = root.findViewById(R.id._linearDivider)

        _relativecart = root.findViewById(R.id._relativecart)
        _relativecart!!.setOnClickListener {
            Log.e("done", "1")
        }

        shopNow = root.findViewById(R.id.shopNow)
        shopNow!!.setOnClickListener {
            it.Animation()
            shopNow!!.Animation()

            Handler(Looper.getMainLooper()).postDelayed(({

                val cartNumber = 1
                try {

                    Log.e("cartNumbercp","6565555")
                    // Open the screen of the home item of the bottom menu
                    for (i in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.indices) {
                        val itemName = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type
                        if (itemName == "home") {
                            var bundle = Bundle()

                            bundle.putString("mycustomer_dashboard_home", "yes")
                            bundle.putString("destination", "customer_dashboard_home")
                            Log.e("cartNumber", cartNumber.toString())

                            val itemType = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!![i].item_type

                            when (itemType.toString()) {

                                "home" -> {
                                    replaceFragment(
                                        fragmentManager!!,
                                        R.id.frameLayout,
                                        CustomerDashBoardSplashFragment(),
                                        R.anim.slide_in_right,
                                        R.anim.slide_out_left,
                                        R.anim.slide_in_left,
                                        R.anim.slide_out_right,
                                        bundle
                                    )
                                }
                            }

                            Log.e("itemType", itemType.toString())

                            return@postDelayed
                        } else {
                            Log.e("cartNumber", "2")
                        }
                    }
                }catch (e:Exception){

                }

            }), 300)
        }

        viewModelUserDetails =
            ViewModelProvider(this).get(CustomerUserDetailsViewModel::class.java)

        verifyCartItemViewModel =
            ViewModelProvider(this).get(CustomerVerifyCartItemViewModel::class.java)

        dashBoardNewBLogListAdapter = DashBoardRecentViewProductListAdapter(ArrayList<RecentTableEntity>(), requireActivity(), "")

        bundle = requireActivity().intent.getBundleExtra("extra")

        if (bundle!=null){

            bundleValue = bundle!!.getString("iv_back")


        }

        try {
            Log.e("_clientId",NewSharedPreference.getInstance().getString(Constants.AMS_CLIENT_ID))

        }catch (e:Exception){

        }

        _iniytViews(root)
        // The coupon and reward screens receive "wherefrom" = "cart" so they know the request came
        // from the cart.
        _applyCoupon!!.setOnClickListener {
            var bundle = Bundle()

            bundle.putString("wherefrom","cart")

            (context as FragmentActivity).replaceFragment(fragmentManager!!, R.id.frameLayout, MyCouponFragment(),R.anim.slide_in_right,R.anim.slide_out_left,R.anim.slide_in_left,R.anim.slide_out_right,bundle)
        }
        _relativeRedeemReward!!.setOnClickListener {
            var bundle = Bundle()

            bundle.putString("wherefrom","cart")

            (context as FragmentActivity).replaceFragment(fragmentManager!!, R.id.frameLayout, MyRewardFragment(),R.anim.slide_in_right,R.anim.slide_out_left,R.anim.slide_in_left,R.anim.slide_out_right,bundle)
        }
        // When the activity's "iv_back" extra is "yes", the back arrow shows with the plain cart
        // heading and the bottom-menu setup below is skipped.
        if(bundleValue.equals("yes")){
            relateBack!!.visibility = View.VISIBLE
            _tootlbarHeading!!.setText(R.string.cart)
        }
        else {

            try {
                // The "isBottom" preference value "1" also shows the back arrow. The !! on
                // arguments throws when the fragment has no arguments, and the catch then skips
                // the rest of this block.
                if (NewSharedPreference.getInstance().getString("isBottom")=="1"){
                    bundleValue = arguments!!.getString("iv_back")
                    relateBack!!.visibility = View.VISIBLE
                    _tootlbarHeading!!.setText(R.string.cart)
                }

            }catch (e:Exception){

            }

            try {


                // Every enabled bottom-menu item whose type contains "cart" renames the toolbar.
                // If a menu type is set, the hamburger replaces the back arrow; if it is null or
                // empty, the back arrow is shown instead. A later matching item overwrites an
                // earlier one.
                for (i in NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!) {
                    if (i.item_type.contains("cart") && i.status == 1) {


                        _tootlbarHeading!!.text = i.item_name.toString()

                        relateBack!!.visibility = View.GONE

                        if (NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != "" && NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type != null){
                            relateHamburger!!.visibility=View.VISIBLE
                            relateBack!!.visibility = View.GONE
                        }
                        else{
                            relateHamburger!!.visibility = View.GONE
                            relateBack!!.visibility = View.VISIBLE
                        }

                    }
                }
            }catch (e:Exception){

            }

    }

        relateBack!!.setOnClickListener {

            // Back goes to the new dashboard when the cart was opened with "iv_back" = "yes";
            // otherwise it pops the back stack.
            if(bundleValue.equals("yes")){
                (context as FragmentActivity).replaceFragmentWithBackStacks(fragmentManager!!, R.id.frameLayout, CustomerDashBoardNewFragment(),R.anim.slide_in_right,R.anim.slide_out_left,R.anim.slide_in_left,R.anim.slide_out_right,null)
            }
            else{
                fragmentManager!!.popBackStack()
            }


        }
        _imageRemoveCoupon!!.setOnClickListener {
            // The label text decides whether a coupon or a reward is being removed; any other
            // text, including empty, makes the tap do nothing. Both branches clear the same stored
            // coupon and differ only in the toast.
            if (_textApllyCoupon?.text == "Coupon"){
                if (_textApllyCoupon!!.text.isNotEmpty()) {
                    val currentDateTime = LocalDateTime.now()
                    // The removal time is formatted with Locale.ENGLISH so month names and the
                    // AM/PM marker do not change with the device language, for example "05 Mar
                    // 2024, 02:30 PM".
                    val formatter = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH)
                    val formattedDateTime = currentDateTime.format(formatter)

                    NewSharedPreference.getInstance().removeCoupon()
                    // The cart table update runs in the fragment's lifecycle scope, and the label
                    // is cleared and the cart reloaded only after that call returns, so the reload
                    // sees the row without the coupon.
                    lifecycleScope.launch {
                        CartTableApp.getCartTableDB(context as Activity).lookScoopDaoCartTable()
                            .removeCoupon(formattedDateTime.toString())
                        _textApllyCoupon!!.text = ""
                        getDataFromCartTable()
                        Toast.makeText(requireActivity(), "Coupon Removed", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
            else if (_textApllyCoupon?.text == "Redeem Reward"){
                if (_textApllyCoupon!!.text.isNotEmpty()) {
                    val currentDateTime = LocalDateTime.now()
                    val formatter = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH)
                    val formattedDateTime = currentDateTime.format(formatter)

                    NewSharedPreference.getInstance().removeCoupon()
                    lifecycleScope.launch {
                        CartTableApp.getCartTableDB(context as Activity).lookScoopDaoCartTable()
                            .removeCoupon(formattedDateTime.toString())
                        _textApllyCoupon!!.text = ""
                        getDataFromCartTable()
                        Toast.makeText(requireActivity(), "Reward Removed", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }

        }

        relateHamburger!!.setOnClickListener {
            (context as FragmentActivity).startActivity(Intent(context,CustomerCartActivity::class.java))
        }
        _setButtonColor()


        _relativeFinalAmmountLayout = root.findViewById(R.id._relativeFinalAmmountLayout)

        // The fragment is its own callback for all five presenter interfaces, so the adapter's
        // cart, delete, total, tax and coupon events all come back to this instance.
        customerCartPresenter = this
        deleteCouponAndReward = this
        customerCartItemDeletePresenter = this
        customerCartSetTotalFunction = this
        customerCartSetTaxPresenter = this

        // Reads priceIncludeOrExclude with !!, so onCreateView throws a NullPointerException
        // unless that field has been set by this point; the adapter is also created before any
        // rows are loaded, and getDataFromCartTable below fills it.
        adapterCartListing = CustomerCartListAdapter(
            ArrayList<CartTableEntity>(),
            requireActivity() as Activity,
            customerCartPresenter!!,
            customerCartItemDeletePresenter!!,
            customerCartSetTotalFunction!!,
            customerCartSetTaxPresenter!!,
            priceIncludeOrExclude!!,
            deleteCouponAndReward!!
        )

        // The recycler view is set up only when _iniytViews found it, so the list code is skipped
        // rather than crashing on a layout without it. The second layoutManager assignment
        // replaces the first.
        if (_cartItemsRecyclerView != null) {
            _cartItemsRecyclerView!!.layoutManager = LinearLayoutManager(requireActivity() as Context)
            _cartItemsRecyclerView!!.layoutManager =
                LinearLayoutManager(requireActivity() as Context, LinearLayoutManager.VERTICAL, false)
            _cartItemsRecyclerView!!.isNestedScrollingEnabled = true
            _cartItemsRecyclerView!!.adapter = adapterCartListing!!
        }

        getDataFromCartTable()

        _btnCheckOut!!.setOnClickListener {
            it.Animation()
            _btnCheckOut!!.Animation()
            // The 300 ms delay lets the button animation play before the screen is replaced; the
            // same delay is used for the shop-now button.
            Handler(Looper.getMainLooper()).postDelayed({

                // Checkout is refused only when the total text is exactly "Rs. 0"; any other
                // formatting of an empty total, such as a different currency prefix or decimals,
                // passes through to checkout.
                if (_txtCartTotal!!.text.toString()=="Rs. 0") {
                    requireActivity().toast("Please add an item in your cart")

                }
                else{
                    val bundle = Bundle()
                    bundle.putString("data", assignPractitionerObject.toString())
                    // Tells checkout whether a reward is selected, passed as the string "true" or
                    // "false".
                    bundle.putString("_relativeRedeemRewardSelect", _relativeRedeemRewardSelect!!.isVisible.toString())
                    bundle.putString("appointmentData", appointmentData1.toString())
                    (context as FragmentActivity).replaceFragmentWithBackStacksOptions(fragmentManager!!,R.id.frameLayout,CustomerCheckOutFragmentMain(),R.anim.slide_in_right,R.anim.slide_out_left,R.anim.slide_in_left,R.anim.slide_out_right,bundle)

                }


            }, 300)

        }

         return root
    }

}
