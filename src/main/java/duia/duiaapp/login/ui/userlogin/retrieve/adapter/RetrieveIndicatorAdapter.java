/*
 * Supplies the tabs and pages for the password-retrieval pager, one page per step: phone entry,
 * code check, then new password. getCount returns bindLevel, so only the first bindLevel steps are
 * shown; with bindLevel 2 the pager holds only the phone and code pages. Each tab is an inflated
 * view_login_tabtop TextView, which is reused when the pager passes one back.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.adapter;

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
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveSetPWFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveVcodeFragment;

/**
 * 文件描述：切换页面的adapter
 */

public class RetrieveIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private Context context;
    private int bindLevel;

    private String[] nameArray = new String[]{"手机号","验证码", "密码"};

    public RetrieveIndicatorAdapter(FragmentManager fragmentManager, Context context, int bindLevel) {
        super(fragmentManager);
        this.context = context;
        this.bindLevel = bindLevel;
    }

    @Override
    public int getCount() {
        return this.bindLevel;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        TextView textView;
        // Reuses convertView when the pager supplies one, so nothing is inflated again; the
        // layout's root must be a TextView for either cast to hold.
        if (convertView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(LoginResource.LayoutRes.view_login_tabtop, container, false);
        } else {
            textView = (TextView) convertView;
        }

        // Every tab label is set to empty text, so the tabs show no step names.
        textView.setText("");

        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A new fragment instance is built on each call, and positions 0, 1 and 2 map to the three
        // steps in order.
        DFragment fragment = null;
        if (position == 0) {
            fragment = new RetrievePhoneFragment();
        } else if (1 == position) {
            fragment = new RetrieveVcodeFragment();
        } else if (2 == position) {
            fragment = new RetrieveSetPWFragment();
        }
        return fragment;
    }

}
