/*
 * Lists the signed-in portal user's apps with paging and search, and switches the app over to a
 * picked store. The paging fields are shared by the scroll listener, the search action, _loadmore
 * and the observers. A request sets isLoading; showApps or the failure observer clears it; and a
 * page shorter than _limit sets isLastPage so no more pages are requested. Picking an app writes
 * its credentials and resets the load flags before DefaultViewModel.defaultData. That call's
 * observer saves the store and restarts the task on NewMainActivity. Log out ends the session
 * whether the call succeeds or fails.
 */
package com.synetec.app243826.Mvvm.views.activity.PortalActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.synetec.app243826.Mvvm.adapter.PortalAppsList.PortalAppSearchListAdapter
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.DataStore
import com.synetec.app243826.Mvvm.model.response.PortalResponseModel.PortalAppListResponseModel
import com.synetec.app243826.Mvvm.presenter.AppsLoadMore
import com.synetec.app243826.Mvvm.presenter.PortalAppListClick
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.DefaultViewModel
import com.synetec.app243826.Mvvm.viewmodel.PortalAppListViewModel
import com.synetec.app243826.Mvvm.viewmodel.PortalLogoutViewModel
import com.synetec.app243826.Mvvm.views.activity.MainActivity.BaseActivity
import com.synetec.app243826.Mvvm.views.activity.MainActivity.NewMainActivity
import com.synetec.app243826.R

/**
 * The portal user's apps, page by page and by search. Picking one previews it: the app switches to
 * that app's store (client id and secret, INTENT_AMS_CLIENT_ID), loads its default settings and opens
 * the main screen. Log out ends the portal session and returns to Portal_Login_Activity.
 */
class Portal_MyApps_Activity : BaseActivity(), AppsLoadMore, PortalAppListClick {

    /**
     * The three view models share one progress bar, and each of their outcomes hides it.
     */
    private lateinit var appListViewModel: PortalAppListViewModel
    private lateinit var logoutViewModel: PortalLogoutViewModel
    private lateinit var defaultViewModel: DefaultViewModel

    /**
     * Starts with an empty list. This activity is passed in as both its AppsLoadMore and its
     * PortalAppListClick.
     */
    var adapter: PortalAppSearchListAdapter? = null
    var _portalAppsRecycler: RecyclerView? = null
    var _portalSearch: EditText? = null
    var _portalLogout: TextView? = null
    var _portalNoApps: TextView? = null
    var _portalProgress: ProgressBar? = null

    /**
     * The last page requested. It is set before the request goes out, so the failure observer can
     * step it back.
     */
    var _page = 1
    /**
     * The page size. A reply holding fewer items marks the last page; for example, 7 items end
     * paging.
     */
    var _limit = 10
    /**
     * Kept between pages, so load-more requests use the current search term.
     */
    var _search = ""
    /**
     * True while a list request is in flight. It stops repeated scroll events from sending the
     * same page twice.
     */
    var isLoading = false
    /**
     * Once true, scrolling requests no more pages until a new search recalculates it in showApps.
     */
    var isLastPage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_portal_my_apps)
        _portalAppsRecycler = findViewById(R.id._portalAppsRecycler)
        _portalSearch = findViewById(R.id._portalSearch)
        _portalLogout = findViewById(R.id._portalLogout)
        _portalNoApps = findViewById(R.id._portalNoApps)
        _portalProgress = findViewById(R.id._portalProgress)

        appListViewModel = ViewModelProvider(this).get(PortalAppListViewModel::class.java)
        logoutViewModel = ViewModelProvider(this).get(PortalLogoutViewModel::class.java)
        defaultViewModel = ViewModelProvider(this).get(DefaultViewModel::class.java)

        adapter = PortalAppSearchListAdapter(ArrayList(), this, this, this)
        _portalAppsRecycler!!.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        _portalAppsRecycler!!.adapter = adapter
        // The next page is asked for when the list can scroll no further down.
        _portalAppsRecycler!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false only at the bottom. Example: with page 2 showing
                // and no request running, this asks for page 3.
                if (!recyclerView.canScrollVertically(1) && !isLoading && !isLastPage) {
                    _loadmore(_page + 1)
                }
            }
        })

        _portalSearch!!.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A search always restarts at page 1 and sends the search request; later pages
                // still go through _loadmore with the same _search.
                _search = _portalSearch!!.text.toString().trim()
                _page = 1
                isLoading = true
                appListViewModel.fetchPortalAppListSearch(_limit, _page, _search)
            }
            // Returning false leaves the action unconsumed, so the EditText's default handling
            // still runs.
            false
        }
        _portalLogout!!.setOnClickListener {
            _portalProgress!!.visibility = View.VISIBLE
            // The logout request is sent with an empty JSON body.
            logoutViewModel.getPortalLogout(JsonObject())
        }

        // Page 1 passes 4 to updateAppList and later pages pass 0; search results always pass 4.
        appListViewModel.portalAppListResponseModel.observe(this) { response: PortalAppListResponseModel? ->
            showApps(response?.data ?: listOf(), if (_page == 1) 4 else 0)
        }
        appListViewModel.portalAppListSearchResponseModel.observe(this) { response: PortalAppListResponseModel? ->
            showApps(response?.data ?: listOf(), 4)
        }
        // Set to false only when a request fails.
        appListViewModel.loading.observe(this) { loading: Boolean? ->
            if (loading == false) {
                // The failed page is stepped back, so the next bottom scroll asks for it again.
                // For example, a failed page 3 leaves _page at 2 and retries 3; page 1 stays 1.
                // This observer also fires when a search fails.
                isLoading = false
                if (_page > 1) _page--
                _portalProgress!!.visibility = View.GONE
                _portalNoApps!!.text = getString(R.string.portal_apps_failed)
                _portalNoApps!!.visibility = View.VISIBLE
            }
        }
        // A logout reply and a failed logout both clear the local session, so the user can always
        // leave.
        logoutViewModel.logoutResponse.observe(this) { endSession() }
        logoutViewModel.loading.observe(this) { loading: Boolean? ->
            if (loading == false) {
                endSession()
            }
        }
        defaultViewModel.storeDataModel.observe(this) { store: DataStore? ->
            _portalProgress!!.visibility = View.GONE
            // The same test the launcher uses: a refused store leaves the cached model empty, so
            // the error text is shown here instead.
            if (store != null && NewSharedPreference.getInstance().getString("responseDefaultModel") != "") {
                setData(store)
                val intent = Intent(this, NewMainActivity::class.java)
                // NEW_TASK with CLEAR_TASK empties the task, so back cannot return to the portal
                // screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            } else {
                _portalNoApps!!.text = getString(R.string.portal_store_failed)
                _portalNoApps!!.visibility = View.VISIBLE
            }
        }

        _portalProgress!!.visibility = View.VISIBLE
        isLoading = true
        // The first page goes out with the starting values _page 1 and an empty _search.
        appListViewModel.fetchPortalAppList(_limit, _page, _search, "1")
    }

    /**
     * Example: a full page of 10 keeps paging on, while 3 items set isLastPage. The empty text
     * shows only when the adapter holds no items after the update.
     */
    private fun showApps(apps: List<PortalAppListResponseModel.Data>, first: Int) {
        isLoading = false
        isLastPage = apps.size < _limit
        _portalProgress!!.visibility = View.GONE
        adapter!!.updateAppList(apps, first)
        _portalNoApps!!.text = getString(R.string.portal_no_apps)
        _portalNoApps!!.visibility = if (adapter!!.itemCount == 0) View.VISIBLE else View.GONE
    }

    /**
     * Called by the scroll listener and, as AppsLoadMore, from outside. Setting _page before the
     * request lets a failure step it back.
     */
    override fun _loadmore(value: Int) {
        _page = value
        isLoading = true
        appListViewModel.fetchPortalAppList(_limit, _page, _search, "1")
    }

    /**
     * The picked app's credentials go into both the current and the parent keys.
     * INTENT_AMS_CLIENT_ID also records the client id.
     */
    override fun _portalAppListClickListner(clientId: String, clientScret: String, appName: String) {
        NewSharedPreference.getInstance().putString(Constants.INTENT_AMS_CLIENT_ID, clientId)
        NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_ID, clientId)
        NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_SECRET, clientScret)
        NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_ID_PARENT, clientId)
        NewSharedPreference.getInstance().putString(Constants.AMS_CLIENT_SECRET_PARENT, clientScret)
        // As at the start: the main screen loads the new store's countries, settings and menus again.
        NewSharedPreference.getInstance().putString("isDefaultHitStatus", "0")
        NewSharedPreference.getInstance().putString("ApiHitStatus", "0")
        // Cleared, so the storeDataModel observer passes only once the new store's model has been
        // cached.
        NewSharedPreference.getInstance().putString("responseDefaultModel", "")
        _portalProgress!!.visibility = View.VISIBLE
        defaultViewModel.defaultData()
    }

    /**
     * The token and the session flag are cleared before the login screen opens, so it starts
     * without a session.
     */
    private fun endSession() {
        NewSharedPreference.getInstance().putBoolean(Constants.IS_PORTAL_SESSION, false)
        NewSharedPreference.getInstance().putString("access_token", "")
        val intent = Intent(this, Portal_Login_Activity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
