/*
 * Runs the app's main screen: a tab bar with a content area, plus a left drawer that lists
 * navigator entries from a NavigatorSkuAdapter. initData finds the views, creates a
 * MainContract.Presenter and binds it to the tab bar, then registers with EventBus; onDestroy
 * undoes that registration. Tab, red-point, sku and booking work is passed to the presenter, and
 * events posted elsewhere arrive through the @Subscribe methods. The course-notice badge
 * (tvNotice) and noticeKey are shared state: onSSXCourseNotice sets them, onTabSelected records
 * the notice as read when the course tab opens, and sku-switch and login-state events hide the
 * badge.
 */
package com.evdanix.ssx.app_ssx.ui.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.duia.courses.model.BroadCastEvent;
import com.android.duia.courses.utils.CoursePrefs;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.puwmanager.newuserwelfare.bean.OnClickNewUserWelfareEvent;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.app_ssx.adapters.NavigatorSkuAdapter;
import com.evdanix.ssx.app_ssx.ui.SSXFollowWXActivity;
import com.evdanix.ssx.app_ssx.ui.dialog.FreeCouponDialog;
import com.evdanix.ssx.app_ssx.ui.dialog.NoticePermissionDialog;
import com.evdanix.ssx.app_ssx.viewmodel.SSXHomeVM;
import com.evdanix.ssx.app_ssx.viewmodel.SSXUserInfoVM;
import com.evdanix.ssx.lib_common.CommonConfig;
import com.evdanix.ssx.lib_common.rx.ResultObserver;
import com.evdanix.ssx.lib_common.ssx.StatisticsUtils;
import com.evdanix.ssx.lib_common.ssx.event.BookPaySuccessEvent;
import com.evdanix.ssx.lib_common.ssx.event.ClassBookEvent;
import com.evdanix.ssx.lib_common.ssx.event.CouponSentEvent;
import com.evdanix.ssx.lib_common.ssx.event.CourseNoticeEvent;
import com.evdanix.ssx.lib_common.ssx.event.LoginStateEvent;
import com.evdanix.ssx.lib_common.ssx.event.OpenDrawerEvent;
import com.evdanix.ssx.lib_common.ssx.event.RedPointEvent;
import com.evdanix.ssx.lib_common.ssx.event.RefreshEvent;
import com.evdanix.ssx.lib_common.ssx.event.SkuOfflineEvent;
import com.evdanix.ssx.lib_common.ssx.event.SwitchSkuEvent;
import com.evdanix.ssx.lib_common.ssx.event.TabSwitchEvent;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.MaxBookCouponBean;
import com.android.duia.courses.model.PublicClassBean;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;
import com.evdanix.ssx.lib_common.utils.ActivityUtils;
import com.evdanix.ssx.lib_common.utils.AppUtils;
import com.evdanix.ssx.lib_common.utils.DimensionUtils;
import com.evdanix.ssx.lib_common.utils.SubjectPrefs;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.video.utils.ToastUtils;
import com.evdanix.sync.SkuSyncHelper;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.webview.PayWebHelper;

@Route(path = "/ssx/main/SSXMainNewActivity")
public class SSXMainActivity extends BaseActivity implements View.OnClickListener,
        DrawerLayout.DrawerListener, NavigatorSkuAdapter.OnItemClickListener, MainContract.View,
        TabLayout.OnTabSelectedListener {

    /**
     * Created in initData before EventBus registration, so it already exists when any subscribed
     * event reaches this activity.
     */
    MainContract.Presenter initView;

    SSXUserInfoVM userInfoVm;
    SSXHomeVM homeVm;

    TextView wxView;
    TextView praiseView;
    RecyclerView navigatorRecyclerView;
    NavigatorSkuAdapter navigatorAdapter;
    public TabLayout tabLayout;
    DrawerLayout drawerLayout;
    RelativeLayout tabContent;

    /**
     * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
     * press always falls outside the 2000 ms window.
     */
    long lastBackPressTime;

    /**
     * Course-notice badge shown above the tab bar. It is hidden on a sku switch, on login state 2,
     * or when the course tab is opened.
     */
    TextView tvNotice;//tab上红点

    @Autowired(name = "extra_entry_type")
    public int entryType;//1：注册完成进来


    @Autowired(name = "extra_select_index")
    public int selectIndex;//选择第几个页面

    /**
     * Key of the notice now shown in the badge. onTabSelected splits it on '&' and parses the
     * second part as an int.
     */
    private String noticeKey = "";
    /**
     * Static, so the registration statistic is tracked at most once per process, even when a new
     * instance receives entry type 1 again.
     */
    private static boolean entryTypeHandled = false;

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.ssx_main_activity;
    }

    @Override
    public void initData() {
        // Must run first, so entryType and selectIndex hold the route extras before they are read
        // further down.
        ARouter.getInstance().inject(this);
        AppUtils.getInstance().init(this, this.getApplication());
        AppUtils.getInstance().initApplication(this.getApplication());
        NavigationView navigationView = (NavigationView) this.findViewById(AppResources.IdRes2.nv_home_switch_sku);
        wxView = navigationView.findViewById(AppResources.IdRes2.tv_slindingmenu_wx);
        navigatorRecyclerView = navigationView.findViewById(AppResources.IdRes2.rv_ssx_home_navi);
        navigatorRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        praiseView = navigationView.findViewById(AppResources.IdRes2.tv_slindingmenu_zan);

        initImmersionBar(AppResources.ColorRes.transparent);
        tabLayout = this.findViewById(AppResources.IdRes2.tl_ssx_tabs);
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.setTabRippleColorResource(AppResources.ColorRes.white);
        drawerLayout = this.findViewById(AppResources.IdRes2.dl_home_main);
        drawerLayout.addDrawerListener(this);
        tabContent = this.findViewById(AppResources.IdRes2.rl_main_tab_content);
        navigatorAdapter = new NavigatorSkuAdapter(this, null);
        navigatorAdapter.setOnItemClickListener(this);
        navigatorRecyclerView.setAdapter(navigatorAdapter);
        praiseView.setOnClickListener(this);
        wxView.setOnClickListener(this);

        tvNotice = this.findViewById(AppResources.IdRes2.ssx_tv_notice_content);//tab上红点
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvNotice.getLayoutParams();
        // An AT_MOST spec with the largest size a MeasureSpec can hold lets the badge measure to
        // its natural text width before any layout pass.
        int w = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1,
                View.MeasureSpec.AT_MOST);
        int h = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1,
                View.MeasureSpec.AT_MOST);
        tvNotice.measure(w, h);
        // Centres the badge at 3/8 of the screen width. For example, a 1080px screen and a
        // 60px-wide badge give 1080/8*3 - 30 - 2 = 373px. The bottom margin places it 42dp plus
        // any navigation bar height above the bottom.
        layoutParams.setMargins(DimensionUtils.screenWidth / 8 * 3 - tvNotice.getMeasuredWidth() / 2 - 2, 0, 0,
                DimensionUtils.dp2px(42.0F) + getNavigationBarHeight(this));
        tvNotice.setLayoutParams(layoutParams);

        // The presenter is attached and bound before tab 0 is selected, so it sees the
        // onTabSelected callback that the selection triggers.
        initView = new MainPresenter();
        initView.attach(this, this);
        initView.bindTabLayout(tabLayout);
        tabLayout.getTabAt(0).select();
        EventBus.getDefault().register(this);
        Log.d("ENTRY_TYPE_LOGIN", "" + entryType);
        // Counts the registration entry only once; entryType is reset and the static flag is set
        // before tracking.
        if (1 == entryType && !entryTypeHandled) {
            //注册完成进来时只统计一次
            entryType = 0;
            entryTypeHandled = true;
            StatisticsUtils.trackEvent(SSXMainActivity.this, SubjectPrefs.getSubjectId(SSXMainActivity.this), "other",
                    "r_ydyzc_otherregister");
        }
        // Resets the launch counter. Each onResume adds 1, and the notice-permission dialog first
        // appears when the counter equals 2.
        SubjectPrefs.setOpenCount(this, 0);

        userInfoVm = ViewModelProviders.of(this).get(SSXUserInfoVM.class);
        homeVm = ViewModelProviders.of(this).get(SSXHomeVM.class);
        // Pay pages call this coupon action. With no cached coupon for the subject, it fetches one
        // and shows the dialog in mode 1. With a cached coupon, it shows the dialog in mode 0 only
        // until it is marked shown, and after that it only refreshes the helper.
        AppUtils.getInstance().setCouponListener(new AppUtils.CouponListener() {
            @Override
            public void onCouponClick(Context context, PayWebHelper helper) {
                MaxBookCouponBean couponBean = SubjectPrefs.getMaxBookCoupon(SSXMainActivity.this, SubjectPrefs.getSubjectId(SSXMainActivity.this) + "");
                //课程领取优惠卷
                if (couponBean == null) {
                    userInfoVm.getMaxBookCoupon(CommonConfig.getInstance().getUserId(), SubjectPrefs.getSubjectId(SSXMainActivity.this), StatisticsUtils.getSkuKey())
                            .subscribe(new ResultObserver((Consumer<MaxBookCouponBean>) bean -> onCouponLoaded(context, helper, bean),
                                    (Consumer<Throwable>) throwable -> onCouponError(throwable)));
                } else {
                    if (!SubjectPrefs.isCouponShown(SSXMainActivity.this)) {
                        // Joins the start date and end date with a hyphen, each formatted as
                        // yyyy.MM.dd.
                        String dateLimit = DateUtils.formatDate(couponBean.startDate, "yyyy.MM.dd") + "-" + DateUtils.formatDate(couponBean.endDate, "yyyy.MM.dd");
                        FreeCouponDialog dialog = FreeCouponDialog.newInstance(0, couponBean.discount, dateLimit);
                        dialog.helper = helper;
                        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                                .add(dialog, FreeCouponDialog.class.getSimpleName())
                                .commitAllowingStateLoss();
                        // Once this is marked, later clicks take the helper.refresh branch instead
                        // of showing the dialog again.
                        SubjectPrefs.markCouponShown(SSXMainActivity.this);
                    } else {
                        helper.refresh();
                    }
                }
            }

            private void onCouponLoaded(Context context, PayWebHelper helper, MaxBookCouponBean bean) {
                // Posts CouponSentEvent, then caches the coupon under the subject id, so the next
                // click goes to the cached branch.
                EventBus.getDefault().post(new CouponSentEvent());
                SubjectPrefs.saveMaxBookCoupon(SSXMainActivity.this, "" + SubjectPrefs.getSubjectId(SSXMainActivity.this), bean);
                String dateLimit = DateUtils.formatDate(bean.startDate, "yyyy.MM.dd") + "-" + DateUtils.formatDate(bean.endDate, "yyyy.MM.dd");
                FreeCouponDialog dialog = FreeCouponDialog.newInstance(1, bean.discount, dateLimit);
                dialog.helper = helper;
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .add(dialog, FreeCouponDialog.class.getSimpleName())
                        .commitAllowingStateLoss();
            }

            // A failed fetch shows no dialog and leaves the helper untouched.
            private void onCouponError(Throwable throwable) {
                //获取优惠卷失败不需要处理
            }

        });

        // Opens the tab that the route requested. Any value other than 1 or 2 keeps tab 0.
        if (selectIndex == 1) {//课程页
            tabLayout.getTabAt(1).select();
        } else if(selectIndex == 2){//我的页面
            tabLayout.getTabAt(2).select();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unreanRedPoint(RedPointEvent event) {
        // The presenter decides how the red-point event changes the tabs.
        initView.handleRedPoint(event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before inject, so the new intent's extras, not the launch intent's,
        // update selectIndex.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        if (selectIndex == 1 && tabLayout != null) {//课程页
            tabLayout.getTabAt(1).select();
        } else if(selectIndex == 2 && tabLayout != null){//我的页面
            tabLayout.getTabAt(2).select();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView.onResume();
        PuwManager.getInstance().onHomePageResume();
        // Booking state is loaded only when notices are enabled and the current sku key has no
        // loaded state stored yet.
        if (StatisticsUtils.isNoticeEnabled() && !SubjectPrefs.isBookStateLoaded(getApplicationContext(), StatisticsUtils.getSkuKey())) {
            initView.loadBookState();//加载预约状态
        }
        // If the visible tab differs from the presenter's selected position, the tab bar is
        // changed to match the presenter.
        if (tabLayout.getSelectedTabPosition() != initView.getSelectedPosition()) {
            tabLayout.getTabAt(initView.getSelectedPosition()).select();
        }
        long lastSyncTime = SubjectPrefs.getLastSyncTime(this);
        // A stored time of 0 means no sync has been recorded, so the subject sync is skipped.
        if (lastSyncTime != 0) {
            SkuSyncHelper.syncSubject(this, SubjectPrefs.getSubjectId(this), lastSyncTime);
        }
        // Incrementing before the dialog check means the second resume after initData's reset sees
        // a count of 2.
        SubjectPrefs.setOpenCount(this, SubjectPrefs.getOpenCount(this) + 1);
        showNoticePermissionIfNeeded(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PuwManager.getInstance().onHomePagePause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("onDestroy", "What's ur problem?");

        // Pairs with the registration in initData, so events stop reaching this instance once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        initView.onDestroy();
        homeVm.release();
        PuwManager.getInstance().onDestroy();
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        initView.refresh();
    }

    /**
     * 切换 tab 事件
     *
     * @param event
     */
    @Subscribe
    public void onSwitchTabEvent(TabSwitchEvent event) {
        // getTabAt returns null for an out-of-range index, so such events are ignored. Valid tabs
        // are selected 200 ms later through the tab's view.
        TabLayout.Tab tab = tabLayout.getTabAt(event.getTabIndex());
        if (tab != null) {
            ((View) tab.view).postDelayed(new Runnable() {
                @Override
                public void run() {
                    tab.select();
                }
            }, 200);
        }
    }

    @Subscribe
    public void onSwitchSkuEvent(SwitchSkuEvent event) {
        // The new sku id, subject id and name are stored before the presenter handles the switch
        // and reloads, so that work reads the new values. After that, the classes for the new
        // subject are requested, and both result handlers do nothing.
        tvNotice.setVisibility(View.GONE);
        OnlineConfigAgent.getInstance().updateConfig(SSXMainActivity.this);
        SubjectPrefs.setSkuId(getApplicationContext(), event.getSkuBean().getSkuId());
        SubjectPrefs.setSubjectId(getApplicationContext(), event.getSkuBean().getId());
        SkuSyncHelper.saveSkuName(getApplicationContext(), event.getSkuBean().getSkuName());
        initView.handleSkuSwitch(event.getSkuBean().getSkuId());
        initView.reloadData();
        homeVm.loadClasses(SubjectPrefs.getSubjectId(this))
                .subscribe(new ResultObserver((Consumer<List<PublicClassBean>>) bean->onClassList(bean),
                        (Consumer<Throwable>) throwable -> onClassError(throwable)));
    }

    private void onClassError(Throwable throwable) {
        //NOOP
    }

    private void onClassList(List<PublicClassBean> list) {
        //NOOP
    }

    @Subscribe
    public void onNewUserWelfare(OnClickNewUserWelfareEvent event) {
        StatisticsUtils.trackWelfareClick(getApplicationContext(), "home_page", "c_t_welfare", event.getXiaoNengId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkuOffline(SkuOfflineEvent event) {
            // Fills the localized message with the offline sku's name first and the target name
            // second.
            ToastUtils.showToast(getApplicationContext(),
                    String.format(Locale.CHINA, getString(AppResources.StringRes.sku_offline_plz_learn_other), event.getSkuName(),
                            event.getTargetName()),
                    Toast.LENGTH_LONG);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookPaySuccess(BookPaySuccessEvent event){
        initView.onBookPay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSSXCourseNotice(CourseNoticeEvent event){//通知新公开课上线
        // A notice arriving while the course tab (index 1) is selected is not shown. Otherwise its
        // key is kept until that tab is opened.
        if(tabLayout.getSelectedTabPosition() != 1){//不是第二页
            noticeKey = event.getNoticeKey();
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(event.getContent());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginEvent(LoginStateEvent event) {
        // Only login state 2 hides the badge.
        if (2 == event.getState() ){
            if(tvNotice.getVisibility() == View.VISIBLE){
                tvNotice.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Returns 0 unless three things hold: the navigation bar is enabled, the system dimen
     * navigation_bar_height exists, and the decor view actually has a navigationBarBackground
     * child.
     */
    private int getNavigationBarHeight(Context context) {
        int result = 0;
        if (isNavigationBarEnabled(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                if (hasNavigationBarView()) {
                    result = res.getDimensionPixelSize(resourceId);
                }
            }
        }
        return result;
    }

    /**
     * 检查导航栏是否存在
     *
     * @return true存在，false不存在
     */
    private boolean hasNavigationBarView() {
        // Looks for the system view that draws the navigation bar background among the decor
        // view's direct children.
        ViewGroup vp = (ViewGroup) getWindow().getDecorView();
        if (vp == null) {
            return false;
        }
        for (int i = 0; i < vp.getChildCount(); i++) {
            vp.getChildAt(i).getContext().getPackageName();
            // Views with id -1 (no id) are skipped, so entry names are looked up only for real
            // ids.
            if (vp.getChildAt(i).getId() != -1 && "navigationBarBackground".equals(getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private boolean isNavigationBarEnabled(Context context) {
        Resources res = context.getResources();
        // The framework's config_showNavigationBar gives the device default. The qemu.hw.mainkeys
        // property overrides it: "1" turns the bar off and "0" turns it on.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean ret = res.getBoolean(resourceId);
            String navBarOverride = readMainKeysProperty();
            if ("1".equals(navBarOverride)) {
                ret = false;
            } else if ("0".equals(navBarOverride)) {
                ret = true;
            }
            return ret;
        }
        // Without that resource, the bar is assumed present only when the device reports no
        // permanent menu key.
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    private String readMainKeysProperty() {
        String key = "qemu.hw.mainkeys";
        // Below API 19 no override is read, so the resource value alone decides.
        if (Build.VERSION.SDK_INT < 19) {
            return null;
        }
        try {
            // Calls the hidden SystemProperties.get(String) by reflection. Any failure returns
            // null, which leaves the resource value unchanged.
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = SystemProperties.getDeclaredMethod("get", String.class);
            getMethod.setAccessible(true);
            return (String) getMethod.invoke(null, key);
        } catch (Throwable ignored) {
            return null;
        }
    }


    @Subscribe
    public void onOpenDrawerEvent(OpenDrawerEvent event) {
        // Opens the left drawer. onTabSelected keeps the drawer locked closed on every tab except
        // tab 0.
        drawerLayout.openDrawer(Gravity.LEFT);

    }

    @Subscribe
    public void onOpenDrawer(OpenDrawerEvent event) {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Subscribe
    public void onClassBook(ClassBookEvent event) {
        // The presenter handles the booking first, and then the subject's classes are requested
        // from the view model.
        initView.handleClassBook(event);
        homeVm.loadClasses(SubjectPrefs.getSubjectId(this));
    }

    @Override
    public void showNavigatorList(List<BigMainBean> items) {
        // Replaces the adapter's list in place and redraws the whole list.
        navigatorAdapter.getData().clear();
        navigatorAdapter.getData().addAll(items);
        navigatorAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestCalendarPermission() {
        // Runtime permission requests exist only from Android M, so earlier versions skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestPermissions(
                    new String[]{
                            Manifest.permission.WRITE_CALENDAR,
                            Manifest.permission.READ_CALENDAR
                    }
                    , 1114384);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The drawer can only be swiped open on the first tab. Every later tab locks it closed.
        if (tab.getPosition() > 0) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        // Opening the course tab while the badge is visible adds the current noticeKey to the
        // read-notice set stored for this sku and subject. It then posts TabSwitchEvent. For
        // example, a key "abc&7" gives TabSwitchEvent(1, 7), which onSwitchTabEvent here also
        // receives and uses to reselect tab 1 after 200 ms.
        if (tab.getPosition() == 1) {//切换到课程页
            if (tvNotice.getVisibility() == View.VISIBLE) {
                // This local noticeKey is the preferences key for the set. It shadows the field,
                // which is the notice id stored inside the set.
                String noticeKey = BroadCastEvent.Companion.getCourseNoticeKey(StatisticsUtils.getSkuKey(), SubjectPrefs.getSubjectId(this));
                Set<String> noticeSet = CoursePrefs.getStringSet(SSXMainActivity.this, noticeKey);
                // No set has been stored yet for a sku and subject that has never recorded a read
                // notice, so an empty one is started.
                if (noticeSet == null) {
                    noticeSet = new HashSet<>();
                }
                noticeSet.add(this.noticeKey);
                CoursePrefs.putStringSet(SSXMainActivity.this, noticeKey, noticeSet);
                //存储已阅读消息后，切换刷新
                if (!TextUtils.isEmpty(this.noticeKey)) {
                    String[] args = this.noticeKey.split("&");
                    EventBus.getDefault().post(new TabSwitchEvent(1, Integer.parseInt(args[1])));
                }
                tvNotice.setVisibility(View.GONE);
            }
        }
        // The presenter is called after the drawer and badge changes, for every selection
        // including the first one in initData.
        initView.onTabSelected(tab.getPosition(), tab);

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // The presenter is told about the tab being left, before the new tab's onTabSelected
        // arrives.
        initView.onTabUnselected(tab);
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        // Moves the content by the same fraction of the drawer's width, so it slides alongside.
        // For example, an offset of 0.5 on a 300px drawer shifts it 150px.
        tabContent.setTranslationX(slideOffset * drawerView.getWidth());
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onNavigatorItemClick(int order, int type, BigMainBean bean) {
        // The close is posted to the drawer's queue, so it runs after the current click handling
        // has finished.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // A second press within 2000 ms of the toast finishes the activity and ends the process.
        // For example, presses at t and t+1500 exit, while presses at t and t+2500 each show the
        // toast.
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出" + CommonConfig.getInstance().getAppName(), Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else {
            this.finish();
            System.exit(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the two drawer text views: the praise action goes to the presenter, and the
        // other opens the follow screen.
        if (v.getId() == AppResources.IdRes2.tv_slindingmenu_zan) {
            initView.onPraiseClick();
        } else if (v.getId() == AppResources.IdRes2.tv_slindingmenu_wx) {
            startActivity(new Intent(this, SSXFollowWXActivity.class));
        }
    }

    private void showNoticePermissionIfNeeded(AppCompatActivity activity) {
        // Returns when the activity is destroyed or the notice was dismissed. It also returns when
        // the count is not 2 and the dialog has never been shown. So the dialog first appears on
        // the count of 2, and once marked shown it qualifies on every resume until it is
        // dismissed.
        if (ActivityUtils.isDestroyed(activity) ||
                SubjectPrefs.isNoticeDismissed(activity) ||
                (SubjectPrefs.getOpenCount(activity) != 2 &&
                        !SubjectPrefs.isNoticeShown(activity))) {
            return;
        }
        // Marked before it is queued, so later resumes pass the check through the shown flag
        // rather than the count.
        SubjectPrefs.markNoticeShown(activity);
        NoticePermissionDialog dialog = new NoticePermissionDialog();
        PuwManager.getInstance().addDialogFragment(
                activity.getSupportFragmentManager(),
                dialog,
                NoticePermissionDialog.class.getSimpleName(),
                5000);
    }

}
