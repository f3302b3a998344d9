package com.garvador.app.Tiiku.Duia.KJZ.adapters

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.bean.PaperList
import com.garvador.app.Tiiku.Duia.KJZ.R

class PaperListAdapter : BaseQuickAdapter<PaperList.PaperListItem, BaseViewHolder>(R.layout.item_home_qubank_special) {
    override fun convert(helper: BaseViewHolder?, item: PaperList.PaperListItem?) {
        // The final row (position mData.size - 1) hides its divider, and INVISIBLE keeps the space
        // the divider takes. The !! throws if the holder is null.
        if (helper?.layoutPosition!! == mData.size - 1) {
            helper.getView<View>(R.id.v_line_1)?.visibility = View.INVISIBLE
        } else {
            helper.getView<View>(R.id.v_line_1)?.visibility = View.VISIBLE
        }
        var ll_continue = helper.getView<LinearLayout>(R.id.ll_continut)
        // TextUtils.isEmpty is true for both null and "", so a paper with no paperDoId gets no
        // continue button.
        if (TextUtils.isEmpty(item?.paperDoId)){
            ll_continue.visibility = View.GONE
        }else{
            ll_continue.visibility = View.VISIBLE
        }
        helper.setText(R.id.textView4,item?.paperName)
        // For example, paramC 12 shows "共12节". A null paramC would show "共null节".
        helper.setText(R.id.tv_hot,"共${item?.paramC}节")
        helper.setImageResource(R.id.iv_icon_2,R.drawable.home_qbank_chaper_icon)
        // The listener is set again on every bind, so a recycled row always captures the item it
        // currently shows.
        ll_continue.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                val intent = run {
                    // The host comes from the qbank_scheme_host string resource, and port 8888 is
                    // fixed in the URI.
                    val intent = Intent("android.intent.action.VIEW", Uri.parse("qbank://${mContext.resources.getString(R.string.qbank_scheme_host)}:8888/QbankAnswerActivity"))
                    intent
                }
                // The receiving screen gets source 5 and the paperDoId as its primary key. A null
                // id can't reach this point, because the button is hidden then.
                intent.putExtra("QBANK_PAPER_SOURCE", 5)
                intent.putExtra("QBANK_PRIMARY_KEY", item?.paperDoId)
                mContext.startActivity(intent)
            }
        })
    }
}
