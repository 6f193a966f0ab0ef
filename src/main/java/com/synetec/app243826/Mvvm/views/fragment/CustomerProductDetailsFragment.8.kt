package com.synetec.app243826.Mvvm.views.fragment

import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerProductDetailsFragment : Fragment(), OpenVariationItem, VariationCondition {
    private var _productName: String? = null
    private var _skuCode: String? = null
    private var first_: String? = null
    private var _productShortDescription: String? = null
    private var _mainDescription: String? = null
    private fun _displayValue() {

        try {
            if (_skuCode == "") {
                requireView().findViewById<TextView>(R.id._textSkuCode).visibility =
                    View.GONE
            } else {
                requireView().findViewById<TextView>(R.id._textSkuCode).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id._textSkuCode).text =
                    "SKU: " + _skuCode
            }
        } catch (e: Exception) {
            requireView().findViewById<TextView>(R.id._textSkuCode).visibility =
                View.GONE
        }

        _productName = Html.fromHtml(_productName, 0).toString()
        _productShortDescription = _productShortDescription
        this.requireView().findViewById<TextView>(R.id._textProductName).text = _productName
        if (_productShortDescription.isNullOrBlank()) {
            requireView().findViewById<WebView>(R.id._webViewShortDescription).visibility =
                View.GONE
        } else {
            setUpShortDescriptionWebViewData()
        }
        if (_mainDescription.isNullOrBlank()) {
            requireView().findViewById<View>(R.id._viewMainDescription).visibility = View.GONE
            requireView().findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            requireView().findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            setUpMainDescriptionWebViewData()
        } else {
            requireView().findViewById<View>(R.id._viewMainDescription).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            requireView().findViewById<TextView>(R.id._textMainDescription).setText(R.string.description)
            setUpMainDescriptionWebViewData()
        }

        getDataFromCart()
    }
    private fun setUpMainDescriptionWebViewData() {

        requireView().findViewById<WebView>(R.id._webViewLongDescription).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id._webViewLongDescription).settings.textSize = WebSettings.TextSize.SMALLER
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val widthPixels = (displayMetrics.widthPixels / 3)-10
        Log.e("screen width ",widthPixels.toString())
        var textFont=6
        val textPixels = Helper.getPixelsForDp(resources,textFont)

        var head = "<head><style>"
        head += "@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}"
        head += ".wp-video-shortcode video{width:"+widthPixels+"px !important;}"
        head += "a{text-decoration:none !important;color: #192f6b;} "
        head += "video{width:"+widthPixels+"px !important;}td{max-width: 100% !important; height:auto;}"
        head +="table{max-width: 100% !important; height:auto;}tbody{max-width: 100% !important; height:auto; }img{max-width:100% !important;height:auto}image{width:100% !important;height:auto}object{max-width:100%;height:auto}iframe{width:100% !important;}object{max-width: 100% !important;height:auto;}body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:"+textPixels+"px !important;}ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style></head>";
        if (!_mainDescription.isNullOrBlank()) {

            requireView().findViewById<TextView>(R.id._textMainDescription).visibility = View.GONE
            requireView().findViewById<WebView>(R.id._webViewLongDescription).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id._viewMainDescription).visibility = View.VISIBLE

        }
            if  (first_!! != "ar" && first_!! != "fa" && first_!! != "iw"){
                var mainText=_mainDescription!!.replace("href","h")
                mainText=mainText.replace(Regex("\\[[^\\]]+\\]"),"")
                val html = "<html>${head}<body>${mainText}</body></html>"
                requireView().findViewById<WebView>(R.id._webViewLongDescription).loadDataWithBaseURL(
                    null,
                    html,
                    "text/html",
                    "UTF-8",
                    null
                )
            }else {
                var mainText=_mainDescription!!.replace("href","h")
                mainText=mainText.replace(Regex("\\[[^\\]]+\\]"),"")
                val html2 = "<html dir=\"rtl\" lang=\"\">${head}<body>${mainText}</body></html>"
                requireView().findViewById<WebView>(R.id._webViewLongDescription).loadDataWithBaseURL(
                    null,
                    html2,
                    "text/html",
                    "UTF-8",
                    null
                )
            }


    }

    private fun setUpShortDescriptionWebViewData() {
        requireView().findViewById<WebView>(R.id._webViewShortDescription).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id._webViewShortDescription).settings.textSize = WebSettings.TextSize.SMALLER
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val widthPixels = (displayMetrics.widthPixels / 3)-10
        Log.e("screen width ",widthPixels.toString())
        var textFont=6
        val textPixels = Helper.getPixelsForDp(resources,textFont)

        var head = "<head><style>"
        head += "@font-face{font-family:Poppins-Light; src: url('file:///android_asset/fonts/Poppins-Light.ttf');}"
        head += ".wp-video-shortcode video{width:"+widthPixels+"px !important;}"
        head += "a{text-decoration:none !important;color: #192f6b;} "
        head += "video{width:"+widthPixels+"px !important;}td{max-width: 100% !important; height:auto;}"
        head +="table{max-width: 100% !important; height:auto;}tbody{max-width: 100% !important; height:auto; }img{max-width:100% !important;height:auto}image{width:100% !important;height:auto}object{max-width:100%;height:auto}iframe{width:100% !important;}object{max-width: 100% !important;height:auto;}body{font-family:Poppins-Light !important;font-weight: Light;color: #333333;font-size:"+textPixels+"px !important;}ul{padding-left:15px!important}div{max-width: 100%;height: auto;}</style></head>";
        var shortDescription = _productShortDescription!!
        var list = returnsubstring(shortDescription)
        for (value in list) {
            shortDescription = shortDescription.replace(value, "")
        }

        if (first_!! != "ar" && first_!! != "fa" && first_!! != "iw") {

            var mainText = _productShortDescription!!.replace("href", "h")
            mainText = mainText.replace(Regex("\\[[^\\]]+\\]"), "")
            val html2 = "<html>${head}<body>${mainText.trim()}</body></html>"
            requireView().findViewById<WebView>(R.id._webViewShortDescription).loadDataWithBaseURL(
                null,
                html2,
                "text/html",
                "UTF-8",
                null
            )
        } else {
            var mainText = _productShortDescription!!.replace("href", "h")
            mainText = mainText.replace(Regex("\\[[^\\]]+\\]"), "")
            val html2 = "<html dir=\"rtl\" lang=\"\">${head}<body>${mainText.trim()}</body></html>"
            requireView().findViewById<WebView>(R.id._webViewShortDescription).loadDataWithBaseURL(
                null,
                html2,
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    // Collects every "[...]" fragment, pairing the n-th '[' with the n-th ']'.
    fun returnsubstring(bodydata: String): ArrayList<String> {
        var startindex = ArrayList<Int>()
        var endindex = ArrayList<Int>()

        var substringData: String
        var newarray = ArrayList<String>()

        try {
            for (i in 0 until bodydata.length) {
                if (bodydata[i].toString() == "[") {
                    try {
                        startindex.add(i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (bodydata[i].toString() == "]") {
                    try {
                        endindex.add(i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            for (i in 0 until (startindex.size)) {
                substringData = bodydata.substring(startindex[i], endindex[i] + 1)
                newarray.add(substringData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return newarray
    }

}
