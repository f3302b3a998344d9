/*
 * Shows a book coupon in an AlertDialog built from the arguments saved by newInstance. After it
 * closes, it asks an optional PayWebHelper to refresh.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.evdanix.ssx.app_ssx.AppResources;

import pay.webview.PayWebHelper;

import java.util.Locale;

/**
 * 购书优惠券弹窗：type 1 为刚领到，0 为已领过的；关掉时刷新课程网页（helper）。
 */
public class FreeCouponDialog extends DialogFragment {

    /**
     * Set by the caller after newInstance. It is not part of the saved arguments, so a dialog the
     * system recreates has it null and skips the refresh.
     */
    public PayWebHelper helper;

    public static FreeCouponDialog newInstance(int type, String discount, String dateLimit) {
        FreeCouponDialog dialog = new FreeCouponDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("discount", discount);
        args.putString("dateLimit", dateLimit);
        // Arguments survive recreation, so onCreateDialog can always rebuild the text from them.
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Type 1 picks the received title; 0 or any other value picks the owned one.
        int title = args.getInt("type") == 1 ? AppResources.StringRes.ssx_coupon_received : AppResources.StringRes.ssx_coupon_owned;
        // The content string is formatted with discount first and dateLimit second.
        String message = String.format(Locale.CHINA, getString(AppResources.StringRes.ssx_coupon_content),
                args.getString("discount"), args.getString("dateLimit"));
        // With a null listener the button only closes the dialog, which still reaches onDismiss.
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(AppResources.StringRes.ssx_coupon_use, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (helper != null) {
            helper.refresh();
        }
    }
}
