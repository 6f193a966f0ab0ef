/*
 * Shows a list of languages with a checkbox ticking the one whose code matches the language code
 * saved in NewSharedPreference. Tapping a row saves that language's code and title, sets
 * "LanguageCheck" to "0", rebinds every row and passes the code to the SelectMultiLanguage
 * callback. The shared pos field and the saved code together decide which row is ticked on each
 * bind.
 */
package com.synetec.app243826.Mvvm.adapter.MultiLanguage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.CustomerLanguageModel
import com.synetec.app243826.Mvvm.presenter.SelectMultiLanguage
import com.synetec.app243826.Mvvm.utils.Constants
import com.synetec.app243826.Mvvm.utils.NewSharedPreference
import com.synetec.app243826.R

class CustomerMultiLanguageAdapter (
    private val mContext: Context, private val languageList: ArrayList<CustomerLanguageModel>,
    var languageClick: SelectMultiLanguage, var lang: String
) : RecyclerView.Adapter<CustomerMultiLanguageAdapter.ViewHolder>(){
    var pos = -1

    /**
     * Appends to the existing list without clearing it or notifying the adapter, so new rows show
     * only after a later notify call.
     */
    fun updateLanguageList(languageList_: List<CustomerLanguageModel>) {
        languageList.addAll(languageList_)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.language_items, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = languageList.get(position)
        holder.languageName!!.text = model.name
        holder.languageTitle!!.text = model.title
        // The saved code is normalised before comparing, e.g. "pt_BR" becomes "pt-br". This local
        // value, not the constructor's lang, drives the ticks.
        val lang = NewSharedPreference.getInstance().getString(Constants.languageCode).replace("_","-").lowercase()
        // The checkbox is set in both branches because recycled holders keep their previous state.
        if (lang == model.code) {
            holder.checkbox!!.isChecked = true
        }
        else {
            holder.checkbox!!.isChecked = false
        }
        holder.mainLin!!.setOnClickListener {
            // notifyDataSetChanged only schedules the rebind, so the code saved on the next lines
            // is already stored when rows are redrawn.
            pos = holder.adapterPosition
            notifyDataSetChanged()
            NewSharedPreference.getInstance().putString(Constants.languageCode, model.code)
            NewSharedPreference.getInstance().putString(Constants.languageTitle, model.title)
            NewSharedPreference.getInstance().putString("LanguageCheck", "0")
            languageClick.languageClick(model.code)
        }
        // No language stored yet: the item at pos becomes the selected one
        if (lang.isEmpty())
            // With pos still -1 no row matches, so every bind writes an empty code again until a
            // row is tapped.
            if (pos == position) {
                holder.checkbox!!.isChecked = true
                languageClick.languageClick(model.code)
                NewSharedPreference.getInstance().putString(Constants.languageCode, model.code)
                NewSharedPreference.getInstance().putString(Constants.languageTitle, model.title)
                NewSharedPreference.getInstance().putString("LanguageCheck", "0")
            }
            else {
                holder.checkbox!!.isChecked = false
                NewSharedPreference.getInstance().putString(Constants.languageCode, "")
            }
    }
    override fun getItemCount(): Int {
        return languageList.size
    }

    /**
     * Views are looked up once per inflated row and reused on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var languageName: TextView? = itemView.findViewById(R.id.languageName)
        var languageTitle: TextView? = itemView.findViewById(R.id.langaugeTitle)
        var checkbox: CheckBox? = itemView.findViewById(R.id.languagecheck)
        var mainLin: LinearLayout? = itemView.findViewById(R.id.mainLin)
    }
}
