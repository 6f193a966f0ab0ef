package com.synetec.app243826.Mvvm.views.fragment

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.adapter.Sidemenu.CustomerMenuCategoryListAdapter
import com.synetec.app243826.Mvvm.adapter.Sidemenu.CustomerMenuIncludeListAdapter
import com.synetec.app243826.Mvvm.adapter.Sidemenu.CustomerMenuListAdapter
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuCategoryRespnse
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuIncludeRespnse
import com.synetec.app243826.Mvvm.model.response.SideMenuResponseModel.CustomerSideMenuRespnse
import com.synetec.app243826.Mvvm.presenter.DefaultMenuClick
import com.synetec.app243826.Mvvm.presenter.MenuClickICategoryInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickIncludeInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickInterface
import com.synetec.app243826.Mvvm.utils.NewSharedPreference

class CustomerSideMenuFromBottomNaviagtionFragment : Fragment() , MenuClickInterface ,
    MenuClickIncludeInterface ,
    View.OnClickListener ,
    MenuClickICategoryInterface,
    DefaultMenuClick{


    private var finalvalue = ""
    /**
     * These lateinit lists throw UninitializedPropertyAccessException if read before they are
     * assigned.
     */
    lateinit var customerSideRespnse: List<CustomerSideMenuRespnse>
    lateinit var customerSideIncludeRespnse: List<CustomerSideMenuIncludeRespnse>
    lateinit var customerSideMenuCategoryRespnse: List<CustomerSideMenuCategoryRespnse>

    var _progressBar: ProgressBar? = null
    var _recyclerMenu: RecyclerView? = null
    var _recyclerMenuCategory: RecyclerView? = null
    var _recyclerMenuData: RecyclerView? = null


    var customerMenuListAdapter: CustomerMenuListAdapter? =null
    var customerMenuCategoryListAdapter: CustomerMenuCategoryListAdapter? =null
    var customerMenuCategoryIncludeListAdapter: CustomerMenuIncludeListAdapter? = null


    private fun setupMenuData(customerSideRespnse: List<CustomerSideMenuRespnse>) {

        try {
            _progressBar!!.visibility = View.GONE

            if (_recyclerMenu != null) {

                _progressBar!!.visibility = View.GONE
                _recyclerMenu!!.layoutManager = LinearLayoutManager(requireActivity())
                // Each call adds one more divider decoration, and none are removed here, so
                // repeated calls stack dividers.
                _recyclerMenu!!.addItemDecoration(DividerItemDecoration(_recyclerMenu!!.context, DividerItemDecoration.HORIZONTAL))
                _recyclerMenu!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                _recyclerMenu!!.isNestedScrollingEnabled = true
                // Only this last layout manager stays in effect; a one-span GridLayoutManager lays
                // the items out as a single vertical column.
                _recyclerMenu!!.layoutManager = GridLayoutManager(requireActivity(), 1)
                // The adapter must be assigned before this call. If it is null, the
                // NullPointerException is caught and logged, and the list is left without data.
                customerMenuListAdapter!!.updateAppList(customerSideRespnse)
                _recyclerMenu!!.adapter = customerMenuListAdapter
            }

        } catch (e:Exception) {
            Log.e("Testaw", e.toString());

        }
    }


    private fun setUpLoadData(customerSideIncludeRespnse: List<CustomerSideMenuIncludeRespnse>) {
        // Returns quietly when the list view is absent, before requireActivity() could throw on a
        // detached fragment.
        if (_recyclerMenuData == null) return
        try {

            _recyclerMenuData!!.layoutManager = LinearLayoutManager(requireActivity())
            _recyclerMenuData!!.addItemDecoration(DividerItemDecoration(_recyclerMenuData!!.context, DividerItemDecoration.HORIZONTAL))
            _recyclerMenuData!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            _recyclerMenuData!!.isNestedScrollingEnabled = true
            _recyclerMenuData!!.layoutManager = GridLayoutManager(requireActivity(), 1)
            // Any exception here, including an unset adapter, is swallowed without a log entry.
            customerMenuCategoryIncludeListAdapter!!.updateAppList(customerSideIncludeRespnse)
            _recyclerMenuData!!.adapter = customerMenuCategoryIncludeListAdapter


        } catch (e:Exception) {
        }
    }

    private fun setUpMenu(customerSideMenuCategoryRespnse: List<CustomerSideMenuCategoryRespnse>) {

        try {

            if (_recyclerMenuCategory != null) {

                _recyclerMenuCategory!!.layoutManager = LinearLayoutManager(requireActivity())
                _recyclerMenuCategory!!.addItemDecoration(DividerItemDecoration(_recyclerMenuCategory!!.context, DividerItemDecoration.HORIZONTAL))
                _recyclerMenuCategory!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                _recyclerMenuCategory!!.isNestedScrollingEnabled = true
                _recyclerMenuCategory!!.layoutManager = GridLayoutManager(requireActivity(), 1)
                customerMenuCategoryListAdapter!!.updateAppList(customerSideMenuCategoryRespnse)
                _recyclerMenuCategory!!.adapter = customerMenuCategoryListAdapter

            }


        } catch (e:Exception) {
            Log.e("Testaw", e.toString());
            // Returning here means a failure in the category list setup also skips building the
            // include query.
            return
        }

        // Appends an "include[]=<page>&" query part for each custom menu page of the selected store
        try {
                // A null anywhere in the store/theme/settings chain throws before the loop,
                // leaving finalvalue unchanged. The empty catch swallows that exception.
                var datastorefirst= NewSharedPreference.getInstance().selectedNewStore!!

                val includes: List<String> = datastorefirst.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!

                // The list's toString() is "[a, b]", so after stripping the brackets and splitting
                // on "," every item but the first keeps a leading space: ["about","faq"] gives
                // "include[]=about&include[]= faq&". An empty list gives [""] and so appends a
                // single "include[]=&".
                val str = includes.toString().replace("[", "").replace("]", "").split(",")
                Log.e("StringArray", str.toString())

                for (i in str.indices) {
                    val name = str[i]
                    val finalvalues="include[]=${name}&"
                    // finalvalue is only appended to in this class, so each call to setUpMenu adds
                    // the pages again after whatever earlier calls left.
                    finalvalue+=finalvalues
                }

        } catch (e:Exception) {
        }

    }



}
