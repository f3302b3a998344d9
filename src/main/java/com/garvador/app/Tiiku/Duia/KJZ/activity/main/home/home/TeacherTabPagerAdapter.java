/*
 * Feeds a ViewPager with up to three pages, each inflated from one layout that holds a video entry
 * and a question-bank entry. Page text comes from fixed string tables picked by the page count: 2
 * uses content2, 1 uses content4, and any other count uses content1. Stored boolean flags keyed by
 * the main SKU switch the action labels to continue wording, and taps on either entry call back
 * into the home view. changeCount reruns the text setup through notifyDataSetChanged, and
 * getItemPosition forces the pager to rebuild every page.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.util.CacheStore;

import java.util.ArrayList;
import java.util.List;

public class TeacherTabPagerAdapter extends PagerAdapter{
    private Context mContext;
    /**
     * Page count reported to the pager; initContent also branches on it. instantiateItem indexes
     * mViewList, which holds exactly three views, so a count above 3 would fail there.
     */
    private int mCount;
    /**
     * Filled once with three inflated pages that are reused for the adapter's whole life; a count
     * change relabels them but never re-inflates them.
     */
    private List<View> mViewList;
    private ViewPager mViewPager;
    private HomeContract.HomeContractView mView;

    public TeacherTabPagerAdapter(Context context, int count, HomeContract.HomeContractView view, ViewPager viewPager) {
        mContext = context;
        mCount = count;
        mView = view;
        mViewPager = viewPager;
        mViewList = new ArrayList<>();
        // mCount must already be assigned here because initContent, reached from getView, chooses
        // its table from it.
        getView(count);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so it
        // destroys and re-instantiates them and the relabelled views are shown.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The view is only detached from the pager and stays in mViewList, so instantiateItem can add
     * the same instance back later.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(mViewList.get(position));
    }

    /**
     * The cached view is its own key object, which is why isViewFromObject can compare by
     * identity.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(mViewList.get(position));
        return mViewList.get(position);
    }

    /**
     * mCount is updated before notifying so that initContent picks the table for the new count.
     */
    public void changeCount(int count){
        mCount = count;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        initContent();
        super.notifyDataSetChanged();
    }

    private void getView(int count){
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.teacher_pager, null);
        View view2 = LayoutInflater.from(mContext).inflate(R.layout.teacher_pager, null);
        View view3 = LayoutInflater.from(mContext).inflate(R.layout.teacher_pager, null);
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);
        initContent();
    }

    /**
     * Each row is one page, read by initContent at indexes 0 to 5: video title, video subtitle,
     * video action label, bank title, bank subtitle, bank action label.
     */
    private String[][] content1 = {
            {"笔试视频课程" , "2017最新课程，讲义" , "开始学习" , "可视化智能题库" , "章节练习、真题模考" , "马上做题"} ,
            {"面试视频课程" , "2017一周过面试" , "开始学习" , "可视化智能题库" , "结构化面试真题" , "马上做题"} ,
            {"普通话视频课程" , "让舌头熟悉-普通话" , "开始学习" , "普通话测评开发中..." , "仿真国家普通话考试系统" , "努力中"}};

    /**
     * Used when mCount is 2; its two rows fill pages 0 and 1.
     */
    private String[][] content2 = {
            {"笔试视频课程" , "2017最新教学视频" , "开始学习" , "可视化智能题库" , "全国各省市历年真题" , "马上做题"} ,
            {"面试视频课程" , "2017招聘面试技巧视频" , "开始学习" , "可视化智能题库" , "题库开发整理中..." , "开始做题"} };

    private String[][] content3 = {
            {"行测视频课程" , "2017最新教学视频" , "开始学习" , "可视化智能题库" , "大数据分析最易出现考题汇总" , "马上做题"} ,
            {"申论视频课程" , "2017申论深度分析视频" , "开始学习" , "可视化智能题库" , "加分点深度分析" , "马上做题"} ,
            {"面试视频课程" , "2017精选面试视频" , "开始学习" , "可视化智能题库" , "面试细节精确分析" , "马上做题"}};

    /**
     * Single row, used when mCount is 1, so only page 0 is written.
     */
    private String[][] content4 = {
            {"免费视频课程" , "2017最新课程，讲义" , "开始学习" , "可视化智能题库" , "章节练习、真题模考" , "马上做题"} };

    private int[][] icon = {
            {R.drawable.teacher_video_icon, R.drawable.teacher_tiku_icon} ,
            {R.drawable.teacher_video_icon, R.drawable.teacher_tiku_icon} ,
            {R.drawable.teacher_video_icon, R.drawable.teacher_tiku_icon} };

    /**
     * Only as many pages as the chosen table has rows are written. For example, with mCount 2,
     * pages 0 and 1 get content2 rows and page 2 keeps whatever text it had before.
     */
    private void initContent() {
        if(mCount == 2){
            for (int i = 0; i < content2.length; i++) {
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_titletv)).setText(content2[i][0]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_subtv)).setText(content2[i][1]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_gototv)).setText(content2[i][2]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_titletv)).setText(content2[i][3]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_subtv)).setText(content2[i][4]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setText(content2[i][5]);
                // In the two-page layout, page 1's bank label takes the learntools color and page
                // 0's takes color40. Colors are reset on every call, so a switched count leaves no
                // stale color on the written pages.
                if (i == 1) {
                    ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setTextColor(mContext.getResources().getColor(R.color.learntools));
                } else {
                    ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setTextColor(mContext.getResources().getColor(R.color.color40));
                }
                // A null main SKU surfaces as a NullPointerException that is caught and ignored,
                // leaving the default labels; the other branches test for null first instead.
                try {
                    // Example: with main SKU id 5, page 0 reads key QBank_5_0. Only page 0 may
                    // switch to the continue label here. The bank key uses getId and a zero-based
                    // index, while the video key uses getSkuId and i + 1.
                    if (ConfigPrefs.getBoolean(mContext, "QBank_" + CacheStore.getMainSku(mContext).getId() + "_" + i, false) && i == 0) {
                        ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setText("继续做题");
                    }
                    Log.e("TeacherTabPager", CacheStore.getMainSku(mContext).getSkuId() + "_" + (i + 1));
                    // Example: with skuId 7, page 0 reads Video_Is_Show_7_1, and a stored true
                    // switches its video label to the continue wording.
                    if (ConfigPrefs.getBoolean(mContext, "Video_Is_Show_" + CacheStore.getMainSku(mContext).getSkuId() + "_" + (i + 1), false)) {
                        ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_gototv)).setText("继续学习");
                    }
                } catch (NullPointerException e) {
                }
                // Listeners are set again on each initContent call, replacing the previous ones.
                // Both pages route to the same view method whatever their index.
                mViewList.get(i).findViewById(R.id.teacher_tab_video_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        // The two analytics hooks bracket the callback: enter before and exit
                        // after it, so the traced event spans the navigation call.
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        mView.gotoVideoList();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                mViewList.get(i).findViewById(R.id.teacher_tab_qbank_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);

                        // Every page's bank entry leads to the same gotoTeacherQBank call; the
                        // page index is not passed on.
                        mView.gotoTeacherQBank();

                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        } else if(mCount == 1){
            // The single content4 row is written to page 0 only; pages 1 and 2 are left untouched.
            for (int i = 0; i < content4.length; i++) {
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_titletv)).setText(content4[i][0]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_subtv)).setText(content4[i][1]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_gototv)).setText(content4[i][2]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_titletv)).setText(content4[i][3]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_subtv)).setText(content4[i][4]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setText(content4[i][5]);
                if (i == 2) {
                    ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setTextColor(mContext.getResources().getColor(R.color.learntools));
                } else {
                    ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setTextColor(mContext.getResources().getColor(R.color.color40));
                }
                // Here a missing main SKU is tested up front, so both label checks are skipped and
                // the defaults stay.
                if (CacheStore.getMainSku(mContext) != null) {
                    if (ConfigPrefs.getBoolean( mContext, "QBank_" + CacheStore.getMainSku(mContext).getId() + "_" + i, false) && i != 2) {
                        ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setText("继续做题");
                    }
                    if (ConfigPrefs.getBoolean( mContext, "Video_Is_Show_" + CacheStore.getMainSku(mContext).getSkuId() + "_" + (i + 1), false)) {
                        ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_gototv)).setText("继续学习");
                    }
                }
                mViewList.get(i).findViewById(R.id.teacher_tab_video_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        mView.gotoVideoList();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                // The page index is stored as a tag so the click handler can read it back from the
                // clicked view.
                mViewList.get(i).findViewById(R.id.teacher_tab_qbank_rl).setTag(i);
                mViewList.get(i).findViewById(R.id.teacher_tab_qbank_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        if((int)view.getTag() == 2){
                        }
                        mView.gotoTeacherQBank();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        } else {
            // This default branch covers a count of 3 and also 0 or any other value, writing all
            // three pages from content1.
            for (int i = 0; i < content1.length; i++) {
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_titletv)).setText(content1[i][0]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_subtv)).setText(content1[i][1]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_gototv)).setText(content1[i][2]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_titletv)).setText(content1[i][3]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_subtv)).setText(content1[i][4]);
                ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setText(content1[i][5]);
                // The third page's bank label takes the learntools color, and the i != 2 test
                // below keeps its label from switching to the continue wording.
                if (i == 2) {
                    ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setTextColor(mContext.getResources().getColor(R.color.learntools));
                } else {
                    ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setTextColor(mContext.getResources().getColor(R.color.color40));
                }
                if (CacheStore.getMainSku(mContext) != null) {
                    if (ConfigPrefs.getBoolean(mContext,  "QBank_" + CacheStore.getMainSku(mContext).getId() + "_" + i, false) && i != 2) {
                        ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_qbank_gototv)).setText("继续做题");
                    }
                    // Example: with skuId 7, page 2 reads Video_Is_Show_7_3.
                    if (ConfigPrefs.getBoolean(mContext, "Video_Is_Show_" + CacheStore.getMainSku(mContext).getSkuId() + "_" + (i+1), false)) {
                        ((TextView) mViewList.get(i).findViewById(R.id.teacher_tab_item_goto_video_gototv)).setText("继续学习");
                    }
                }
                mViewList.get(i).findViewById(R.id.teacher_tab_video_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        mView.gotoVideoList();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                mViewList.get(i).findViewById(R.id.teacher_tab_qbank_rl).setTag(i);
                mViewList.get(i).findViewById(R.id.teacher_tab_qbank_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        if((int)view.getTag() == 2){
                        }
                        mView.gotoTeacherQBank();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    }
}
