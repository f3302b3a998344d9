/*
 * Click handler for a TestTikuActivity that opens QbankExamPointActivity with an explicit intent,
 * after reporting the click to the GrowingIO agent and the NBS trace engine.
 */
package com.evdanix.qbankbase.ui;

import android.content.Intent;
import android.view.View;

import com.evdanix.qbankbase.ui.qbanklist.QbankExamPointActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TestTikuActivity$2 implements View.OnClickListener {
    final TestTikuActivity this$0;

    TestTikuActivity$2(TestTikuActivity activity) {
        this.this$0 = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The launch happens between onClickEventEnter and onClickEventExit, so it is counted
        // within the traced click.
        Intent intent = new Intent(this.this$0, QbankExamPointActivity.class);
        this.this$0.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
