/*
 * Shows a share prompt that can be closed or used to start a share, and stores a boolean
 * preference once that share succeeds. onCreateView removes the title and makes the window
 * background transparent before inflating the layout. onActivityCreated then binds the views and
 * click handlers, relying on mView already being set. A share click dismisses the dialog, logs an
 * analytics event and hands the hosting activity to ShareHelper, whose callback writes the flag.
 */
package com.evdanix.qbankbase.view

import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import cn.sharesdk.framework.Platform
import com.evdanix.util.PrefsUtils
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.data.ShareHelper
import com.trello.rxlifecycle2.LifecycleProvider
import com.umeng.analytics.MobclickAgent

class QbankShareRealDialog : DialogFragment() {
    lateinit var mView: View
    lateinit var qbank_iv_close: ImageView
    lateinit var qbank_tv_share: TextView
    lateinit var qbank_tv_share_text: TextView

    public override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The !! makes a null inflater throw here instead of leaving mView uninitialized for
        // initViews.
        mView = inflater?.inflate(R.layout.qbank_dialog_share_real, container)!!
        return mView
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onCreateView, so mView exists, and the fragment is attached, so resources can
        // be read.
        initViews()
    }

    private fun initViews() {
        qbank_iv_close = mView.findViewById(R.id.qbank_iv_close) as ImageView
        qbank_tv_share = mView.findViewById(R.id.qbank_tv_share) as TextView
        qbank_tv_share_text = mView.findViewById(R.id.qbank_tv_share_text) as TextView

        val app_name = resources.getString(R.string.app_name)
        // The resource string is a format pattern whose placeholder receives the app name.
        qbank_tv_share_text.text = String.format(resources.getString(R.string.qbank_share_real_text), app_name)

        qbank_iv_close.setOnClickListener {
            dismiss()
        }

        qbank_tv_share.setOnClickListener {
            // Captured before dismiss() so the success callback still has an activity to write
            // preferences against if the fragment has been detached by then.
            val host = activity
            dismiss()
            MobclickAgent.onEvent(activity, "qbank_force_share")
            // The hosting activity must implement LifecycleProvider, or this cast throws
            // ClassCastException.
            ShareHelper.getInstance().shareForceContent(activity as LifecycleProvider<Any>, activity, object : com.evdanix.share.ShareHelper.ShareCallback {
                override fun onSuccess(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                    // Written only on success; onFailure leaves the stored value as it was.
                    PrefsUtils.putBoolean(host, "qbank-setting",
                        "whether_share", true)
                }

                override fun onFailure() {

                }
            })
        }

    }

}
