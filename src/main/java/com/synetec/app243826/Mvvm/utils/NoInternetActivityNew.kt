/*
 * Connectivity is checked in three ways, and each one finishes the activity on success: a
 * default-network callback that lives from onStart to onStop, a check in onResume, and the Retry
 * button. The callback and onResume can both request finish for the same return of the network.
 */
package com.synetec.app243826.Mvvm.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.synetec.app243826.R
import com.synetec.app243826.Utils.Helper

/**
 * Shown when a screen finds no connection. It closes itself as soon as a network is available
 * again, or when Retry finds one, and the screen below carries on.
 */
class NoInternetActivityNew : AppCompatActivity() {

    private var connectivityManager: ConnectivityManager? = null

    /**
     * onAvailable runs on a ConnectivityManager thread, not the main thread, so finish() is posted
     * with runOnUiThread.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            runOnUiThread { finish() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet_new)
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        findViewById<Button>(R.id._retryButton).setOnClickListener {
            if (Helper.isConnected(this)) {
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered from onStart to onStop only. When a default network already exists,
        // registering reports it at once and the screen closes.
        connectivityManager?.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onResume() {
        super.onResume()
        if (Helper.isConnected(this)) {
            finish()
        }
    }

    override fun onStop() {
        connectivityManager?.unregisterNetworkCallback(networkCallback)
        super.onStop()
    }
}
