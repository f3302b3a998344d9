/*
 * Shows a prompt to register, with a start button and a close icon that both dismiss the dialog.
 * The start button first opens LoginActivity when sourceType is 101 and RegisterActivity
 * otherwise, passing the scheme bundle along. While attached, the dialog listens for configuration
 * changes on the application context and dismisses itself on any change. onActivityCreated
 * registers that listener and onDetach removes it.
 */
package duia.duiaapp.login.core.view;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.tool_core.base.BaseContract.ILogger;
import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;

import duia.duiaapp.login.R;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;

public class RegisterUnlockDialog extends BaseDialogHelper implements View.OnClickListener,ILogger {

    /**
     * Compared with 101 in onClick to choose between the login and register screens; at its
     * default of 0 the register screen opens.
     */
    private int sourceType;
    /**
     * Passed unchanged as the "scheme" extra to whichever screen opens.
     */
    Bundle scheme;
    /**
     * Kept so onDetach can unregister the same object that was registered; reset to null there so
     * the next attach builds a new one.
     */
    private ComponentCallbacks configCallbacks;

    @Override
    public View createView(Context ctx, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_register_unlock_layout,parent,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();
        TextView textView = (TextView) rootView.findViewById(R.id.tv_start_register);
        ImageView close = (ImageView) rootView.findViewById(R.id.iv_register_unlock_close);
        ClickHelper.bindClick(textView, this);
        ClickHelper.bindClick(close, this);

        if (configCallbacks == null) {
            configCallbacks = new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    //配置变化时关闭弹窗
                    dismiss();
                }

                @Override
                public void onLowMemory() {
                }
            };
        }
        // Registration is on the application context, which outlives the dialog, so onDetach has
        // to unregister it, or the callback keeps referencing this dialog and keeps firing.
        AppContext.getContext().registerComponentCallbacks(configCallbacks);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(R.id.tv_start_register == id) {
            //来源类型为101时跳转到登录页，否则跳转到注册页
            if (sourceType == 101) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("scheme",scheme);
                startActivity(intent);
            }else {
                // Only the register path adds registerType "commonRegister" next to the scheme.
                Intent intent = new Intent(new Intent(getActivity(), RegisterActivity.class));
                intent.putExtra("scheme", scheme);
                intent.putExtra("registerType","commonRegister");
                startActivity(intent);
            }
        }
        // Runs for every click, so the close icon only dismisses, while the start button dismisses
        // after starting its screen.
        this.dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check lets onDetach run when nothing was registered, and nulling afterwards
        // stops a repeated detach from unregistering twice.
        if (configCallbacks != null){
            AppContext.getContext().unregisterComponentCallbacks(configCallbacks);
            configCallbacks = null;
        }
    }
}
