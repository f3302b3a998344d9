/*
 * Binds one chapter cell in a grid, with its name, a difficulty icon and a 0–3 rating derived from
 * getE. When mode is true every cell shows icon and rating. When it is false, cells whose isCanDo
 * is false get the launcher icon and a zero rating.
 */
package com.evdanix.qbankbase.adpater

import android.widget.RatingBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.QbankResources
import com.evdanix.qbankbase.bean.XqVo
import com.evdanix.qbankbase.data.QbankUtils
import kotlin.math.abs

class XqChapterAdapter(modle: Boolean) : BaseQuickAdapter<XqVo, BaseViewHolder>(QbankResources.Layout.qbank_item_xq_chapter) {
    private var mode = modle

    override fun convert(helper: BaseViewHolder?, item: XqVo) {
        val i = helper?.layoutPosition!! - headerLayoutCount
        helper.setText(QbankResources.Id.tv_chapter_name,item.getB())
        val rb= helper.getView<RatingBar>(QbankResources.Id.qbank_rb_xq)
        if (mode){//详情时候显示分数
            // The icon index is abs(position + hashCode of getA()), so the same entry at the same
            // position always gets the same icon.
            helper.setImageResource(QbankResources.Id.qbank_iv_xq_icon, QbankUtils.getDifficultyIconRes(abs(i+item.getA().hashCode())))
            setRatingFromScore(item,rb)
        }else{//题型当前可以做 显示填充难度
           if(item.isCanDo()){
               helper.setImageResource(QbankResources.Id.qbank_iv_xq_icon, QbankUtils.getDifficultyIconRes(abs(i+item.getA().hashCode())))
               setRatingFromScore(item,rb)
           }else{
               // Rating is reset explicitly because the RatingBar is recycled along with the row.
               helper.setImageResource(QbankResources.Id.qbank_iv_xq_icon, QbankResources.Drawable.ic_launcher)

               rb.rating=0f
           }
        }


    }

    /**
     * 根据分数设置难度
     * 70分以下 显示0
     * 70～80 显示1
     * 80～90 显示2
     * 90分及以上 显示3
     */
    private fun setRatingFromScore(vo: XqVo,bar:RatingBar){
        // Examples: 75 gives 1, 85 gives 2, 90 or above gives 3, and 69 or any negative score
        // gives 0.
        if (vo.getE()in 70 .. 79 ){
            bar.rating=1f
        }else if(vo.getE()in 80 .. 89 ){
            bar.rating=2f
        }else if(vo.getE() >= 90 ){
            bar.rating=3f
        }else{
            bar.rating=0f
        }
    }
}
