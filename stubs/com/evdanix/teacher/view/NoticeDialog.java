package com.evdanix.teacher.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * Temporary stand-in for the teacher module's NoticeDialog (a title, a message, cancel and confirm
 * buttons), which the teacher issue writes on another branch: delete this file when that branch is
 * merged.
 */
public class NoticeDialog extends DialogFragment {

    private String title;
    private String content;
    private String right = "确定";
    private View.OnClickListener cancelListener;
    private View.OnClickListener sureListener;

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
        this.cancelListener = listener;
        return this;
    }

    public NoticeDialog setSureOnClickListener(View.OnClickListener listener) {
        this.sureListener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(content)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelListener != null) {
                            cancelListener.onClick(null);
                        }
                    }
                })
                .setPositiveButton(right, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (sureListener != null) {
                            sureListener.onClick(null);
                        }
                    }
                }).create();
    }
}
