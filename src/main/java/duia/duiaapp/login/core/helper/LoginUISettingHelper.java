/*
 * Switches a TextView used as a button between an enabled look (white text, point background,
 * clickable) and a disabled look (grey text, plain background, not clickable), using the
 * application context for colors.
 */
package duia.duiaapp.login.core.helper;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import duia.duiaapp.login.LoginResource;

public class LoginUISettingHelper {


    public static void setClick(TextView textView) {
        textView.setClickable(true);
        textView.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), LoginResource.Color2.cl_ffffff));
        textView.setBackgroundResource(LoginResource.Drawable2.shape_login_corner_point);
    }

    public static void setNoClick(TextView textView) {
        textView.setClickable(false);
        textView.setTextColor(ContextCompat.getColor(ApplicationsHelper.context(), LoginResource.Color2.cl_999999));
        textView.setBackgroundResource(LoginResource.Drawable2.shape_login_corner);
    }
}
