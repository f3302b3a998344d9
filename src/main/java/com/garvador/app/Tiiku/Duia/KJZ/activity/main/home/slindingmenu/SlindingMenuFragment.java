/*
 * Shows the home screen's slide-out menu and switches the active exam SKU. On view creation it
 * parses the cached "main" JSON twice: once unsorted for the three fixed slots, and once sorted
 * (getSku) for the SKU list rows. Menu clicks log an analytics event and go to
 * SlidingMenuContract.Presenter; the View methods implemented here close the HomeActivity_ drawer
 * and open the target screen. A SKU switch saves the chosen entry's fields to ConfigPrefs
 * ("ssx_sku", "ssx_skuName" and others) and CacheStore, then initSku points the course, live room,
 * QBank user and push tags at it. The switch then tells the home fragment to reload; initSku and
 * its helpers read those prefs, so the saves must come first.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.qbankbase.core.QBankHelper;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.xn.XnChatHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.cache.DataCache;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.SelectExamTypeactivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.WXActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.AboutActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.DuiaActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.ProductActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.SettingActivity;
import com.garvador.app.Tiiku.Duia.KJZ.adapters.SkuSelectAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseListAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MainBean;
import com.garvador.app.Tiiku.Duia.KJZ.util.AppUtils;
import com.garvador.app.Tiiku.Duia.KJZ.util.CacheStore;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.util.FeedbackHelper;
import com.garvador.app.Tiiku.Duia.KJZ.util.NavigationUtils;
import com.garvador.app.Tiiku.Duia.KJZ.util.UserHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@Instrumented
@NBSInstrumented
@EFragment(R.layout.fragment_slindingmenu)
public class SlindingMenuFragment extends Fragment implements SlidingMenuContract.View2, BaseListAdapter.BaseView {

    /**
     * Row for changing the exam type; its click opens SelectExamTypeactivity through the
     * presenter.
     */
    @ViewById(R.id.ll_gwy_selectsku)
    LinearLayout ll_gwy_selectsku;
    @ViewById(R.id.tv_gwy_skuname)
    TextView tv_gwy_skuname;
    @ViewById(R.id.recycler_slindingmenu)
    RecyclerView mSkuSelectRecyclerView;
    @Click
    void rl_sku(){
    }
    /**
     * Three fixed SKU slots. Tapping one gives it colour34 and the other two colour33.
     */
    @ViewById
    TextView tv_sku1, tv_sku2,tv_sku3;

    @ViewById
    RelativeLayout rl_sku;

    @ViewById
        TextView tv_slindingmenu_cache, tv_slindingmenu_kjb, tv_slindingmenu_duia,
            tv_slindingmenu_more, tv_slindingmenu_wx, tv_slindingmenu_res,tv_slindingmenu_about;

    @ViewById(R.id.tv_select)
    TextView tv_select;
    @ViewById
    TextView tv_slindingmenu_setting, tv_slindingmenu_zan;

    @ViewById(R.id.slindingmenu_sv)
    NestedScrollView mSlindingMenuSV;

    /**
     * Cached "main" entries in their stored order. Slot N of the tv_sku handlers reads index N-1.
     * Null until initView or initsl has parsed it.
     */
    private List<MainBean> list = null;

    /**
     * Same entries sorted by getSku. onItemClick indexes this list by adapter row, so the rows
     * must be built from this order.
     */
    private List<BigMainBean> mMainBean = null;
    /**
     * Assigned by initView, getSku and initsl. The tv_sku handlers and onItemClick read "vipsku"
     * from it, so one of those must have run first.
     */
    private DataCache mACache;
    /**
     * Created by refreshSku on the first non-null data and reused after that. onItemClick redraws
     * it after a switch.
     */
    private SkuSelectAdapter mAccountingRecyclerAdapter;
    private SkuSelectAdapter mSelectSkuRecyclerAdapter;
    private SkuSelectAdapter mSkuRecyclerAdapter;

    /**
     * Set by setPresenter, or created on demand in onResume. Every click handler calls it without
     * a null check.
     */
    SlidingMenuContract.Presenter mPresenter;

    public SlindingMenuFragment() {
    }

    /**
     * Returns the generated subclass because only that subclass performs the view binding and
     * click wiring.
     */
    public static SlindingMenuFragment_ newInstance() {
        return new SlindingMenuFragment_();
    }

    /**
     * Runs after the views are bound. All setup is skipped when CacheStore holds no main SKU,
     * which leaves mMainBean, mACache and list null.
     */
    @AfterViews
    public void initView() {
        if (CacheStore.getMainSku(getActivity()) != null){
            mMainBean = getSku();
            mACache = DataCache.getInstance(getActivity());
            String string = mACache.getAsString("main");
            Type type1 = new TypeToken<List<MainBean>>() {
            }.getType();
            Gson gson = new Gson();
            // The cached "main" JSON is read here as MainBean entries, while getSku reads the same
            // key as BigMainBean entries, sorted. The slot handlers below index the cached order,
            // the SKU list's rows the sorted one.
            list = (List<MainBean>) NBSGsonInstrumentation.fromJson(gson, string, type1);
            // Only the exact string "true" hides the more-functions and live-class entries. An
            // empty value or any other text leaves them visible.
            String XiaoMi = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "xiaomi");
            if(!TextUtils.isEmpty(XiaoMi)&&XiaoMi.equals("true")){
                tv_slindingmenu_more.setVisibility(View.GONE);
                tv_slindingmenu_duia.setVisibility(View.GONE);
            }
            // 17 is the app code fixed for this build
            switch (17) {
                case 2:
                case 3:
                case 8:
                case 12:
                case 15:
                case 20:
                    rl_sku.setVisibility(View.VISIBLE);
                    tv_slindingmenu_kjb.setVisibility(View.GONE);
                    tv_slindingmenu_duia.setVisibility(View.GONE);
                    tv_slindingmenu_about.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, AppUtils.dip2px(getActivity(),30), 0, 0);
                    if(mPresenter==null){
                        mPresenter = new SlidingMenuPresenter(this);
                    }
                    mPresenter.loadSku();
                    tv_select.setVisibility(View.GONE);
                    if(tv_slindingmenu_cache!=null){
                        tv_slindingmenu_cache.setVisibility(View.GONE);
                    }
                    if(tv_slindingmenu_setting!=null){
                        tv_slindingmenu_setting.setVisibility(View.GONE);
                    }
                    if(tv_slindingmenu_res!=null){
                        tv_slindingmenu_res.setVisibility(View.GONE);
                    }
                    if(mAccountingRecyclerAdapter!=null){
                        mAccountingRecyclerAdapter.setBaseView(this);
                    }
                    break;
                case 16:
                    tv_slindingmenu_kjb.setVisibility(View.GONE);
                    break;
                case 19:
                    String gwyskuname = ConfigPrefs.getString(getActivity(),"gwy_local_cityname","");
                    ll_gwy_selectsku.setVisibility(View.VISIBLE);
                    tv_gwy_skuname.setText(gwyskuname);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts the "侧滑" page timer, which onPause ends. Also ensures a presenter exists before any
     * click handler can use it.
     */
    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        MobclickAgent.onPageStart("侧滑");
        if (mPresenter == null) {
            mPresenter = new SlidingMenuPresenter(this);
        }

    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        // Must pair with the onPageStart label in onResume so the page duration is recorded.
        MobclickAgent.onPageEnd("侧滑");
    }

    /**
     * This handler and the ones after it follow the same pattern: an analytics event (id plus a
     * readable path label), then delegation to the presenter.
     */
    @Click
    void tv_slindingmenu_cache() {
        MobclickAgent.onEvent(getActivity(), "offline_cache", "首页-侧栏-离线缓存");
        mPresenter.gotoCache();
    }

    @Click
    void tv_slindingmenu_setting() {
        MobclickAgent.onEvent(getActivity(), "set_up", "首页-侧栏-设置");
        mPresenter.gotoSetting();
    }

    /**
     * Unlike its neighbours, this entry logs no analytics event before delegating.
     */
    @Click
    void tv_slindingmenu_kjb() {
        mPresenter.gotoKJB();
    }

    @Click
    void tv_slindingmenu_duia() {
        MobclickAgent.onEvent(getActivity(), "direct_seeding", "首页-侧栏-直播班级");
        mPresenter.gotoDuia();
    }

    @Click
    void tv_slindingmenu_about() {
        MobclickAgent.onEvent(getActivity(), "about", "首页-侧栏-关于");
        mPresenter.gotoAbout();
    }

    @Click
    void tv_slindingmenu_res() {
        MobclickAgent.onEvent(getActivity(), "feedback", "首页-侧栏-反馈");
        mPresenter.gotoUmengRes();
    }

    @Click
    void tv_slindingmenu_more() {
        MobclickAgent.onEvent(getActivity(), "more_function", "首页-侧栏-更多功能");
        mPresenter.gotoMore();
    }

    @Click
    void tv_slindingmenu_wx() {
        MobclickAgent.onEvent(getActivity(), "weixin", "首页-侧栏-关注微信");
        mPresenter.gotoWx();
    }

    @Click
    void tv_slindingmenu_zan() {
        MobclickAgent.onEvent(getActivity(), "praise", "首页-侧栏-好评");
        mPresenter.gotoMarket();
    }

    /**
     * Logs the "apply" event, then opens exam-type selection through the presenter.
     */
    @Click
    void ll_gwy_selectsku() {
        MobclickAgent.onEvent(getActivity(), "apply", "首页-侧栏-更换报考类型");
        mPresenter.gotoGwySelectSku();
    }

    /**
     * Fixed slot 1 maps to index 0 of the cached list, in its cached order, for the prefs and the
     * main SKU alike. tv_sku2 and tv_sku3 repeat this with indices 1 and 2 and positions 2 and 3.
     */
    @Click
    void tv_sku1() {
        List<Integer> vipSkuList = new ArrayList<>();
        String jsonString = mACache.getAsString("vipsku");
        Gson gson = new Gson();
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        vipSkuList = (List<Integer>) NBSGsonInstrumentation.fromJson(gson, jsonString, type);
        tv_sku1.setBackgroundColor(getResources().getColor(R.color.colour34));
        tv_sku2.setBackgroundColor(getResources().getColor(R.color.colour33));
        tv_sku3.setBackgroundColor(getResources().getColor(R.color.colour33));

        // The prefs take slot 1 only if the list has at least one entry. Otherwise the previously
        // saved SKU stays in place.
        if (list != null && list.size() > 0) {
            ConfigPrefs.saveInt(getActivity(), "ssx_sku", list.get(0).getSkuId());
            ConfigPrefs.saveString(getActivity(), "ssx_skuName", list.get(0).getSkuName());
            ConfigPrefs.saveInt(getActivity(), "ssx_xiaoneng", list.get(0).getXiaoneng());
            ConfigPrefs.saveInt(getActivity(), "ssx_groupId", list.get(0).getGroupId());
            ConfigPrefs.saveInt(getActivity(), "ssx_topic", list.get(0).getTopic());
        }
        if (mMainBean != null && mMainBean.size() > 0) {
            // The guard checks mMainBean's size, but the entry saved comes from a fresh
            // CacheStore.getMainList, taken at index 0.
            CacheStore.saveMainSku(CacheStore.getMainList(getActivity()).get(0), getActivity());

        }
        // Runs after the saves above so that QBank and the push tags pick up the new "ssx_sku".
        initSku();
        ((HomeActivity_) getActivity()).slidingMenuLeft.closeDrawers();
        // Example: saved position 2, tap slot 1. Since 2 != 1, the handler stores 1, sets the
        // title to "题海·" plus the name, and calls changeSku. A second tap finds 1, so the home
        // fragment is not reloaded.
        int position = ConfigPrefs.getInt(getActivity(), "ssx_position", 1);
        if (position != 1) {
            ConfigPrefs.saveInt(getActivity(), "ssx_position", 1);
            if (list != null && list.size() > 0) {
                ((HomeActivity_) getActivity()).getMainfr().setTitle("题海·" + list.get(0).getSkuName());
            }
            ((HomeActivity_) getActivity()).getMainfr().changeSku();
        }
        // Stored on both paths, so "ssx_position" is 1 after this handler however the check above
        // went.
        ConfigPrefs.saveInt(getActivity(), "ssx_position", 1);
    }

    @Click
    void tv_sku2() {
        List<Integer> vipSkuList = new ArrayList<>();
        String jsonString = mACache.getAsString("vipsku");
        Gson gson = new Gson();
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        vipSkuList = (List<Integer>) NBSGsonInstrumentation.fromJson(gson, jsonString, type);
        tv_sku2.setBackgroundColor(getResources().getColor(R.color.colour34));
        tv_sku1.setBackgroundColor(getResources().getColor(R.color.colour33));
        tv_sku3.setBackgroundColor(getResources().getColor(R.color.colour33));

        // Slot 2 needs at least two cached entries before index 1 is read.
        if (list != null && list.size() > 1) {
            ConfigPrefs.saveInt(getActivity(), "ssx_sku", list.get(1).getSkuId());
            ConfigPrefs.saveString(getActivity(), "ssx_skuName", list.get(1).getSkuName());
            ConfigPrefs.saveInt(getActivity(), "ssx_xiaoneng", list.get(1).getXiaoneng());
            ConfigPrefs.saveInt(getActivity(), "ssx_groupId", list.get(1).getGroupId());
            ConfigPrefs.saveInt(getActivity(), "ssx_topic", list.get(1).getTopic());
        }
        if (mMainBean != null && mMainBean.size() > 1) {
            CacheStore.saveMainSku(CacheStore.getMainList(getActivity()).get(1), getActivity());
        }
        initSku();
        ((HomeActivity_) getActivity()).slidingMenuLeft.closeDrawers();
        // Same position check as slot 1, with 2 as this slot's 1-based number.
        int position = ConfigPrefs.getInt(getActivity(), "ssx_position", 1);
        if (position != 2) {
            ConfigPrefs.saveInt(getActivity(), "ssx_position", 2);
            if (list != null && list.size() > 1) {
                ((HomeActivity_) getActivity()).getMainfr().setTitle("题海·" + list.get(1).getSkuName());
            }
            ((HomeActivity_) getActivity()).getMainfr().changeSku();
        }
        ConfigPrefs.saveInt(getActivity(), "ssx_position", 2);
    }

    @Click
    void tv_sku3() {
        List<Integer> vipSkuList = new ArrayList<>();
        String jsonString = mACache.getAsString("vipsku");
        Gson gson = new Gson();
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        vipSkuList = (List<Integer>) NBSGsonInstrumentation.fromJson(gson, jsonString, type);
        tv_sku3.setBackgroundColor(getResources().getColor(R.color.colour34));
        tv_sku1.setBackgroundColor(getResources().getColor(R.color.colour33));
        tv_sku2.setBackgroundColor(getResources().getColor(R.color.colour33));

        // Slot 3 needs at least three cached entries before index 2 is read.
        if (list != null && list.size() > 2) {
            ConfigPrefs.saveInt(getActivity(), "ssx_sku", list.get(2).getSkuId());
            ConfigPrefs.saveString(getActivity(), "ssx_skuName", list.get(2).getSkuName());
            ConfigPrefs.saveInt(getActivity(), "ssx_xiaoneng", list.get(2).getXiaoneng());
            ConfigPrefs.saveInt(getActivity(), "ssx_groupId", list.get(2).getGroupId());
            ConfigPrefs.saveInt(getActivity(), "ssx_topic", list.get(2).getTopic());
        }
        if (mMainBean != null && mMainBean.size() > 2) {
            CacheStore.saveMainSku(CacheStore.getMainList(getActivity()).get(2), getActivity());
        }
        initSku();
        ((HomeActivity_) getActivity()).slidingMenuLeft.closeDrawers();
        // A change is detected only when the saved position differs from 3. The default 1 counts
        // as a change on first use.
        int position = ConfigPrefs.getInt(getActivity(), "ssx_position", 1);
        if (position != 3) {
            ConfigPrefs.saveInt(getActivity(), "ssx_position", 3);
            if (list != null && list.size() > 2) {
                ((HomeActivity_) getActivity()).getMainfr().setTitle("题海·" + list.get(2).getSkuName());
            }
            ((HomeActivity_) getActivity()).getMainfr().changeSku();
        }
        ConfigPrefs.saveInt(getActivity(), "ssx_position", 3);
    }

    /**
     * 按保存的 sku 设置论坛、直播、题库用户和推送标签：切换 sku 后，以及首页启动时
     */
    public void initSku() {
        // Called before the QBank login and push tags.
        UserHelper.openKjbCourse(getActivity());
        UserHelper.startLiveRoom();
        //设置Qbank用户 （在用户信息保存了sku之后再设置QBANK的SKUID）
        initQbankUser(UserHelper.isVipUser());
        // Push tags read "ssx_sku" saved before this is called.
        setJushTag();
    }

    //初始化qbank用户
    private void initQbankUser(boolean isVip) {
        // Long.parseLong throws NumberFormatException for a null or non-numeric user id string, so
        // this expects a numeric id.
        Users user = new Users();
        user.setId(Long.parseLong(UserHelper.getUserIdString()));
        QBankHelper.login(user);
        QBankHelper.setVip(isVip);
        // Falls back to SKU 1 when "ssx_sku" has never been saved.
        QBankHelper.setSkuId(ConfigPrefs.getInt(getActivity(), "ssx_sku", 1));
    }

    /**
     * Lets the presenter register itself. onResume creates one only when this has not been called.
     */
    @Override
    public void setPresenter(SlidingMenuContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void gotoCache() {
        ((HomeActivity_) getActivity()).slidingMenuLeft.closeDrawers();

        // -1 stands for "not logged in". Integer.valueOf throws on an id string that is not
        // numeric.
        int userId = -1;
        if (UserHelper.isLoggedIn()) {
            userId = Integer.valueOf(UserHelper.getUserIdString());
        }
        UserVideoInfo info = new UserVideoInfo();
        info.setUserId(userId);
        // The video module broadcasts under the running package name with ".video" appended.
        info.setBroadCastAction(getActivity().getPackageName() + ".video");
        info.setVipUser(UserHelper.isVipUser());
        info.setLoginOfDownload(true);
        info.setIsAllowDownload(true);
        info.setShowChapterName(true);
        // Trace: a non-VIP with "ssx_topic" 5 gets setDeleteBaoban(false). A VIP user, or a topic
        // of 0 or unset, gets true.
        if (!info.isVipUser() && ConfigPrefs.getInt(getActivity(), "ssx_topic", 0) != 0) {
            info.setDeleteBaoban(false);
        } else {
            info.setDeleteBaoban(true);
        }
        info.setDeleteShare(false);
        // Same default of 1 as initQbankUser when no SKU is saved.
        info.setSkuId(ConfigPrefs.getInt(getActivity(), "ssx_sku", 1));
        info.setDeleteXiaoNeng(false);
        VideoUtils.getInstance().openCacheActivity(getActivity(), info);
    }

    @Override
    public void gotoSetting() {
        ((HomeActivity_) getActivity()).slidingMenuLeft.closeDrawers();
        NavigationUtils.startActivity(getActivity(), SettingActivity.class);
    }

    @Override
    public void gotoKJB() {
        ((HomeActivity_) getActivity()).slidingMenuLeft.closeDrawers();
        try {
            Uri uri = Uri.parse("market://details?id=com.evdanix.duiba");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void gotoDuia() {
        ((HomeActivity_) getActivity()).slidingMenuLeft.closeDrawers();
        NavigationUtils.startActivity(getActivity(), DuiaActivity.class);
    }

    @Override
    public void gotoAbout() {
        ((HomeActivity_) getActivity()).slidingMenuLeft.closeDrawers();
        NavigationUtils.startActivity(getActivity(), AboutActivity.class);
    }

    @Override
    public void gotoUmengRes() {
        ((HomeActivity_) getActivity()).slidingMenuLeft.closeDrawers();
        // Feedback opens only while a network is available. Otherwise a short res_net toast is
        // shown through VdsAgent.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            FeedbackHelper.getInstance().openFeedback(getActivity(), true);
        } else {
            Toast toast = Toast.makeText(getActivity(), R.string.res_net, Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public void gotoMarket() {
        ((HomeActivity_) getActivity()).slidingMenuLeft.closeDrawers();
        try {
            // Builds the store link from the running package name, so it opens this app's own
            // page.
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void gotoMore() {
        ((HomeActivity_) getActivity()).slidingMenuLeft.closeDrawers();
        NavigationUtils.startActivity(getActivity(), ProductActivity.class);
    }

    @Override
    public void gotoWx() {
        ((HomeActivity_) getActivity()).slidingMenuLeft.closeDrawers();
        NavigationUtils.startActivity(getActivity(),WXActivity.class);
    }

    @Override
    public void gotoGwySelectSku() {
        ((HomeActivity_) getActivity()).slidingMenuLeft.closeDrawers();
        NavigationUtils.startActivity(getActivity(), SelectExamTypeactivity.class);
    }

    @Override
    public void refreshSku(List<BigMainBean> bigMainBeans) {
        // Null data is ignored and the current rows stay. The layout manager and adapter are
        // attached once; later calls only replace the data.
        if(bigMainBeans!=null){
            if (mAccountingRecyclerAdapter == null) {
                mAccountingRecyclerAdapter = new SkuSelectAdapter(getActivity());
                mSkuSelectRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                mSkuSelectRecyclerView.setAdapter(mAccountingRecyclerAdapter);
            }
            mAccountingRecyclerAdapter.setDataList(bigMainBeans);
        }
    }
    @Override
    public List<BigMainBean> getSku() {
        // Reassigning mACache here means a presenter call to getSku alone gives onItemClick its
        // cache.
        mACache  =DataCache.getInstance(getActivity());
        // Reads "main" from a DataCache opened on the MyACache folder under the app's files
        // directory, with the size and count limits passed here.
        DataCache aCache = DataCache.get(new File(getActivity().getFilesDir(), "MyACache"),
                50000000L, Integer.MAX_VALUE);
        String string = aCache.getAsString("main");
        Type type1 = new TypeToken<List<BigMainBean>>() {
        }.getType();
        Gson gson = new Gson();
        List<BigMainBean> bigMainBeans = (List<BigMainBean>) NBSGsonInstrumentation.fromJson(gson, string, type1);
        //排序
        if (bigMainBeans!=null&&bigMainBeans.size()>0){
            // Sorts ascending by getCategoryTeacher, then by getSubjectOrder. Example: (teacher 1,
            // order 3) comes before (1, 5), and both come before (2, 0). Collections.sort is
            // stable, so full ties keep their cached order.
            Collections.sort(bigMainBeans, new Comparator<BigMainBean>() {
                @Override
                public int compare(BigMainBean a, BigMainBean b) {
                    return compareByTeacherAndOrder(a, b);
                }

                private int compareByTeacherAndOrder(BigMainBean a, BigMainBean b) {
                    if (a.getCategoryTeacher() > b.getCategoryTeacher()) {
                        return 1;
                    } else if (a.getCategoryTeacher() < b.getCategoryTeacher()) {
                        return -1;
                    } else {
                        if (a.getSubjectOrder() > b.getSubjectOrder()) {
                            return 1;
                        } else if (a.getSubjectOrder() < b.getSubjectOrder()) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                }
            });
        }
        // A null or empty parse result is returned as is, without sorting.
        return bigMainBeans;
    }
    public void setJushTag(){
        // 设置极光推送标签
        Set<String> tagSet = new HashSet<String>();
        // Every device gets "SYSMSG". Trace for a non-VIP on SKU 3 in this build: SYSMSG,
        // SYSMSG_VIP0_3, SYSMSG_VIP0, OPEN_LIVE_3. A VIP gets SYSMSG_VIP_3 and SYSMSG_VIP in place
        // of the VIP0 pair.
        tagSet.add("SYSMSG");
        if ("release".equals("test")) {
            tagSet.add("dev");
            tagSet.add("SYSMSG_dev");
        }
        boolean isVip = UserHelper.isVipUser();
        // Reads the SKU through the application context, so tag building does not depend on
        // getActivity().
        int sku = ConfigPrefs.getInt(SSXApplicationLike.ssxApplication, "ssx_sku", 1);
        if (isVip) {
            tagSet.add("SYSMSG_VIP_" + sku);
            tagSet.add("SYSMSG_VIP");
            if ("release".equals("test")) {
                tagSet.add("SYSMSG_VIP_" + sku + "_dev");
                tagSet.add("SYSMSG_VIP_dev");
                tagSet.add("OPEN_LIVE_" + sku + "_dev");
            } else {
                tagSet.add("OPEN_LIVE_" + sku);
            }
        } else {
            tagSet.add("SYSMSG_VIP0_" + sku);
            tagSet.add("SYSMSG_VIP0");
            if ("release".equals("test")) {
                tagSet.add("SYSMSG_VIP0_" + sku + "_dev");
                tagSet.add("SYSMSG_VIP0_dev");
                tagSet.add("OPEN_LIVE_" + sku + "_dev");
            } else {
                tagSet.add("OPEN_LIVE_" + sku);
            }

        }
        // The whole set built above is passed in one call, and the result callback does nothing
        // with the outcome.
        JPushInterface.setTags(SSXApplicationLike.ssxApplication, tagSet, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
    }
    @Override
    public void onItemClick(View view, int position) {
        List<Integer> vipSkuList = new ArrayList<>();
        String jsonString = mACache.getAsString("vipsku");
        Gson gson = new Gson();
        Type type = new TypeToken<List<Integer>>() {
        }.getType();
        vipSkuList = (List<Integer>) NBSGsonInstrumentation.fromJson(gson, jsonString, type);
        CacheStore.saveMainSku(mMainBean.get(position), getActivity());
        if (mMainBean != null && mMainBean.size() > 0) {
            // Saves the same fields as the fixed slots, plus "ssx_visku", which only this path
            // writes.
            ConfigPrefs.saveInt(getActivity(), "ssx_visku", mMainBean.get(position).getId());
            ConfigPrefs.saveInt(getActivity(), "ssx_sku", mMainBean.get(position).getSkuId());
            ConfigPrefs.saveString(getActivity(), "ssx_skuName", mMainBean.get(position).getSkuName());
            ConfigPrefs.saveInt(getActivity(), "ssx_xiaoneng", mMainBean.get(position).getXiaoneng());
            ConfigPrefs.saveInt(getActivity(), "ssx_groupId", mMainBean.get(position).getGroupId());
            ConfigPrefs.saveInt(getActivity(), "ssx_topic", mMainBean.get(position).getTopic());
        }
        // The title is the plain SKU name from the just-saved main SKU, without the "题海·" prefix
        // the slot handlers add.
        String skuName = CacheStore.getMainSku(getActivity()).getSkuName();
        ((HomeActivity_) getActivity()).getMainfr().setTitle(skuName);
        // Runs after the prefs are saved, so the course, live room, QBank and tags follow the new
        // SKU.
        initSku();
        ((HomeActivity_) getActivity()).slidingMenuLeft.closeDrawers();
        // Stored 1-based to match the slot numbering: row 0 saves 1, row 2 saves 3.
        ConfigPrefs.saveInt(getActivity(), "ssx_position", position+1);
        // Per-SKU counter under the key "xn_" plus the SKU id, starting at 0. Example: the first
        // switch to SKU 7 stores xn_7 = 1 and the next stores 2.
        int xn = ConfigPrefs.getInt(getActivity(),"xn_"+CacheStore.getMainSku(getActivity()).getSkuId(),0);
        ConfigPrefs.saveInt(getActivity(), "xn_"+CacheStore.getMainSku(getActivity()).getSkuId(), xn+1);
        ((HomeActivity_) getActivity()).getMainfr().changeSku();
        // Unlike the slot handlers, this path always calls changeSku and then redraws every row
        // for the new selection.
        mAccountingRecyclerAdapter.notifyDataSetChanged();
        Toast toast = Toast.makeText(getActivity(), "已切换至：" + skuName, Toast.LENGTH_SHORT);
        VdsAgent.showToast(toast);
        // Runs last, once every pref for the new SKU has been written.
        XnChatHelper.init();
    }

    /**
     * Rereads "main" into list and labels slots 1 and 2 from entries 0 and 1. Slot 3's text is
     * left unchanged.
     */
    public void initsl() {
        mACache  =DataCache.getInstance(getActivity());
        String string = mACache.getAsString("main");
        Type type1 = new TypeToken<List<MainBean>>() {
        }.getType();
        Gson gson = new Gson();
        list = (List<MainBean>) NBSGsonInstrumentation.fromJson(gson, string, type1);
        // Labels change only with at least two entries and an attached activity; otherwise the
        // previous text stays.
        if (list != null && list.size() > 1&& getActivity()!=null) {
            tv_sku1.setText(list.get(0).getSkuName());
            tv_sku2.setText(list.get(1).getSkuName());
        }
    }

    /**
     * Passes each hidden-state change to VdsAgent after the framework has handled it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    /**
     * Passes the visibility hint to VdsAgent after the framework has stored it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
