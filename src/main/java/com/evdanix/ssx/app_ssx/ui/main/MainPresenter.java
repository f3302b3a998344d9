/*
 * Drives the main screen. attach stores the activity and view and registers the course receiver,
 * and bindTabLayout adds the three tab titles. Each onTabSelected hides the other tab fragments
 * and shows or adds the chosen one, creating it on first use. refresh fetches the exam types for
 * the drawer; onResume repeats this until one load succeeds. Both refresh and loadBookState keep
 * their Rx subscriptions in one CompositeDisposable, which onDestroy clears along with
 * unregistering the receiver.
 */
package com.evdanix.ssx.app_ssx.ui.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.duia.courses.model.PublicClassBean;
import com.android.duia.courses.net.CourseHelper;
import com.android.duia.courses.ui.CoursesMainFragment;
import com.evdanix.qbankbase.core.QBankHelper;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.app_ssx.api.SSXApi;
import com.evdanix.ssx.app_ssx.receiver.SSXCourseReceiver;
import com.evdanix.ssx.app_ssx.ui.home.SSXHomeFragment;
import com.evdanix.ssx.app_ssx.ui.user.UserCenterFragment;
import com.evdanix.ssx.lib_common.CommonConfig;
import com.evdanix.ssx.lib_common.ssx.StatisticsUtils;
import com.evdanix.ssx.lib_common.ssx.event.ClassBookEvent;
import com.evdanix.ssx.lib_common.ssx.event.RedPointEvent;
import com.evdanix.ssx.lib_common.ssx.event.SkuOfflineEvent;
import com.evdanix.ssx.lib_common.ssx.event.SwitchSkuEvent;
import com.evdanix.ssx.lib_common.ui.base.TabBaseFragment;
import com.evdanix.ssx.lib_common.utils.SubjectPrefs;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.RxSchedulers;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页的三个 tab（首页、课程页、我的）在 rl_main_tab_content 里切换显示；侧边栏的考试类型来自接口，
 * 当前所学的类型下线时换到列表第一个。课程页发出的本地广播交给 SSXCourseReceiver。
 */
public class MainPresenter implements MainContract.Presenter {

    /**
     * Local broadcast actions that attach registers for. All of them go to courseReceiver until
     * onDestroy unregisters it.
     */
    private static final String[] COURSE_ACTIONS = {"COURSE_ACTION", "COURSE_LOGIN_ACTION", "COURSE_NOTICE_ACTION", "COURSE_GO_STUDY_ACTION"};

    private FragmentActivity activity;
    private MainContract.View view;
    private TabLayout tabLayout;
    /**
     * Tab fragments indexed by tab position: 0 home, 1 course, 2 me. A slot stays null until
     * fragment(position) first fills it.
     */
    private final Fragment[] fragments = new Fragment[3];
    private final String[] titles = new String[3];
    private int selectedPosition;
    /**
     * Set only when the sku list loads, so onResume keeps retrying after a failed or unfinished
     * request.
     */
    private boolean skusLoaded;
    private final SSXCourseReceiver courseReceiver = new SSXCourseReceiver();
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attach(FragmentActivity activity, MainContract.View view) {
        this.activity = activity;
        this.view = view;
        IntentFilter filter = new IntentFilter();
        for (String action : COURSE_ACTIONS) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(activity).registerReceiver(courseReceiver, filter);
    }

    @Override
    public void bindTabLayout(TabLayout tabLayout) {
        // Tabs are added unselected, so adding them fires no selection callback and no fragment is
        // shown until onTabSelected runs.
        this.tabLayout = tabLayout;
        titles[0] = activity.getString(AppResources.StringRes.ssx_tab_home);
        titles[1] = activity.getString(AppResources.StringRes.ssx_tab_course);
        titles[2] = activity.getString(AppResources.StringRes.ssx_tab_me);
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title), false);
        }
    }

    /**
     * Returns the fragment for a tab, creating it at most once. The FragmentManager is checked for
     * the "ssx_tab_N" tag first, so a fragment restored after activity recreation is reused
     * instead of a duplicate being added. Any position other than 0 or 1 yields
     * UserCenterFragment.
     */
    private Fragment fragment(int position) {
        if (fragments[position] == null) {
            String tag = "ssx_tab_" + position;
            Fragment added = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (added == null) {
                added = position == 0 ? new SSXHomeFragment() : position == 1 ? new CoursesMainFragment() : new UserCenterFragment();
            }
            fragments[position] = added;
        }
        return fragments[position];
    }

    @Override
    public void onTabSelected(int position, TabLayout.Tab tab) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Hides every other added tab in the same transaction, so only the chosen tab is ever
        // visible.
        for (int i = 0; i < fragments.length; i++) {
            if (i != position && fragments[i] != null && fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        Fragment target = fragment(position);
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            // The tag added here is the one fragment() looks up, which links a first add to later
            // restores.
            transaction.add(AppResources.IdRes2.ssx_fl_main_content, target, "ssx_tab_" + position);
        }
        // Runs synchronously, so the target is added before onTabEnter is called. The state-loss
        // variant avoids an exception when the call comes after the activity saved its state.
        transaction.commitNowAllowingStateLoss();
        selectedPosition = position;
        if (target instanceof TabBaseFragment) {
            ((TabBaseFragment) target).onTabEnter(position);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Null if this tab's fragment was never created. instanceof is false for null, so nothing
        // is called then.
        Fragment fragment = fragments[tab.getPosition()];
        if (fragment instanceof TabBaseFragment && fragment.isAdded()) {
            ((TabBaseFragment) fragment).onTabExit(tab.getPosition());
        }
    }

    @Override
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** 侧边栏还没加载到时再加载 */
    @Override
    public void onResume() {
        if (!skusLoaded) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(courseReceiver);
        disposables.clear();
    }

    @Override
    public void refresh() {
        // Each call adds a new subscription. On failure only a no-network toast appears and
        // skusLoaded stays false.
        disposables.add(SSXApi.data(SSXApi.get().getSkuList(CommonConfig.getInstance().getAppType()))
                .subscribe(this::onSkuList, throwable -> ToastHelper.show(activity.getString(AppResources.StringRes.ssx_no_net))));
    }

    /**
     * Shows the list first, then checks the saved sku. A saved id of 0 (nothing chosen) or an
     * empty list ends here.
     */
    private void onSkuList(List<BigMainBean> skus) {
        skusLoaded = true;
        view.showNavigatorList(skus);
        int current = SubjectPrefs.getSkuId(activity);
        if (current == 0 || skus.isEmpty()) {
            return;
        }
        // For example, with a saved id of 12 and ids 3 and 5 in the list, no match is found. The
        // loop falls through to post the offline notice and switch to the sku with id 3.
        for (BigMainBean sku : skus) {
            if (sku.getSkuId() == current) {
                return;
            }
        }
        // 所学的考试类型已下线：换到列表第一个
        EventBus.getDefault().post(new SkuOfflineEvent(com.evdanix.sku.SkuHelper.getClassifyName(activity), skus.get(0).getSkuName()));
        EventBus.getDefault().post(new SwitchSkuEvent(skus.get(0)));
    }

    @Override
    public void reloadData() {
        refresh();
        // The course tab refreshes only if it was already created and added; otherwise it will
        // load fresh data when first shown.
        if (fragments[1] instanceof CoursesMainFragment && fragments[1].isAdded()) {
            ((CoursesMainFragment) fragments[1]).refreshData();
        }
    }

    @Override
    public void handleSkuSwitch(int sku) {
        QBankHelper.setSkuId(sku);
    }

    @Override
    public void handleRedPoint(RedPointEvent event) {
        // Index 2 is the "me" tab. The text is rebuilt from titles[2] each time, so repeated
        // visible events never stack dots.
        TabLayout.Tab me = tabLayout.getTabAt(2);
        if (me != null) {
            me.setText(event.isVisible() ? titles[2] + " •" : titles[2]);
        }
    }

    @Override
    public void handleClassBook(ClassBookEvent event) {
        view.requestCalendarPermission();
    }

    @Override
    public void loadBookState() {
        // The sku is captured before the request, so the sku marked as loaded is the one that was
        // asked for.
        final int sku = SubjectPrefs.getSkuId(activity);
        disposables.add(CourseHelper.INSTANCE.makeRequest().getPublicClasses(sku, StatisticsUtils.getUserId())
                .compose(RxSchedulers.<BaseModel<List<PublicClassBean>>>compose())
                .subscribe(reply -> {
                    // Any state other than 0, or a missing list, ends here without marking the
                    // sku. Errors are ignored as well.
                    if (reply.getState() != 0 || reply.getResInfo() == null) {
                        return;
                    }
                    // Marked before the scan, so the sku counts as loaded even when no class is
                    // booked.
                    SubjectPrefs.setBookStateLoaded(activity, sku);
                    for (PublicClassBean publicClass : reply.getResInfo()) {
                        // Only the first class with state 1 triggers a request, so at most one
                        // permission request is made per load.
                        if (publicClass.getState() == 1) {
                            // 有预约的公开课：要写进日历提醒
                            view.requestCalendarPermission();
                            return;
                        }
                    }
                }, throwable -> {
                }));
    }

    @Override
    public void onPraiseClick() {
        try {
            // Opens this app's page through a market: URI. With no app to handle it, a toast is
            // shown instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            ToastHelper.show(activity.getString(AppResources.StringRes.ssx_no_market));
        }
    }

    @Override
    public void onBookPay() {
        // Payment success triggers the same reload as an exam type change: the drawer list, plus
        // the course tab if it is added.
        reloadData();
    }
}
