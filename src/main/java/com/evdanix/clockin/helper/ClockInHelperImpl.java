/*
 * Shows a one-button reminder dialog at most once per calendar day per process. The day of the
 * last show lives only in a static string, so a restarted process can show it again the same day.
 */
package com.evdanix.clockin.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.tool_core.utils.DateUtils;

/**
 * 每日打卡提醒：每天第一次调用 show 时弹出。
 */
public class ClockInHelperImpl implements ClockInHelper {

    private static final String TAG = "ClockIn";
    /** 上次弹出的日期（yyyyMMdd） */
    private static String shownDay;

    @Override
    public void show(FragmentManager fragmentManager) {
        String today = DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd");
        // Returns early when the dialog was already shown today, when there is no manager, or
        // after the host saved its state, since showing a DialogFragment then would commit too
        // late. In the last two cases the day is not recorded, so a later call can still show it.
        if (today.equals(shownDay) || fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        shownDay = today;
        new ClockInDialog().show(fragmentManager, TAG);
    }

    /**
     * Public and static so the framework can recreate the fragment on its own.
     */
    public static class ClockInDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage("坚持每天学习，今天也来打卡吧")
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
    }
}
