package com.synetec.app243826.Mvvm.views.activity.ProductActivity.ui.main

import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.synetec.app243826.Mvvm.presenter.RemoveSearchItemClick
import com.synetec.app243826.Mvvm.presenter.SearchItemClick
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProductListScreenFragment : Fragment(), RemoveSearchItemClick, SearchItemClick {
    private var _recyclerProducts: RecyclerView? = null
    private var _productProgress: ProgressBar? = null

    // Sets up the product list and its paging adapter, then loads products,
    // applying a saved sort or filter when one exists.
    private fun initRecyclerview() {
        _recyclerProducts!!.layoutManager = LinearLayoutManager(requireActivity())
        _recyclerProducts!!.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        _recyclerProducts!!.isNestedScrollingEnabled = false
        _recyclerProducts!!.visibility = View.VISIBLE
        _recyclerProducts!!.setHasFixedSize(true)
        // Only the exact value "list" gives a one-column grid; any other value, including null,
        // gives two columns. This replaces the linear layout manager set above.
        if (patterType.equals("list")) {
            get_recyclerProducts()!!.layoutManager =
                GridLayoutManager(
                    requireActivity(),
                    1,
                )
        } else {
            get_recyclerProducts()!!.layoutManager =
                GridLayoutManager(
                    requireActivity(),
                    2,
                )
        }
        // Header and footer show paging load state, and their retry action re-requests the failed
        // page from the same paging adapter.
        _recyclerProducts!!.adapter =
            pagginProductAdapter.withLoadStateHeaderAndFooter(
                header =
                    LoaderStateAdapter(
                        { pagginProductAdapter.retry() },
                    ),
                footer =
                    LoaderStateAdapter(
                        { pagginProductAdapter.retry() },
                    ),
            )
        // The progress bar is shown before loading starts.
        _productProgress!!.visibility = View.VISIBLE
        try {
            // A saved sort value takes priority; the filter selection is only checked when no sort
            // value is stored. Both paths run the same setup.
            if (!NewSharedPreference.getInstance().getString("shortingValue")
                    .equals("")
            ) {
                _setupFilterAndShorting()
            } else if (!NewSharedPreference.getInstance().getString(Constants.FILTERSELECTED)
                    .equals("")
            ) {
                _setupFilterAndShorting()
            } else {
                getViewAllProducts()
            }
        } catch (e: Exception) {
            // Any exception while reading the saved sort or filter falls back to loading the
            // unfiltered product list, so the screen still shows products.
            getViewAllProducts()
        }
    }
}
