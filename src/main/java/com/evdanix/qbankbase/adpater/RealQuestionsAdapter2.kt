/*
 * Binds each paper row of a list to a name, an action label and, for finished papers, a grade
 * block, and opens either the report screen or the answer screen when the row's button is tapped.
 * Every decision depends on two inputs: the adapter-wide paperType set through setPaperType, and
 * each item's pagerState string. convert sets the label, calls updateGrade for state "100", and
 * installs a click listener. That listener builds the report intent itself, or hands other states
 * to startAnswerActivity. Both paths use getPaperSource to turn the paper type into the source
 * code sent with the intent.
 */
package com.evdanix.qbankbase.adpater

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.QbankResources
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.constants.QbankConstants
import com.evdanix.qbankbase.data.FilterPopup
import com.evdanix.qbankbase.data.QbankUtils
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity

/**
 * 真题
 */
class RealQuestionsAdapter2() :
        BaseQuickAdapter<PaperList.PaperListItem, BaseViewHolder>(QbankResources.Layout.qbank_item_real_questions) {

    /**
     * Defaults to 0 and is read each time a row is bound or clicked. setPaperType does not notify
     * the adapter, so rows already on screen keep their old look until they are bound again.
     */
    private var paperType = 0//试卷 类型


    override fun convert(helper: BaseViewHolder?, item: PaperList.PaperListItem?) {


        //始终正常显示

        val v = helper?.getView<View>(QbankResources.Id.qbank_v_shade)
        // Views are recycled, so the shade is hidden on every bind rather than left in whatever
        // state a previous item set.
        if (null != v) v.visibility = View.GONE

        // For the daily-brush type every row gets the same fixed title, and the item's paperName
        // is ignored.
        if (paperType == QbankConstants.PaperType.getBrushQuestionType()) {//每日刷一刷
            helper?.setText(QbankResources.Id.qbank_tv_test_paper_name, "刷一刷")
        } else {
            helper?.setText(QbankResources.Id.qbank_tv_test_paper_name, item?.paperName)
        }

        // The `!!` here and on pagerState below require a non-null holder and item, with a
        // non-null pagerState, or binding throws a NullPointerException.
        val layout =helper?.getView<RelativeLayout>(QbankResources.Id.rl_center_cntent)!!
        val tightNess: TextView =helper.getView<TextView>(QbankResources.Id.tv_tight)

        val pagerState = item?.pagerState!!




        // States are compared as strings against "100", "2", "0" and "4". The last three share the
        // same label, and any other value shows the unknown-state label.
        if (pagerState.equals(100.toString())) {
            helper.setText(QbankResources.Id.qbank_tv_begin_btn, "查看报告")
        } else if (item.pagerState.equals(2.toString())) {
            helper.setText(QbankResources.Id.qbank_tv_begin_btn, "继续练习")
        } else if (item.pagerState.equals(0.toString())) {
            helper.setText(QbankResources.Id.qbank_tv_begin_btn, "继续练习")
        } else if (item.pagerState.equals(4.toString())) {
            helper.setText(QbankResources.Id.qbank_tv_begin_btn, "继续练习")
        } else {
            helper.setText(QbankResources.Id.qbank_tv_begin_btn, "未知状态")
        }
        //根据状态，和题目类型，数据分别更新当前Item视图
        if(item.getPagerState().equals(100.toString())){
            updateGrade(layout,helper,item,tightNess)
        }else{
            layout.visibility=View.INVISIBLE
        }

        //item按钮点击事件
        val button = helper.getView<TextView>(QbankResources.Id.qbank_tv_begin_btn)
        if (button != null) {
            // The listener is replaced on every bind, so it always acts on the item bound to this
            // holder at that moment.
            button.setOnClickListener {
                if (item.pagerState.equals(100.toString())) {//查看报告
                    val intent = Intent(mContext, QbankAnswerReportActivity::class.java)
                    intent.putExtra("QBANK_USERPAPERNUMBER", item.paperDoId)
                    // For the type-twelve papers, the paper type sent to the report comes from the
                    // item's q field instead of the adapter's paperType.
                    if (QbankConstants.PaperType.getTypeTwelve() == paperType) {
                        intent.putExtra("QBANK_PAPERTYPE", item.q)
                    } else {
                        intent.putExtra("QBANK_PAPERTYPE", paperType)
                    }
                    intent.putExtra("QBANK_MOKAOUNIQUE", "")
                    intent.putExtra("QBANK_PAPER_SOURCE", getPaperSource(paperType))
                    mContext.startActivity(intent)
                } else {
                    startAnswerActivity(item)
                }
            }
        }
    }
    /**
     * 根据不同的试卷类型 刷新布局
     * @param layout 改变可视
     * @param helper
     */
    private fun updateGrade(layout: RelativeLayout, helper: BaseViewHolder,item:PaperList.PaperListItem,tightness: TextView) {
        // Chooses the grade display by paper type: a percentage from getN, a score from paramC, or
        // a chapter percentage. Any other type hides the block.
        if (paperType == QbankConstants.PaperType.getSpecialPracticeType() ||
                paperType == QbankConstants.PaperType.getExamPointType() ||
                paperType == QbankConstants.PaperType.getBrushQuestionType()) {//专项练习 知识点 每日刷一刷
            layout.visibility=View.VISIBLE
            tightness.visibility=View.VISIBLE
            helper.setText(QbankResources.Id.qbank_tv_1, "%")
            helper.setText(QbankResources.Id.qbank_tv_grade, item.getN())
        } else if(paperType==QbankConstants.PaperType.getRealType()||
                paperType == QbankConstants.PaperType.getSimulateType() ||
                paperType == QbankConstants.PaperType.getTypeTwelve()){ //历年真题 内部试卷
            layout.visibility=View.VISIBLE
            // The score comes from paramC through QbankUtils.formatIntegerString. The unit label
            // switches to the score unit, and the tightness view is removed from layout with GONE.
            helper.setText(QbankResources.Id.qbank_tv_grade, QbankUtils.formatIntegerString(item.paramC))
            helper.setText(QbankResources.Id.qbank_tv_1, "分")
            tightness.visibility=View.GONE
        }else if(paperType==QbankConstants.PaperType.getChapterType()){ /*章节测试*/
            layout.visibility=View.VISIBLE
            tightness.visibility=View.VISIBLE
            helper.setText(QbankResources.Id.qbank_tv_1,"%")
            // Integer math: 7 right answers with paramC "10" gives 7*100/10 = 70, and 7 of "9"
            // gives 700/9 = 77. paramC must parse as a non-zero Int for this line to succeed.
            helper.setText(QbankResources.Id.qbank_tv_grade,(item.getChapterTestRightNum()*100/item.getParamC().toInt()).toString())

        } else {
            layout.visibility=View.INVISIBLE
        }
    }

    /**
     * 获取试卷来源
     * @param type 试卷类型
     */
    fun getPaperSource(type: Int): Int {
        // Each matched type returns the code noted beside its branch, and a type matching no
        // branch returns 0.
        var paper_source = 0
        if (type == QbankConstants.PaperType.getSpecialPracticeType()) {
            paper_source = 1//专项练习
        } else if (type == QbankConstants.PaperType.getRealType()) {
            paper_source = 4//历年真题
        } else if (type == QbankConstants.PaperType.getSimulateType()) {
            paper_source = 11//内部试卷
        } else if (type == QbankConstants.PaperType.getChapterType()) {
            paper_source = 5//章节测试
        } else if (type == QbankConstants.PaperType.getMockExamType()) {
            paper_source = 9//模考训练
        } else if (type == QbankConstants.PaperType.getExamPointType()) {
            paper_source = 2//知识点
        } else if (type == QbankConstants.PaperType.getBrushQuestionType()) {
            paper_source = 8//每日刷一刷
        } else if (type == QbankConstants.PaperType.getTypeTwelve()) {
            // The type-twelve papers report the same source code as the real-question type.
            paper_source = 4
        }
        return paper_source
    }

    /**
     * 开始答题
     */
    private fun startAnswerActivity(item: PaperList.PaperListItem) {
        val intent = Intent(mContext, QbankAnswerActivity::class.java)
        intent.putExtra("QBANK_PAPER_SOURCE", getPaperSource(paperType))
        // States "2" and "4" resume by paperDoId. State "0" starts by chaperName for special
        // practice and by paperNumber otherwise. Any other state starts the activity with no
        // primary key extra.
        if (item.pagerState.equals(2.toString())) {
            intent.putExtra("QBANK_PRIMARY_KEY", item.paperDoId)
        } else if (item.pagerState.equals(0.toString())) {
            if (paperType == QbankConstants.PaperType.getSpecialPracticeType()) {
                intent.putExtra("QBANK_PRIMARY_KEY", item.chaperName)
            } else {
                intent.putExtra("QBANK_PRIMARY_KEY", item.paperNumber)
            }
        } else if (item.pagerState.equals(4.toString())) {
            intent.putExtra("QBANK_PRIMARY_KEY", item.paperDoId)
        }
        mContext.startActivity(intent)
    }

    /**
     * Call before setting data so the first bind already sees the right type.
     */
    fun setPaperType(type: Int) {
        this.paperType = type
    }
}
