/*
 * Shows a share prompt as a dialog with no title bar over a transparent background. onCreateView
 * inflates the layout into mView, and onActivityCreated then calls initView, which finds the three
 * image views, loads the banner into sdv_detail and sets the click handlers. The close image
 * dismisses the dialog. The other image asks ShareContentLoader for content, and its callback
 * either passes the WeChat texts and a Weibo customizer to ShareHelper or shows a toast.
 */
package com.garvador.app.Tiiku.Duia.KJZ.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast

import com.evdanix.util.ImageUtils
import com.evdanix.share.ShareHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.garvador.app.Tiiku.Duia.KJZ.bean.ShareContentVo
import com.garvador.app.Tiiku.Duia.KJZ.util.ShareContentLoader
import com.garvador.app.Tiiku.Duia.KJZ.util.ToastUtil2
import com.garvador.app.Tiiku.Duia.KJZ.util.SinaWeiboShareCustomizer
import com.trello.rxlifecycle2.components.support.RxDialogFragment

class ShareDialog : RxDialogFragment() {
    lateinit var sdv_detail: SimpleDraweeView
    lateinit var sdv_close: SimpleDraweeView
    lateinit var sdv_gotoweixin: SimpleDraweeView
    lateinit public var mView: View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A window feature must be requested before content is added, so this call runs first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mView = inflater?.inflate(R.layout.dialog_share, container)!!
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView reads mView, so it can only run after onCreateView has assigned it.
        initView()
    }

    private fun initView() {
        sdv_close = mView.findViewById(R.id.sdv_close) as SimpleDraweeView
        sdv_gotoweixin = mView.findViewById(R.id.sdv_gotoweixin) as SimpleDraweeView
        sdv_detail = mView.findViewById(R.id.sdv_detail) as SimpleDraweeView
        ImageUtils.loadImage(activity, sdv_detail, ImageUtils.toUri(R.drawable.share_dialog))
        sdv_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        sdv_gotoweixin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The loader is given this dialog along with the activity, and the result comes
                // back only through the callback below.
                ShareContentLoader(activity).loadShareContent(this@ShareDialog, 8, object : ShareContentLoader.ShareCallback {
                    override fun onShareContentReady(shareVo: ShareContentVo?) {
                        // A null result means no share content, so the user gets a "not yet
                        // enabled" toast and no share sheet opens.
                        if (shareVo != null) {
                            ShareHelper.shareCustomized(activity,
                                    shareVo.txTitle, shareVo.txContent, shareVo.txLink, shareVo.txUrl,
                                    SinaWeiboShareCustomizer(shareVo.weiboContent, shareVo.weiboLink))
                        } else {
                            ToastUtil2.showToast(activity, "此功能暂未开通", Toast.LENGTH_SHORT)
                        }
                    }
                })
            }
        })
    }
}
