/*
 * A dialog fragment that inflates bottom_dialog with two actions: the cross dismisses it, and the
 * go-to-cart button dismisses it and then starts CustomerCartActivity.
 */
package com.synetec.app243826.Mvvm.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.synetec.app243826.Mvvm.views.activity.Cart.CustomerCartActivity
import com.synetec.app243826.R

/**
 * "Product added" dialog after adding to the cart: close it, or go to the cart.
 */
class CartDailog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! makes a bottom_dialog layout without iv_cross or snackGoToCart fail at once with
        // a NullPointerException instead of leaving a dead button.
        view.findViewById<ImageView>(R.id.iv_cross)!!.setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.snackGoToCart)!!.setOnClickListener {
            dismiss()
            startActivity(Intent(requireActivity(), CustomerCartActivity::class.java))
        }
    }
}
