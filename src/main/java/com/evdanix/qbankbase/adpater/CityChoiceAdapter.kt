/*
 * Supplies a list-style view with one text row per city, storing a holder in each row view's tag
 * so recycled rows skip the findViewById lookup.
 */
package com.evdanix.qbankbase.adpater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.CityList

class CityChoiceAdapter(private val context: Context) : BaseAdapter() {
    /**
     * Stays null until setCities is called, so the accessors below fall back to a count of zero
     * and a null item.
     */
    private var cities: ArrayList<CityList.City>? = null

    fun setCities(mData: ArrayList<CityList.City>) {
        this.cities = mData
        notifyDataSetChanged()
    }

    inner class ViewHolder {
        var textView: TextView? = null
    }

    override fun getCount(): Int {
        return cities?.size ?: 0
    }

    override fun getItem(position: Int): Any? {
        return cities?.get(position)
    }

    override fun getItemId(position: Int): Long {
        return (if (cities == null) 0 else position).toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view: View
        val holder: ViewHolder
        if (convertView == null) {
            holder = ViewHolder()
            view = View.inflate(context, R.layout.qbank_item_choice_year, null)
            holder.textView = view.findViewById(R.id.qbank_tv_year) as TextView
            view.tag = holder
        } else {
            // Recycled rows always come from this method with the holder set in the branch above,
            // which is what makes this cast hold.
            holder = convertView.tag as ViewHolder
            view=convertView
        }
        // If the city or its name is null, Kotlin's nullable toString writes the literal text
        // "null".
        holder.textView?.text = cities?.get(position)?.name.toString()
        return view
    }

}
