/*
 * Supplies the four pages of a registration pager and their tab views. Pages come in a fixed
 * order: phone number, verification code, password, nickname. getCount takes its size from
 * nameArray, so that array and the position checks in getFragmentForPage must stay the same
 * length.
 */
package duia.duiaapp.login.ui.userlogin.register.adapter;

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
import duia.duiaapp.login.ui.userlogin.register.view.RegisterPhoneFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterSetNickFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterSetPWFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterVcodeFragment;

public class RegisterIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter{

    private Context context ;
    /**
     * Only its length is read, which gives four pages; the strings are never put on the tabs.
     */
    private String[] nameArray = {"输入手机号","输入验证码","设置密码","设置昵称"};

    public RegisterIndicatorAdapter(FragmentManager fragmentManager,Context ctx) {
        super(fragmentManager);
        this.context = ctx ;
    }

    @Override
    public int getCount() {
        return nameArray.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused, and a new one is inflated only when none is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LoginResource.LayoutRes.view_login_tabtop, container, false);
        }
        // The cast requires the root of view_login_tabtop to be a TextView.
        TextView textView = (TextView) convertView;
        // Every tab's text is cleared, so no tab shows a label at any position.
        textView.setText("");
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        DFragment fragment = null ;
        // Positions 0 to 3 each map to one fragment, and any other position falls through to null.
        if(position ==0){
            fragment = new RegisterPhoneFragment() ;
        }else if(1 == position){
            fragment = new RegisterVcodeFragment() ;
        }else if(2 == position){
            fragment = new RegisterSetPWFragment() ;
        }else if(3 == position){
            fragment = new RegisterSetNickFragment() ;
        }
        return fragment;
    }
}
