/*
 * Each setter stores a text or a listener and returns this, so all of them must run before the
 * view is built. onCreateView then copies the stored values onto the inflated layout. Neither
 * button closes the dialog by itself, so the listeners must dismiss it if that is wanted.
 */
package com.evdanix.teacher.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.evdanix.teacher.R;

/**
 * 提示框：标题、内容，左边取消、右边按钮（文字可换）；两个按钮做什么由调用方给出，设置方法可连写。
 */
public class NoticeDialog extends DialogFragment {
    /**
     * These values live in plain fields, not in the arguments bundle, so a recreated dialog starts
     * with them null.
     */
    private String title;
    private String content;
    private String right;
    private View.OnClickListener cancelOnClickListener;
    private View.OnClickListener sureOnClickListener;

    public NoticeDialog setDialogTitle(String title) {
        this.title = title;
        return this;
    }

    public NoticeDialog setDialogContent(String content) {
        this.content = content;
        return this;
    }

    public NoticeDialog setDialogRight(String right) {
        this.right = right;
        return this;
    }

    public NoticeDialog setCancelOnClickListener(View.OnClickListener listener) {
        cancelOnClickListener = listener;
        return this;
    }

    public NoticeDialog setSureOnClickListener(View.OnClickListener listener) {
        sureOnClickListener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Removes the window title bar. getDialog is null when the fragment is shown embedded
            // rather than as a dialog.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.teacher_dialog_notice, container, false);
        ((TextView) view.findViewById(R.id.tv_notice_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_notice_content)).setText(content);
        TextView sure = view.findViewById(R.id.tv_notice_sure);
        // When right is null, the button keeps the text from the layout.
        if (right != null) {
            sure.setText(right);
        }
        // A null listener leaves the button with no click action.
        sure.setOnClickListener(sureOnClickListener);
        view.findViewById(R.id.tv_notice_cancel).setOnClickListener(cancelOnClickListener);
        return view;
    }
}
