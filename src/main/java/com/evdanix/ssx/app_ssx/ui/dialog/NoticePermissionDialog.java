/*
 * Asks the user to allow notifications, offering to open the system settings or to stop asking.
 * However it closes, PuwManager is told.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.evdanix.puwmanager.PuwManager;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.lib_common.utils.SubjectPrefs;

/**
 * 请用户打开通知（公开课提醒要用）：去设置打开，或不再提示。
 */
public class NoticePermissionDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(AppResources.StringRes.ssx_notice_permission)
                .setPositiveButton(AppResources.StringRes.ssx_notice_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_APP_NOTIFICATION_SETTINGS with EXTRA_APP_PACKAGE opens this app's
                        // own notification settings page. The action exists from API 26.
                        startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName()));
                    }
                })
                .setNegativeButton(AppResources.StringRes.ssx_notice_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the user's refusal in SubjectPrefs.
                        SubjectPrefs.markNoticeDismissed(getActivity());
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every close, including after either button, so PuwManager learns the dialog is
        // gone.
        PuwManager.getInstance().onDialogDismiss();
    }
}
