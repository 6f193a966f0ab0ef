/*
 * Turns a list of image URLs into pager pages and loads each page's picture with Glide into either
 * a plain ImageView or a zoomable ZoomageView. onCreateViewHolder inflates one page layout, the
 * holder finds both image views once, and onBindViewHolder picks the visible view, sets the tap
 * handler and starts the image load. Tapping the plain image opens ProductImageDetails with the
 * whole URL list.
 */
package com.synetec.app243826.Mvvm.adapter.ProductVariation

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.jsibbold.zoomage.ZoomageView
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.getProgressDrawable
import com.synetec.app243826.Mvvm.views.activity.ProductDetails.ProductImageDetails
import com.synetec.app243826.R

/**
 * Binds a pager of image URLs; string selects the mode: "999" shows the plain ImageView, anything
 * else the zoom view, and a value other than "1000" or "999" is also parsed as the index of the one image every
 * page loads.
 */
class DotIndicatorPager3Adapter(var arrData: ArrayList<String>?, var context: Context, var string: String) : RecyclerView.Adapter<DotIndicatorPager3Adapter.AppListViewHolder>() {
    /**
     * Replaced with a new empty list at the start of every onBindViewHolder, so it never carries
     * anything from one bind to the next.
     */
    var optionNew: ArrayList<String>? = null

    /**
     * Holds both image views of a page. Each bind makes exactly one of them visible and hides the
     * other.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var card_view: ImageView
        var myZoomageView: ZoomageView
        var progressdrawable: CircularProgressDrawable

        init {
            card_view = view.findViewById(R.id.card_view)
            myZoomageView = view.findViewById(R.id.myZoomageView)

            progressdrawable = view.context.getProgressDrawable()


        }

        fun bind(s: String, context: Context) {

        }

    }

    fun updateAppList(newAppList: DashboardResponseModel) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_productdetailsimage, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        // arrData must be non-null here, because a null list throws instead of giving zero pages.
        return arrData!!.size
    }

    /**
     * Example with three URLs: mode "2" makes all three pages show the zoom view loaded from
     * arrData[2], while mode "1000" makes page 1 show arrData[1].
     */
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
       optionNew = ArrayList()

        val optionName = arrData!![position].toString()

        if (string == "999") {
            holder.myZoomageView.visibility=View.GONE
            holder.card_view.visibility=View.VISIBLE
        } else {
            holder.myZoomageView.visibility=View.VISIBLE
            holder.card_view.visibility=View.GONE

        }
        // The listener is attached on every bind, but the plain ImageView is visible only in "999"
        // mode, so only that mode offers the tap. Any exception from reading the preference or
        // starting the activity is swallowed, and the tap then does nothing.
        holder.card_view.setOnClickListener {
            try {
                if (NewSharedPreference.getInstance().getString("isSkip") == "1") {
                    val intent = Intent(context, ProductImageDetails::class.java)
                    intent.putStringArrayListExtra("imageArray", arrData)
                    context.startActivity(intent)
                } else {
                    val intent = Intent(context, ProductImageDetails::class.java)
                    intent.putStringArrayListExtra("imageArray", arrData)
                    context.startActivity(intent)
                }
            } catch (ex: Exception) {
            }
        }
        // "1000" and "999" show the image of each position; any other value is the index of the image to show
        if(string=="999")
        {
            Glide.with(context).load(arrData?.get(position).toString()).centerInside().placeholder(R.drawable.defaultimage).error(R.drawable.defaultimage).into(holder.card_view)
        } else if(string!="1000")
        {
            // parseInt throws for a non-numeric mode, and get throws for an index past the end of
            // the list. Neither is caught, so the mode must be a valid index into arrData.
            Glide.with(context).load(arrData?.get(Integer.parseInt(string)).toString()).centerInside().placeholder(R.drawable.defaultimage).error(R.drawable.defaultimage).into(holder.myZoomageView)

        } else {
            // In "1000" mode a failed load shows the active dot drawable instead of the default
            // image that the other two branches use.
            Glide.with(context).load(arrData?.get(position).toString()).centerInside().placeholder(R.drawable.defaultimage).error(R.drawable.active_dotdetails).into(holder.myZoomageView)

            }
        holder.bind(arrData?.get(position).toString(), context)
        }

    }
