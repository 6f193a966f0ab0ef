/*
 * Shows the store's terms and conditions by placing a CustomerTermsandconditions fragment in the
 * container. It passes the link stored in preferences under CustomerTermsAndCondition as "link"
 * and the localized terms title as "slug".
 */
package com.synetec.app243826.Mvvm.views.activity.WebViwActivity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.Mvvm.views.fragment.CustomerTermsandconditions
import com.synetec.app243826.R

/**
 * Hosts the terms and conditions page (CustomerTermsandconditions) for the sign-up screen, with the
 * link the store settings give.
 */
class CustomerTermsAndConditionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_terms_and_condition)
        val bundle = Bundle()
        bundle.putString("link", NewSharedPreference.getInstance().getString("CustomerTermsAndCondition"))
        bundle.putString("slug", getString(R.string.terms_condition))
        val fragment = CustomerTermsandconditions()
        fragment.arguments = bundle
        // Using replace rather than add means that when the activity is recreated, the restored
        // fragment is swapped for a fresh one instead of a second copy being stacked over it.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
}
