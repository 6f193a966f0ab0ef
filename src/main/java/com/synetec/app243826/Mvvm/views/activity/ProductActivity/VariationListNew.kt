/*
 * Works the same option-picker flow as the bottom-sheet variant, but the chosen value goes to
 * CustomerProductDetailsActivity through its static setter and map. onCreate reads the option
 * list, position, heading and default value from the intent. It hands them to
 * CustomeProductVariationAdapter with this activity as the click target, then themes the toolbar
 * from NewSharedPreference. Each of these stages sits in its own try block, so a failure in one is
 * swallowed or logged without stopping the next.
 */
package com.synetec.app243826.Mvvm.views.activity.ProductActivity

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.adapter.ProductVariation.CustomeProductVariationAdapter
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.ProductResponse.ProductResonseModel
import com.synetec.app243826.Mvvm.presenter.VariationItemClick
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.activity.ProductDetails.CustomerProductDetailsActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class VariationListNew:AppCompatActivity(),VariationItemClick {

    var baseStyle: BaseStyle? = null
    lateinit var productResponseModel : ProductResonseModel
    lateinit var option :ArrayList<String>
    var variationItemClick:VariationItemClick? = null
    var _variationPosition : String?= null
    var _heading : String?= null
    var _defaultValue : String?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_variation_list)
        findViewById<RelativeLayout>(R.id.relateCross).setOnClickListener {
            this@VariationListNew.finish()
        }
        // Hides search, back and cart, leaving only the cross, whose listener above finishes the
        // activity.
        findViewById<RelativeLayout>(R.id.relativeSearch).visibility=View.GONE
        findViewById<RelativeLayout>(R.id.relateBack).visibility=View.GONE
        findViewById<RelativeLayout>(R.id.relateCross).visibility=View.VISIBLE
        findViewById<ImageView>(R.id.imageCartIcon).visibility=View.GONE
         // Passed to the adapter below, so that taps come back to adapterClick.
         variationItemClick=this@VariationListNew
        try {
            // Gives the lateinit list a value, so it stays an empty list if reading the extra
            // throws.
            option = arrayListOf()
           option = intent.getStringArrayListExtra("option")!!
            // A missing extra makes !! throw; the catch only logs, and this field and those after
            // it stay null.
            _variationPosition = intent.getStringExtra("_variationPosition")!!
            _heading = intent.getStringExtra("_heading")!!
            _defaultValue = intent.getStringExtra("_defaultValue")!!
            findViewById<TextView>(R.id._tootlbarHeading).text=_heading
            Log.e("optionss",option.toString())
            Log.e("optionss",_variationPosition.toString())
        }catch (e:Exception){
        Log.e("options1",e.toString())
            e.printStackTrace()
        }


        try {
            findViewById<RecyclerView>(R.id.recycler_variation)
                .adapter= CustomeProductVariationAdapter(option,variationItemClick!!,this@VariationListNew,_defaultValue!!)

            findViewById<RecyclerView>(R.id.recycler_variation)
                .layoutManager = LinearLayoutManager(this@VariationListNew, RecyclerView.VERTICAL, false)
        }catch (e:Exception){

        }

        _setUiColor()
    }

    private fun _setUiColor() {

        try {
            baseStyle = NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style
            // Status bar color takes effect only with system bar backgrounds drawn and
            // translucency cleared, so the flags are changed first.
            val window: Window = this@VariationListNew.window
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // clear FLAG_TRANSLUCENT_STATUS flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // finally change the color
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))

            // Color.parseColor throws on an unrecognised string, and the whole method shares one
            // try block, so a bad color stops every later tint and the font.
            findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(
                Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString()))
            )
            // Only the cross is tinted here, since it is the one visible toolbar button.
            findViewById<ImageView>(R.id._imageCross).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString()))
            )

            var myfont: Typeface? = null
            NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style.also {
                // A header_font_name of "Lato" resolves to assets/fonts/Lato.ttf; if that asset is
                // missing the call throws and the heading keeps its layout font.
                myfont = Typeface.createFromAsset(
                    assets,
                    "fonts/" + it!!.header_font_name + ".ttf"
                );
            }

            findViewById<TextView>(R.id._tootlbarHeading).typeface = myfont


        }catch (e:Exception){

        }
    }

    /**
     * The adapter calls this with the tapped option. It records the option through
     * set_VariationValue and in the map keyed by the parsed position, so "1" with "XL" sets map[1]
     * = "XL". It then finishes.
     */
    override fun adapterClick(value: String) {

        try {
            Log.e("value",value.toString())
            Log.e("value1",_variationPosition.toString())
            CustomerProductDetailsActivity.set_VariationValue(value)
            // toInt throws on a non-numeric position after set_VariationValue has already run; the
            // map stays unchanged and the screen stays open.
            CustomerProductDetailsActivity.map[_variationPosition!!.toInt()] = value
            finish()
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
}
