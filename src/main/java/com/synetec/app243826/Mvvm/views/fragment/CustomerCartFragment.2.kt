package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.synetec.app243826.Mvvm.adapter.DashBoardAdapters.DashBoardRecentViewProductListAdapter
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.CustomerCartItemDeletePresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTaxPresenter
import com.synetec.app243826.Mvvm.presenter.CustomerCartSetTotalFunction
import com.synetec.app243826.Mvvm.presenter.DeleteCouponAndReward
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

class CustomerCartFragment : Fragment(), View.OnClickListener,
    CustomerCartPresenter,
    CustomerCartItemDeletePresenter,
    CustomerCartSetTotalFunction,
    CustomerCartSetTaxPresenter,
    DeleteCouponAndReward {

    internal var bundle: Bundle? = null
    lateinit var dashboardResponseModel: List<DashboardResponseModel>
    var wooCheckout: Boolean? = null
    var _imageHamburger: ImageView? = null
    var _tootlbarHeading: TextView? = null
    var _linearDivider: LinearLayout? = null
    var _headingName: String = ""
    var _applyCoupon: RelativeLayout? = null
    var dashBoardNewBLogListAdapter: DashBoardRecentViewProductListAdapter? = null
    var pagesdata: RecyclerView?= null
    var baseStyle: BaseStyle ? = null
    var isBottom: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.onBackPressedDispatcher
            ?.addCallback(this@CustomerCartFragment, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // Every back press resets "isBottom" to "0" before any branch runs,
                        // including the one that finishes the activity.
                        NewSharedPreference.getInstance().putString("isBottom", "0")
                        if (NewSharedPreference.getInstance()
                                .getString("FromBottom").equals("1")
                        ) {
                            // When "FromBottom" is "1", only a "from" value of "post" pops the
                            // stack; any other value finishes the hosting activity.
                            if (NewSharedPreference.getInstance()
                                    .getString("from").equals("post")
                            ) {
                                try {
                                    if (NewSharedPreference.getInstance()
                                            .getString("FromBottom").equals("3")
                                    ) {
                                        NewSharedPreference.getInstance()
                                            .putString("FromBottom", "1")
                                    }
                                    val fm = parentFragmentManager
                                    fm.popBackStack()
                                    val transaction =
                                        fm.beginTransaction()
                                    val openWebView =
                                        fm.findFragmentByTag("Opencartfromproduct")
                                    val openProductDetails =
                                        fm.findFragmentByTag("FirstFragment")
                                    try {
                                        // A missing "FirstFragment" makes the !! throw; the inner
                                        // catch ignores it, so the "Opencartfromproduct" removal
                                        // still runs.
                                        transaction.remove(openProductDetails!!)
                                    } catch (ignored: Exception) {
                                    }
                                    // This removal sits outside its own try, so a missing
                                    // "Opencartfromproduct" fragment throws into the enclosing
                                    // catch, which ignores it.
                                    transaction.remove(openWebView!!)
                                } catch (ignored: Exception) {
                                }
                            } else {
                                // "FromBottom" is cleared before finishing, so the next cart
                                // opened does not inherit this route.
                                NewSharedPreference.getInstance().putString("FromBottom", "")
                                requireActivity().finish()
                            }
                        } else {
                            try {
                                if (NewSharedPreference.getInstance()
                                        .getString("FromBottom").equals("3")
                                ) {
                                    NewSharedPreference.getInstance()
                                        .putString("FromBottom", "1")
                                }
                                val fm = parentFragmentManager
                                // The back stack is popped before the transaction is built, so the
                                // removals are queued on whatever stack remains after the pop.
                                fm.popBackStack()
                                val transaction =
                                    fm.beginTransaction()
                                val openWebView =
                                    fm.findFragmentByTag("Opencartfromproduct")
                                val openProductDetails =
                                    fm.findFragmentByTag("FirstFragment")
                                // Each removal has its own try, so a missing tag for one fragment
                                // does not stop the removal of the other.
                                try {
                                    transaction.remove(openProductDetails!!)
                                } catch (ignored: Exception) {
                                }
                                try {
                                    transaction.remove(openWebView!!)
                                } catch (ignored: Exception) {
                                }
                            } catch (ignored: Exception) {
                                // Falls back to the plain back navigation when the fragments cannot be handled
                                onBackFragment()
                            }
                        }
                    } catch (_: Exception) {
                    }
                }
            })
        // Takes the heading of the recently viewed products from the cached dashboard data
        try {
            // The cached dashboard JSON is expected to be an array of DashboardResponseModel; a
            // missing or malformed value throws, the catch swallows it and _headingName stays "".
            var responseDashBoardlist =
                NewSharedPreference.getInstance().getString("responseDashBoardData")

            dashboardResponseModel = Gson().fromJson<Array<DashboardResponseModel>>(responseDashBoardlist, Array<DashboardResponseModel>::class.java).toList()
            // Every entry is scanned, so with duplicate "recently_viewed_products" entries the
            // last label wins.
            for( data in dashboardResponseModel){
                if(data.getItem_type().toString() == "recently_viewed_products"){
                    Log.e("Heading",data.getLabel().toString())
                    _headingName = data.getLabel().toString()
                }
            }
        }catch (e : Exception){
        }

    }

    /**
     * Every path pops the parent back stack and leaves "isBottom" as "".
     */
    private fun onBackFragment() {

        try{
            // The values "1" and "4" are handled the same way and differ from the default path
            // only in first writing "0".
            if (NewSharedPreference.getInstance().getString("isBottom") == "1"){
                NewSharedPreference.getInstance().putString("isBottom","0")
                NewSharedPreference.getInstance().putString("isBottom","")
                val fm = parentFragmentManager
                fm.popBackStack()
            }
            else if (NewSharedPreference.getInstance().getString("isBottom") == "4"){
                NewSharedPreference.getInstance().putString("isBottom","0")
                NewSharedPreference.getInstance().putString("isBottom","")
                val fm = parentFragmentManager
                fm.popBackStack()
            }
            else{
                NewSharedPreference.getInstance().putString("isBottom","")
                val fm = parentFragmentManager
                fm.popBackStack()
            }
        }catch (e:Exception){
            (context as Activity).finish()
        }
    }


}
