package com.synetec.app243826.Mvvm.views.fragment

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.adapter.Sidemenu.CustomerDefaultMenuListAdapter
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.DefaultMenuClick
import com.synetec.app243826.Mvvm.presenter.MenuClickICategoryInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickIncludeInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickInterface
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper
import java.util.Locale

class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface, MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface, DefaultMenuClick {
    private var baseStyle: BaseStyle? = null
    private var lan: String? = null
    private var first: String? = null
    private var second: String? = null

    private var _relateSkip: RelativeLayout? = null
    private var _textVersionName: TextView? = null
    private var _recyclerMenu: RecyclerView? = null
    private var _recyclerMenuCategory: RecyclerView? = null
    private var _recyclerMenuData: RecyclerView? = null
    private var _defaultFromrecyclerMenu: RecyclerView? = null
    private var _menuItemName: TextView? = null
    private var _menuItemCall: TextView? = null
    private var _menuItemShare: TextView? = null
    private var _menuItemNamesetting: TextView? = null
    private var _menuItemNameBlog: TextView? = null
    private var _menuItemNameMyAccont: TextView? = null
    private var _menuItemNameMyApps: TextView? = null
    private var _imageCross: ImageView? = null
    private var _imageShare: ImageView? = null
    private var _imageCall: ImageView? = null
    private var _imageEmail: ImageView? = null
    private var _imageSetting: ImageView? = null
    private var _imageUser: ImageView? = null
    private var _imageMyApps: ImageView? = null
    private var _relativeMenuBackground: RelativeLayout? = null
    private var viewSeperator: View? = null
    private var adapterDefaultMenu: CustomerDefaultMenuListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.new_activity_new_side_menu, container, false)
        // Views must be bound before setUiColor, which reads every view field with !!.
        _iniytViews(view)

        this.setUiColor()


        return view
    }

    /**
     * Colors every header view from the selected store's theme. One try wraps all steps, so the
     * first null view, missing theme or color string that Color.parseColor rejects stops the rest
     * silently, including the label texts at the end.
     */
    private fun setUiColor() {
        try{
            val result = NewSharedPreference.getInstance().selectedNewStore!!.theme
            this.baseStyle = result!!.base_style

            _relativeMenuBackground!!.setBackgroundColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_primary_color
                    )
                )
            )
            // The label is the localized "version" string followed directly by
            // Constants.APP_CODE_VERSION, with no separator added.
            _textVersionName!!.text = getString(R.string.version) + Constants.APP_CODE_VERSION
            _textVersionName!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _menuItemName!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _menuItemCall!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _menuItemShare!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _menuItemNamesetting!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _menuItemNameBlog!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _menuItemNameMyAccont!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _menuItemNameMyApps!!.setTextColor(
                Color.parseColor(
                    Helper.colorcodeverify(
                        baseStyle!!.header_secondary_color
                    )
                )
            )
            _imageShare!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageCall!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageEmail!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageCross!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _relateSkip!!.background?.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            viewSeperator!!.background?.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageUser!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageSetting!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            _imageMyApps!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            // Alpha 61 out of 255 leaves the skip background about 24% opaque over the tint set
            // above. This line uses background without a null check, unlike the tint call.
            _relateSkip!!.background.alpha = 61
            // These labels are set after the colors, so a color failure leaves them with the text
            // from the layout.
            _menuItemShare!!.text = resources.getString(R.string.share)
            _menuItemCall!!.text = resources.getString(R.string.call)
            _menuItemName!!.text = resources.getString(R.string.userEmail)
            _menuItemNameBlog!!.text = resources.getString(R.string.Blogs)
        }catch (e:Exception){}



    }


    /**
     * Sets the process-wide default locale and updates this fragment's Resources configuration, so
     * later getString calls on these resources use the new language. The activity argument is not
     * read.
     */
    private fun applyLanguage(activity: Activity, language: String) {
        val locale = Locale(language)
        val resources: Resources = resources
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        Locale.setDefault(locale)
        val configuration: Configuration = resources.configuration
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, displayMetrics)
    }


    /**
     * Work runs on every resume, so the menu list and language are reapplied each time the
     * fragment comes back into view.
     */
    override fun onResume() {
        super.onResume()
        try {
            // The adapter is only attached and filled when the stored theme has a non-empty
            // custom_pro_menus list. Any null along that chain is swallowed and the menu is left
            // as inflated.
            if( NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_pro_menus!!.isNotEmpty())
            {
                try {
                 // This visibility switch has its own try so a null menu_type still lets the list
                 // below be bound to the adapter.
                 if(NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.menu_type!!.toString() == "custom_pro")
                   {
                       _recyclerMenuData!!.visibility=View.GONE
                       _recyclerMenuCategory!!.visibility=View.GONE
                       _recyclerMenu!!.visibility=View.GONE
                       _defaultFromrecyclerMenu!!.visibility=View.VISIBLE
                   }
                }catch (e:Exception){}

                 var result = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_pro_menus!!
                val linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                _defaultFromrecyclerMenu!!.layoutManager = linearLayoutManager
                // adapterDefaultMenu is never assigned in this file. If it is still null here, the
                // next line throws and the outer catch skips loading the list.
                _defaultFromrecyclerMenu!!.adapter = adapterDefaultMenu
                adapterDefaultMenu!!.updateMultiList(result)
            }
        }catch (e:Exception){}

        try{
            // Resets the "FromMenu" preference to "0" each time this screen resumes. A failure
            // here does not stop the language step.
            NewSharedPreference.getInstance().putString("FromMenu","0")
        }catch (e:Exception){}
        try {
            lan = NewSharedPreference.getInstance().getString(Constants.languageCode)
            // A code such as "en-US" splits into "en" and "US". A code without a dash like "fr"
            // makes parts[1] throw, and the catch falls back to the whole string, so first still
            // gets "fr".
            val parts: List<String> = lan!!.split("-")
            first = parts[0] // Part before the seperator
            second = parts[1] // Part after the seperator
        } catch (e: java.lang.Exception) {
            first = lan
        }
        // If the stored code is missing, lan and first stay null and this throws outside any try,
        // so resuming the fragment then crashes.
        applyLanguage(requireActivity(), first!!)
        defalutMenuCondition()
    }
}
