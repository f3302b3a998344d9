/*
 * Hosts a ViewPager whose adapter serves the single content fragment that initview creates from
 * skuId and appType in the launching intent. On every resume it also fetches the course list for
 * that sku. The fetch runs on an IO thread, is bound to the fragment lifecycle and delivers on the
 * main thread. A non-empty result is stored as JSON in an ACache under "jsvideo1" plus skuId, and
 * the content fragment is told to refresh. The no-network layout appears only when a fetch fails
 * and that cache entry is empty, and tapping it retries. AndroidAnnotations binds the @ViewById
 * fields and @Click methods to views with matching ids, and initview (@AfterViews) must create
 * contentFragment before onResume calls refreshView.
 */
package com.evdanix.teacher.activity.videolist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.teacher.R;
import com.evdanix.teacher.activity.videolist.content.ContentFragment_;
import com.evdanix.teacher.b.KetangClient;
import com.evdanix.teacher.bean.BaseModle;
import com.evdanix.teacher.bean.VideoListItemBean;
import com.evdanix.teacher.bean.VideoVo;
import com.evdanix.teacher.cache.ACache;
import com.evdanix.teacher.util.PrefUtils;
import com.evdanix.teacher.util.ScreenUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.trello.rxlifecycle2.components.support.RxFragment;

import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

/**
 * 视频列表
 */
@EFragment
public abstract class VideoListFragment extends RxFragment implements ViewPager.OnPageChangeListener, VideoListContract.Presenter {
	@ViewById
	ViewPager vp;
	private ContentFragment_ contentFragment;
	private List<Fragment> list;
	@ViewById
	TextView tv_title;
	@ViewById
	TextView tv_bishi;
	@ViewById
	TextView tv_mianshi;
	@ViewById
	TextView tv_putonghua;
	@ViewById
	LinearLayout action_bar_back;
	@ViewById
	ImageView iv_zixun;
	@ViewById
	ImageView ll_line;
	@ViewById
	RelativeLayout rl_nonet;
	private RelativeLayout.LayoutParams mTeacherTabLineParams;
	private VideoPagerAdapter adapter;
	private VideoListContract.View2 mPresenter;
	private ContentFragment_ contentFragment1;
	private ContentFragment_ contentFragment2;
	/**
	 * Cancelled and cleared in onDestroy whenever it holds a call.
	 */
	private Call<BaseModle<List<VideoListItemBean>>> getvideocall = null;
	public void refresh() {
	}

	public void showNoNet() {
	}

	public void hideNoNet() {
	}
	/**
	 * This default and the next two are replaced in initview by intent extras that carry the same
	 * defaults.
	 */
	private int appType=8;

	private int skuId=1;
	private int type=2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_videolist, container,false);
		return view;
	}
	/**
	 * Overwritten in initview from the "position" extra, whose default there is 2. It picks the
	 * first page and the indicator offset.
	 */
	private int pos=1;
@Override
public void onResume() {
	// Created here or in initview, whichever runs first; setPresenter can replace it.
	if (mPresenter == null) {
		mPresenter = new VideoListPresenter(this);
	}
	// The cache directory is MyACache under the app files dir, with a 50,000,000 size limit and an
	// Integer.MAX_VALUE count limit, as in initview.
	mACache = ACache.get(new File(getActivity().getFilesDir(), "MyACache"),
			50 * 1000 * 1000, Integer.MAX_VALUE);
	refreshView();
		getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		// The sku read from prefs, default 1, hides the consult icon when it is a VIP sku.
		if(LoginUserInfoHelper.getInstance().isVipSku(PrefUtils.getInt(getContext(),"ssx_sku",1))){
			if (null != iv_zixun)
				iv_zixun.setVisibility(View.GONE);
		}
	if(getContext().getPackageName().equals("com.garvador.app.Tiiku.Duia.SFSSX")){
		iv_zixun.setVisibility(View.GONE);
	}
	// The list is refetched on every resume, not only on the first one.
	getVideoList();
	super.onResume();
}
	@AfterViews
	public void initview(){
		if (mPresenter == null) {
			mPresenter = new VideoListPresenter(this);
		}
		appType = getActivity().getIntent().getIntExtra("appType", 8);
		skuId= getActivity().getIntent().getIntExtra("skuId", 1);
		type = getActivity().getIntent().getIntExtra("type",2);
		pos = getActivity().getIntent().getIntExtra("position", 2);
		// Stores the app type in preferences so other screens can read it.
		PrefUtils.putInt4(getActivity(), "tappType", appType);
		mACache = ACache.get(new File(getActivity().getFilesDir(), "MyACache"),
				50 * 1000 * 1000, Integer.MAX_VALUE);
		mTeacherTabLineParams = (RelativeLayout.LayoutParams) ll_line.getLayoutParams();
		list = new ArrayList<Fragment>();
		// All three tab labels and the indicator line are hidden, leaving only the title.
		tv_bishi.setVisibility(View.GONE);
		tv_mianshi.setVisibility(View.GONE);
		tv_putonghua.setVisibility(View.GONE);
		ll_line.setVisibility(View.GONE);
		tv_title.setVisibility(View.VISIBLE);
		// When appType is 23 the title keeps whatever text the layout gave it; otherwise the
		// stored sku name is used, or an empty string.
		if(appType!=23) {
			String title = PrefUtils.getString(getContext(), "ssx_skuName", "");
			tv_title.setText(title);
		}
		ContentFragment_ fragment=new ContentFragment_();
		contentFragment = fragment.newInstance(1,skuId,appType);
		// This one fragment is the only page, so getCount returns 1.
		list.add(contentFragment);
		adapter = new VideoPagerAdapter(getChildFragmentManager());
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(this);
		if (list.size() > 0) {
			// ViewPager limits the index to the adapter's range, so any pos shows page 0 here.
			vp.setCurrentItem(pos);
			double left = 0;
				// Tab step is n + 32 dp, with n = 40 when type is 2 and 27 otherwise. For type 2
				// and pos 2 the line starts at 40+32+40+32+14 = 158 dp, for pos 1 at 86 dp, and
				// otherwise at 14 dp.
				int n = 27;
				if(type==2){
					n = 40;
				}
			if (pos == 2) {
				 left = ScreenUtils
						.dip2px(getActivity(), n)
						+ ScreenUtils
						.dip2px(getActivity(), 32)
						+ ScreenUtils.dip2px(getActivity(), n)
						+ ScreenUtils
						.dip2px(getActivity(),32);
			} else if (pos == 1) {
				left = ScreenUtils
						.dip2px(getActivity(), n)
						+ ScreenUtils
						.dip2px(getActivity(), 32);
			} else {
				left = 0;
			}
			left = left + ScreenUtils.dip2px(getActivity(), 14);
			mTeacherTabLineParams.leftMargin = (int) left;
			ll_line.setLayoutParams(mTeacherTabLineParams);
		}
	}

	/**
	 * 滑动
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The line follows the drag. From page 0 the offset is step × (offsetPixels /
		// screenWidth), and from page 1 it is step plus that same fraction of a step. Example:
		// type 2, page 1, half a screen dragged gives 72 + 36 + 14 = 122 dp.
		int n = 27;
		if(type==2){
			n = 40;
		}
		double left = 0;
			if (position == 2) {
				// On page 2 the line sits at two full steps and ignores the drag offset.
				left = ScreenUtils
						.dip2px(getActivity(), n)
						+ ScreenUtils
						.dip2px(getActivity(), 32);
				left = left + ScreenUtils.dip2px(getActivity(),n) + ScreenUtils.dip2px(getActivity(), 32);
			} else if (position == 1) {
				 left = ScreenUtils
						.dip2px(getActivity(), n)
						+ ScreenUtils
						.dip2px(getActivity(), 32);

				double right = left * ((double) positionOffsetPixels / ScreenUtils.getScreenWidth(getActivity()))
						+ left * (position - 1);
				left = ScreenUtils.dip2px(getActivity(), n)
						+ ScreenUtils
						.dip2px(getActivity(), 32) + right;
			} else {
				left = ScreenUtils.dip2px(getActivity(), n)
						+ ScreenUtils
						.dip2px(getActivity(), 32);
				left = left * ((double) positionOffsetPixels / ScreenUtils.getScreenWidth(getActivity()) + position);
			}
		left = left + ScreenUtils.dip2px(getActivity(), 14);
		mTeacherTabLineParams.leftMargin = (int) left;
		ll_line.setLayoutParams(mTeacherTabLineParams);
	}

	/**
	 * 切换标签文字颜色
	 */
	@Override
	public void onPageSelected(int position) {
		NBSEventTraceEngine.onPageSelectedEnter(position, this);
		// The selected page's label gets jscolor2 and the other two get jscolor35.
		switch (position) {
		case 0:
			tv_bishi.setTextColor(getResources().getColor(R.color.jscolor2));
			tv_mianshi.setTextColor(getResources().getColor(R.color.jscolor35));
			tv_putonghua.setTextColor(getResources().getColor(R.color.jscolor35));
			break;
		case 1:
			tv_bishi.setTextColor(getResources().getColor(R.color.jscolor35));
			tv_mianshi.setTextColor(getResources().getColor(R.color.jscolor2));
			tv_putonghua.setTextColor(getResources().getColor(R.color.jscolor35));
			break;
		case 2:
			tv_bishi.setTextColor(getResources().getColor(R.color.jscolor35));
			tv_mianshi.setTextColor(getResources().getColor(R.color.jscolor35));
			tv_putonghua.setTextColor(getResources().getColor(R.color.jscolor2));
			break;
		}
		NBSEventTraceEngine.onPageSelectedExit();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Click
	void tv_bishi() {
		// Each tab label selects the page with its index, from 0 to 2.
		vp.setCurrentItem(0);
	}

	@Click
	void tv_mianshi() {
		vp.setCurrentItem(1);
	}
	@Click
	void tv_putonghua() {
		vp.setCurrentItem(2);
	}

	/**
	 * 返回
	 */
	@Click
	void action_bar_back() {
		getActivity().onBackPressed();
	}

	@Click
	void ll_line() {

	}

	@Click
	void iv_zixun() {
        Intent intent = new Intent();
        // The action is the package name plus a fixed suffix; it is handled by whatever receiver
        // the app registers for it.
        intent.setAction(getActivity().getPackageName()+".jsssx_xn");
        getActivity().sendBroadcast(intent);
	}

	/**
	 * 无网重连
	 */
	@Click
	void rl_nonet() {
		getVideoList();
	}

	class VideoPagerAdapter extends FragmentPagerAdapter {
		/**
		 * FragmentPagerAdapter keeps page fragments in the child fragment manager and takes them
		 * from list by position.
		 */
		public VideoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}

	}

	public void gotoXn() {
	}

	public void getData() {

	}

	private ACache mACache;

	@Override
	public void setPresenter(VideoListContract.View2 presenter) {
		this.mPresenter = presenter;
	}

	public void getVideoList() {
		// bindToLifecycle ends the stream when the fragment's lifecycle ends, so the callbacks
		// below do not run on a torn-down fragment.
		KetangClient.getVideoService().getCourseList(skuId, Constants.APPTYPE).subscribeOn(Schedulers.io()).compose(this.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(Object o) {
				// The raw Observer gets Object, which is cast to the response shape the handler
				// expects.
				handleVideoList((BaseModle<List<VideoVo>>) o);
			}

			@Override
			public void onError(Throwable e) {
				// A detached fragment has no views to update, so the error is dropped.
				if (getActivity() == null) {
					return;
				}
				// If an earlier response was cached, the content can still show, so the no-network
				// layout stays hidden.
				if (TextUtils.isEmpty(mACache.getAsString("jsvideo1" + skuId))) {
					rl_nonet.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onComplete() {

			}
			public void handleVideoList(BaseModle<List<VideoVo>> baseModleList) {
				// A response without resInfo, or one that arrives after detaching, changes
				// nothing.
				if (baseModleList.getResInfo()==null || getActivity()==null)
					return;
				List<VideoVo> list = baseModleList.getResInfo();
				Log.e("VideoListFragment", "list:" + list.size());
				// An empty list keeps the old cache entry and leaves the no-network layout as it
				// was.
				if (list.size() > 0) {
					// The entry is removed first and then rewritten with the Gson JSON of the new
					// list before the content fragment rereads it in refreshView.
					mACache.remove("jsvideo1" + skuId);
					mACache.put(
							"jsvideo1" + skuId,
							NBSGsonInstrumentation.toJson(new Gson(), list));
					refreshView();
					rl_nonet.setVisibility(View.GONE);
				}
			}


		});
	}

	public void refreshView(){
		contentFragment.refreshView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The superclass teardown runs first; a held call is then cancelled and the reference
		// dropped.
		if(getvideocall!=null){
			getvideocall.cancel();
			getvideocall=null;
		}
	}
}
