/*
 * Binds one RecyclerView row per product attribute, showing the name and a chosen value for
 * attributes flagged as variations and hiding the rest. For a visible row, the value comes from
 * hashMap when it holds an entry for that adapter position, otherwise from defaultAttributes
 * matched by attribute name or by fixed position rules, and finally from the choose_option_ string
 * resource. Every visible row reports the value it settles on through
 * variationCondition.selectVariation with its position and attribute name, so these calls happen
 * whenever a row is bound. Tapping a variation row hands its name, position, options and shown
 * text to addVariationItem.valueAddVariation.
 */
package com.synetec.app243826.Mvvm.adapter.ProductVariation

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synetec.app243826.Mvvm.model.response.ProductResponse.Attributes
import com.synetec.app243826.Mvvm.model.response.ProductResponse.default_attributes
import com.synetec.app243826.Mvvm.presenter.OpenVariationItem
import com.synetec.app243826.Mvvm.presenter.VariationCondition
import com.synetec.app243826.R

import java.util.regex.Pattern

/**
 * Rows mirror attributes one to one. defaultAttributes supplies preset values, and hashMap maps an
 * adapter position to a value already chosen for that row; this adapter only reads hashMap.
 * variationCondition receives the value each visible row settles on, and addVariationItem receives
 * taps.
 */
class CustomerVariationListAdapter(
    var attributes: List<Attributes>?,
    var defaultAttributes: List<default_attributes>?,
    var addVariationItem: OpenVariationItem,
    var context: Context,
    var hashMap: HashMap<Int, String>,
    var variationCondition: VariationCondition
) : RecyclerView.Adapter<CustomerVariationListAdapter.AppListViewHolder>() {


    /**
     * Holds the key label, the value label and the clickable background of one row, looked up once
     * when the row is inflated.
     */
    class AppListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var variation_key = view.findViewById<TextView>(R.id.variation_key)
        var variation_value = view.findViewById<TextView>(R.id.variation_value)
        var variation_background =
            view.findViewById<RelativeLayout>(R.id.variation_background)
    }


    /**
     * attachToRoot is false because RecyclerView adds the view itself; the parent is passed so the
     * layout params of the row root are resolved.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppListViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.infulatevariationlist, parent, false)
        return AppListViewHolder(v)
    }

    /**
     * One row per attribute, including non-variation ones that bind as hidden rows; a null
     * attributes list throws here.
     */
    override fun getItemCount(): Int {
        return attributes!!.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AppListViewHolder, position: Int) {
        // Only the size of request is used later: it gets one entry per attribute whose variation
        // flag is true, and that count is compared with the number of defaults to pick a
        // resolution path. It is rebuilt on every bind.
        var request = arrayListOf<String>()

        for (i in 0 until attributes!!.size) {
            if (attributes!![i].variation == true) {
                request.add(attributes!![i].variation.toString())
            }
        }

        // A null variation flag counts as false and hides the row.
        if (attributes?.get(position)?.variation == true) {
            holder.variation_value.visibility = View.VISIBLE
            holder.variation_background.visibility = View.VISIBLE
            holder.variation_key.visibility = View.VISIBLE
            holder.variation_key.text =
                attributes?.get(position)?.name.toString()
            // key is the name used to match defaults and to report the selection; toString turns a
            // null name into the text "null". value starts as the attribute's own option and is
            // only read on the non-empty defaults path, where most cases overwrite it.
            var key = attributes?.get(position)?.name.toString()
            var value = attributes?.get(position)?.option.toString()

            try {
                // With no defaults, the row shows a stored selection if hashMap has one for this
                // position, else tries a default at this position.
                if (defaultAttributes!!.isEmpty()) {
                    if (hashMap.keys.contains(position)) {
                        // Every key is visited, but only the one equal to position sets the text
                        // and reports; other keys just log.
                        for (data in hashMap.keys) {
                            if (data == position) {
                                val myValue = hashMap.getValue(data)
                                // String.capitalize upper-cases only the first character, so "dark
                                // red" is shown as "Dark red" while the raw value is reported.
                                holder.variation_value.text = myValue.capitalize()
                                variationCondition!!.selectVariation(
                                    myValue.toString(),
                                    position,
                                    key
                                )
                            } else {
                                Log.e("true", "true")
                            }
                        }
                    } else {
                        try {
                            variationCondition!!.selectVariation(
                                defaultAttributes!![position].option.toString(),
                                position,
                                key
                            )
                            // The private capitalize title-cases every letter run; if it throws,
                            // the standard first-letter capitalize is used instead.
                            try {
                                holder.variation_value.text =
                                    capitalize(defaultAttributes!![position].option.toString())
                            } catch (e: Exception) {
                                holder.variation_value.text =
                                    defaultAttributes!![position].option.toString().capitalize()
                            }
                        } catch (e: Exception) {
                            // When no default can be read at this position, the placeholder string
                            // is both reported and shown.
                            variationCondition!!.selectVariation(
                                context.resources.getString(R.string.choose_option_),
                                position,
                                key
                            )
                            holder.variation_value.text =
                                context.resources.getString(R.string.choose_option_)
                        }
                    }
                } else {
                    try {

                        if (defaultAttributes!!.size == request.size) {
                            try {
                                if (attributes!!.size > 0) {
                                    if ((request.size) > 0) {
                                        if (attributes!!.size > 0) {
                                            if ((attributes!![0].options!!.size) > 0) {
                                                // The result of this comparison is not used
                                                attributes!![0].options?.get(0).toString()
                                                    .replace("-", " ").replace("(", "").replace(
                                                        ")", ""
                                                    ).capitalize() == defaultAttributes?.get(0)?.option.toString()
                                                    .replace("-", " ").replace("(", "")
                                                    .replace(
                                                        ")",
                                                        ""
                                                    ).capitalize()
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                for (i in 0 until attributes!!.size) {
                                    for (j in 0 until (attributes!![i].options!!.size)) {

                                        if (attributes!![i].options?.get(j)
                                                .toString().replace("-", " ")
                                                .replace("(", "").replace(")", "")
                                                .capitalize() == defaultAttributes?.get(
                                                0
                                            )?.option.toString().replace("-", " ")
                                                .replace("(", "")
                                                .replace(
                                                    ")",
                                                    ""
                                                )
                                                .capitalize()
                                        ) {
                                            attributes!![i].options?.get(j)
                                                .toString()
                                        }

                                    }
                                }
                            }

                            // With as many defaults as variation attributes, the default named
                            // like this row's attribute is used first. When none has that name,
                            // a fixed mapping by position applies instead.
                            try {
                                value =
                                    defaultAttributes!!.first { it.name == key }.option.toString()
                            } catch (e: Exception) {
                                try {
                                    // Worked example: defaults hold only Color=Red and the row at
                                    // position 2 is named Size, so get(1) throws and value becomes
                                    // "Red". Positions 0, 1 and 3 take the first default, and a
                                    // position of 4 or more keeps the attribute's own option text.
                                    if (position == 0) {
                                        value =
                                            defaultAttributes?.get(0)?.option.toString()
                                    } else
                                        if (position == 1) {
                                            value =
                                                defaultAttributes?.get(0)?.option.toString()
                                        } else
                                            if (position == 2) {
                                                try {
                                                    value =
                                                        defaultAttributes?.get(1)?.option.toString()
                                                } catch (e: Exception) {
                                                    value =
                                                        defaultAttributes?.get(0)?.option.toString()
                                                }
                                            } else
                                                if (position == 3) {
                                                    value =
                                                        defaultAttributes?.get(0)?.option.toString()
                                                }
                                } catch (e: Exception) {
                                    value =
                                        context.resources.getString(R.string.choose_option_)
                                }
                                Log.e("CheckDemo1", value.toString())

                            }
                        } else {
                            // When the counts differ, a row takes the default named like its
                            // attribute. Without one, only row 1 gets a second try at the second
                            // default; every other row gets the placeholder.
                            try {
                                value =
                                    defaultAttributes!!.first { it.name == key }.option.toString()
                            } catch (e: Exception) {
                                value = try {
                                    if (position == 1) {
                                        try {
                                            // With fewer than two defaults, get(1) throws and the
                                            // placeholder is used.
                                            defaultAttributes?.get(1)?.option.toString()
                                        } catch (e: Exception) {
                                            context.resources.getString(R.string.choose_option_)
                                        }
                                    } else {
                                        context.resources.getString(R.string.choose_option_)
                                    }
                                } catch (e: Exception) {
                                    context.resources.getString(R.string.choose_option_)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Anything else thrown during resolution leaves the placeholder as the
                        // value.
                        value = context.resources.getString(R.string.choose_option_)
                        Log.e("CheckDemo1", value.toString())
                    }

                    // A selection stored in hashMap for this row overrides the resolved value. For
                    // example, with hashMap {0: "blue"}, row 0 shows "Blue" and reports "blue",
                    // while row 1 shows and reports its resolved value.
                    if (hashMap.isEmpty()) {
                        variationCondition!!.selectVariation(
                            value.toString(),
                            position,
                            key
                        )
                        holder.variation_value.text = value.toString().capitalize()
                    } else if (hashMap.keys.contains(position)) {
                        for (data in hashMap.keys) {
                            if (data == position) {
                                val myValue = hashMap.getValue(data)
                                holder.variation_value.text = myValue.toString().capitalize()
                                variationCondition!!.selectVariation(
                                    myValue.toString(),
                                    position,
                                    key
                                )
                            } else {
                                Log.e("true", "true")
                            }
                        }
                    } else {
                        try {
                            variationCondition!!.selectVariation(
                                value.toString(),
                                position,
                                key
                            )
                            holder.variation_value.text = value.toString().capitalize()
                        } catch (e: Exception) {
                            // This fallback reports an empty key rather than the attribute name.
                            variationCondition!!.selectVariation(
                                context.resources.getString(R.string.choose_option_),
                                position,
                                ""
                            )
                            holder.variation_value.text =
                                context.resources.getString(R.string.choose_option_)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure in the branches above, such as defaultAttributes being null, is
                // reported at this row's position with its attribute name.
                variationCondition!!.selectVariation(
                    context.resources.getString(R.string.choose_option_),
                    position,
                    key
                )
                holder.variation_value.text =
                    context.resources.getString(R.string.choose_option_)
            }
        } else {
            // Non-variation rows set all three views to GONE so none of them takes layout space,
            // and they make no selection report.
            holder.variation_background.visibility = View.GONE
            holder.variation_value.visibility = View.GONE
            holder.variation_key.visibility = View.GONE
        }

        // A new listener replaces the old one on each bind and captures this bind's position. A
        // tap on a variation row passes the name, position, full options list and the text
        // currently shown; any exception is dropped and the tap does nothing.
        holder.variation_background.setOnClickListener {
            try {
                Log.e("Vriation Name", attributes?.get(position)?.name.toString())
                if (attributes?.get(position)?.variation == true) {
                    addVariationItem.valueAddVariation(
                        attributes?.get(position)?.name.toString(),
                        position,
                        attributes!![position].options,
                        holder.variation_value.text.toString()
                    )
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Title-cases each run of letters: the case-insensitive pattern matches a letter run, with
     * group 1 as its first letter and group 2 as the rest. Text between runs is copied unchanged,
     * so "light-BLUE 2xl" becomes "Light-Blue 2Xl".
     */
    private fun capitalize(capString: String): String {
        // StringBuffer is the type Matcher.appendReplacement writes into.
        val capBuffer = StringBuffer()
        val capMatcher = Pattern.compile(
            "([a-z])([a-z]*)",
            Pattern.CASE_INSENSITIVE
        ).matcher(capString)
        while (capMatcher.find()) {
            capMatcher.appendReplacement(
                capBuffer, capMatcher.group(1).toUpperCase()
                        + capMatcher.group(2).toLowerCase()
            )
        }
        // This logs the buffer before appendTail, so text after the last letter run is missing:
        // "size 10" logs "Size" but returns "Size 10".
        Log.e("submit", capBuffer.toString().toString())


        // appendTail copies what follows the last match; with no letters at all, the input comes
        // back unchanged.
        return capMatcher.appendTail(capBuffer).toString()
    }
}
