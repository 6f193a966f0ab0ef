/*
 * Shows side-menu entries in a RecyclerView, one row per custom_pro_menus item. Each bind reads
 * the selected store from NewSharedPreference to get the theme colour and the icon location, loads
 * the icon with Glide, then shows or hides the row by its status. A tapped row passes the item's
 * fields to DefaultMenuClick. The adapter reads the same list object that updateMultiList refills.
 */
package com.synetec.app243826.Mvvm.adapter.Sidemenu

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.custom_pro_menus
import com.synetec.app243826.Mvvm.presenter.DefaultMenuClick
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.getProgressDrawable
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerDefaultMenuListAdapter(
    private val mContext: Context,
    var defaultMenuItem: ArrayList<custom_pro_menus>,
    var defaultMenuClick: DefaultMenuClick
) : RecyclerView.Adapter<CustomerDefaultMenuListAdapter.ViewHolder>() {

    /**
     * Each step in bind sits in its own try block, so one failing step leaves the later steps to
     * run.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * This is kept between binds, so if the store or theme lookup fails, a recycled holder
         * reuses the style from its previous bind, or stays null.
         */
        private var baseStyle: BaseStyle? = null

        var progressdrawable:  CircularProgressDrawable = getProgressDrawable(itemView.context)

        var _menuItemDefault: TextView? = null
        var _relativeDefault: RelativeLayout? = null
        var _imageMenu: ImageView? = null

        /**
         * The view lookups run once per holder. A missing id leaves its field null, and the !!
         * that later reads it throws.
         */
        init {
            _menuItemDefault = itemView.findViewById(R.id._menuItemDefault)
            _relativeDefault = itemView.findViewById(R.id._relativeDefault)
            _imageMenu = itemView.findViewById(R.id._imageMenu)
        }

        fun bind(
            defaultMenu: custom_pro_menus,
            context: Context,
            defaultMenuClick: DefaultMenuClick
        ) {
            try {
                val selectedStore = NewSharedPreference.getInstance().selectedNewStore
                // A null store or theme throws here, and the empty catch drops it.
                val theme = selectedStore!!.theme
                baseStyle = theme!!.base_style

            } catch (e: Exception) {
            }


            try {
                // Icon folder depends on the icon weight chosen for the menu item
                var _imagePathMenus: String? = ""
                // If no icon type matches, _imagePathMenus stays empty and the path gets an empty
                // middle segment.
                if (defaultMenu.item_icon_type.equals("light")) {
                    _imagePathMenus =
                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.light
                } else if (defaultMenu.item_icon_type.equals("regular")) {
                    _imagePathMenus =
                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.regular
                } else if (defaultMenu.item_icon_type.equals("bold")) {
                    _imagePathMenus =
                        NewSharedPreference.getInstance().selectedNewStore!!.aws_directory!!.icons!!.bold
                }


                // With aws_url A, folder F and item_icon I, the path is A/F/I. With no matching
                // type it becomes A//I.
                val _imagePath =
                    NewSharedPreference.getInstance().selectedNewStore!!.aws_url + "/" + _imagePathMenus + "/" + defaultMenu.item_icon
                Log.e("_imagePathMenus", defaultMenu.item_icon.toString())

                try {
                    // A null item_icon turns into the text "null" here, so it still passes this
                    // check and a load is tried.
                    if (!defaultMenu.item_icon.toString().equals("")) {
                        Glide.with(context)
                            .load(_imagePath)
                            .into(_imageMenu!!)
                        Log.e("_imagePath", _imagePath)

                    } else {
                        _imageMenu!!.visibility = View.GONE
                    }
                }catch (_e: Exception){
                    // Any exception during the load, including a null _imageMenu, hides the icon
                    // view.
                    _imageMenu!!.visibility = View.GONE
                }
            } catch (e: Exception) {
            }

            try {
                val status = defaultMenu.status

                // Only status 1 shows the row and sets its label. Any other value, or null, hides
                // the whole row, and the text is left untouched.
                if (status==1) {
                    _relativeDefault!!.visibility = View.VISIBLE
                    _menuItemDefault!!.text = defaultMenu.item_name
                }else{
                    _relativeDefault!!.visibility = View.GONE
                }

            } catch (e: Exception) {
            }

            try {
                // The text and the icon use the same colour. A null baseStyle throws here, so both
                // keep the colours set in the layout.
                _menuItemDefault!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
                _imageMenu!!.setColorFilter(Color.parseColor(Helper.colorcodeverify(baseStyle!!.header_secondary_color)))
            } catch (e: Exception) {
            }

            try {

                // These !! checks run when the row is tapped, not during bind. A null field
                // therefore throws inside the listener, where its own try catches it.
                _relativeDefault!!.setOnClickListener {
                    try {
                        // A null slug, post_type, individual_selected_item_id or item_name throws
                        // before the call, so the tap does nothing.
                        defaultMenuClick.defaultItemMenuClick(
                            defaultMenu.item_type,
                            defaultMenu.slug!!,
                            defaultMenu.post_type!!,
                            defaultMenu.individual_selected_item_id!!,
                            defaultMenu.item_title,
                            defaultMenu.rest_base,
                            defaultMenu.item_name!!
                        )
                    } catch (e: Exception) {
                    }
                }


            } catch (e: Exception) {
            }

        }
    }

    /**
     * This clears and refills the list in place, so the adapter and any other holder of this
     * reference see the new items.
     */
    fun updateMultiList(menu: ArrayList<custom_pro_menus>) {
        this.defaultMenuItem.clear()
        this.defaultMenuItem.addAll(menu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.infulate_defaultmenu_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val defaultMenuitem = defaultMenuItem[position]
        // The adapter's own context is passed in, and Glide loads are tied to its lifecycle rather
        // than to the holder's view.
        holder.bind(defaultMenuitem, mContext, defaultMenuClick)
    }

    override fun getItemCount(): Int {
        // The count is read live from the list, so it changes as soon as updateMultiList changes
        // the list.
        return defaultMenuItem.size
    }

}
