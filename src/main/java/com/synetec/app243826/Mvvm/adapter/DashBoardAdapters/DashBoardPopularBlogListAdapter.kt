/*
 * Fills a dashboard RecyclerView with blog entries, binding an image, a plain-text title and a
 * formatted date for the first four entries and collapsing every later row. Binding reads the
 * NewSharedPreference singleton for the image source choice, the language code and the selected
 * store's date format, so those values must be stored before rows are bound. Tapping a blog image
 * first reports the blog to BlogClickInterface, then opens it either as a web page or as a normal
 * blog through CustomerHomeFragment. If reading the store's post settings throws, it starts a
 * details activity directly instead. updateBlogList only appends to the list the adapter reads.
 */
package com.synetec.app243826.Mvvm.adapter.DashBoardAdapters

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.TEXT_DIRECTION_ANY_RTL
import android.view.View.TEXT_DIRECTION_LTR
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.presenter.BlogClickInterface
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.getProgressDrawable
import com.synetec.app243826.Mvvm.utils.loadImage
import com.synetec.app243826.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.synetec.app243826.Mvvm.views.fragment.CustomerHomeFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

/**
 * listBlogs is the same ArrayList the caller passes in, so appending through updateBlogList also
 * changes the caller's list; context is used both for starting activities and as the click
 * fallback's launch context.
 */
class DashBoardPopularBlogListAdapter(
    var listBlogs: ArrayList<DashboardResponseModel.Values>,
    var context: Context,
    var adapterClick: BlogClickInterface): RecyclerView.Adapter<DashBoardPopularBlogListAdapter.BlogListViewHolder>() {

    internal var mImage: String? = ""

    /**
     * Appends after the existing entries without clearing, so calling it twice with the same blogs
     * yields duplicate rows.
     */
    fun updateBlogList(newBlogList: List<DashboardResponseModel.Values>) {
        listBlogs.addAll(newBlogList)

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params of the row are resolved.
        val view = inflater.inflate(R.layout.new_infulate_customer_blog_list, parent, false)
        return BlogListViewHolder(view)
    }

    override fun onBindViewHolder(holder: BlogListViewHolder, position: Int) {
        // Only the first four blogs are shown; later rows are hidden
        if (position < 4) {
            // Holders are recycled, so a holder that was collapsed at position four or later must
            // be made visible again when reused for one of the first four positions.
            holder._relativeMainimage.visibility = VISIBLE
            holder._lineartext.visibility = VISIBLE

            holder.bind(listBlogs[position],context)

            // The "Image_src" preference equal to "1" selects featured_image_src; any other value
            // uses the large entry of blog_images. A failure, such as null blog_images, is
            // swallowed and leaves the image view as it was.
            try {
                if (NewSharedPreference.getInstance().getString("Image_src")== "1") {
                    holder.blogImage.loadImage(listBlogs[position].featured_image_src.toString())

                } else {
                    holder.blogImage.loadImage(listBlogs[position].blog_images!!.large.toString())

                }
            } catch (e:Exception){}
            var mTitle =""

            // Converts the rendered HTML title to plain text, so an entity such as &amp; shows as
            // &; the flag-taking overload exists only from API 24 (N), older devices use the
            // single-argument form.
            mTitle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(listBlogs[position].title!!.rendered.toString(), Html.FROM_HTML_MODE_LEGACY).toString()

            } else {

                Html.fromHtml(listBlogs[position].title!!.rendered.toString()).toString()

            }
            var language: String? = null
            // A code like "ar-SA" splits to ["ar", "SA"] and keeps "ar". A code without a hyphen,
            // such as "ar", has already been cut to "ar" before lang.get(1) throws, so the catch
            // keeps that value. A null stored code makes language!! throw and leaves language
            // null.
            try {
                language = NewSharedPreference.getInstance().getString(Constants.languageCode);
                val lang = language!!.split("-");
                language = lang .get(0);
                val country = lang.get(1)

            } catch (e: Exception) {
                language = language

            }

            try {
                // Arabic, Persian and Hebrew ("iw") titles are right-aligned with RTL direction; a
                // null language throws here and the catch applies LTR only, without touching
                // gravity.
                if (language!! == "ar" || language == "fa" || language == "iw") {
                    holder.blogName.textDirection = TEXT_DIRECTION_ANY_RTL
                    holder.blogName.gravity = Gravity.RIGHT

                } else {
                    holder.blogName.textDirection =   TEXT_DIRECTION_LTR
                    holder.blogName.gravity = Gravity.LEFT

                }
            } catch (e:Exception){
                try {
                    holder.blogName.textDirection =   TEXT_DIRECTION_LTR
                } catch (e:Exception){}

            }


            holder.blogName.text = mTitle
            try {
                // The stored ISO-style date has its T separator replaced by a space before
                // Helper.exactDateFormat applies the selected store's date_format; a missing
                // store, format or date throws into the fallback below.
                val mDate = Helper.exactDateFormat(
                    NewSharedPreference.getInstance().selectedNewStore!!.date_format, listBlogs[position].date!!.replace("T", " "))
                var mDate1 = mDate
                // The formatted text may carry month tokens M01 to M12, each replaced by the month
                // name; for example "M03" becomes "March ", which keeps the trailing space from
                // the replacement string.
                if (mDate1.contains("M01")) mDate1 = mDate1.replace("M01", "January ").toString()
                if (mDate1.contains("M02")) mDate1 = mDate1.replace("M02", "February").toString()
                if (mDate1.contains("M03")) mDate1 = mDate1.replace("M03", "March ").toString()
                if (mDate1.contains("M04")) mDate1 = mDate1.replace("M04", "April").toString()
                if (mDate1.contains("M05")) mDate1 = mDate1.replace("M05", "May").toString()
                if (mDate1.contains("M06")) mDate1 = mDate1.replace("M06", "June").toString()
                if (mDate1.contains("M07")) mDate1 = mDate1.replace("M07", "July").toString()
                if (mDate1.contains("M08")) mDate1 = mDate1.replace("M08", "August").toString()
                if (mDate1.contains("M09")) mDate1 = mDate1.replace("M09", "September").toString()
                if (mDate1.contains("M10")) mDate1 = mDate1.replace("M10", "October").toString()
                if (mDate1.contains("M11")) mDate1 = mDate1.replace("M11", "November").toString()
                if (mDate1.contains("M12")) mDate1 = mDate1.replace("M12", "December").toString()
                holder.blogDate.text = mDate1
            } catch (e: Exception) {
                // Any failure, such as no selected store or no date format, falls back to the
                // helper's default date text. A null date leaves the date text empty.
                try {
                    holder.blogDate.text =
                        Helper.ChangeDateToString(listBlogs[position].date!!.replace("T", " "))
                } catch (e: Exception) {
                    holder.blogDate.text = ""
                }
            }


            // The lambda captures the position of this bind, so a tap opens the blog that was at
            // that index when the row was bound.
            holder.blogImage.setOnClickListener {
                try {
                    adapterClick.adapterClickBlog("blog", listBlogs[position].id.toString(), listBlogs[position].title!!.rendered.toString())

                    // Any null in this settings chain throws, which skips both routes below and
                    // lands in the outer catch that opens CustomerBlogDetailsActivity directly.
                    val settings =
                        NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.post_settings!!

                    val enableWebView = settings.enable_web_view_interface_bool

                    // A null flag compares as not equal to 1 and takes the normal blog route.
                    if (enableWebView?.toInt() == 1) {
                        try {
                            CustomerHomeFragment._clickPostEnableWebview(listBlogs[position].link.toString(),"")
                        } catch (e: Exception) {

                            try {
                                // Used only when the web view call through CustomerHomeFragment
                                // throws; it passes just the blog link inside the "extra" bundle.
                                val intent = Intent(context, CustomerCustomBlogDetailsActivity::class.java)
                                val app = listBlogs[position].link.toString()
                                val extras = Bundle()
                                extras.putString("link", app)

                                intent.putExtra("extra", extras)
                                // Required because context may not be an Activity, and starting an
                                // activity from a non-Activity context needs a new task.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                ContextCompat.startActivity(context, Intent(intent), extras)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    } else {

                        // Chosen the same way as the row image; if that choice throws, _image
                        // stays empty rather than null, so _image!! below does not fail.
                        var _image: String? = ""
                        try {
                            if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                                _image = listBlogs[position].featured_image_src.toString()
                            } else {
                                _image = listBlogs[position].blog_images!!.large.toString()
                            }
                        } catch (e: Exception) {
                        }
                        try {
                            // A null content, title or date throws before the call, and the
                            // failure is only printed, so the tap then opens nothing.
                            CustomerHomeFragment._clickNormalBlog(
                                listBlogs[position].link,
                                "Blog",
                                listBlogs[position].id.toString(),
                                listBlogs[position].content!!.rendered.toString(),
                                listBlogs[position].title!!.rendered.toString(),
                                listBlogs[position].blog_categories.toString(),
                                _image!!,
                                listBlogs[position].date!!
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }


                    }




                } catch (e: Exception) {

                    try {
                        // Builds the full set of extras the details screen reads: link, type, id,
                        // body, title as "slug", categories, image and raw date, all wrapped under
                        // "extra".
                        val intent = Intent(context, CustomerBlogDetailsActivity::class.java)

                        val extras = Bundle()
                        extras.putString("blogs", listBlogs[position].link)
                        extras.putString("type", "Blog")
                        extras.putString("_blogId", listBlogs[position].id.toString())
                        extras.putString("body", listBlogs[position].content!!.rendered.toString())
                        extras.putString("slug", listBlogs[position].title!!.rendered.toString())
                        extras.putString("categoryId", listBlogs[position].blog_categories.toString())

                        if (NewSharedPreference.getInstance()
                                .getString("Image_src") == "1"
                        ) {
                            extras.putString(
                                "image",listBlogs[position].featured_image_src.toString()
                            )
                        } else {
                            extras.putString(
                                "image",  listBlogs[position].blog_images!!.large.toString()
                            )
                        }
                        extras.putString("date", listBlogs[position].date)
                        intent.putExtra("extra", extras)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        ContextCompat.startActivity(context, intent, extras)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                }

            }



        }else{
            // Rows from index four onward stay in the list but take no space, so the visible list
            // is capped at four entries.
            holder._relativeMainimage.visibility = GONE
            holder._lineartext.visibility=GONE
        }


    }

    override fun getItemCount(): Int {

        // Counts every entry, including the hidden ones, so RecyclerView still creates and binds
        // holders for them.
        return listBlogs.size
    }


    /**
     * Each view is looked up once when the holder is created and reused on every rebind.
     */
    class BlogListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var blogImage = itemView.findViewById<ImageView>(R.id.cBlogImage)
        var blogName = itemView.findViewById<TextView>(R.id.cBlogName)
        var blogDate = itemView.findViewById<TextView>(R.id.cBlogDate)
        var _relativeMainimage = itemView.findViewById<RelativeLayout>(R.id._relativeMainimage)
        var _lineartext = itemView.findViewById<LinearLayout>(R.id._lineartext)

        var progressdrawable: CircularProgressDrawable = getProgressDrawable(itemView.context)

        fun bind(blogListItem: DashboardResponseModel.Values?,context: Context) {
        }
    }
}
