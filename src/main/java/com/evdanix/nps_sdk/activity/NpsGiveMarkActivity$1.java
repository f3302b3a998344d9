/*
 * Click listener that closes the owning NpsGiveMarkActivity. The finish call sits between the
 * VdsAgent and NBSEventTraceEngine click hooks, so each click is recorded before the screen goes
 * away.
 */
package com.evdanix.nps_sdk.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class NpsGiveMarkActivity$1 implements View.OnClickListener {
    final NpsGiveMarkActivity this$0;

    NpsGiveMarkActivity$1(NpsGiveMarkActivity activity) {
        this$0 = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this$0.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
