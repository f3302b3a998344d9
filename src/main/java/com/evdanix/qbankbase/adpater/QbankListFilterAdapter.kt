/*
 * Backs a popup list of filter options. setFilters swaps in the list and asks for a redraw, and
 * getView fills each recycled row with the option's name through the TextView held in the view's
 * tag.
 */
package com.evdanix.qbankbase.adpater

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.QbankListFilterVo.FilterItem

class QbankListFilterAdapter(private val context: Context) : BaseAdapter() {

    /**
     * Null before setFilters; count and ids are then 0 and getItem returns null.
     */
    private var filters: ArrayList<FilterItem>? = null

    fun setFilters(mData: ArrayList<FilterItem>) {
        this.filters = mData
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return if (filters == null) 0 else filters!!.size
    }

    override fun getItem(position: Int): Any? {
        return filters?.get(position)
    }

    override fun getItemId(position: Int): Long {
        return if (filters == null) 0 else position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var view: View? = convertView
        val holder: ViewHolder

        // Only a fresh row inflates the layout and looks up the TextView. A recycled row reuses
        // the holder from its tag, which must be this ViewHolder or the cast throws.
        if (view == null) {
            holder = ViewHolder()
            view = View.inflate(context, R.layout.qbank_item_list_filter_pop, null)
            holder.textView = view!!.findViewById(R.id.qbank_tv_filter_name) as TextView
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }

        holder.textView?.text = filters?.get(position)?.name

        return view
    }

    internal inner class ViewHolder {
        var textView: TextView? = null
    }

}
