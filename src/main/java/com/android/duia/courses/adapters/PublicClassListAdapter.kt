/*
 * Binds public-class beans to rows and routes every click to one OnPublicClassItemClickedListener.
 * The button's label and target come from the bean's states field, where 1 and 2 go to
 * jump2Living, and otherwise from its state field, where 1 disables the button. setData only swaps
 * the list that data reads; the caller refreshes the adapter.
 */
package com.android.duia.courses.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.R
import com.android.duia.courses.model.PublicClassBean

/**
 * 公开课列表。每行的按钮：直播中为“进入直播”，有回放为“看回放”（都交给 jump2Living），其余为“预约”或“已预约”；
 * 点行本身看详情。
 */
class PublicClassListAdapter(private val context: Context, private var items: List<PublicClassBean>) :
    RecyclerView.Adapter<PublicClassListAdapter.Holder>() {
    /**
     * Read-only view of the current list, so item count and binding follow the latest setData.
     */
    val data: List<PublicClassBean>
        get() = items
    private var listener: OnPublicClassItemClickedListener? = null

    interface OnPublicClassItemClickedListener {
        fun subscribeClass(publicClass: PublicClassBean, position: Int)
        fun classItemClicked(publicClass: PublicClassBean)
        fun jump2Living(publicClass: PublicClassBean)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.ssx_course_tv_public_title)
        val time: TextView = view.findViewById(R.id.ssx_course_tv_public_time)
        val subscribers: TextView = view.findViewById(R.id.ssx_course_tv_public_subscribers)
        val action: TextView = view.findViewById(R.id.ssx_course_tv_public_action)
    }

    fun setListener(listener: OnPublicClassItemClickedListener) {
        this.listener = listener
    }

    fun setData(data: List<PublicClassBean>) {
        items = data
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.ssx_course_item_public_class, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = data[position]
        holder.title.text = bean.title
        // A startDate D, times S and E, and teacher T give "D S-E  T", with two spaces before the
        // teacher.
        holder.time.text = "${bean.startDate} ${bean.startTime}-${bean.endTime}  ${bean.teacherName}"
        holder.subscribers.text = context.getString(R.string.ssx_course_subscribers, bean.subscribeNum)
        // Re-enabled on every bind because a recycled row may have been disabled as subscribed.
        holder.action.isEnabled = true
        // states is checked before state, so a live or replay class shows that label even if it is
        // already subscribed.
        when {
            bean.states == 1 -> holder.action.setText(R.string.ssx_course_living)
            bean.states == 2 -> holder.action.setText(R.string.ssx_course_replay)
            bean.state == 1 -> {
                holder.action.setText(R.string.ssx_course_subscribed)
                holder.action.isEnabled = false
            }
            else -> holder.action.setText(R.string.ssx_course_subscribe)
        }
        // The click branches on states the same way as the label. A disabled subscribed button
        // does not fire, and adapterPosition is read at click time so it reflects moves made since
        // binding.
        holder.action.setOnClickListener {
            if (bean.states == 1 || bean.states == 2) listener?.jump2Living(bean)
            else listener?.subscribeClass(bean, holder.adapterPosition)
        }
        holder.itemView.setOnClickListener { listener?.classItemClicked(bean) }
    }
}
