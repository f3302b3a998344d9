package com.evdanix.qbankbase.ui;

import android.content.Intent;
import android.view.View;

import com.evdanix.qbankbase.ui.qbanklist.QbankCollectListActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Click handler for a TestTikuActivity that opens QbankCollectListActivity with an explicit
 * intent, after reporting the click to the GrowingIO agent and the NBS trace engine.
 */
class TestTikuActivity$8 implements View.OnClickListener {
    final TestTikuActivity this$0;

    TestTikuActivity$8(TestTikuActivity activity) {
        this.this$0 = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The launch happens between the NBS enter and exit calls, so it is counted within the
        // traced click.
        Intent intent = new Intent(this.this$0, QbankCollectListActivity.class);
        this.this$0.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
