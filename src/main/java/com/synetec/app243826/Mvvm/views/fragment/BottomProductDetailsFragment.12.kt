package com.synetec.app243826.Mvvm.views.fragment

import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.adapter.ProductList.CustomerRelatedProductListAdapter
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.Mvvm.viewmodel.CustomerRelatedProductListViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class BottomProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {
    private var _skuCode: String? = null
    private var _productName: String? = null
    private var _productShortDescription: String? = null
    private var _mainDescription: String? = null
    private var _viewMainDescription: View? = null

    private var _textMainDescription: TextView? = null

    private var _webViewLongDescription: WebView? = null

    private var _productRecentlyView: RecyclerView? = null

    private var customerRelatedProductListAdapter: CustomerRelatedProductListAdapter? = null

    private var first_: String? = null

    private lateinit var viewModelRelatedProductList: CustomerRelatedProductListViewModel


    /**
     * Fills the product header; requireView() here means it may only run once the fragment view
     * exists.
     */
    private fun _displayValue(){
        try {
            // An empty SKU hides the label; a null SKU is not empty, so it falls through and is
            // shown as "SKU: null" or "null :SKU".
            if(_skuCode == ""){
                requireView().findViewById<TextView>(R.id._textSkuCode).visibility = View.GONE
            }
            else if(first_!!.equals("ar") || first_!!.equals("fa") || first_!!.equals("iw")){
                requireView().findViewById<TextView>(R.id._textSkuCode).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._textSkuCode).text = "$_skuCode :SKU"
            }
            else{
                requireView().findViewById<TextView>(R.id._textSkuCode).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id._textSkuCode).text = "SKU: $_skuCode"
            }
        }
        catch (e:Exception){
            // Any failure above, including a null first_, leaves the SKU label hidden.
            requireView().findViewById<TextView>(R.id._textSkuCode).visibility = View.GONE
        }

        // Decodes HTML entities so the name shows as plain text, e.g. "Tea &amp; Cake" becomes
        // "Tea & Cake".
        _productName = Html.fromHtml(_productName, Html.FROM_HTML_MODE_LEGACY).toString()
        _productShortDescription =_productShortDescription

        //Set Product Name
        requireView().findViewById<TextView>(R.id._textProductName).text = _productName

        // A null, empty or whitespace-only short description hides its WebView instead of loading
        // an empty page.
        if (_productShortDescription.isNullOrBlank()) {
            requireView().findViewById<WebView>(R.id._webViewShortDescription).visibility = View.GONE
        } else {
            setUpShortDescriptionWebViewData()
        }

        //Set Product Main Description
        if (_mainDescription.isNullOrBlank()) {
            // The web view is still set up here; setUpMainDescriptionWebViewData hides it again
            // when the description is blank.
            _viewMainDescription!!.visibility = View.GONE
            _textMainDescription!!.visibility = View.GONE
            _textMainDescription!!.visibility = View.GONE
            setUpMainDescriptionWebViewData()
        } else {
            _viewMainDescription!!.visibility = View.VISIBLE
            _textMainDescription!!.visibility = View.GONE
            _textMainDescription!!.setText(R.string.description)
            setUpMainDescriptionWebViewData()
        }
        // Runs after both descriptions are laid out, whichever branch was taken.
        getDataFromCart()
    }

    /**
     * Builds a styled HTML page around _mainDescription; first_ must be non-null here because its
     * !! is outside any try.
     */
    private fun setUpMainDescriptionWebViewData() {
        _webViewLongDescription!!.settings.javaScriptEnabled = true
        _webViewLongDescription!!.settings.textSize = WebSettings.TextSize.SMALLER
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Video width is a third of the screen minus 10 px, e.g. 1080 px wide gives 1080 / 3 - 10
        // = 350 px.
        val width = displayMetrics.widthPixels / 3 - 10

        Log.e("screen width ",width.toString())

        // Body font size comes from 7 dp converted to pixels, so text scales with density.
        var screenDensity = Helper.getPixelsForDp(resources, 7)

        // Visibility is decided here again so this method is correct even when called on its own.
        if (_mainDescription.isNullOrBlank()) {
            _textMainDescription!!.visibility = View.GONE
            _webViewLongDescription!!.visibility = View.GONE
            _viewMainDescription!!.visibility = View.GONE
        } else {
            _textMainDescription!!.visibility = View.GONE
            _webViewLongDescription!!.visibility = View.VISIBLE
            _viewMainDescription!!.visibility = View.VISIBLE
        }

        var htmlData = ""

        // Right-to-left languages get an RTL document; links are neutralised and [shortcode] tags stripped
        if(first_!!.equals("ar") || first_!!.equals("fa") || first_!!.equals("iw")) {
            // Every "href" becomes "h", so <a href="x"> turns into <a h="x"> and links keep their
            // look but have no target. The regex removes each [..] tag that has no "]" inside,
            // e.g. "[gallery id=1]".
            htmlData = "<html dir=\"rtl\" lang=\"\">" +
                    "<head>" +
                    "<style>" +
                    "@font-face{" +
                    "font-family:Poppins-Light;" +
                    " src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                    ".wp-video-shortcode video{width:" + width + "px !important;}" +
                    "a{text-decoration:none !important;color: #192f6b;}" +
                    " video{width:" + width + "px !important;}" +
                    "td{max-width: 100% !important; height:auto;}" +
                    "table{max-width: 100% !important; height:auto;}" +
                    "tbody{max-width: 100% !important; height:auto; }" +
                    "img{max-width:100% !important;height:auto}" +
                    "image{width:100% !important;height:auto}" +
                    "object{max-width:100%;height:auto}" +
                    "iframe{width:100% !important;}" +
                    "object{max-width: 100% !important;height:auto;}" +
                    "body{font-family:Poppins-Light !important;" +
                    "font-weight: Light;" +
                    "color: #333333;" +
                    "font-size:" + screenDensity + "px !important;}" +
                    "ul{padding-left:15px!important}" +
                    "div{max-width: 100%;height: auto;}" +
                    "</style>" +
                    "</head>" +
                    "<body>" + _mainDescription!!.replace("href".toRegex(), "h").replace("\\[[^\\]]+\\]".toRegex(), "") + "</body></html>"
        }
        else{
            htmlData = "<html>" +
                    "<head>" +
                    "<style>" +
                    "@font-face{" +
                    "font-family:Poppins-Light;" +
                    " src: url('file:///android_asset/fonts/Poppins-Light.ttf');}" +
                    ".wp-video-shortcode video{width:" + width + "px !important;}" +
                    "a{text-decoration:none !important;color: #192f6b;}" +
                    " video{width:" + width + "px !important;}" +
                    "td{max-width: 100% !important; height:auto;}" +
                    "table{max-width: 100% !important; height:auto;}" +
                    "tbody{max-width: 100% !important; height:auto; }" +
                    "img{max-width:100% !important;height:auto}" +
                    "image{width:100% !important;height:auto}" +
                    "object{max-width:100%;height:auto}" +
                    "iframe{width:100% !important;}" +
                    "object{max-width: 100% !important;height:auto;}" +
                    "body{font-family:Poppins-Light !important;" +
                    "font-weight: Light;" +
                    "color: #333333;" +
                    "font-size:" + screenDensity + "px !important;}" +
                    "ul{padding-left:15px!important}" +
                    "div{max-width: 100%;height: auto;}" +
                    "</style>" +
                    "</head>" +
                    "<body>" + _mainDescription!!.replace("href".toRegex(), "h").replace("\\[[^\\]]+\\]".toRegex(), "") + "</body></html>"
        }
        _webViewLongDescription!!.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null)
    }

    /**
     * Same page layout as the main description, applied to the short-description WebView; first_
     * and _productShortDescription must both be non-null.
     */
    private fun setUpShortDescriptionWebViewData() {
        requireView().findViewById<WebView>(R.id._webViewShortDescription).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id._webViewShortDescription).settings.textSize = WebSettings.TextSize.SMALLER
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels / 3 - 10

        Log.e("screen width ",width.toString())

        val screenDensity = Helper.getPixelsForDp(resources, 7)

        var _productShortDescriptionData: String? = null
        _productShortDescriptionData = _productShortDescription
        // Bracketed segments are found and removed from this local copy.
        var substrings = returnsubstring(_productShortDescriptionData!!)

        for (_substring in substrings) {  _productShortDescriptionData = _productShortDescriptionData!!.replace(_substring,"")     }

        var htmlData = ""

        // The page body below is built from _productShortDescription, with its [..] tags removed
        // by the regex and surrounding whitespace trimmed.
        if(first_!!.equals("ar") || first_!!.equals("fa") || first_!!.equals("iw")) {
            htmlData = "<html dir=\"rtl\" lang=\"\">" +
                                            "<head>" +
                                            "<style>" +
                                            "@font-face{" +
                                                "font-family:Poppins-Light;" +
                                                " src: url('file:///android_asset/fonts/Poppins-Light.ttf');" +
                                            "}" +
                                            ".wp-video-shortcode video{width:" + width + "px !important;}" +
                                            "a{text-decoration:none !important;color: #192f6b;}" +
                                            " video{width:" + width + "px !important;}" +
                                            "td{max-width: 100% !important; height:auto;}" +
                                            "table{max-width: 100% !important; height:auto;}" +
                                            "tbody{max-width: 100% !important; height:auto; }" +
                                            "img{max-width:100% !important;height:auto}" +
                                            "image{width:100% !important;height:auto}" +
                                            "object{max-width:100%;height:auto}" +
                                            "iframe{width:100% !important;}" +
                                            "object{max-width: 100% !important;height:auto;}" +
                                            "body{font-family:Poppins-Light !important;" +
                                            "font-weight: Light;" +
                                            "color: #333333;" +
                                            "font-size:" + screenDensity + "px !important;}" +
                                            "ul{padding-left:15px!important}" +
                                            "div{max-width: 100%;height: auto;}" +
                                            "</style>" +
                                            "</head>" +
                                            "<body>" + _productShortDescription!!.replace("href".toRegex(), "h").replace("\\[[^\\]]+\\]".toRegex(), "").trim() + "</body></html>"
        }
        else{
            htmlData = "<html>" +
                                            "<head>" +
                                            "<style>" +
                                            "@font-face{" +
                                                "font-family:Poppins-Light;" +
                                                " src: url('file:///android_asset/fonts/Poppins-Light.ttf');" +
                                            "}" +
                                            ".wp-video-shortcode video{width:" + width + "px !important;}" +
                                            "a{text-decoration:none !important;color: #192f6b;}" +
                                            " video{width:" + width + "px !important;}" +
                                            "td{max-width: 100% !important; height:auto;}" +
                                            "table{max-width: 100% !important; height:auto;}" +
                                            "tbody{max-width: 100% !important; height:auto; }" +
                                            "img{max-width:100% !important;height:auto}" +
                                            "image{width:100% !important;height:auto}" +
                                            "object{max-width:100%;height:auto}" +
                                            "iframe{width:100% !important;}" +
                                            "object{max-width: 100% !important;height:auto;}" +
                                            "body{font-family:Poppins-Light !important;" +
                                            "font-weight: Light;" +
                                            "color: #333333;" +
                                            "font-size:" + screenDensity + "px !important;}" +
                                            "ul{padding-left:15px!important}" +
                                            "div{max-width: 100%;height: auto;}" +
                                            "</style>" +
                                            "</head>" +
                                            "<body>" + _productShortDescription!!.replace("href".toRegex(), "h").replace("\\[[^\\]]+\\]".toRegex(), "").trim() + "</body></html>"
        }
        requireView().findViewById<WebView>(R.id._webViewShortDescription).loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null)

    }

    // Collects every bracketed "[...]" segment, pairing opening and closing brackets by their order
    fun returnsubstring(bodydata: String): ArrayList<String> {
        val beforesub= bodydata
        var openArray: ArrayList<Int> = ArrayList()
        var closeArray: ArrayList<Int> = ArrayList()
        var substringArray: ArrayList<String> = ArrayList()

        try {
            // Records positions of every "[" and "]" in one pass; nesting is not tracked.
            for ((index, value) in bodydata.withIndex()) {
                if (value.toString() == "[") {
                    try {
                        openArray.add(index)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (value.toString() == "]") {
                    try {
                        closeArray.add(index)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // The n-th "[" is paired with the n-th "]". For "a[b]c[d]" this gives "[b]" and "[d]".
            // With more "[" than "]", the lookup throws and the outer catch returns the pairs
            // found so far. A "]" before its "[" yields a backwards range that also throws.
            for (index in openArray.indices) {
                val result = beforesub.substring(openArray[index], closeArray[index] + 1)
                substringArray.add(result)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return substringArray
    }

    /**
     * Starts the related-product load and then attaches observers.
     */
    private fun observeLoadRelatedProductData(_relatedProductId: String) {
        viewModelRelatedProductList._relatedProductLoadData(_relatedProductId)

        // Observers use the activity as lifecycle owner, so they stay active for the activity's
        // lifetime, and each call adds another set.
        viewModelRelatedProductList.get_relatedProductResponseViewModel()
            .observe(this@BottomProductDetailsFragment.requireActivity(), Observer<List<RelatedProductResponseModelModel>?>() {
                it?.let {
                    getCustomerRelatedProductListAdapter()!!.updateAppList(it)
                }
            })

        viewModelRelatedProductList.defaultLoadError.observe(this@BottomProductDetailsFragment.requireActivity(), Observer<Boolean?>() { isError ->
            isError?.let { if (it) { } }
        })

        viewModelRelatedProductList.loading.observe(this@BottomProductDetailsFragment.requireActivity(), Observer<Boolean?>() { isLoading ->
            isLoading?.let { if (it) { } }
        })


        // A second observer on the same data wires up the RecyclerView; it only does so while
        // _productRecentlyView is set.
        viewModelRelatedProductList.get_relatedProductResponseViewModel()
            .observe(this@BottomProductDetailsFragment.requireActivity(), Observer<List<RelatedProductResponseModelModel>?>() {
                try {
                    val recentlyView = _productRecentlyView
                    if (recentlyView != null) {

                        get_productRecentlyView()!!.layoutManager = LinearLayoutManager(requireActivity())
                        // This layout manager replaces the one set just before; the list scrolls
                        // horizontally.
                        get_productRecentlyView()!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                        get_productRecentlyView()!!.isNestedScrollingEnabled  = true
                        recentlyView.adapter = getCustomerRelatedProductListAdapter()
                    }
                }
                catch (e:Exception){
                    Log.e("Testaw",e.toString())
                }
            })
    }

    /**
     * Loads one page of reviews for productId; page and perPage are passed as strings to the view
     * model.
     */
    private fun observeLoadReviewsLoadData(page: String, perPage: String, productId: String) {

        viewModelRelatedProductList._reviewsProductLoadData(page, perPage, productId)

        viewModelRelatedProductList.get_reviewsProductResponseViewModel()
            .observe(this@BottomProductDetailsFragment.requireActivity(), Observer<List<ReviewsResponseModelItem>?>() {
                // A null or empty result hides the whole reviews section, including the "your
                // reviews" block.
                if (!it.isNullOrEmpty()){
                    _llReviews!!.visibility = View.VISIBLE
                    _txtReviews!!.visibility = View.VISIBLE
                    _llYourReviews!!.visibility = View.VISIBLE

                }
                else{
                    _llReviews!!.visibility = View.GONE
                    _txtReviews!!.visibility = View.GONE
                    _llYourReviews!!.visibility = View.GONE

                }
            })

        viewModelRelatedProductList.defaultLoadError.observe(this@BottomProductDetailsFragment.requireActivity(), Observer<Boolean?>() { isError ->
            isError?.let { if (it) { } }
        })

        viewModelRelatedProductList.loading.observe(this@BottomProductDetailsFragment.requireActivity(), Observer<Boolean?>() { isLoading ->
            isLoading?.let { if (it) { } }
        })


        // A second observer on the same data rebuilds the review list from each response.
        viewModelRelatedProductList.get_reviewsProductResponseViewModel()
            .observe(this@BottomProductDetailsFragment.requireActivity(), Observer<List<ReviewsResponseModelItem>?>() {
                try {
                    // Clears the list first so it matches only the latest response rather than
                    // accumulating.
                    reviews.clear()
                    if (it != null) {
                        for (i in 0..it.size -1) {

                            var userImage: String? = null

                            if (it[i].reviewer_avatar_urls != null) {
                                // Only the "48" size avatar is used; a map without that key yields
                                // null.
                                userImage = it[i].reviewer_avatar_urls!!["48"]
                            }
                            else
                            {
                                // No avatar map gives an empty image string rather than null.
                                userImage = ""
                            }


                            val review = CustomerReviewModel()
                            review.setmReviewTextMessage(it[i].review)
                            review.setmReviewUserName(it[i].reviewer)
                            review._setUserImage(userImage)
                            review._setDate(it[i].date_created)
                            review.setmReviewImage(it[i].ratting_image)
                            review.setmReviewRating(it[i].rating)
                            review.setReviews(it[i].reviewer)
                            reviews!!.add(review)
                        }
                        get_reviewsRecyclerView()!!.layoutManager = LinearLayoutManager(requireActivity())
                        // Horizontal layout replaces the vertical one set just above.
                        get_reviewsRecyclerView()!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                        get_reviewsRecyclerView()!!.isNestedScrollingEnabled  = true
                        get_reviewsRecyclerView()!!.adapter=getReviewListAdapter()
                        // The adapter is attached before the data is pushed, so the list refreshes
                        // with the current reviews.
                        getReviewListAdapter()!!.updateAppList(reviews)
                    }

                }
                catch (e:Exception){
                    Log.e("Testaw",e.toString())
                }
            })
    }




}
