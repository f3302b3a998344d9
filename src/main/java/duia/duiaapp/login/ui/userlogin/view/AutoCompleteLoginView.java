/*
 * AutoCompleteTextView subclass with only the XML-inflation constructor, so it cannot be built
 * from a Context alone.
 */
package duia.duiaapp.login.ui.userlogin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * 登录页的账号、验证码输入框。
 */
public class AutoCompleteLoginView extends AutoCompleteTextView {

    public AutoCompleteLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
