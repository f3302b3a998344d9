/*
 * Click handler that only dismisses the fragment and keeps its dismiss listener in place, unlike
 * TianKongDialogFragment$2, which clears it first.
 */
package com.evdanix.qbankbase.view.titleview.tiankong;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TianKongDialogFragment$3 implements View.OnClickListener {

    final TianKongDialogFragment fragment;

    TianKongDialogFragment$3(TianKongDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        //vds 埋点
        NBSEventTraceEngine.onClickEventEnter(view,this);
        // Sits between the NBS enter and exit calls, so the tracing pair is closed after the
        // dismiss.
        this.fragment.dismiss();
        //vds 结束
        NBSEventTraceEngine.onClickEventExit();
    }
}
