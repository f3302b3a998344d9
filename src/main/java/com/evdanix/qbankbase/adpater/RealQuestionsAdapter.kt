/*
 * Renders each real-question paper row with its name, a grade area shown only for finished papers,
 * and a button whose label and action follow the string pagerState. A finished paper opens the
 * report screen, while other states open the answer screen, with goAnswer picking the key from the
 * state.
 */
package com.evdanix.qbankbase.adpater

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.data.FilterPopup
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity

/**
 * 功    能 真题演练列表适配器
 */
class RealQuestionsAdapter : BaseQuickAdapter<PaperList.PaperListItem, BaseViewHolder>(R.layout.qbank_item_real_questions) {
    //0开始考试，2继续考试，100查看报告
    override fun convert(helper: BaseViewHolder?, item: PaperList.PaperListItem?) {
        if (helper != null) {
            // The shade is hidden on every bind so that a recycled row never keeps it shown.
            helper.getView<View>(R.id.qbank_v_shade)?.visibility = View.GONE
        }
        helper?.setText(R.id.qbank_tv_test_paper_name, item?.paperName)
        helper?.setText(R.id.qbank_tv_1, "%")
        // A null helper throws NullPointerException here, and the state check below also throws if
        // item or its pagerState is null.
        val find = helper?.getView<RelativeLayout>(R.id.rl_center_cntent) ?: throw NullPointerException()

        helper.getView<TextView>(R.id.tv_tight).visibility = View.VISIBLE

        //item.pagerState模考试卷状态：0开始考试，2继续考试，100查看报告
        if (item?.pagerState!! == 100.toString()) {
            helper?.setText(R.id.qbank_tv_grade, item?.grade.toString())
            helper?.setText(R.id.qbank_tv_begin_btn, "查看报告")
            find.visibility = View.VISIBLE
        } else if (item.pagerState == 2.toString()) {
            helper?.setText(R.id.qbank_tv_begin_btn, "继续考试")
            // INVISIBLE rather than GONE keeps the grade area's space, so the row layout does not
            // shift between states.
            find.visibility = View.INVISIBLE
        } else if (item.pagerState == 0.toString()) {
            helper?.setText(R.id.qbank_tv_begin_btn, "开始考试")
            find.visibility = View.INVISIBLE
        } else if (item.pagerState == 4.toString()) {
            helper?.setText(R.id.qbank_tv_begin_btn, "继续考试")
            find.visibility = View.INVISIBLE
        } else {
            helper?.setText(R.id.qbank_tv_begin_btn, "未知状态")
            find.visibility = View.INVISIBLE
        }
        helper?.getView<TextView>(R.id.qbank_tv_begin_btn)?.setOnClickListener {
            if (item.pagerState == 100.toString()) {
                val intent = Intent(mContext, QbankAnswerReportActivity::class.java)
                intent.putExtra("QBANK_USERPAPERNUMBER", item.paperDoId)
                intent.putExtra("QBANK_PAPERTYPE", FilterPopup.Companion.chapterTestType)
                intent.putExtra("QBANK_MOKAOUNIQUE", "")
                // This list sends paper source 5 and chapterTestType, unlike the exam-point
                // pager's 2 and knowledgePointType.
                intent.putExtra("QBANK_PAPER_SOURCE", 5)
                mContext.startActivity(intent)
            } else {
                goAnswer(item)
            }
        }
    }

    private fun goAnswer(item: PaperList.PaperListItem) {
        val intent = Intent(mContext, QbankAnswerActivity::class.java)
        intent.putExtra("QBANK_PAPER_SOURCE", 5)
        // States 2 and 4 resume by paperDoId and 0 starts by paperNumber; any other state opens
        // the answer screen without a primary key.
        if (item.pagerState == 2.toString()) {
            intent.putExtra("QBANK_PRIMARY_KEY", item.paperDoId)
        } else if (item.pagerState == 0.toString()) {
            intent.putExtra("QBANK_PRIMARY_KEY", item.paperNumber)
        } else if (item.pagerState == 4.toString()) {
            intent.putExtra("QBANK_PRIMARY_KEY", item.paperDoId)
        }
        mContext.startActivity(intent)
    }
}
