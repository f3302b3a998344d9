/*
 * Runs the multi-page flow for binding a phone number after a third-party sign-in: a tab indicator
 * and a pager show the steps, and EventBus events move between them. The back key and the title
 * back arrow both post a register-jump event that targets the previous page, or -1 on the first
 * page. jump2Index reacts to that event by moving to the target page or finishing the activity.
 * The pages themselves post code and set-password jump events, which are honoured only when they
 * come from the page now showing. The agreement row lives in this activity's layout, so it is
 * visible only while the first page is shown.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.auth.adapter.AuthIndicatorAdapter;
import duia.duiaapp.login.ui.userlogin.auth.event.EventAuth2CodeJump;
import duia.duiaapp.login.ui.userlogin.auth.event.EventAuth2SetPWJump;
import duia.duiaapp.login.ui.userlogin.login.event.LoginInSuccessMsg;
import duia.duiaapp.login.ui.userlogin.register.event.EventMessageRegisterJump;
import duia.duiaapp.login.ui.userlogin.view.NoFlyingViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class AuthPhoneActivity extends DActivity implements TraceFieldInterface{

    private FixedIndicatorView fiview_auth;
    private NoFlyingViewPager viewpager_auth;
    /**
     * Built in initView and read by onKeyDown and the title back arrow for the current page index,
     * so both rely on initView having run.
     */
    IndicatorViewPager indicatorViewPager;
    private TitleView titleview;
    private LinearLayout ll_login_agreement;
    private TextView user_affair;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays true on the back branch, so the default back handling (finishing the activity) is
        // skipped and page navigation happens only through the posted event.
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (event.getRepeatCount() == 0) {
                    // On page 2 this posts a jump from 2 to 1; on page 0 the target is -1, which
                    // jump2Index turns into finish().
                    if(indicatorViewPager.getCurrentItem()>0){
                        EventBusHelper.post(new EventMessageRegisterJump(indicatorViewPager.getCurrentItem(),indicatorViewPager.getCurrentItem()-1));
                    }else if(indicatorViewPager.getCurrentItem()==0){
                        EventBusHelper.post(new EventMessageRegisterJump(0,-1));
                    }
                } else {
                    // Auto-repeated back events from a held key fall through to the default
                    // handling instead of posting more jump events.
                    handled = super.onKeyDown(keyCode, event);
                }
                break;
            }
            default: {
                handled = super.onKeyDown(keyCode, event);
            }
        }
        return handled;
    }


    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.activity_login_auth;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        // initView and initListener dereference these fields, so this lookup must come first.
        fiview_auth = FBIA(LoginResource.Id.fiview_auth);
        viewpager_auth = FBIA(LoginResource.Id.viewpager_auth);
        titleview = FBIA(LoginResource.Id.titleview);
        ll_login_agreement = FBIA(LoginResource.Id.ll_login_agreement);
        user_affair = FBIA(LoginResource.Id.user_affair);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // The left arrow repeats the back-key logic so both routes step back one page, or close
        // the activity on the first page.
        titleview.setBgColor(LoginResource.Color2.white).setMiddleTv("",LoginResource.Color2.cl_333333)
                .setLeftImageView(LoginResource.Drawable2.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if(indicatorViewPager.getCurrentItem()>0){
                            EventBusHelper.post(new EventMessageRegisterJump(indicatorViewPager.getCurrentItem(),indicatorViewPager.getCurrentItem()-1));
                        }else if(indicatorViewPager.getCurrentItem()==0){
                            EventBusHelper.post(new EventMessageRegisterJump(0,-1));
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        // Keeps up to four neighbouring pages alive on each side, so fragments keep their typed
        // input and listeners while the user moves between steps.
        viewpager_auth.setOffscreenPageLimit(4);
        fiview_auth.setAlpha(0.5f);
        // Couples the indicator and the pager so that selecting an item through indicatorViewPager
        // moves both of them together.
        indicatorViewPager = new IndicatorViewPager(fiview_auth, viewpager_auth);
        indicatorViewPager.setAdapter(new AuthIndicatorAdapter(getSupportFragmentManager(), getApplicationContext(),3));
        fiview_auth.setOnTransitionListener(new Indicator.OnTransitionListener() {
            @Override
            public void onTransition(View view, int position, float positionOffset) {

                // Once a transition reaches a full offset, the pager's scroll flag is turned off;
                // each jump handler below turns it back on before changing page.
                if (positionOffset == 1.0f) {
                    viewpager_auth.setIsCanScroll(false);
                }
            }
        });

        viewpager_auth.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                NBSEventTraceEngine.onPageSelectedEnter(i, this);
                // Only the first step shows the agreement row; INVISIBLE rather than GONE keeps
                // the layout from shifting between pages.
                if (i == 0) {
                    ll_login_agreement.setVisibility(View.VISIBLE);
                } else {
                    ll_login_agreement.setVisibility(View.INVISIBLE);
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void initListener() {
        // Routes taps on the agreement link to onClick below.
        BindingClickHelper.setOnClickListener(user_affair, this);
    }

    /**
     * Handles back navigation from both onKeyDown and the title arrow: a negative target closes
     * the activity, otherwise the pager animates to the target page.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2Index(EventMessageRegisterJump event){
        viewpager_auth.setIsCanScroll(true);
        if(event!=null){
            if(event.jump2Index>=0){
                indicatorViewPager.setCurrentItem(event.jump2Index,true);
            }else {
                this.finish();
            }
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2AuthCode(EventAuth2CodeJump event){
        viewpager_auth.setIsCanScroll(true);
        if(event!=null){
            // The fromIndex check drops events posted by a page that is not on screen, so only the
            // visible step can advance the flow.
            if(viewpager_auth.getCurrentItem() == event.fromIndex && event.jump2Index>=0){
                indicatorViewPager.setCurrentItem(event.jump2Index,true);
            }
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2AuthSetPW(EventAuth2SetPWJump event){
        // Same guard as jump2AuthCode, applied to the set-password jump.
        viewpager_auth.setIsCanScroll(true);
        if(event!=null){
            if(viewpager_auth.getCurrentItem() == event.fromIndex && event.jump2Index>=0){
                indicatorViewPager.setCurrentItem(event.jump2Index,true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(LoginInSuccessMsg msg) {
        //关闭当前界面
        if (this != null) {
            this.finish();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        // Opens the registration agreement in a web view, passing the page title and address as
        // intent extras.
        if (i == LoginResource.Id.user_affair) {
            Intent intent = new Intent(this, NormalWebViewActivity.class);
            intent.putExtra("title", "《用户注册协议》");
            intent.putExtra("url", "http://www.vendor.example/app/showYs");
            startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared verification-code countdown that AuthPhoneFragment starts, so it does
        // not keep running after the flow is closed.
        CountDownTimerUtil.stopTimer();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // These lifecycle overrides report the activity's simple class name to the tracing hooks
        // before calling the base implementation.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
        super.onStop();
    }
}
