/*
 * Shows a list of blog posts as rows with an image, a plain-text title and a formatted date, all
 * filled from the list the adapter holds. At bind time it reads the NewSharedPreference singleton
 * to choose the image field, the date format and the detail screen. Tapping a row's image first
 * reports the blog id and title to the click callback, then opens either a web-link detail screen
 * or a full detail screen. The list is shared state: updateBlogList appends to it in place, and
 * removeAll clears it and refreshes the view.
 */
package com.synetec.app243826.Mvvm.adapter.BlogList

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.synetec.app243826.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.synetec.app243826.Mvvm.presenter.BlogClickInterface
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.getProgressDrawable
import com.synetec.app243826.Mvvm.utils.loadImage
import com.synetec.app243826.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

class CustomerRelatedBlogListAdapter(
    var listBlogs: ArrayList<BlogListResponseModel>,
    var context: Context,
    var adapterClick: BlogClickInterface
) : RecyclerView.Adapter<CustomerRelatedBlogListAdapter.BlogListViewHolder>() {

    internal var mImage: String? = ""
    var patterType: String? = null

    /**
     * Delegates to the primary constructor first, so patterType is set only after the other fields
     * exist.
     */
    constructor(listBlogs: ArrayList<BlogListResponseModel>, context: Context, patterType: String?, adapterClick: BlogClickInterface) :
            this(listBlogs, context, adapterClick) {
        this.patterType = patterType
    }

    /**
     * Adds items to the end of the same list, so rows already shown keep their positions.
     */
    fun updateBlogList(newBlogList: List<BlogListResponseModel>) {
        listBlogs.addAll(newBlogList)
    }
    /**
     * Each holder looks up its three views once when its row is inflated, and builds a progress
     * drawable from that row's context.
     */
    class BlogListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var blogImage = itemView.findViewById<ImageView>(R.id.cBlogImage)
        var blogName = itemView.findViewById<TextView>(R.id.cBlogName)
        var blogDate = itemView.findViewById<TextView>(R.id.cBlogDate)
        var progressdrawable: CircularProgressDrawable = getProgressDrawable(itemView.context)
        fun bind(blogListItem: BlogListResponseModel, context: Context) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_customer_blog_list, parent, false)
        return BlogListViewHolder(view)
    }

    override fun onBindViewHolder(holder: BlogListViewHolder, position: Int) {
        holder.bind(listBlogs[position], context)
        // A stored "Image_src" of "1" selects featured_image_src, and any other value, including
        // none, selects blog_images.large.
        if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
            holder.blogImage.loadImage(listBlogs[position].featured_image_src);
        } else {
            holder.blogImage.loadImage(listBlogs[position].blog_images!!.large)
        }
        // Html.fromHtml turns markup and entities in the rendered title into plain text, so
        // "&amp;" shows as "&".
        var mContent = Html.fromHtml(listBlogs[position].title!!.rendered).toString()
        holder.blogName.text = mContent
        // The "T" between date and time becomes a space before the date is formatted with the
        // selected store's date_format. If no store is selected or formatting throws, the catch
        // formats the raw date another way.
        try {
            holder.blogDate.text = Helper.exactDateFormat(
                NewSharedPreference.getInstance().selectedNewStore!!.date_format, listBlogs[position].date!!.replace("T", " ")
            )
        } catch (e: Exception){
            holder.blogDate.text = Helper.ChangeDateToString(listBlogs[position].date?.replace("T", " "))
        }
        // The listener captures the position from this bind, so it opens the post that was shown
        // in this row.
        holder.blogImage.setOnClickListener {

            // The callback runs before either screen is launched, whatever the outcome of the
            // launch.
            adapterClick.adapterClickBlog("blog",listBlogs[position].id.toString(),listBlogs[position].title!!.rendered.toString())

            // Web view interface enabled: open the blog link in the custom details screen
            if (NewSharedPreference.getInstance().selectedNewStore?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool == 1) {

                // When the web view setting is on, only the post's link is passed, under the
                // "extra" key.
                try {
                    val intent = Intent(context, CustomerCustomBlogDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("link", listBlogs[position].link.toString())
                    intent.putExtra("extra", bundle)
                    // The NEW_TASK flag lets the activity start from a context that is not an
                    // Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    ContextCompat.startActivity(context, Intent(intent), bundle)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                // The full detail screen gets the link, the body, the categories, the title under
                // the "slug" key, the raw date, and an image chosen by the same rule as the row.
                try {
                    var intent = Intent(context, CustomerBlogDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("blogs", listBlogs[position].link)
                    bundle.putString("type", "Blog")
                    bundle.putString("body", listBlogs[position].content!!.rendered.toString())
                    bundle.putString("categoryId", listBlogs[position].categories.toString())
                    bundle.putString("slug", listBlogs[position].title!!.rendered.toString())
                    if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                        bundle.putString("image", listBlogs[position].featured_image_src.toString())
                    } else {
                        bundle.putString("image", listBlogs[position].blog_images!!.large.toString())
                    }
                    bundle.putString("date", listBlogs[position].date)
                    intent.putExtra("extra", bundle)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    ContextCompat.startActivity(context, intent, bundle)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Clears the list and notifies, so every row is dropped at once.
     */
    fun removeAll() {
        this.listBlogs.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int  = listBlogs.size
}
