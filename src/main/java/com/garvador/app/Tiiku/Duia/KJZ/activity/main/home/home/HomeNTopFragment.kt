package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evdanix.util.DensityUtil2
import com.evdanix.qbankbase.core.QBankHelper
import com.evdanix.qbankbase.core.SubjectApi
import com.evdanix.qbankbase.bean.ASList
import com.evdanix.qbankbase.bean.BaseModle
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.bean.Subject
import com.evdanix.qbankbase.bean.UserSubjectStatistics
import com.evdanix.qbankbase.data.DateUtils
import com.evdanix.qbankbase.ui.qbanklist.QbankSpecialPracticeLev2Activity
import com.evdanix.suishenxue.push.ExamPushHelper
import com.evdanix.teacher.view.NoticeDialog
import com.evdanix.video.bean.UserVideoInfo
import com.evdanix.video.utils.VideoUtils
import com.evdanix.xn.XnChatHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garvador.app.Tiiku.Duia.KJZ.R
import com.garvador.app.Tiiku.Duia.KJZ.cache.DataCache
import com.garvador.app.Tiiku.Duia.KJZ.adapters.PaperListAdapter
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseFragment
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean
import com.garvador.app.Tiiku.Duia.KJZ.bean.MessageEvent
import com.garvador.app.Tiiku.Duia.KJZ.bean.SubjectVo
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoVo
import com.evdanix.qbankbase.view.LoginPromptDialog
import com.garvador.app.Tiiku.Duia.KJZ.util.AppUtils
import com.garvador.app.Tiiku.Duia.KJZ.util.CacheStore
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs
import com.garvador.app.Tiiku.Duia.KJZ.util.DateFormatUtils
import com.garvador.app.Tiiku.Duia.KJZ.util.ImageLoadHelper
import com.garvador.app.Tiiku.Duia.KJZ.util.UserHelper
import com.garvador.app.Tiiku.Duia.KJZ.view.RecyclerViewBanner
import com.umeng.analytics.MobclickAgent

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * View references are bound once in initView and then read by every loader and listener, so none
 * of the lateinit views may be touched before onActivityCreated has run initView.
 */
@Suppress("UNCHECKED_CAST")
class HomeNTopFragment : BaseFragment() {

    lateinit var mView: View
    lateinit var tv_test_date: TextView
    lateinit var tv_how_todo: TextView
    lateinit var ll_main: LinearLayout
    lateinit var rl_qbank_special: RecyclerView
    lateinit var homeQbankAdapter: PaperListAdapter
    /**
     * Tiku subject id of the subject at position, or 0 when there is none; every request and cache
     * key below uses it, and 0 switches the block to its empty state.
     */
    var subjectId: Int = 0
    lateinit var rl_test_date: RelativeLayout
    lateinit var tv_qbank_countdate_text: TextView
    lateinit var tv_home_top_qbank_title: TextView
    lateinit var v_place: View
    lateinit var tv_video_all: TextView
    lateinit var tv_qbank_all: TextView
    lateinit var ll_video_layout: LinearLayout
    lateinit var ll_video_all: LinearLayout
    lateinit var rc_video: RecyclerViewBanner
    lateinit var ll_qbank_all: LinearLayout
    lateinit var rl_qbank_error: RelativeLayout
    /**
     * Starts as a no-op object so the property is never null before setViewHeightChangeListener
     * replaces it.
     */
    var onViewHeightChangeListener: (Int) -> Unit = EmptyHeightChangeListener
    /**
     * Index into CacheStore's subject list, read from the "position" argument; the same index
     * picks the subject for video filtering and is passed on by the all-videos click.
     */
    var position: Int = 0
    lateinit var rl_replace: RelativeLayout
    lateinit var tv_qbank_error_num: TextView
    lateinit var iv_adv: SimpleDraweeView
    lateinit var rl_top_video: RelativeLayout
    /**
     * Set only when exactly one course matches the subject, so the large cover image knows which
     * video to open.
     */
    var videoVo :VideoVo? = null
    lateinit var tv_home_top_video_title: TextView
    fun setViewHeightChangeListener(listener: (Int) -> Unit) {
        onViewHeightChangeListener = listener

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Registration here is paired with unregistration in onDestroyView, so each view lifetime
     * registers once; greenrobot EventBus throws if the same object is registered twice.
     * arguments!! requires the fragment to be created with a Bundle, and a missing "position" key
     * reads as 0.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        EventBus.getDefault().register(this)
        position = arguments!!.getInt("position")
        initSubjectId()
        mView = inflater!!.inflate(R.layout.fragment_home_n_top, container, false)
        return mView
    }

    /**
     * A position past the end of the list, or a subject whose tikuSubjectId is null, yields 0.
     * Example: with three cached subjects, position 3 gives subjectId 0.
     */
    private fun initSubjectId() {
        var subjectVo: SubjectVo? = null
        if (position < CacheStore.getSubjectList(mContext).size) {
            subjectVo = CacheStore.getSubjectList(mContext)[position]
        }
        subjectId = (subjectVo?.tikuSubjectId ?: 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /*********************************************
     *                 activity 通信相关            *
     ***********************************************/
    @Subscribe
    fun onEvent(event: MessageEvent) {
        // Subscribers run on the posting thread by default, so these view updates assume the
        // events are posted from the main thread. Code 1000 refreshes only the paper list, video
        // area and wrong-question row; 1004 first re-resolves subjectId from position and then
        // also reloads the countdown.
        if (event.what == 1000) {
            initQbankData()
        } else if (event.what == 1004) {
            initSubjectId()
            initQbankData()
            initDayNum()
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initData and initListener both use the views and the adapter that initView creates, so
        // initView must run first.
        initView()
        initData()
        initListener()
    }

    private fun initView() {
        v_place=mView.findViewById(R.id.v_place)
        rl_replace =mView.findViewById<View>(R.id.rl_replace) as RelativeLayout
        tv_video_all=mView.findViewById<View>(R.id.tv_video_all) as TextView
        AppUtils.setBoldText(tv_video_all)
        tv_qbank_all=mView.findViewById<View>(R.id.tv_qbank_all) as TextView
        AppUtils.setBoldText(tv_qbank_all)
        tv_home_top_video_title=mView.findViewById<View>(R.id.tv_home_top_video_title) as TextView
        AppUtils.setBoldText(tv_home_top_video_title)
        tv_home_top_qbank_title=mView.findViewById<View>(R.id.tv_home_top_qbank_title) as TextView
        AppUtils.setBoldText(tv_home_top_qbank_title)
        iv_adv=mView.findViewById<View>(R.id.iv_adv) as SimpleDraweeView
        ll_video_layout=mView.findViewById<View>(R.id.ll_video_layout) as LinearLayout
        rl_top_video=mView.findViewById<View>(R.id.rl_top_video) as RelativeLayout
        rl_test_date = mView.findViewById<View>(R.id.rl_test_date) as RelativeLayout
        tv_qbank_countdate_text = mView.findViewById<View>(R.id.tv_qbank_countdate_text) as TextView
        ll_main = mView.findViewById<View>(R.id.ll_main) as LinearLayout
        tv_test_date = mView.findViewById<View>(R.id.tv_test_date) as TextView
        tv_how_todo = mView.findViewById<View>(R.id.tv_how_todo) as TextView
        AppUtils.setBoldText(tv_how_todo)
        ll_video_all = mView.findViewById<View>(R.id.ll_video_all) as LinearLayout
        rc_video = mView.findViewById<View>(R.id.rc_video) as RecyclerViewBanner
        ll_qbank_all = mView.findViewById<View>(R.id.ll_qbank_all) as LinearLayout
        rl_qbank_error = mView.findViewById<View>(R.id.rl_qbank_error) as RelativeLayout
        tv_qbank_error_num = mView.findViewById<View>(R.id.tv_qbank_error_num) as TextView
        rl_qbank_special = mView.findViewById<View>(R.id.rl_qbank_special) as RecyclerView

        //竖向列表，关闭嵌套滚动
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.VERTICAL
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.isAutoMeasureEnabled = true
        rl_qbank_special.layoutManager = layoutManager
        rl_qbank_special!!.setHasFixedSize(true)
        rl_qbank_special.isNestedScrollingEnabled = false


        // The adapter is created once; every later paper list, fresh or cached, goes through
        // setNewData on this same instance, and initListener attaches its item-click handler to
        // it.
        homeQbankAdapter = PaperListAdapter().also {
            rl_qbank_special.adapter = it
            rl_qbank_special.isFocusable = false
        }

        // The ad image is 90% of the screen width, with height 0.57 of that width; on a 1080 px
        // screen that is 972 by 554 px after toInt truncates.
        var layoutParams = iv_adv.layoutParams;
        layoutParams.width = (DensityUtil2.getScreenWidth(mContext) * 0.9f).toInt();
        layoutParams.height = (layoutParams.width * 0.57f).toInt();

        iv_adv.layoutParams = layoutParams;

    }


    private fun initData() {
        initDayNum()
        initQbankData()
    }

    /**
     * Video data loads in both branches because it depends on position and a local cache, not on
     * subjectId; only the paper list and the wrong-question row need a subject.
     */
    private fun initQbankData() {
        //更新tab栏下试卷
        if (subjectId == 0) {
            // With no subject, the paper list and the two spacer views are hidden and no paper
            // request is made.
            rl_qbank_special.setVisibility(View.GONE)
            rl_replace.setVisibility(View.GONE)
            v_place.setVisibility(View.GONE)
            Log.e("bbbbbbbbbbb","gone"+subjectId)
            initVideoData()


        } else {
            v_place.setVisibility(View.VISIBLE)
            rl_replace.setVisibility(View.VISIBLE)
            Log.e("bbbbbbbbbbb","visibility"+subjectId)
            initVideoData()
            // The list itself becomes visible only when a response or a cached copy arrives,
            // through qbankSpecialHeightChange.
            getChapterList()


        }

        // Sums wrongNum over the modules of the first entry in the response's as list; a null data
        // counts as zero and hides the row. Example: modules with 2, 0 and 5 give 7. Errors are
        // ignored, so the row keeps whatever state it had.
        if (subjectId != 0) {//获取未解决错题
            val api = SubjectApi()
            api.getHomeSubjectList(this, ConfigPrefs.getInt(mContext,"ssx_sku",1), subjectId, 0, object : Observer<BaseModle<ASList<Subject>>> {
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: BaseModle<ASList<Subject>>) {
                    var wrongNum = 0
                    val data = t.data
                    if (data != null) {
                        val modules = data.`as`[0].modules
                        for (module in modules) {
                            wrongNum += module.wrongNum
                        }
                    }
                    if (wrongNum > 0) {
                        rl_qbank_error.setVisibility(View.VISIBLE)
                        tv_qbank_error_num.text = "未解决错题数 $wrongNum"
                    } else {
                        rl_qbank_error.setVisibility(View.GONE)
                    }

                }

            });
        }
    }

    /**
     * 获取对应科目的专项练习列表
     */
    private fun getSpecialTest() {
        // Shows the exam-paper list at full length and saves it under the same CacheStore key that
        // getChapterList writes, so whichever succeeded last is what both fall back to. A response
        // without data or papers rebuilds the video area instead, and a failure shows the cached
        // list if there is one.
        val api = SubjectApi()
        api.getExamPaperList(this, ConfigPrefs.getInt(activity,"ssx_sku",1), subjectId, object : Observer<BaseModle<PaperList>> {
            override fun onComplete() {
            }

            override fun onNext(t: BaseModle<PaperList>) {
                val data = t.data
                if (data!=null&&data.paperList != null) {
                    val paperList = data.paperList;
                    qbankSpecialHeightChange(paperList)
                    homeQbankAdapter.setNewData(paperList)
                    CacheStore.saveSpecialList(mContext, paperList, ConfigPrefs.getInt(activity,"ssx_sku",1), subjectId)
                }
                else{
                    initVideoData()
                }
            }

            //加载失败
            override fun onError(e: Throwable) {
                e.printStackTrace()
                com.tencent.mars.xlog.Log.e("HomeNTopFragment", "题库专项列表获取异常" + ConfigPrefs.getInt(activity,"ssx_sku",1) + "_" + subjectId)
                val paperListCache = CacheStore.getSpecialList(mContext, ConfigPrefs.getInt(activity,"ssx_sku",1), subjectId)
                if (paperListCache != null) {
                    qbankSpecialHeightChange(paperListCache)
                    homeQbankAdapter.setNewData(paperListCache)

                }
            }

            override fun onSubscribe(d: Disposable) {

            }
        })
    }

    /**
     * 获取对应科目的章节列表
     */
    private fun getChapterList() {
        // Keeps at most the first six chapter papers, and that trimmed list is both shown and
        // cached. Example: 10 papers returned leaves items 0 to 5. A null data or paperList leaves
        // the list as it was.
        val api = SubjectApi()
        api.getPracticePaperList(this, ConfigPrefs.getInt(activity,"ssx_sku",1), subjectId, object : Observer<BaseModle<PaperList>> {
            override fun onComplete() {
            }

            override fun onNext(t: BaseModle<PaperList>) {
                val data = t.data
                if (data != null) {
                    if (data.paperList != null) {
                        var paperList = data.paperList;
                        if (paperList.size > 6)
                            paperList = paperList.subList(0, 6)
                        qbankSpecialHeightChange(paperList)
                        homeQbankAdapter.setNewData(paperList)
                        CacheStore.saveSpecialList(mContext, paperList, ConfigPrefs.getInt(activity,"ssx_sku",1), subjectId)
                    }
                }
            }

            //加载失败
            override fun onError(e: Throwable) {
                // On failure the last cached list for this sku and subject is shown; with no cache
                // the list keeps its current contents and visibility.
                e.printStackTrace()
                com.tencent.mars.xlog.Log.e("HomeNTopFragment", "题库章节列表获取异常" + ConfigPrefs.getInt(activity,"ssx_sku",1) + "_" + subjectId)
                val paperListCache = CacheStore.getSpecialList(mContext, ConfigPrefs.getInt(activity,"ssx_sku",1), subjectId)
                if (paperListCache != null) {
                    qbankSpecialHeightChange(paperListCache)
                    homeQbankAdapter.setNewData(paperListCache)
                }
            }

            override fun onSubscribe(d: Disposable) {

            }
        })
    }

    /**
     * Only makes the list visible; the argument is not read, so an empty list still shows an empty
     * RecyclerView.
     */
    private fun qbankSpecialHeightChange(paperList: List<PaperList.PaperListItem>?) {
        rl_qbank_special.setVisibility(View.VISIBLE)
    }


    /**
     * 请求考试日期
     */
    private fun initDayNum() {
        // With no subject there is no exam to count down to, so the default text is set and the
        // countdown box hidden without a request.
        if (subjectId == 0) {
            tv_qbank_countdate_text.setText(mContext.getString(R.string.home_exam_default))
            rl_test_date.setVisibility(View.GONE);
        } else {
            val apis = SubjectApi()

            // Success and failure both go through parseExamDate; on failure it receives the
            // statistics last cached for this sku and subject, which may be null and then ends in
            // the default display.
            apis.getUserSubjectStatistics(this, ConfigPrefs.getInt(activity,"ssx_sku",1), subjectId, object : Observer<BaseModle<UserSubjectStatistics>> {
                override fun onNext(t: BaseModle<UserSubjectStatistics>) {
                    parseExamDate(t.data)
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    com.tencent.mars.xlog.Log.e("HomeNTopFragment", "题库考试日期接口异常取缓存" + ConfigPrefs.getInt(activity,"ssx_sku",1) + "_" + subjectId)
                    //缓存取值
                    var statisticsCache = CacheStore.getStatistics(mContext, ConfigPrefs.getInt(activity,"ssx_sku",1), subjectId)
                    parseExamDate(statisticsCache)
                }

                override fun onSubscribe(d: Disposable) {
                }

            })
        }
    }

    //解析考试日期
    private fun parseExamDate(userSubjectStatistics: UserSubjectStatistics?) {
        // An exact exam date wins while the current time is before that date plus one day
        // (86400000 ms). Otherwise the user's date, if it is neither 0 nor -100, or else the
        // common date is used, with 14 days added. When none is set the count stays 0, and a null
        // argument or a null accurateExamDate throws into the catch below.
        var dayNum = 0
        try {
            val accurateExamTime: Long = userSubjectStatistics!!.accurateExamDate!!
            var examDataTime = userSubjectStatistics.userExamDate
            var comExamDate = userSubjectStatistics.comExamDate
            if (accurateExamTime != 0L && System.currentTimeMillis() < accurateExamTime + 86400000L) {
                dayNum = DateUtils.daysBetween(Date(), Date(accurateExamTime))
            } else {
                if (examDataTime != 0L && examDataTime != -100L) {
                    // Example: if daysBetween returns 20 for the user's date, dayNum is 34.
                    dayNum = DateUtils.daysBetween(Date(), Date(examDataTime)) + 14 //默认初始加14天
                } else if (comExamDate != 0L) {
                    dayNum = DateUtils.daysBetween(Date(), Date(comExamDate)) + 14
                } else {
                    dayNum = 0
                    tv_test_date.setText("0")
                }
            }
            //-1 表示当前是考试当天
            if (accurateExamTime != 0L) {
                val accurateExamDate = Date(accurateExamTime)
                val isSameDay = DateFormatUtils.isSameDay(accurateExamDate, Date(System.currentTimeMillis()))
                if (isSameDay) dayNum = -1;
            }
            val paramDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val time = Date(System.currentTimeMillis())
            val today = paramDateFormat.format(time)

            // Positive counts show the countdown box; -1 shows the exam-today text; 0 and other
            // negative counts show the default text.
            if (dayNum > 0) {
                tv_test_date.setText(dayNum.toString())
                rl_test_date.setVisibility(View.VISIBLE)
                tv_qbank_countdate_text.setText(mContext.getString(R.string.home_exam_day))
                //每天推送
                if (today != ConfigPrefs.getString(mContext, "exampushtime", "") && dayNum >= 29) {
                    for (i in dayNum downTo 29) {
                        if (dayNum >= 100) {
                            if (i == 100) {
                                ExamPushHelper.push100(dayNum - 100)//i == 100时  dayNum-100
                                ConfigPrefs.saveString(mContext, "exampushtime", today)
                                break
                            }
                        } else if (dayNum >= 60) {
                            if (i == 60) {
                                ExamPushHelper.push60(dayNum - 60)//i == 60时  dayNum-60
                                ConfigPrefs.saveString(mContext, "exampushtime", today)
                                break
                            }
                        } else if (dayNum >= 30) {
                            if (i == 30) {
                                ExamPushHelper.push30(dayNum - 30)//i == 30时  dayNum-30
                                ConfigPrefs.saveString(mContext, "exampushtime", today)
                                break
                            }
                        }
                        if (i == 29) {
                            break
                        }
                    }
                }

            } else if (dayNum == -1) {
                tv_qbank_countdate_text.setText(mContext.getString(R.string.home_exam_today))
                rl_test_date.setVisibility(View.GONE);
            } else {
                tv_qbank_countdate_text.setText(mContext.getString(R.string.home_exam_default))
                rl_test_date.setVisibility(View.GONE);
            }
            // Runs for fresh and cached statistics alike, rewriting the cache with whatever was
            // just parsed.
            CacheStore.saveStatistics(mContext, userSubjectStatistics, ConfigPrefs.getInt(activity,"ssx_sku",1), subjectId)
        } catch (e: Exception) {
            // Any failure, including a null argument, gives the default text with the countdown
            // hidden and skips the cache write.
            e.printStackTrace()
            tv_qbank_countdate_text.setText(mContext.getString(R.string.home_exam_default))
            rl_test_date.setVisibility(View.GONE);
        }
    }

    private fun initVideoData() {
        // The course list comes from a locally cached JSON string keyed by "CourseListVo" plus the
        // sku; an empty or missing string leaves the video area unchanged.
        var getCourseListStr = DataCache.getInstance(mContext).getAsString("CourseListVo" + ConfigPrefs.getInt(activity,"ssx_sku",1))
        if (!TextUtils.isEmpty(getCourseListStr)) {
            // The anonymous TypeToken subclass keeps the generic type List<VideoVo>, so Gson
            // builds VideoVo items rather than maps.
            val type = object : TypeToken<List<VideoVo>>() {

            }.type
            val courseList = Gson().fromJson(getCourseListStr, type) as MutableList<VideoVo>
            // Like initSubjectId, this index is bounds-checked; with no subject at this position
            // the video area is left as it was.
            val currentSubject = CacheStore.getSubjectList(mContext).getOrNull(position) ?: return
            val temp_courseList = ArrayList<VideoVo>()
            // Keeps courses whose appSubjectId equals the subject's subjectId field, which is not
            // the tikuSubjectId used for requests; null ids are skipped.
            for (item: VideoVo in courseList) {
                if (item.appSubjectId == null) continue
                if (item.appSubjectId!! == currentSubject.subjectId) {
                    temp_courseList.add(item)
                }
            }
            // When the banner already holds items, the old and new lists are compared as
            // comma-joined course ids, and setBannerDate runs only when they differ. Example:
            // current "12,15," and new "12,15," leave the banner alone, while new "12," rebuilds
            // it. An empty match gives "", which also differs and so reaches setBannerDate.
            if (rc_video.rvBannerData != null && rc_video.rvBannerData.size > 0) {
                var courseStr = StringBuilder()
                for (item in temp_courseList) {
                    courseStr.append(item.courseId)
                    courseStr.append(",")
                }
                var tempStr = StringBuilder()
                for (item in rc_video.rvBannerData) {
                    tempStr.append((item as VideoVo).courseId)
                    tempStr.append(",")
                }
                var isDataChange = courseStr.toString() != tempStr.toString()
                if (isDataChange) {
                    setBannerDate(temp_courseList)
                }
                return
            }
            setBannerDate(temp_courseList)

        }
    }

    /**
     * Two or more courses go to the sliding banner, one goes to the large cover image, and none
     * hides the whole video layout. The single-course branch empties the banner data, so the next
     * initVideoData skips the comparison and always rebuilds.
     */
    private fun setBannerDate(temp_courseList: ArrayList<VideoVo>) {
        when {
            temp_courseList.size > 1 -> {
                rc_video.setVisibility(View.VISIBLE);
                iv_adv.setVisibility(View.GONE);
                rc_video.setRvBannerData(temp_courseList)
            }
            temp_courseList.size == 1 -> {
                videoVo = temp_courseList.get(0)
                rc_video.setVisibility(View.GONE);
                iv_adv.setVisibility(View.VISIBLE);
                rc_video.setRvBannerData(ArrayList())
                // The cover is requested at 320 by 185 dp, with the placeholder shown while it
                // loads.
                ImageLoadHelper.setImageWithPlaceholder(mContext, iv_adv, temp_courseList[0].coverUrl, R.drawable.ssx_video, DensityUtil2.dip2px(mContext, 320f), DensityUtil2.dip2px(mContext, 185f))

            }
            else -> {
                ll_video_layout.setVisibility(View.GONE);

            }
        }
    }

    private fun initListener() {
        // Logged-in users get the subject handed to QBankHelper before the home deep link opens,
        // with the host from a string resource and port 8888; logged-out users get the login
        // prompt instead.
        ll_qbank_all.setOnClickListener {//全部试题
            if (UserHelper.isLoggedIn()) {
                QBankHelper.setSubjectId(subjectId)
                var qbankSchemeHost = mContext.resources.getString(R.string.qbank_scheme_host)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("qbank://$qbankSchemeHost:8888/home"))
                startActivity(intent)
            } else {
                LoginPromptDialog(mContext).show()
            }
        }
        // Opens the video list through an implicit intent whose action is a fixed prefix plus this
        // app's package name. The extras carry the main sku id from CacheStore, appType 17, type 1
        // and this fragment's position.
        ll_video_all.setOnClickListener { //全部视频
            var intent = Intent()
            intent.setAction("duia.com.ssx.teacher." + activity!!.getPackageName())
            intent.putExtra("appType", 17)
            var bean: BigMainBean = CacheStore.getMainSku(activity)
            intent.putExtra("skuId", bean.skuId)

            intent.putExtra("type", 1)
            intent.putExtra("position", position)
            startActivity(intent)
        }
        // The lambda's position is the clicked row and shadows the fragment's field. Here the
        // subject id is set before the login check, unlike the all-questions row, and the paper's
        // number and name travel under keys that QbankSpecialPracticeLev2Activity supplies.
        homeQbankAdapter.setOnItemClickListener { adapter, view, position ->
            QBankHelper.setSubjectId(subjectId)
            if (UserHelper.isLoggedIn()) {
                var paperListItem = adapter.getItem(position) as PaperList.PaperListItem
                var qbankSchemeHost = mContext.resources.getString(R.string.qbank_scheme_host)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("qbank://$qbankSchemeHost:8888/qbankchaptertestlev2"))
                intent.putExtra(QbankSpecialPracticeLev2Activity.paperNumberKey(), paperListItem.paperNumber)
                intent.putExtra(QbankSpecialPracticeLev2Activity.paperNameKey(), paperListItem.paperName)
                startActivity(intent)
            } else {
                LoginPromptDialog(mContext).show()
            }
        }
        // Loads each banner page's cover as it comes into view, at 90% of the screen width by 0.8
        // × 0.57 of it; on a 1080 px screen that is 972 by 492 px.
        rc_video.setOnSwitchRvBannerListener(object : RecyclerViewBanner.OnSwitchRvBannerListener {
            override fun onSwitch(from: Int, view: SimpleDraweeView) {
                val videoVo = rc_video.rvBannerData[from] as VideoVo
                ImageLoadHelper.setImageWithPlaceholder(mContext, view, videoVo.coverUrl, R.drawable.ssx_video, (DensityUtil2.getScreenWidth(context) * 0.9f).toInt(), (DensityUtil2.getScreenWidth(context) * 0.8f * 0.57f).toInt())
            }
        })
        rc_video.setOnRvBannerClickListener(object : RecyclerViewBanner.OnRvBannerClickListener {
            override fun onBannerClick(position: Int) {
                val videoVo = rc_video.rvBannerData[position] as VideoVo
                jumpToVideo(videoVo)
            }
        })

        // view!! relies on onActivityCreated running after onCreateView. This row and tv_how_todo
        // log the same analytics event and post code 1005, which this fragment's own onEvent
        // ignores, so only other subscribers act on it.
        view!!.findViewById<RelativeLayout>(R.id.rl_exam).setOnClickListener {
            MobclickAgent.onEvent(activity, "Home_zixun", "首页规划师（如何高效）")
            var howToDo = MessageEvent(1005, null)
            EventBus.getDefault().post(howToDo)
        }
        tv_how_todo.setOnClickListener {
            MobclickAgent.onEvent(activity, "Home_zixun", "首页规划师（如何高效）")
            var howToDo = MessageEvent(1005, null)
            EventBus.getDefault().post(howToDo)
        }
        // No login check is made here, and a subjectId of 0 leaves QBankHelper's subject unchanged
        // before the error-list link opens.
        rl_qbank_error.setOnClickListener {
            if (subjectId != 0) {
                QBankHelper.setSubjectId(subjectId)
            }
            var qbankSchemeHost = mContext.resources.getString(R.string.qbank_scheme_host)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("qbank://$qbankSchemeHost:8888/errorlist"))
            startActivity(intent)
        }
        // Opens a video only after setBannerDate's single-course branch has stored one; otherwise
        // the click does nothing.
        iv_adv.setOnClickListener{
            if (videoVo != null) {
                jumpToVideo(videoVo!!)
            }
        }
    }

    /**
     * A course with userPermissionCode 2 never opens the player here; it shows a notice dialog
     * whose text and confirm action depend on VIP status. Every other code fills a UserVideoInfo
     * and opens the player through the parent fragment's activity, so this fragment must be nested
     * in a parent fragment.
     */
    private fun jumpToVideo(videoVo: VideoVo) {
        val userVideoInfo = UserVideoInfo()
        if (videoVo.userPermissionCode == 2) {
            MobclickAgent.onEvent(mContext, "vip_video_displaytimes")
            var noticeDialog: NoticeDialog = NoticeDialog()
            if (UserHelper.isVipUser()) {//会员跳app
                noticeDialog.setDialogTitle(context!!.getString(R.string.video_vip_dialog_title))
                        .setDialogContent(context!!.getString(R.string.video_vip_dialog_content))
                        .setDialogRight(context!!.getString(R.string.video_vip_dialog_right))
                        .setCancelOnClickListener(VipNoticeCancelListener(noticeDialog))
                        .setSureOnClickListener {
                            MobclickAgent.onEvent(context, "vip_video_clickintent")
                            var activity = activity!!
                            val packageManager = activity.packageManager// 获取packagemanager
                            val packageNames: MutableList<String> = ArrayList()
                            val info = packageManager!!.getInstalledPackages(0)// 获取所有已安装程序的包信息
                            var HAS_INVOKE = false
                            var i = 0
                            val size = info.size
                            while (i < size) {
                                if (info[i].packageName.equals("com.evdanix.duiaapp"))  // 判断是否已安装指定包名程序
                                    HAS_INVOKE = true
                                i++
                            }
                            if (HAS_INVOKE) {
                                val resolveIntent = activity.packageManager.getLaunchIntentForPackage("com.evdanix.duiaapp")
                                resolveIntent!!.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                startActivity(resolveIntent)
                            } else {
                                val uri = Uri.parse("market://details?id=com.evdanix.duiaapp")
                                val it = Intent(Intent.ACTION_VIEW, uri)
                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(it)
                            }

                        }
                        .show(fragmentManager, "notice")
            } else {//非会员打开报班咨询
                noticeDialog.setDialogTitle(context!!.getString(R.string.video_vip_dialog_title))
                        .setDialogContent(context!!.getString(R.string.video_novip_dialog_content))
                        .setDialogRight(context!!.getString(R.string.video_novip_dialog_right))
                        .setCancelOnClickListener(NonVipNoticeCancelListener(noticeDialog))
                        .setSureOnClickListener {
                            // For non-VIP users, confirming sets the chat VIP type to 0 and opens
                            // the customer-service chat labelled for class-enrollment
                            // consultation.
                            XnChatHelper.setVipType(0)
                            UserHelper.openCustomerService(0, "报班咨询")
                            XnChatHelper.openChat(activity)
                            MobclickAgent.onEvent(mContext, "vip_video_clicktimes")
                        }
                        .show(fragmentManager, "notice")
            }
        } else {
            // A logged-out user is sent as user id 0 with no password.
            if (UserHelper.isLoggedIn()) {
                userVideoInfo.userId = UserHelper.getUserInfo2().id
                userVideoInfo.password = UserHelper.getUserInfo2().password
            } else {
                userVideoInfo.userId = 0
            }
            userVideoInfo.skuId = videoVo.sku
            // rskuId is the stored ssx_sku, defaulting to 1, while skuId is the course's own sku.
            userVideoInfo.rskuId = ConfigPrefs.getInt(activity,"ssx_sku",1)
            userVideoInfo.courseId = videoVo.courseId
            // The broadcast action is the host activity's package name plus ".video".
            userVideoInfo.broadCastAction = parentFragment!!.activity!!.packageName + ".video"
            userVideoInfo.isVipUser = UserHelper.isVipUser()
            userVideoInfo.setLoginOfDownload(true)
            userVideoInfo.setIsAllowDownload(true)
            userVideoInfo.setShowChapterName(true)
            userVideoInfo.dicCodeId = 0
            // setDeleteBaoban is false only for a non-VIP user whose stored ssx_topic is non-zero;
            // VIP users, and users with ssx_topic 0, get true.
            if (!userVideoInfo.isVipUser) {
                if (ConfigPrefs.getInt(parentFragment!!.activity,"ssx_topic",0) != 0) {
                    userVideoInfo.setDeleteBaoban(false)
                } else {
                    userVideoInfo.setDeleteBaoban(true)
                }
            } else {
                userVideoInfo.setDeleteBaoban(true)
            }
            userVideoInfo.setDeleteShare(false)
            userVideoInfo.setDeleteXiaoNeng(false)
            userVideoInfo.setIsToListActivity(1)//1跳转  0不跳转

            VideoUtils.getInstance().openVideo(parentFragment!!.activity, userVideoInfo, 0)
        }
    }

    /**
     * Only defers to the base class, so hiding or showing the fragment triggers no refresh.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Each cancel listener only dismisses the dialog it was built with; the VIP and non-VIP
     * branches each use their own.
     */
    private class VipNoticeCancelListener(internal var noticeDialog: NoticeDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            noticeDialog.dismiss()
        }
    }

    private class NonVipNoticeCancelListener(internal var noticeDialog: NoticeDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            noticeDialog.dismiss()
        }

    }

    /**
     * A stateless singleton, so every fragment shares this one instance as its default listener.
     */
    private object EmptyHeightChangeListener : (Int) -> Unit {
        override fun invoke(p1: Int) {
        }
    }

}
