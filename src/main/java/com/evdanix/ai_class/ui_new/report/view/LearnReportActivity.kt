/*
 * Shows a class learning report built from the ClassListBean and ClassLearnReportBean passed in
 * the launching intent: a header with name, avatar, days in class and rank, progress figures, a
 * four-part study-time ring and a tabbed ViewPager of ReportTabAdapter pages. ReportPresenter
 * loads the rank and avatar, and does the time conversion and formatting used here; the rank comes
 * back through showRank. Sharing runs as a chain: the share click calls fillShareView, which
 * copies the same figures into a separate share layout and messages shareLayoutHandler. That
 * handler lays the layout out at a fixed size and passes saveHandler to the presenter's bitmap
 * save; saveHandler then opens the WeChat share sheet. The presenter must exist before any other
 * method touches it, which initDataBeforeView ensures.
 */
package com.evdanix.ai_class.ui_new.report.view

import android.Manifest
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import cn.sharesdk.framework.Platform
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.ClassLearnReportBean
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.ui_new.report.adapter.ReportTabAdapter
import com.evdanix.ai_class.ui_new.report.presenter.ReportPresenter
import com.evdanix.ai_class.view.CircularProgressView
import com.evdanix.user.UserInfo
import com.evdanix.util.DensityUtil2
import com.evdanix.util.ImageUtils
import com.evdanix.library.share.ShareHelper
import com.evdanix.library.share.selfshare.ShareBuilder
import com.evdanix.library.share.selfshare.ShareChannel
import com.evdanix.library.share.selfshare.ShareItem
import com.evdanix.library.share.selfshare.ShareListener
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.base.BaseContract.DelayCallback
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.PermissionHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.CommonUtils
import com.evdanix.tool_core.utils.DateUtils
import com.evdanix.tool_core.utils.NetworkUtils
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.gyf.immersionbar.ImmersionBar
import com.shizhefei.view.indicator.IndicatorViewPager
import com.shizhefei.view.indicator.slidebar.LayoutBar
import com.shizhefei.view.indicator.slidebar.ScrollBar
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class LearnReportActivity : DActivity(), ReportView {
    private lateinit var presenter: ReportPresenter

    /**
     * Handler given to presenter.saveViewBitmap. what 1 opens the share sheet on
     * learnreport_share.png under the presenter's save dir, what 2 shows a failure toast, and any
     * other code is ignored. The file name here must match the one passed to saveViewBitmap, or
     * the share sheet points at a different file.
     */
    val saveHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    shareToPlatforms(presenter.getSaveDir() + "learnreport_share.png")
                }
                2 -> {
                    ToastHelper.show("分享失败")
                }
            }
        }

    }

    private var classBean: ClassListBean? = null
    private var learnReportBean: ClassLearnReportBean? = null
    /**
     * Mirrors what showRank put on screen, either the rank number as text or the not-ranked text,
     * so fillShareView can copy it into the share layout; it stays "0" until showRank runs.
     */
    private var rankValue: String = "0"
    private var shareRequested = false
    /**
     * Ignores the message contents: any message lays the share layout out at 414 by 717 dp, then
     * saves it as a bitmap. Going through the handler runs this on a later turn of the main
     * looper, after fillShareView has finished setting the texts.
     */
    private val shareLayoutHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            var width = CommonUtils.dp2px(414f)
            var height = CommonUtils.dp2px(717f)
            presenter.layoutView(view, width, height)
            presenter.saveViewBitmap(view, "learnreport_share.png", saveHandler)
        }

    }

    lateinit var backImage: ImageView
    lateinit var shareImage: ImageView
    lateinit var rankLayout: ConstraintLayout
    lateinit var rankText: TextView
    lateinit var rankNumber: TextView
    lateinit var registerTime: TextView
    lateinit var userName: TextView
    lateinit var userHead: SimpleDraweeView
    lateinit var courseProgressText: TextView
    lateinit var classProgressText: TextView
    lateinit var studyProgressText: TextView
    lateinit var studyTimeProgress: CircularProgressView
    lateinit var watchCourseText: TextView
    lateinit var watchVideoText: TextView
    lateinit var writeWorkText: TextView
    lateinit var writeQbankText: TextView
    lateinit var indicatorView: MyScrollIndicatorView
    lateinit var viewPager: ViewPager
    lateinit var viewPagerIndicator: IndicatorViewPager
    lateinit var indicatorAdapter: ReportTabAdapter
    /**
     * Root of the share layout, looked up in the activity's own layout. It is filled by
     * fillShareView, laid out and saved as the shared image.
     */
    lateinit var view: View
    override fun getCreateViewLayoutId(): Int {
        return R.layout.ai_activity_banji_report
    }

    override fun initDataBeforeView() {
        // classBean must be present, because later steps dereference it with !! and throw without
        // it. learnReportBean may be null; the report figures then stay unset and the share button
        // only shows a no-data toast.
        classBean = intent.getParcelableExtra("classBean")
        learnReportBean = intent.getParcelableExtra<ClassLearnReportBean>("learnReportBean")
        presenter = ReportPresenter(this)
    }

    override fun findView(inflateView: View, savedInstanceState: Bundle?) {
        backImage = inflateView.findViewById(R.id.ai_report_img_back)
        shareImage = inflateView.findViewById(R.id.ai_report_img_share)
        rankLayout = inflateView.findViewById(R.id.ai_report_cl_rank)
        rankText = inflateView.findViewById(R.id.ai_Report_tv_rank)
        rankNumber = inflateView.findViewById(R.id.ai_report_tv_ranknum)
        registerTime = inflateView.findViewById(R.id.ai_report_tv_time)
        userName = inflateView.findViewById(R.id.ai_report_tv_name)
        userHead = inflateView.findViewById(R.id.ai_report_sd_head)
        courseProgressText = inflateView.findViewById(R.id.ai_report_tv_skp)
        classProgressText = inflateView.findViewById(R.id.ai_report_tv_bjp)
        studyProgressText = inflateView.findViewById(R.id.ai_report_tv_wxp)
        studyTimeProgress = inflateView.findViewById(R.id.ai_report_cp_progress)
        watchCourseText = inflateView.findViewById(R.id.ai_report_tv_course)
        watchVideoText = inflateView.findViewById(R.id.ai_report_video)
        writeWorkText = inflateView.findViewById(R.id.ai_report_tv_work)
        writeQbankText = inflateView.findViewById(R.id.ai_report_tv_qbank)
        indicatorView = inflateView.findViewById(R.id.ai_report_moretab_indicator)
        viewPager = inflateView.findViewById(R.id.ai_report_moretab_viewPager)
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        viewPager.offscreenPageLimit = 4
        viewPagerIndicator = IndicatorViewPager(indicatorView, viewPager)
        // Uses the activity's findViewById rather than inflateView, so the share layout must be
        // part of the activity's content view.
        view = findViewById(R.id.ai_report_share)
    }

    override fun initDataAfterView() {
        // Only starts the rank request; the rank text and rankValue change when showRank is
        // called.
        presenter.loadClassRank(classBean!!.classId)

        presenter.loadUserHead(userHead)
        userName.text = UserInfo.getUserName() ?: "我的名字"
        // abs makes the day count non-negative whatever sign getDaysFromNow returns, and +1 counts
        // the start day itself: a result of -4 or 4 gives day 5, and a class starting today gives
        // day 1.
        var classDays = abs(DateUtils.getDaysFromNow(classBean!!.classStartTime)) + 1
        registerTime.text = baseContext.getString(R.string.ai_report_register_time, classDays)
        showLearnReport(learnReportBean)
        var normalBar = LayoutBar(
            applicationContext,
            R.layout.ai_view_learnreport_bar, ScrollBar.Gravity.BOTTOM_FLOAT)
        indicatorView.setScrollBar(normalBar)
        indicatorAdapter = ReportTabAdapter(supportFragmentManager,classBean!!)
        viewPagerIndicator.setAdapter(indicatorAdapter)
        // Bolds the tab that is selected at start; after that, the page-change listener in
        // initListener moves the bold style.
        var currentItem = viewPagerIndicator.getIndicatorView().getItemView(viewPager.currentItem) as TextView
        currentItem.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
    }

    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        // Loads the user's avatar into the share layout's head image, with the no-login drawable
        // as placeholder and error image, sized to that view's layout params.
        var shareUserHead = view.findViewById<SimpleDraweeView>(R.id.ai_v_sd_head1)
        var uri= Uri.parse(UserInfo.getAvatarUrl())

        ImageUtils.loadImage(
            baseContext,
            shareUserHead,
            uri,
            null,
            shareUserHead.layoutParams.width,
            shareUserHead.layoutParams.height,
            resources.getDrawable(R.drawable.ai_v489_ic_home_no_login1),
            resources.getDrawable(R.drawable.ai_v489_ic_home_no_login1),
            true,
            35,
            0,
            0,
            ScalingUtils.ScaleType.CENTER_CROP,
            null,
            HeadImageListener()
        )
    }

    override fun initListener() {
        ClickHelper.bindClick(backImage, this)
        ClickHelper.bindClick(shareImage, this)
        ClickHelper.bindClick(rankLayout, this)
        indicatorView.setOnTransitionListener(
            TransitionColorBuilder().setColor(
                CommonUtils.getColor(R.color.cl_13110f),
                CommonUtils.getColor(R.color.cl_806242)
            ).setSize(17f, 15f)
        )

        viewPagerIndicator.setOnIndicatorPageChangeListener(object : IndicatorViewPager.OnIndicatorPageChangeListener {
            override fun onIndicatorPageChange(preItem: Int, selectItem: Int) {
                // preItem is negative when no tab was selected before, so there is no previous tab
                // to reset to normal.
                if (preItem >= 0) {
                    var currentItem =
                        viewPagerIndicator.getIndicatorView().getItemView(preItem) as TextView
                    currentItem.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                }
                var click = viewPagerIndicator.getIndicatorView().getItemView(selectItem) as TextView
                click.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }

        })
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.ai_report_cl_rank ->{
                // Opening the rank list is skipped without a network connection.
                if(NetworkUtils.isConnected()) {
                    presenter.openRankList(this@LearnReportActivity, classBean!!)
                }else{
                    ToastHelper.show("请连接网络后分享～",0)
                }
            }
            R.id.ai_report_img_share ->{
                if(NetworkUtils.isConnected()) {
                    // Each share tap refills the share layout from the current report and rank, so
                    // the image reflects what is on screen now.
                    shareRequested=false
                    fillShareView()
                }else{
                    ToastHelper.show("请连接网络后分享～",0)
                }
            }
            R.id.ai_report_img_back ->{
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Posting defers the resize until the pager is attached and has gone through layout, so
        // the measured-height check in adjustPagerHeight has a chance to pass.
        viewPager.post {
            adjustPagerHeight()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending save results and layout requests, so neither the share sheet nor the
        // bitmap save starts after the activity is gone.
        saveHandler.removeCallbacksAndMessages(null)
        shareLayoutHandler.removeCallbacksAndMessages(null)
    }
    override fun showRank(classRank: Long) {
        // Only a nonzero rank of at most 50 counts as placed: 37 shows "37" with the rank label,
        // while 0 or 51 hide the label and show the not-ranked text. rankValue and the rank text
        // stay equal, because fillShareView checks the text.
        if(classRank!=0.toLong()&& classRank<=50){
            rankText.visibility=View.VISIBLE
            rankValue = classRank.toString()
            rankNumber.text = classRank.toString()
        }else{
            rankText.visibility=View.GONE
            rankNumber.text = "未上榜"
            rankValue = "未上榜"
        }
    }

    /**
     * Fills the report area from bean and keeps it as learnReportBean for sharing; a null bean
     * leaves every view unchanged. Course progress comes from classBean, while class average and
     * own rate come from the report bean.
     */
    fun showLearnReport(bean: ClassLearnReportBean?){

        if(bean!=null){
            learnReportBean = bean
            courseProgressText.text = classBean?.process.toString()
            classProgressText.text = bean.classAvg.toString()
            studyProgressText.text = bean.myRateOfLearn.toString()
            // Totals of 10000 hours or more are capped at the fixed text "9999.9+", so 12000 hours
            // shows "9999.9+". Smaller totals are built by formatTotalTime from the four parts in
            // display hours, not from myTotalTime itself.
            if(presenter.toHours(bean.myTotalTime)>=10000f){
                findViewById<TextView>(R.id.ai_report_tv_totaltime).text = 9999.9.toString() + "+"
            }else {
                findViewById<TextView>(R.id.ai_report_tv_totaltime).text = presenter.formatTotalTime(
                    presenter.toDisplayHours(bean.myRequiredCoursesTime),
                    presenter.toDisplayHours(bean.myFreeVideoTime),
                    presenter.toDisplayHours(bean.myHomeTime),
                    presenter.toDisplayHours(bean.myTikuTime)
                )
            }
            findViewById<TextView>(R.id.ai_report_tv_totaltimeu).text = presenter.getTimeUnit(bean.myTotalTime)
            // The ring takes the four study parts in hours: required courses, free video, homework
            // and question bank.
            studyTimeProgress.setProgress(
                presenter.toHours(bean.myRequiredCoursesTime),
                presenter.toHours(bean.myFreeVideoTime),
                presenter.toHours(bean.myHomeTime),
                presenter.toHours(bean.myTikuTime)
            )
            watchCourseText.text = baseContext.getString(R.string.ai_report_watch_course) + " " + presenter.formatDuration(bean.myRequiredCoursesTime)
            watchVideoText.text = baseContext.getString(R.string.ai_report_watch_video) + " " + presenter.formatDuration(bean.myFreeVideoTime)
            writeWorkText.text = baseContext.getString(R.string.ai_report_watch_work) + " " + presenter.formatDuration(bean.myHomeTime)
            writeQbankText.text = baseContext.getString(R.string.ai_report_watch_qbank) + " " + presenter.formatDuration(bean.myTikuTime)
        }
    }
    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.cl_13110f).keyboardEnable(false).navigationBarEnable(false).init()
    }

    /**
     * Sizes the pager to the display height in pixels minus 90 dp once the study CoordinatorLayout
     * reports a measured height; otherwise it calls itself again after 300 ms.
     */
    fun adjustPagerHeight(){
        var layoutParams = viewPager.layoutParams
        var height = windowManager.defaultDisplay.height
        var layout = findViewById<CoordinatorLayout>(R.id.ai_report_cl_study)
        if(layout!=null&&layout.measuredHeight>0){
            // For example, on a 1920 px display where 90 dp converts to 270 px, the pager becomes
            // 1650 px tall.
            layoutParams.height = height-DensityUtil2.dip2px(this@LearnReportActivity,90f)
            viewPager.layoutParams = layoutParams
        }else{
            // retry until the study layout has been measured
            ClickHelper.delay(TimeUnit.MILLISECONDS,300,null,object :DelayCallback{
                override fun onDelay(time: Long?) {
                    adjustPagerHeight()
                }

            })
        }

    }
    /**
     * Copies the same figures as showLearnReport into the share layout, then asks
     * shareLayoutHandler to render it. It needs learnReportBean, and also classBean, which is
     * dereferenced with !!.
     */
    fun fillShareView(){
        if(learnReportBean!=null) {
            var learnReport = learnReportBean!!
            view.findViewById<TextView>(R.id.ai_v_tv_name).text =
                UserInfo.getUserName() ?: "我的名字"
            var classDays = abs(DateUtils.getDaysFromNow(classBean!!.classStartTime)) + 1
            view.findViewById<TextView>(R.id.ai_v_tv_time).text =
                baseContext.getString(R.string.ai_report_register_time, classDays)
            // The rank label is hidden exactly when the on-screen rank shows the not-ranked text
            // set by showRank.
            if(rankNumber.text.toString() == "未上榜"){
                view.findViewById<TextView>(R.id.ai_v_tv_rank).visibility=View.GONE
            }else{
                view.findViewById<TextView>(R.id.ai_v_tv_rank).visibility=View.VISIBLE
            }
            view.findViewById<TextView>(R.id.ai_v_tv_ranknum).text = rankValue
            view.findViewById<TextView>(R.id.ai_v_tv_skp).text = classBean?.process.toString()
            view.findViewById<TextView>(R.id.ai_v_tv_bjp).text =
                learnReport.classAvg.toString()
            view.findViewById<TextView>(R.id.ai_v_tv_wxp).text =
                learnReport.myRateOfLearn.toString()
            var totalTime = presenter.formatDuration(learnReport.myTotalTime)
            // Same 10000-hour cap and four-part total as in showLearnReport, so the shared image
            // matches the screen.
            if(presenter.toHours(learnReport.myTotalTime)>=10000f){
                view.findViewById<TextView>(R.id.ai_v_tv_totaltime).text = 9999.9.toString()+"+"
            }else{
                var totalTimeText = view.findViewById<TextView>(R.id.ai_v_tv_totaltime)
                totalTimeText.text = presenter.formatTotalTime(presenter.toDisplayHours(learnReport.myRequiredCoursesTime),presenter.toDisplayHours(learnReport.myFreeVideoTime),presenter.toDisplayHours(learnReport.myHomeTime),presenter.toDisplayHours(learnReport.myTikuTime))
            }
            view.findViewById<TextView>(R.id.ai_v_tv_totaltimeu).text = presenter.getTimeUnit(learnReport.myTotalTime)
            var progressView =
                view.findViewById<CircularProgressView>(R.id.ai_v_cp_progress) as CircularProgressView
            progressView.setProgress(
                presenter.toHours(learnReport.myRequiredCoursesTime),
                presenter.toHours(learnReport.myFreeVideoTime),
                presenter.toHours(learnReport.myHomeTime),
                presenter.toHours(learnReport.myTikuTime)
            )
            view.findViewById<TextView>(R.id.ai_v_tv_course).text = baseContext.getString(R.string.ai_report_watch_course)+" "+presenter.formatDuration(learnReport.myRequiredCoursesTime)
            view.findViewById<TextView>(R.id.ai_v_video).text = baseContext.getString(R.string.ai_report_watch_video)+" "+presenter.formatDuration(learnReport.myFreeVideoTime)
            view.findViewById<TextView>(R.id.ai_v_tv_work).text =  baseContext.getString(R.string.ai_report_watch_work)+" "+presenter.formatDuration(learnReport.myHomeTime)
            view.findViewById<TextView>(R.id.ai_v_tv_qbank).text =  baseContext.getString(R.string.ai_report_watch_qbank)+" "+presenter.formatDuration(learnReport.myTikuTime)
            // Any message code triggers shareLayoutHandler; the 3 is not read.
            shareLayoutHandler.sendEmptyMessage(3)
        }else{
            ToastHelper.show("暂无分享数据")
        }
    }

    /**
     * Offers two channels, WeChat friends and WeChat Moments, for the saved image at path; the
     * choice comes back through onShare.
     */
    private fun shareToPlatforms(path: String) {
        var channelList = ArrayList<ShareItem>()
        channelList.add(ShareItem("微信好友", ShareChannel.WECHAT_FRIENDS, Wechat.NAME, null))
        channelList.add(ShareItem("朋友圈", ShareChannel.WECHAT_MOMENTS, WechatMoments.NAME, null))
        ShareHelper.share(
            this@LearnReportActivity, ShareBuilder()
                .setImagePath(path)
                .setItems(channelList)
                .setShareListener(object : ShareListener {
                    override fun onShare(platform: Platform?, sp: Platform.ShareParams?) {
                        // Storage read and write permissions are requested on each share choice,
                        // and LearnReportShareTask starts only once both are granted; a denial
                        // shows a toast and nothing is shared.
                        PermissionHelper.request(baseContext, object : PermissionHelper.PermissionCallback {
                            override fun onGranted() {
                                LearnReportShareTask().start()
                            }
                            override fun onDenied(denied: MutableList<String>?) {
                                ToastHelper.show("权限获取失败")
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

                    }
                })
        )
    }
}
