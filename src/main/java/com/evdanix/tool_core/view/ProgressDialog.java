/*
 * DialogFragment showing a title-less loading layout with an optional message on a transparent
 * window. Settings are kept in fields and applied when the view is created and when the dialog
 * starts, so they should be set before show. show and dismiss are guarded by isAdded and
 * showPending, so repeated or early calls are ignored.
 */
package com.evdanix.tool_core.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.tool_core.R;

/**
 * Loading dialog with a spinner and a message. One instance can be shown again after it has been
 * dismissed; showing it while it is shown, or dismissing it while it is not, does nothing.
 */
public class ProgressDialog extends DialogFragment {
    private String message;
    private boolean cancelOnTouchOutside;
    /**
     * True from show until onCreate runs. It covers the gap where the show transaction is
     * committed but not yet executed, so isAdded is still false and a dismiss right after show
     * would otherwise be dropped.
     */
    private boolean showPending;

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 点击对话框外部是否关闭
     */
    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPending = false;
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tool_core_dialog_progress, container, false);
        TextView messageText = view.findViewById(R.id.tool_core_progress_message);
        messageText.setText(message);
        // A null or empty message hides the text, leaving only the spinner.
        messageText.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start, so a changed setting takes effect the next time the dialog is
        // shown. The transparent window background leaves only the inflated layout visible.
        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (!isAdded()) {
            showPending = true;
            super.show(manager, tag);
        }
    }

    @Override
    public void dismiss() {
        if (isAdded() || showPending) {
            showPending = false;
            super.dismiss();
        }
    }
}
