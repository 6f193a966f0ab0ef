/*
 * Supplies the footer row of a paged list, bound from the Paging library's current LoadState.
 * onCreateViewHolder inflates the error_state layout and wires its button to the constructor's
 * retry lambda. bind then sets which of the loader image and the retry button are visible. Loader
 * visibility also follows the shared preference "isVisible", which is read again on every bind.
 */
package com.synetec.app243826.Mvvm.adapter.ProductPagging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.imageLoader
import coil.request.ImageRequest

import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R

/**
 * Footer adapter for a paged list; it shows a loader image while loading, and on an error state
 * it shows a retry button wired to the retry callback.
 */
class LoaderStateAdapter(private val retry : () -> Unit) : LoadStateAdapter<LoaderStateAdapter.LoaderStateViewHolder>()  {


    override fun onBindViewHolder(holder: LoaderStateViewHolder, loadState: LoadState) =
            holder.bind(loadState)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoaderStateViewHolder {

        val binding = LayoutInflater.from(parent.context).inflate(R.layout.error_state , parent , false)

        // The listener is attached once per holder here, so rebinding the holder for a new load
        // state reuses it.
        return LoaderStateViewHolder(binding).also { holder -> holder.retry.setOnClickListener { retry() } }
    }

    class LoaderStateViewHolder(view: View) : RecyclerView.ViewHolder(view){


        var retry = view.findViewById<Button>(R.id.retry)
        var progress_bar = view.findViewById<ProgressBar>(R.id.progress_bar)

        var _progressBarLoadMore = view.findViewById<ImageView>(R.id._progressBarLoadMore)


        fun bind(loadState: LoadState){
            try {
                // Coil loads the loadergif drawable into the image on each bind; an exception from
                // enqueue is ignored so that visibility is still set below.
                _progressBarLoadMore.context.imageLoader.enqueue(
                    ImageRequest.Builder(_progressBarLoadMore.context)
                        .data(R.drawable.loadergif)
                        .target(_progressBarLoadMore).build()
                )
            }catch (e : Exception){

            }


            try {
                // Only a stored "1" hides the loader; any other value, or an exception while
                // reading the preference, leaves it visible.
                if (NewSharedPreference.getInstance().getString("isVisible") == "1"){
                    _progressBarLoadMore.visibility = View.GONE
                }else{
                    _progressBarLoadMore.visibility = View.VISIBLE

                }
            }catch (e : Exception){
               _progressBarLoadMore.visibility = View.VISIBLE

            }

            // Error wins over the preference: it shows the button and hides the loader, while
            // Loading or NotLoading hides the button and keeps the loader as set above.
            retry.visibility = if (loadState is LoadState.Error) View.VISIBLE else View.GONE
            if (loadState is LoadState.Error) {
                _progressBarLoadMore.visibility = View.GONE
            }


        }



    }

}
