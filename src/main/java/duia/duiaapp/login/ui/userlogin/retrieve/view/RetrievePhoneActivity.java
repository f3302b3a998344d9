/*
 * Runs the phone-verification password-recovery flow as a ViewPager of fragment pages with a fixed
 * indicator, where users cannot swipe between pages and the page changes only in response to
 * EventBus messages. The title-bar back arrow and the hardware back key both post
 * EventMessageRegisterJump with the current page and the page before it. jump2Index handles that
 * event by moving back, or by closing the activity when the target is negative. The fragments post
 * EventMessage2CodeJump and EventMessage2SetPWJump to move forward, and those moves are applied
 * only while the sending page is still the one showing. Every jump first unlocks scrolling, and
 * the indicator's transition listener locks it again once the move completes.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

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
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.register.event.EventMessageRegisterJump;
import duia.duiaapp.login.ui.userlogin.retrieve.adapter.RetrieveIndicatorAdapter;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventMessage2CodeJump;
import duia.duiaapp.login.ui.userlogin.retrieve.event.EventMessage2SetPWJump;
import duia.duiaapp.login.ui.userlogin.view.NoFlyingViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:手机验证码找回密码
 */
@NBSInstrumented
public class RetrievePhoneActivity extends DActivity implements TraceFieldInterface {
    private NoFlyingViewPager viewpager_bindphone;
    private FixedIndicatorView fiview_bindphone;
    private TitleView titleview;

    /**
     * Created in initView; the back handlers and all jump subscribers read or move the current
     * page through it, so they assume initView has already run.
     */
    IndicatorViewPager indicatorViewPager;

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.activity_login_bindphone;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        fiview_bindphone = (FixedIndicatorView) FBIA(LoginResource.Id.fiview_bindphone);
        viewpager_bindphone = (NoFlyingViewPager) FBIA(LoginResource.Id.viewpager_bindphone);
        titleview = (TitleView) FBIA(LoginResource.Id.titleview);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        titleview.setBgColor(LoginResource.Color2.white).setMiddleTv("", LoginResource.Color2.cl_333333).setLeftImageView(LoginResource.Drawable2.v3_0_title_back_img_black, new TitleView.OnClick() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // On later pages this asks for the previous page; on page 0 the target is -1,
                // which jump2Index turns into finishing the activity.
                if (indicatorViewPager.getCurrentItem() > 0) {
                    EventBusHelper.post(new EventMessageRegisterJump(indicatorViewPager.getCurrentItem(), indicatorViewPager.getCurrentItem() - 1));
                } else if (indicatorViewPager.getCurrentItem() == 0) {
                    EventBusHelper.post(new EventMessageRegisterJump(0, -1));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // A limit of 4 keeps every page the adapter builds created once visited, so each page
        // keeps its fields and input while the user moves between them.
        viewpager_bindphone.setOffscreenPageLimit(4);
        fiview_bindphone.setAlpha(0.5f);

        indicatorViewPager = new IndicatorViewPager(fiview_bindphone, viewpager_bindphone);
        indicatorViewPager.setAdapter(new RetrieveIndicatorAdapter(getSupportFragmentManager(), getApplicationContext(), 3));

        fiview_bindphone.setOnTransitionListener(new Indicator.OnTransitionListener() {
            @Override
            public void onTransition(View view, int i, float v) {
                // A transition value of 1 marks a finished move, so swiping is switched off after
                // every page change and only the jump subscribers can move the pager.
                if (v == 1) {
                    viewpager_bindphone.setIsCanScroll(false);
                }
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2Index(EventMessageRegisterJump msg) {
        // Scrolling is unlocked before setCurrentItem; the transition listener locks it again when
        // the move ends.
        viewpager_bindphone.setIsCanScroll(true);//设置ViewPager可以切换
        if (msg != null) {
            if (msg.jump2Index >= 0) {
                indicatorViewPager.setCurrentItem(msg.jump2Index, true);
            } else {
                // Any negative target, such as the -1 posted from page 0, closes the recovery flow
                // instead of paging.
                finish();//关闭当前Activity
            }
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2Vcode(EventMessage2CodeJump msg) {
        viewpager_bindphone.setIsCanScroll(true);//设置ViewPager可以切换
        // Applying the jump only when the pager is still on fromIndex drops stale or repeated
        // events from a page the user has already left. Scrolling is still unlocked even when the
        // event is dropped.
        if (msg != null && viewpager_bindphone.getCurrentItem() == msg.fromIndex) {
            if (msg.jump2Index >= 0) {
                indicatorViewPager.setCurrentItem(msg.jump2Index, true);
            }
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2SetPW(EventMessage2SetPWJump msg) {
        viewpager_bindphone.setIsCanScroll(true);//设置ViewPager可以切换
        // Same guard as jump2Vcode: a set-password jump counts only if it comes from the page
        // currently showing.
        if (msg != null && viewpager_bindphone.getCurrentItem() == msg.fromIndex) {
            if (msg.jump2Index >= 0) {
                indicatorViewPager.setCurrentItem(msg.jump2Index, true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 means a held back key posts a single jump. Returning
        // true stops the default back handling, so the activity closes only through jump2Index.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (indicatorViewPager.getCurrentItem() > 0) {
                EventBusHelper.post(new EventMessageRegisterJump(indicatorViewPager.getCurrentItem(), indicatorViewPager.getCurrentItem() - 1));
            } else if (indicatorViewPager.getCurrentItem() == 0) {
                EventBusHelper.post(new EventMessageRegisterJump(0, -1));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // CountDownTimerUtil is driven through static calls, so the verification-code countdown is
        // stopped here when the activity is destroyed.
        CountDownTimerUtil.stopTimer();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The monitoring hooks in these lifecycle overrides report the activity's simple class
        // name before delegating to the superclass.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());

        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());

        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }
}
