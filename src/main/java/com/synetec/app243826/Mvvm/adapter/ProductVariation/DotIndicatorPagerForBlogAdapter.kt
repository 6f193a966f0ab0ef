/*
 * Shows a pager of blog banners. Each page loads an image URL from arrData, the HTML text from
 * docName converted to plain text, and a formatted date from docDate. All three lists are read at
 * the same position, and listBlogs.value is indexed by that position when a banner is tapped. Text
 * direction follows the saved language code, and the date format comes from the selected store. A
 * tap hands the post to a CustomerHomeFragment static call, either the web-view path or the normal
 * blog path, and starts a details activity directly if that call throws.
 */
package com.synetec.app243826.Mvvm.adapter.ProductVariation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat.startActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.synetec.app243826.Mvvm.model.response.DashboardResponse.DashboardResponseModel
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.getProgressDrawable
import com.synetec.app243826.Mvvm.views.activity.BlogDetails.CustomerBlogDetailsActivity
import com.synetec.app243826.Mvvm.views.activity.BlogDetails.CustomerCustomBlogDetailsActivity
import com.synetec.app243826.Mvvm.views.fragment.CustomerHomeFragment
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

/**
 * arrData sets the page count. docName, docDate and listBlogs.value must have at least as many
 * entries, because each one is read at the same position.
 */
class DotIndicatorPagerForBlogAdapter(var listBlogs: DashboardResponseModel,var arrData: ArrayList<String>?,var docName: ArrayList<String>?,var docDate: ArrayList<String>?, var context: Context) : RecyclerView.Adapter<DotIndicatorPagerForBlogAdapter.AppListViewHolder>() {

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var card_view: ImageView
        var blog_desc: TextView
        var date: TextView
        var progressdrawable: CircularProgressDrawable

        init {
            card_view = view.findViewById(R.id.card_view)
            blog_desc = view.findViewById(R.id.blog_desc)
            date = view.findViewById(R.id.date)
            progressdrawable = view.context.getProgressDrawable()


        }

        fun bind(s: String, context: Context) {

        }

    }

    fun updateAppList(newAppList: DashboardResponseModel) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.new_infulate_blogbannerimage, parent, false)
        return AppListViewHolder(view)
    }

    override fun getItemCount(): Int {
        // arrData must be non-null, because a null list throws rather than giving zero pages.
        return arrData!!.size
    }

    @SuppressLint("SimpleDateFormat")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        Glide.with(context).load(arrData?.get(position).toString())
            .placeholder(R.drawable.defaultimage)
            .error(R.drawable.defaultimage)
            .into(holder.card_view)
        holder.bind(arrData?.get(position).toString(),context)
        val _docDesc : String

        // On API 24 and above the legacy mode flag is passed, and older releases use the
        // one-argument form. If docName itself is null, the safe call gives null and toString
        // turns it into the text "null", which is what gets parsed.
        _docDesc = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            Html.fromHtml(docName?.get(position).toString(), Html.FROM_HTML_MODE_LEGACY).toString()
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(docName?.get(position).toString()).toString()
        }
        var languageCode: String? = null
        var lan: String?
        try {
            languageCode = NewSharedPreference.getInstance().getString(Constants.languageCode)
            val arrOfStr = languageCode!!.split("-")
            lan = arrOfStr[0]
            val country1 = arrOfStr[1]
        } catch (ex: Exception) {
            lan = languageCode
        }
        try {

            // Only ar, fa and iw are treated as right-to-left, and every other language gets
            // left-aligned LTR text. A null lan makes lan!! throw, and the catch falls back to LTR
            // without setting gravity.
            if (lan!! != "ar" && lan != "fa" && lan != "iw") {
                //Forward Direction
                // Left to Right Direction

                holder.blog_desc.textDirection = View.TEXT_DIRECTION_LTR
                holder.blog_desc.gravity = Gravity.LEFT

            } else {
                //Reverse Direction
                holder.blog_desc.textDirection = View.TEXT_DIRECTION_ANY_RTL
                holder.blog_desc.gravity = Gravity.RIGHT
            }
        }
        catch (ex : Exception)
        {
            try {
                holder.blog_desc.textDirection = View.TEXT_DIRECTION_LTR
            } catch (ex: Exception) {}
        }
        try {
            holder.blog_desc.text=_docDesc

        }
        catch (ex:Exception) {}

        try {
            // The "T" between date and time is replaced with a space before the store's
            // date_format is applied. If no store is selected or formatting throws,
            // Helper.ChangeDateToString formats the same string instead, and an exception from
            // that call is not caught.
            holder.date.text=Helper.exactDateFormat(NewSharedPreference.getInstance().getSelectedNewStore()!!.date_format,docDate?.get(position).toString().replace("T"," "))
        }
        catch (ex:Exception) {
            holder.date.text=Helper.ChangeDateToString(docDate?.get(position).toString().replace("T"," "))
        }
        holder.card_view.setOnClickListener {
            val enableWebView: Int?
            try {
                // The web-view flag is read through the selected store's theme settings. If any
                // step in that chain is null, the !! throws and the tap is ignored.
                enableWebView = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool
            } catch (ex: Exception) {
                return@setOnClickListener
            }
            // Only a flag of exactly 1 takes the web-view path. A null, 0 or any other value goes
            // to the normal blog path.
            if (enableWebView != null && enableWebView == 1) {
                try {
                    CustomerHomeFragment._clickPostEnableWebview(
                        listBlogs.value!![position].link.toString(),
                        ""
                    )
                } catch (ex: Exception) {
                    // Runs when the fragment call throws and opens
                    // CustomerCustomBlogDetailsActivity with the link in a bundle under "extra".
                    // FLAG_ACTIVITY_NEW_TASK lets it start from a context that is not an activity,
                    // and the same bundle is also passed as the options argument.
                    try {
                        val intent =
                            Intent(context, CustomerCustomBlogDetailsActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString(
                            "link",
                            listBlogs.value!![position].link.toString()
                        )

                        intent.putExtra("extra", bundle)

                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(
                            context,
                            Intent(intent),
                            bundle
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            } else{
                var featuredImage = ""
                try {
                    // When Image_src is "1" the featured_image_src field is used, otherwise
                    // blog_images.large. If that read throws, featuredImage stays empty and the
                    // tap still goes on.
                    featuredImage = if (NewSharedPreference.getInstance().getString("Image_src")=="1"){
                        listBlogs.value!![position].featured_image_src.toString()
                    } else {
                        listBlogs.value!![position].blog_images!!.large.toString()
                    }
                }
                catch (ex:Exception) {}

                try {
                    // Every post field is read with !! inside this try, so a missing id, content,
                    // title or categories makes the call throw, and the activity fallback below
                    // runs instead.
                    CustomerHomeFragment._clickNormalBlog(listBlogs.value!![position].link,"Blog", listBlogs.value!![position].id!!.toString(), listBlogs.value!![position].content!!.rendered.toString(), listBlogs.value!![position].title!!.rendered.toString(),listBlogs.value!![position].blog_categories!!.toString(),featuredImage!!,listBlogs.value!![position].date)

                } catch (e: Exception) {
                    try {
                        // The fallback bundle carries the same values the fragment call gets,
                        // under the keys blogs, _blogId, type, body, slug, categoryId, image and
                        // date, with the image chosen by the same Image_src rule. Any exception
                        // here is swallowed, and the tap then has no effect.
                        val intent = Intent(context, CustomerBlogDetailsActivity::class.java)
                        val bundle = Bundle()

                        bundle.putString("blogs", listBlogs.value!![position].link.toString())

                        bundle.putString("_blogId", listBlogs.value!![position].id!!.toString())
                        bundle.putString("type", "Blog")
                        bundle.putString(
                            "body",
                            listBlogs.value!![position].content!!.rendered.toString()
                        )

                        bundle.putString("slug", listBlogs.value!![position].title!!.rendered.toString())
                        bundle.putString("categoryId", listBlogs.value!![position].blog_categories!!.toString())
                        if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                            bundle.putString(
                                "image",
                                listBlogs.value!![position].featured_image_src.toString()
                            )

                        } else {
                            bundle.putString("image", listBlogs.value!![position].blog_images!!.large.toString())
                        }
                        bundle.putString("date", listBlogs.value!![position].date)

                        intent.putExtra("extra", bundle)

                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(
                            context,
                            intent,
                            bundle
                        )
                    } catch (ex: Exception) {
                    }
                }
            }
        }

        }
    }
