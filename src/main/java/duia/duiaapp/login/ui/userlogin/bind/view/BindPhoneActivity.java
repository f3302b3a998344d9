/*
 * Hosts the phone-binding flow as pages in a view pager paired with a fixed indicator, filled by
 * BindIndicatorAdapter. The pages never navigate on their own: they post EventBus events, and the
 * subscribers here move the pager. Swiping is locked whenever a page transition completes, and
 * each handler unlocks it before moving. Both the title back arrow and the hardware back key post
 * EventMessageRegisterJump to step one page back, or to close the activity from the first page. On
 * destroy it clears a user record left without username or mobile and stops the countdown timer it
 * shares with the phone page.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.LoginResource;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.bind.adapter.BindIndicatorAdapter;
import duia.duiaapp.login.ui.userlogin.bind.event.EventBind2CodeJump;
import duia.duiaapp.login.ui.userlogin.bind.event.EventBind2SetNickJump;
import duia.duiaapp.login.ui.userlogin.login.event.LoginInSuccessMsg;
import duia.duiaapp.login.ui.userlogin.register.event.EventMessageRegisterJump;
import duia.duiaapp.login.ui.userlogin.view.NoFlyingViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定手机页面
 */
@NBSInstrumented
public class BindPhoneActivity extends DActivity implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    private TitleView titleview;
    private FixedIndicatorView fiview_bindphone;
    private NoFlyingViewPager viewpager_bindphone;
    IndicatorViewPager indicatorViewPager;
    private int mJump;

    @Override
    public void _nbs_setTrace(NBSTraceUnit traceUnit) {
        _nbs_trace = traceUnit;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public int getCreateViewLayoutId() {
        return LoginResource.LayoutRes.activity_login_bindphone;
    }

    @Override
    public void initDataBeforeView() {
        // Optional start page from the intent; -1 means no "jump" extra was given, and initView
        // then leaves the pager on its default page.
        mJump=getIntent().getIntExtra("jump",-1);
    }

    @Override
    public void findView(View mRootView, Bundle savedInstanceState) {
        fiview_bindphone=FBIA(LoginResource.Id.fiview_bindphone);
        viewpager_bindphone=FBIA(LoginResource.Id.viewpager_bindphone);
        titleview=FBIA(LoginResource.Id.titleview);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View mRootView, Bundle savedInstanceState) {
        titleview.setBgColor(LoginResource.Color2.white)
                .setMiddleTv("", LoginResource.Color2.cl_333333)
                .setLeftImageView(LoginResource.Drawable2.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Back steps through the event bus rather than the pager: from page 2 this
                        // posts (2, 1), and jump2Index moves to page 1; from page 0 it posts a
                        // target of -1, and jump2Index finishes the activity.
                        if(indicatorViewPager.getCurrentItem()>0){
                            EventBusHelper.post(new EventMessageRegisterJump(indicatorViewPager.getCurrentItem(),indicatorViewPager.getCurrentItem() -1));
                        }else if(indicatorViewPager.getCurrentItem()==0){//小于0结束
                            EventBusHelper.post(new EventMessageRegisterJump(0,-1));
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                } );

        // A limit of 4 keeps every page within four positions of the current one alive, so input
        // typed on one page survives moving to another.
        viewpager_bindphone.setOffscreenPageLimit(4);
        fiview_bindphone.setAlpha(0.5f);
        indicatorViewPager = new IndicatorViewPager(fiview_bindphone,viewpager_bindphone );
        indicatorViewPager.setAdapter(new BindIndicatorAdapter(getSupportFragmentManager(), getApplicationContext(), 3));
        fiview_bindphone.setOnTransitionListener(new Indicator.OnTransitionListener() {
            @Override
            public void onTransition(View view, int position, float selectePercent) {
                // Only a fully completed transition (percent exactly 1.0) locks swiping, so from
                // then on the user can change page only through the events handled below.
                if(selectePercent==1.0){
                    viewpager_bindphone.setIsCanScroll(false);
                }
            }
        });
        // Called after the adapter is set, so the requested page exists when the pager moves to
        // it.
        if(mJump!=-1) indicatorViewPager.setCurrentItem(mJump,true);
    }

    /**
     * Priority 100 puts this handler ahead of lower-priority subscribers on the main thread.
     * Unlike the two handlers below, it does not check fromIndex: any non-negative target is
     * shown, and any negative target closes the activity.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jump2Index(EventMessageRegisterJump event) {
        // Swiping is unlocked before every programmatic move; the transition listener locks it
        // again once the move completes.
        viewpager_bindphone.setIsCanScroll(true);
        if (event != null) {
            if (event.jump2Index >= 0) {
                indicatorViewPager.setCurrentItem(event.jump2Index,true);
            }else {
                finish();
            }
        }
    }

    /**
     * Acts only when the pager is still on event.fromIndex and the target is non-negative, so an
     * event posted from a page that is no longer shown is ignored. The phone page posts this with
     * 0 and 1.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jumpBind2Code(EventBind2CodeJump event) {
        viewpager_bindphone.setIsCanScroll(true);
        if (event != null && viewpager_bindphone.getCurrentItem() == event.fromIndex && event.jump2Index >= 0) {
            indicatorViewPager.setCurrentItem(event.jump2Index,true);
        }
    }
    /**
     * Same guard as jumpBind2Code, applied to the step that leads to the nickname page.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void jumpBind2SetNick(EventBind2SetNickJump event) {
        viewpager_bindphone.setIsCanScroll(true);
        if (event != null && viewpager_bindphone.getCurrentItem() == event.fromIndex && event.jump2Index >= 0) {
            indicatorViewPager.setCurrentItem(event.jump2Index,true);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first key event of a press is turned into a back-navigation event, and
                // returning true consumes it. Auto-repeated events from a held key, and all other
                // keys, go to the default handling.
                if (event.getRepeatCount() == 0) {
                    if(indicatorViewPager.getCurrentItem()>0){
                        EventBusHelper.post(new EventMessageRegisterJump(indicatorViewPager.getCurrentItem(),indicatorViewPager.getCurrentItem() -1));
                    }else if(indicatorViewPager.getCurrentItem()==0){//小于0结束
                        EventBusHelper.post(new EventMessageRegisterJump(0,-1));
                    }
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * No priority is set, so this handler runs after the priority-100 subscribers for the same
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(LoginInSuccessMsg msg) {
        if (this != null)
            finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A user record with an empty username or mobile is reset when the screen closes, so a
        // partly bound account does not stay in place as the current user.
        if(LoginUserInfoHelper.getInstance().getUserInfo()!=null&&(TextUtils.isEmpty(LoginUserInfoHelper.getInstance().getUserInfo().getUsername())||TextUtils.isEmpty(LoginUserInfoHelper.getInstance().getUserInfo().getMobile())))
            LoginUserInfoHelper.getInstance().resetUserInfo();
        // The countdown is static and shared with the phone page, so closing the flow stops any
        // countdown still running.
        CountDownTimerUtil.stopTimer();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // These lifecycle overrides report the class name to the trace engine and state monitor,
        // then call the superclass.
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
