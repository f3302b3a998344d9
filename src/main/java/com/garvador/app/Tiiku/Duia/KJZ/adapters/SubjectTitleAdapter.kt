/*
 * Renders subject titles as selectable tabs using item_home_n_title. Each row's look comes wholly
 * from the SubjectVo's isCheck flag. A checked row shows the underline and 20sp fake-bold text in
 * the selected color, and an unchecked row hides the underline and uses 15sp regular text in the
 * unselected color. Both branches set every property, so a recycled row never keeps the style of
 * its last item.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.garvador.app.Tiiku.Duia.KJZ.bean.SubjectVo

class SubjectTitleAdapter : BaseQuickAdapter<SubjectVo, BaseViewHolder>(R.layout.item_home_n_title) {
    override fun convert(helper: BaseViewHolder?, vo: SubjectVo?) {
        var line = helper?.getView<View>(R.id.v_home_title_select)
        var textview = helper?.getView<TextView>(R.id.tv_title)
        textview?.text = vo?.subjectTypeName
        // The !! throws when vo is null or its flag is null.
        if (vo?.isCheck!!){
            line?.visibility = View.VISIBLE
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so this gives 20sp text.
            textview?.setTextSize(2,20f)
            textview?.paint?.isFakeBoldText = true
            textview?.setTextColor(mContext.resources.getColor(R.color.home_title_select_color))
            textview?.postInvalidate()
        }else{
            line?.visibility = View.INVISIBLE
            textview?.setTextSize(2,15f)
            textview?.paint?.isFakeBoldText = false
            textview?.setTextColor(mContext.resources.getColor(R.color.home_title_unselect_color))
            textview?.postInvalidate()
        }
    }
}
