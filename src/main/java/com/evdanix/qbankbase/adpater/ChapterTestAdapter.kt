/*
 * Binds each paper list item into a chapter-test row, setting its paperName as the chapter name
 * and its paramC value as the number text.
 */
package com.evdanix.qbankbase.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.PaperList

class ChapterTestAdapter : BaseQuickAdapter<PaperList.PaperListItem, BaseViewHolder> (R.layout.qbank_item_chapter_test){
    override fun convert(helper: BaseViewHolder?, item: PaperList.PaperListItem?) {
        helper?.setText(R.id.qbank_tv_chapter_name, item?.paperName)
        helper?.setText(R.id.qbank_tv_chapter_num,item?.paramC)
    }
}
