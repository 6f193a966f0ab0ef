/*
 * Lists option strings passed in the intent, and when one is tapped it writes it into static state
 * on BottomProductDetailsFragment and closes. onCreate reads the extras and builds a
 * CustomeProductVariationAdapter that calls back into adapterClick on this activity. It then
 * applies the theme colors and header font from NewSharedPreference. The caller must supply an
 * option list, a numeric position, a heading and a default value. Reading, list setup and theming
 * each sit in their own try block, so a failure in one still lets the others run.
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
import com.synetec.app243826.Mvvm.views.fragment.BottomProductDetailsFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class VariationListFromBottom:AppCompatActivity(),VariationItemClick {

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
            finish()
        }
        findViewById<RelativeLayout>(R.id.relateBack).setOnClickListener {
            finish()
        }
        // This variant shows the back button and hides the cross and search, though both buttons
        // are wired to finish.
        findViewById<RelativeLayout>(R.id.relativeSearch).visibility=View.GONE
        findViewById<RelativeLayout>(R.id.relateBack).visibility=View.VISIBLE
        findViewById<RelativeLayout>(R.id.relateCross).visibility=View.GONE
        findViewById<ImageView>(R.id.imageCartIcon).visibility=View.GONE
        variationItemClick=this
        try {
            // Gives the lateinit list a value, so it stays an empty list if the extra read below
            // throws.
            option = arrayListOf()
            // Each !! throws on a missing extra; the catch only logs, and every field after the
            // failing one stays null.
            option = intent.getStringArrayListExtra("option")!!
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
            // The adapter needs a non-null default value; if _defaultValue stayed null above, this
            // throws and the list is left without an adapter.
            findViewById<RecyclerView>(R.id.recycler_variation)
                .adapter= CustomeProductVariationAdapter(option,variationItemClick!!,this@VariationListFromBottom,_defaultValue!!)

            findViewById<RecyclerView>(R.id.recycler_variation)
                .layoutManager = LinearLayoutManager(this@VariationListFromBottom, RecyclerView.VERTICAL, false)
        }catch (e:Exception){

        }

        _setUiColor()
    }

    private fun _setUiColor() {

        try {
            baseStyle = NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style
            // The status bar color only shows when the window draws system bar backgrounds and
            // status translucency is off, hence the flag changes before setting it.
            val window: Window = this@VariationListFromBottom.window
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // clear FLAG_TRANSLUCENT_STATUS flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // finally change the color
            window.statusBarColor =
                Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))

            // Color.parseColor throws on an unrecognised string, and everything shares one try
            // block, so a bad primary color skips all the tinting and the font setup below.
            findViewById<RelativeLayout>(R.id._relativeToolbar).setBackgroundColor(
                Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_primary_color.toString()))
            )
            findViewById<ImageView>(R.id._imageCross).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            findViewById<ImageView>(R.id._imageBack).drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString())))
            findViewById<TextView>(R.id._tootlbarHeading).setTextColor(
                Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color.toString()))
            )

            var myfont: Typeface? = null
            NewSharedPreference.instance.selectedNewStore!!.theme!!.base_style.also {
                // A header_font_name of "Lato" loads assets/fonts/Lato.ttf; a missing asset throws
                // and the heading keeps its layout font.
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
     * The adapter calls this with the tapped option. It stores the option as the last chosen value
     * and also in the map under the parsed position, so position "2" with "Red" sets map[2] =
     * "Red". It then closes this screen.
     */
    override fun adapterClick(value: String) {

        try {
            Log.e("value",value.toString())
            Log.e("value1",_variationPosition.toString())
            BottomProductDetailsFragment._VariationValue = value
            // A non-numeric position throws here after _VariationValue is already set; the catch
            // leaves the map unchanged and the activity open.
            BottomProductDetailsFragment.map[_variationPosition!!.toInt()] = value
            finish()
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
}
