/*
 * Drives the personal page: once views are injected it builds a presenter, a three-page pager of
 * post, reply and stored-post child fragments, and a Monday-first row of weekday labels, then sets
 * which entry points are shown. On resume the header shows the signed-in user's name, avatar and
 * registration date, or a login prompt. Counts are requested from the presenter or from the local
 * video download count, depending on whether a user id exists. The MeView callbacks write the
 * returned numbers and the reply red dot into the views. The shared fields map and mapred are
 * refilled before each request, and a thin line under the pager tabs is moved by zero-length
 * TranslateAnimations that follow page scrolling.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.nps_sdk.config.NpsConfig;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.qbankbase.core.QBankHelper;
import com.evdanix.qbankbase.core.SubjectApi;
import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.VideoUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.inspiration.InspirationMyLikeActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.MessageListActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.WXActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.DisscassArea.MyDiscussionAreaActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.presenter.MePresenter;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view.MeView;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.AboutActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.SettingActivity;
import com.garvador.app.Tiiku.Duia.KJZ.adapters.MyFragmentPagerAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.network.AppConstants;
import com.garvador.app.Tiiku.Duia.KJZ.network.StateHandler;
import com.garvador.app.Tiiku.Duia.KJZ.util.AppState;
import com.garvador.app.Tiiku.Duia.KJZ.util.AppUtils;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.util.DateFormatUtils;
import com.garvador.app.Tiiku.Duia.KJZ.util.FeedbackHelper;
import com.garvador.app.Tiiku.Duia.KJZ.util.ImageCacheUtils;
import com.garvador.app.Tiiku.Duia.KJZ.util.NavigationUtils;
import com.garvador.app.Tiiku.Duia.KJZ.util.PathConfig;
import com.garvador.app.Tiiku.Duia.KJZ.util.StartActivityUtil;
import com.garvador.app.Tiiku.Duia.KJZ.util.ToastUtil;
import com.garvador.app.Tiiku.Duia.KJZ.util.UserHelper;
import com.garvador.app.Tiiku.Duia.KJZ.view.CircleImageView;
import com.garvador.app.Tiiku.Duia.KJZ.view.EwmWindow;
import com.garvador.app.Tiiku.Duia.KJZ.view.HomeScrollView;
import com.garvador.app.Tiiku.Duia.KJZ.view.WrapContentViewPager;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.PicUrlUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 我
 * 
 */
@EFragment(R.layout.fragment_me)
public class MeFragment extends RxFragment implements MeView {
	/**
	 * Running total of wrong answers across the modules of the first returned subject.
	 * getQbankData resets it to zero before each request so that repeated refreshes start from
	 * zero.
	 */
	private int qbankErrorCount = 0;
	private int createnum = 0;
	/**
	 * Parameters for loadLearnedCount (skuId, userId). This one map is reused for every call, so
	 * each put replaces the earlier value for that key rather than adding a new entry.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * Parameters for loadReplyCount (userId, groupIds), refilled with current values before each
	 * request.
	 */
	private Map<String, String> mapred = new HashMap<String, String>();
	@ViewById(R.id.tv_firyday)
	TextView tv_firyday;
	@ViewById(R.id.tv_monday)
	TextView tv_monday;
	@ViewById(R.id.tv_saturday)
	TextView tv_saturday;
	@ViewById(R.id.tv_sunday)
	TextView tv_sunday;
	@ViewById(R.id.tv_thirdsday)
	TextView tv_thirdsday;
	@ViewById(R.id.tv_tuesday)
	TextView tv_tuesday;
	@ViewById(R.id.tv_wendsday)
	TextView tv_wendsday;
	/**
	 * Weekday labels in Monday-to-Sunday order, built in FillViews. FillWeekLearns indexes it by
	 * position, so index 0 is Monday and index 6 is Sunday.
	 */
	private TextView[] tv_weekdays;

	@ViewById(R.id.to_log)
	ImageView mImageRight;
	@ViewById(R.id.tv_mypost)
	TextView tv_mypost;
	@ViewById(R.id.tv_myreply)
	TextView tv_myreply;
	@ViewById(R.id.tv_storedpost)
	TextView tv_storedpost;
	@ViewById(R.id.ll_line)
	LinearLayout ll_line;
	/**
	 * Width of one tab, a third of the screen width, set in InitMyPostViewPage. The indicator line
	 * is one pixel narrower than this and moves in steps of it.
	 */
	private int item_width;
	/**
	 * Page index last selected in the pager. It is saved to ConfigPrefs on each selection and
	 * passed as "index" to the discussion-area screen.
	 */
	private int currentFragmentIndex;
	/**
	 * Start x offset for the next indicator animation. Each scroll step sets it to that step's
	 * end, so consecutive zero-length animations join without a jump.
	 */
	private int beginPosition;
	private int mScreenWidth;
	/**
	 * Last x offset the indicator was moved to. The selection and settle animations start from it.
	 */
	private int endPosition;
	@ViewById(R.id.rl_lookall)
	RelativeLayout rl_lookall;
	/**
	 * True once the pager is settling (scroll state 2). While true, onPageScrolled stops moving
	 * the line, so the snap done on settling is not overwritten.
	 */
	private boolean isEnd;
	@ViewById
	LinearLayout ll_task;
	@ViewById
	LinearLayout ll_learn;
	private ArrayList<Fragment> fragments;
	private MyFragmentPagerAdapter fragmentPagerAdapter;
	@ViewById(R.id.going)
	LinearLayout going;

	@ViewById(R.id.right_subject_num)
	TextView right_subject_num;
	@ViewById(R.id.knowledge_num)
	TextView knowledge_num;
	@ViewById(R.id.learned_classes_num)
	TextView learned_classes_num;
	@ViewById(R.id.rl_log)
	RelativeLayout rltv;

	@ViewById(R.id.click_log)
	TextView mTvName;

	@ViewById(R.id.center_desc)
	TextView mTvDesc;

	@ViewById(R.id.person_img)
	CircleImageView person_img;

	/**
	 * Avatar shown after a successful upload (message 1). When it is null, both the cache write
	 * and the display are skipped.
	 */
	private Bitmap picBitmap;

	@ViewById(R.id.me_sv)
	HomeScrollView mMeScrollView;

	@ViewById(R.id.pager)
	WrapContentViewPager mViewPage;

	PersonReplyFragment_ replyfragement;
	PeronStordedPostFragment_ storedfragement;
	@ViewById(R.id.rl_orderlist)
	RelativeLayout rl_orderlist;
	@ViewById
	RelativeLayout rl_learn1;
	@ViewById
	RelativeLayout rl_learn2;
	@ViewById
	RelativeLayout rl_learn3;
	@ViewById
	RelativeLayout rl_learn4;
	@ViewById
	RelativeLayout rl_learn5;
	@ViewById
	RelativeLayout rl_learn6;
	@ViewById
	RelativeLayout rl_study1;
	@ViewById
	RelativeLayout rl_study2;
	@ViewById
	RelativeLayout rl_study3;
	@ViewById
	RelativeLayout rl_study4;
	@ViewById(R.id.ll_studytools)
	LinearLayout ll_studytools;
	@ViewById
	RelativeLayout rl_like;
	@ViewById
	RelativeLayout rl_weixin;
	@ViewById(R.id.rl_me_kjb_1)
	RelativeLayout rl_me_kjb_1;
	/**
	 * Red dot by the replies entry. FillViews sets its first state from AppState.isEnabled; later
	 * showReddot drives it, and it is hidden whenever there is no user id.
	 */
	@ViewById(R.id.reply_reddot)
	ImageView reply_reddot;
	// 用户数据引用
	private UserInfoEntity user;
	private EwmWindow ewm_Window;
	/**
	 * Id of the signed-in user, set in showUserInfo. It names the cached avatar file "p<id>.jpg"
	 * and is passed to NpsConfig.openGiveMarkActivity.
	 */
	private int user_Id;

	PeronpostFragment_ postfragement;

	private static final File PHOTO_DIR = new File(PathConfig.getPicDir() + "/");
	private static final int CUT_PHOTO = 70;
	private static final int CAMERA_WITH_DATA = 50;// 点击拍照
	private static final int PHOTO_PICKED_WITH_DATA = 60;// 从相册选择获取
	private File finalfile;
	private String temppath;
	private String drr;
	private File tempFile;
	private Uri tempuri;
	private boolean is_login;
	private MePresenter presenterimpl;
	private int lastsku;

	/**
	 * Receives the avatar upload result. Message 1 caches and shows picBitmap; onError shows the
	 * message. Both paths hide the going layout, so it is cleared on success and on failure.
	 */
	private Handler serverHandler = new StateHandler() {

		@Override
		public void onSuccess(int what, Bundle body) {
			super.onSuccess(what, body);
			switch (what) {
				case 1:
					ToastUtil.showToast(getActivity(), "---头像上传成功---");
					if (picBitmap != null) {
						ImageCacheUtils.saveBitmap(picBitmap, PathConfig.getPicDir(), "p" + user_Id + ".jpg");
						person_img.setImageBitmap(picBitmap);
					}
					going.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}

		@Override
		public void onError(String msg) {
			ToastUtil.showToast(getActivity(), msg);
			going.setVisibility(View.GONE);
			super.onError(msg);
		}
	};

	/**
	 * 初始化
	 * 
	 * 
	 */
	public static MeFragment_ newInstance() {
		// Returns the annotation-generated subclass MeFragment_, which does the view injection and
		// click binding that the @ViewById and @Click members depend on.
		MeFragment_ fragment = new MeFragment_();
		return fragment;
	}

	@AfterViews
	void FillViews() {
		UserHelper.getUserInfo2();
		OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "wxPayAppId");
		rl_orderlist.setVisibility(View.VISIBLE);
		presenterimpl = new MePresenter(this, getActivity(), ConfigPrefs.getInt(getActivity(), "ssx_sku", 1));
		// Built before loadWeekLearned is issued, because FillWeekLearns writes into this array by
		// index.
		tv_weekdays = new TextView[] { tv_monday, tv_tuesday, tv_wendsday, tv_thirdsday, tv_firyday, tv_saturday, tv_sunday };
		presenterimpl.loadWeekLearned();
		// Must run before the line sizing at the end of this method, because it sets item_width.
		InitMyPostViewPage();
		ewm_Window = new EwmWindow(getActivity());

		if (AppState.isEnabled()) {
			reply_reddot.setVisibility(View.VISIBLE);
		} else {
			reply_reddot.setVisibility(View.INVISIBLE);
		}
		// 按当前sku类型调整入口的显示
		int skuType = 17;
		// Cases 16 and 20 share one branch, and so do 19 and 23; any value not listed leaves every
		// entry as the layout defines it.
		switch (skuType) {
			case 2:
				ll_learn.setVisibility(View.GONE);
				break;
			case 12:
				rl_like.setVisibility(View.VISIBLE);
				ll_task.setVisibility(View.GONE);
				rl_study4.setVisibility(View.GONE);
				break;
			case 15:
				ll_learn.setVisibility(View.GONE);
				break;
			case 16:
			case 20:
				rl_study3.setVisibility(View.GONE);
				rl_study4.setVisibility(View.GONE);
				break;
			case 19:
			case 23:
				rl_study4.setVisibility(View.GONE);
				break;
			case 29:
				rl_me_kjb_1.setVisibility(View.GONE);
				break;
			default:
				break;
		}

		String xiaomiValue = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), "xiaomi");
		// Only the exact value "true" hides the learn section. The emptiness check covers a null
		// or empty value before equals is called.
		if (!TextUtils.isEmpty(xiaomiValue) && xiaomiValue.equals("true")) {
			ll_learn.setVisibility(View.GONE);
		}
		lastsku = ConfigPrefs.getInt(getActivity(), "ssx_sku", 1);
		// The cast requires ll_line's parent to be a RelativeLayout. Example: on a 1080-pixel
		// screen item_width is 360, so the line is 359 pixels wide.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_line.getLayoutParams();
		params.width = item_width - 1;
		ll_line.setLayoutParams(params);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Delegates to the superclass; the layout named in @EFragment is inflated through the
		// generated subclass.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Measures the screen to get item_width and creates the three child fragments. Their data
	 * callbacks are registered before the fragments are added, and the pager opens on page 0 with
	 * the post tab bold. The page order set here (0 post, 1 reply, 2 stored) is what the listener,
	 * the tab methods and refreshMe rely on.
	 */
	private void InitMyPostViewPage() {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mScreenWidth = metrics.widthPixels;
		// Divides as a double and then truncates, so 1080 gives 360 and 1081 also gives 360.
		item_width = (int) (mScreenWidth / (double) 3);
		fragments = new ArrayList<Fragment>();
		postfragement = PeronpostFragment_.newInstance();
		replyfragement = PersonReplyFragment_.newInstance();
		storedfragement = PeronStordedPostFragment_.newInstance();
		intiLister();
		fragments.add(postfragement);
		fragments.add(replyfragement);
		fragments.add(storedfragement);
		// Uses the child fragment manager, so the pages are nested in this fragment rather than in
		// the activity.
		fragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
		mViewPage.setAdapter(fragmentPagerAdapter);
		fragmentPagerAdapter.setFragments(fragments);
		mViewPage.setOnPageChangeListener(new MyOnPageChangeListener());
		mViewPage.setCurrentItem(0);
		tv_mypost.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}

	/**
	 * Ties the "look all" row to whether a page's list has data. The reply callbacks act only
	 * while page 1 is current. The post and stored callbacks act whenever they fire, whichever
	 * page is shown.
	 */
	private void intiLister() {
		postfragement.setonPostDataCallback(new PeronpostFragment.PostDataCallback() {
			// 如果数据源为0，在界面上进行提示
			@Override
			public void onNoData() {
				AllLookInVivible();
			}

			@Override
			public void onHasData() {
				AllLookVisible();
			}
		});
		replyfragement.setonReplyDatasSumCallback(new PersonReplyFragment.ReplyDatasSumCallback() {

			@Override
			public void onNoData() {
				if (mViewPage != null) {
					if (mViewPage.getCurrentItem() == 1) {
						AllLookInVivible();
					}
				}
			}

			@Override
			public void onHasData() {
				if (mViewPage != null) {
					if (mViewPage.getCurrentItem() == 1) {
						AllLookVisible();
					}
				}
			}

		});
		storedfragement.setonStoredDatasSumCallback(new PeronStordedPostFragment.StoredDatasSumCallback() {

			@Override
			public void onNoData() {
				AllLookInVivible();
			}

			@Override
			public void onHasData() {
				AllLookVisible();
			}
		});
	}

	private void AllLookVisible() {
		// Skips the change when the fragment is no longer attached, so a late data callback does
		// not touch the view.
		if (getActivity() != null) {
			rl_lookall.setVisibility(View.VISIBLE);
		}
	}

	private void AllLookInVivible() {
		if (getActivity() != null) {
			rl_lookall.setVisibility(View.GONE);
		}
	}

	public void BeforeLoading() {
	}

	public void LoadingFinish() {
	}

	public void LoadFialed() {
	}

	public void WeekLearned() {

	}

	/**
	 * Moves ll_line under the tabs. Each move is a zero- or one-millisecond TranslateAnimation
	 * with fill-after, so the line jumps to its target and stays there. Offsets are tab multiples
	 * of item_width plus any scroll fraction.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int index) {
			NBSEventTraceEngine.onPageSelectedEnter(index, this);
			// Starts from the last scrolled offset and ends at the left edge of the selected tab.
			// With item_width 360 and index 2, the line ends at 720.
			Animation animation = new TranslateAnimation(endPosition, item_width * index, 0, 0);
			beginPosition = item_width * index;
			currentFragmentIndex = index;
			// Persists the selected page so it is kept across screens.
			ConfigPrefs.saveInt(getContext(), "currentFragmentIndex", currentFragmentIndex);
			if (animation != null) {
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(0);
				ll_line.startAnimation(animation);
			}
			if (index == 0) {
				TextColorChangePost();
			} else if (index == 1) {
				TextColorChangeReply();
			} else {
				TextColorChangeStoredPost();
			}
			NBSEventTraceEngine.onPageSelectedExit();
		}

		/**
		 * While the user is dragging (isEnd false), the line follows the finger. Dragging toward
		 * the next page adds the offset fraction; dragging back toward the previous page subtracts
		 * the remaining fraction. Example with item_width 360 and current page 1: position 1 at
		 * offset 0.25 gives 360 + 90 = 450, and position 0 at offset 0.75 gives 360 - 90 = 270.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (!isEnd) {
				if (currentFragmentIndex == position) {
					endPosition = item_width * currentFragmentIndex + (int) (item_width * positionOffset);
				}
				if (currentFragmentIndex == position + 1) {
					endPosition = item_width * currentFragmentIndex - (int) (item_width * (1.0f - positionOffset));
				}
				Animation animation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(0);
				ll_line.startAnimation(animation);
				// Carries the end point into the next step so that the next animation begins where
				// this one stopped.
				beginPosition = endPosition;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// In ViewPager, state 1 is dragging and state 2 is settling. If the pager settles on
			// the same index (a drag released without changing page), the line snaps back to that
			// tab's left edge over one millisecond.
			if (state == 1) {
				isEnd = false;
			} else if (state == 2) {
				isEnd = true;
				beginPosition = currentFragmentIndex * (item_width);
				if (mViewPage.getCurrentItem() == currentFragmentIndex) {
					ll_line.clearAnimation();
					Animation mAnimation = new TranslateAnimation(endPosition, currentFragmentIndex * (item_width), 0, 0);
					mAnimation.setFillAfter(true);// True:图片停在动画结束位置
					mAnimation.setDuration(1);
					ll_line.startAnimation(mAnimation);
					endPosition = currentFragmentIndex * (item_width);
				}
			}
		}
	}

	@Click({ 2131755943, 2131756175, 2131756195, 2131756196, 2131755958, 2131756176, 2131756179, 2131755936, 2131755939,
			2131756197, 2131755945, 2131755947, 2131755949, 2131755953, 2131755951, 2131755198, 2131755941 })
	void ViewClick(View v) {
		switch (v.getId()) {
			// 关于
			case R.id.rl_about:
				MobclickAgent.onEvent(getActivity(),"about_me","我-关于");
				// Starts the activity from the parent fragment's activity, so this fragment must
				// be nested in a parent fragment. The other getParentFragment() calls here depend
				// on the same rule.
				NavigationUtils.startActivity(getParentFragment().getActivity(), AboutActivity.class);
				break;
			// 我的回复
			case R.id.rl_myreply:
				MobclickAgent.onEvent(getActivity(),"我的","我的回复");
				MyReplySelected();
				break;
			// 收藏帖子
			case R.id.tv_storedpost:
				MobclickAgent.onEvent(getActivity(),"我的","收藏帖子");
				StoredPost();
				break;
			// 我的喜欢
			case R.id.rl_like:
				// A signed-out user is sent to the login scheme page with task "finish" instead of
				// the likes screen; the order list below follows the same rule.
				if (UserHelper.isLoggedIn()) {
					NavigationUtils.startActivity(getParentFragment().getActivity(), InspirationMyLikeActivity.class);
				} else {
					Bundle bundle_Login = new Bundle();
					bundle_Login.putString("task", "finish");
					NavigationUtils.startSchemeActivity(getActivity(), AppConstants.appPackageName, "login", "scheme", bundle_Login);
				}
				break;
			// 订单列表
			case R.id.rl_orderlist:
				if (UserHelper.isLoggedIn()) {
					StartActivityUtil.startWapSkuPage(getActivity());
				} else {
					Bundle bundle_Login = new Bundle();
					bundle_Login.putString("task", "finish");
					NavigationUtils.startSchemeActivity(getActivity(), AppConstants.appPackageName, "login", "scheme", bundle_Login);
				}
				break;
			// 重要通知
			case R.id.rl_notify:
				MobclickAgent.onEvent(getActivity(),"important_notice","我-重要通知");
				startActivity(new Intent(getActivity(), MessageListActivity.class));
				break;
			// 关注微信号
			case R.id.rl_weixin:
				MobclickAgent.onEvent(getActivity(),"weixin_me","我-关注微信号");
				NavigationUtils.startActivity(getParentFragment().getActivity(), WXActivity.class);
				break;
			// 给个好评
			case R.id.rl_good_price:
				MobclickAgent.onEvent(getActivity(),"praise_me","我-给个好评呗");
				try {
					// Opens this app's own store listing. The catch keeps a device with no handler
					// for market URIs from crashing; the error is only printed.
					Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName()/* 要手机应用市场上架了的应用apk包名 */);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(it);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.rl_nps:
				NpsConfig.getInstance().openGiveMarkActivity(getContext(), user_Id);
				break;
			// 意见反馈
			case R.id.rl_feedback:
				MobclickAgent.onEvent(getActivity(),"feedback_me","我-意见反馈");
				// Without a network connection, shows the res_net toast and returns before
				// feedback is opened.
				boolean isNet = AppUtils.isNetworkAvailable((Context) getActivity());
				if (!isNet) {
					Toast toast = Toast.makeText(getActivity(), R.string.res_net, Toast.LENGTH_SHORT);
					if (toast instanceof Toast) {
						VdsAgent.showToast((Toast) toast);
					} else {
						toast.show();
					}
					return;
				}
				FeedbackHelper.getInstance().openFeedback(getActivity(), true);
				break;
			case R.id.tv_mypost:
				MobclickAgent.onEvent(getActivity(),"我的","我的帖子");
				MypostSelected();
				break;
			case R.id.rl_log:// 中间空间
				// The header row and the avatar below act the same way: signed-in users go to the
				// userinfo scheme page, everyone else goes to login.
				if (UserHelper.isLoggedIn()) {
					Bundle bundle = new Bundle();
					bundle.putString("task", "finish");
					NavigationUtils.startSchemeActivity(getActivity(), AppConstants.appPackageName, "userinfo", "scheme", bundle);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("task", "finish");
					NavigationUtils.startSchemeActivity(getActivity(), AppConstants.appPackageName, "login", "scheme", bundle);
				}
				break;
			case R.id.person_img:
				if (UserHelper.isLoggedIn()) {
					Bundle bundle = new Bundle();
					bundle.putString("task", "finish");
					NavigationUtils.startSchemeActivity(getActivity(), AppConstants.appPackageName, "userinfo", "scheme", bundle);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("task", "finish");
					NavigationUtils.startSchemeActivity(getActivity(), AppConstants.appPackageName, "login", "scheme", bundle);
				}
				break;
			// 视频离线
			case R.id.rl_offline:
				MobclickAgent.onEvent(getActivity(),"offline_video","我-离线视频");
				// The user id stays -1 when signed out. When signed in, the id string is parsed
				// with Integer.valueOf, which throws NumberFormatException for a non-numeric
				// value.
				int userid = -1;
				if (UserHelper.isLoggedIn()) {
					userid = Integer.valueOf(UserHelper.getUserIdString());
				}
				UserVideoInfo user = new UserVideoInfo();
				user.setUserId(userid);
				user.setBroadCastAction(getActivity().getPackageName() + ".video");
				user.setVipUser(UserHelper.isVipUser());
				user.setLoginOfDownload(true);// 是否直接跳到登陆页面，然后登陆完成后跳到下载页面
				user.setIsAllowDownload(true);// 是否允许下载 true为允许 false为不允许
				user.setShowChapterName(true);// 是否显示章名称 true为显示 false 为不显示

				// setDeleteBaoban is false only for a non-VIP user whose ssx_topic is nonzero. VIP
				// users, and a zero or unset ssx_topic, both get true.
				if(!user.isVipUser()){
					//非VIP用户且ssx_topic不为0时保留报班按钮，否则删除
					if(ConfigPrefs.getInt(getParentFragment().getActivity(),"ssx_topic",0)!=0){
						user.setDeleteBaoban(false);
					}else {
						user.setDeleteBaoban(true);
					}
				}else {
					user.setDeleteBaoban(true);
				}

				user.setDeleteShare(false);
				user.setDeleteXiaoNeng(false);
				int skuId = ConfigPrefs.getInt(getActivity(), "ssx_sku", 1);
				user.setSkuId(skuId);
				VideoUtils.getInstance().openVideo(getParentFragment().getActivity(), user);
				break;
			// 设置
			case R.id.rl_setting:
				MobclickAgent.onEvent(getActivity(),"set_up_me","我-设置");
				NavigationUtils.startActivity(getParentFragment().getActivity(), SettingActivity.class);
				break;
			case R.id.rl_lookall:
				MobclickAgent.onEvent(getActivity(),"我的","查看全部");
				// Opens the discussion area on the same tab index that the pager last selected.
				Intent intent = new Intent(getActivity(), MyDiscussionAreaActivity_.class);
				intent.putExtra("index", currentFragmentIndex);
				getActivity().startActivity(intent);
				break;
		}
	}

	/**
	 * 帖子的那个文本的选择
	 * 
	 */
	public void MypostSelected() {
		// setCurrentItem fires onPageSelected only when the page actually changes. The direct
		// restyle covers a tap while page 0 is already current; the reply and stored variants
		// below work the same way.
		mViewPage.setCurrentItem(0);
		TextColorChangePost();
	}

	/**
	 * Bold marks the active tab; the other two are set back to normal.
	 */
	private void TextColorChangePost() {
		tv_mypost.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tv_myreply.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		tv_storedpost.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}

	public void MyReplySelected() {
		mViewPage.setCurrentItem(1);
		TextColorChangeReply();
	}

	private void TextColorChangeReply() {
		tv_myreply.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tv_storedpost.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		tv_mypost.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}

	public void StoredPost() {
		mViewPage.setCurrentItem(2);
		TextColorChangeStoredPost();
	}

	private void TextColorChangeStoredPost() {
		tv_storedpost.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tv_myreply.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		tv_mypost.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}

	@Override
	public void FillWeekLearns(boolean[] chapterTypes) {
		if (chapterTypes != null && chapterTypes.length > 0) {
			for (int i = 0; i < chapterTypes.length; i++) {
				if (chapterTypes[i]) {
					tv_weekdays[i].setSelected(true);
					tv_weekdays[i].setBackground(getResources().getDrawable(R.drawable.dateselecte));
				} else {
					tv_weekdays[i].setBackground(null);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的");
		if (!LoginUserInfoHelper.getInstance().isLogin()) {
			mTvName.setText("点击登录");
			mTvDesc.setText("获取更多惊喜");
			person_img.setImageResource(R.drawable.touxiang2x);
		} else {
			showUserInfo();
			getQbankData();
		}
		String userId = UserHelper.getUserIdString();
		if ("".equals(userId) || "0".equals(userId)) {
			int totalCount = VideoUtils.getInstance().getDownloadCount(getActivity());
			if (learned_classes_num != null)
				learned_classes_num.setText("" + totalCount);
			reply_reddot.setVisibility(View.GONE);
		} else {
			map.put("skuId", "" + ConfigPrefs.getInt(getActivity(), "ssx_sku", 1));
			map.put("userId", userId);
			presenterimpl.loadLearnedCount(map);
			mapred.put("userId", userId);
			mapred.put("groupIds", "" + ConfigPrefs.getInt(getActivity(), "ssx_groupId", 1));
			presenterimpl.loadReplyCount(mapred); // 请求服务器

		}
	}
	
	/**
	 * Offline, the avatar is read from the cached p<id>.jpg file, with the default drawable if the
	 * file cannot be loaded. Online, it is loaded from the user's picture URL, and a successful
	 * load is written back to that cache file so later offline views find it.
	 */
	private void showUserInfo(){
		is_login = UserHelper.isLoggedIn();
		if (is_login) {
			user = UserHelper.getUserInfo2();
			String username = user.getUsername();
			// The formatted registration date becomes the subtitle, followed by the fixed suffix
			// set below.
			String registDate = DateFormatUtils.formatDate(user.getRegistDate());
			user_Id= user.getId();
			String picPath = PathConfig.getPicPath(user_Id);
			if (!AppUtils.isNetworkAvailable((Context) getActivity())) {
				Bitmap bmp = ImageCacheUtils.loadBitmap(picPath);
				if (bmp == null) {
					person_img.setImageResource(R.drawable.touxiang2x);
				} else {
					person_img.setImageBitmap(bmp);
				}

			} else {
				String picUrl = PicUrlUtils.getPicUrl(user.getPicUrl());
				BitmapUtils bitmapUtils = ImageCacheUtils.getBitmapUtils(getActivity());
				bitmapUtils.closeCache();
				bitmapUtils.display(person_img, picUrl, new BitmapLoadCallBack() {
					@Override
					public void onLoadCompleted(View arg0, String arg1, Bitmap bitmap, BitmapDisplayConfig arg3, BitmapLoadFrom arg4) {
						showLoaded((ImageView) arg0, arg1, bitmap, arg3, arg4);
					}

					public void showLoaded(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom bitmapfrom) {
						container.setImageBitmap(bitmap);
						ImageCacheUtils.saveBitmap(bitmap, PathConfig.getPicDir(), "p" + user_Id + ".jpg");
					}

					@Override
					public void onLoadFailed(View arg0, String arg1, Drawable arg2) {
						showFailed((ImageView) arg0, arg1, arg2);
					}

					public void showFailed(ImageView container, String uri, Drawable bitmap) {
						container.setImageResource(R.drawable.touxiang2x);
					}
				});
			}
			mTvName.setText(username);
			mTvDesc.setText(registDate + ",我们相识");
		} else {
			com.facebook.drawee.generic.RoundingParams options = new com.facebook.drawee.generic.RoundingParams();
			options.setRoundAsCircle(true);
			com.facebook.drawee.generic.GenericDraweeHierarchyBuilder.newInstance(getResources()).setRoundingParams(options).build();
			@SuppressWarnings("deprecation")
			Bitmap defaulticon = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),R.drawable.touxiang2x);
			person_img.setImageBitmap(defaulticon);
		}		
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (mViewPage != null) {
			mViewPage.setFocusable(false);
		}
		if (!hidden) {
			refreshMe();
			if (UserHelper.isLoggedIn()) {
				getQbankData();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的"); // 保证 onPageEnd 在onPause 之前调用,
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * Decodes the image file at the given path. A missing file prints the stack trace and returns
	 * null.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(url);
			bitmap = NBSBitmapFactoryInstrumentation.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}


	/**
	 * The null checks cover a result that arrives when the views are not bound. The two setters
	 * below guard their views the same way.
	 */
	public void setRightNums(int nums) {
		if (right_subject_num != null) {
			right_subject_num.setText("" + nums);
		}
	}

	public void setLearnedKnowledge(int nums) {

		if (knowledge_num != null) {
			knowledge_num.setText("" + nums);
		}
	}

	@Override
	public void setFinishedNum(int nums) {
		if (learned_classes_num != null) {
			learned_classes_num.setText("" + nums);
		}
	}

	@Override
	public void showReddot(int nums) {
		if (reply_reddot != null) {
			if (nums > 0) {
				reply_reddot.setVisibility(View.VISIBLE);
			} else {
				reply_reddot.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Refreshes the presenter for the current sku, then updates the finished and reply counts with
	 * the same anonymous-or-signed-in rule as onResume. Finally it reloads only the pager page
	 * that is currently shown.
	 */
	public void refreshMe() {
		presenterimpl.refreshBySku(ConfigPrefs.getInt(getActivity(), "ssx_sku", 1));
		String userId = UserHelper.getUserIdString();
		if ("".equals(userId) || "0".equals(userId)) {
			// 获取视频下载的个数
			int totalCount = VideoUtils.getInstance().getDownloadCount(getActivity());
			if (learned_classes_num != null)
				learned_classes_num.setText("" + totalCount);
		} else {
			map.put("skuId", "" + ConfigPrefs.getInt(getActivity(), "ssx_sku", 1));
			presenterimpl.loadLearnedCount(map);
		}
		if ("".equals(userId) || "0".equals(userId)) {
			// 获取离线的个数
			int totalCount = VideoUtils.getInstance().getDownloadCount(getActivity());
			if (learned_classes_num != null)
				learned_classes_num.setText(totalCount + "");
			reply_reddot.setVisibility(View.GONE);
		} else {
			map.put("skuId", String.valueOf(ConfigPrefs.getInt(getActivity(), "ssx_sku", 1)));
			map.put("userId", userId);
			presenterimpl.loadLearnedCount(map);
			mapred.put("userId", userId);
			mapred.put("groupIds", String.valueOf(ConfigPrefs.getInt(getActivity(), "ssx_groupId", 1)));
			presenterimpl.loadReplyCount(mapred); // 请求服务器
		}
		// Only the visible page reloads its list; the other two keep their data until they are
		// refreshed.
		switch (mViewPage.getCurrentItem()) {
			case 0:
				postfragement.refreshData();
				break;
			case 1:

				replyfragement.refreshData();
				break;
			case 2:

				storedfragement.refreshData();
				break;
			default:
				break;
		}
	}

	@Click
	void rl_study1() {
		try {
			Uri uri = Uri.parse(getString(R.string.study_click1));
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click
	void rl_study2() {
		try {
			Uri uri = Uri.parse(getString(R.string.study_click2));
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click
	void rl_study3() {
		try {
			Uri uri = Uri.parse(getString(R.string.study_click3));
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click
	void rl_study4() {
		try {
			Uri uri = Uri.parse(getString(R.string.study_click4));
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens a store listing by package id with a market URI. If no app can handle it, the
	 * exception is printed and the tap does nothing; rl_learn2 to rl_learn6 follow the same
	 * pattern.
	 */
	@Click
	void rl_learn1() {
		try {
			Uri uri = Uri.parse("market://details?id=com.evdanix.duiaapp");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click
	void rl_learn2() {
		try {
			Uri uri = Uri.parse("market://details?id=com.evdanix.duiba");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click
	void rl_learn3() {
		try {
			Uri uri = Uri.parse("market://details?id=com.garvador.app.Tiiku.Duia.GWYSSX");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click
	void rl_learn4() {
		try {
			Uri uri = Uri.parse("market://details?id=com.evdanix.jsssx");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click
	void rl_learn5() {
		try {
			Uri uri = Uri.parse("market://details?id=com.evdanix.duiba.teacherCard");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Click
	void rl_learn6() {
		try {
			Uri uri = Uri.parse("market://details?id=com.evdanix.offline_tc_qbank");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 我的界面滑动到顶部
	 * 
	 */
	public void gotoTop() {
		// Smoothly scrolls the page back to the top-left position.
		mMeScrollView.smoothScrollTo(0, 0);
	}

	/**
	 * 更改我的界面红点
	 */
	public void changeRedDot() {
		// Does the same count refresh as onResume without touching the header. With no user id,
		// the download count is shown and the dot hidden; otherwise the learned and reply counts
		// are requested.
		String userId = UserHelper.getUserIdString();
		if ("".equals(userId) || "0".equals(userId)) {
			// 获取视频下载的个数
			int totalCount = VideoUtils.getInstance().getDownloadCount(getActivity());
			if (learned_classes_num != null)
				learned_classes_num.setText("" + totalCount);
			reply_reddot.setVisibility(View.GONE);
		}  else{
			map.put("skuId", String.valueOf(ConfigPrefs.getInt(getActivity(), "ssx_sku", 1)));
			map.put("userId", userId);
			presenterimpl.loadLearnedCount(map);
			mapred.put("userId", userId);
			mapred.put("groupIds", String.valueOf(ConfigPrefs.getInt(getActivity(), "ssx_groupId", 1)));
			presenterimpl.loadReplyCount(mapred); // 请求服务器
		}
	}
	/**
	 * Sends two separate question-bank requests for the current sku and subject. The first sums
	 * wrong answers over the modules of the first subject into knowledge_num; the second shows
	 * total answered minus wrong in right_subject_num. Both onError handlers are empty, so a
	 * failed request leaves the previous number on screen.
	 */
	public void getQbankData() {
		qbankErrorCount = 0;
		SubjectApi subjectApi = new SubjectApi();
		subjectApi.getHomeSubjectList(this, ConfigPrefs.getInt(getActivity(),"ssx_sku",1),QBankHelper.getSubjectId(),0, new Observer() {
			@Override
			public void onSubscribe(Disposable d) {

			}
			@Override
			public void onNext(Object o) {
				handleSubjects((BaseModle<ASList<Subject>>)o);
			}
			
			public void handleSubjects(BaseModle<ASList<Subject>> baseModle) {
				// Null data or an empty subject list leaves the number unchanged, and only the
				// first subject is counted. Example: modules with 3, 0 and 5 wrong answers show 8.
				if (baseModle.getData() != null && !baseModle.getData().getAs().isEmpty()) {
					List<Subject.Module> modules = baseModle.getData().getAs().get(0).getModules();
					for (Subject.Module module : modules) {
						qbankErrorCount += module.getWrongNum();
					}
					setLearnedKnowledge(qbankErrorCount);
				}
			}
			@Override
			public void onError(Throwable e) {
			}
			@Override
			public void onComplete() {
			}
		});
		
		subjectApi.getUserSubjectStatistics(this, ConfigPrefs.getInt(getActivity(),"ssx_sku",1),QBankHelper.getSubjectId(),  new Observer() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(Object o) {
				handleStatistics((BaseModle<UserSubjectStatistics>)o);
			}
			
			public void handleStatistics(BaseModle<UserSubjectStatistics> baseModle) {
				// Example: 120 answered with 20 wrong shows 100. A null data object raises
				// NullPointerException, which is caught, and 0 is shown.
				try {
					setRightNums(baseModle.getData().getUserTotalNum() - baseModle.getData().getUserWrongNum());
				} catch (NullPointerException e) {
					setRightNums(0);
					e.printStackTrace();
				}
			}
			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onComplete() {
			}
		});
	}

}
