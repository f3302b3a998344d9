/*
 * A loading dialog that plays a frame animation while it is on screen. The layout and drawable are
 * set up once in init, show() starts the animation after the window appears and dismiss() stops
 * it, so callers only call show and dismiss.
 */
package com.evdanix.qbankbase.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import com.evdanix.qbankbase.R

class SyncDataLoadingDialog(context: Context) : Dialog(context) {

    private lateinit var qbank_ic_loading: ImageView
    private lateinit var mAnim: AnimationDrawable
    private var context: Context? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        this.context = context
        setContentView(R.layout.qbank_sync_data_dialog)
        qbank_ic_loading = findViewById(R.id.qbank_ic_loading) as ImageView
        // The cast throws if this drawable resource is not a frame animation.
        mAnim = this.context?.resources?.getDrawable(R.drawable.qbank_anim_sync_data_loading) as AnimationDrawable
        qbank_ic_loading.setImageDrawable(mAnim)
        // Back presses and outside touches cannot close the dialog, so only dismiss() ends it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        mAnim.start()
    }

    override fun dismiss() {
        super.dismiss()
        mAnim.stop()
    }

}
