/*
 * A loading dialog that inflates dialog_login_progress and cannot be closed by the user.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.helper.BaseDialogHelper;

/**
 * 第三方授权等待时的加载框，返回键和点外部都不关闭。
 */
public class ProgressDialog extends BaseDialogHelper {

    public ProgressDialog() {
        // Neither the back key nor an outside tap closes it, so the caller must dismiss it on
        // every outcome, success or failure.
        setCanceledBack(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LoginResource.LayoutRes.dialog_login_progress, container, false);
    }
}
