/*
 * Shows a paged list of blog posts in a RecyclerView, fed with BlogListResponseModel items through
 * Paging's PagingDataAdapter. Each created row inflates one layout, and each non-null item goes to
 * DogsViewHolder.binds. On every bind, binds reads display settings from NewSharedPreference: list
 * or grid layout, which image field to use, the language code for text direction and the store's
 * date format. The row holds two variants that both get the same title, image and date, and
 * visibility alone decides which one shows. Taps on the row or its image are routed through
 * methods called on CustomerPostTypeFregment, and on CustomerBlogPaggereFregment as a fallback
 * from the image. Those calls either open the post link in a web view or open a normal post screen
 * with the post's fields.
 */
package com.synetec.app243826.Mvvm.adapter.PostAdapter

import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.R
import com.synetec.app243826.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.loadImage
import com.synetec.app243826.Mvvm.views.fragment.CustomerBlogPaggereFregment
import com.synetec.app243826.Mvvm.views.fragment.CustomerPostTypeFregment
import com.synetec.app243826.Utils.Helper

import javax.inject.Inject

class PagginPostAdapter @Inject constructor() : PagingDataAdapter<BlogListResponseModel, PagginPostAdapter.DogsViewHolder>(
    Diff()) {

    /**
     * Tells PagingDataAdapter how to compare posts across loads: the same id means the same row,
     * and equality decides whether that row must be rebound.
     */
    class Diff : DiffUtil.ItemCallback<BlogListResponseModel>() {
        override fun areItemsTheSame(
            oldItem: BlogListResponseModel,
            newItem: BlogListResponseModel,
        ): Boolean {
            // Items are matched by post id.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: BlogListResponseModel,
            newItem: BlogListResponseModel,
        ): Boolean {
            // Relies on BlogListResponseModel's equals; if that is structural, as for a data
            // class, any changed field triggers a rebind.
            return oldItem == newItem
        }
    }

    /**
     * getItem returns null for a placeholder that is not loaded yet; the bind is then skipped, so
     * a recycled holder keeps showing its previous content until the item arrives.
     */
    override fun onBindViewHolder(holder: DogsViewHolder, position: Int) {
        val post = getItem(position)
        post?.let { holder.binds(it) }
    }

    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
    /**
     * Every row uses the same layout and viewType is ignored; attachToRoot is false because
     * RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DogsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v2 = inflater.inflate(R.layout.new_infulate_customer_blog_list, parent, false)
        return DogsViewHolder(v2)
    }

    /**
     * Looks up all views once per holder and keeps them across binds. binds switches the
     * visibility of the _linearlist1 and _linearGrid containers and writes the same data to the
     * plain views and the 1-suffixed views.
     */
    class DogsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cBlogName: TextView = view.findViewById(R.id.cBlogName)

        var _linearlist1: LinearLayout = view.findViewById(R.id._linearlist1)
        var _linearGrid: LinearLayout = view.findViewById(R.id._linearGrid)

        var cBlogDate: TextView = view.findViewById(R.id.cBlogDate)
        var cBlogImage1: ImageView = view.findViewById(R.id.cBlogImage1)
        var cBlogImage: ImageView = view.findViewById(R.id.cBlogImage)
        var cBlogName1: TextView = view.findViewById(R.id.cBlogName1)
        var cBlogDate1: TextView = view.findViewById(R.id.cBlogDate1)
        var ll_mainlayout: LinearLayout = view.findViewById(R.id.ll_mainlayout)

        /**
         * Fills the row from one post and sets its click listeners; holders are recycled, so every
         * setting is re-read and reapplied on each call. For images, order matters: the mime_type
         * block runs after the Image_src block and issues the later loadImage calls for posts that
         * are not video/mp4.
         */
        fun binds(productPaggingResponse: BlogListResponseModel) {
            // Default kept when the preference read throws.
            var view_typer = "grid"

            try {
                view_typer =
                    NewSharedPreference.getInstance().getString(Constants.patterType).toString()
            } catch (e: Exception) {
            }

            // The match is case-sensitive: only exactly "list" selects _linearlist1, while "grid",
            // "List" or any other value selects _linearGrid.
            if (view_typer.equals("list", ignoreCase = false)) {
                _linearlist1.visibility = View.VISIBLE
                _linearGrid.visibility = View.GONE
            } else if (view_typer.equals("grid", ignoreCase = false)) {
                _linearlist1.visibility = View.GONE
                _linearGrid.visibility = View.VISIBLE
            } else {
                _linearlist1.visibility = View.GONE
                _linearGrid.visibility = View.VISIBLE
            }


            // Image_src equal to "1" picks featured_image_src. Otherwise blog_images.large is
            // used, and if blog_images is null the !! throws and the catch falls back to
            // featured_image_src.
            if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
                loadImage(
                    cBlogImage,
                    productPaggingResponse.featured_image_src
                )
                loadImage(
                    cBlogImage1,
                    productPaggingResponse.featured_image_src
                )
            } else {
                try {
                    loadImage(
                        cBlogImage,
                        productPaggingResponse.blog_images!!.large
                    )
                    loadImage(
                        cBlogImage1,
                        productPaggingResponse.blog_images!!.large
                    )
                } catch (e: Exception) {
                    try {
                        loadImage(
                            cBlogImage,
                            productPaggingResponse.featured_image_src
                        )
                        loadImage(
                            cBlogImage1,
                            productPaggingResponse.featured_image_src
                        )
                    } catch (e: Exception) {
                    }
                }
            }


            try {
                // For anything but video/mp4, the images are loaded again over the choice above:
                // source_url when it is not empty, else featured_image_src. For video/mp4 posts
                // the earlier choice stands.
                if (productPaggingResponse.mime_type != "video/mp4") {

                    if (productPaggingResponse.source_url == "") {
                        loadImage(
                            cBlogImage,
                            productPaggingResponse.featured_image_src
                        )
                        loadImage(
                            cBlogImage1,
                            productPaggingResponse.featured_image_src
                        )
                    } else {
                        loadImage(
                            cBlogImage,

                            productPaggingResponse.source_url

                        )
                        loadImage(
                            cBlogImage1,

                            productPaggingResponse.source_url

                        )
                    }
                }
            } catch (e: Exception) {
            }

            var textFilter: String
            try {
                // Html.fromHtml with flags 0 (legacy mode) turns the rendered HTML title into
                // plain text, so "&amp;" becomes "&" and tags are dropped; a null title throws at
                // !! and leaves the title empty.
                textFilter = Html.fromHtml(productPaggingResponse.title!!.rendered, 0).toString()
            } catch (e: java.lang.Exception) {
                textFilter = ""
            }
            var language_code: String? = null
            try {
                language_code =
                    NewSharedPreference.getInstance().getString(Constants.languageCode)
                // Keeps the part before the first hyphen, so "en-US" gives "en" and "ar-SA" gives
                // "ar". A code without a hyphen, such as "fa", makes parts[1] throw, but
                // language_code already holds parts[0] by then.
                val parts =
                    language_code!!.split("-").toTypedArray()
                language_code = parts[0]
                val number = parts[1]
            } catch (e: java.lang.Exception) {
            }


            try {
                // Codes ar, fa and iw get right-to-left direction with right gravity, and every
                // other code gets left-to-right with left gravity. Both branches set both
                // properties because a recycled holder may carry the other language's settings.
                if (language_code!!.equals("ar") || language_code.equals("fa") || language_code.equals(
                        "iw"
                    )
                ) {
                    cBlogName.textDirection = View.TEXT_DIRECTION_ANY_RTL
                    cBlogName1.textDirection = View.TEXT_DIRECTION_ANY_RTL
                    cBlogName.gravity = Gravity.RIGHT
                    cBlogName1.gravity = Gravity.RIGHT

                } else {
                    cBlogName.textDirection = View.TEXT_DIRECTION_LTR
                    cBlogName1.textDirection = View.TEXT_DIRECTION_LTR
                    cBlogName.gravity = Gravity.LEFT
                    cBlogName1.gravity = Gravity.LEFT

                }
            } catch (e: Exception) {
                // Reached when language_code is null, since the !! throws; direction is reset to
                // LTR, but gravity stays as the holder last had it.
                try {
                    cBlogName.textDirection = View.TEXT_DIRECTION_LTR
                    cBlogName1.textDirection = View.TEXT_DIRECTION_LTR
                } catch (e: Exception) {
                }
            }

            cBlogName.text = textFilter
            cBlogName1.text = textFilter

            try {
                // Formats the post date with the store's date_format, after the T separator is
                // replaced by a space. A null selectedNewStore throws at !! and goes to the
                // fallbacks. Each replace below swaps every occurrence, and M10 to M12 are
                // untouched by the M01 check because M01 needs the zero.
                var dateTime = Helper.exactDateFormat(
                    NewSharedPreference.getInstance().selectedNewStore!!
                        .date_format,
                    (productPaggingResponse.date ?: "").replace("T", " ")
                )

                // replace month placeholders with month names
                if (dateTime.contains("M01")) {
                    dateTime = dateTime.replace("M01", "January ")
                }
                if (dateTime.contains("M02")) {
                    dateTime = dateTime.replace("M02", "February")
                }
                if (dateTime.contains("M03")) {
                    dateTime = dateTime.replace("M03", "March ")
                }
                if (dateTime.contains("M04")) {
                    dateTime = dateTime.replace("M04", "April")
                }
                if (dateTime.contains("M05")) {
                    dateTime = dateTime.replace("M05", "May")
                }
                if (dateTime.contains("M06")) {
                    dateTime = dateTime.replace("M06", "June")
                }
                if (dateTime.contains("M07")) {
                    dateTime = dateTime.replace("M07", "July")
                }
                if (dateTime.contains("M08")) {
                    dateTime = dateTime.replace("M08", "August")
                }
                if (dateTime.contains("M09")) {
                    dateTime = dateTime.replace("M09", "September")
                }
                if (dateTime.contains("M10")) {
                    dateTime = dateTime.replace("M10", "October")
                }
                if (dateTime.contains("M11")) {
                    dateTime = dateTime.replace("M11", "November")
                }
                if (dateTime.contains("M12")) {
                    dateTime = dateTime.replace("M12", "December")
                }



                // Both variants get the same formatted date.
                cBlogDate.setText(dateTime)
                cBlogDate1.setText(dateTime)
            } catch (e: Exception) {
                // First fallback: Helper.ChangeDateToString on the raw date, with a null date
                // passed as an empty string.
                try {
                    cBlogDate.setText(
                        Helper.ChangeDateToString(
                            (productPaggingResponse.date
                                ?: "").replace("T", " ")
                        )
                    )
                    cBlogDate1.setText(
                        Helper.ChangeDateToString(
                            (productPaggingResponse.date
                                ?: "").replace("T", " ")
                        )
                    )
                } catch (e: Exception) {
                    // This runs only if the first fallback throws; if it throws too, the dates
                    // are cleared.
                    try {
                        cBlogDate.text =
                            Helper.ChangeDateToString(productPaggingResponse.date!!.replace("T", " "))
                        cBlogDate1.text =
                            Helper.ChangeDateToString(productPaggingResponse.date!!.replace("T", " "))
                    } catch (e: Exception) {
                        cBlogDate.text = ""
                        cBlogDate1.text = ""
                    }
                }
            }

            // Row tap: a null anywhere in the settings chain, or any other throw, is swallowed by
            // the outer catch, and the tap then does nothing. With enable_web_view_interface_bool
            // equal to 1, the link opens in a web view whatever the post type.
            ll_mainlayout.setOnClickListener { view: View? ->
                try {
                    if (NewSharedPreference.getInstance().selectedNewStore!!
                            .theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 1
                    ) {
                        CustomerPostTypeFregment._clickPostWebViews(
                            productPaggingResponse.link.toString()
                        )
                    } else if (NewSharedPreference.getInstance().selectedNewStore!!
                            .theme!!.app_settings!!.post_settings!!.enable_web_view_interface_bool == 1
                    ) {
                        if (NewSharedPreference.getInstance()
                                .getString(Constants.post_type) == "media"
                        ) {
                            try {
                                CustomerPostTypeFregment._clickPostWebViews(
                                    productPaggingResponse.link.toString()
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            try {
                                CustomerPostTypeFregment._clickPostWebViews(
                                    productPaggingResponse.link.toString()
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // With the web view setting off, media posts still open their link in a
                        // web view, and other posts go to the normal post screen.
                        if (NewSharedPreference.getInstance()
                                .getString(Constants.post_type) == "media"
                        ) {
                            try {
                                CustomerPostTypeFregment._clickPostWebViews(
                                    productPaggingResponse.link.toString()
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                                // The thumbnail follows the same Image_src rule as the row image;
                                // if blog_images is null, it stays empty.
                                var thumbnailImage = ""
                                try {
                                    if (NewSharedPreference.getInstance()
                                            .getString("Image_src") == "1"
                                    ) {
                                        thumbnailImage =
                                            productPaggingResponse.featured_image_src.toString()
                                    } else {
                                        thumbnailImage =
                                            productPaggingResponse.blog_images!!.large.toString()
                                    }
                                } catch (e: Exception) {
                                }

                                try {
                                    // Passes link, the fixed type "Blog", id, rendered content,
                                    // categories as text, rendered title, thumbnail and date. A
                                    // null content or title throws at !!, the trace is printed and
                                    // nothing opens.
                                    CustomerPostTypeFregment._clickNormalPost(
                                        productPaggingResponse.link.toString(),
                                        "Blog",
                                        productPaggingResponse.id.toString(),
                                        productPaggingResponse.content!!.rendered.toString(),
                                        productPaggingResponse.categories.toString(),
                                        productPaggingResponse.title!!.rendered.toString(),
                                        thumbnailImage,
                                        productPaggingResponse.date.toString()
                                    )
                                } catch (e: Exception) {
                                    try {
                                        e.printStackTrace()
                                    } catch (e: Exception) {
                                    }
                                }
                        }
                    }
                } catch (e: Exception) {
                }
            }




            // Unlike the row listener, this one is not wrapped in a try; a null
            // selectedNewStore, theme, app_settings or post_settings takes the else branch. The
            // image also has its own listener, so a tap on it goes here rather than to the row
            // listener.
            cBlogImage.setOnClickListener { it ->
                if (NewSharedPreference.getInstance().selectedNewStore
                        ?.theme?.app_settings?.post_settings?.enable_web_view_interface_bool == 1
                ) {
                    // With the web view setting on, media and other post types both open the link
                    // through _clickPostWebViews.
                    if (NewSharedPreference.getInstance()
                            .getString(Constants.post_type) == "media"
                    ) {
                        try {
                            CustomerPostTypeFregment._clickPostWebViews(
                                productPaggingResponse.link.toString()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            CustomerPostTypeFregment._clickPostWebViews(
                                productPaggingResponse.link.toString()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                } else {
                    // With the web view setting off or settings missing, media posts try
                    // CustomerPostTypeFregment first and CustomerBlogPaggereFregment if that call
                    // throws.
                    if (NewSharedPreference.getInstance()
                            .getString(Constants.post_type) == "media"
                    ) {

                        try {
                            CustomerPostTypeFregment._clickPostWebViews(
                                productPaggingResponse.link.toString()
                            )
                        } catch (e: Exception) {
                            try {
                                CustomerBlogPaggereFregment._clickPostWebViews(
                                    productPaggingResponse.link.toString()
                                )
                            } catch (e: Exception) {
                            }
                        }
                    } else {
                            // Same thumbnail rule as in the row listener.
                            var thumbnailImage = ""
                            try {
                                if (NewSharedPreference.getInstance()
                                        .getString("Image_src") == "1"
                                ) {
                                    thumbnailImage =
                                        productPaggingResponse.featured_image_src.toString()
                                } else {
                                    thumbnailImage =
                                        productPaggingResponse.blog_images!!.large.toString()
                                }
                            } catch (e: Exception) {
                            }

                            try {
                                CustomerPostTypeFregment._clickNormalPost(
                                    productPaggingResponse.link.toString(),
                                    "Blog",
                                    productPaggingResponse.id.toString(),
                                    productPaggingResponse.content!!.rendered.toString(),
                                    productPaggingResponse.categories.toString(),
                                    productPaggingResponse.title!!.rendered.toString(),
                                    thumbnailImage,
                                    productPaggingResponse.date.toString()
                                )
                            } catch (e: Exception) {
                                try {
                                    // The fallback builds the same arguments, so it only takes
                                    // over when the failure came from inside
                                    // CustomerPostTypeFregment._clickNormalPost. A null content or
                                    // title throws again here and only prints the trace.
                                    CustomerBlogPaggereFregment._clickNormalPost(
                                        productPaggingResponse.link.toString(),
                                        "Blog",
                                        productPaggingResponse.id.toString(),
                                        productPaggingResponse.content!!.rendered.toString(),
                                        productPaggingResponse.categories.toString(),
                                        productPaggingResponse.title!!.rendered.toString(),
                                        thumbnailImage,
                                        productPaggingResponse.date.toString()
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                    }
                }
            }
        }
    }

}
