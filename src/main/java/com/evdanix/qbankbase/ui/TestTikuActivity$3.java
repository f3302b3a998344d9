/*
 * Click handler for a TestTikuActivity that opens QbankSpecialPracticeActivity with an explicit
 * intent, after reporting the click to the GrowingIO agent and the NBS trace engine.
 */
package com.evdanix.qbankbase.ui;

import android.content.Intent;
import android.view.View;

import com.evdanix.qbankbase.ui.qbanklist.QbankSpecialPracticeActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TestTikuActivity$3 implements View.OnClickListener {
    final TestTikuActivity this$0;

    TestTikuActivity$3(TestTikuActivity activity) {
        this.this$0 = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Because this is built between the enter and exit trace calls, the activity launch is
        // part of the recorded click span.
        Intent intent = new Intent(this.this$0, QbankSpecialPracticeActivity.class);
        this.this$0.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
