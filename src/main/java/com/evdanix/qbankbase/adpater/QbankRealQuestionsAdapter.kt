/*
 * Binds exam-paper rows and wires their actions. On each bind a stored preference flag decides
 * whether a shade covers the row; tapping the shade opens a share dialog, or falls back to a
 * forced share whose success sets that flag. The begin button's label and the result area follow
 * the paper's pagerState. Its click opens either the report screen or the answer screen, with
 * extras chosen from pagerState and the constructor's paperType.
 */
package com.evdanix.qbankbase.adpater

import android.app.Activity
import android.app.FragmentManager
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import cn.sharesdk.framework.Platform
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.share.ShareHelper.ShareCallback
import com.evdanix.util.PrefsUtils
import com.evdanix.framework.config.AppConfig
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.PaperList.PaperListItem
import com.evdanix.qbankbase.constants.QbankConstants
import com.evdanix.qbankbase.data.FilterPopup
import com.evdanix.qbankbase.data.QbankUtils
import com.evdanix.qbankbase.data.ShareHelper
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity
import com.evdanix.qbankbase.view.QbankShareRealDialog
import com.trello.rxlifecycle2.LifecycleProvider
import com.umeng.analytics.MobclickAgent
import java.util.HashMap

/**
 * paperType is fixed per adapter, not per row, and decides the QBANK_PAPER_SOURCE extra;
 * fragmentManager hosts the share dialog.
 */
class QbankRealQuestionsAdapter(private val activity: Activity, private var paperType: Int, private var fragmentManager: FragmentManager)
    :BaseQuickAdapter<PaperListItem,BaseViewHolder>(R.layout.qbank_item_real_questions) {

    override fun convert(helper: BaseViewHolder?, item: PaperListItem?) {

        // Read on every bind, so after a successful share only rows bound afterwards lose the
        // shade; rows already on screen keep it until they are rebound.
        val whetherShare = PrefsUtils.getBoolean(mContext, "qbank-setting", "whether_share", false)
        val shade: View? = helper?.getView(R.id.qbank_v_shade)

        if (!whetherShare && AppConfig.shadeEnabled) {
            shade?.visibility = View.VISIBLE
        } else {
            shade?.visibility = View.GONE
        }

        shade?.setOnClickListener {
            showShareDialog()
        }
        helper?.setText(R.id.qbank_tv_test_paper_name, item?.paperName)
        helper?.setText(R.id.qbank_tv_grade, QbankUtils.formatIntegerString(item?.score))
        val layout = helper?.getView<RelativeLayout>(R.id.rl_center_cntent)!!
        // pagerState is compared as a string. "100" shows the result area with the report label;
        // "0", "2" and "4" hide it with their own labels, and any other value shows "未知状态".
        // INVISIBLE keeps the space in the layout. A null item or pagerState throws at the !!.
        if (item?.pagerState!!.equals((100.toString()))) {
            helper?.setText(R.id.qbank_tv_begin_btn, "查看报告")
            layout.visibility = View.VISIBLE
        } else if (item?.pagerState.equals((2.toString()))) {
            helper?.setText(R.id.qbank_tv_begin_btn, "继续考试")
            layout.visibility = View.INVISIBLE
        } else if (item?.pagerState.equals((0.toString()))) {
            helper?.setText(R.id.qbank_tv_begin_btn, "开始考试")
            layout.visibility = View.INVISIBLE
        } else if (item?.pagerState.equals((4.toString()))) {
            helper?.setText(R.id.qbank_tv_begin_btn, "继续考试")
            layout.visibility = View.INVISIBLE
        } else {
            helper?.setText(R.id.qbank_tv_begin_btn, "未知状态")
            layout.visibility = View.INVISIBLE
        }
        val beginButton = helper?.getView<TextView>(R.id.qbank_tv_begin_btn)
        // The listener captures this bind's item, so a recycled button acts on the item it was
        // last bound to.
        beginButton?.setOnClickListener {
            if (item?.pagerState.equals((100.toString()))) {
                val intent = Intent(mContext, QbankAnswerReportActivity::class.java)
                intent.putExtra("QBANK_USERPAPERNUMBER", item?.paperDoId)
                intent.putExtra("QBANK_PAPERTYPE", paperType)
                intent.putExtra("QBANK_MOKAOUNIQUE", "")
                // This is the same source rule as startAnswerActivity: 4 for the real-paper type
                // and 11 for any other paperType.
                if (paperType == QbankConstants.PaperType.getRealType()) {//历年真题
                    intent.putExtra("QBANK_PAPER_SOURCE", 4)
                } else {
                    intent.putExtra("QBANK_PAPER_SOURCE", 11)
                }
                mContext.startActivity(intent)
            } else {
                startAnswerActivity(item!!)
            }
        }
    }

    private fun showShareDialog() {
        try {
            // inflating the dialog layout first; if that fails, fall back to a forced share
            LayoutInflater.from(mContext).inflate(R.layout.qbank_dialog_share_real, RelativeLayout(mContext),false)
            showShareRealDialog()
        } catch (e: Exception) {
            MobclickAgent.onEvent(mContext, "qbank_force_share")
            // The activity is cast to LifecycleProvider, so it must implement that interface;
            // otherwise the cast throws inside this catch and nothing catches it. A failed share
            // leaves the flag unset, so the shade stays.
            ShareHelper.getInstance().shareForceContent(activity as LifecycleProvider<Any>, activity, object : ShareCallback {
                override fun onSuccess(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                    PrefsUtils.putBoolean(mContext, "qbank-setting", "whether_share", true)
                }
                override fun onFailure() {
                }
            })
        }
    }

    private fun startAnswerActivity(item: PaperListItem) {
        val intent = Intent(mContext, QbankAnswerActivity::class.java)
        if(paperType == QbankConstants.PaperType.getRealType()){//历年真题
            intent.putExtra("QBANK_PAPER_SOURCE", 4)
        }else{
            intent.putExtra("QBANK_PAPER_SOURCE", 11)
        }
        // States "2" and "4" pass paperDoId and "0" passes paperNumber; any other state starts the
        // screen without a primary key.
        if(item?.pagerState.equals((2.toString()))){
            intent.putExtra("QBANK_PRIMARY_KEY", item?.paperDoId)
        }else if(item?.pagerState.equals((0.toString()))){
            intent.putExtra("QBANK_PRIMARY_KEY", item?.paperNumber)
        }else if(item?.pagerState.equals((4.toString()))){
            intent.putExtra("QBANK_PRIMARY_KEY", item?.paperDoId)
        }
        mContext.startActivity(intent)
    }

    /**
     * Removes any fragment already tagged share_real_dialog in the same transaction that shows the
     * new one, so repeated taps leave a single dialog.
     */
    fun showShareRealDialog() {
        val ft = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("share_real_dialog")
        if (prev != null) {
            ft.remove(prev)
        }
        val dialog = QbankShareRealDialog()
        dialog.show(ft, "share_real_dialog")
    }
}
