/*
 * Click handler that hides the soft keyboard belonging to the fragment's
 * mQbankTiankongFragmentDialogEt field. The work is wrapped in GrowingIO and NBS click-tracing
 * calls.
 */
package com.evdanix.qbankbase.view.titleview.tiankong;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TianKongDialogFragment$1 implements View.OnClickListener {

    final TianKongDialogFragment fragment;

    TianKongDialogFragment$1(TianKongDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        //vds埋点
        NBSEventTraceEngine.onClickEventEnter(view,this);
        InputMethodManager inputMethodManager = (InputMethodManager) fragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both branches end the NBS trace, so the enter/exit pair stays balanced even when the
        // input method service is unavailable.
        if (inputMethodManager == null) {
            //结束埋点
            NBSEventTraceEngine.onClickEventExit();
        } else {
            // Flags 0 requests no special hide behavior. The window token comes from the edit
            // text, so that view must be attached to a window.
            inputMethodManager.hideSoftInputFromWindow(fragment.mQbankTiankongFragmentDialogEt.getWindowToken(), 0);
            //结束埋点
            NBSEventTraceEngine.onClickEventExit();
        }

    }
}
