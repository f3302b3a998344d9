/*
 * Binds each MyAnswerBean to one item_home_luntan row, reading every value from its nested bean.
 * The avatar goes through ImageLoadHelper.setResizedImage along with the usericon drawable, and
 * the name, date and title fill three text views.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.garvador.app.Tiiku.Duia.KJZ.bean.MyAnswerBean
import com.garvador.app.Tiiku.Duia.KJZ.util.ImageLoadHelper

class ForumAnswerAdapter : BaseQuickAdapter<MyAnswerBean, BaseViewHolder>(R.layout.item_home_luntan) {
    override fun convert(helper: BaseViewHolder?, bean: MyAnswerBean?) {
        // Every lookup is null-safe, so a null holder or a null nested bean leaves the row
        // unchanged rather than throwing.
        ImageLoadHelper.setResizedImage(mContext,helper?.getView<SimpleDraweeView>(R.id.iv_luntan_item_head),bean?.bean?.userImage,R.drawable.usericon)
        helper?.setText(R.id.tv_nickname,bean?.bean?.userName)
        helper?.setText(R.id.tv_time,bean?.bean?.date)
        helper?.setText(R.id.tv_content,bean?.bean?.title)
    }
}
