/*
 * A confirm-style dialog takes its title, message and up to two buttons from setters. onCreate
 * builds the views once and sets each part's visibility from whether its text is empty. A button
 * tap dismisses the dialog first and then calls that button's listener. The window is sized to 85%
 * of the screen width.
 */
package com.evdanix.qbankbase.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdanix.qbankbase.QbankResources;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class MessageDialog extends AlertDialog {

    private Context context;

    private TextView titleView;
    private TextView messageView;
    private View divider;
    private TextView negativeButton;
    private TextView positiveButton;

    /**
     * These fields are read only in bindViews during onCreate, so the setters below must be called
     * before the first show() to take effect.
     */
    private String titleText;
    private String messageText;
    private String positiveText;
    private String negativeText;
    private OnButtonClickListener positiveListener;
    private OnButtonClickListener negativeListener;
    /**
     * This holds a colour resource id, not a colour value, and it is resolved when the negative
     * button is styled.
     */
    private int textColor = QbankResources.Color.qbank_color9;   // 默认负面按钮的文本颜色

    public MessageDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(QbankResources.Layout.qbank_message_dialog);

        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(QbankResources.Id.qbank_dialog_tv_title);
        messageView = (TextView) findViewById(QbankResources.Id.qbank_dialog_tv_message);
        divider = findViewById(QbankResources.Id.qbank_dialog_line);
        negativeButton = (TextView) findViewById(QbankResources.Id.qbank_dialog_tv_negative);
        positiveButton = (TextView) findViewById(QbankResources.Id.qbank_dialog_tv_positive);

        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(messageText)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(messageText);
            messageView.setVisibility(View.VISIBLE);
        }

        // The divider between the buttons appears only when both button texts are present.
        if (TextUtils.isEmpty(negativeText) || TextUtils.isEmpty(positiveText)) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveText);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Analytics hooks wrap the click; the enter call here pairs with the exit call
                    // at the end of the handler.
                    VdsAgent.onClick(this, v);
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Dismissing before the listener runs means the dialog is already closing when
                    // the callback gets it.
                    dismiss();
                    if (positiveListener != null) {
                        positiveListener.onClick2(MessageDialog.this);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
            // The stored resource id is turned into a colour here, so an invalid id fails at
            // creation time rather than at the setter.
            negativeButton.setTextColor(context.getResources().getColor(textColor));
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dismiss();
                    if (negativeListener != null) {
                        negativeListener.onClick2(MessageDialog.this);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        Window dialogWindow = getWindow();
        // An empty BitmapDrawable replaces the default window background, leaving only the
        // layout's own background visible.
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The width is fixed at 85% of the screen in pixels. For example, a screen 1080 wide gives
        // int(918.0) = 918.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialogWindow.setAttributes(params);
    }

    /**
     * This overloads AlertDialog.setTitle for String arguments and only stores the text, so the
     * title is drawn by this class's own title view.
     */
    public void setTitle(String title) {
        this.titleText = title;
    }

    public void setMessage(String message) {
        this.messageText = message;
    }

    public void setPositiveButton(String text, OnButtonClickListener onClickListener) {
        this.positiveText = text;
        this.positiveListener = onClickListener;
    }

    public void setNegativeButton(String text, OnButtonClickListener onClickListener) {
        this.negativeText = text;
        this.negativeListener = onClickListener;
    }

    /**
     * The listener receives the dialog as a DialogInterface, so it can act on it, although the
     * dialog has already been dismissed.
     */
    public interface OnButtonClickListener {
        void onClick2(DialogInterface dialog);
    }
}
