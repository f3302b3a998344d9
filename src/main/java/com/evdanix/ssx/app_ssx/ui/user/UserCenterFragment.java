/*
 * Runs the user-center tab. It shows a profile header, counters for invitation views, local videos
 * and question-bank items, a top book-coupon card with a "new" badge, an ad banner and a
 * three-column footprint grid. initViews binds the views, registers with EventBus, and then fills
 * the page through refreshLoginState and loadAdvertisements, which use the view models, so
 * initViewModels must have run first. The shared enterType flag is set by click handlers and event
 * subscribers and consumed by onResume or onTabEnter, whichever comes first, which refresh the
 * login-dependent views once and reset it to -1. Login, logout and sku-switch events arrive on the
 * main thread and reload the ads.
 */
package com.evdanix.ssx.app_ssx.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.duia.courses.customize.RectAngleIndicator;
import com.android.duia.courses.customize.banner.Banner;
import com.android.duia.courses.customize.banner.listener.OnBannerListener;
import com.android.duia.courses.popup.CoursePopupHelper;
import com.evdanix.user.UserInfo;
import com.evdanix.clockin.helper.ClockInHelper;
import com.evdanix.clockin.helper.ClockInHelperImpl;
import com.evdanix.qbank_transfer.QbankResultCallback;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.app_ssx.adapters.home.BannerAD;
import com.evdanix.ssx.app_ssx.ui.banner.BannerAdapter;
import com.evdanix.ssx.app_ssx.ui.share.SSXShareActivity;
import com.evdanix.ssx.app_ssx.viewmodel.SSXBannerVM;
import com.evdanix.ssx.app_ssx.viewmodel.SSXUserInfoVM;
import com.evdanix.ssx.lib_common.ConfigManager;
import com.evdanix.ssx.lib_common.ImageLoader;
import com.evdanix.ssx.lib_common.rx.ResultObserver;
import com.evdanix.ssx.lib_common.ssx.event.LoginStateEvent;
import com.evdanix.ssx.lib_common.ssx.event.RefreshCouponEvent;
import com.evdanix.ssx.lib_common.ssx.event.CouponSentEvent;
import com.evdanix.ssx.lib_common.ssx.event.SwitchSkuEvent;
import com.evdanix.ssx.lib_common.ssx.bean.InvitationBean;
import com.evdanix.ssx.lib_common.ssx.bean.MaxBookCouponBean;
import com.evdanix.ssx.lib_common.ssx.bean.UserQbankSubjectInfo;
import com.evdanix.ssx.lib_common.ssx.bean.UserTrackVo;
import com.evdanix.ssx.lib_common.ssx.StatisticsUtils;
import com.evdanix.ssx.lib_common.ui.base.TabBaseFragment;
import com.evdanix.ssx.lib_common.utils.image.ImageHelper;
import com.evdanix.ssx.lib_common.utils.SubjectPrefs;
import com.evdanix.ssx.lib_common.utils.UserStore;
import com.evdanix.ssx.lib_common.wxapi.WxMiniProgram;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.evdanix.video.utils.VideoSdk;
import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo;
import com.garvador.app.Tiiku.Duia.KJZ.util.AdvJumpHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.model.UserInfoEntity;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.freelogin.WapJumpUtils;

/**
 * Each visible section depends on whether StatisticsUtils reports a login; showLoginState and
 * showUnloginState are the only places that switch the two layouts.
 */
public class UserCenterFragment extends TabBaseFragment implements View.OnClickListener {

    private SSXUserInfoVM userInfoVM;
    private SSXBannerVM bannerVM;
    private TextView nameText;
    private ImageView avatarImage;
    private TextView invitationNumText, videoNumText, subjectNumText;
    private View unloginLayout, planLayout, fiveCouponLayout;
    private TextView fiveDateText, fiveUseText, fiveText, fiveDesText;
    private Banner banner;
    private BannerAdapter bannerAdapter;
    private UserCenterFootprintAdapter footprintAdapter;
    private RecyclerView footprintRecycler;
    private ImageView footprintEmptyImage;
    private ConstraintLayout footprintLayout, bannerLayout;
    private ImageView couponNewImage, couponNewBgImage;
    /**
     * Shown from onResume and onTabEnter, and only when a user is logged in.
     */
    private ClockInHelper clockInDialog = new ClockInHelperImpl();
    private RectAngleIndicator adIndicator;

    /**
     * -1：无需刷新；其他值：下次可见时刷新登录状态（2：设置/登录/个人中心，3：学习足迹）
     */
    private int enterType = -1;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.ssx_user_center_fragment;
    }

    /**
     * Binds every view before anything reads it, adapts the stats row to the current sku, and
     * wires the banner and footprint grid. It ends by filling the page, because both state methods
     * and the ad callback write to the views found above.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);

        nameText = view.findViewById(AppResources.IdRes2.ssx_tv_name);
        avatarImage = view.findViewById(AppResources.IdRes2.ssx_cv_avatar);
        view.findViewById(AppResources.IdRes2.ssx_user_set).setOnClickListener(this);
        view.findViewById(AppResources.IdRes2.ssx_cv_avatar).setOnClickListener(this);

        view.findViewById(AppResources.IdRes2.ssx_iv_arrow_right).setOnClickListener(this);
        view.findViewById(AppResources.IdRes2.ssx_tv_drawing_data).setOnClickListener(this);

        view.findViewById(AppResources.IdRes2.ssx_tv_name).setOnClickListener(this);
        view.findViewById(AppResources.IdRes2.ssx_tv_ability_development).setOnClickListener(this);
        view.findViewById(AppResources.IdRes2.ssx_tv_recommend_friend).setOnClickListener(this);
        fiveDateText = view.findViewById(AppResources.IdRes2.ssx_tv_five_date);
        fiveCouponLayout = view.findViewById(AppResources.IdRes2.cl_five_coupon);
        fiveUseText = view.findViewById(AppResources.IdRes2.ssx_tv_five_use);

        fiveUseText.setOnClickListener(this);
        fiveCouponLayout.setOnClickListener(this);

        fiveText = view.findViewById(AppResources.IdRes2.ssx_tv_five);
        couponNewImage = view.findViewById(AppResources.IdRes2.ssx_coupon_new);
        couponNewBgImage = view.findViewById(AppResources.IdRes2.ssx_coupon_new_bg);
        fiveDesText = view.findViewById(AppResources.IdRes2.ssx_tv_five_des);

        invitationNumText = view.findViewById(AppResources.IdRes2.ssx_tv_invitation_num);
        videoNumText = view.findViewById(AppResources.IdRes2.ssx_tv_video_num);
        subjectNumText = view.findViewById(AppResources.IdRes2.ssx_tv_subject_num);
        adIndicator = view.findViewById(AppResources.IdRes2.ri_usercenter_ad_indicator);

        // For sku 12 the question-bank counter, its label and its divider are hidden. For 35 or 49
        // the divider block is replaced by another layout. Every other sku makes the three views
        // visible again.
        if (ConfigManager.getInstance().getSkuId() == 12) {
            subjectNumText.setVisibility(View.GONE);
            view.findViewById(AppResources.IdRes2.ssx_tv_subject).setVisibility(View.GONE);
            view.findViewById(AppResources.IdRes2.ssx_plan_diver_2).setVisibility(View.GONE);
        } else if ((ConfigManager.getInstance().getSkuId() == 35) || (ConfigManager.getInstance().getSkuId() == 49)) {
            // removeAllViews discards the block's current children, so the views in the inflated
            // replacement get their click listeners wired right here, or taps on them would do
            // nothing.
            ConstraintLayout divider = view.findViewById(AppResources.IdRes2.ssx_divider);
            divider.removeAllViews();
            // The inflate call passes attachToRoot false so the divider's layout params apply, and
            // the result is then added explicitly with addView.
            divider.addView((ConstraintLayout) LayoutInflater.from(view.getContext()).inflate(AppResources.LayoutRes.ssx_layout_usercenter_zikao, divider, false));
            divider.findViewById(AppResources.IdRes2.ssx_tv_mini_letter).setOnClickListener(this);
            divider.findViewById(AppResources.IdRes2.ssx_tv_drawing_data).setOnClickListener(this);
            divider.findViewById(AppResources.IdRes2.ssx_tv_ability_development).setOnClickListener(this);
        } else {
            subjectNumText.setVisibility(View.VISIBLE);
            view.findViewById(AppResources.IdRes2.ssx_tv_subject).setVisibility(View.VISIBLE);
            view.findViewById(AppResources.IdRes2.ssx_plan_diver_2).setVisibility(View.VISIBLE);
        }
        unloginLayout = view.findViewById(AppResources.IdRes2.ssx_ll_unlogin);
        planLayout = view.findViewById(AppResources.IdRes2.ssx_cl_plan);

        unloginLayout.setOnClickListener(this);
        // Registered once per view lifetime and unregistered in onDestroyView. Keeping the pair
        // balanced matters because EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);

        ImageHelper.with(getActivity()).load(getActivity(),AppResources.ImageRes.ssx_share_bg_img);
        banner = view.findViewById(AppResources.IdRes2.banner);
        banner.setBannerGalleryEffect(0, 20, 1f);
        banner.setIndicator(adIndicator, false);
        bannerLayout = view.findViewById(AppResources.IdRes2.ssx_cv_banner);
        bannerAdapter = new BannerAdapter(getActivity(), banner, 7f, AppResources.DrawableRes.banner_ph_3);

        footprintLayout = view.findViewById(AppResources.IdRes2.ssx_cl_footprint);
        footprintLayout.setOnClickListener(this);
        footprintRecycler = view.findViewById(AppResources.IdRes2.ssx_rv_user_center_footprint);
        footprintEmptyImage = view.findViewById(AppResources.IdRes2.ssx_iv_footprint_empty);
        footprintAdapter = new UserCenterFootprintAdapter();
        // Three columns; vertical scrolling is switched off so the grid itself never scrolls.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        footprintRecycler.setLayoutManager(gridLayoutManager);
        footprintRecycler.setAdapter(footprintAdapter);
        // Any footprint item opens the full footprint screen, whichever item was tapped. enterType
        // 3 makes the page refresh its login state when the user comes back.
        footprintAdapter.setOnItemClickListener(new UserCenterFootprintAdapter.OnFootprintClickListener() {
            @Override
            public void onItemClick(UserTrackVo bean, int position) {
                enterType = 3;
                ARouter.getInstance().build("/ssx/user/SSXFootprintActivity").navigation();
            }
        });

        // Called last, after every view field is set, because both state methods write to nearly
        // all of them.
        refreshLoginState();
        loadAdvertisements();
    }

    /**
     * Requests the ads for the current sku and subject with 3 as the last argument. A non-empty
     * list shows the banner card and starts it. A null list, an empty list or a failed request
     * hides the whole card. It is called again on login changes and sku switches, so the banner
     * always matches the current sku.
     */
    private void loadAdvertisements() {
        bannerVM.getAdvertisements(ConfigManager.getInstance().getSkuId(), SubjectPrefs.getSubjectId(getContext()), 3).
            subscribe(new ResultObserver<>(new Consumer<List<AdvertisingVo>>() {
                @Override
                public void accept(List<AdvertisingVo> bannerBeans) throws Exception {
                    if (bannerBeans != null && bannerBeans.size() > 0) {
                        bannerLayout.setVisibility(View.VISIBLE);
                        banner.setAdapter(new BannerAD(bannerBeans, getContext(), 7)).start();
                        // The clicked banner item is cast to AdvertisingVo and handed to
                        // AdvJumpHelper, which performs the navigation.
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(Object data, int position) {
                                AdvertisingVo bean = (AdvertisingVo) data;
                                AdvJumpHelper.jumpByAdvertising(getContext() ,bean);
                            }
                        });
                    } else {
                        bannerLayout.setVisibility(View.GONE);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    bannerLayout.setVisibility(View.GONE);
                }
            }));
    }

    /**
     * Dispatches by view id. The settings, profile and logged-out branches set enterType to 2 and
     * the footprint branch sets it to 3, so the next onResume or onTabEnter re-reads the login
     * state after the user returns from the opened screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes2.ssx_user_set) {//设置
            enterType = 2;
            MobclickAgent.onEvent(getActivity(), "ucshezhi");
            ARouter.getInstance().build("/ssx/user/SSXSettingActivity").navigation();
        } else if (id == AppResources.IdRes2.ssx_cv_avatar || id == AppResources.IdRes2.ssx_iv_arrow_right || id == AppResources.IdRes2.ssx_tv_name) {//进入个人中心
            enterType = 2;
            // This branch is entered only for the avatar, arrow or name ids, so one of the two
            // checks below always replaces the empty string. For example, tapping the name while
            // logged out passes "r_wdzcwz_myregister" with page "my_index" to trackRegister.
            String code = "";
            if (id == AppResources.IdRes2.ssx_cv_avatar || id == AppResources.IdRes2.ssx_iv_arrow_right) {
                MobclickAgent.onEvent(getActivity(), "sytouxian");
                code = "r_txzc_myregister";
            }
            if (id == AppResources.IdRes2.ssx_tv_name) {
                code = "r_wdzcwz_myregister";
            }
            // A logged-in user opens the user page. Anyone else goes to registration tagged with
            // the current subject id and the code chosen above.
            if (StatisticsUtils.isLoggedIn()) {
                StatisticsUtils.openUserPage(getContext());

            } else {
                enterType = 2;
                MobclickAgent.onEvent(getActivity(), "uczhuce");
                StatisticsUtils.trackRegister(getContext(), SubjectPrefs.getSubjectId(getContext()), "my_index", code);
            }

        } else if (id == AppResources.IdRes2.ssx_tv_mini_letter) {//小程序
            // Only sku 35 and 49 open a mini program here, with a different type parameter for
            // each; any other sku ignores the tap.
            if(ConfigManager.getInstance().getSkuId() == 35){
                WxMiniProgram.open(v.getContext(), "YOUR_MINI_PROGRAM_ID", "pages/index/classify?type=14");
            }else if(ConfigManager.getInstance().getSkuId() == 49){
                WxMiniProgram.open(v.getContext(), "YOUR_MINI_PROGRAM_ID", "pages/index/classify?type=10");
            }
        } else if (id == AppResources.IdRes2.ssx_tv_drawing_data) {//资料
            MobclickAgent.onEvent(getActivity(), "ucziliao");
            // getContext returns null once the fragment is detached, so the tracking call is
            // skipped in that case instead of dereferencing it.
            if (getContext() != null) {
                StatisticsUtils.trackEvent(getContext().getApplicationContext(), "my_index", "wx_c_grzxlqzlzx_myconsult");
            }
        } else if (id == AppResources.IdRes2.ssx_ll_unlogin) {
            enterType = 2;
            StatisticsUtils.trackRegister(getContext(), SubjectPrefs.getSubjectId(getContext()), "my_index", "r_wdzcwz_myregister");

        } else if (AppResources.IdRes2.ssx_tv_ability_development == id) {
            MobclickAgent.onEvent(getActivity(), "ucnengli");
            WxMiniProgram.open(getContext(), "YOUR_ABILITY_MINI_PROGRAM_ID", "pages/index/classify");
        } else if (AppResources.IdRes2.ssx_tv_recommend_friend == id) {
            MobclickAgent.onEvent(getActivity(), "uctuijian");
            startActivity(new Intent(getActivity(), SSXShareActivity.class));
            // The transition override must follow startActivity so the share screen slides in from
            // the bottom.
            getActivity().overridePendingTransition(AppResources.AnimRes.ssx_bottom_in, AppResources.AnimRes.ssx_bottom_silent);
        } else if (AppResources.IdRes2.ssx_tv_five_use == id || AppResources.IdRes2.cl_five_coupon == id) {
            // Tapping the coupon hides the badge, marks the cached coupon as read and saves it
            // back under the subject-id key, then opens the book shop. Because of the read mark,
            // showLoginState keeps the badge hidden for the same coupon id later.
            couponNewImage.setVisibility(View.GONE);
            couponNewBgImage.setVisibility(View.GONE);
            // The subject id is turned into a string with + "", and showLoginState uses the same
            // key, so both read and write one cache entry per subject.
            MaxBookCouponBean bean = SubjectPrefs.getMaxBookCoupon(getContext(), SubjectPrefs.getSubjectId(getActivity()) + "");
            bean.isUread = true;
            SubjectPrefs.saveMaxBookCoupon(getContext(), SubjectPrefs.getSubjectId(getActivity()) + "", bean);
            UserStore.getInstance().hasNewCoupon = true;
            WapJumpUtils.jumpToBookShop(getActivity(), SubjectPrefs.getSubjectId(getActivity()) + "", 1, "my_index");
            EventBus.getDefault().post(new RefreshCouponEvent(1));
        } else if (AppResources.IdRes2.ssx_cl_footprint == id) {
            enterType = 3;
            ARouter.getInstance().build("/ssx/user/SSXFootprintActivity").navigation();
        }
    }


    /**
     * The logged-out path also posts RefreshCouponEvent(1), the same value posted after a coupon
     * tap or a failed coupon fetch. A newly shown badge posts -1 instead.
     */
    private void refreshLoginState() {
        if (StatisticsUtils.isLoggedIn()) {
            showLoginState();
        } else {
            showUnloginState();
            EventBus.getDefault().post(new RefreshCouponEvent(1));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in initViews, so the subscribers stop before the views
        // they touch go away.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginEvent(LoginStateEvent event) {
        enterType = 0;
        loadAdvertisements();
        if (1 == event.getState()) {
            //登录
            showLoginState();
            StatisticsUtils.onLoginSuccess(getContext());
            // The question-bank count is fetched only on login; showLoginState does not set that
            // counter.
            loadQbankSubjectCount();
        } else if (2 == event.getState()) {
            //登出
            showUnloginState();
            StatisticsUtils.onLogout(getContext());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchSkuEvent(SwitchSkuEvent event) {
        enterType = 0;
        loadAdvertisements();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendCoupon(CouponSentEvent event) {
        //标记下次可见时刷新登录状态
        enterType = 0;
    }

    /**
     * Footprints reload on every resume, whatever the login state. The pending refresh runs once
     * and enterType is reset to -1, so repeated resumes do not refetch the profile and coupon.
     */
    @Override
    public void onResume() {
        Log.d("onResume", "enterType = " + enterType);
        super.onResume();
        loadFootprints();
        if (enterType != -1) {
            refreshLoginState();
            enterType = -1;
        }

        // isTabVisible stays false until the first onTabEnter, so a resume before the tab has ever
        // been entered shows no clock-in dialog.
        if (isTabVisible) {
            if (StatisticsUtils.isLoggedIn()) {
                clockInDialog.show(getFragmentManager());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("onPause", "2");
    }

    /**
     * Resets the counters to "0" and the avatar to the default image, and hides the coupon card,
     * both badge images and the footprint section. The plan section stays visible in both states.
     */
    private void showUnloginState() {
        nameText.setVisibility(View.GONE);
        unloginLayout.setVisibility(View.VISIBLE);
        planLayout.setVisibility(View.VISIBLE);
        avatarImage.setImageResource(AppResources.ImageRes.ssx_user_avatar_default);
        fiveCouponLayout.setVisibility(View.GONE);
        couponNewImage.setVisibility(View.GONE);
        couponNewBgImage.setVisibility(View.GONE);

        videoNumText.setText("0");
        invitationNumText.setText("0");
        subjectNumText.setText("0");
        footprintLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the logged-in sections and sets the counters to "0" while three requests run:
     * invitation views, profile name and avatar, and the top book coupon. The video count is read
     * synchronously from VideoSdk. The coupon card and badge stay hidden until the coupon request
     * succeeds.
     */
    @SuppressLint("CheckResult")
    private void showLoginState() {
        footprintLayout.setVisibility(View.VISIBLE);
        nameText.setVisibility(View.VISIBLE);
        unloginLayout.setVisibility(View.GONE);
        planLayout.setVisibility(View.VISIBLE);
        videoNumText.setText("0");
        invitationNumText.setText("0");
        userInfoVM.getInvitation(StatisticsUtils.getUserId()).subscribe(new ResultObserver<>(new Consumer<InvitationBean>() {
            @Override
            public void accept(InvitationBean bean) throws Exception {
                invitationNumText.setText(String.valueOf(bean.getViewNum()));

            }
        }));
        userInfoVM.getUserInfo().subscribe(new ResultObserver<>(new Consumer<UserInfoEntity>() {
            @Override
            public void accept(UserInfoEntity entity) throws Exception {
                nameText.setText(entity.getUsername());
                // The picture URL goes through ImageUrlUtils before loading, and the default
                // avatar is shown until the image arrives.
                ImageLoader.with(UserCenterFragment.this).load(ImageUrlUtils.getImageUrl(entity.getPicUrl())).
                    placeholder(AppResources.ImageRes.ssx_user_avatar_default).
                    into(avatarImage);
            }
        }));
        int count = VideoSdk.getInstance().getVideoCount();
        videoNumText.setText(String.valueOf(count));
        fiveCouponLayout.setVisibility(View.GONE);
        couponNewImage.setVisibility(View.GONE);
        couponNewBgImage.setVisibility(View.GONE);
        userInfoVM.getMaxBookCoupon(StatisticsUtils.getUserId(), SubjectPrefs.getSubjectId(getActivity()), ConfigManager.getInstance().getSkuId()).subscribe(new ResultObserver<>(new Consumer<MaxBookCouponBean>() {
            @Override
            public void accept(MaxBookCouponBean bean) throws Exception {
                fiveDesText.setText(bean.name);
                fiveText.setText(bean.discount);
                fiveCouponLayout.setVisibility(View.VISIBLE);
                // Both dates use the yyyy.MM.dd pattern and are joined by a hyphen inside
                // parentheses.
                fiveDateText.setText("(" + DateUtils.formatDate(bean.startDate, "yyyy.MM.dd") + "-" + DateUtils.formatDate(bean.endDate, "yyyy.MM.dd") + ")");
                MaxBookCouponBean cacheBean = SubjectPrefs.getMaxBookCoupon(getContext(), SubjectPrefs.getSubjectId(getActivity()) + "");
                // The badge shows, and the coupon is saved, when it is not the cached one, or when
                // the cached one is still unread.
                if (cacheBean == null || cacheBean.id != bean.id || !cacheBean.isUread) {
                    couponNewImage.setVisibility(View.VISIBLE);
                    couponNewBgImage.setVisibility(View.VISIBLE);
                    SubjectPrefs.saveMaxBookCoupon(getContext(), SubjectPrefs.getSubjectId(getActivity()) + "", bean);
                    EventBus.getDefault().post(new RefreshCouponEvent(-1));
                } else {
                    couponNewImage.setVisibility(View.GONE);
                    couponNewBgImage.setVisibility(View.GONE);
                }
                // Tracking runs on every successful fetch, whether or not the badge is shown.
                StatisticsUtils.trackCoupon(getContext(), bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the card stays hidden, and RefreshCouponEvent(1) is posted, the same
                // as the logged-out path.
                fiveCouponLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new RefreshCouponEvent(1));
            }
        }));
    }


    /**
     * Requests footprints for the current user id and sku. A null list, an empty list or a failed
     * request shows the empty image in place of the grid. Otherwise the list replaces the adapter
     * data.
     */
    private void loadFootprints() {
        userInfoVM.getFootprints(StatisticsUtils.getUserId(), ConfigManager.getInstance().getSkuId()).subscribe(new ResultObserver<>(new Consumer<List<UserTrackVo>>() {
            @Override
            public void accept(List<UserTrackVo> userTracks) throws Exception {
                if (userTracks == null || userTracks.isEmpty()) {
                    footprintRecycler.setVisibility(View.GONE);
                    footprintEmptyImage.setVisibility(View.VISIBLE);
                } else {
                    footprintRecycler.setVisibility(View.VISIBLE);
                    footprintEmptyImage.setVisibility(View.GONE);
                    footprintAdapter.setData(userTracks);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                footprintRecycler.setVisibility(View.GONE);
                footprintEmptyImage.setVisibility(View.VISIBLE);
            }
        }));
    }

    @Override
    public void initViewModels() {
        userInfoVM = ViewModelProviders.of(this).get(SSXUserInfoVM.class);
        bannerVM = ViewModelProviders.of(this).get(SSXBannerVM.class);
    }

    /**
     * Set only by onTabEnter and onTabExit, and read by onResume to decide whether the clock-in
     * dialog may show.
     */
    private boolean isTabVisible;

    @Override
    public void onTabExit(int position) {
        Log.e("on Tab user", "onExit");
        isTabVisible = false;
    }

    /**
     * Marks the tab visible and, like onResume, runs a pending login refresh once before resetting
     * enterType. A logged-in user then gets the clock-in dialog and a fresh question-bank count.
     */
    @Override
    public void onTabEnter(int position) {
        isTabVisible = true;
        Log.e("on Tab user", "onEnter");
        if (enterType != -1) {
            refreshLoginState();
            enterType = -1;
        }

        if (StatisticsUtils.isLoggedIn()) {
            clockInDialog.show(getFragmentManager());

            loadQbankSubjectCount();
        }
    }

    @Override
    public void onTabReenter(int position) {
        Log.e("on Tab user", "onReenter");
    }


    /**
     * Uses the user id and token from UserInfo, and the response arrives as a JSON string that
     * Gson maps onto UserQbankSubjectInfo. Only its doTitleCount is shown. On error the counter
     * keeps its current text, for example the "0" set by showUnloginState.
     */
    private void loadQbankSubjectCount() {
        long userId = UserInfo.getUserId();
        QbankTransferHelper.getUserInfoOnLine(userId, UserInfo.getToken(), new QbankResultCallback<String>() {

            @Override
            public void onSuccess(String data) {
                final Gson gson = new Gson();
                UserQbankSubjectInfo userQbankSubjectInfo = gson.newBuilder().create().fromJson(data, new TypeToken<UserQbankSubjectInfo>() {
                }.getType());
                subjectNumText.setText(String.valueOf(userQbankSubjectInfo.getDoTitleCount()));
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (StatisticsUtils.isLoggedIn()) {
                CoursePopupHelper.Companion.show(requireActivity());
            }
        }
    }
}
