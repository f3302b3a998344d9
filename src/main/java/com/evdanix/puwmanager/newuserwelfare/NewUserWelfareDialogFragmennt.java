/*
 * Dialog fragment whose picture url and xiaoNeng value travel in its arguments. onCreateDialog
 * builds the dialog with its style and layout, records in prefs that it has been shown and loads
 * the picture through PuwApiClient.getUrl. It also wires the picture and close views, and both
 * dismiss it. onDismiss then notifies PuwManager.
 */
package com.evdanix.puwmanager.newuserwelfare;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.evdanix.puwmanager.PuwApiClient;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.puwmanager.PuwR;
import com.evdanix.puwmanager.newuserwelfare.bean.OnClickNewUserWelfareEvent;
import com.evdanix.util.PrefsUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

/**
 * 新用户福利弹窗：显示福利图片，只弹一次；点图片发出 OnClickNewUserWelfareEvent，关闭后弹窗队列显示下一个。
 */
public class NewUserWelfareDialogFragmennt extends DialogFragment {
    public static final String FRAGMENT_TAG = "NewUserWelfareDialogFragmennt";

    public static NewUserWelfareDialogFragmennt newInstance(String picUrl, String xiaoNeng) {
        NewUserWelfareDialogFragmennt fragment = new NewUserWelfareDialogFragmennt();
        // Arguments are restored with the fragment after recreation, unlike plain fields, so both
        // values survive it.
        Bundle args = new Bundle();
        args.putString("picUrl", picUrl);
        args.putString("xiaoNeng", xiaoNeng);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The shown flag a few lines below is written while the dialog is being built, before it
        // is visible.
        Dialog dialog = new Dialog(getActivity(), PuwR.StyleRes.puwUserWelfareDialog);
        dialog.setContentView(PuwR.LayoutRes.puw_dialog_new_user_welfare);
        // 弹出过就不再请求（NewUserWelfareLoader读取此标记）
        PrefsUtils.putBoolean(getActivity(), "newUserWelfareDialogFragmenntShowed", true);
        SimpleDraweeView image = (SimpleDraweeView) dialog.findViewById(PuwR.IdRes.puw_message_img);
        image.setImageURI(PuwApiClient.getUrl(getActivity(), getArguments().getString("picUrl")));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before dismissing, with the xiaoNeng value read from the
                // arguments at click time.
                EventBus.getDefault().post(new OnClickNewUserWelfareEvent(getArguments().getString("xiaoNeng")));
                // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws
                // once the activity has saved its state.
                dismissAllowingStateLoss();
            }
        });
        dialog.findViewById(PuwR.IdRes.puw_message_close_sdv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for the picture, the close view and any other way the dialog is dismissed, so
        // PuwManager is told each time.
        PuwManager.getInstance().onDialogDismiss();
    }
}
