/*
 * Supplies the tabs and pages of a fragment pager for the phone-binding steps. The page count is
 * the bindLevel given to the constructor. Each tab is an inflated text view with its text cleared.
 * Each page position maps to a new fragment for the phone, code or nickname step.
 */
package duia.duiaapp.login.ui.userlogin.bind.adapter;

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
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneFragment;
import duia.duiaapp.login.ui.userlogin.bind.view.BindSetNickFragment;
import duia.duiaapp.login.ui.userlogin.bind.view.BindVcodeFragment;

public class BindIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] nameArray = new String[]{"绑定手机号", "验证码", "昵称"};
    private Context context;
    private int bindLevel;

    public BindIndicatorAdapter(FragmentManager fm, Context context, int bindLevel) {
        super(fm);
        this.context = context;
        this.bindLevel = bindLevel;
    }

    @Override
    public int getCount() {
        // The pager shows only the first bindLevel steps; for example, bindLevel 2 gives the phone
        // and code pages but no nickname page.
        return bindLevel;
    }

    @Override
    //   获取自定义Tab滚动栏View
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused as is, so inflation happens only when the indicator has
        // none to give back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LoginResource.LayoutRes.view_login_tabtop, container, false);
        }
        // The cast needs the root of view_login_tabtop to be a TextView, or it throws
        // ClassCastException.
        TextView textView = (TextView) convertView;
        textView.setText("");
        return convertView;
    }

    // 获取对应的 Fragment
    @Override
    public Fragment getFragmentForPage(int position) {
        DFragment fragment = null;
        // A new fragment is built on each call, and only positions 0 to 2 get one; any other
        // position returns null.
        if (position == 0) {
            fragment = new BindPhoneFragment();
        } else if (1 == (position)) {
            fragment = new BindVcodeFragment();
        } else if (2 == (position)) {
            fragment = new BindSetNickFragment();
        }
        return fragment;
    }
}
