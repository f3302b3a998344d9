/*
 * Base fragment that keeps its host activity and context in public fields and offers the same
 * toast, no-network message and single loading dialog as the base activity. mActivity is set in
 * onAttach and mContext in onCreate, so the dialog and toast helpers need the fragment to have
 * reached onCreate; before that mContext is null.
 */
package com.evdanix.qbankbase.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.view.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class QbankBaseFragment extends RxFragment {
    public Activity mActivity;
    public Context mContext;
    private Dialog progressDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getActivity();
    }


    public void showProgressDialog() {
        showProgressDialog(false);
    }

    /**
     * Unlike the activity version, the key listener here only swallows HOME and SEARCH; back is
     * handled by the dialog according to cancelable.
     */
    public void showProgressDialog(final boolean cancelable) {
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_HOME) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
                    return true;
                }
                return false;
            }
        };
        // Any dialog still showing is dismissed first, so repeated calls leave one on screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new LoadingDialog(mContext, R.style.LoadingDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(keyListener);
        progressDialog.setCancelable(cancelable);
        if (progressDialog instanceof Dialog) {
            VdsAgent.showDialog((Dialog) progressDialog);
        } else {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog is showing; nulling the field means the next show builds a
        // new dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showToast(String message) {
        Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
    }

    public void noNetwork() {
        showToast(getString(R.string.qbank_no_network));
    }


}
