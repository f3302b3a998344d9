/*
 * Centered, dismissible dialog that shows a class's name, its expiry text and, when present, its
 * class-end text. The caller gets an instance from newInstance and stores the three strings with
 * setContent. onActivityCreated writes those strings into the inflated layout. The single action
 * button only dismisses.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;

/**
 * 班级有效期：直播课结课日期、质保期（可延期时带延期日期）与班级名
 */
public class ClassExpireDateDialog extends BaseDialogHelper {
    private String classEnd;
    private String expireDate;
    private String className;

    /**
     * Back press and an outside touch both cancel it.
     */
    public static ClassExpireDateDialog newInstance() {
        ClassExpireDateDialog dialog = new ClassExpireDateDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * Call before the dialog is shown: the values are read once in onActivityCreated, so later
     * changes do not reach the views.
     */
    public ClassExpireDateDialog setContent(String classEnd, String expireDate, String className) {
        this.classEnd = classEnd;
        this.expireDate = expireDate;
        this.className = className;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_class_expire_date, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(className);
        TextView classEndView = view.findViewById(R.id.tv_class_end);
        classEndView.setText(classEnd);
        // An empty or null classEnd hides its row; expireDate is shown as given, even when empty.
        classEndView.setVisibility(TextUtils.isEmpty(classEnd) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_expire_date)).setText(expireDate);
        ClickHelper.bindClick(view.findViewById(R.id.tv_dialog_action), new BaseContract.ILogger() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
