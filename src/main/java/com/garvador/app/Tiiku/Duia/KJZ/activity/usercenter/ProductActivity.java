/*
 * Shows a list of other apps in a ListView, skipping the one whose package name matches the
 * running app, and opens an app's store details page when a row is tapped. Four parallel arrays
 * describe the apps, and initResources zips them into mAppList by index. The adapter created in
 * initView and attached in initOpration reads mAppList at draw time, so the list must be built
 * before the ListView first asks for rows. Lifecycle and click methods also report to analytics
 * and tracing agents around the normal work.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseActivity;
import com.garvador.app.Tiiku.Duia.KJZ.bean.DuiaApp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品推荐列表
 */
@NBSInstrumented
public class ProductActivity extends BaseActivity implements TraceFieldInterface {

    private TextView bar_title;
    private ImageView iv_bar_right;
    private LinearLayout action_bar_back;
    private ListView product_lv;
    private ProductListAdapter adapter;
    private List<DuiaApp> mAppList;
    /**
     * Index i of icons, product_names, product_introduce and product_packagename together describe
     * one app, so all four arrays must stay the same length and order (23 entries each).
     * initResources loops up to product_names.length and indexes the others with the same i.
     */
    private int[] icons = {R.drawable.ssx_kjbicon, R.drawable.ssx_teaicon, R.drawable.ssx_jszgzssx
            , R.drawable.ssx_zcicon, R.drawable.ssx_fouricon, R.drawable.ssx_sixicon, R.drawable.ssx_tiku
            , R.drawable.olqbank_zhicheng, R.drawable.olqbank_zaizhi_tiku, R.drawable.ssx_duiaapp
            , R.drawable.zkicon, R.drawable.ssj_icon, R.drawable.zq_icon, R.drawable.ssx_zjicon
            , R.drawable.kjssx_icon, R.drawable.zqssx_icon, R.drawable.jjssx_icon, R.drawable.yhssx_icon
            , R.drawable.gwyssx_icon, R.drawable.xfssx_icon, R.drawable.yhcytk_icon
            , R.drawable.jjcytk_icon1, R.drawable.gktk_icon};
    private String[] product_names = {"会计帮", "教师帮", "教师资格证随身学", "职称随身学", "英语四级君"
            , "英语六级君", "会计从业对题库", "教师资格证对题库", "会计职称对题库"
            , "优学课堂", "注册会计师随身学", "设计君", "证券从业资格对题库", "建造师随身学"
            , "会计随身学", "证券从业随身学", "基金从业随身学", "银行从业随身学"
            , "公务员考试随身学", "消防工程师随身学", "银行从业对题库"
            , "基金从业对题库", "公考对题库"};
    private String[] product_introduce = {"方便考生学习会计证，通过会计考试的神器", "提问答疑，经验分享，做题晒证，职业沟通的交流平台"
            , "教师资格证、招聘分分钟通过，直播，视频，题库，答疑全程免费。", "想一次通过会计初级中级职称考试？那就快点下载啊"
            , "业界名师权威教学，轻松通过英语四级考试!", "海量课程，核心单词，即时互动;学六级，从此不再花钱!"
            , "零流量、永久免费的会计从业考试题库", "零流量，新教材，为您全面解析真题考点、章节练习"
            , "零流量的真题密卷，新大纲，全题型，快来下载吧", "优学网唯一官方直播上课平台"
            , "注册会计师CPA会计2017考试题库、视频、论坛", "免费学设计-UI\\平面\\视觉\\网页"
            , "免费、离线、智能题库，证券从业资格考试必备利器！", "建造师资格证考试，免费视频，免费真题，赶快下载吧"
            , "会计随身学，随时随地学会计!", "证券从业资格证考试，免费，离线视频，可视化离线题库。"
            , "基金从业考试，教、学，练，问，一套最完整、最佳的免费学习解决方案。", "2017全新内容，视频、题库，真人在线解答问题。"
            , "行测、申论、面试，全新真题深度解析，专业教师面对面辅导", "消防考试轻松飘过，精准消防习题，互动教学辅导，考消防，用优学就对了"
            , "银行从业历年真题模拟题一题不落，只需刷刷题，考试快速通过", "零流量，最新最多最全面，为您打造最全的基金题库练习"
            , "2017最新行测申论大纲来袭，对题库带你轻松上岸。"};
	/**
	 * Package names are used both to filter out the running app and to build the store link on
	 * tap.
	 */
	private String[] product_packagename = {"com.evdanix.duiba", "com.evdanix.duiba.teacherCard",
			"com.evdanix.jsssx", "com.garvador.app.Tiiku.Duia.KJZC",
			"com.evdanix.cet4", "com.evdanix.cet6",
			"com.evdanix.offlineqbank", "com.evdanix.offline_tc_qbank",
			"com.evdanix.offline_zc_qbank",
			"com.evdanix.duiaapp", "com.garvador.app.Tiiku.Duia.ZKSSX",
			"duia.com.shejijun", "com.evdanix.offline_zq_qbank",
			"com.garvador.app.Tiiku.Duia.JZSSX", "com.garvador.app.Tiiku.Duia.KJZ",
			"com.garvador.app.Tiiku.Duia.ZQSSX", "com.garvador.app.Tiiku.Duia.JJSSX",
			"com.garvador.app.Tiiku.Duia.YHSSX", "com.garvador.app.Tiiku.Duia.GWYSSX",
			"com.garvador.app.Tiiku.Duia.XFSSX", "com.evdanix.offline_yh_qbank",
			"com.evdanix.offline_jijin_qbank", "com.evdanix.offline_gk_qbank"};

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_product);
    }

    @Override
    public void initResources() {
		// Each call replaces the list with a new one, so rebuilding never duplicates entries.
		mAppList = new ArrayList<DuiaApp>();
		String packageName = getPackageName();
		for (int i = 0; i < product_names.length; i++) {
			//过滤自身产品
			if(packageName != null && !packageName.equals(product_packagename[i])){
				// DuiaApp takes package, icon resource, name and introduction in that order.
				mAppList.add(new DuiaApp(product_packagename[i], icons[i], product_names[i], product_introduce[i]));
			}
		}

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics agent
        // pairs the start and end of the page view.
        MobclickAgent.onPageStart("对啊产品");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("对啊产品");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        bar_title = (TextView) findViewById(R.id.bar_title);
        iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
        action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
        product_lv = (ListView) findViewById(R.id.product_lv);

        // The adapter holds no copy of the data; getCount and getView read mAppList from the
        // activity on each call.
        adapter = new ProductListAdapter();

    }

    @Override
    public void initOpration() {
        bar_title.setText("优学精品推荐");
        iv_bar_right.setVisibility(View.INVISIBLE);
        product_lv.setAdapter(adapter);
		product_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				try {
					// Position indexes the filtered mAppList, not the source arrays. For example,
					// if array entry 2 was filtered out, list position 2 holds array entry 3. The
					// market scheme needs an app that handles it; if none does, startActivity
					// throws and the catch below swallows it, so the tap does nothing.
					Uri uri = Uri.parse("market://details?id=" + mAppList.get(position).getAppPackageName());//跳转到软件详情页面
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// Starts the store in its own task rather than stacking it on this activity's
					// task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Placed after the try/catch so every trace enter is paired with an exit, even
				// when the launch fails.
				NBSEventTraceEngine.onItemClickExit();
			}
		});
    }

    @Override
    public void initListener() {
        // The activity itself is the listener; onClick dispatches on the view id.
        action_bar_back.setOnClickListener(this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only the back area is handled; any other id falls through to the tracing exit without
        // action.
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The tracing hook runs before super so the event is recorded ahead of the framework work.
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
        // Reports the activity start to the tracing monitor by simple class name; onStop reports
        // the matching stop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

    private class ProductListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAppList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are recycled: a fresh view is inflated only when none is passed in, and its
            // child lookups are cached in a holder stored as the tag.
            ProductItemViewHolder holder = null;
            if (view == null) {
                holder = new ProductItemViewHolder();
                view = View.inflate(ProductActivity.this, R.layout.product_lv_item, null);
                holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
                holder.nameView = (TextView) view.findViewById(R.id.tv_name);
                holder.introduceView = (TextView) view.findViewById(R.id.tv_introduce);
                view.setTag(holder);
            } else {
                // A recycled view always carries a holder, because every inflated view gets one
                // via setTag above.
                holder = (ProductItemViewHolder) view.getTag();
            }

            DuiaApp app = mAppList.get(i);
            // The icon is set as the ImageView background, not its image source.
            holder.iconView.setBackgroundResource(app.getAppIcon());
            holder.nameView.setText(app.getAppName());
            holder.introduceView.setText(app.getAppIntroduce());

            return view;
        }
    }

    /**
     * Static so it holds no reference to the activity; it only caches the three child views of a
     * row.
     */
    private static class ProductItemViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView introduceView;
    }
}
