/*
 * Click handler for a TestTikuActivity that opens the test record screen through an implicit VIEW
 * intent on a qbank URI, after reporting the click to the GrowingIO agent and the NBS trace
 * engine.
 */
package com.evdanix.qbankbase.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evdanix.qbankbase.QbankResources;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TestTikuActivity$7 implements View.OnClickListener {
    final TestTikuActivity this$0;

    TestTikuActivity$7(TestTikuActivity activity) {
        this.this$0 = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The host comes from a string resource, so each build's resources decide which host the
        // URI carries.
        String host = this.this$0.getResources().getString(QbankResources.QbankStrings.qbank_scheme_host);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("qbank://" + host + ":8888" + "/testrecord"));
        this.this$0.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
