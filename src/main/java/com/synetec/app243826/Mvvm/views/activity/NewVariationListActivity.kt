/*
 * A base screen that only inflates the variation list layout; subclasses must supply the option
 * list, which this class itself never reads.
 */
package com.synetec.app243826.Mvvm.views.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.synetec.app243826.R

import java.util.ArrayList

abstract class NewVariationListActivity : AppCompatActivity() {

    abstract var option: ArrayList<String?>?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_variation_list)
    }
}
