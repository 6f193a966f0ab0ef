package com.synetec.app243826.Mvvm.views.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

/**
 * Product details screen shown from a bottom flow. It takes over system back handling so that
 * going back also clears the screens stacked for this flow.
 */
class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {

    var _imageBack: ImageView? = null
    var _imageBack1: ImageView? = null

    var _relativeLayoutadditionInfo: RelativeLayout? = null
    var _textSeeAllReviewsForDetails: TextView? = null
    var iv_seeAllReviewsDetails: ImageView? = null
    var imageCartIcon: ImageView? = null
    var imageCartIcon1: ImageView? = null
    var userRating: RatingBar? = null
    var relativeCartProductDeils: RelativeLayout? = null
    var _floatingMyApps: FloatingActionButton? = null
    var ll_writeReview: LinearLayout? = null
    var _relativeRatingSection: RelativeLayout? = null
    var _relativeRatingSectionheader: RelativeLayout? = null
    var _relativeStar: RelativeLayout? = null

    var relateClick: RelativeLayout? = null

    var _nestedScrollView: NestedScrollView? = null
    var _textReviews: TextView? = null
    var _relativeToolbar: RelativeLayout? = null
    var _productRatingStar: RatingBar? = null
    var _productReviews: RecyclerView? = null


    var newBackArrow: RelativeLayout? = null
    var newcartIcon: RelativeLayout? = null

    var _relativeReviewsMain: RelativeLayout? = null
    var _productRating: String? = null
    var _productBackOrder: String? = null
    var _textRatingCoount: TextView? = null
    var _productStock: String? = null
    var _productDefault: String? = null
    var _productPurchase: String? = null
    var _viewReviewsroduct: View? = null
    var _webViewLongDescription: WebView? = null
    var _relativeBackDetails: RelativeLayout? = null
    var _textMainDescription: TextView? = null
    var _addToCartButton: Button? = null
    var _viewMainDescription: View? = null
    var _textAvrageRating: TextView? = null
    var _additionalInfoTable: LinearLayout? = null
    var _productRecentlyView: RecyclerView? = null
    var _textSeeAllReviews: TextView? = null
    var iv_allreviews: ImageView? = null
    var lan: String? = null
    var relateCart: RelativeLayout? = null
    var baseStyle: BaseStyle? = null
    lateinit var docPaths: ArrayList<String>

    var _ratingCount: String? = null

    var showOutOfStockCOndition: Int? = null
    var _amsDiscountPercentage: String? = null
    var _amsPriceDisplay: String? = null

    var first_: String? = null
    var second_: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as the lifecycle owner, so the callback is only active
        // while the fragment is at least started and is dropped when it is destroyed. Passing true
        // enables it at once, so the default back behaviour never runs while it is active.
        activity?.onBackPressedDispatcher?.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // Pops the top back stack entry first. The removals below run in a
                        // separate transaction that is built but never committed here.
                        parentFragmentManager.popBackStack()
                        with((parentFragmentManager).beginTransaction())
                        {
                            // The "isBottom" preference picks which set of tagged fragments to
                            // remove. "1" selects the "homepro"/"webview" set, and any other
                            // value, including a missing one, selects the "OpenProduct" set.
                            if (NewSharedPreference.getInstance().getString("isBottom") == "1") {
                                val frg3 =
                                    (parentFragmentManager).findFragmentByTag("homepro")
                                val frg2 =
                                    (parentFragmentManager).findFragmentByTag("webview")
                                try {
                                    // A missing "homepro" fragment makes !! throw. It is caught
                                    // here so that "webview" is still removed.
                                    this.remove(frg3!!)
                                } catch (e: Exception) {
                                }
                                // Not guarded separately. A missing "webview" fragment throws and
                                // is swallowed by the outer catch, so back then does nothing more
                                // after the pop.
                                this.remove(frg2!!)
                            } else {
                                val frg =
                                    (parentFragmentManager).findFragmentByTag("OpenProduct")
                                val frg1 =
                                    (parentFragmentManager).findFragmentByTag("OpenProduct1")
                                val frg2 =
                                    (parentFragmentManager).findFragmentByTag("webview")
                                try {
                                    this.remove(frg!!)
                                } catch (e: Exception) {
                                }
                                try {
                                    this.remove(frg2!!)
                                } catch (e: Exception) {
                                }
                                // Last removal, unguarded. If "OpenProduct1" is absent, the
                                // exception ends the handler in the outer catch, after the earlier
                                // removals have been queued.
                                this.remove(frg1!!)
                            }
                        }
                    } catch (e: Exception) {

                    }
                }
            })
    }

}
