/*
 * Binds collect-list entries into rows that show only the item's content, parsed as HTML so markup
 * in it becomes styled text.
 */
package com.evdanix.qbankbase.adpater

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.CollectListVo

class QbankCollectListAdapter
    :BaseQuickAdapter<CollectListVo.CollectListItem,BaseViewHolder>(R.layout.qbank_item_collect_list) {

    override fun convert(helper: BaseViewHolder?, item: CollectListVo.CollectListItem?) {

        helper?.setText(R.id.qbank_tv_collect_content,Html.fromHtml(item?.content))

    }


}
