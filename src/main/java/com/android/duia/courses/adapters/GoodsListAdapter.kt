/*
 * Binds goods beans to rows inflated from one item layout. onBindViewHolder sets every field on
 * each call because rows are recycled. Assigning goods does not refresh the list by itself; the
 * caller notifies the adapter.
 */
package com.android.duia.courses.adapters

import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.R
import com.android.duia.courses.model.GoodsBean
import com.evdanix.tool_core.utils.ImageUrlUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 商品列表（系统班、专项课）：封面、名称、价格（原价划掉）、报名人数；已购买的显示“已购买”，
 * 在活动中的显示活动状态（1 进行中，2 即将开始）。点行看商品详情。
 */
class GoodsListAdapter(private val context: Context, private val onGoodsClicked: (GoodsBean) -> Unit) :
    RecyclerView.Adapter<GoodsListAdapter.Holder>() {
    var goods: List<GoodsBean> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: SimpleDraweeView = view.findViewById(R.id.ssx_course_sdv_goods_cover)
        val name: TextView = view.findViewById(R.id.ssx_course_tv_goods_name)
        val price: TextView = view.findViewById(R.id.ssx_course_tv_goods_price)
        val costPrice: TextView = view.findViewById(R.id.ssx_course_tv_goods_cost_price)
        val enroll: TextView = view.findViewById(R.id.ssx_course_tv_goods_enroll)
        val state: TextView = view.findViewById(R.id.ssx_course_tv_goods_state)
    }

    override fun getItemCount() = goods.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.ssx_course_item_goods, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = goods[position]
        holder.cover.setImageURI(Uri.parse(ImageUrlUtils.getImageUrl(bean.appCoverUrl)))
        holder.name.text = bean.name
        holder.price.text = context.getString(R.string.ssx_course_price, bean.realPrice)
        holder.costPrice.text = context.getString(R.string.ssx_course_price, bean.costPrice)
        // The strike-through flag is OR-ed in, so it stays set on a recycled row and never needs a
        // reset.
        holder.costPrice.paintFlags = holder.costPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The original price shows only when it is above the real price: a cost of 199 over a
        // price of 99 shows a crossed-out 199, while equal prices hide it.
        holder.costPrice.visibility = if (bean.costPrice > bean.realPrice) View.VISIBLE else View.GONE
        holder.enroll.text = context.getString(R.string.ssx_course_enroll, bean.enrollNum)
        // Made visible first because an earlier bind of this recycled row may have hidden it.
        holder.state.visibility = View.VISIBLE
        // Purchased is checked first and wins, so a purchased item whose activityStatus is 1 still
        // shows as purchased.
        when {
            bean.purchased -> holder.state.setText(R.string.ssx_course_purchased)
            bean.activityStatus == 1 -> holder.state.setText(R.string.ssx_course_activity_on)
            bean.activityStatus == 2 -> holder.state.setText(R.string.ssx_course_activity_soon)
            else -> holder.state.visibility = View.GONE
        }
        holder.itemView.setOnClickListener { onGoodsClicked(bean) }
    }
}
