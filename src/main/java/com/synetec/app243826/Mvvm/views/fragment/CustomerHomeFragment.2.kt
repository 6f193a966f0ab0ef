package com.synetec.app243826.Mvvm.views.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.synetec.app243826.Mvvm.presenter.BlogClickInterface
import com.synetec.app243826.Mvvm.presenter.ClickHomeBlog
import com.synetec.app243826.Mvvm.presenter.ClickHomeBlogCategory
import com.synetec.app243826.Mvvm.presenter.ClickHomeCart
import com.synetec.app243826.Mvvm.presenter.ClickHomePageMore
import com.synetec.app243826.Mvvm.presenter.ClickHomeProductCategory
import com.synetec.app243826.Mvvm.presenter.ClickHomeSaleProductCategory
import com.synetec.app243826.Mvvm.presenter.ClickIndividualProductCategory
import com.synetec.app243826.Mvvm.presenter.PageClickInterface
import com.synetec.app243826.Mvvm.presenter.WebviewclickAdapter
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.utils.Progress
import com.synetec.app243826.R
import java.util.Timer
import java.util.TimerTask

class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface,
    ClickHomeProductCategory,
    ClickHomeSaleProductCategory, ClickHomeCart, ClickHomeBlog, ClickHomePageMore,
    ClickHomeBlogCategory, ClickIndividualProductCategory, WebviewclickAdapter {

    companion object {
        /**
         * Companion fields are shared by every instance and outlive this fragment, so they keep
         * holding the last activity and FragmentManager after it is destroyed.
         */
        private var context: Context? = null
        private var manager: FragmentManager? = null
    }


    private var bottomsize: String = ""
    private var mprogress: Progress? = null
    private var pageClick: PageClickInterface? = null
    private var clickHomeBlog: ClickHomeBlogCategory? = null
    private var blogClick: BlogClickInterface? = null
    private var categoryClick: ClickHomeProductCategory? = null
    private var saleProductClick: ClickHomeSaleProductCategory? = null
    private var cartCLick: ClickHomeCart? = null
    private var webviewclickAdapter: WebviewclickAdapter? = null
    private var blogListCLick: ClickHomeBlog? = null
    private var clickHomePagesMore: ClickHomePageMore? = null
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var clickIndividualProductCategory: ClickIndividualProductCategory? = null
    private var arrayListenable: ArrayList<String>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("isActive", "1")
        // Passing this as the owner ties the callback to the fragment's lifecycle, so back only
        // finishes the activity while this fragment is at least started. "FromBottom" is cleared
        // first so the next launch does not resume from bottom-menu state.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    NewSharedPreference.getInstance()?.putString("FromBottom", "")
                    requireActivity().finish()
                } catch (e: Exception) {
                    //catch the exception
                }
            }
        })
        try {
            NewSharedPreference.getInstance()?.putString("isOrder", "5")
        } catch (e: Exception) {

        }

        // All of these fields point to this fragment, so each click interface routes back to its
        // own overrides.
        pageClick = this
        blogClick = this
        categoryClick = this
        saleProductClick = this
        cartCLick = this
        webviewclickAdapter = this
        blogListCLick = this
        clickHomePagesMore = this
        clickHomeBlog = this
        clickIndividualProductCategory = this
        try {
            // requireActivity and requireFragmentManager throw when the fragment is not attached.
            // The catch then leaves the companion fields holding whatever an earlier instance
            // stored.
            Companion.context = requireActivity()
            setContext(requireActivity())
            setFragment(requireFragmentManager())
        } catch (e: Exception) {
            //catch the exception
        }
        try {

            val newDataResult = NewSharedPreference.getInstance()?.selectedNewStore
            // Each !! throws if any level of the stored store theme is missing. The catch then
            // leaves bottomsize as "", so "" means "no bottom menu data", not zero items.
            val   dataSize=newDataResult!!.theme!!.app_settings!!.app_bottom_menu!!.bottom_menu_items!!.size

            bottomsize = dataSize.toString()
            Log.e("bottomSize", bottomsize)
        } catch (e: Exception) {
            //catch the exception
        }
        try {
            // Run the timer task right away and then every 10 seconds
            timer = Timer()
            // This must run before schedule: schedule throws on a null task, and the surrounding
            // catch would then silently skip the whole timer.
            initializeTimerTask()
            // Runs the task at once, then every 10000 ms (10 seconds). The task is created on a
            // java.util.Timer thread, so it cannot touch views directly. Nothing here cancels the
            // timer, so it keeps firing after this fragment's view is gone.
            timer!!.schedule(timerTask, 0, 10000)
        } catch (e: Exception) {
            //catch the exception
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_customer_home, container, false)
        try {
            // Clearing these keys each time the view is created means any earlier slug, item or
            // post-type selection never carries over into the home screen.
            NewSharedPreference.getInstance()?.putString("FromBottom", "")
            NewSharedPreference.getInstance()?.putString(Constants.slug, "")
            NewSharedPreference.getInstance()?.putString(Constants.rest_base, "")
            NewSharedPreference.getInstance()?.putString(Constants.item_name, "")
            NewSharedPreference.getInstance()?.putString(Constants.post_type, "")
            NewSharedPreference.getInstance()?.putString(Constants.itemId, "")
        } catch (e: Exception) {
            //catch the exception
        }

        try {
            arrayListenable = ArrayList()
        } catch (e: Exception) {
            //catch the exception
        }

        try {
            // This is the companion's Context, set in onCreate. If onCreate's assignment failed,
            // the cast throws and mprogress stays null, so later users must allow for a null
            // mprogress.
            mprogress = Progress(context as FragmentActivity)
            mprogress!!.setCancelable(false)
        } catch (e: Exception) {
            //catch the exception
        }


        return view
    }

    override fun setHasOptionsMenu(hasMenu: Boolean) {
        Log.e("Resume", "1")
        super.setHasOptionsMenu(hasMenu)
        Log.e("Resume", "1")
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        Log.e("Resume", "1")
        super.setMenuVisibility(menuVisible)
        Log.e("Resume", "1")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Log.e("Resume", "1")
        super.setUserVisibleHint(isVisibleToUser)
        Log.e("Resume", "1")
    }


}
