/*
 * Validates the password typed in the password step without any network call. It either passes the
 * password on to the view or reports an error.
 */
package duia.duiaapp.login.ui.userlogin.register.presenter;

import android.text.TextUtils;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.helper.ApplicationsHelper;
import duia.duiaapp.login.core.helper.ToastHelper;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterView;

public class RegisterSetPWPersenter {

    private RegisterView.RegisterSetPWVcodeView rsvv ;
    public RegisterSetPWPersenter(RegisterView.RegisterSetPWVcodeView setPWVcodeView) {
        this.rsvv = setPWVcodeView ;
    }

    public void verifyPw(){

        // The password is rejected if it is empty, shorter than 6 or longer than 20 characters, or
        // if checkPassWord returns true. For example, 5 characters fails, while 6 to 20 characters
        // go on to the last test.
        if(TextUtils.isEmpty(rsvv.getInputPW())||rsvv.getInputPW().length()<6||rsvv.getInputPW().length()>20||CommonUtils.checkPassWord(rsvv.getInputPW())){
            ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(LoginResource.StringRes.str_duia_d_erronlength));
            rsvv.onError();
        }else{
            rsvv.sucessVerifyPW(rsvv.getInputPW());
        }
    }

}
