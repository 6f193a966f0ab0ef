/*
 * Pages through product image URLs, loading each page with Glide into either a plain ImageView or
 * a zoomable ZoomageView, chosen by the mode string passed at construction. onBindViewHolder first
 * sets which of the two views is visible. It then attaches a click on the plain image that opens
 * ProductImageDetails, and finally picks which URL to load and into which view. Both views live in
 * every page's layout, so one holder type serves all modes.
 */
package com.synetec.app243826.Mvvm.adapter.ProductVariation

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jsibbold.zoomage.ZoomageView
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.getProgressDrawable
import com.synetec.app243826.Mvvm.views.activity.ProductDetails.ProductImageDetails
import com.synetec.app243826.R

class DotIndicatorPager2Adapter(
    var arrData: ArrayList<String>?,
    var context: Context,
    var string: String,
) :
    RecyclerView.Adapter<DotIndicatorPager2Adapter.AppListViewHolder>() {


    var optionNew: ArrayList<String>? = null


    fun updateAppList(newAppList: DashboardResponseModel) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val binding: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_productdetailsimage, parent, false)
        return AppListViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // arrData is asserted non-null, so a null list throws as soon as the pager asks for its
        // size.
        return arrData!!.size
    }

    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {

        optionNew = ArrayList()
        var item: String = arrData!!.get(position).toString()

        // Only "999" shows the zoom view and hides card_view; "1000" and index values show
        // card_view.
        if (string == "999") {
            holder.myZoomageView.visibility = View.VISIBLE

            holder.card_view.visibility = View.GONE

        } else {
            holder.myZoomageView.visibility = View.GONE
            holder.card_view.visibility = View.VISIBLE
        }

        // The whole URL list, not only this page's URL, goes in the imageArray extra, so the
        // details screen receives every image; any exception while starting it is swallowed.
        holder.card_view.setOnClickListener {
            try {
                if(NewSharedPreference.getInstance().getString("isSkip") == "1"){
                    val intent = Intent(context, ProductImageDetails::class.java)
                    intent.putStringArrayListExtra("imageArray", arrData)
                    context.startActivity(intent)
                }else{
                    val intent = Intent(context, ProductImageDetails::class.java)
                    intent.putStringArrayListExtra("imageArray", arrData)
                    context.startActivity(intent)
                }

            } catch (e : Exception){

            }


        }



        // "1000" shows each page's own image, "999" shows it in the zoom view; any other value is
        // an index into arrData
        if (string == "1000") {
            // Here a failed load shows active_dotdetails, whereas the other two branches fall back
            // to defaultimage for both placeholder and error.
            Glide.with(context)
                .load(arrData?.get(position).toString())
                .centerInside()
                .placeholder(R.drawable.defaultimage)
                .error(R.drawable.active_dotdetails)
                .into(holder.card_view);


        } else if (string == "999") {
            // Loads into the zoom view, which is the only visible view in this mode, so the hidden
            // card_view gets no image.
            Glide.with(context)
                .load(arrData?.get(position).toString())
                .centerInside()
                .placeholder(R.drawable.defaultimage)
                .error(R.drawable.defaultimage)
                .into(holder.myZoomageView);


        } else {
            // string must parse as an index within arrData here, so every page shows the same
            // image; for example "2" loads arrData[2] on all pages, while a non-numeric value
            // other than "1000" or "999" throws NumberFormatException.
            Glide.with(context)
                .load(arrData?.get(string.toInt()).toString())
                .centerInside()
                .placeholder(R.drawable.defaultimage)
                .error(R.drawable.defaultimage)
                .into(holder.card_view);


        }


        // The holder receives this page's own URL regardless of mode, even when the index branch
        // loaded a different image.
        holder.bind(arrData?.get(position).toString(), context)
    }


    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var card_view = itemView.findViewById<ImageView>(R.id.card_view)
        var myZoomageView = itemView.findViewById<ZoomageView>(R.id.myZoomageView)
        var progressdrawable = itemView.context.getProgressDrawable()
        fun bind(s: String, context: Context) {
        }
    }
}
