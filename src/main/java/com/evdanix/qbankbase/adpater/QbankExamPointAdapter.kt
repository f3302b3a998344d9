/*
 * Binds exam-point entries into rows showing the name, the child count and a fire number.
 */
package com.evdanix.qbankbase.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.ExamPointVo

class QbankExamPointAdapter
    : BaseQuickAdapter<ExamPointVo, BaseViewHolder>(R.layout.qbank_item_exam_point) {

    override fun convert(helper: BaseViewHolder, vo: ExamPointVo?) {
        helper.setText(R.id.tv_ponit_name,vo?.name)
        helper.setText(R.id.tv_child_count,vo?.childCount.toString())
        // Values above 99999 are shown as the text "99999", e.g. 123456 shows as 99999. A null
        // item or fireNum throws here.
        if(vo?.fireNum!! > 99999){
            helper.setText(R.id.tv_fire_num,"99999")
        }else{
            helper.setText(R.id.tv_fire_num,vo.fireNum.toString())
        }
    }

}
