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
import com.synetec.app243826.Mvvm.presenter.DefaultMenuClick
import com.synetec.app243826.Mvvm.presenter.MenuClickICategoryInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickIncludeInterface
import com.synetec.app243826.Mvvm.presenter.MenuClickInterface
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.SideMenuViewModel

// Observers that load the side menu list, the category list and the
// included pages list into their recycler views.
class CustomerSideMenuFromBottomNaviagtionFragment : Fragment(), MenuClickInterface,
    MenuClickIncludeInterface, View.OnClickListener, MenuClickICategoryInterface,
    DefaultMenuClick {

    companion object {
        /**
         * Each call returns a new fragment instance that has no arguments.
         */
        fun newIntance(): Fragment {
            return CustomerSideMenuFromBottomNaviagtionFragment()
        }
    }

    private lateinit var viewModel: SideMenuViewModel

    private var _progressBar: ProgressBar? = null
    private var _recyclerMenu: RecyclerView? = null
    private var _recyclerMenuCategory: RecyclerView? = null
    private var _recyclerMenuData: RecyclerView? = null

    private var finalvalue: String = ""
    private var customerMenuCategoryIncludeListAdapter: CustomerMenuIncludeListAdapter? = null


    private var customerMenuCategoryListAdapter: CustomerMenuCategoryListAdapter? = null
    private var customerMenuListAdapter: CustomerMenuListAdapter? = null


    private fun observeLoadMenuData(menuValue: String) {
        viewModel.menuLoadData(menuValue)
        // The observer is tied to the activity's lifecycle, not the fragment's. Each call adds
        // another observer that stays active for as long as the activity does.
        viewModel.customeSideMenuResponseModel.observe(requireActivity()) { it ->
            it?.let { menuValue ->
                try {
                    // A null progress bar or adapter throws here, and the empty catch swallows it.
                    // The list update is then skipped silently.
                    get_progressBar()!!.visibility = View.VISIBLE
                    getCustomerMenuListAdapter()!!.updateAppList(menuValue)
                } catch (e: Exception) {

                }
            }
        }
        viewModel.defaultLoadError.observe(requireActivity()) { it ->
            it?.let {
            }
        }
        viewModel.loading.observe(requireActivity()) {
            it?.let {
                // The result of equals is discarded, so this observer has no effect.
                it.equals(false)
            }
        }

        // This is a second observer on the same LiveData. It sets up the list and attaches the
        // adapter, while the observer above only pushes data into it.
        viewModel.customeSideMenuResponseModel.observe(requireActivity()) { menuValue ->
            try {
                _progressBar!!.visibility = View.GONE
                // Setup runs only once the menu RecyclerView has been assigned. Until then, each
                // emission only hides the progress bar.
                _recyclerMenu?.let { rcView ->
                    get_progressBar()!!.visibility = View.GONE
                    get_recyclerMenu()!!.layoutManager = LinearLayoutManager(requireActivity())
                    // A new divider is added on every emission, so repeated responses stack up
                    // decorations on the same list.
                    get_recyclerMenu()!!.addItemDecoration(
                        DividerItemDecoration(
                            rcView.context,
                            DividerItemDecoration.HORIZONTAL
                        )
                    )
                    // This one is replaced as well, by the GridLayoutManager a few lines below.
                    get_recyclerMenu()!!.layoutManager = LinearLayoutManager(requireActivity(),
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    get_recyclerMenu()!!.isNestedScrollingEnabled = true
                    // This is the layout manager that takes effect. It replaces the two
                    // LinearLayoutManagers set just above.
                    rcView.layoutManager = GridLayoutManager(requireActivity(), 1)
                    rcView.adapter = getCustomerMenuListAdapter()
                }
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        }
    }

    private fun observeSideMenuCategoryLoadData() {
        // This always passes an empty string, so the category request never carries any filter.
        viewModel.sideMenuCatgeGoryData("")
        viewModel.customerSideMenuCategoryRespnse.observe(requireActivity()) { it ->
            it?.let { menuValue ->
                try {
                    getCustomerMenuCategoryListAdapter()!!.updateAppList(menuValue)
                } catch (e: Exception) {

                }
            }
        }
        viewModel.defaultLoadError.observe(requireActivity()) {
            it?.let {
            }
        }
        viewModel.loading.observe(requireActivity()) {
            it?.let {
                it.equals(false)
            }
        }


        // The progress bar is hidden outside the try block. A null _progressBar therefore throws
        // out of the observer instead of being logged.
        viewModel.customerSideMenuCategoryRespnse.observe(requireActivity()) { menuValue ->
            _progressBar!!.visibility = View.GONE
            try {
                _recyclerMenuCategory?.let { rcView ->
                    get_recyclerMenuCategory()!!.layoutManager = LinearLayoutManager(requireActivity())
                    get_recyclerMenuCategory()!!.addItemDecoration(
                        DividerItemDecoration(
                            rcView.context,
                            DividerItemDecoration.HORIZONTAL
                        )
                    )
                    get_recyclerMenuCategory()!!.layoutManager = LinearLayoutManager(requireActivity(),
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    get_recyclerMenuCategory()!!.isNestedScrollingEnabled = true
                    rcView.layoutManager = GridLayoutManager(requireActivity(), 1)
                    rcView.adapter = getCustomerMenuCategoryListAdapter()
                }

                // Any null along this settings chain throws here, is caught below and logged, and
                // then finalvalue is left unchanged.
                val pages = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.app_settings!!.menu!!.custom_menu_pages!!.include!!
                // The include list's toString() is stripped of its brackets and split on commas.
                // For a list [3, 7] this yields "3" and " 7", so every item after the first keeps
                // its leading space.
                val stringArray: List<String> = pages.toString().replace("[", "").replace("]", "").split(",")
                Log.e("StringArray", stringArray.toString())
                for (i in 0 until stringArray.size) {
                    // Each entry gets a trailing ampersand, so [3, 7] builds
                    // "include[]=3&include[]= 7&". The last ampersand is never trimmed.
                    val stringValue = "include[]=${stringArray[i]}&"
                    // This appends without resetting first. Every time the category response is
                    // emitted again, the same include entries are added once more.
                    finalvalue += stringValue
                }
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        }
    }

    /**
     * finalvalues should be the query string built from the include pages in
     * observeSideMenuCategoryLoadData.
     */
    private fun observeSideMenuPagesLoadData(finalvalues: String) {
        viewModel.sideMenuIncludeData(finalvalues)
        viewModel.customerSideMenuIncludeRespnse.observe(requireActivity()) { it ->
            it?.let { menuValue ->
                try {
                    getCustomerMenuCategoryIncludeListAdapter()!!.updateAppList(menuValue)
                } catch (e: Exception) {

                }
            }
        }
        viewModel.defaultLoadError.observe(requireActivity()) { it ->
            it?.let {
            }
        }
        viewModel.loading.observe(requireActivity()) {
            it?.let {
                it.equals(false)
            }
        }
        // This adds a second observer on the same response, which configures _recyclerMenuData and
        // attaches the include adapter.
        viewModel.customerSideMenuIncludeRespnse.observe(requireActivity()) { menuValue ->
            try {
                _progressBar!!.visibility = View.GONE
                _recyclerMenuData?.let { rcView ->
                    get_recyclerMenuData()!!.layoutManager = LinearLayoutManager(requireActivity())
                    // As with the other lists, dividers accumulate each time this response
                    // arrives.
                    get_recyclerMenuData()!!.addItemDecoration(
                        DividerItemDecoration(
                            rcView.context,
                            DividerItemDecoration.HORIZONTAL
                        )
                    )
                    get_recyclerMenuData()!!.layoutManager = LinearLayoutManager(requireActivity(),
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    get_recyclerMenuData()!!.isNestedScrollingEnabled = true
                    // A single-column grid replaces the earlier linear managers and is the one the
                    // list actually uses.
                    rcView.layoutManager = GridLayoutManager(requireActivity(), 1)
                    rcView.adapter = getCustomerMenuCategoryIncludeListAdapter()
                }
            } catch (e: Exception) {
                Log.e("Testaw", e.toString())
            }
        }
    }

}
