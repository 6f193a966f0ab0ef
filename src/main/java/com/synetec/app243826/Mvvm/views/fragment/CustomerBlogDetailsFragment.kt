/*
 * Shows one blog post followed by the posts that share its categories. onViewCreated picks the
 * source of the post. A bundle with "slug" carries the whole post, while "page_id" or the stored
 * item give a REST route that observeCustomPostDetails fetches. Either way showPost fills the
 * views, and observeRelatedBlogs asks BlogListViewModel for posts of the same categories without
 * this one. Back, from the toolbar or the system, always goes through onBack, which either pops
 * this fragment or finishes the activity.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.adapter.BlogList.CustomerRelatedBlogListAdapter
import com.synetec.app243826.Mvvm.model.response.CustomerBlogListResponse.BlogListResponseModel
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.presenter.BlogClickInterface
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.NoInternetActivityNew
import com.synetec.app243826.Mvvm.utils.loadImage
import com.synetec.app243826.Mvvm.views.activity.BlogDetails.CustomPostViewModel
import com.synetec.app243826.Mvvm.views.activity.BlogList.BlogListViewModel
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

/**
 * A blog post shown natively: image, title, date, the HTML content and the posts of its categories.
 * The post comes in the arguments (or the host activity's "extra" bundle) from a list, or, when a
 * menu item opens it, from the stored rest_base and itemId.
 */
class CustomerBlogDetailsFragment : Fragment(), BlogClickInterface {

    private lateinit var viewModel: BlogListViewModel
    private lateinit var viewModelCustomPost: CustomPostViewModel
    var baseStyle: BaseStyle? = null
    /**
     * The bundle the post was read from: the fragment arguments, otherwise the activity's "extra"
     * bundle, or null when neither exists.
     */
    var c: Bundle? = null
    var _relativeToolbar: RelativeLayout? = null
    var relateBack: RelativeLayout? = null
    var _imageBack: ImageView? = null
    var _tootlbarHeading: TextView? = null
    var _blogImage: ImageView? = null
    var _blogTitle: TextView? = null
    var _blogDate: TextView? = null
    var _blogContent: WebView? = null
    var _relatedHeading: TextView? = null
    var _recyclerRelatedBlogs: RecyclerView? = null
    var progressBar: ProgressBar? = null
    var relatedBlogListAdapter: CustomerRelatedBlogListAdapter? = null
    /**
     * Set by adapterClickBlog from the last tapped related post; blogId holds the id after idsOf
     * has cleaned it.
     */
    var blogId: String? = ""
    var blogValue: String? = ""
    var blogTitle: String? = ""

    companion object {
        fun newInstance(): CustomerBlogDetailsFragment {
            return CustomerBlogDetailsFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback only intercepts back
        // while the fragment is started and is dropped when it is destroyed; with no activity
        // nothing is registered.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBack()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_customer_blog_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _relativeToolbar = view.findViewById(R.id._relativeToolbar)
        relateBack = view.findViewById(R.id.relateBack)
        _imageBack = view.findViewById(R.id._imageBack)
        _tootlbarHeading = view.findViewById(R.id._tootlbarHeading)
        _blogImage = view.findViewById(R.id._blogImage)
        _blogTitle = view.findViewById(R.id._blogTitle)
        _blogDate = view.findViewById(R.id._blogDate)
        _blogContent = view.findViewById(R.id._blogContent)
        _relatedHeading = view.findViewById(R.id._relatedHeading)
        _recyclerRelatedBlogs = view.findViewById(R.id._recyclerRelatedBlogs)
        progressBar = view.findViewById(R.id.progressBar)
        relateBack!!.setOnClickListener { onBack() }

        // Both view models are scoped to this fragment, so each instance gets its own and they are
        // cleared with it.
        viewModel = ViewModelProvider(this)[BlogListViewModel::class.java]
        viewModelCustomPost = ViewModelProvider(this)[CustomPostViewModel::class.java]
        // The adapter starts empty and is filled only when the related-post list arrives; taps on
        // its rows come back through adapterClickBlog.
        relatedBlogListAdapter = CustomerRelatedBlogListAdapter(ArrayList(), requireActivity(), this)
        _recyclerRelatedBlogs!!.layoutManager = LinearLayoutManager(requireActivity())
        // Turning nested scrolling off keeps this list from scrolling on its own inside a
        // scrolling parent.
        _recyclerRelatedBlogs!!.isNestedScrollingEnabled = false
        _recyclerRelatedBlogs!!.adapter = relatedBlogListAdapter
        setUiColor()

        c = arguments
        // Arguments take precedence; the intent's "extra" bundle is read only when the fragment
        // was given none.
        if (c == null) {
            c = requireActivity().intent.getBundleExtra("extra")
        }
        // A bundle with "slug" already holds the post, so nothing is fetched for it; its "type"
        // becomes the toolbar title.
        if (c != null && c!!.containsKey("slug")) {
            _tootlbarHeading!!.text = c!!.getString("type")
            showPost(c!!.getString("slug"), c!!.getString("body"), c!!.getString("image"), c!!.getString("date"))
            observeRelatedBlogs(c!!.getString("categoryId"), c!!.getString("_blogId"))
        } else if (c != null && c!!.containsKey("page_id")) {
            // The side menus pass a post's id (and a custom post's type as "object") but not its
            // title, so the post is loaded from the store.
            val type = c!!.getString("object")
            // The post type whose slug equals "object" supplies the REST base. No match, no store
            // or no type falls back to "posts", so a bare page_id is fetched as posts/<page_id>.
            val restBase = NewSharedPreference.getInstance().selectedNewStore?.post_types
                ?.firstOrNull { it.slug == type }?.rest_base ?: "posts"
            observeCustomPostDetails(restBase + "/" + c!!.getString("page_id"))
        } else {
            // With neither key, the item saved in preferences is used: item_name as the title and
            // rest_base/itemId as the route.
            _tootlbarHeading!!.text = NewSharedPreference.getInstance().getString(Constants.item_name)
            observeCustomPostDetails(NewSharedPreference.getInstance().getString(Constants.rest_base) + "/" +
                    NewSharedPreference.getInstance().getString(Constants.itemId))
        }
    }

    /**
     * Colors the toolbar and back icon from the selected store's base style. A missing store or
     * theme, or an unparsable color, throws, and the catch leaves the remaining views uncolored.
     */
    fun setUiColor() {
        try {
            baseStyle = NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.base_style
            _relativeToolbar!!.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
            _tootlbarHeading!!.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
            _imageBack!!.drawable.setTint(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color)))
        } catch (e: Exception) {
        }
    }

    // The first screen of its container (or of the host activity) closes the activity; one opened
    // over another screen goes back to it.
    private fun onBack() {
        val manager = parentFragmentManager
        // Example: opened alone with an empty back stack, the count is 0 and the activity
        // finishes. With one entry while sitting in homeContainer, the entry is popped instead.
        // The stored FromBottom value is reset before finishing.
        if (manager.backStackEntryCount == 0 || (manager.backStackEntryCount == 1 && id != R.id.homeContainer)) {
            NewSharedPreference.getInstance().putString("FromBottom", "")
            requireActivity().finish()
        } else {
            manager.popBackStack()
        }
    }

    /**
     * Reached both directly from a bundle and from a fetched post; it hides the progress bar
     * either way before filling the views.
     */
    private fun showPost(title: String?, body: String?, image: String?, date: String?) {
        progressBar!!.visibility = View.GONE
        // The title may carry HTML entities or tags; passing it through Html.fromHtml and back to
        // a string leaves plain text, and a null title shows nothing.
        _blogTitle!!.text = Html.fromHtml(title ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        try {
            // The store's date format is tried first. A missing store or format, or a null date,
            // throws and falls through to Helper.ChangeDateToString. In both paths the T between
            // the date and time parts becomes a space.
            _blogDate!!.text = Helper.exactDateFormat(
                NewSharedPreference.getInstance().selectedNewStore!!.date_format, date!!.replace("T", " ")
            )
        } catch (e: Exception) {
            _blogDate!!.text = Helper.ChangeDateToString(date?.replace("T", " "))
        }
        // A null or empty image hides the image view instead of leaving a blank area.
        if (image.isNullOrEmpty()) {
            _blogImage!!.visibility = View.GONE
        } else {
            _blogImage!!.visibility = View.VISIBLE
            _blogImage!!.loadImage(image)
        }
        // The body is wrapped in a page whose style keeps images and iframes within the screen
        // width and sets text color and margins; a null body gives an empty page.
        val htmlDataString = "<html><head><style>" +
                "img{max-width:100% !important;height:auto}" +
                "iframe{width:100% !important;}" +
                "body{color: #333333;margin:16px;}" +
                "</style></head><body>" + (body ?: "") + "</body></html>"
        _blogContent!!.loadDataWithBaseURL("", htmlDataString, "text/html", "UTF-8", null)
    }

    /**
     * When the stored Image_src is "1", only featured_image_src is used; otherwise the large size
     * from blog_images is preferred, with featured_image_src as the fallback when that is null.
     */
    private fun imageOf(post: BlogListResponseModel): String? {
        return if (NewSharedPreference.getInstance().getString("Image_src") == "1") {
            post.featured_image_src
        } else {
            post.blog_images?.large ?: post.featured_image_src
        }
    }

    // Ids come from Gson as numbers (301.0) or as a list of them ("[401.0, 402.0]"); the store
    // takes them as plain integers.
    private fun idsOf(value: Any?): String {
        // Example: "[401.0, 402.0]" loses its brackets, splits into "401.0" and " 402.0", and each
        // piece is trimmed, parsed as a double and cut to a long, giving "401,402". A null value
        // becomes "null", which does not parse, so the result is empty. Non-numeric pieces are
        // dropped.
        return value.toString().replace("[", "").replace("]", "").split(",")
            .mapNotNull { it.trim().toDoubleOrNull()?.toLong()?.toString() }
            .joinToString(",")
    }

    /**
     * Fetches a post by its REST route and shows it; the progress bar stays until loading reports
     * false. Both observers are tied to the view lifecycle, so they stop with the view.
     */
    private fun observeCustomPostDetails(customPostUrl: String) {
        progressBar!!.visibility = View.VISIBLE
        viewModelCustomPost.fetCustomPostData(customPostUrl)
        viewModelCustomPost.loading.observe(viewLifecycleOwner, Observer { isLoading ->
            if (isLoading == false) {
                progressBar!!.visibility = View.GONE
            }
        })
        viewModelCustomPost.customPostResponseModel.observe(viewLifecycleOwner, Observer { post ->
            if (post != null) {
                showPost(post.title?.rendered, post.content?.rendered, imageOf(post), post.date)
                // categories is a list, so its toString is the bracketed form idsOf expects; the
                // post's own id is passed so that it is left out of its related posts.
                observeRelatedBlogs(post.categories.toString(), post.id.toString())
            }
        })
    }

    /**
     * Nothing is requested when no category id parses, so a post without categories never shows a
     * related section.
     */
    private fun observeRelatedBlogs(categoryId: String?, postId: String?) {
        val categories = idsOf(categoryId)
        if (categories.isEmpty()) {
            return
        }
        val exclude = idsOf(postId)
        // With an id, an exclude parameter is appended; for example, categories "401,402" and id
        // "301" give "401,402&exclude=301".
        viewModel.fetchRelatedBlogList(if (exclude.isEmpty()) categories else "$categories&exclude=$exclude")
        viewModel.blogListResponseModel.observe(viewLifecycleOwner, Observer { list ->
            relatedBlogListAdapter!!.removeAll()
            // Entries with a null title are dropped before they reach the adapter.
            relatedBlogListAdapter!!.updateBlogList(list.filter { it.title != null })
            relatedBlogListAdapter!!.notifyDataSetChanged()
            // The heading and the list are hidden or shown together, so an empty related section
            // never shows its heading.
            if (relatedBlogListAdapter!!.itemCount == 0) {
                _relatedHeading!!.visibility = View.GONE
                _recyclerRelatedBlogs!!.visibility = View.GONE
            } else {
                _relatedHeading!!.visibility = View.VISIBLE
                _recyclerRelatedBlogs!!.visibility = View.VISIBLE
            }
        })
    }

    // A tapped related post is counted on the store before its own screen opens.
    override fun adapterClickBlog(value: String, id: String, title: String) {
        blogValue = value
        // idsOf turns a tapped id such as "301.0" into "301" before it goes into the request.
        blogId = idsOf(id)
        blogTitle = title
        if (value == "blog") {
            if (!Helper.isConnected(requireActivity())) {
                startActivity(Intent(requireActivity(), NoInternetActivityNew::class.java))
            } else {
                viewModel.fetchBlogData("blog_id=" + blogId + "&blog_title=" + blogTitle + "&include[]=" + blogId)
            }
        }
    }
}
