/*
 * Builds a home screen for the sku stored under "ssx_sku" in ConfigPrefs. It shows a subject
 * selector with one child fragment per subject, a live-course card, a featured elite item above a
 * paged answer list, and a banner. onCreateView records skuId, onActivityCreated runs initView,
 * initData and initListener in that order, and each onResume compares skuId with the stored sku
 * and rebuilds when they differ. HomePresenter fetches the data and calls back into the HomeView
 * methods here, which render it, cache it in CacheStore or DataCache, and fall back to those
 * caches on failure. Other screens are reached through EventBus MessageEvent codes, and counters
 * such as eliteTopicTime and lunTanPage carry paging state across loads.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.util.DensityUtil2
import com.evdanix.video.utils.CommonUtils2
import com.evdanix.duiba.kjb_lib.navigation.Navigator
import com.evdanix.novicetips.PromptView
import com.evdanix.onlineconfig.api.OnlineConfigAgent
import com.evdanix.qbankbase.core.QBankHelper
import com.evdanix.xn.XnChatHelper
import com.evdanix.zhibo.bean.VedioList
import com.evdanix.zhibo.live.LiveManager
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.image.ImageInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.garvador.app.Tiiku.Duia.KJZ.adapters.ForumAnswerAdapter
import com.garvador.app.Tiiku.Duia.KJZ.adapters.HomeTopFragmentAdapter
import com.garvador.app.Tiiku.Duia.KJZ.adapters.SubjectTitleAdapter
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseFragment
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseListAdapter
import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo
import com.garvador.app.Tiiku.Duia.KJZ.bean.AnswerBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.EliteBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent
import com.garvador.app.Tiiku.Duia.KJZ.bean.MyAnswerBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.SubjectVo
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoCourseBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoVo
import com.garvador.app.Tiiku.Duia.KJZ.cache.DataCache
import com.garvador.app.Tiiku.Duia.KJZ.dialog.AttentionWxDialog
import com.garvador.app.Tiiku.Duia.KJZ.dialog.ShareDialog
import com.garvador.app.Tiiku.Duia.KJZ.util.AdvJumpHelper
import com.garvador.app.Tiiku.Duia.KJZ.util.AppUtils
import com.garvador.app.Tiiku.Duia.KJZ.util.CacheStore
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs
import com.garvador.app.Tiiku.Duia.KJZ.util.DraweeImageHelper
import com.garvador.app.Tiiku.Duia.KJZ.util.ImageLoadHelper
import com.garvador.app.Tiiku.Duia.KJZ.util.ListPaginator
import com.garvador.app.Tiiku.Duia.KJZ.util.LivingLauncher
import com.garvador.app.Tiiku.Duia.KJZ.util.UserHelper
import com.garvador.app.Tiiku.Duia.KJZ.view.SubjectDisplayPop
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent

import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as both the presenter's view and the click listener for every wired view. Most view fields
 * are lateinit and are bound in initView or initLunTanHeadVeiw, so touching them before
 * onActivityCreated throws UninitializedPropertyAccessException.
 */
class HomeNFrament : BaseFragment(), View.OnClickListener, HomeContract2.HomeView {

    lateinit var mView: View
    /**
     * Set by initData only when the online config "homeShare" is exactly "true". It switches
     * iv_msg between opening the share dialog and opening chat.
     */
    var homeShare: Boolean = false
    /**
     * The sku the views were last built for. changeSkuRefresh compares it with the stored pref to
     * detect a switch.
     */
    var skuId: Int = 0
    /**
     * True only for the resume pass that detected a sku switch. It forces getAnswerTipicSuccess
     * and findCourseListSuccess to rewrite their caches even when the summaries match.
     */
    var haschangesku: Boolean = false
    lateinit var tv_change_elitetopic: TextView
    /**
     * Gets one entry per subject from initTopHeight, each equal to 345dp converted to pixels.
     */
    var heightList: MutableList<Int> = ArrayList()
    lateinit var ll_live_all: LinearLayout
    lateinit var iv_living_head: SimpleDraweeView
    lateinit var tv_livie_title: TextView
    lateinit var tv_live_time: TextView
    lateinit var tv_live_state: TextView
    lateinit var tv_live_num: TextView
    /**
     * Page number sent with elite-topic requests. It starts at 1 and grows in getEliteToicSuccess
     * when pageAdd is true. The refresh paths request eliteTopicTime - 1, never below 1; for
     * example, a value of 3 reloads page 2.
     */
    var eliteTopicTime: Int = 1
    lateinit var v_live_t: View
    lateinit var rl_live_title: RelativeLayout
    lateinit var constraint_live: ConstraintLayout
    lateinit var rl_xnpopwindow: RelativeLayout
    /**
     * Null until LiveManager returns a live item. The subscribe and live-card click handlers read
     * it.
     */
    var videoVo: VedioList? = null
    lateinit var home_nonet_iv: ImageView
    lateinit var scroll_homefra: NestedScrollView
    lateinit var tv_subscribe: TextView
    lateinit var tv_home_live_title: TextView
    lateinit var tv_home_luntan_title: TextView
    lateinit var tv_xnpopwindow: TextView
    lateinit var tv_live_all: TextView
    lateinit var iv_luntan_head: SimpleDraweeView
    lateinit var tv_luntan_name: TextView
    lateinit var tv_luntan_time: TextView
    lateinit var iv_luntan_pic: SimpleDraweeView
    lateinit var tv_luntan_share_num: TextView
    lateinit var tv_luntan_comment_num: TextView
    lateinit var tv_luntan_good_num: TextView
    lateinit var tv_luntan_content: TextView
    lateinit var v_live_line_b: View
    /**
     * Null until findBannerSuccess runs, and clicks on iv_home_adv are ignored while it is null.
     */
    var advertisingVo: AdvertisingVo? = null
    lateinit var ll_luntan_all: LinearLayout
    lateinit var rl_luntan: RecyclerView
    lateinit var luntanAdapter: ForumAnswerAdapter
    /**
     * First item of the most recent elite list, opened when the header view is clicked.
     */
    var elitebean: EliteBean? = null
    lateinit var luntanHeadView: View
    lateinit var luntan_iv_animation: ImageView
    lateinit var animationLunTan: AnimationDrawable
    lateinit var tv_luntan_all: TextView
    lateinit var iv_wx: ImageView
    lateinit var iv_msg: ImageView
    lateinit var iv_home_adv: SimpleDraweeView
    lateinit var iv_change_icon: SimpleDraweeView
    lateinit var rv_title: RecyclerView
    lateinit var homeTitleTypeAdapter: SubjectTitleAdapter
    lateinit var homeTopeFragmentAdapter: HomeTopFragmentAdapter
    lateinit var subjectDisplayPop: SubjectDisplayPop
    lateinit var promptView: PromptView
    lateinit var v_msg_dot: View
    /**
     * Index of the subject whose child fragment initTopViewPager shows. refashTop resets it to 0
     * and, when there are more than three subjects, moves it to the first checked one.
     */
    var topTypeSelectPositon = 0
    val presenter = HomePresenter(this)
    /**
     * Holds every answer, each tagged with its group index. The cache fallback in
     * getAnswerTipicFail replaces it wholesale.
     */
    var answlist: ArrayList<MyAnswerBean> = ArrayList()
    /**
     * Page number handed to ListPaginator.paginate. It is incremented after every render, so each
     * load asks for the next page.
     */
    var lunTanPage = 1
    /**
     * Defaults to 1 and is overwritten by the online config "liveType" before being saved to
     * LiveManager.
     */
    var liveType = 1
    /**
     * Prefix of the unread-message strip text built in showXnMsg. The online config
     * "xnYellowShowTxt" can replace it.
     */
    var xnShowtxt = "您有"
    lateinit var srl: SmartRefreshLayout
    var arr: List<VideoCourseBean>? = ArrayList()
    /**
     * Maps each course id, as a string, to the id itself. findCourseListSuccess adds to it and the
     * shown code never clears it.
     */
    val courseMap = HashMap<String, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so onEvent keeps receiving events while
        // the fragment is hidden.
        EventBus.getDefault().register(this)
        // Requests an online config refresh. initData later reads whatever values getConfigParams
        // has at that moment.
        OnlineConfigAgent.getInstance().updateConfig(activity)

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override

    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                     savedInstanceState: Bundle?): View {

        // Captured before any view exists so the first onResume finds no change. It defaults to 1
        // when no sku is stored.
        skuId = ConfigPrefs.getInt(mContext, "ssx_sku", 1)
        mView = inflater?.inflate(R.layout.fragment_home_n, container, false)!!

        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        // The order matters: initView binds the fields that the presenter callbacks triggered by
        // initData write to, and initListener needs both the bound fields and the non-null view.
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
        initListener()
    }

    override fun onResume() {
        // Runs before super.onResume. Because onResume also follows the first onActivityCreated,
        // the first pass sees no sku change and only reloads content.
        changeSkuRefresh()
        super.onResume()
    }

    /**
     * Runs on every resume. If the stored sku differs from skuId, it rebuilds the subject
     * selector, child fragments and data, then scrolls to the top. It always reloads elite and
     * answers and sets the iv_msg mode. For example, with skuId 1 and pref 3, refashTop and
     * initTopViewPager rebuild for sku 3, skuId becomes 3, and haschangesku forces the caches to
     * be rewritten.
     */
    fun changeSkuRefresh() {
        if (skuId != ConfigPrefs.getInt(activity, "ssx_sku", 1)) {
            // refashTop must come first because it saves the new sku's subject list, which
            // initTopViewPager reads back from CacheStore.
            refashTop()
            initTopViewPager()
            // Updated after the rebuild so that initData below and later resumes see the new sku.
            skuId = ConfigPrefs.getInt(activity, "ssx_sku", 1)
            haschangesku = true
            initData()
            scroll_homefra.smoothScrollTo(0, 0)
        } else {
            haschangesku = false
        }
        // The trailing false stops getEliteToicSuccess from advancing eliteTopicTime, so the page
        // already shown is reloaded. For example, 1 stays 1 and 4 becomes 3.
        presenter.loadEliteTopic(this@HomeNFrament, if (eliteTopicTime > 1) eliteTopicTime - 1 else eliteTopicTime, 1, ConfigPrefs.getInt(activity, "ssx_sku", 1), false)
        presenter.loadAnswerTopic(this@HomeNFrament, 1, ConfigPrefs.getInt(activity, "ssx_sku", 1))
        EventBus.getDefault().post(MessageEvent(1004, null))

        // With sharing off, iv_msg opens chat. VIP users get neither the button nor
        // pull-to-refresh.
        if (!homeShare) {
            iv_msg.setImageResource(R.drawable.home_zixun)
            if (true == UserHelper.isVipUser()) {
                iv_msg.visibility = View.GONE
                v_msg_dot.visibility = View.GONE
                srl.setEnableRefresh(false)
            } else {
                iv_msg.visibility = View.VISIBLE
                // The red dot is considered only when AppUtils reports that "reddottime" is not
                // today. showRedDot then checks the stored date string itself.
                if (AppUtils.isNotToday("reddottime")) {
                    showRedDot()
                }
                srl.setEnableRefresh(true)
            }
        } else {
            iv_msg.visibility = View.VISIBLE
            iv_msg.setImageResource(R.drawable.iv_share)
            v_msg_dot.visibility = View.GONE
        }
    }

    /**
     * Shows the dot unless today's yyyy-MM-dd string equals the date the iv_msg chat click stored
     * under "reddottime". Both dates come from the device clock and default time zone.
     */
    fun showRedDot() {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val date = Date(System.currentTimeMillis())
        val dateStr = sdf.format(date)

        if (!dateStr.equals(ConfigPrefs.getString(activity, "reddottime", ""))) {
            v_msg_dot.visibility = View.VISIBLE
        }
    }

    /**
     * Runs when the host shows or hides this fragment; everything below happens only on becoming
     * visible. The yellow strip appears at most once per day, and only for non-VIP users with a
     * cached main sku and "show_xn" set; saveTodayDate records that it was shown. Elite, answers
     * and live data are then reloaded.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (ConfigPrefs.getBoolean(activity, "isvip", false)) {
                rl_xnpopwindow.visibility = View.GONE
            } else {
                if (null != CacheStore.getMainSku(activity)) {
                    if (ConfigPrefs.getBoolean(activity, "show_xn", false)) {
                        if (AppUtils.isNotToday("xiaohuangtiao")) {
                            rl_xnpopwindow.visibility = View.VISIBLE
                            AppUtils.saveTodayDate("xiaohuangtiao")
                        }
                    }
                } else {
                    rl_xnpopwindow.visibility = View.GONE
                }
            }
            // Unlike the resume and refresh paths, this four-argument call requests eliteTopicTime
            // itself rather than one less.
            presenter.loadEliteTopic(this@HomeNFrament, eliteTopicTime, 1, ConfigPrefs.getInt(activity, "ssx_sku", 1))
            presenter.loadAnswerTopic(this@HomeNFrament, 1, ConfigPrefs.getInt(activity, "ssx_sku", 1))
            EventBus.getDefault().post(MessageEvent(1004, null))
            getZhiBo()
            // A second VIP check through UserHelper, separate from the "isvip" pref read above,
            // hides the strip.
            if (UserHelper.isVipUser()) {
                //已是VIP客户
                hideXnMsg()
            }
        }
    }

    /**
     * Sets the question bank sku, then loads the course list and banner for the stored sku. It
     * reads three online-config switches, saves liveType, and fetches live data. It is called from
     * onActivityCreated, on a sku switch, and from the no-network retry image.
     */
    private fun initData() {
        QBankHelper.setSkuId(ConfigPrefs.getInt(activity, "ssx_sku", 1))
        presenter.loadCourseList(this@HomeNFrament, ConfigPrefs.getInt(activity, "ssx_sku", 1))
        val list = CacheStore.getMainList(mContext)
        list.filter {
            it.skuId == ConfigPrefs.getInt(activity, "ssx_sku", 1)
        }

        presenter.loadBanner(this@HomeNFrament, ConfigPrefs.getInt(activity, "ssx_sku", 1), 1)
        // 加载直播开关
        val config = OnlineConfigAgent.getInstance()
        val type = config.getConfigParams(activity, "liveType")
        if (!TextUtils.isEmpty(type)) {
            // A non-numeric config value makes Integer.valueOf throw, and nothing here catches it.
            liveType = Integer.valueOf(type)!!
        }
        // 加载客户端分享开关
        val share = config.getConfigParams(activity, "homeShare")
        // Only the exact string "true" changes homeShare; any other non-empty value leaves it as
        // it was.
        if (share.isNotEmpty()) {
            if ("true" == share) {
                homeShare = true
            }
        }

        // 修改小黄条文案
        val showtxt = config.getConfigParams(activity, "xnYellowShowTxt")
        if (!TextUtils.isEmpty(showtxt)) {
            xnShowtxt = showtxt
        }
        // Saved after the config read, so LiveManager gets either the configured type or the
        // default 1.
        LiveManager.saveLiveType(activity, liveType)
        getZhiBo()

    }

    /**
     * 拉取数据
     */
    private fun getZhiBo() {

        // Failure only logs, so the live card keeps whatever it showed before. Success hands the
        // item to showLiveData.
        LiveManager.refreshLive(mContext, 1, object : LiveManager.LiveCallback {
            override fun onStatusCode(status: Int) {
                Log.e("liveingsssss", "获取近期直播失败")
            }

            override fun onVideoReady(video: VedioList?) {
                Log.e("liveingsssss", "获取近期直播成功")
                showLiveData(video)
            }
        })

    }

    /**
     * For example, four subjects yield four entries, each equal to 345dp in pixels.
     */
    private fun initTopHeight(list: List<SubjectVo>) {

        heightList?.clear()
        for (i in list.indices) {
            heightList?.add(DensityUtil2.dip2px(mContext, 345f))
        }
    }

    /**
     * Reveals the live card and fills it in. A states value of 1 means reservable, 0 means live,
     * and any other value, including a null video, means ended. For example, with states 1 and an
     * id that LiveManager already has saved, both labels read as already reserved.
     */
    private fun showLiveData(video: VedioList?) {
        v_live_t.visibility = View.VISIBLE
        rl_live_title.visibility = View.VISIBLE
        constraint_live.visibility = View.VISIBLE
        v_live_line_b.visibility = View.VISIBLE
        videoVo = video
        ImageLoadHelper.setResizedImage(mContext, iv_living_head, video?.picTeacher, R.drawable.usericon)

        tv_livie_title.text = video?.title
        // With a null video, the safe calls make this text "null--null".
        tv_live_time.text = (video?.startTime).toString() + "--" + video?.endTime
        when {
            video?.states == 1 -> {
                tv_live_state.text = "预约中"
                tv_subscribe.text = "预约"
            }
            video?.states == 0 -> {
                tv_live_state.text = "正在直播"
                tv_subscribe.text = "直播中"
            }
            else -> {
                tv_live_state.text = "已结束"
                tv_subscribe.text = "已结束"
            }
        }
        // Second pass for the reservable state. It overrides the labels set above depending on
        // whether LiveManager has saved a reservation for this id.
        if (video?.states == 1) {
            if (LiveManager.isSavedYuyue(video.id.toString(), mContext)) {
                tv_subscribe.text = "已预约"
                tv_live_state.text = "已预约"
            } else {
                tv_subscribe.text = "预约"
            }
        }
        tv_live_num.text = "" + (video?.peopleNum).toString() + "人已预约"

    }

    /**
     * initTitleType runs refashTop, which needs promptView, so promptView is bound before it.
     * rl_luntan must be set before initLunTanHeadVeiw inflates against its parent.
     * homeTopeFragmentAdapter must exist before initTopViewPager fills it.
     */
    private fun initView() {
        srl = mView.findViewById(R.id.srl)
        v_msg_dot = mView.findViewById(R.id.v_msg_dot)
        promptView = mView.findViewById(R.id.promptview_title)
        home_nonet_iv = mView.findViewById(R.id.home_nonet_iv)
        scroll_homefra = mView.findViewById(R.id.scroll_homefra)
        tv_xnpopwindow = mView.findViewById(R.id.tv_xnpopwindow)
        rl_xnpopwindow = mView.findViewById(R.id.rl_xnpopwindow)
        iv_home_adv = mView.findViewById(R.id.iv_home_adv)
        iv_change_icon = mView.findViewById(R.id.iv_change_icon)
        initTitleType()
        iv_wx = mView.findViewById(R.id.iv_wx)
        iv_msg = mView.findViewById(R.id.iv_msg)

        ll_luntan_all = mView.findViewById(R.id.ll_luntan_all)
        tv_luntan_all = mView.findViewById(R.id.tv_luntan_all)
        AppUtils.setBoldText(tv_luntan_all)
        tv_home_luntan_title = mView.findViewById(R.id.tv_home_luntan_title)
        AppUtils.setBoldText(tv_home_luntan_title)
        tv_change_elitetopic = mView.findViewById(R.id.tv_change_elitetopic)
        //初始化考试干货
        rl_luntan = mView.findViewById(R.id.rl_luntan)
        // Focus and nested scrolling are turned off, and auto-measure is on, so the list lays out
        // at full height and scroll_homefra does the scrolling.
        rl_luntan.setFocusable(false)
        val linearLayoutManager2 = LinearLayoutManager(mContext)
        linearLayoutManager2.orientation = LinearLayoutManager.VERTICAL
        linearLayoutManager2.isSmoothScrollbarEnabled = true
        linearLayoutManager2.isAutoMeasureEnabled = true
        rl_luntan.setLayoutManager(linearLayoutManager2)
        rl_luntan.setHasFixedSize(true)
        rl_luntan.setNestedScrollingEnabled(false)
        luntanAdapter = ForumAnswerAdapter()
        rl_luntan.setAdapter(luntanAdapter)
        initLunTanHeadVeiw()
        // The header holds the featured elite item and sits above the answer rows.
        luntanAdapter.addHeaderView(luntanHeadView)
        //初始化直播
        ll_live_all = mView.findViewById<LinearLayout>(R.id.ll_live_all)
        iv_living_head = mView.findViewById<SimpleDraweeView>(R.id.iv_living_head)
        tv_livie_title = mView.findViewById<TextView>(R.id.tv_livie_title)
        tv_live_time = mView.findViewById<TextView>(R.id.tv_live_time)
        tv_live_state = mView.findViewById<TextView>(R.id.tv_live_state)
        tv_live_num = mView.findViewById<TextView>(R.id.tv_live_num)
        tv_subscribe = mView.findViewById<TextView>(R.id.tv_subscribe)
        v_live_t = mView.findViewById<View>(R.id.v_live_t)
        rl_live_title = mView.findViewById(R.id.rl_live_title)
        constraint_live = mView.findViewById(R.id.constraint_live)
        v_live_line_b = mView.findViewById<View>(R.id.v_live_line_b)
        tv_live_all = mView.findViewById<TextView>(R.id.tv_live_all)
        AppUtils.setBoldText(tv_live_all)
        tv_home_live_title = mView.findViewById<TextView>(R.id.tv_home_live_title)
        AppUtils.setBoldText(tv_home_live_title)

        // Starts with no fragments; initTopViewPager supplies them.
        homeTopeFragmentAdapter = HomeTopFragmentAdapter(childFragmentManager, ArrayList<Fragment>())
        initTopViewPager()

    }

    /**
     * 初始化题目类目列表
     */
    private fun initTitleType() {
        // The horizontal strip is used only when the sku has one to three subjects; refashTop
        // chooses the mode.
        rv_title = mView.findViewById<RecyclerView>(R.id.rv_title)
        var layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_title.layoutManager = layoutManager
        homeTitleTypeAdapter = SubjectTitleAdapter()
        rv_title.adapter = homeTitleTypeAdapter
        refashTop()

    }

    /**
     * 刷新顶部数据
     */
    private fun refashTop() {
        // Takes the first cached main entry whose skuId matches the pref, shows its icon, and
        // saves its subjects as the subject list. More than three subjects switch to the
        // title-plus-popup mode; one to three use rv_title with the first subject checked. With
        // zero subjects, visibility is left as it was and heightList is cleared. For example, five
        // subjects with index 2 checked show subject 2's name and set topTypeSelectPositon to 2.
        val list = CacheStore.getMainList(mContext)
        val filter = list.filter {
            it.skuId == ConfigPrefs.getInt(activity, "ssx_sku", 1)
        }
        if (!filter.isEmpty()) {
            DraweeImageHelper.displayUrl(context, iv_change_icon, filter[0].homeIconUrl, resources.getDrawable(R.drawable.homeskudefault))
            val subjectVos = filter[0].subjectRelation
            // Saved before initTopViewPager reads the list back.
            CacheStore.saveSubjectList(mContext, subjectVos)
            topTypeSelectPositon = 0
            if (subjectVos != null) {
                if (subjectVos.size > 3) {
                    rv_title.visibility = View.GONE
                    view!!.findViewById<TextView>(com.garvador.app.Tiiku.Duia.KJZ.R.id.tv_subjecttitle).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(com.garvador.app.Tiiku.Duia.KJZ.R.id.ll_subjectswitch).visibility = View.VISIBLE
                    if (promptView.shouldShow()) {
                        promptView.hide()
                    }
                    if (view!!.findViewById<PromptView>(R.id.promptview_3_title).shouldShow()) {
                        view!!.findViewById<PromptView>(R.id.promptview_3_title).show()
                    }
                    // Counts unchecked subjects up to the first checked one, so it equals the size
                    // only when none is checked; the title then falls back to subject 0 and the
                    // position stays 0.
                    var allNotSelectCount = 0
                    for (index in subjectVos.indices) {
                        if (subjectVos[index].isCheck) {

                            view!!.findViewById<TextView>(com.garvador.app.Tiiku.Duia.KJZ.R.id.tv_subjecttitle).text = subjectVos[index].subjectTypeName
                            topTypeSelectPositon = index
                            break
                        } else {
                            allNotSelectCount++
                        }

                    }
                    if (allNotSelectCount >= subjectVos.size) {
                        view!!.findViewById<TextView>(com.garvador.app.Tiiku.Duia.KJZ.R.id.tv_subjecttitle).text = subjectVos[0].subjectTypeName

                    }
                    // A fresh popup is built on each refresh so it always lists the current
                    // subjects.
                    subjectDisplayPop = SubjectDisplayPop(mContext, subjectDisplayListener)
                    subjectDisplayPop.setSubjects(subjectVos)

                } else if (subjectVos.size > 0) {
                    // Forcing the first subject checked keeps the strip consistent with
                    // topTypeSelectPositon, which was reset to 0 above.
                    subjectVos[0].isCheck = true
                    rv_title.visibility = View.VISIBLE
                    view!!.findViewById<TextView>(com.garvador.app.Tiiku.Duia.KJZ.R.id.tv_subjecttitle).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(com.garvador.app.Tiiku.Duia.KJZ.R.id.ll_subjectswitch).visibility = View.GONE
                    if (promptView.shouldShow()) {
                        promptView.show()
                    }
                    if (view!!.findViewById<PromptView>(R.id.promptview_3_title).shouldShow()) {
                        view!!.findViewById<PromptView>(R.id.promptview_3_title).hide()
                    }
                    homeTitleTypeAdapter.setNewData(subjectVos)
                }
                initTopHeight(subjectVos)
            }


        }

    }

    /**
     * 初始化顶部ViewPager
     */
    private fun initTopViewPager() {
        // Creates one HomeNTopFragment per cached subject, passing its index as "position". It
        // installs them in the adapter and shows the one at topTypeSelectPositon. When no subject
        // list is cached, nothing changes.
        val fragmentList = ArrayList<Fragment>()
        if (null != CacheStore.getSubjectList(mContext)) {
            val subjectList = CacheStore.getSubjectList(mContext)
            for (index in subjectList.indices) {
                val HomeNTopFragment = HomeNTopFragment()
                val bundle = Bundle()
                bundle.putInt("position", index)
                HomeNTopFragment.arguments = bundle
                // The height-change listener registered here does nothing.
                HomeNTopFragment.setViewHeightChangeListener { }
                fragmentList.add(HomeNTopFragment)
            }
            homeTopeFragmentAdapter.setFragments(fragmentList)
            val fragment = homeTopeFragmentAdapter.getItem(topTypeSelectPositon)
            // The chosen fragment goes into R.id.fragment_layout through a child transaction.
            replaceTopFragment(fragment)
        }

    }

    /**
     * 初始化论坛
     */
    private fun initLunTanHeadVeiw() {
        val inflater = LayoutInflater.from(mContext)
        // Inflated against rl_luntan's parent to get layout params but not attached, because
        // addHeaderView attaches it later.
        luntanHeadView = inflater.inflate(R.layout.item_home_luntan_head, rl_luntan.getParent() as ViewGroup, false)
        iv_luntan_head = luntanHeadView.findViewById<SimpleDraweeView>(R.id.iv_luntan_head)
        tv_luntan_name = luntanHeadView.findViewById<TextView>(R.id.tv_luntan_name)
        tv_luntan_time = luntanHeadView.findViewById<TextView>(R.id.tv_luntan_time)
        iv_luntan_pic = luntanHeadView.findViewById<SimpleDraweeView>(R.id.iv_luntan_pic)

        tv_luntan_share_num = luntanHeadView.findViewById<TextView>(R.id.tv_luntan_share_num)
        tv_luntan_comment_num = luntanHeadView.findViewById<TextView>(R.id.tv_luntan_comment_num)
        tv_luntan_good_num = luntanHeadView.findViewById<TextView>(R.id.tv_luntan_good_num)
        tv_luntan_content = luntanHeadView.findViewById<TextView>(R.id.tv_luntan_content)
        luntan_iv_animation = luntanHeadView.findViewById<ImageView>(R.id.luntan_iv_animation)
        initluntanHeadAnimation()
    }

    /**
     * 初始化加载动画
     */
    private fun initluntanHeadAnimation() {
        luntan_iv_animation.setImageResource(R.drawable.homeloading)
        // The cast requires R.drawable.homeloading to be an animation drawable; any other drawable
        // type throws ClassCastException.
        animationLunTan = luntan_iv_animation.drawable as AnimationDrawable
    }

    private fun initListener() {
        rl_xnpopwindow.setOnClickListener(this)
        // view is non-null here because initListener runs from onActivityCreated, after
        // onCreateView has returned.
        view!!.findViewById<FrameLayout>(R.id.fl_change_icon).setOnClickListener(this)
        iv_wx.setOnClickListener(this)
        iv_msg.setOnClickListener(this)
        ll_live_all.setOnClickListener(this)
        tv_change_elitetopic.setOnClickListener(this)
        ll_luntan_all.setOnClickListener(this)
        iv_home_adv.setOnClickListener(this)
        tv_subscribe.setOnClickListener(this)
        constraint_live.setOnClickListener(this)
        home_nonet_iv.setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.ll_subjectswitch).setOnClickListener(this)
        luntanHeadView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Header clicks do nothing until the first elite load or cache fallback sets
                // elitebean.
                if (elitebean != null) {
                    Navigator.openNewsDetailWithOptions(activity, elitebean?.id!!, false, 0, 0, 0)
                }
            }
        })

        luntanAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The adapter's rows come from answlist pages, so each item is a MyAnswerBean.
                val bean = adapter.getItem(position) as MyAnswerBean
                Navigator.openNewsDetailWithOptions(activity, bean.bean.id, false, 0, 0, 0)
            }
        })
        homeTitleTypeAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                selectSubjectType(adapter, position)
            }
        })
        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout?) {
                // Ends the spinner after 100 ms, regardless of when the reloads below finish.
                srl.finishRefresh(100)
                MobclickAgent.onEvent(activity, "window_displaytimes", "首页下拉弹窗展示次数")
                EventBus.getDefault().post(MessageEvent(1007, null))
                // Uses the same clamped page and no-advance flag as changeSkuRefresh.
                presenter.loadEliteTopic(this@HomeNFrament, if (eliteTopicTime > 1) eliteTopicTime - 1 else eliteTopicTime, 1, ConfigPrefs.getInt(activity, "ssx_sku", 1), false)
                presenter.loadAnswerTopic(this@HomeNFrament, 1, ConfigPrefs.getInt(activity, "ssx_sku", 1))
                EventBus.getDefault().post(MessageEvent(1004, null))
            }
        })
    }

    /**
     * 刷新类型
     */
    private fun selectSubjectType(adapter: BaseQuickAdapter<*, *>, position: Int) {

        // Keeps exactly one subject checked. The position indexes both the adapter data and the
        // fragment list, which line up because both are built from the same saved subject list.
        // For example, position 1 checks subject 1 and shows the fragment whose "position"
        // argument is 1.
        for (i in adapter.data.indices) {
            (adapter.data[i] as SubjectVo).isCheck = false
        }
        (adapter.data[position] as SubjectVo).isCheck = true
        adapter.notifyDataSetChanged()
        val fragment = homeTopeFragmentAdapter.getItem(position)
        replaceTopFragment(fragment)
        // The title prompt stops appearing once the user picks a tab.
        promptView.dismissForever()
        EventBus.getDefault().post(MessageEvent(1004, null))
    }

    /**
     * Event 1005 opens chat, event 1009 hides the red dot, and every other code is ignored.
     * EventBus's default thread mode runs this on the posting thread, so view changes rely on
     * events being posted from the main thread.
     */
    @Subscribe
    fun onEvent(event: MessageEvent) {
        if (event.what == 1005) {
            jumpToXiaoNeng()
        } else if (event.what == 1009) {
            v_msg_dot.visibility = View.GONE
        }

    }

    /**
     * Dispatches clicks by view id for every view registered in initListener.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fl_change_icon -> {
                EventBus.getDefault().post(MessageEvent(1003, null))
            }
            R.id.iv_msg -> if (homeShare) { //分享点击
                showShareDialogFragment()
            } else {  //小能点击
                // This chat path clears "show_xn", marks "xnisask", zeroes the unread count, and
                // stores today's date under "reddottime". The stored date keeps showRedDot from
                // showing the dot again until the date changes.
                ConfigPrefs.saveBoolean(activity, "show_xn", false)
                ConfigPrefs.saveInt(SSXApplicationLike.ssxApplication, "xnisask", 1)
                v_msg_dot.visibility = View.GONE
                XnChatHelper.setUnreadCount(0)
                UserHelper.openCustomerService(0, "报班咨询")
                XnChatHelper.openChat(activity)
                MobclickAgent.onEvent(activity, "Home_xiaohongdian", "首页右上角按钮（小红点）点击次数")
                EventBus.getDefault().post(MessageEvent(1008, null))

                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val date = Date(System.currentTimeMillis())
                val dateStr = sdf.format(date)
                ConfigPrefs.saveString(activity, "reddottime", dateStr)
            }
            R.id.iv_wx -> {
                showDialogFragment()
            }
            R.id.ll_live_all -> {
                EventBus.getDefault().post(MessageEvent(1002, null))
            }
            R.id.tv_change_elitetopic -> {
                // Requests eliteTopicTime itself, unlike the refresh paths, and also reloads the
                // course list.
                presenter.loadEliteTopic(this@HomeNFrament, eliteTopicTime, 1, ConfigPrefs.getInt(activity, "ssx_sku", 1))
                presenter.loadCourseList(this@HomeNFrament, ConfigPrefs.getInt(activity, "ssx_sku", 1))

            }
            R.id.ll_luntan_all -> {
                // Passes an empty int vararg.
                Navigator.openLunTanHome(activity as Context, *intArrayOf())
            }
            // Ignored until a banner has loaded. Type 4 logs an extra analytics event before
            // AdvJumpHelper handles the jump.
            R.id.iv_home_adv -> if (null != advertisingVo) {
                if (null != advertisingVo && advertisingVo?.type == 4) {
                    MobclickAgent.onEvent(activity, "guanggao_xiaoneng", "广告（配小能）咨询")

                }
                AdvJumpHelper.jumpByAdvertising(mContext, advertisingVo)

            }
            R.id.tv_subscribe -> {
                YuYueZhiBo()
            }
            R.id.rl_xnpopwindow -> {
                MobclickAgent.onEvent(activity, "xiaohuangtiao", "小黄条咨询")
                jumpToXiaoNeng()
            }
            R.id.constraint_live -> {
                // Opens the live screen only while the item is live (state 0). Reservations go
                // through tv_subscribe instead.
                if (videoVo != null) {
                    if (videoVo?.states == 0) {
                        LivingLauncher.launchLive(mContext, videoVo)
                    }
                }
            }
            R.id.home_nonet_iv -> {
                // Retry: reruns course, banner, config and live loading, then reloads elite
                // without advancing the page.
                initData()
                presenter.loadEliteTopic(this@HomeNFrament, if (eliteTopicTime > 1) eliteTopicTime - 1 else eliteTopicTime, 1, ConfigPrefs.getInt(activity, "ssx_sku", 1), false)
            }
            R.id.ll_subjectswitch -> {
                val location = IntArray(2)
                view!!.findViewById<RelativeLayout>(R.id.rl_home_title)?.getLocationOnScreen(location)
                // Shown with gravity 0 and x 0, at a y offset of 54dp plus the status bar height.
                subjectDisplayPop?.showAtLocation(view!!.findViewById<RelativeLayout>(R.id.rl_home_title), 0, 0, DensityUtil2.dip2px(mContext, 54f) + CommonUtils2.getStatusBarHeight(mContext))
            }
        }
    }

    /**
     * 跳转到小能
     */
    private fun jumpToXiaoNeng() {
        // Unlike the iv_msg chat path, this leaves "show_xn" and "reddottime" untouched.
        rl_xnpopwindow.visibility = View.GONE
        val chatUrl = OnlineConfigAgent.getInstance().getConfigParams(activity, "DUIA_CHAT")
        XnChatHelper.setUnreadCount(0)
        UserHelper.openCustomerService(0, "报班咨询")
        ConfigPrefs.saveInt(SSXApplicationLike.ssxApplication, "xnisask", 1)

        XnChatHelper.openChat(activity)
    }

    /**
     * 显示新消息提醒
     *
     * @param count 未读消息数
     */
    fun showXnMsg(count: Int) {

        // For example, a count of 3 gives xnShowtxt followed by "3" and the fixed suffix.
        tv_xnpopwindow.text = xnShowtxt + count + "条新的消息"
        rl_xnpopwindow.visibility = View.VISIBLE
    }

    /**
     * 隐藏新消息提醒
     */
    fun hideXnMsg() {
        rl_xnpopwindow.visibility = View.GONE
    }

    private fun YuYueZhiBo() {
        // Reserves only a reservable item (state 1) that LiveManager has not yet saved. The labels
        // and count are updated locally instead of refetched. An existing reservation only shows a
        // toast, and other states do nothing.
        if (videoVo != null) {
            if (videoVo?.states == 1) {
                if (!LiveManager.isSavedYuyue(videoVo?.id.toString(), mContext)) {
                    LiveManager.toggleYuyue(mContext, videoVo)
                    LiveManager.configNotifier.notifyZhiboUpdated()
                    showToast("预约成功")
                    tv_subscribe.text = "已预约"
                    tv_live_state.text = "已预约"
                    tv_live_num.text = "" + (videoVo!!.peopleNum + 7) + "人已预约"
                } else {
                    showToast("您已经预约过该课程")
                }
            }
        }

    }

    fun showDialogFragment() {
        // 开启Fragment事务
        val fm = fragmentManager!!
        val transaction = fm.beginTransaction()
        // Any dialog already tagged "wx_dialog" is removed in the same transaction that show
        // commits, so only one is present at a time.
        val prev = fm.findFragmentByTag("wx_dialog")
        if (prev != null) {
            transaction.remove(prev)
        }
        val attentionWxDialog = AttentionWxDialog()

        attentionWxDialog.show(transaction, "wx_dialog")
    }

    fun showShareDialogFragment() {
        // 开启Fragment事务
        val fm = fragmentManager!!
        val transaction = fm.beginTransaction()
        // Same single-instance pattern as showDialogFragment, under the tag "share_dialog".
        val prev = fm.findFragmentByTag("share_dialog")
        if (prev != null) {
            transaction.remove(prev)
        }
        val shareDialog = ShareDialog()

        shareDialog.show(transaction, "share_dialog")
    }

    override fun getEliteToicFail(message: String) {
        com.tencent.mars.xlog.Log.e("homeNfragment", "获取考试干货失败" + message)
        // Falls back to the list cached for the current sku. Both this path and the success path
        // read element 0 directly, so they expect a non-empty list.
        val list = CacheStore.getEliteList(mContext, ConfigPrefs.getInt(activity, "ssx_sku", 1))
        if (null != list) {
            elitebean = list[0]
            showEliteTiicView(list)
        }
    }

    override fun getEliteToicSuccess(t: List<EliteBean>, pageAdd: Boolean) {
        elitebean = t[0]
        showEliteTiicView(t)
        if (pageAdd) {
            eliteTopicTime++
        }

        // Cached per sku after rendering, so getEliteToicFail can replay the latest list.
        CacheStore.saveEliteList(mContext, t, ConfigPrefs.getInt(activity, "ssx_sku", 1))

    }

    /**
     * Renders only the first item. If its first image URL contains "sl" after index 0, that
     * occurrence becomes "md"; for example, "a/sl_1.jpg" becomes "a/md_1.jpg". Once loaded, an
     * image with a width-to-height ratio strictly between 0.45 and 0.6 is kept, and any other
     * image is replaced with elitedefault. For example, 450x800 (0.5625) is kept while 800x450 is
     * replaced.
     */
    private fun showEliteTiicView(t: List<EliteBean>) {
        ImageLoadHelper.setResizedImage(mContext, iv_luntan_head, t[0].userImage, R.drawable.usericon)

        tv_luntan_name.text = t[0].userName
        tv_luntan_time.text = t[0].date
        tv_luntan_content.text = t[0].title
        if (t[0].images != null) {
            if (t[0].images.size > 0) {
                val imageUrl = StringBuilder(t[0].images[0])
                val url = imageUrl.toString()
                // An "sl" at index 0, or none at all, sends the URL unchanged to the else branch.
                if (url.indexOf("sl") > 0) {
                    val imageUri = ImageLoadHelper.toImageUri(imageUrl.replace(url.indexOf("sl"), url.indexOf("sl") + 2, "md").toString())
                    val controllerListener = object : BaseControllerListener<ImageInfo>() {
                        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                            if (imageInfo != null) {
                                val picWidth = imageInfo.width.toDouble()
                                val picHeight = imageInfo.height.toDouble()
                                if (0.45 < picWidth / picHeight && picWidth / picHeight < 0.6) {
                                    return
                                }
                                // The image callback can arrive after the fragment detaches, so
                                // the default image is drawn only while a context exists.
                                if (context != null) {
                                    DraweeImageHelper.displayUri(context, iv_luntan_pic, DraweeImageHelper.resIdToUri(R.drawable.elitedefault), iv_luntan_pic.layoutParams.width, iv_luntan_pic.layoutParams.height, null, null, false, 10, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null)
                                }
                            }
                        }

                        override
                        fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                        }

                        override
                        fun onFailure(id: String?, throwable: Throwable?) {
                        }
                    }
                    if (null != activity) {
                        DraweeImageHelper.displayUri(
                                this@HomeNFrament.activity as Context, iv_luntan_pic,
                                imageUri, iv_luntan_pic.layoutParams.width, iv_luntan_pic.layoutParams.height, null, null, false, 10, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, controllerListener)

                    }
                } else {
                    val imageUri = ImageLoadHelper.toImageUri(t[0].images[0])
                    val controllerListener = object : BaseControllerListener<ImageInfo>() {
                        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {

                            if (imageInfo != null) {
                                val picWidth = imageInfo.width.toDouble()
                                val picHeight = imageInfo.height.toDouble()
                                if (0.45 < picWidth / picHeight && picWidth / picHeight < 0.6) {

                                    return
                                }
                                // Same detach guard as the other branch, checked against the
                                // activity.
                                if (null != activity) {
                                    DraweeImageHelper.displayUri(
                                            this@HomeNFrament.activity as Context, iv_luntan_pic,
                                            DraweeImageHelper.resIdToUri(R.drawable.elitedefault), iv_luntan_pic.layoutParams.width, iv_luntan_pic.layoutParams.height, null, null, false, 10, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null)

                                }
                            }
                        }

                        override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                        }

                        override fun onFailure(id: String?, throwable: Throwable?) {
                        }
                    }


                    if (null != activity) {

                        DraweeImageHelper.displayUri(activity as Context, iv_luntan_pic,
                                imageUri, iv_luntan_pic.layoutParams.width, iv_luntan_pic.layoutParams.height, null, null, false, 10, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, controllerListener)

                    }
                }
            }
        }
        // The counts are written even when no image is present.
        tv_luntan_share_num.text = (t[0].viewNum).toString()
        tv_luntan_comment_num.text = (t[0].replyNum).toString()
        tv_luntan_good_num.text = (t[0].upNum).toString()
    }

    /**
     * The presenter calls this pair around its loading, showing the header animation while work is
     * in progress.
     */
    override fun startLunTanAnimation() {
        luntan_iv_animation.visibility = View.VISIBLE
        animationLunTan.start()
    }

    override fun stopLunTanAnimation() {
        luntan_iv_animation.visibility = View.GONE
        animationLunTan.stop()
    }

    /**
     * Two groups are tagged 0 and 1; a single group is tagged 0.
     */
    override fun getAnswerTipicSuccess(t: List<List<AnswerBean>>) {
        // When there are more than two groups, only the first is used. The summary string built
        // below drives cache rewrites, and each call renders the next page.
        answlist?.clear()
        if (t.size == 2) {
            for (i in t[0].indices) {
                answlist?.add(MyAnswerBean(t[0][i], 0))
            }
            for (i in t[1].indices) {
                answlist?.add(MyAnswerBean(t[1][i], 1))
            }
        } else if (t.size > 0) {
            for (i in t[0].indices) {
                answlist?.add(MyAnswerBean(t[0][i], 0))
            }
        }
        // For example, items with ids 5 and 9 produce "5,r,u,v,9,r,u,v,", where r, u and v are
        // each item's reply, up and view counts.
        val sb = StringBuilder()
        for (myAnswerBean in answlist!!
                ) {
            sb.append(myAnswerBean.bean.id)
                    .append(",")
                    .append(myAnswerBean.bean.replyNum)
                    .append(",")
                    .append(myAnswerBean.bean.upNum)
                    .append(",")
                    .append(myAnswerBean.bean.viewNum)
                    .append(",")
        }
        val resultString = sb.toString()


        // The answer JSON is rewritten only when the summary differs from the stored one or the
        // sku just changed.
        if (resultString != DataCache.getInstance(mContext).getAsString("answermd5") || haschangesku) {
            //摘要与缓存不同则更新缓存
            DataCache.getInstance(mContext).remove("answer")
            DataCache.getInstance(mContext).put("answer", Gson().toJson(answlist))
        }
        // The summary is always stored, so the next success compares against this load.
        DataCache.getInstance(mContext).remove("answermd5")
        DataCache.getInstance(mContext).put("answermd5", resultString)
        // lunTanPage advances after rendering, so the next load requests the following page.
        luntanAdapter.setNewData(ListPaginator.paginate(answlist, 2, lunTanPage))
        lunTanPage++

    }

    override fun getAnswerTipicFail(message: String) {

        try {
            // Gson returns null for missing input, which skips the render. Parse exceptions are
            // caught and printed, leaving the list on screen as it was.
            val jsounString = DataCache.getInstance(mContext).getAsString("answer")
            val gson = Gson()

            val type = object : TypeToken<ArrayList<MyAnswerBean>>() {
            }.type

            answlist = gson.fromJson(jsounString, type)
            if (null != answlist) {
                luntanAdapter.setNewData(ListPaginator.paginate(answlist, 2, lunTanPage))
                lunTanPage++

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    fun getVideoSuceess(list: List<VideoBean>) {

    }

    fun getVideoFail(message: String) {
        // Shows a toast with the failure message appended.
        showToast("获取视频列表失败$message")
    }

    override
    fun findBannerSuccess(advertisingVo: AdvertisingVo) {
        // Shows the banner, stores the ad for the click handler, and posts event 1004.
        iv_home_adv.visibility = View.VISIBLE
        this.advertisingVo = advertisingVo
        ImageLoadHelper.setResizedImage(mContext, iv_home_adv, advertisingVo.image, R.drawable.ic_launcher)
        EventBus.getDefault().post(MessageEvent(1004, null))

    }

    override
    fun findBannerFail() {
        // The banner stays hidden after a failure until a later success.
        iv_home_adv.visibility = View.GONE

    }

    fun replaceTopFragment(fragment: Fragment) {
        // Replaces whatever occupies fragment_layout. commit runs asynchronously and, like any
        // commit, throws if the host's state is already saved.
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_layout, fragment)
        transaction.commit()
    }

    fun changeViewPagerHeigth(height: Int) {
    }

    /**
     * Shows the content and builds a summary of course ids, such as "12,34,". The JSON under
     * "CourseListVo" plus the sku is rewritten, and event 1000 posted, only when the summary
     * differs from the one under "CourseListVomd5" plus the sku, or the sku just changed. For
     * example, sku 2 uses the keys "CourseListVo2" and "CourseListVomd52".
     */
    override fun findCourseListSuccess(list: List<VideoVo>) {

        scroll_homefra.visibility = View.VISIBLE
        home_nonet_iv.visibility = View.GONE
        val sb = StringBuilder()
        for (videoVo in list) {
            courseMap.put(videoVo.courseId.toString(), videoVo.courseId)
            sb.append(videoVo.courseId)
                    .append(",")

        }

        val resultString = sb.toString()

        if (haschangesku || resultString != DataCache.getInstance(mContext).getAsString("CourseListVomd5" + ConfigPrefs.getInt(activity, "ssx_sku", 1))) {
            DataCache.getInstance(mContext).remove("CourseListVo" + ConfigPrefs.getInt(activity, "ssx_sku", 1))
            DataCache.getInstance(mContext).put("CourseListVo" + ConfigPrefs.getInt(activity, "ssx_sku", 1), Gson().toJson(list))
            EventBus.getDefault().post(MessageEvent(1000, null))

        }
        DataCache.getInstance(mContext).remove("CourseListVomd5" + ConfigPrefs.getInt(activity, "ssx_sku", 1))
        DataCache.getInstance(mContext).put("CourseListVomd5" + ConfigPrefs.getInt(activity, "ssx_sku", 1), resultString)


    }

    override fun findCourseListFail(message: String) {

        // Cached JSON for the current sku keeps the content visible. If the JSON is missing or
        // fails to parse, showNoNet runs instead.
        val jsounString = DataCache.getInstance(mContext).getAsString("CourseListVo" + ConfigPrefs.getInt(activity, "ssx_sku", 1))
        if (!TextUtils.isEmpty(jsounString)) {
            try {

                scroll_homefra.visibility = View.VISIBLE
                home_nonet_iv.visibility = View.GONE
                val gson = Gson()
                val type = object : TypeToken<List<VideoVo>>() {
                }.type

                val videoList = gson.fromJson<Any>(jsounString, type) as MutableList<VideoVo>
            } catch (e: Exception) {
                showNoNet()

            }


        } else {
            showNoNet()


        }
    }

    /**
     * Replaces the content with home_nonet_iv, whose click reruns initData.
     */
    private fun showNoNet() {
        scroll_homefra.visibility = View.GONE
        home_nonet_iv.visibility = View.VISIBLE
    }


    /**
     * Handles a pick in the subject popup for more than three subjects. It checks only the chosen
     * subject and writes the list back into the cached main entry for the current sku, so
     * refashTop's checked-subject search restores this choice. It then shows the matching
     * fragment, updates the title, and closes the popup and prompt. filter[0] requires a cached
     * entry for the current sku.
     */
    private val subjectDisplayListener = object : BaseListAdapter.BaseView {
        override fun onItemClick(view: View?, position: Int) {
            @Suppress("UNCHECKED_CAST")
            val mDataList = subjectDisplayPop.homeSubjectAdapter.mDataList as MutableList<SubjectVo>
            for (i in 0 until mDataList.size) {
                mDataList[i].isCheck = false
            }
            mDataList[position].isCheck = true
            subjectDisplayPop.homeSubjectAdapter.notifyDataSetChanged()

            //修改顶部显示数据
            val list = CacheStore.getMainList(context)
            val filter = list.filter {
                it.skuId == ConfigPrefs.getInt(activity, "ssx_sku", 1)
            }
            // The popup's own list is stored as the entry's subjects before the whole main list is
            // saved.
            filter[0].subjectRelation = mDataList
            CacheStore.saveMainList(mContext, list)


            this@HomeNFrament.view!!.findViewById<TextView>(com.garvador.app.Tiiku.Duia.KJZ.R.id.tv_subjecttitle).text = mDataList[position].subjectTypeName
            val fragment = homeTopeFragmentAdapter.getItem(position)
            replaceTopFragment(fragment)
            this@HomeNFrament.view!!.findViewById<PromptView>(R.id.promptview_3_title).dismissForever()
            subjectDisplayPop.dismiss()
            EventBus.getDefault().post(MessageEvent(1004, null))

        }

    }

    companion object {
        /**
         * Creates the fragment with no arguments; its sku comes from ConfigPrefs in onCreateView.
         */
        fun newInstance(): HomeNFrament {
            return HomeNFrament()
        }
    }
}
