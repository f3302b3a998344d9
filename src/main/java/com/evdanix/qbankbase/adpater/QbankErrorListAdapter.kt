/*
 * Binds wrong-answer entries into rows showing the question content as HTML, the error count, a
 * type name from QbankUtils and a type icon. The icon is chosen by comparing the item's type
 * against the PaperType constants in turn.
 */
package com.evdanix.qbankbase.adpater

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.ErrorListVo
import com.evdanix.qbankbase.constants.QbankConstants.PaperType
import com.evdanix.qbankbase.data.QbankUtils

class QbankErrorListAdapter
    :BaseQuickAdapter<ErrorListVo.ErrorListItem,BaseViewHolder>(R.layout.qbank_item_error_list) {

    override fun convert(helper: BaseViewHolder?, item: ErrorListVo.ErrorListItem?) {
        helper?.setText(R.id.qbank_tv_collect_content, Html.fromHtml(item?.content))
        // A null item or count shows the text "null", since toString is called on the nullable
        // value.
        helper?.setText(R.id.qbank_tv_error_count, item?.count.toString())
        // The !! throws when the item or its type is null, so the icon choice below only runs for
        // items that carry a type.
        helper?.setText(R.id.qbank_tv_item_type, QbankUtils.getPaperTypeName(item?.type!!))
        // The first match wins; a type that matches none of the seven constants falls back to the
        // chapter icon, the same one the chapter type uses.
        if (item?.type == PaperType.getSpecialPracticeType()) {
            //专项练习
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_zhuanxiang_daynight)
        } else if (item?.type == PaperType.getExamPointType()) {
            //考点
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_kaodian_daynight)
        } else if (item?.type == PaperType.getRealType()) {
            //历年真题
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_zhenti_daynight)
        } else if (item?.type == PaperType.getChapterType()) {
            //章节测试
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_zhangjie_daynight)
        } else if (item?.type == PaperType.getBrushQuestionType()) {
            //刷一刷
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_shuayishua_daynight)
        } else if (item?.type == PaperType.getMockExamType()) {
            //模拟考试
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_moni_daynight)
        } else if (item?.type == PaperType.getHomeworkType()) {
            //作业
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_homework_daynight)
        } else {
            //默认
            helper?.setImageResource(R.id.qbank_iv_item_type_icon, R.drawable.qbank_item_error_list_zhangjie_daynight)
        }
    }


}
