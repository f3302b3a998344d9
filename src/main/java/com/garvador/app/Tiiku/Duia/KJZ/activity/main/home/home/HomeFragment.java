/*
 * Runs the home screen as a fragment whose views are injected by AndroidAnnotations and usable
 * from initview onward. The screen holds a looping course-cover carousel, a live-class entry, an
 * exam countdown, a featured post, a latest-answer list, a rolling ad strip, a resume-playback
 * banner and a two-page tab pager. A HomeContract presenter, either HomePresenter2 created here or
 * one passed to setPresenter, receives clicks and load requests. The contract methods fetch their
 * data with Retrofit or RxJava; the featured-post, answer, video and ad fetches keep JSON copies
 * in a file-backed DataCache and fall back to them on failure, and the ad and video keys are
 * suffixed with the ssx_sku pref. One Handler drives the timed work by message code: carousel
 * ticks (200), delayed reloads (300 and 400) and hiding the banner (500); onPause clears it and
 * onResume posts the ticks again.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.navigation.Navigator;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.suishenxue.reminder.ExamReminder;
import com.evdanix.teacher.util.TeacherChatHelper;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.PlayRecords;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.db.CourseDao;
import com.evdanix.video.db.PlayRecordsDao;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.utils.ActivityStarter;
import com.evdanix.video.utils.UploadServiceManager;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.xn.XnHelper;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.inspiration.HomeNewFragment;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.AdMsgActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.ZhiboListActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.MainFragment_;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.AlertTimeActivity;
import com.garvador.app.Tiiku.Duia.KJZ.adapters.AnswerAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.adapters.YchfFragmentPagerAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseListAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.bean.AdBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.AnswerBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.EliteBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.ExQBankSubject;
import com.garvador.app.Tiiku.Duia.KJZ.bean.LiveBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MyAnswerBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.QBankSubject;
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoCourseBean;
import com.garvador.app.Tiiku.Duia.KJZ.cache.DataCache;
import com.garvador.app.Tiiku.Duia.KJZ.network.AppConstants;
import com.garvador.app.Tiiku.Duia.KJZ.network.RetrofitProvider;
import com.garvador.app.Tiiku.Duia.KJZ.network.UserRetrofitProvider;
import com.garvador.app.Tiiku.Duia.KJZ.util.AppUtils;
import com.garvador.app.Tiiku.Duia.KJZ.util.CacheStore;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.util.DateFormatUtils;
import com.garvador.app.Tiiku.Duia.KJZ.util.DraweeImageHelper;
import com.garvador.app.Tiiku.Duia.KJZ.util.ImageLoadHelper;
import com.garvador.app.Tiiku.Duia.KJZ.util.LivingLauncher;
import com.garvador.app.Tiiku.Duia.KJZ.util.NavigationUtils;
import com.garvador.app.Tiiku.Duia.KJZ.util.ScreenUtil;
import com.garvador.app.Tiiku.Duia.KJZ.util.StartActivityUtil;
import com.garvador.app.Tiiku.Duia.KJZ.util.StringUtils2;
import com.garvador.app.Tiiku.Duia.KJZ.util.ToastUtil;
import com.garvador.app.Tiiku.Duia.KJZ.util.UserHelper;
import com.garvador.app.Tiiku.Duia.KJZ.view.HomeScrollView;
import com.garvador.app.Tiiku.Duia.KJZ.view.RollViewPager;
import com.garvador.app.Tiiku.Duia.KJZ.view.fancycoverflow.FancyCoverFlow;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both the home contract view and the list adapter's click view, so the answer list
 * adapter reports taps to onItemClick on this fragment.
 */
@EFragment(R.layout.fragment_home)
public class HomeFragment extends RxFragment implements HomeContract.HomeContractView
        , BaseListAdapter.BaseView {
    /**
     * Cache key for the JSON of the first featured post; it carries no sku suffix, so every sku
     * shares this one entry.
     */
    private final static String ELITEBEAN = "elite";
    /**
     * Cache key for the fingerprint string of the last answer list, compared in refreshAnswer to
     * decide whether the list must be redrawn.
     */
    private final static String ANSWER_MD5 = "answermd5";
    /**
     * Cache key for the answer list JSON that refreshAnswer shows when its request fails.
     */
    private final static String ANSWER = "answer";
    /**
     * Prefix of the ad cache key; the ssx_sku value is appended, so sku 2 reads and writes admsg2.
     */
    private final static String ADMSG = "admsg";
    /**
     * Prefix of the course list cache key; initview, the Rx success path and the Rx error path all
     * append the same ssx_sku value, so sku 1 uses videoCourse1 in every place.
     */
    private final static String VIDEOCOURSE = "videoCourse";
    /**
     * Prefix of the per-sku fingerprint of course ids, used to tell whether a fresh course list
     * differs from the cached one.
     */
    private final static String VIDEOCOURSEMD5 = "videoCoursemd5";
    /***
     * 轮播切换间隔（毫秒）
     */
    private long DELAY_DEFAULT = 3 * 1000;
    /**
     * Page number sent with the featured-post request; it grows by one after each response that
     * has a body, so each refresh asks for the next page.
     */
    int pageIndex = 0;
    /**
     * Created as a HomePresenter2 in initview or onResume only if setPresenter has not already
     * supplied one; click handlers and handler messages call it without a null check.
     */
    HomeContract.HomeContractPresenter mPresenter;
    @ViewById
    SimpleDraweeView iv_elite, iv_elite1, iv_elite2, iv_elite3, iv_elite4;
    @ViewById
    ImageView iv_elite_loading, iv_living, iv_living_s, iv_continueclose, iv_examtimetext, iv_come_on;
    @ViewById
    TextView rl_xnmodle, rl_kjbmodle, tv_change, tv_livingicon, tv_livingicon_s,
            tv_continue, tv_continuetime, tv_elite_title, tv_elite_view, tv_elite_zan,
            tv_elite_comment, tv_examdays, tv_exam, tv_qtmodle, tv_qtmodle_no, textView, tv_home_kjjc, tv_home_cjfg,
            fl_home_xn, fl_home_qt;
    @ViewById
    RelativeLayout rl_livingmodle, rl_qtmodle, rl_elite, rl_examtime,
            rl_elite_content, rl_tab;

    @ViewById
    RelativeLayout rl_ex, rl_dot, rl_xnpopwindow, fl_home_living, rl_continue;

    @ViewById
    View rl_ad;
    @ViewById
    RelativeLayout rl_layout_kjjc;
    @ViewById
    RelativeLayout rl_layout_cjfg;
    @ViewById
    RelativeLayout elite_title_rl;
    @ViewById
    TextView tv_xnpopwindow;
    @ViewById(R.id.ll_xnandkjb)
    LinearLayout ll_xnandkjb;
    @ViewById(R.id.ll_exam_and_qa)
    LinearLayout ll_exam_and_qa;
    @ViewById
    LinearLayout cl_home_study;
    @ViewById
    LinearLayout ll_ad, dotLl;
    @ViewById(R.id.ll_ychf)
    LinearLayout ll_ychf;
    @ViewById
    HomeScrollView scroll_homefra;
    @ViewById
    FancyCoverFlow main_grallery;
    @ViewById
    ViewPager pager;
    @ViewById(R.id.recycler_homefr)
    RecyclerView mAnswerRecycler;

    @ViewById
    LinearLayout lv_ychf_layout, ll_line;
    /**
     * Half the measured width of lv_ychf_layout, recomputed on each layout pass; it is both the
     * underline width and the distance the underline moves per page.
     */
    private int item_width;
    /**
     * Start x offset for the next underline translation; each scroll step moves it to the step's
     * end so successive animations join without jumps.
     */
    private int beginPosition;
    /**
     * Target x offset the underline last moved to while the pager was being dragged.
     */
    private int endPosition;
    /**
     * Becomes true while the pager settles, which stops onPageScrolled from moving the underline
     * so onPageScrollStateChanged can snap it into place.
     */
    private boolean isEnd;
    /**
     * Keeps the animated live icon started in showLiving so hideLiving can stop it.
     */
    AnimationDrawable ai_living_icon;
    /**
     * Last play record loaded in initview; rl_continue needs it together with the saved
     * UserVideoInfo to resume playback.
     */
    PlayRecords playRecords;
    @ViewById(R.id.teacher_tab)
    LinearLayout mTeacherTab;
    @ViewById(R.id.teacher_tab_tabline)
    LinearLayout mTeacherTabTabLine;
    @ViewById(R.id.teacher_tab_bishi)
    TextView mTeacherBiShiTv;
    @ViewById(R.id.teacher_tab_mianshi)
    TextView mTeacherMianShiTv;
    @ViewById(R.id.teacher_tab_mandarin)
    TextView mTeacherMandarinTv;
    @ViewById(R.id.teacher_tab_line2)
    View mTeacherTabLine2;
    @ViewById(R.id.teacher_tab_viewpager)
    ViewPager mTeacherViewPager;

    TeacherTabPagerAdapter mTeacherTabPagerAdapter;
    /**
     * Tab label views indexed by teacher pager page; switchTeacherTab walks all three slots, so
     * each slot must hold a view before that method runs.
     */
    TextView[] mTeacherTabArray = new TextView[3];
    RelativeLayout.LayoutParams mTeacherTabLineParams;
    /**
     * Adapter for the cover carousel; refreshGallery reuses it and hands it the current arr.
     */
    private VideoCoverAdapter homePicAdapter;

    /**
     * Ad pager rebuilt on each ad response or cache fallback and placed as the only child of
     * ll_ad.
     */
    RollViewPager mrollviewpager;
    private AnswerAdapter mAnswerAdapter;
    /**
     * Flattened answer list shown by the recycler; click handlers index into it by adapter
     * position, so it has to match what the adapter holds.
     */
    List<MyAnswerBean> answlist = new ArrayList<>();
    /**
     * Ads from the last response or the cache; ad clicks call adlist.get(index), so it is
     * reassigned before each RollViewPager is built.
     */
    List<AdBean> adlist = new ArrayList<>();
    /***
     * 视频
     */
    private List<VideoCourseBean> arr = new ArrayList<>();
    /**
     * Maps each known course id, as a string, to the same id as an int; it is filled from the
     * cache and the network, never cleared here, and passed to the history download for logged-in
     * users.
     */
    private Map<String, Integer> courseMap = new HashMap<>();
    /**
     * True while a live class is known; it starts from the newInstance argument and afterwards
     * follows getLivingMsg.
     */
    boolean isliving = false;
    /**
     * True when the live request returned more than one class, which makes gotoLiving open the
     * list screen rather than a single class.
     */
    boolean isthreeliving = false;
    /**
     * First live class returned, launched by gotoLiving and the dialog; it is reset to null
     * whenever a request finds no class.
     */
    LiveBean liveBean = null;
    private String adurl = null;
    private String params = null;
    private String adtitle = null;

    /***
     * 倒计时
     ***/
    String EXAM_TIME = "";
    /**
     * Set from the EXAM_TIME_1 online config in onCreate, with the text false stored in place of
     * an empty value.
     */
    String TEST_TIME_YJ;
    String TEST_TIME_EJ;
    /**
     * Index of the page selected in the two-page pager; MyOnPageChangeListener keeps it current
     * and initViewPager reselects it.
     */
    private int currentFragmentIndex = 0;
    private ArrayList<Fragment> fragments;
    /**
     * Dot views for the ad pager, rebuilt by initDot and handed to each new RollViewPager.
     */
    ArrayList<View> dotList;

    /**
     * Pending Retrofit calls kept so onDestroy can cancel them; each field is replaced every time
     * its request is sent again.
     */
    private Call<BaseModle<List<LiveBean>>> livingCall;
    private Call<BaseModle<List<EliteBean>>> eliteCall;
    private Call<BaseModle<List<AdBean>>> AdMsgCall;
    private Call<BaseModle<List<List<AnswerBean>>>> answerCall;
    private EliteBean elitebean;

    private ExQBankSubject mExQBankSubject;
    private Call<BaseModle<List<QBankSubject>>> subjectCodeCall;
    private Call<BaseModle<ExQBankSubject>> exSubjectCodeCall;
    /**
     * File-backed cache created in initview; every cache read and write in the callbacks relies on
     * initview having run first.
     */
    DataCache mACache;

    /**
     * Set from the forceXn online config in onCreate.
     */
    private boolean forceXn = false;
    /**
     * Id of the logged-in user, or 0 when logged out; refreshed in onResume and used both as a
     * request parameter and in the pref keys read by setDays.
     */
    private int user_Id;
    /**
     * Live list filter sent by getLivingMsg; it becomes 1 only when the liveType config is exactly
     * 1 and stays 0 otherwise.
     */
    private int liveType = 0;

    public static HomeFragment_ newInstance(boolean ischange) {
        Bundle args = new Bundle();
        args.putBoolean("isliving", ischange);
        HomeFragment_ fragment = new HomeFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Refreshes the online config, then reads its flags; this runs before any view exists, so it
     * only sets fields.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnlineConfigAgent onlineConfigHelper = OnlineConfigAgent.getInstance();
        onlineConfigHelper.updateOnlineConfig(getActivity());
        // Only the exact string true turns forceXn on; any other value leaves it false.
        if (OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "forceXn").equals("true")) {
            forceXn = true;
        }
        TEST_TIME_YJ = onlineConfigHelper.getConfigParams(getActivity(), "EXAM_TIME_1");
        // An empty exam time config is stored as the text false rather than kept empty.
        if (TEST_TIME_YJ.equals("")) {
            TEST_TIME_YJ = "false";
        }
        TEST_TIME_EJ = onlineConfigHelper.getConfigParams(getActivity(), "EXAM_TIME_2");
        if (TEST_TIME_EJ.equals("")) {
            TEST_TIME_EJ = "false";
        }
        String LIVETYPE = onlineConfigHelper.getConfigParams(getActivity(), "liveType");
        // Only the value 1 is accepted, so liveType ends as either 0 or 1.
        if (!TextUtils.isEmpty(LIVETYPE) && LIVETYPE.equals("1")) {
            liveType = Integer.valueOf(LIVETYPE);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e("homefr", "homefroncreatview");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Ends the page analytics and removes every pending handler message, which stops the carousel
     * tick chain and the banner hide until onResume posts them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页");
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Cancels each Retrofit call that was started; their callbacks check getActivity() before
     * touching views, and the Rx course request ends through bindToLifecycle instead.
     */
    @Override
    public void onDestroy() {
        //直播请求
        if (livingCall != null)
            livingCall.cancel();
        //精华回复请求
        if (eliteCall != null)
            eliteCall.cancel();
        //广告请求
        if (AdMsgCall != null)
            AdMsgCall.cancel();
        //最新问答
        if (answerCall != null)
            answerCall.cancel();

        if (subjectCodeCall != null) {
            subjectCodeCall.cancel();
        }
        if (exSubjectCodeCall != null) {
            exSubjectCodeCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * 视频界面数据初始化
     */
    @AfterViews
    public void initview() {
        // Runs after view injection, so every @ViewById field is set here. It shows the exam and
        // answer block, hides ll_ychf, opens the cache, sets the live icon from the argument,
        // wires the answer list and the carousel from cached courses, fills the resume banner,
        // asks the presenter to load data and builds the tab pager.
        ll_exam_and_qa.setVisibility(View.VISIBLE);
        ll_ychf.setVisibility(View.GONE);
        // The cache lives in a MyACache directory under the app's internal files directory, so its
        // entries survive restarts.
        mACache = DataCache.get(new File(getActivity().getFilesDir(), "MyACache"), 50000 *
                1000, Integer.MAX_VALUE);

        // Defaults to false when the argument is absent.
        isliving = getArguments().getBoolean("isliving", false);
        if (isliving) {
            showLiving();
        } else {
            hideLiving();
        }
        mTeacherTab.setVisibility(View.GONE);
        if (UserHelper.isVip()) {
        }
        mAnswerAdapter = new AnswerAdapter(getActivity());
        mAnswerRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAnswerRecycler.setAdapter(mAnswerAdapter);
        // The fragment receives answer list taps through onItemClick.
        mAnswerAdapter.setItemClickListener(this);
        // Carousel height is 80% of the screen width times 0.5625; a 1080 px wide screen gives
        // 1080 × 0.8 × 0.5625 = 486 px.
        int homeheight = (int) (AppUtils.getScreenWidth(getParentFragment().getActivity()) * 0.8f * 0.5625f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, homeheight);
        // The bottom margin is 16 dp converted to pixels.
        lp.setMargins(0, 0, 0, AppUtils.dip2px(getParentFragment().getActivity(), 16));
        main_grallery.setLayoutParams(lp);
        main_grallery.setUnselectedAlpha(0.5f);
        main_grallery.setAnimationDuration(2500);
        main_grallery.setUnselectedScale(0.8f);
        main_grallery.setMaxRotation(0);
        main_grallery.setScaleDownGravity(0.5f);
        // Seeds the carousel from the per-sku cache so courses show before the network answers; a
        // missing entry makes fromJson return null, which is replaced by an empty list below.
        String videocache = mACache.getAsString(VIDEOCOURSE +
                ConfigPrefs.getInt(getActivity(), "ssx_sku", 1));
        Type type = new TypeToken<List<VideoCourseBean>>() {
        }.getType();
        Gson gson = new Gson();
        arr = gson.fromJson(videocache, type);
        if (arr == null) {
            arr = new ArrayList<>();
        }
        // Registers every cached course id in courseMap so the history download in onResume knows
        // them.
        for (VideoCourseBean videoCourseBean : arr) {
            courseMap.put(String.valueOf(videoCourseBean.getUid()), videoCourseBean.getUid());
        }
        homePicAdapter = new VideoCoverAdapter(getParentFragment().getActivity(), arr);
        main_grallery.setAdapter(homePicAdapter);
        main_grallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The listener can fire after the views are gone, so the gallery is checked first.
                if (main_grallery != null) {
                    //选中第 0 项时跳到 arr.size() 处，保持循环轮播
                    if (main_grallery.getSelectedItemPosition() == 0) {
                        main_grallery.setSelection(arr.size());
                    }
                    // Each selection queues the next tick; when a tick runs the handler drops
                    // other pending 200 messages, so these extra posts do not pile up into several
                    // chains.
                    handler.sendEmptyMessageDelayed(200, DELAY_DEFAULT);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        main_grallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards the modulo below, which would divide by zero on an empty list.
                if (arr.size() > 0) {
                    // User id -1 is sent when nobody is logged in.
                    int uid = -1;
                    if (UserHelper.isLogin()) {
                        uid = Integer.valueOf(UserHelper.getUserId());
                    }
                    // position % arr.size() maps any gallery position onto a course; with 3
                    // courses, position 4 becomes index 1.
                    MobclickAgent.onEvent(getActivity(), "screen_all", "首页-轮播视频-" + arr.get(position % arr.size()).getTitle());
                    UserVideoInfo userVideoInfo = new UserVideoInfo();
                    // getDicCode must hold an integer string; courses built from the network carry
                    // -1.
                    userVideoInfo.setDicCodeId(Integer.valueOf(arr.get(position % arr
                            .size()).getDicCode()));
                    userVideoInfo.setSkuId(ConfigPrefs.getInt(getActivity(), "ssx_sku", 1));
                    userVideoInfo.setCourseId(Integer.valueOf(arr.get(position % arr.size())
                            .getUid()));
                    userVideoInfo.setUserId(uid);
                    userVideoInfo.setBroadCastAction(getParentFragment().getActivity()
                            .getPackageName() + ".video");
                    userVideoInfo.setVipUser(UserHelper.isVip());
                    userVideoInfo.setLoginOfDownload(true);
                    userVideoInfo.setIsAllowDownload(true);
                    userVideoInfo.setShowChapterName(true);
                    // Baoban is kept only for non-VIP users whose ssx_topic pref is non-zero; VIP
                    // users, or a zero ssx_topic, get it deleted.
                    if (!userVideoInfo.isVipUser() && ConfigPrefs.getInt(getParentFragment()
                            .getActivity(), "ssx_topic", 0) != 0) {
                        userVideoInfo.setDeleteBaoban(false);
                    } else {
                        userVideoInfo.setDeleteBaoban(true);
                    }
                    userVideoInfo.setDeleteShare(false);
                    userVideoInfo.setDeleteXiaoNeng(false);
                    userVideoInfo.setIsToListActivity(1);
                    CrashReport.setUserSceneTag(HomeActivity.context, 50539);
                    VideoUtils.getInstance().openVideo(getParentFragment().getActivity(),
                            userVideoInfo, 0);
                    MobclickAgent.onEvent(getActivity(), "首页", "视频入口");
                }
            }
        });
        // The banner shows the last played video and how far it got, formatted by getTime; message
        // 500 posted in onResume hides it after 5 seconds.
        playRecords = PlayRecordsDao.getInstance().getLastPlayRecord(getActivity());
        if (playRecords != null) {
            tv_continue.setText(playRecords.getVideoName());
            tv_continuetime.setText("已观看" + getTime(playRecords.getPlay_progress()));
        }
        // Creates a presenter only when setPresenter has not provided one.
        if (mPresenter == null) {
            mPresenter = new HomePresenter2(this);
        }
        mPresenter.loadHomeData();

        ViewTreeObserver vto2 = lv_ychf_layout.getViewTreeObserver();
        // Waits for layout so lv_ychf_layout has a measured width; the listener stays registered
        // and recomputes the width on every layout pass.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A 1000 px wide layout gives item_width 500, which also becomes the width of the
                // ll_line underline.
                item_width = (int) (lv_ychf_layout.getMeasuredWidth() / 2.0);
                ViewGroup.LayoutParams lp;
                lp = ll_line.getLayoutParams();
                lp.width = (int) (item_width);
                ll_line.setLayoutParams(lp);
            }
        });
        initViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("首页");
        // user_Id is refreshed on every resume, so a login or logout applies to later requests and
        // pref keys.
        if (UserHelper.isLogin()) {
            user_Id = Integer.valueOf(UserHelper.getUserId());
        } else {
            user_Id = 0;
        }
        // Restarts what onPause cancelled: a carousel tick after DELAY_DEFAULT and the banner hide
        // after 5 seconds.
        handler.sendEmptyMessageDelayed(200, DELAY_DEFAULT);
        handler.sendEmptyMessageDelayed(500, 5 * 1000);
        // Same lazy creation as in initview, so whichever runs first leaves a presenter in place.
        if (mPresenter == null) {
            mPresenter = new HomePresenter2(this);
        }

        if (UserHelper.isLogin()) {
            // The history download runs only for logged-in users and receives every course id
            // gathered in courseMap.
            UploadServiceManager.getInstance(getActivity()).downloadHistory(UserHelper.getUser().getId(), courseMap);
        }
        mPresenter.loadOnResume();
        mPresenter.refreshOnVisible();
    }

    @Override
    public void initViewPager() {
        // Builds two HomeNewFragment pages whose text argument is 0 and 1; the child fragment
        // manager ties them to this fragment's lifecycle.
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < 2; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("text", i);
            HomeNewFragment fragment = new HomeNewFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        YchfFragmentPagerAdapter mAdapter = new YchfFragmentPagerAdapter(this.getChildFragmentManager(),
                fragments);
        pager.setAdapter(mAdapter);
        mAdapter.setFragments(fragments);
        // The listener moves the ll_line underline and recolours the two tab labels as pages
        // change.
        pager.addOnPageChangeListener(new MyOnPageChangeListener());
        // Reselects the page chosen before, which is 0 on the first build.
        pager.setCurrentItem(currentFragmentIndex);
        tv_home_kjjc.setTextColor(getResources().getColor(R.color.text_55));
    }

    /**
     * Clears recycler focus on every hide or show, and asks the presenter to refresh only when the
     * fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mAnswerRecycler != null) {
            mAnswerRecycler.setFocusable(false);
        }
        if (!hidden) {
            Log.e("homefr", "onhiddenchange");
            mPresenter.refreshOnVisible();
        }

    }

    @Click
    void tv_change() {
        mPresenter.onChangeClick();
    }

    @Click
    void rl_livingmodle() {
        //直播入口
        MobclickAgent.onEvent(getActivity(), "首页", "直播入口");
        mPresenter.onLivingClick();
    }

    @Click
    void fl_home_living() {
        MobclickAgent.onEvent(getActivity(), "首页", "直播入口");
        mPresenter.onLivingClick();
    }

    @Click
    void iv_continueclose() {
        // Closing only hides the banner; the loaded play record is kept.
        rl_continue.setVisibility(View.GONE);
    }

    @Click
    void rl_continue() {

        // Resumes only when both the last play record and a saved UserVideoInfo exist; the course
        // is looked up from the saved info's dic code and course id, and the player starts at the
        // recorded progress.
        UserVideoInfo oldUserVideoInfo = UserVideoInfoDao.getInstance().getUserVideoInfo(getActivity());
        if (null != playRecords && oldUserVideoInfo != null) {
            MobclickAgent.onEvent(getActivity(), "goon", "首页-轮播视频-继续学习");
            Video.Lecture video = new Video.Lecture();
            video.setId(playRecords.getId1());
            video.setCourseId(playRecords.getDicCodeId());
            video.setLsVideoId(playRecords.getLsvu());
            video.setLsUuId(playRecords.getLsuu());
            video.setLectureName(playRecords.getVideoName());
            Video.Course course = CourseDao
                    .getInstance().getCourse(getActivity(), oldUserVideoInfo
                            .getDicCodeId(), oldUserVideoInfo
                            .getCourseId());
            // A missing course skips the launch, but the banner is still hidden.
            if (null != course) {
                ActivityStarter
                        .startVideoActivity(getActivity(), VideoPlayActivity.class, course,
                                0, video, null, playRecords.getPlay_progress());
            }
            rl_continue.setVisibility(View.GONE);
        }
    }

    @Click
    void rl_qtmodle() {
        //首页-题库入口
        MobclickAgent.onEvent(getActivity(), "首页", "做题入口");
        if (UserHelper.isVip()) {
        }
        if (UserHelper.isLogin()) {
        }
    }

    @Click
    void fl_home_qt() {
        //首页-题库入口
        MobclickAgent.onEvent(getActivity(), "首页", "做题入口");
        if (UserHelper.isVip()) {
        }
        if (UserHelper.isLogin()) {
        }
    }

    @Click
    void rl_kjbmodle() {
        MobclickAgent.onEvent(getActivity(), "discussion", "首页-学习讨论区");
        mPresenter.onKjbClick();
    }

    /**
     * VIP users are sent to an external app, launched when its package is found among the
     * installed packages and otherwise opened on the store page through the market URI; other
     * users go to the planner through the presenter. fl_home_xn and duia repeat the same check.
     */
    @Click
    void rl_xnmodle() {
        if (UserHelper.isVip()) {
            MobclickAgent.onEvent(getActivity(), "free_class", "首页-免费直播课");
            PackageManager packageManager = getActivity().getPackageManager();
            List<PackageInfo> pinfo = new ArrayList<PackageInfo>();

            boolean installed = false;
            // Scans every installed package for an exact package-name match; flag 0 asks for no
            // extra package details.
            pinfo = packageManager.getInstalledPackages(0);
            for (int i = 0; i < pinfo.size(); i++) {

                if (pinfo.get(i).packageName.equals("com.evdanix.duiaapp")) {
                    installed = true;
                }
            }
            //判断是否已安装
            if (installed) {
                //app已安装过
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.evdanix.duiaapp");
                // NEW_TASK with RESET_TASK_IF_NEEDED starts the other app in its own task rather
                // than on top of this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
            } else {
                //跳转到应用商店
                Uri uri = Uri.parse("market://details?id=com.evdanix.duiaapp");
                // market: URIs are handled by the installed app store; NEW_TASK lets it open
                // outside this task.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            MobclickAgent.onEvent(getActivity(), "discussion_five", "首页-学习规划师");
            MobclickAgent.onEvent(getActivity(), "Home_zixun", "首页规划师（如何高效）");
            mPresenter.onPlannerClick();
        }
    }

    /**
     * Same routing as rl_xnmodle, with one analytics event fewer on the planner path.
     */
    @Click
    void fl_home_xn() {
        if (UserHelper.isVip()) {
            MobclickAgent.onEvent(getActivity(), "free_class", "首页-免费直播课");
            PackageManager packageManager = getActivity().getPackageManager();
            List<PackageInfo> pinfo = new ArrayList<PackageInfo>();

            boolean installed = false;
            pinfo = packageManager.getInstalledPackages(0);
            for (int i = 0; i < pinfo.size(); i++) {

                if (pinfo.get(i).packageName.equals("com.evdanix.duiaapp")) {
                    installed = true;
                }
            }
            //判断是否已安装
            if (installed) {
                //app已安装过
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.evdanix.duiaapp");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
            } else {
                //跳转到应用商店
                Uri uri = Uri.parse("market://details?id=com.evdanix.duiaapp");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            MobclickAgent.onEvent(getActivity(), "discussion_five", "首页-学习规划师");
            mPresenter.onPlannerClick();
        }
    }

    /**
     * Only acts when the sku's EXAM_TIME config is exactly true; a fixed date or an empty value
     * leaves the click inert.
     */
    @Click
    void rl_examtime() {
        if (EXAM_TIME.equals("true")) {
            // 改变考试时间
            MobclickAgent.onEvent(getActivity(), "query", "首页-考试时间查询设置");
            mPresenter.onExamTimeClick();
        }
    }

    @Click
    void rl_elite() {
        MobclickAgent.onEvent(getActivity(), "dried_food", "首页-考试干货");
        mPresenter.onEliteClick();
    }

    /**
     * One handler for five views: the three teacher tabs go through the bounds check in
     * selectPager, while the two home tabs set the two-page pager directly.
     */
    @Click({R.id.teacher_tab_bishi, R.id.teacher_tab_mianshi, R.id.teacher_tab_mandarin,
            R.id.rl_layout_kjjc, R.id.rl_layout_cjfg})
    void teacherTabOnClick(View view) {
        switch (view.getId()) {
            case R.id.teacher_tab_bishi:
                selectPager(0);
                break;
            case R.id.teacher_tab_mianshi:
                selectPager(1);
                break;
            case R.id.teacher_tab_mandarin:
                selectPager(2);
                break;
            case R.id.rl_layout_kjjc:
                pager.setCurrentItem(0);
                break;
            case R.id.rl_layout_cjfg:
                pager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    public void showXN() {
    }

    public void hideXN() {
    }

    /**
     * Reads EXAM_TIME_ plus the main sku id, so sku 2 reads EXAM_TIME_2. Sku 1 always goes through
     * setDays, which falls back to the user's saved date when the config is empty; other skus show
     * the default panel when their config is empty.
     */
    @Override
    public void changeDays() {
        // Does nothing when no main sku is cached.
        if (CacheStore.getMainSku(getActivity()) != null) {
            OnlineConfigAgent onlineConfigHelper = OnlineConfigAgent.getInstance();
            EXAM_TIME = onlineConfigHelper.getConfigParams(getActivity(), "EXAM_TIME_" + CacheStore.getMainSku(getActivity()).getSkuId());
            Log.e("HomeFragment", "exam_time:" + EXAM_TIME + " sku:" + CacheStore.getMainSku(getActivity()).getSkuId());
            if (CacheStore.getMainSku(getActivity()).getSkuId() == 1) {
                //一级默认逻辑
                setDays();
            } else {
                //其他班型无配置时显示默认
                if (!TextUtils.isEmpty(EXAM_TIME)) {
                    setDays();
                } else {
                    setDefaultDays();
                }
            }
        }
    }

    private void setDays() {
        // Reads the user's saved exam date from prefs keyed by user id, so a logged-out user reads
        // keys starting with 0-.
        String examyear = ConfigPrefs.getString(getActivity(), user_Id + "-test_time_year", "");
        String exammonth = ConfigPrefs.getString(getActivity(), user_Id + "-test_time_monthOfYear", "");

        // The stored month is zero-based, so one is added and 0 becomes 1; an empty value stays
        // empty.
        if (!TextUtils.isEmpty(exammonth)) {
            exammonth = String.valueOf(Integer.valueOf(exammonth) + 1);
        }
        String examday = ConfigPrefs.getString(getActivity(), user_Id + "-test_time_dayOfMonth", "");
        // A config value that is neither empty nor true overrides the saved date; it must split on
        // dashes into at least three parts, read as year, month and day with the month already
        // one-based.
        if (!TextUtils.isEmpty(EXAM_TIME) && !EXAM_TIME.equals("true")) {
            String HIDE_EXAM_TIME[] = EXAM_TIME.split("-");
            examyear = HIDE_EXAM_TIME[0];
            exammonth = HIDE_EXAM_TIME[1];
            examday = HIDE_EXAM_TIME[2];
        }
        String UserProviceName = ConfigPrefs.getString(getActivity(), user_Id + "-UserProviceName", "");
        // All three parts are required; otherwise the default panel is shown.
        if (!examyear.equals("") && !exammonth.equals("") && !examday.equals("")) {
            rl_ex.setVisibility(View.VISIBLE);
            tv_exam.setVisibility(View.VISIBLE);
            rl_examtime.setBackgroundResource(R.drawable.examtimebg);
            iv_examtimetext.setVisibility(View.GONE);
            int days = DateFormatUtils.getRemainDays(getActivity(), examyear, exammonth, examday);
            SharedPreferences preferences_exam = getActivity().getSharedPreferences("exame", 0);
            preferences_exam.edit();
            // The reminders below are scheduled when no time is stored, or when at least 10
            // minutes have passed since the stored time.
            long time = preferences_exam.getLong("time", 0);
            if (time != 0) {
                if (System.currentTimeMillis() - time >= 10 * 60 * 1000) {
                    if (days > 0) {
                        // Walks the remaining days down to 29 and, for each of 100, 60 and 30 that
                        // lies in range, schedules a reminder with how many days from now it
                        // falls. days = 120 gives remindHundredDays(20), remindSixtyDays(60) and
                        // remindThirtyDays(90); days = 45 gives only remindThirtyDays(15).
                        for (int day = days; day > 28; day--) {
                            if (day == 100) {
                                ExamReminder.remindHundredDays(days - 100);
                            }
                            if (day == 60) {
                                ExamReminder.remindSixtyDays(days - 60);
                            }
                            if (day == 30) {
                                ExamReminder.remindThirtyDays(days - 30);
                            }
                        }
                    }
                }
            } else {
                if (days > 0) {
                    for (int day = days; day > 28; day--) {
                        if (day == 100) {
                            ExamReminder.remindHundredDays(days - 100);
                        }
                        if (day == 60) {
                            ExamReminder.remindSixtyDays(days - 60);
                        }
                        if (day == 30) {
                            ExamReminder.remindThirtyDays(days - 30);
                        }
                    }
                }
            }

            // Zero days left shows the exam-day background, a negative count falls back to the
            // default panel, and a positive count is written out.
            if (days == 0) {
                rl_ex.setVisibility(View.INVISIBLE);
                tv_exam.setVisibility(View.INVISIBLE);
                rl_examtime.setBackgroundResource(R.drawable.examsuccess);
                iv_examtimetext.setVisibility(View.GONE);
            } else if (days < 0) {
                setDefaultDays();
            } else {
                tv_examdays.setText(days + "");
            }
            // Integer.valueOf drops a leading zero from the month, so 06 prints as 6.
            tv_exam.setText(UserProviceName + "考试时间：" + examyear + "-" + Integer.valueOf(exammonth) + "-" + examday);
            if (days < 0) {
                setDefaultDays();
            }
        } else {
            setDefaultDays();
        }
    }

    /**
     * Hides the countdown and date and shows the prompt image over the default background.
     */
    private void setDefaultDays() {
        rl_ex.setVisibility(View.INVISIBLE);
        tv_exam.setVisibility(View.INVISIBLE);
        rl_examtime.setBackgroundResource(R.drawable.examtimedefault);
        iv_examtimetext.setVisibility(View.VISIBLE);
    }

    public void changeTime() {
    }

    /**
     * Puts one animated drawable as the left icon of tv_livingicon and the top icon of
     * tv_livingicon_s; both views hold that same instance, so the two casts below reach one
     * object.
     */
    public void showLiving() {
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.livingicon_anim);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size or nothing would appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        iv_living.setVisibility(View.VISIBLE);
        iv_living_s.setVisibility(View.VISIBLE);
        tv_livingicon_s.setCompoundDrawables(null, drawable, null, null);
        tv_livingicon.setCompoundDrawables(drawable, null, null, null);
        // The cast to AnimationDrawable is skipped when the resource resolves to a plain bitmap.
        if (!(tv_livingicon.getCompoundDrawables()[0] instanceof BitmapDrawable) && !(tv_livingicon_s.getCompoundDrawables()[1] instanceof BitmapDrawable)) {
            ai_living_icon = (AnimationDrawable) tv_livingicon.getCompoundDrawables()[0];
            ai_living_icon.start();
            ai_living_icon = (AnimationDrawable) tv_livingicon_s.getCompoundDrawables()[1];
            ai_living_icon.start();
        }
    }

    /**
     * Stops the running animation, hides the live badges and swaps in the static icon at the same
     * placement showLiving uses.
     */
    public void hideLiving() {
        if (ai_living_icon != null) {
            ai_living_icon.stop();
        }
        iv_living.setVisibility(View.INVISIBLE);
        iv_living_s.setVisibility(View.INVISIBLE);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.livingicon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_livingicon.setCompoundDrawables(drawable, null, null, null);
        tv_livingicon_s.setCompoundDrawables(null, drawable, null, null);
    }

    public void livingAnimationStart() {
    }

    public void livingAnimationStop() {
    }

    /**
     * A presenter set here keeps initview and onResume from creating a HomePresenter2.
     */
    @Override
    public void setPresenter(HomeContract.HomeContractPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Creates the carousel adapter if it is missing, otherwise hands it the current arr and
     * notifies, since arr may have been replaced by a new list.
     */
    private void refreshGallery() {
        if (homePicAdapter == null) {
            homePicAdapter = new VideoCoverAdapter(getParentFragment().getActivity(), arr);
            main_grallery.setAdapter(homePicAdapter);
        } else {
            homePicAdapter.setVideoList(arr);
            homePicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a loading animation, then asks for page pageIndex of featured posts. On success the
     * first post becomes elitebean and is cached, while an empty page keeps and redraws the
     * previous elitebean; on failure the cached post is drawn. Either way the animation stops and
     * the content shows, provided the fragment is still attached.
     */
    @Override
    public void refreshElite() {
        rl_elite_content.setVisibility(View.INVISIBLE);
        iv_elite_loading.setVisibility(View.VISIBLE);
        iv_elite_loading.setImageResource(R.drawable.homeloading);
        final AnimationDrawable ani = (AnimationDrawable) iv_elite_loading.getDrawable();
        ani.start();
        eliteCall = RetrofitProvider.getMainService().getEliteList(user_Id, ConfigPrefs.getInt(getActivity(),
                "ssx_sku", 1), pageIndex);
        eliteCall.enqueue(new Callback<BaseModle<List<EliteBean>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<EliteBean>>> call,
                                   Response<BaseModle<List<EliteBean>>> response) {
                // No body, or a detached fragment, leaves the loading animation running and
                // pageIndex unchanged.
                if (response.body() != null && getActivity() != null) {
                    if (response.body().getResInfo() != null) {
                        List<EliteBean> eliteList = response.body().getResInfo();
                        if (eliteList.size() > 0) {
                            // Only the first post of the page is kept and cached.
                            mACache.remove(ELITEBEAN);
                            elitebean = eliteList.get(0);
                            Gson gson = new Gson();
                            mACache.put(ELITEBEAN, gson.toJson(eliteList.get(0)));
                        }
                        /**
                         * 精华回复
                         */
                        drawElite(elitebean);
                    }
                    // Advances even when the page was empty, so the next refresh asks for the
                    // following page.
                    pageIndex++;
                    ani.stop();
                    rl_elite_content.setVisibility(View.VISIBLE);
                    iv_elite_loading.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<BaseModle<List<EliteBean>>> call, Throwable t) {
                if (getActivity() != null) {
                    String elitestring = mACache.getAsString(ELITEBEAN);
                    Gson gson = new Gson();
                    // A missing cache entry yields null, and drawElite then shows only the default
                    // image.
                    elitebean = gson.fromJson(elitestring, EliteBean.class);
                    /**
                     * 精华回复
                     */
                    drawElite(elitebean);
                    ani.stop();
                    iv_elite_loading.setVisibility(View.INVISIBLE);
                    rl_elite_content.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches the latest answers and flattens them into answlist, tagging each item 0 or 1 by its
     * source list. The list is cached and shown when its fingerprint changed or fromnet is false,
     * and the new fingerprint is stored after every response that carries data. On failure the
     * cached list is shown if there is one.
     */
    @Override
    public void refreshAnswer(boolean fromnet) {
        answerCall = RetrofitProvider.getMainService().getAnswerList(user_Id, ConfigPrefs.getInt(getActivity(),
                "ssx_sku", 1));
        answerCall.enqueue(new Callback<BaseModle<List<List<AnswerBean>>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<List<AnswerBean>>>> call,
                                   Response<BaseModle<List<List<AnswerBean>>>> response) {
                if (response.body() != null && getActivity() != null) {
                    if (response.body().getResInfo() != null) {
                        answlist = new ArrayList<>();
                        // With exactly two inner lists, items from the first are tagged 0 and
                        // those from the second 1; any other non-empty count uses only the first
                        // list, tagged 0.
                        if (response.body().getResInfo().size() == 2) {
                            for (AnswerBean student : response.body().getResInfo().get(0)) {
                                MyAnswerBean b3 = new MyAnswerBean(student, 0);
                                answlist.add(b3);
                            }
                            for (AnswerBean answerBean : response.body().getResInfo().get(1)) {
                                MyAnswerBean b3 = new MyAnswerBean(answerBean, 1);
                                answlist.add(b3);
                            }
                        } else if (response.body().getResInfo().size() > 0) {
                            for (AnswerBean answerBean : response.body().getResInfo().get(0)) {
                                MyAnswerBean b3 = new MyAnswerBean(answerBean, 0);
                                answlist.add(b3);
                            }
                        }

                        // md5 is a plain comma-joined fingerprint of id, reply, up and view counts
                        // per item; one item with id 7, 3 replies, 2 ups and 10 views gives
                        // 7,3,2,10, so any count change triggers a redraw.
                        StringBuilder md5 = new StringBuilder();
                        for (MyAnswerBean temp : answlist) {
                            md5.append(temp.getBean().getId()).append(",")
                                    .append(temp.getBean().getReplyNum()).append(",")
                                    .append(temp.getBean().getUpNum()).append(",")
                                    .append(temp.getBean().getViewNum()).append(",");
                        }
                        String md5answ = md5.toString();
                        // fromnet false forces the cache write and redraw even when nothing
                        // changed.
                        if (!md5answ.equals(mACache.getAsString(ANSWER_MD5))
                                || !fromnet) {
                            mACache.remove(ANSWER);
                            Gson gson = new Gson();
                            mACache.put(ANSWER, gson.toJson(answlist));
                            if (getActivity() != null) {
                                if (mAnswerAdapter != null) {
                                    mAnswerAdapter.setData(answlist);
                                }
                            }
                        }
                        mACache.remove(ANSWER_MD5);
                        mACache.put(ANSWER_MD5, md5answ);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModle<List<List<AnswerBean>>>> call, Throwable t) {
                if (getActivity() != null) {
                    String answstring = mACache.getAsString(ANSWER);
                    Type type = new TypeToken<List<MyAnswerBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    // The cached JSON restores the MyAnswerBean list together with its tags.
                    answlist = gson.fromJson(answstring, type);
                    if (answlist != null) {
                        mAnswerAdapter.setData(answlist);
                    }
                }
            }
        });
    }

    @Override
    public void refreshGridView() {

    }

    /**
     * The DUIA_CHAT config picks the chat: exactly XNChat sets the source type, the consult source
     * and the xnisask pref to 1 and opens XnHelper's chat, while any other value opens
     * TeacherChatHelper's chat. rl_xnpopwindow routes the same way.
     */
    @Override
    public void gotoWebTeacher() {
        String tmp_dialog = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "DUIA_CHAT");
        if ("XNChat".equals(tmp_dialog)) {
            XnHelper.setSourceType(0);
            UserHelper.setConsultSource(0, "报班咨询");
            ConfigPrefs.saveInt(SSXApplicationLike.ssxApplication, "xnisask", 1);
            XnHelper.openChat(getActivity());
        } else {
            TeacherChatHelper.openChat(getActivity());
        }
    }

    /**
     * With a live class known: on Wi-Fi it launches the class, or the list screen when several are
     * live; on another connection it asks first through dialogShowOKCancel; with no connection
     * nothing happens. Without a live class the parent MainFragment_ switches to its live tab.
     */
    @Override
    public void gotoLiving() {
        if (isliving && liveBean != null) {
            if (AppUtils.isNetworkConnected(getActivity())) {
                if (AppUtils.isWifiConnected()) {
                    if (!isthreeliving) {
                        LivingLauncher.launchLive(getParentFragment().getActivity().getApplicationContext(), liveBean);
                    } else {
                        startActivity(new Intent(getActivity(), ZhiboListActivity.class));
                    }
                } else {
                    dialogShowOKCancel();
                }
            }
        } else {
            ((MainFragment_) getParentFragment()).setZhiboSelected();
            ((MainFragment_) getParentFragment()).setHomeUnSelected();
            ((MainFragment_) getParentFragment()).setMeUnSelected();
        }
    }

    /**
     * Requests the live list with the sku, the fixed value 17 and liveType. A non-empty list sets
     * isliving, sets isthreeliving when more than one class came back, keeps the first class,
     * shows the animated icon and tells the parent. A null or empty list, or a missing body,
     * clears all three and hides the icon; a failure clears them too but leaves the parent's flag
     * as it was.
     */
    @Override
    public void getLivingMsg() {
        livingCall = UserRetrofitProvider.getMainService().getLivingList(ConfigPrefs.getInt(getActivity(),
                "ssx_sku", 1), 17, liveType);
        livingCall.enqueue(new Callback<BaseModle<List<LiveBean>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<LiveBean>>> call, Response<BaseModle<List<LiveBean>>> response) {
                if (response.body() != null && getActivity() != null) {
                    List<LiveBean> liveList = response.body().getResInfo();
                    if (liveList != null) {
                        if (liveList.size() > 0) {
                            isliving = true;
                            if (liveList.size() > 1) {
                                isthreeliving = true;
                            } else {
                                isthreeliving = false;
                            }
                            liveBean = liveList.get(0);
                            showLiving();
                            ((MainFragment_) getParentFragment()).setliving(true);
                        } else {
                            isliving = false;
                            isthreeliving = false;
                            liveBean = null;
                            hideLiving();
                            ((MainFragment_) getParentFragment()).setliving(false);
                        }
                    } else {
                        isliving = false;
                        isthreeliving = false;
                        liveBean = null;
                        hideLiving();
                        ((MainFragment_) getParentFragment()).setliving(false);
                    }
                } else {
                    if (getActivity() != null) {
                        isliving = false;
                        isthreeliving = false;
                        liveBean = null;
                        hideLiving();
                        ((MainFragment_) getParentFragment()).setliving(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModle<List<LiveBean>>> call, Throwable t) {
                if (getActivity() != null) {
                    isliving = false;
                    isthreeliving = false;
                    liveBean = null;
                    hideLiving();
                }
            }
        });
    }

    /**
     * Fetches the sku's course list through RxJava: the request runs on the io scheduler, results
     * arrive on the main thread, and bindToLifecycle ends the stream with the fragment's
     * lifecycle. Success rebuilds arr and possibly the cache and carousel; an error restores arr
     * from the cache and redraws.
     */
    @Override
    public void newGetVideoCourse(final boolean tofresh, final boolean fromnet) {
        UserRetrofitProvider.getMainService().getVideoCourseList(ConfigPrefs.getInt(getActivity(),
                "ssx_sku", 1), 17)
                .subscribeOn(Schedulers.io())
                .compose(this.<BaseModle<List<VideoBean>>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModle<List<VideoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModle<List<VideoBean>> listBaseModle) {
                        handleVideoCourseResult(listBaseModle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Falls back to the cached list, or an empty one, and redraws the
                        // carousel.
                        if (getActivity() != null) {
                            String introstring = mACache.getAsString(VIDEOCOURSE + ConfigPrefs.getInt(getActivity(), "ssx_sku", 1));
                            Type type = new TypeToken<List<VideoCourseBean>>() {
                            }.getType();
                            Gson gson = new Gson();
                            arr = gson.fromJson(introstring, type);
                            if (arr == null) {
                                arr = new ArrayList<>();
                            }
                            refreshGallery();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Clears arr in place and refills it with one VideoCourseBean per VideoBean,
                    // each with dic code -1 and its course id as uid; courseMap gains each id.
                    public void handleVideoCourseResult(BaseModle<List<VideoBean>> result) {
                        if (result != null && getActivity() != null) {
                            if (result.getResInfo() != null) {
                                List<VideoBean> videoPlayList = result.getResInfo();
                                if (arr != null) {
                                    arr.clear();
                                } else {
                                    arr = new ArrayList<>();
                                }
                                for (VideoBean mVideo : videoPlayList) {
                                    VideoCourseBean vc = new VideoCourseBean();
                                    vc.setCoverUrl(mVideo.getCoverUrl());
                                    vc.setCategory(mVideo.getCategory());
                                    vc.setDicCode("-1");
                                    vc.setStudentsNum(mVideo.getStudentsNum());
                                    vc.setTitle(mVideo.getTitle());
                                    vc.setUid(mVideo.getCourseId());
                                    arr.add(vc);
                                    courseMap.put(String.valueOf(mVideo.getCourseId()), mVideo.getCourseId());
                                }
                                // The fingerprint joins course ids with commas, so ids 12 and 15
                                // give 12,15,.
                                StringBuilder md5 = new StringBuilder();
                                for (VideoCourseBean temp : arr) {
                                    md5.append(temp.getUid()).append(",");
                                }
                                String md5video = md5.toString();
                                // The cache and carousel update when fromnet is true or the
                                // fingerprint differs from the stored one; the fingerprint is
                                // stored afterwards in both cases.
                                if (fromnet || !md5video.equals(mACache.getAsString(VIDEOCOURSEMD5 + ConfigPrefs.getInt(getActivity(), "ssx_sku", 1)))) {
                                    mACache.remove(VIDEOCOURSE + ConfigPrefs.getInt(getActivity(), "ssx_sku", 1));
                                    Gson gson = new Gson();
                                    mACache.put(VIDEOCOURSE + ConfigPrefs.getInt(getActivity(), "ssx_sku", 1), gson.toJson(arr));
                                    refreshGallery();
                                }
                                mACache.remove(VIDEOCOURSEMD5 + ConfigPrefs.getInt(getActivity(), "ssx_sku", 1));
                                mACache.put(VIDEOCOURSEMD5 + ConfigPrefs.getInt(getActivity(), "ssx_sku", 1), md5video);
                            }
                        }
                    }
                });
    }

    /**
     * Opens the forum home with an empty options array.
     */
    @Override
    public void gotoKJB() {
        Navigator.openLunTanHome(getParentFragment().getActivity(), new int[0]);
    }

    /**
     * Logged-in users open the exam time settings; others get the login screen through a scheme
     * launch with task set to finish.
     */
    @Override
    public void gotoExamTime() {
        if (UserHelper.isLogin()) {
            startActivity(new Intent(getActivity(), AlertTimeActivity.class));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("task", "finish");
            NavigationUtils.startSchemeActivity(HomeActivity.context, AppConstants.appPackageName,
                    "login", "scheme", bundle);
        }
    }

    /**
     * Does nothing until a featured post has been loaded or restored from the cache.
     */
    @Override
    public void gotoEilte() {
        if (elitebean != null) {
            Navigator.openNewsDetailWithOptions(getActivity(), elitebean.getId(), false, 0, 0, 0);
        }
    }

    /**
     * VIP users never see the ad row. Others request ads: a non-empty result is cached per sku and
     * shown as a rolling pager with one dot per image, and an empty or missing list hides the row.
     * On failure the cached list is shown the same way, or the row is hidden when there is none.
     */
    @Override
    public void getAdMsg(final boolean detroy) {
        if (UserHelper.isVip()) {
            rl_ad.setVisibility(View.GONE);
        } else {
            rl_ad.setVisibility(View.VISIBLE);
            AdMsgCall = UserRetrofitProvider.getMainService().getAdList(ConfigPrefs.getInt(getActivity(),
                    "ssx_sku", 1), 17, 2);
            AdMsgCall.enqueue(new Callback<BaseModle<List<AdBean>>>() {
                @Override
                public void onResponse(Call<BaseModle<List<AdBean>>> call, Response<BaseModle<List<AdBean>>> response) {
                    Log.e("homefr", "getad");
                    if (response.body() != null && getActivity() != null) {
                        if (response.body().getResInfo() != null) {
                            if (response.body().getResInfo().size() > 0) {
                                adlist = response.body().getResInfo();
                                mACache.remove(ADMSG + ConfigPrefs.getInt(getActivity(), "ssx_sku", 1));
                                Gson gson = new Gson();
                                mACache.put(ADMSG + ConfigPrefs.getInt(getActivity(), "ssx_sku", 1), gson.toJson(adlist));
                                // Each ad contributes its image URL in order, so pager index i
                                // matches adlist index i when a click arrives.
                                ArrayList<String> drawablelist = new ArrayList<>();
                                for (AdBean image : adlist) {
                                    drawablelist.add(image.getImage());
                                }
                                if (!drawablelist.isEmpty()) {
                                    initDot(drawablelist.size());
                                    // initDot must run before the pager is built, since the pager
                                    // receives dotList together with the focus and normal dot
                                    // drawables.
                                    mrollviewpager = new RollViewPager(getActivity(), dotList, R.drawable.dot_focus, R.drawable.dot_normal, new RollViewPager.OnPagerClickCallback() {
                                        @Override
                                        public void onPagerClick(int index) {
                                            // Clicks act only for users who are not VIP at the
                                            // moment of the click.
                                            if (!UserHelper.isVip()) {
                                                MobclickAgent.onEvent(getActivity(), "learn", "首页-跟老师学");
                                                mPresenter.onFollowTeacher(adlist.get(index));
                                            }
                                        }
                                    });
                                    // Network results get a fixed 78 dp height, while the cached
                                    // path below wraps content.
                                    mrollviewpager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dip2px(getActivity(), 78)));
                                    mrollviewpager.setUriList(drawablelist);
                                    mrollviewpager.startRoll();
                                    // The old pager is removed so only the newest one rolls inside
                                    // ll_ad.
                                    ll_ad.removeAllViews();
                                    ll_ad.addView(mrollviewpager);
                                    //动态控制底部dot显示
                                    if (drawablelist.size() == 1) {
                                        // A single ad hides the dot row.
                                        rl_dot.setVisibility(View.GONE);
                                    } else {
                                        rl_dot.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                rl_ad.setVisibility(View.GONE);
                            }
                        } else {
                            rl_ad.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseModle<List<AdBean>>> call, Throwable t) {
                    if (getActivity() != null) {
                        String introstring = mACache.getAsString(ADMSG + ConfigPrefs.getInt(getActivity(), "ssx_sku", 1));
                        Type type = new TypeToken<List<AdBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // A missing cache entry gives null and hides the row.
                        adlist = gson.fromJson(introstring, type);
                        if (adlist != null && adlist.size() > 0) {
                            ArrayList<String> drawablelist = new ArrayList<>();
                            for (AdBean image : adlist) {
                                drawablelist.add(image.getImage());
                            }
                            if (!drawablelist.isEmpty()) {
                                initDot(drawablelist.size());
                                mrollviewpager = new RollViewPager(getActivity(), dotList, R.drawable.dot_focus, R.drawable.dot_normal, new RollViewPager.OnPagerClickCallback() {
                                    @Override
                                    public void onPagerClick(int index) {
                                        if (!UserHelper.isVip()) {
                                            MobclickAgent.onEvent(getActivity(), "learn", "首页-跟老师学");
                                            mPresenter.onFollowTeacher(adlist.get(index));
                                        }
                                    }
                                });
                                mrollviewpager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                mrollviewpager.setUriList(drawablelist);
                                mrollviewpager.startRoll();
                                ll_ad.removeAllViews();
                                ll_ad.addView(mrollviewpager);
                                //动态控制底部dot显示
                                if (drawablelist.size() == 1) {
                                    rl_dot.setVisibility(View.GONE);
                                } else {
                                    rl_dot.setVisibility(View.VISIBLE);
                                }
                            } else {
                                rl_ad.setVisibility(View.GONE);
                            }
                        } else {
                            rl_ad.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Routes by which ad fields are set: URL and params open a web page for the sku through
     * startWapForClass; URL alone opens AdMsgActivity with url, title and a livinglist origin;
     * params alone are parsed as JSON and their commId opened through startWapWithComId; neither
     * does nothing.
     */
    @Override
    public void followteacher(AdBean adbean) {
        if (StringUtils2.isNotBlank(adbean.getUrl())) {
            if (StringUtils2.isNotBlank(adbean.getParams())) {
                StartActivityUtil.startWapForClass(getActivity(), adbean.getUrl(), false,
                        ConfigPrefs.getString(getContext(), "ssx_sku", "1"));
            } else {
                Intent intent = new Intent(getActivity(), AdMsgActivity.class);
                intent.putExtra("from", "livinglist");
                intent.putExtra("url", adbean.getUrl());
                intent.putExtra("title", adbean.getTitle());
                getActivity().startActivity(intent);
            }
        } else {
            //url为空时
            if (StringUtils2.isNotBlank(adbean.getParams())) {
                try {
                    // Params that are not valid JSON are caught and ignored, so nothing opens.
                    JSONObject paramsJson = NBSJSONObjectInstrumentation.init(adbean.getParams());
                    StartActivityUtil.startWapWithComId(getActivity(), "",
                            paramsJson.optString("commId"), false);
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * Sets the same label and left icon on both entry views, one pair for VIP users and another
     * for everyone else; bounds are set because setCompoundDrawables draws with them.
     */
    @Override
    public void checkvip() {
        if (UserHelper.isVip()) {
            rl_xnmodle.setText("VIP·去上课");
            fl_home_xn.setText("VIP·去上课");
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.gotoduia);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rl_xnmodle.setCompoundDrawables(drawable, null, null, null);
            fl_home_xn.setCompoundDrawables(drawable, null, null, null);
        } else {

            rl_xnmodle.setText("学习·规划师");
            fl_home_xn.setText("学习·规划师");
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.xnicon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rl_xnmodle.setCompoundDrawables(drawable, null, null, null);
            fl_home_xn.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Same install check and launch-or-store routing as the VIP branch of rl_xnmodle, callable on
     * its own.
     */
    public void duia() {
        PackageManager packageManager = getActivity().getPackageManager();
        List<PackageInfo> pinfo = new ArrayList<PackageInfo>();

        boolean installed = false;
        pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {

            if (pinfo.get(i).packageName.equals("com.evdanix.duiaapp")) {
                installed = true;
            }
        }
        if (installed) {
            //app已安装过
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.evdanix.duiaapp");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
        } else {
            //跳转到应用商店
            Uri uri = Uri.parse("market://details?id=com.evdanix.duiaapp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 数量格式化
     ***/
    private String formatKJBNum(int num) {
        // Uses at most one decimal digit. Above 10000 it shows tens of thousands with W, so 12345
        // gives 1.2W; from 1000 up to exactly 10000 it shows thousands with K, so 2500 gives 2.5K
        // and 10000 gives 10K; below 1000 it returns the plain number.
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        if (num / 1000.0 > 10) {
            return decimalFormat.format(num / 10000.0) + 'W';
        } else if (num / 1000.0 >= 1) {
            return decimalFormat.format(num / 1000.0) + 'K';
        } else {
            return num + "";
        }
    }

    /**
     * Colours the tab at index with the main colour and every other tab with color6; an index
     * outside 0 to 2 leaves all tabs in color6.
     */
    public void switchTeacherTab(int index) {
        for (int i = 0; i < mTeacherTabArray.length; i++) {
            if (i == index) {
                mTeacherTabArray[i].setTextColor(getResources().getColor(R.color.maincolor));
            } else {
                mTeacherTabArray[i].setTextColor(getResources().getColor(R.color.color6));
            }
        }
    }

    /**
     * Records a true flag keyed by the main sku's virtual sku id and the current teacher page, so
     * virtual sku 5 on page 1 sets QBank_5_1.
     */
    public void gotoQBankBySubjectId(ArrayList<Integer> subjectId) {
        if (UserHelper.isVip()) {
        }
        ConfigPrefs.saveBoolean(getActivity(), "QBank_" + CacheStore.getMainSku(getActivity()).getVirtualSkuId() + "_" + mTeacherViewPager.getCurrentItem(), true);
    }

    @Override
    public void refreshQBankBySku() {
    }

    /**
     * Restores the subject data cached under QBank_17_ plus the virtual sku id; an absent or empty
     * entry leaves mExQBankSubject null.
     */
    private void loadCacheQBankBySku() {
        String sku = mACache.getAsString("QBank_17_" + CacheStore.getMainSku(getActivity()).getVirtualSkuId());
        if (sku != null && !"".equals(sku)) {
            Gson gson = new Gson();
            mExQBankSubject = gson.fromJson(sku, ExQBankSubject.class);
        } else {
            mExQBankSubject = null;
        }
    }

    /**
     * Position 1 gathers subject ids from type1, position 2 from type2, and any other position
     * yields an empty list; exQBankSubject must not be null for positions 1 and 2.
     */
    private ArrayList<Integer> getSubjectCodeByType(int position,
                                                    ExQBankSubject exQBankSubject) {
        ArrayList<Integer> subjectCodeArray = new ArrayList<Integer>();
        if (position == 1) {
            for (int i = 0; i < exQBankSubject.type1.size(); i++) {
                subjectCodeArray.add(exQBankSubject.type1.get(i).getSubjectId());
            }
        } else if (position == 2) {
            for (int i = 0; i < exQBankSubject.type2.size(); i++) {
                subjectCodeArray.add(exQBankSubject.type2.get(i).getSubjectId());
            }
        }
        return subjectCodeArray;
    }


    /**
     * Starts an activity through an implicit action made of a fixed prefix plus this app's package
     * name, so only a component declaring that exact action matches; the extras carry app type 17,
     * the main sku id as both skuId and type, and the current teacher page.
     */
    @Override
    public void gotoVideoList() {
        MobclickAgent.onEvent(getActivity(), "首页", "视频入口");
        Intent intent = new Intent();
        intent.setAction("duia.com.ssx.teacher." + getActivity().getPackageName());
        intent.putExtra("appType", 17);
        intent.putExtra("skuId", CacheStore.getMainSku(getActivity()).getSkuId());
        intent.putExtra("type", CacheStore.getMainSku(getActivity()).getSkuId());
        intent.putExtra("position", mTeacherViewPager.getCurrentItem());
        startActivity(intent);
    }


    /**
     * With two teacher pages, page 1 only shows a toast; in every other case the event is logged
     * and the per-page flag recorded.
     */
    @Override
    public void gotoTeacherQBank() {
        if (mTeacherTabPagerAdapter.getCount() == 2 && mTeacherViewPager.getCurrentItem() == 1) {
            ToastUtil.showToast(getActivity(), "喵~题库开发整理中......");
        } else {
            if (mTeacherTabPagerAdapter.getCount() == 3 && mTeacherViewPager.getCurrentItem() == 2) {
            }
            int skuId = mTeacherViewPager.getCurrentItem() + 1;
            CacheStore.getMainSku(getActivity()).getVirtualSkuId();
            if (mExQBankSubject == null) {
            }
            MobclickAgent.onEvent(getActivity(), "首页", "做题入口");

            gotoQBankBySubjectId(null);
        }
    }

    /**
     * Ignores indexes at or beyond the page count, so tapping the hidden third tab with two pages
     * does nothing.
     */
    public void selectPager(int index) {
        if (index < mTeacherTabPagerAdapter.getCount()) {
            mTeacherViewPager.setCurrentItem(index);
            switchTeacherTab(index);
        }
    }

    /**
     * Two pages hide the third tab and its divider; any other count shows them and uses three
     * pages. The underline is then resized for the new count.
     */
    public void changePagerCount(int count) {
        if (count == 2) {
            mTeacherTabLine2.setVisibility(View.GONE);
            mTeacherMandarinTv.setVisibility(View.GONE);
            mTeacherTabPagerAdapter.changeCount(2);
        } else {
            mTeacherTabLine2.setVisibility(View.VISIBLE);
            mTeacherMandarinTv.setVisibility(View.VISIBLE);
            mTeacherTabPagerAdapter.changeCount(3);
        }
        initTeacherTabLine();
    }

    @Override
    public void changePagerCount() {
    }

    /**
     * Sizes the underline to one tab width and offsets it under the current page; the division
     * happens first in integers, so 1080 px and 3 pages give width 360 and, on page 2, margin 720.
     */
    private void initTeacherTabLine() {
        if (mTeacherTabPagerAdapter.getCount() > 0) {
            mTeacherTabLineParams = (RelativeLayout.LayoutParams) mTeacherTabTabLine.getLayoutParams();
            mTeacherTabLineParams.width = ScreenUtil.getScreenWidth(getActivity()) / mTeacherTabPagerAdapter.getCount();
            mTeacherTabLineParams.leftMargin = ScreenUtil.getScreenWidth(getActivity()) / mTeacherTabPagerAdapter.getCount() * mTeacherViewPager.getCurrentItem();
            mTeacherTabTabLine.setLayoutParams(mTeacherTabLineParams);
        }
    }

    /**
     * Fills the title and the three formatted counts, loads the first image or the default one,
     * and shows up to four reply avatars. A null post only resets the image to the default, and
     * only while the fragment is attached.
     */
    private void drawElite(EliteBean eliteBean) {
        if (eliteBean != null && getActivity() != null) {
            tv_elite_title.setText(eliteBean.getTitle());
            tv_elite_view.setText(formatKJBNum(eliteBean.getViewNum()));
            tv_elite_zan.setText(formatKJBNum(eliteBean.getUpNum()));
            tv_elite_comment.setText(formatKJBNum(eliteBean.getReplyNum()));
            if (eliteBean.getImages().size() > 0) {
                Uri uri = Uri.parse(eliteBean.getImages().get(0));
                // The listener checks the loaded image's shape once the final image is set;
                // intermediate images and failures are left alone.
                BaseControllerListener<com.facebook.imagepipeline.f.f_2> controllerListener =
                        new BaseControllerListener<com.facebook.imagepipeline.f.f_2>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable com.facebook.imagepipeline.f.f_2 imageInfo,
                                                @Nullable Animatable animatable) {
                        if (imageInfo != null) {
                            // 300 over 600 is 0.5 and keeps the image, while 400 over 600 is about
                            // 0.67 and swaps in the default; both bounds are exclusive.
                            double imageHeight = imageInfo.b();
                            double imageWidth = imageInfo.a();
                            //图片比例不在 0.45~0.6 之间时改用默认图
                            if ((!(0.45 < imageHeight / imageWidth) || !(imageHeight / imageWidth < 0.6)) && getActivity() != null) {
                                DraweeImageHelper.loadImage(getActivity(), iv_elite,
                                        DraweeImageHelper.resourceUri(R.drawable.elitedefault),
                                        iv_elite.getLayoutParams().width, iv_elite.getLayoutParams().height,
                                        null, null, false, 0, 0, 0, com.facebook.drawee.d.p.b_2.g_3, null);
                            }
                        }
                    }

                    @Override
                    public void onIntermediateImageSet(String id, @Nullable com.facebook.imagepipeline.f.f_2 imageInfo) {
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                    }
                };
                DraweeImageHelper.loadImage(getActivity(), iv_elite, uri, iv_elite.getLayoutParams().width,
                        iv_elite.getLayoutParams().height, null, null, false, 0, 0, 0,
                        com.facebook.drawee.d.p.b_2.g_3, controllerListener);
            } else {
                DraweeImageHelper.loadImage(getActivity(), iv_elite, DraweeImageHelper.resourceUri(R.drawable.elitedefault),
                        iv_elite.getLayoutParams().width, iv_elite.getLayoutParams().height, null, null, false,
                        0, 0, 0, com.facebook.drawee.d.p.b_2.g_3, null);
            }
            if (eliteBean.getReplyUsers() != null) {
                // Shows one avatar per reply user for counts 0 to 4, loading each with the user
                // icon as placeholder; a count above 4 leaves the avatars as they were.
                switch (eliteBean.getReplyUsers().size()) {
                    case 0:
                        iv_elite1.setVisibility(View.INVISIBLE);
                        iv_elite2.setVisibility(View.INVISIBLE);
                        iv_elite3.setVisibility(View.INVISIBLE);
                        iv_elite4.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        iv_elite1.setVisibility(View.VISIBLE);
                        iv_elite2.setVisibility(View.INVISIBLE);
                        iv_elite3.setVisibility(View.INVISIBLE);
                        iv_elite4.setVisibility(View.INVISIBLE);
                        ImageLoadHelper.loadImage(getActivity(), iv_elite1,
                                eliteBean.getReplyUsers().get(0).getUserImg(), R.drawable.usericon);
                        break;
                    case 2:
                        iv_elite1.setVisibility(View.VISIBLE);
                        iv_elite2.setVisibility(View.VISIBLE);
                        iv_elite3.setVisibility(View.INVISIBLE);
                        iv_elite4.setVisibility(View.INVISIBLE);
                        ImageLoadHelper.loadImage(getActivity(), iv_elite1,
                                eliteBean.getReplyUsers().get(0).getUserImg(), R.drawable.usericon);
                        ImageLoadHelper.loadImage(getActivity(), iv_elite2,
                                eliteBean.getReplyUsers().get(1).getUserImg(), R.drawable.usericon);
                        break;
                    case 3:
                        iv_elite1.setVisibility(View.VISIBLE);
                        iv_elite2.setVisibility(View.VISIBLE);
                        iv_elite3.setVisibility(View.VISIBLE);
                        iv_elite4.setVisibility(View.INVISIBLE);
                        ImageLoadHelper.loadImage(getActivity(), iv_elite1,
                                eliteBean.getReplyUsers().get(0).getUserImg(), R.drawable.usericon);
                        ImageLoadHelper.loadImage(getActivity(), iv_elite2,
                                eliteBean.getReplyUsers().get(1).getUserImg(), R.drawable.usericon);
                        ImageLoadHelper.loadImage(getActivity(), iv_elite3,
                                eliteBean.getReplyUsers().get(2).getUserImg(), R.drawable.usericon);
                        break;
                    case 4:
                        iv_elite1.setVisibility(View.VISIBLE);
                        iv_elite2.setVisibility(View.VISIBLE);
                        iv_elite3.setVisibility(View.VISIBLE);
                        iv_elite4.setVisibility(View.VISIBLE);
                        ImageLoadHelper.loadImage(getActivity(), iv_elite1,
                                eliteBean.getReplyUsers().get(0).getUserImg(), R.drawable.usericon);
                        ImageLoadHelper.loadImage(getActivity(), iv_elite2,
                                eliteBean.getReplyUsers().get(1).getUserImg(), R.drawable.usericon);
                        ImageLoadHelper.loadImage(getActivity(), iv_elite3,
                                eliteBean.getReplyUsers().get(2).getUserImg(), R.drawable.usericon);
                        ImageLoadHelper.loadImage(getActivity(), iv_elite4,
                                eliteBean.getReplyUsers().get(3).getUserImg(), R.drawable.usericon);
                        break;
                    default:
                        break;
                }
            }
        } else if (getActivity() != null) {
            DraweeImageHelper.loadImage(getActivity(), iv_elite, DraweeImageHelper.resourceUri(R.drawable.elitedefault),
                    iv_elite.getLayoutParams().width, iv_elite.getLayoutParams().height, null, null, false,
                    0, 0, 0, com.facebook.drawee.d.p.b_2.g_3, null);
        }
    }

    /**
     * Opens the detail of the answer at this position; item must be a valid index into answlist.
     */
    public void onItemCallback(int item) {
        MobclickAgent.onEvent(getActivity(), "anseer", "首页-最新问答");
        Navigator.openNewsDetailWithOptions(getActivity(), answlist.get(item).getBean().getId(), false, 0, 0, 0);
    }

    /**
     * Adapter tap path into the same detail screen as onItemCallback.
     */
    @Override
    public void onItemClick(View v, int item) {
        MobclickAgent.onEvent(getActivity(), "praise_me", "我-给个好评呗");
        Navigator.openNewsDetailWithOptions(getActivity(), answlist.get(item).getBean().getId(), false, 0, 0, 0);
    }

    /**
     * Shows the new-message strip with the count written into its text.
     */
    public void showXnMsg(int i) {
        tv_xnpopwindow.setText("您有" + i + "条新的消息");
        rl_xnpopwindow.setVisibility(View.VISIBLE);
    }

    public void hideXnMsg() {
        rl_xnpopwindow.setVisibility(View.GONE);
    }

    /**
     * Hides the strip before opening chat through the same DUIA_CHAT routing as gotoWebTeacher.
     */
    @Click
    void rl_xnpopwindow() {
        MobclickAgent.onEvent(getActivity(), "new_notice", "首页-新消息");
        MobclickAgent.onEvent(getActivity(), "xiaohuangtiao", "小黄条咨询");
        rl_xnpopwindow.setVisibility(View.GONE);
        String tmp_dialog = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "DUIA_CHAT");
        if ("XNChat".equals(tmp_dialog)) {
            XnHelper.setSourceType(0);
            UserHelper.setConsultSource(0, "报班咨询");
            ConfigPrefs.saveInt(SSXApplicationLike.ssxApplication, "xnisask", 1);
            XnHelper.openChat(getActivity());
        } else {
            TeacherChatHelper.openChat(getActivity());
        }
    }

    /**
     * Builds the confirmation that gotoLiving shows when the connection is not Wi-Fi, 260 dp wide.
     * The content is set after show() because AlertDialog installs its own content when first
     * shown, which would replace a layout set earlier.
     */
    private void dialogShowOKCancel() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.zhibo_dialog, null);
        final Dialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = AppUtils.dip2px(getActivity(), 260);
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().setContentView(layout);
        ((TextView) layout.findViewById(R.id.bt_dialog_no)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button with id bt_dialog_no launches the class; bt_dialog_yes only dismisses
                // the dialog.
                LivingLauncher.launchLive(getParentFragment().getActivity(), liveBean);
                dialog.dismiss();
            }
        });
        ((TextView) layout.findViewById(R.id.bt_dialog_yes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * After 1.5 s message 300 reloads the home data and, by falling through, also reloads by sku.
     */
    public void refreshData() {
        handler.sendEmptyMessageDelayed(300, 1500);
        refreshQBankBySku();
    }

    /**
     * Scrolls the home scroll view back to the top with animation.
     */
    public void gotoTop() {
        scroll_homefra.smoothScrollTo(0, 0);
    }

    /**
     * After 1.5 s message 400 reloads by sku only.
     */
    public void changeSku() {
        handler.sendEmptyMessageDelayed(400, 1500);
    }

    /**
     * Asks the teacher pager to rebuild its pages when its adapter exists.
     */
    public void changeViewPager() {
        if (mTeacherTabPagerAdapter != null) {
            mTeacherTabPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the dot row with 6 dp dots, the first one focused; the 8 margins are raw pixels
     * since setMargins takes pixels. It replaces dotList, so the next RollViewPager gets the new
     * dots.
     */
    private void initDot(int size) {
        dotList = new ArrayList<>();
        dotLl.removeAllViews();
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dip2px(getActivity(), 6), AppUtils.dip2px(getActivity(), 6));
            layoutParams.setMargins(8, 0, 8, 0);
            View view = new View(getActivity());
            if (i == 0) {
                view.setBackgroundResource(R.drawable.dot_focus);
            } else {
                view.setBackgroundResource(R.drawable.dot_normal);
            }
            view.setLayoutParams(layoutParams);
            dotLl.addView(view);
            dotList.add(view);
        }
    }

    /**
     * Moves the ll_line underline along with the two-page pager using zero-length
     * TranslateAnimations that stay at their end through fillAfter, and recolours the tab labels;
     * beginPosition, endPosition and isEnd carry the position between callbacks.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            // Jumps from the last drag position to the selected page's slot, so page 1 with
            // item_width 500 lands at 500.
            Animation animation = new TranslateAnimation(endPosition, item_width * arg0, 0, 0);
            beginPosition = item_width * arg0;
            currentFragmentIndex = arg0;
            if (animation != null) {
                animation.setFillAfter(true);// True:图片停止在动画结束位置
                animation.setDuration(0);
                ll_line.startAnimation(animation);
            }
            if (arg0 == 0) {
                tv_home_kjjc.setTextColor(getResources().getColor(R.color.text_55));
                tv_home_cjfg.setTextColor(getResources().getColor(R.color.text_gray));
            } else if (arg0 == 1) {
                tv_home_kjjc.setTextColor(getResources().getColor(R.color.text_gray));
                tv_home_cjfg.setTextColor(getResources().getColor(R.color.text_55));
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (!isEnd) {
                // Dragging from the current page toward the next moves the line forward from the
                // current slot; item_width 500, page 0 and offset 0.4 give 200.
                if (currentFragmentIndex == arg0) {
                    endPosition = item_width * currentFragmentIndex
                            + (int) (item_width * arg1);
                }
                // Dragging toward the previous page reports arg0 one lower and moves the line back
                // from the current slot; page 1 with offset 0.6 gives 500 - 200 = 300.
                if (currentFragmentIndex == arg0 + 1) {
                    endPosition = item_width * currentFragmentIndex
                            - (int) (item_width * (1 - arg1));
                }
                Animation animation = new TranslateAnimation(beginPosition, endPosition,
                        0, 0);
                animation.setFillAfter(true);// True:图片停止在动画结束位置
                animation.setDuration(0);
                ll_line.startAnimation(animation);
                beginPosition = endPosition;// 将终点位置作为即将开始位置
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // State 1 is dragging and turns tracking back on; state 2 is settling, which stops
            // tracking and snaps the line to the current page's slot with a 1 ms animation.
            if (arg0 == 1) {
                isEnd = false;
            } else if (arg0 == 2) {
                isEnd = true;
                beginPosition = currentFragmentIndex * item_width;
                // Snaps only if the pager is still on the page recorded by onPageSelected.
                if (pager.getCurrentItem() == currentFragmentIndex) {
                    ll_line.clearAnimation();
                    Animation animation = new TranslateAnimation(endPosition,
                            currentFragmentIndex * item_width, 0, 0);
                    animation.setFillAfter(true);// True:图片停止在动画结束位置
                    animation.setDuration(1);
                    ll_line.startAnimation(animation);
                    endPosition = currentFragmentIndex * item_width;
                }
            }
        }
    }

    /**
     * Turns milliseconds into minutes and leftover seconds, so 125000 gives 2 minutes and 5
     * seconds; under a minute only the second count is used, so 45000 gives 0 minutes and 45
     * seconds.
     */
    public String getTime(long time) {
        long minute = time / 1000 / 60;
        long second = time / 1000;
        if (minute < 1) {
            return "0分钟" + second + "秒";
        } else {
            long leissecond = (time - minute * 60 * 1000) / 1000;
            return minute + "分钟" + leissecond + "秒";
        }
    }

    /**
     * Handler for the fragment's timed work, keyed by message code; it runs on the looper of the
     * thread that builds the fragment and is cleared in onPause.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Removes any other pending tick before handling this one, so the extra ticks queued
            // by onItemSelected and onResume collapse into a single chain.
            if (msg.what == 200) {
                if (handler.hasMessages(200)) {
                    handler.removeMessages(200);
                }
            }
            switch (msg.what) {
                case 200:
                    if (main_grallery != null) {
                        // A right D-pad key event is fed to the gallery to step it on, then the
                        // next tick is queued after DELAY_DEFAULT.
                        main_grallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                        handler.sendEmptyMessageDelayed(200, DELAY_DEFAULT);
                    }
                    break;
                case 300:
                    mPresenter.loadHomeData();
                    // 不 break，继续执行 400 的处理
                case 400:
                    mPresenter.reloadBySku();
                    break;
                case 500:
                    // Hides the resume banner; onResume posts this message 5 seconds ahead.
                    if (rl_continue != null) {
                        rl_continue.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
