/*
 * Binds each top-level entry as a numbered title plus a nested two-column grid of its
 * sub-chapters, rendered by XqChapterAdapter. The mode flag is handed to every nested adapter, and
 * setMode re-binds all rows so they pick up the new value.
 */
package com.evdanix.qbankbase.adpater

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.QbankResources
import com.evdanix.qbankbase.bean.XqListVo

/**
 * 祥情列表
 */
class XqListAdapter(modle:Boolean) : BaseQuickAdapter<XqListVo.AsBeanX, BaseViewHolder>(QbankResources.Layout.qbank_item_xq) {
    private var mode = modle

    override fun convert(helper: BaseViewHolder?, item: XqListVo.AsBeanX) {
        val i = helper?.layoutPosition!! - headerLayoutCount
        // Numbering is one-based and excludes headers, so the first data row reads "1.".
        helper?.setText(QbankResources.Id.tv_xq_text,"${i+1}."+item.getB())
        //大章节的子章节
        helper.getView<RecyclerView>(QbankResources.Id.rl_chapter).run {
            // A new layout manager and adapter are created on every bind, carrying the mode
            // current at that moment.
            this.layoutManager= GridLayoutManager(mContext,2)//网格布局
            val adapter= XqChapterAdapter(mode)
            this.adapter=adapter
            adapter.setNewData(item.getList())
        }
    }

    /**
     * 设置模式
     * @param modle true 详情
     */
     fun setMode(modle:Boolean){
         mode =modle
         // A full refresh is needed because each nested adapter copies mode only when the row is
         // bound.
         this.notifyDataSetChanged()
     }
}
