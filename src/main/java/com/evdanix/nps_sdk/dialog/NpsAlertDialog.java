/*
 * Builds a modal confirm/cancel dialog from a library layout and style, puts the given content
 * into the title view, and reports the chosen button through ButtonListener. The constructor
 * stores its arguments and then calls setupViews, which inflates the layout, fills in the texts
 * and attaches the two click handlers. Each handler dismisses the dialog before it calls back.
 */
package com.evdanix.nps_sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdanix.nps_sdk.NpsResourceIds;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class NpsAlertDialog extends Dialog {
    /**
     * Holds the constructor's content argument, which is shown in the title view rather than in a
     * separate body view.
     */
    private String title;
    private Context context;
    private ButtonListener listener;
    private String confirmText, cancelText;

    public NpsAlertDialog(Context context, String content, String confirmText, String cancelText, ButtonListener listener) {
        super(context, NpsResourceIds.NpsStyleIds.npsLibAlertDialogStyle);
        this.title = content;
        this.context = context;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
        // Must stay last, since setupViews reads the fields assigned above.
        setupViews();
    }

    private void setupViews() {
        View view = LayoutInflater.from(context).inflate(NpsResourceIds.NpsLayoutIds.nps_dialog, null);
        TextView titleView = (TextView) view.findViewById(NpsResourceIds.NpsViewIds.pop_title_tv);
        TextView confirmView = (TextView) view.findViewById(NpsResourceIds.NpsViewIds.pop_confirm_tv);
        TextView cancelView = (TextView) view.findViewById(NpsResourceIds.NpsViewIds.pop_concel_tv);
        setContentView(view);
        //设置标题
        titleView.setText(title);
        // Null or empty text keeps whatever text the layout defines for that view; the same rule
        // applies to the cancel text below.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }

        //根据确定按钮，添加监听
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The VdsAgent and NBSEventTraceEngine calls bracket the handler body, so the exit
                // call runs only after the listener returns.
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //监听器，调用监听器的回调方法
                dismiss();
                // A null listener is allowed, and the button then only closes the dialog; dismiss
                // runs first, so the callback sees the dialog already closing.
                if (listener != null) {
                    listener.onConfirm();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //取消按钮
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    //按钮点击事件，确定或取消
    public interface ButtonListener {
        /**
         * Called after the confirm view has dismissed the dialog.
         */
        void onConfirm();

        /**
         * Called after the cancel view has dismissed the dialog.
         */
        void onCancel();
    }
}
