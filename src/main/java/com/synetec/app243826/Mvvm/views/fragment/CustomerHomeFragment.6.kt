package com.synetec.app243826.Mvvm.views.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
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
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

// Click handlers that open the store's social media links in a custom tab.
class CustomerHomeFragment : Fragment(), PageClickInterface, BlogClickInterface,ClickHomeProductCategory,ClickHomeSaleProductCategory,ClickHomeCart,ClickHomeBlog,ClickHomePageMore,ClickHomeBlogCategory,
    ClickIndividualProductCategory,WebviewclickAdapter{

    /**
     * Unlike the other handlers, this one reads the Facebook link from the selected store at click
     * time instead of taking it as a parameter, so it reflects the store selected when clicked.
     */
    private fun setupHomeforLambda6(view: View) {
        try {
            val globalcustomTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
            // launchUrl throws ActivityNotFoundException when no browser can handle the URI; the
            // catch keeps the fragment alive in that case.
            globalcustomTabsIntent.launchUrl(
                requireActivity() as Context,
                Uri.parse(NewSharedPreference.getInstance().getSelectedNewStore()!!.theme!!.app_settings!!.app_social_links!!.facebook))
        } catch (e: Exception) {
            e.printStackTrace()

        }

    }
    /**
     * The link is parsed as given; an empty or scheme-less string still builds a Uri, and any
     * launch failure is swallowed without a log.
     */
    private fun setupHomeforLambda7(linkedin: String, view: View) {
        try {
            val globalcustomTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
            globalcustomTabsIntent.launchUrl(
                requireActivity() as Context,
               Uri.parse(linkedin))

        }
        catch (ex: Exception){

        }




    }
    private fun setupHomeforLambda8(instagram: String, view: View) {
        try {
            val globalcustomTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
            globalcustomTabsIntent.launchUrl(
                requireActivity() as Context,
                Uri.parse(instagram))

        }
        catch (ex: Exception){

        }


    }
    private fun setupHomeforLambda9(twitter: String, view: View) {
        try {
            val globalcustomTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
            globalcustomTabsIntent.launchUrl(
                requireActivity() as Context,
                Uri.parse(twitter))

        }
        catch (ex: Exception){

        }


    }
    private fun setupHomeforLambda10(pintrest: String, view: View) {
        try {
            val globalcustomTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
            globalcustomTabsIntent.launchUrl(
                requireActivity() as Context,
                Uri.parse(pintrest))

        }
        catch (ex: Exception){

        }

    }
    private fun setupHomeforLambda11(youtube: String, view: View) {
        try {
            val globalcustomTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().build()
            globalcustomTabsIntent.launchUrl(
                requireActivity() as Context,
                Uri.parse(youtube))

        }
        catch (ex: Exception){

        }


    }





    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adapters are set up before views, which may bind to them; colours are applied last over
        // the built views.
        initAdapters(view)
        initViews(view)
        setUiColor()

    }

}
