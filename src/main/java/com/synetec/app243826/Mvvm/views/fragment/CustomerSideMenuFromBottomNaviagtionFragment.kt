package com.synetec.app243826.Mvvm.views.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.adapter.Sidemenu.CustomerDefaultMenuListAdapter
import com.synetec.app243826.Mvvm.adapter.Sidemenu.CustomerMenuCategoryListAdapter
import com.synetec.app243826.Mvvm.adapter.Sidemenu.CustomerMenuIncludeListAdapter
import com.synetec.app243826.Mvvm.adapter.Sidemenu.CustomerMenuListAdapter
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.BaseStyle
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.synetec.app243826.Mvvm.presenter.DefaultMenuClick
import com.synetec.app243826.Mvvm.presenter.MenuClickICategoryInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickIncludeInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickInterface
import com.synetec.app243826.Mvvm.services.AmsApi
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.SideMenuViewModel
import com.synetec.app243826.Mvvm.views.activity.BlogList.BlogListViewModel
import com.synetec.app243826.Mvvm.views.activity.PageDetails.PageDetailsViewModel
import java.util.ArrayList

/**
 * Side menu fragment opened from the bottom navigation.
 * It holds the companion factory, the views, adapters and state of the side menu,
 * and the back-press handling set up when the fragment is created.
 */
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface,
    MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface, DefaultMenuClick {

    companion object {
        fun newIntance(): Fragment {
            return CustomerSideMenuFromBottomNaviagtionFragment()
        }
    }

    var first: String? = null
    var second: String? = null
    var finalvalue: String = ""
    /**
     * Default query key used when no include values are selected, so requests always carry the
     * include[] parameter name.
     */
    var finalvalueBalnk: String = "include[]"

    lateinit var customerSideRespnse: List<CustomerSideMenuRespnse>
    lateinit var customerSideMenuCategoryRespnse: List<CustomerSideMenuCategoryRespnse>
    lateinit var customerSideIncludeRespnse: List<CustomerSideMenuIncludeRespnse>
    var amsApi: AmsApi? = null
    var arrayList: ArrayList<String>? = null

    var customerMenuCategoryListAdapter: CustomerMenuCategoryListAdapter? = null
    var customerMenuCategoryIncludeListAdapter: CustomerMenuIncludeListAdapter? = null

    var menuClickInterface: MenuClickInterface? = null
    var menuClickIncludeInterface: MenuClickIncludeInterface? = null
    var menuClickICategoryInterface: MenuClickICategoryInterface? = null
    var defaultMenuClick: DefaultMenuClick? = null

    var lan: String? = null
    var viewSeperator: View? = null

    var _defaultFromrecyclerMenu: RecyclerView? = null
    var adapterDefaultMenu: CustomerDefaultMenuListAdapter? = null
    var poweredLin: RelativeLayout? = null
    var powered_text: TextView? = null
    var _relateSkip: RelativeLayout? = null
    var _imageCross: ImageView? = null
    var mainLaysetting: LinearLayout? = null
    var mainLaymyaccount: LinearLayout? = null
    var mainLayMyApps: LinearLayout? = null
    var _recyclerMenu: RecyclerView? = null
    var _relativeMenuBackground: RelativeLayout? = null
    var _imageUser: ImageView? = null
    var _menuItemName: TextView? = null
    var _imageSetting: ImageView? = null
    var _imageShare: ImageView? = null
    var _imageEmail: ImageView? = null
    var _imageCall: ImageView? = null
    /**
     * Starts at 0 and is nullable Int, so readers must handle null as well as 0.
     */
    var _crossVisible: Int? = 0
    var _imageMyApps: ImageView? = null
    var _progressBar: ProgressBar? = null
    var _textVersionName: TextView? = null
    var _menuItemNameMyApps: TextView? = null
    var _menuItemNameMyAccont: TextView? = null
    var _menuItemNamesetting: TextView? = null
    var _menuItemCall: TextView? = null
    var _recyclerMenuData: RecyclerView? = null
    var _menuItemNameBlog: TextView? = null
    var _linearblog: RelativeLayout? = null
    var customerMenuListAdapter: CustomerMenuListAdapter? = null
    var _relativeShare: RelativeLayout? = null
    var _menuItemShare: TextView? = null
    var _recyclerMenuCategory: RecyclerView? = null
    var _relativeEmail: RelativeLayout? = null
    var _relativeCall: RelativeLayout? = null


    private var baseStyle: BaseStyle? = null
    private var viewModel: SideMenuViewModel? = null
    private var viewModelPages: PageDetailsViewModel? = null
    private var viewModelPost: BlogListViewModel? = null
   override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // The back handling is kept as a receiver lambda so the callback body can call it with
            // the callback itself as receiver.
            var predicate: OnBackPressedCallback.() -> Unit = {
                try {
                    // Back closes the whole activity only when the stored "FromBottom" flag is
                    // exactly "0" or "1". The flag is cleared first so a later launch does not
                    // inherit it. Any other value, including an empty string or null, falls
                    // through to popping this fragment.
                    if (NewSharedPreference.getInstance().getString("FromBottom") == "0" || NewSharedPreference.getInstance()
                            .getString("FromBottom") == "1"
                    ) {
                        NewSharedPreference.getInstance().putString("FromBottom", "")
                        requireActivity().finish()
                    } else {
                        // Otherwise this fragment is popped off the parent manager's back stack
                        // and the activity stays open.
                        val fm: FragmentManager = parentFragmentManager
                        fm.popBackStack()

                        try {
                            // This transaction is built but never committed, so the removals
                            // queued below have no visible effect as the code stands.
                            val ft: FragmentTransaction = fm.beginTransaction()

                            // Find the fragment by tag
                            val fragmentMyOrders: Fragment? = fm.findFragmentByTag("myorders")
                            val fragmentOpenProduct: Fragment? = fm.findFragmentByTag("OpenProduct")

                            // Remove the fragments
                            try {
                                // Each tagged fragment is looked up on its own. If the fragment is
                                // absent, checkNotNull throws, the local catch swallows it, and
                                // the remaining removals still run.
                                val fragmentHome: Fragment? = fm.findFragmentByTag("FirstFragmentHome")
                                checkNotNull(fragmentHome)
                                ft.remove(fragmentHome)
                            } catch (e: Exception) {

                            }
                            try {
                                checkNotNull(fragmentMyOrders)
                                ft.remove(fragmentMyOrders)
                            } catch (e: Exception) {

                            }

                            // This check has no local catch. A missing "OpenProduct" fragment
                            // throws into the enclosing catch, which ends the transaction block
                            // silently.
                            checkNotNull(fragmentOpenProduct)
                            ft.remove(fragmentOpenProduct)
                        } catch (e: Exception) {

                        }
                    }
                }catch (e:Exception)
                {
                    // Any failure in the branches above, such as requireActivity() throwing after
                    // detach, lands here. The handler then clears "pageTitle" and tries to finish
                    // the activity, so back never becomes a no-op that leaves the user stuck.
                    try {
                        NewSharedPreference.getInstance().putString("pageTitle","")
                        requireActivity().finish()
                    }catch (e:Exception){}
                }
            }

            // The callback is registered with this fragment as its lifecycle owner. The dispatcher
            // routes back presses here only while the fragment is at least started, and drops the
            // callback when the fragment is destroyed. Passing true enables the callback
            // immediately, so it overrides the activity's default back behaviour.
            activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                   predicate.invoke(this)
                }
            })
        } catch (ex: Exception) {

        }
    }

}
