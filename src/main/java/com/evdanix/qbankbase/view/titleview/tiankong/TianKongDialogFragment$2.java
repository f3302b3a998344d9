/*
 * Click handler that clears the fragment's dismiss listener and then dismisses the fragment,
 * between the NBS trace enter and exit calls.
 */
package com.evdanix.qbankbase.view.titleview.tiankong;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TianKongDialogFragment$2 implements View.OnClickListener {

    final TianKongDialogFragment fragment;

    TianKongDialogFragment$2(TianKongDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        //vds 埋点
        NBSEventTraceEngine.onClickEventEnter(view,this);
        // The listener is nulled before dismiss, so the fragment holds no listener while it
        // closes. TianKongDialogFragment$3 dismisses with the listener still set.
        this.fragment.mOnTianKongDialogFragmentDismissListenner = null;
        this.fragment.dismiss();
        //结束
        NBSEventTraceEngine.onClickEventExit();

    }
}
