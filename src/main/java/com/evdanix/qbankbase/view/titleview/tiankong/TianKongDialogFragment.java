/*
 * A DialogFragment for editing one fill-in answer. onCreateView sizes the dialog window, pre-fills
 * the box from the argument "qbankTianKongDialogAlreayInputAnswer" and wires three click
 * listeners. onDismiss hides the keyboard and, when a listener is set, hands it the box's current
 * text. The listener is a plain field set before showing, so a fragment recreated by the system
 * starts without one.
 */
package com.evdanix.qbankbase.view.titleview.tiankong;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.qbankbase.QbankResources;

/**
 * 填空题输入答案的对话框：关闭不作数，点完成（或点外面关闭）把输入的答案交给 TianKongDialogDismissListener。
 */
public class TianKongDialogFragment extends DialogFragment {

    /**
     * Declared as a TextView but holds the layout's EditText. It is null until onCreateView runs,
     * which is why onDismiss checks it.
     */
    TextView mQbankTiankongFragmentDialogEt;
    TianKongDialogDismissListener mOnTianKongDialogFragmentDismissListenner;

    public void setmOnTianKongDialogFragmentDismissListenner(TianKongDialogDismissListener listener) {
        this.mOnTianKongDialogFragmentDismissListenner = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for it to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, QbankResources.Style.QbankTianKongDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // A tap outside cancels the dialog, and that also dismisses it, so onDismiss still runs.
        getDialog().setCanceledOnTouchOutside(true);
        window.setBackgroundDrawableResource(QbankResources.Drawable.qbank_shape_tiankong_dialog_background);
        // The window is 80% of the screen width; for example, 1080 px gives 864 px.
        window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = inflater.inflate(QbankResources.Layout.qbank_fragment_tiankong_dialog, container, false);
        // With no arguments or no such key, the box starts empty.
        String alreadyInput = getArguments() == null ? null : getArguments().getString("qbankTianKongDialogAlreayInputAnswer");
        mQbankTiankongFragmentDialogEt = (EditText) contentView.findViewById(QbankResources.Id.qbank_tiankong_dialog_et);
        mQbankTiankongFragmentDialogEt.setText(alreadyInput == null ? "" : alreadyInput);
        contentView.setOnClickListener(new TianKongDialogFragment$1(this));
        contentView.findViewById(QbankResources.Id.qbank_tiankong_dialog_close_iv).setOnClickListener(new TianKongDialogFragment$2(this));
        contentView.findViewById(QbankResources.Id.qbank_tiankong_dialog_complete_tv).setOnClickListener(new TianKongDialogFragment$3(this));
        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // getContext is null once the fragment is detached, and in that case the keyboard step is
        // skipped.
        if (getContext() != null && mQbankTiankongFragmentDialogEt != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mQbankTiankongFragmentDialogEt.getWindowToken(), 0);
            }
        }
        if (mQbankTiankongFragmentDialogEt != null && mOnTianKongDialogFragmentDismissListenner != null) {
            // The text is handed over even when it is empty.
            mOnTianKongDialogFragmentDismissListenner.onAnswerInput(mQbankTiankongFragmentDialogEt.getText().toString());
        }
    }
}
