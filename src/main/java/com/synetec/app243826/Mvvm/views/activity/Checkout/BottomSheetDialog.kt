/*
 * The sheet lists every option with a check box and reports nothing until OK is pressed. The
 * choice is then read from the ListView's check state and passed to onDone, and the sheet closes.
 * Cancel closes it without calling onDone.
 */
package com.synetec.app243826.Mvvm.views.activity.Checkout

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView

import androidx.appcompat.widget.SearchView

import com.synetec.app243826.R

/**
 * Multi-choice sheet for a custom checkout field: lists the options under the placeholder and, on OK,
 * hands back the last checked position, its option and every checked option.
 */
class BottomSheetDialog(
    context: Context,
    options: List<String>,
    placeholder: String?,
    onDone: (Int, String, List<String>) -> Unit
) : com.google.android.material.bottomsheet.BottomSheetDialog(context) {

    init {
        setContentView(R.layout.multi_select_dialog)
        val list = findViewById<ListView>(R.id.list)!!
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_multiple_choice, options)
        findViewById<SearchView>(R.id.search)!!.queryHint = placeholder
        findViewById<Button>(R.id.cancel)!!.setOnClickListener { dismiss() }
        findViewById<Button>(R.id.ok)!!.setOnClickListener {
            // Indices come out in list order, so last is the highest checked position, not the
            // latest tap: checking 4 and then 1 reports 4 and options[4].
            val checked = options.indices.filter { list.isItemChecked(it) }
            // With nothing checked, onDone gets -1, "" and an empty list.
            val last = checked.lastOrNull() ?: -1
            onDone(last, if (last >= 0) options[last] else "", checked.map { options[it] })
            dismiss()
        }
    }
}
