/*
 * Supplies a pager with up to three authentication pages: the phone, verification-code and
 * password fragments. Each page sits under a tab view inflated from a shared layout. The page
 * count comes from the bindLevel given at construction, and each position is mapped to its
 * fragment when the pager asks for it.
 */
package duia.duiaapp.login.ui.userlogin.auth.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneFragment;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthSetPWFragment;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthVcodeFragment;


public class AuthIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] nameArray = new String[]{"手机号", "验证码", "密码"};
    /**
     * Number of pages the pager shows, and getCount returns it unchanged. A value of 2 shows only
     * the phone and code pages.
     */
    private int bindLevel;
    private Context context;

    public AuthIndicatorAdapter(FragmentManager fm, Context context, int bindLevel) {
        super(fm);
        this.context = context;
        this.bindLevel = bindLevel;
    }

    @Override
    public int getCount() {
        return bindLevel;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused when the pager passes one, so the layout is inflated only
        // the first time. The cast below relies on that layout's root being a TextView.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop, container, false);
        }
        TextView textView = (TextView) view;
        textView.setText("");
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A new fragment instance is built on each call: position 0 is the phone page, 1 the code
        // page, and 2 the password page.
        DFragment curFragment = null;
        if(position==0){
            curFragment = new AuthPhoneFragment();
        }else if(1 == position){
            curFragment = new AuthVcodeFragment();
        }else if(2 == position){
            curFragment = new AuthSetPWFragment();
        }
        return curFragment;
    }
}
