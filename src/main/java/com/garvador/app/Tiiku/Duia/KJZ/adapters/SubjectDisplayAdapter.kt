/*
 * Shows subject type names in a RecyclerView built on BaseListAdapter. onCreateViewHolder inflates
 * item_subjectdisplay into a SubjectViewHolder, and onBindItem casts the holder back and calls
 * bindSubjectHolder. That method reads dataList, treating each entry as a SubjectVo. It shows the
 * separator line on even positions and hides it on odd ones. Position 0 and position dataList.size
 * - 2 get new layout params for the line: 0.5dp wide, full height, with a 17.5dp margin at the top
 * or at the bottom.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.util.DensityUtil2
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseListAdapter
import com.garvador.app.Tiiku.Duia.KJZ.bean.SubjectVo

class SubjectDisplayAdapter(context: Context) : BaseListAdapter(context) {
    /**
     * This adapter keeps its own context, which it uses for inflation and dp-to-px conversion.
     */
    private var context: Context = context

    override fun onBindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only because onCreateViewHolder always returns a SubjectViewHolder.
        bindSubjectHolder(holder as SubjectViewHolder, position)
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return newSubjectViewHolder(group, i)
    }

    fun newSubjectViewHolder(group: ViewGroup?, i: Int): SubjectViewHolder {
        // Inflating with a null parent means the layout_ attributes on the item's root are not
        // applied from a parent.
        return SubjectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subjectdisplay,null))
    }

    protected fun bindSubjectHolder(holder: SubjectViewHolder?, position: Int) {
        // Entries in dataList are cast to SubjectVo, so an entry of another type throws. A null
        // entry shows no text.
        holder?.titleView?.text = (dataList[position] as SubjectVo?)?.subjectTypeName
        if (position%2 == 0){
            holder?.lineView?.visibility = View.VISIBLE
        }else{
            holder?.lineView?.visibility = View.INVISIBLE
        }
        // The checks run in order, so with two items position 0 takes the top-margin branch, even
        // though 0 also equals size - 2. With six items, position 4 gets the bottom margin.
        if (position == 0){
            var lp = LinearLayout.LayoutParams(DensityUtil2.dip2px(context,0.5f), LinearLayout.LayoutParams.MATCH_PARENT)
            lp.setMargins(0, DensityUtil2.dip2px(context,17.5f),0,0)
            holder?.lineView?.setLayoutParams(lp)
        }else if (position == dataList.size-2){
            var lp = LinearLayout.LayoutParams(DensityUtil2.dip2px(context,0.5f), LinearLayout.LayoutParams.MATCH_PARENT)
            lp.setMargins(0,0,0, DensityUtil2.dip2px(context,17.5f))
            holder?.lineView?.setLayoutParams(lp)
        }
    }

    /**
     * A null itemView fails at the !! before any view lookup.
     */
    class SubjectViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        val titleView: TextView?
        val lineView: View?

        init {
            // The cast throws if tv_subjectname is missing or is not a TextView.
            this.titleView = this.itemView.findViewById(R.id.tv_subjectname) as TextView
            this.lineView = this.itemView.findViewById(R.id.v_subjectline)
        }
    }
}
