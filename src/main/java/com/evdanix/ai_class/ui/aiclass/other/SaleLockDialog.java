/*
 * A dialog that inflates the sale-lock layout and wires its cancel and feedback buttons, each of
 * which only dismisses the dialog. It has no fields and needs nothing set by the caller before it
 * is shown.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.ai_class.AiClassResources;
import com.evdanix.tool_core.helper.BaseDialogHelper;

public class SaleLockDialog extends BaseDialogHelper {
    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(AiClassResources.LayoutRes.ai_dialog_sale_lock, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();
        rootView.findViewById(AiClassResources.IdRes2.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The feedback button does nothing beyond dismissing; no other screen is opened from here.
        rootView.findViewById(AiClassResources.IdRes2.tv_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
