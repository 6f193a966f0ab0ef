/*
 * Binds dashboard banner items into a RecyclerView. Each row comes from the
 * new_infulate_dashboard_banner layout and shows either an image taken from the item's first value
 * entry or a solid background colour, plus optional banner text. onBindViewHolder first calls the
 * holder's bind for the background, then reads the item's style to pick which of three aligned
 * TextViews is visible and to apply text, colour, size and font. The holder looks up its views
 * once, and the adapter reaches them through its getters.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.model.response.SettingResponseModel.SettingResponse
import com.synetec.app243826.Mvvm.utils.getProgressDrawable
import com.synetec.app243826.Mvvm.utils.loadImage
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class DashBoardBannerAdapter(var listCities:ArrayList<DashboardResponseModel>, var context: Context) :
    RecyclerView.Adapter<DashBoardBannerAdapter.AppListViewHolder>() {
 lateinit var settingResponse : List<SettingResponse>
    /**
     * Replaces the whole list with the single given model, so getItemCount returns 1 afterwards.
     * No notify call is made here, so the caller must trigger the redraw.
     */
    fun updateAppList(newAppList:DashboardResponseModel) {
        listCities.clear()
        listCities.addAll(listOf(newAppList))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_dashboard_banner, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listCities.size
    }

    /**
     * style is dereferenced with !! throughout, so an item whose style is null throws a
     * NullPointerException during binding.
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {


        holder.bind(listCities[position],context)

        // Maps CSS-like flex alignment values to views: "center" shows the centre view,
        // "flex-start" the left one and "flex-end" the right one. Any other value changes no
        // visibility here.
        if (listCities[position].style!!.main_banner_text_align.equals("center")) {
            holder.get_textbannercenter().visibility = View.VISIBLE
        }else    if (listCities[position].style!!.main_banner_text_align!!.equals("flex-start")) {
            holder.get_textbannerleft().visibility = View.VISIBLE
        }else    if (listCities[position].style!!.main_banner_text_align!!.equals("flex-end")) {
            holder.get_textbannerright().visibility = View.VISIBLE
        }
            // The same text goes into all three views, so whichever one the alignment made visible
            // shows it. An empty string hides all three instead.
            if (listCities[position].style!!.main_banner_text!!.equals("") != true){
                holder.get_textbannercenter().setText(listCities[position].style!!.main_banner_text.toString())
                holder.get_textbannerright().setText(listCities[position].style!!.main_banner_text.toString())
                holder.get_textbannerleft().setText(listCities[position].style!!.main_banner_text.toString())
                try {


                    // The size string has its "px" removed and 10 added. For example, "14px"
                    // becomes "14", then 14 + 10 = 24. The centre view uses that number as dp,
                    // while left and right use it as sp.
                    var _splitsize=   listCities[position].style!!.main_banner_font_size.toString()
                    var _finalsize=   _splitsize.replace("px","").toInt().plus(10)
                    Log.e("_finalsize",_finalsize.toString())
                    // A size that fails toInt, or a colour string that Color.parseColor rejects,
                    // throws into the empty catch. That skips the rest of this block, so colour
                    // and size may be left unset.
                    holder.get_textbannercenter().setTextColor(Color.parseColor(Helper.colorcodeverify(listCities[position].style!!.main_banner_font_color.toString())))
                    holder.get_textbannerleft().setTextColor(Color.parseColor(Helper.colorcodeverify(listCities[position].style!!.main_banner_font_color.toString())))
                    holder.get_textbannerright().setTextColor(Color.parseColor(Helper.colorcodeverify(listCities[position].style!!.main_banner_font_color.toString())))
                holder.get_textbannercenter().setTextSize(TypedValue.COMPLEX_UNIT_DIP,_finalsize.toFloat())
                holder.get_textbannerleft().setTextSize(TypedValue.COMPLEX_UNIT_SP,_finalsize.toFloat())
                holder.get_textbannerright().setTextSize(TypedValue.COMPLEX_UNIT_SP,_finalsize.toFloat())
                }catch (e: Exception) {

                }
                try {


                    if (listCities[position].style!!.main_banner_font_name.equals("") != true) {
                        // The font name maps to an asset path. For example, "Roboto" becomes
                        // "fonts/Roboto.ttf". If the asset is missing, createFromAsset throws, the
                        // catch logs, and the views keep their current typeface.
                        var _fontname=  listCities[position].style!!.main_banner_font_name.toString().plus(".ttf")
                     var  tf = Typeface.createFromAsset(context.assets, "fonts/"+_fontname)
                         Log.e("font",_fontname)
                        holder.get_textbannercenter().setTypeface(tf)
                        holder.get_textbannerleft().setTypeface(tf)
                        holder.get_textbannerright().setTypeface(tf)
                    }
                }catch (e: Exception) {
                    Log.e("font","foundfont")

                }
            }else{
                holder.get_textbannercenter().visibility=View.GONE
                holder.get_textbannerleft().visibility=View.GONE
                holder.get_textbannerright().visibility=View.GONE
            }

    }



    /**
     * Resolves all banner views once, when the holder is created, so binding does not repeat the
     * findViewById lookups.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private var _imageBanner: ImageView = view.findViewById(R.id._imageBanner)
        private var _linearBanner: RelativeLayout = view.findViewById(R.id._linearBanner)
        private var _textbannercenter: TextView = view.findViewById(R.id._textbannercenter)
        private var _textbannerleft: TextView = view.findViewById(R.id._textbannerleft)
        private var _textbannerright: TextView = view.findViewById(R.id._textbannerright)


        private var progressdrawable: CircularProgressDrawable = getProgressDrawable(view.context)

        /**
         * Always makes the banner container visible. If the first value entry's image_src is
         * non-empty, that image is loaded. Otherwise the container is painted with the style's
         * solid colour.
         */
        fun bind(portaldashboardModel: DashboardResponseModel , context: Context) {

            _linearBanner.visibility= View.VISIBLE
            // A null value list, an empty list (index 0 out of bounds) or a failing image call
            // lands in the catch. The catch applies the same solid-colour background as the else
            // branch.
            try {


                if (portaldashboardModel.value?.get(0)!!.image_src.toString().equals("") !=true ){
                    _imageBanner.loadImage(portaldashboardModel.value?.get(0)!!.image_src.toString())
                }else{
                    _linearBanner.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(portaldashboardModel.style!!.main_banner_solid_color.toString())))
                }

            }catch (e: Exception) {
                _linearBanner.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(portaldashboardModel.style!!.main_banner_solid_color.toString())))
            }

        }


        /**
         * These accessors expose the private views to the adapter. Each setter only replaces the
         * reference held by this holder and does not change the inflated layout.
         */
        public  fun get_imageBanner():ImageView{
            return   _imageBanner
        }
        public  fun set_imageBanner(view: ImageView){
            _imageBanner = view
        }
        public  fun get_linearBanner():RelativeLayout{
            return   _linearBanner
        }
        public  fun set_linearBanner(layout: RelativeLayout){
            _linearBanner = layout
        }
        public  fun get_textbannerleft():TextView{
            return   _textbannerleft
        }
        public  fun set_textbannerleft(view: TextView){
            _textbannerleft = view
        }
        public  fun get_textbannercenter():TextView{
            return   _textbannercenter
        }
        public  fun set_textbannercenter(view: TextView){
            _textbannercenter = view
        }
        public  fun get_textbannerright():TextView{
            return   _textbannerright
        }
        public  fun set_textbannerright(view: TextView){
            _textbannerright = view
        }
        /**
         * Returns the CircularProgressDrawable built from the view's context when the holder was
         * constructed.
         */
        public  fun getProgressdrawable():CircularProgressDrawable{
            return   progressdrawable
        }
        public  fun setProgressdrawable(progressdrawable: CircularProgressDrawable){
            this.progressdrawable = progressdrawable
        }

    }



}
