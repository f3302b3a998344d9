/*
 * Binds special-practice sub-items as a vertical sequence of rows with connector lines, practice
 * count, average accuracy and an action button. The button label and the tap target follow the
 * item's pagerState string. State "100" opens the report screen, and other states go through
 * startAnswerActivity to the answer screen. The paper source is fixed at 1 on both paths, the same
 * code getPaperSource in RealQuestionsAdapter2 gives special practice.
 */
package com.evdanix.qbankbase.adpater

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.QbankResources
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.constants.QbankConstants
import com.evdanix.qbankbase.data.FilterPopup
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity

class SpecialPracticeLev2Adapter() :
        BaseQuickAdapter<PaperList.PaperListItem, BaseViewHolder>(QbankResources.Layout.qbank_item_special_practice_lev2) {


    override fun convert(helper: BaseViewHolder?, item: PaperList.PaperListItem?) {
        // The position is taken relative to the data list by subtracting header views. In a
        // one-item list, both the up and down lines are hidden.
        val lastPosition = helper?.layoutPosition!! - headerLayoutCount
        if (lastPosition == 0) {
            helper.getView<View>(QbankResources.Id.qbank_up_line)?.visibility = View.INVISIBLE
        } else {
            helper.getView<View>(QbankResources.Id.qbank_up_line)?.visibility = View.VISIBLE
        }
        // Compared with data.size - 1, so with 5 items only position 4 hides the down line.
        if (lastPosition == data.size - 1) {
            helper.getView<View>(QbankResources.Id.qbank_down_line)?.visibility = View.INVISIBLE
        } else {
            helper.getView<View>(QbankResources.Id.qbank_down_line)?.visibility = View.VISIBLE
        }
        // Requires a non-null item and pagerState, or binding throws. State "0" gets its own label
        // here, unlike the other states that continue.
        val pagerState = item?.pagerState!!

        if (pagerState.equals(100.toString())) {
            helper.setText(QbankResources.Id.qbank_tv_random_practice, "查看报告")
        } else if (item.pagerState.equals(2.toString())) {
            helper.setText(QbankResources.Id.qbank_tv_random_practice, "继续练习")
        } else if (item.pagerState.equals(0.toString())) {
            helper.setText(QbankResources.Id.qbank_tv_random_practice, "随机练习")
        } else if (item.pagerState.equals(4.toString())) {
            helper.setText(QbankResources.Id.qbank_tv_random_practice, "继续练习")
        } else {
            helper.setText(QbankResources.Id.qbank_tv_random_practice, "未知状态")
        }
        helper.setText(QbankResources.Id.qbank_tv_special_lev2_title, item.paperName)
        // Values are concatenated as they are, so a null m or n prints as "null".
        helper.setText(QbankResources.Id.qbnak_tv_practice_time, "已练习次数 " + item.m)
        helper.setText(QbankResources.Id.qbank_tv_ave_right, "平均正确率 " + item.n + "%")
        helper.getView<TextView>(QbankResources.Id.qbank_tv_random_practice).setOnClickListener {
            // The state is re-read at click time from the item captured for this bind.
            val pagerState1 = item?.pagerState!!
            if (pagerState1.equals(100.toString())) {//查看报告
                val intent = Intent(mContext, QbankAnswerReportActivity::class.java)
                intent.putExtra("QBANK_USERPAPERNUMBER", item.paperDoId)
                intent.putExtra("QBANK_PAPERTYPE", QbankConstants.PaperType.getSpecialPracticeType())
                intent.putExtra("QBANK_MOKAOUNIQUE", "")
                intent.putExtra("QBANK_PAPER_SOURCE", 1)
                mContext.startActivity(intent)
            } else {
                startAnswerActivity(item)
            }
        }
    }

    /**
     * 开始答题
     */
    private fun startAnswerActivity(item: PaperList.PaperListItem?) {
        val intent = Intent(mContext, QbankAnswerActivity::class.java)
        intent.putExtra("QBANK_PAPER_SOURCE", 1)
        // The primary key is paperDoId for states "2" and "4" and chaperName for "0". Any other
        // state gets no key extra.
        if (item?.pagerState.equals(2.toString())) {
            intent.putExtra("QBANK_PRIMARY_KEY", item?.paperDoId)
        } else if (item?.pagerState.equals(0.toString())) {
            intent.putExtra("QBANK_PRIMARY_KEY", item?.chaperName)
        } else if (item?.pagerState.equals(4.toString())) {
            intent.putExtra("QBANK_PRIMARY_KEY", item?.paperDoId)
        }
        mContext.startActivity(intent)
    }
}
