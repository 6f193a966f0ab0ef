/*
 * Shows a paged list of blog posts in a two-column grid. When the view is created, it builds a URL
 * from the stored blogs API value plus a sticky query and saves it under the finalUrl key before
 * collection starts. It then collects the view model's paging flow and hands each PagingData to
 * the injected adapter. Header and footer load-state rows call retry on that same adapter.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.synetec.app243826.Mvvm.adapter.PostAdapter.PagginPostAdapter
import com.synetec.app243826.Mvvm.adapter.ProductPagging.LoaderStateAdapter
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.viewmodel.BlogPaggingViewModel
import com.synetec.app243826.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(Fragment::class)
class CustomerBlogListPaggerFragment : Hilt_CustomerBlogListPaggerFragment() {
    /**
     * Hilt injects this in onAttach, so it is ready before onCreateView uses it.
     */
    @Inject lateinit var paggingPostAdapter: PagginPostAdapter
    /**
     * Stays null until onCreateView runs, so any earlier use of the !! accesses throws.
     */
    var recyclerPostPaggingList: RecyclerView?=null
    private val mainViewModel by viewModels<BlogPaggingViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_customer_blog_list_pagger, container, false)
        recyclerPostPaggingList =view.findViewById(R.id.recyclerPostPaggingList)
        recyclerPostPaggingList!!.setHasFixedSize(true)
        recyclerPostPaggingList!!.layoutManager = GridLayoutManager(requireActivity(),2)

        // The RecyclerView holds the wrapping ConcatAdapter, not paggingPostAdapter itself.
        recyclerPostPaggingList!!.adapter = paggingPostAdapter.withLoadStateHeaderAndFooter(
            LoaderStateAdapter { paggingPostAdapter.retry() },
            LoaderStateAdapter { paggingPostAdapter.retry() }
        )
        // If getBlogsApi holds "B", finalUrl becomes "B/?&sticky=&sticky=true".
        NewSharedPreference.getInstance().putString(
            Constants.finalUrl,
            "${
                NewSharedPreference.getInstance().getString(Constants.getBlogsApi)
            }/?&sticky=&sticky=true"
        )
        Log.e("FINALURL",NewSharedPreference.getInstance().getString(Constants.finalUrl));
        // Collection pauses below STARTED, and the scope belongs to the view, so it ends with
        // the view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // collectLatest cancels the previous submitData, which suspends while its data is in
            // use, when a new PagingData arrives.
            mainViewModel.getAllBlogData.collectLatest {
            recyclerPostPaggingList!!.visibility=View.VISIBLE
            // A new Handler is made for each emission on the main looper, and earlier delayed
            // posts are not cancelled.
            val handler = Handler()
            // This runs three seconds after each emission and skips the toast if the fragment
            // has detached by then.
            handler.postDelayed({
                val ctx = context ?: return@postDelayed
                // itemCount counts only the items loaded so far, including placeholders.
                Toast.makeText(ctx, paggingPostAdapter.itemCount.toString(), Toast.LENGTH_LONG).show()
                recyclerPostPaggingList!!.visibility=View.VISIBLE

            }, 3000)
            paggingPostAdapter.submitData(it)

            }
        }


        return view

    }


    companion object {
        /**
         * Returns a fragment with no arguments bundle.
         */
        fun newInstance(): CustomerBlogListPaggerFragment {
            return CustomerBlogListPaggerFragment()
        }
    }
}
