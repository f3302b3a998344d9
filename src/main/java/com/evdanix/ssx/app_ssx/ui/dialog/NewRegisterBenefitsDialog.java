/*
 * Offers new-user benefits in an AlertDialog. Accepting records a register action through
 * StatisticsUtils with the current subject id. Any way of closing is reported to PuwManager.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.evdanix.puwmanager.PuwManager;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.lib_common.ssx.StatisticsUtils;
import com.evdanix.ssx.lib_common.utils.SubjectPrefs;

/**
 * 新用户注册福利：去注册（打开登录注册页）。
 */
public class NewRegisterBenefitsDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(AppResources.StringRes.ssx_register_benefits)
                .setPositiveButton(AppResources.StringRes.ssx_register_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the subject id stored in SubjectPrefs, the source other and the
                        // tag r_xyhfl_otherregister. Either button then closes the dialog.
                        StatisticsUtils.trackRegister(getActivity(), SubjectPrefs.getSubjectId(getActivity()), "other", "r_xyhfl_otherregister");
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs however the dialog closes, by either button or back press, so PuwManager always
        // hears that this dialog is gone.
        PuwManager.getInstance().onDialogDismiss();
    }
}
