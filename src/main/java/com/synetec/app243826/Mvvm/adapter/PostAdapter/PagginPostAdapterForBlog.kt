/*
 * Shows paged blog posts through a PagingDataAdapter, whose Diff callback lets paging compute row
 * changes between pages. Each row's holder has two parallel sets of views, a list layout and a
 * grid layout, and fills both with the same title, image and date before choosing which one is
 * visible. The image source depends on a stored "Image_src" preference, the post's blog images and
 * its media fields. The date is formatted with the selected store's date format, with fallbacks
 * when that fails.
 */
package com.synetec.app243826.Mvvm.adapter.PostAdapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.loadImage
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

import javax.inject.Inject

class PagginPostAdapterForBlog  @Inject constructor()
    : PagingDataAdapter<BlogListResponseModel, PagginPostAdapterForBlog.DogsViewHolder>(Diff()) {
    override fun onBindViewHolder(holder: DogsViewHolder, position: Int) {

        // getItem can return null for placeholder rows, and such rows are left unbound.
        val item = getItem(position)
        if (item != null) {
            holder.binds (item)
        }

    }

    /**
     * Tells paging which rows are the same post and whether a row has to be redrawn.
     */
    class Diff : DiffUtil.ItemCallback<BlogListResponseModel>() {
        override fun areItemsTheSame(oldItem: BlogListResponseModel, newItem: BlogListResponseModel): Boolean {
            // Items are matched by post id.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: BlogListResponseModel, newItem: BlogListResponseModel): Boolean {
            // Relies on the model's equals, so any field difference redraws the row.
            return oldItem==newItem
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DogsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.new_infulate_customer_blog_list, parent, false)
        return DogsViewHolder(view)
    }

    /**
     * Every name, date and image view has a twin ending in 1 for the other layout, so whichever
     * layout is shown holds the same content.
     */
    class DogsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var cBlogName: TextView
        var _linearlist1: LinearLayout
        var _linearGrid: LinearLayout
        var cBlogDate: TextView
        var cBlogImage1:ImageView
        var cBlogImage:ImageView
        var cBlogName1: TextView
        var cBlogDate1: TextView
        var ll_mainlayout: LinearLayout

        init {
            cBlogName = view.findViewById(R.id.cBlogName)
            _linearlist1 =view.findViewById(R.id._linearlist1)
            _linearGrid=view.findViewById(R.id._linearGrid)
            cBlogDate=view.findViewById(R.id.cBlogDate)
            cBlogImage1 = view.findViewById(R.id.cBlogImage1)
            cBlogImage = view.findViewById(R.id.cBlogImage)
            cBlogName1 =view.findViewById(R.id.cBlogName1)
            cBlogDate1=  view.findViewById(R.id.cBlogDate1)
            ll_mainlayout =view.findViewById(R.id.ll_mainlayout)
        }



        fun binds(  productPaggingResponse: BlogListResponseModel) {
            // Because this value is fixed to "grid", only the grid branch runs: the list layout is
            // hidden and the grid layout is shown.
            val _productview = "grid"

if (_productview.equals("list", ignoreCase = false)) {
    _linearlist1.visibility = View.VISIBLE
    _linearGrid.visibility = View.GONE
} else if (_productview.equals("grid", ignoreCase = false)) {
    _linearlist1.visibility = View.GONE
    _linearGrid.visibility = View.VISIBLE
} else {
    _linearlist1.visibility = View.GONE
    _linearGrid.visibility = View.VISIBLE
}

            // When the preference is "1", both images use featured_image_src. Otherwise the code
            // tries blog_images.large, and if blog_images is null the !! throws and it falls back
            // to featured_image_src.
            if(NewSharedPreference.getInstance().getString("Image_src")=="1") {
                cBlogImage!!.loadImage(productPaggingResponse!!.featured_image_src)
                cBlogImage1!!.loadImage(productPaggingResponse.featured_image_src)


            }else{
                try{
                    cBlogImage!!.loadImage(productPaggingResponse!!.blog_images!!.large)
                    cBlogImage1!!.loadImage(productPaggingResponse.blog_images!!.large)

                }catch (_e:Exception){
                    try{

                        cBlogImage!!.loadImage(productPaggingResponse.featured_image_src)
                        cBlogImage1!!.loadImage(productPaggingResponse.featured_image_src)

                    }catch (_e:Exception){


                    }

                }
            }

            // For posts that are not videos, this block replaces the image chosen above. An empty
            // source_url loads the featured image, and any other value loads source_url itself.
            // Failures are swallowed.
            try {

                // video posts keep the image loaded above
                if (productPaggingResponse.mime_type != "video/mp4") {
                    if (productPaggingResponse.source_url == "") {

                        cBlogImage!!.loadImage(productPaggingResponse.featured_image_src)
                        cBlogImage1!!.loadImage(productPaggingResponse.featured_image_src)

                    } else {

                        cBlogImage!!.loadImage(productPaggingResponse.source_url)
                        cBlogImage1!!.loadImage(productPaggingResponse.source_url)

                    }
                }


            } catch (e: Exception) {
            }


                // Starts empty so that a missing title shows as blank text instead of stopping the
                // bind.
                var spannedsubtitle = ""

            try {
                // Turns HTML entities and tags in the title into plain text, e.g. "A &amp; B"
                // becomes "A & B".
                spannedsubtitle = Html.fromHtml(productPaggingResponse.title!!.rendered, Html.FROM_HTML_MODE_LEGACY).toString()

            } catch (e: Exception) {}

            cBlogName.text = spannedsubtitle
            cBlogName1.text = spannedsubtitle

            try {
                    // Before formatting with the store's date_format, the "T" between the date and
                    // the time is replaced with a space. If there is no selected store or no date,
                    // the !! throws and the fallback below runs.
                    cBlogDate.text =Helper.exactDateFormat(NewSharedPreference.getInstance().selectedNewStore!!.date_format,
                        productPaggingResponse.date!!.replace("T"," ")
                    )
                    cBlogDate1.text = Helper.exactDateFormat(NewSharedPreference.getInstance().selectedNewStore!!.date_format,
                        productPaggingResponse.date!!.replace("T"," ")
                    )

                } catch (e: Exception) {
                    // Fallback when there is no store or format; a null date leaves both date
                    // views blank.
                    try {
                        cBlogDate.text=Helper.ChangeDateToString(productPaggingResponse.date!!.replace("T"," "))
                        cBlogDate1.text=Helper.ChangeDateToString(productPaggingResponse.date!!.replace("T"," "))
                    } catch (e: Exception) {
                        cBlogDate.text = ""
                        cBlogDate1.text = ""
                    }
                }

            }
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
