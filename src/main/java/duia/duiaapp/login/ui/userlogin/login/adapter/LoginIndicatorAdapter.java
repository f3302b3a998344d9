/*
 * Supplies the two login tabs, password and verification code, to a paged indicator. Each tab
 * label comes from the name array, and the page at the same index gets a new fragment.
 */
package duia.duiaapp.login.ui.userlogin.login.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.ui.userlogin.login.view.LoginPWFragment;
import duia.duiaapp.login.ui.userlogin.login.view.LoginVerificationFragment;

public class LoginIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * 快捷登录tab
     */
    private String[] nameArray = { "密码登录", "验证码登录"};
    /**
     * Used only to inflate the tab views.
     */
    private Context context;
    public LoginIndicatorAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Returns 2, so only positions 0 and 1 are requested.
        return nameArray.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Recycled tab views are reused. The inflated layout's root must be a TextView, since it
        // is cast below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LoginResource.LayoutRes.view_login_tabtop, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(nameArray[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Stays null for any position other than 0 or 1, which getCount does not produce.
        DFragment fragment = null;
        if (position == 0) {
            fragment = new LoginPWFragment();
        } else if ( 1 == position) {
            fragment = new LoginVerificationFragment();
        }
        return fragment;
    }
}
