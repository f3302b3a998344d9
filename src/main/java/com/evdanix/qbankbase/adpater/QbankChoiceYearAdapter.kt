/*
 * Backs a ListView-style year picker. setYears stores the list and asks for a redraw; the
 * framework then reads count, items and ids and calls getView for each row, which reuses recycled
 * rows through a ViewHolder kept in the view's tag.
 */
package com.evdanix.qbankbase.adpater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.ListYearVo

class QbankChoiceYearAdapter(private val context: Context) : BaseAdapter() {

    /**
     * Null until setYears is first called; count and ids then report 0 and getItem returns null.
     */
    private var years: ArrayList<ListYearVo.Year>? = null

    /**
     * Stores a reference to the caller's list rather than a copy, so later edits to that list
     * appear after the next notifyDataSetChanged.
     */
    fun setYears(mData: ArrayList<ListYearVo.Year>) {
        this.years = mData
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return if (years == null) 0 else years!!.size
    }

    override fun getItem(position: Int): Any? {
        return years?.get(position)
    }

    override fun getItemId(position: Int): Long {
        return if (years == null) 0 else position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var view: View? = convertView
        val holder: ViewHolder

        if (view == null) {
            holder = ViewHolder()
            view = View.inflate(context, R.layout.qbank_item_choice_year, null)
            holder.textView = view!!.findViewById(R.id.qbank_tv_year) as TextView
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }

        val yearValue = years?.get(position)?.year

        // A year of -1 is shown as the label "全部"; any other value, e.g. 2019, is shown as its
        // decimal string.
        if (yearValue == -1) {
            holder.textView?.text = "全部"
        } else {
            holder.textView?.text = yearValue.toString()
        }

        return view
    }

    internal inner class ViewHolder {
        var textView: TextView? = null
    }

}
