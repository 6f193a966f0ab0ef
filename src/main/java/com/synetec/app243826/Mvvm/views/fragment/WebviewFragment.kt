package com.synetec.app243826.Mvvm.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.synetec.app243826.R

/**
 * The cart opened from a product page's cart icons ([type] 1, titled "Cart" or "More"): it shows
 * CustomerCartFragment with its back arrow.
 */
class WebviewFragment() : Fragment() {

    // Kept in the arguments, so the fragment made again after a rotation or restore still has them.
    constructor(type: Int, title: String) : this() {
        val args = Bundle()
        args.putInt("type", type)
        args.putString("title", title)
        arguments = args
    }

    private val type: Int get() = requireArguments().getInt("type")
    private val title: String get() = requireArguments().getString("title")!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_webview_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            val cart = CustomerCartFragment()
            val bundle = Bundle()
            bundle.putString("iv_back", "yes")
            cart.arguments = bundle
            childFragmentManager.beginTransaction().replace(R.id.webviewCartContainer, cart, title).commit()
        }
    }
}
