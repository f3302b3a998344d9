/*
 * Runs a multi-step registration flow as fragments in a pager with a tab indicator, where swiping
 * is locked and steps change only through EventBus messages. Each jump handler unlocks scrolling,
 * checks that the expected step fragment is showing, then moves to the requested index. The
 * transition listener locks scrolling again once a move completes. The title back button and the
 * hardware back key both post a jump to the previous page; from page 0 they post a jump to -1,
 * which eJump2Index turns into finish(). The "jump" and "task" intent extras choose a start page
 * and decide when back closes the screen directly.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.util.CountDownTimerUtil;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.login.event.LoginInSuccessMsg;
import duia.duiaapp.login.ui.userlogin.register.adapter.RegisterIndicatorAdapter;
import duia.duiaapp.login.ui.userlogin.register.event.EventMessageRegisterJump;
import duia.duiaapp.login.ui.userlogin.register.event.EventPostSuccessJump;
import duia.duiaapp.login.ui.userlogin.register.event.EventRegister2SetNickJump;
import duia.duiaapp.login.ui.userlogin.register.event.EventRegister2SetPWJump;
import duia.duiaapp.login.ui.userlogin.view.NoFlyingViewPager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class RegisterActivity extends DActivity {


    private FixedIndicatorView fiview_register;
    private NoFlyingViewPager viewpager_register;
    IndicatorViewPager indicatorViewPager;
    RegisterIndicatorAdapter registerIndicatorAdapter;
    private TitleView titleview;
    /**
     * Start page read from the "jump" extra, or -1 when absent. It is also compared with the
     * current page to decide whether back closes the activity.
     */
    private int mJump;
    /**
     * Public and part of the activity layout, because the phone fragment looks it up by id and
     * will not request a code unless it is checked.
     */
    public CheckBox cb_login_agreement;
    private LinearLayout ll_login_agreement;
    private TextView user_affair;
    /**
     * Read from the "task" extra. Only the value 11, while the pager shows the mJump page, makes
     * back finish immediately instead of stepping back.
     */
    private int mTask;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_register;
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        mJump = intent.getIntExtra("jump", -1);
        mTask = intent.getIntExtra("task", -1);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        fiview_register = FBIA(R.id.fiview_register);
        viewpager_register = FBIA(R.id.viewpager_register);
        titleview = FBIA(R.id.titleview);
        cb_login_agreement = FBIA(R.id.cb_login_agreement);
        ll_login_agreement = FBIA(R.id.ll_login_agreement);
        user_affair = FBIA(R.id.user_affair);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        //设置标题栏
        titleview.setBgColor(R.color.white)
                .setMiddleTv("", R.color.cl_333333)
                .setLeftImageView(R.mipmap.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // Example: started with jump=2 and task=11, back on page 2 finishes. On
                        // page 3, or with any other task value, it steps back one page through the
                        // event handled by eJump2Index.
                        if (indicatorViewPager.getCurrentItem() == mJump && mTask != -1 && mTask == 11) {
                            finish();
                        } else {
                            if (indicatorViewPager.getCurrentItem() > 0) {
                                // The event carries the current index and the target index. The
                                // activity's own subscriber acts on jump2Index.
                                EventBusHelper.post(new EventMessageRegisterJump
                                        (indicatorViewPager.getCurrentItem(), indicatorViewPager.getCurrentItem() - 1));
                            } else if (indicatorViewPager.getCurrentItem() == 0) {
                                // Target -1 tells eJump2Index to finish the activity.
                                EventBusHelper.post(new EventMessageRegisterJump(0, -1));
                            }
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        // Keeps up to four neighbouring pages alive so each step fragment keeps its input while
        // the user moves between steps.
        viewpager_register.setOffscreenPageLimit(4);
        fiview_register.setAlpha(0.5f);
        indicatorViewPager = new IndicatorViewPager(fiview_register, viewpager_register);
        registerIndicatorAdapter = new RegisterIndicatorAdapter(getSupportFragmentManager(), getApplicationContext());
        indicatorViewPager.setAdapter(registerIndicatorAdapter);
        // Once a transition reaches its end (preSelect 1.0), swiping is locked again. Every later
        // page change therefore has to call setIsCanScroll(true) first.
        fiview_register.setOnTransitionListener(new Indicator.OnTransitionListener() {
            @Override

            public void onTransition(View view, int select, float preSelect) {
                if (preSelect == 1.0) {
                    viewpager_register.setIsCanScroll(false);
                }
            }
        });
        // Runs after indicatorViewPager is built. It unlocks scrolling for the programmatic move
        // and hides the agreement row, which belongs to page 0 only.
        if (mJump != -1) {
            viewpager_register.setIsCanScroll(true);
            indicatorViewPager.setCurrentItem(mJump, true);
            ll_login_agreement.setVisibility(View.INVISIBLE);

        }
        viewpager_register.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                // The agreement row is shown only on the first page. INVISIBLE keeps its layout
                // space so the pager does not shift.
                if (position == 0) {
                    ll_login_agreement.setVisibility(View.VISIBLE);
                } else {
                    ll_login_agreement.setVisibility(View.INVISIBLE);
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(user_affair, this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Opens the registration agreement page in the web view activity, passing a title extra
        // and a url extra.
        if (v.getId() == R.id.user_affair) {
            Intent intent = new Intent(this, NormalWebViewActivity.class);
            intent.putExtra("title", "《用户注册协议》");
            intent.putExtra("url", "http://www.sample-app.example/app/showYs");
            startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    //跳到指定页
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void eJump2Index(EventMessageRegisterJump registerJump) {
        // Unlocking comes first because a locked pager would not move. It also happens when the
        // event is null.
        viewpager_register.setIsCanScroll(true);
        if (registerJump != null) {
            // A negative target means leave the flow. For example, EventMessageRegisterJump(0,
            // -1), posted from page 0, finishes the activity.
            if (registerJump.jump2Index >= 0) {
                indicatorViewPager.setCurrentItem(registerJump.jump2Index, true);
            } else {
                finish();
            }
        }
    }

    //跳到输入验证码
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void eJump2Vcode(EventPostSuccessJump registerJump) {
        if (registerJump != null && registerJump.phone != null) {
            // Moves only while the phone step is the current page, so a success event arriving
            // while another step shows does not move the pager.
            Fragment currentFragment = registerIndicatorAdapter.getCurrentFragment();
            //指定跳转到验证码输入界面
            if (currentFragment != null && currentFragment instanceof RegisterPhoneFragment) {
                viewpager_register.setIsCanScroll(true);
                indicatorViewPager.setCurrentItem(registerJump.jump2Index, true);
            }
        }

    }

    //跳到设置昵称
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void eJump2SetNick(EventRegister2SetNickJump registerJump) {
        if (registerJump != null && registerJump.pw != null) {
            Fragment currentFragment = registerIndicatorAdapter.getCurrentFragment();
            // Moves only while the password step is showing, and only when the event carries a
            // password.
            if (currentFragment != null && currentFragment instanceof RegisterSetPWFragment) {
                viewpager_register.setIsCanScroll(true);
                indicatorViewPager.setCurrentItem(registerJump.jump2Index, true);
            }
        }

    }

    //跳到设置密码
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void toSetPw(EventRegister2SetPWJump registerJump) {
        if (registerJump != null && registerJump.code != null) {
            Fragment currentFragment = registerIndicatorAdapter.getCurrentFragment();
            // Moves only while the code-entry step is showing, and only when the event carries a
            // code.
            if (currentFragment != null && currentFragment instanceof RegisterVcodeFragment) {
                viewpager_register.setIsCanScroll(true);
                indicatorViewPager.setCurrentItem(registerJump.jump2Index, true);
            }
        }
    }

    /**
     * 捕捉返回键，返回上一页或关闭
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first press, not auto-repeats. It returns true so the default back
        // behaviour never runs for the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (indicatorViewPager.getCurrentItem() == mJump && mTask != -1 && mTask == 11) {
                finish();
            }
            if (indicatorViewPager.getCurrentItem() > 0) {
                EventBusHelper.post(new EventMessageRegisterJump(indicatorViewPager.getCurrentItem(), indicatorViewPager.getCurrentItem() - 1));
            } else if (indicatorViewPager.getCurrentItem() == 0) {
                EventBusHelper.post(new EventMessageRegisterJump(0, -1));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(LoginInSuccessMsg user) {
        if (this != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared countdown that the phone fragment checks when deciding whether it can
        // reuse a code it already sent.
        CountDownTimerUtil.stopTimer();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The tracing hook is called before delegating to the superclass. The other lifecycle
        // overrides below follow the same order.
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
