/*
 * Binds third-level exam-point rows: the name text and a row of difficulty stars drawn into the
 * ll_star layout.
 */
package com.evdanix.qbankbase.adpater

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.ExamPointVo
import com.evdanix.qbankbase.data.QbankUtils

class QbankExamPointLev3Adapter
    : BaseQuickAdapter<ExamPointVo, BaseViewHolder>(R.layout.qbank_item_exam_point_lev3) {

    override fun convert(helper: BaseViewHolder, vo: ExamPointVo?) {
        helper.setText(R.id.tv_lev3_name,vo?.name)
        val layout = helper.getView<LinearLayout>(R.id.ll_star)
        // starLevel is passed plus one, so a level of 0 is passed as 1. A null item or starLevel
        // throws.
        QbankUtils.fillDifficultyStars(vo?.starLevel!! + 1,layout,mContext)
    }

}
