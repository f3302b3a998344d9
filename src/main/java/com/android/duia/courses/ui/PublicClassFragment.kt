/*
 * Shows a pull-to-refresh list of public classes for the current SKU, with a banner carousel above
 * it, and turns user taps into subscriptions, calendar entries, detail screens or local
 * broadcasts. onViewCreated wires the RecyclerView, banner and refresh layout, then registers
 * observers on both view models before the first fetch, so every result reaches the screen through
 * those observers. The list adapter's items are shared mutable state: subscribing, the
 * subscribe-count request and the detail screen's result all change items in place and then
 * re-notify the adapter. Calendar writes pass through a runtime permission check, and pendingBean
 * carries the class across the permission dialog to onRequestPermissionsResult.
 */
package com.android.duia.courses.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.utils.AppNameHelper
import com.android.duia.courses.utils.CalendarHelper
import com.android.duia.courses.utils.InjectorUtils
import com.android.duia.courses.utils.TimeFormatter
import com.android.duia.courses.adapters.BAdapter
import com.android.duia.courses.adapters.PublicClassListAdapter
import com.android.duia.courses.model.BannerBean
import com.android.duia.courses.model.BroadCastEvent
import com.android.duia.courses.model.PublicClassBean
import com.android.duia.courses.net.CourseHelper
import com.android.duia.courses.net.Status
import com.android.duia.courses.viewmodel.BannerViewModel
import com.android.duia.courses.viewmodel.PublicClassViewModel
import com.evdanix.sku.SkuHelper
import com.evdanix.opencourse.info.OpenCourseDetailActivity
import com.evdanix.opencourse.info.model.OpenClassesEntity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.android.duia.courses.customize.RectAngleIndicator
import com.android.duia.courses.customize.banner.Banner
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import duia.duiaapp.login.core.helper.LoginUserInfoHelper

/**
 * Registered as the listener for banner taps, list item actions and pull-to-refresh in
 * onViewCreated, so the callback overrides below are driven by those views.
 */
class PublicClassFragment : BaseFragment(), BAdapter.BannerItemClickedListener,
    PublicClassListAdapter.OnPublicClassItemClickedListener, OnRefreshListener {

    /**
     * Created in onViewCreated, so any callback that reaches it before the view exists would throw
     * an uninitialized-property error.
     */
    private lateinit var adapter: PublicClassListAdapter

    private lateinit var viewModel: PublicClassViewModel

    /**
     * The instance made in onViewCreated is never attached to the Banner; each non-empty banner
     * list replaces it with a new adapter that is attached.
     */
    private  lateinit var  bannerAdapter: BAdapter

    /**
     * Built lazily on first access, which happens inside onViewCreated's context block, using the
     * SKU id at that moment and CoursesMainFragment.publicClassType.
     */
    private val bannerViewModel by viewModels<BannerViewModel> {
        InjectorUtils.provideBannerViewModelFactory(
            SkuHelper.getSkuId(context).toInt(),
            CoursesMainFragment.publicClassType
        )
    }

    /**
     * Set only when calendar permissions are missing and never cleared, so a later grant for
     * request code 1 writes the most recently stored class.
     */
    private var pendingBean: PublicClassBean? = null

   override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ssx_course_fragment_banner_recycler, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setContentViewId(R.id.ssx_course_cl_content)

        // The refresh layout's header is replaced only when getRefreshHeader returns non-null;
        // otherwise the layout keeps its own header.
        if (getRefreshHeader() != null) {

            requireView().findViewById<SmartRefreshLayout>(R.id.ssx_course_refresh).setRefreshHeader(getRefreshHeader()!!) }
        requireView().findViewById<SmartRefreshLayout>(R.id.ssx_course_refresh).setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.ssx_course_rv).layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        // Starts empty; rows appear only after the publicClasses observer calls setData.
        adapter = PublicClassListAdapter(view.context, arrayListOf())
        adapter.setListener(this)

        requireView().findViewById<RecyclerView>(R.id.ssx_course_rv).adapter = adapter
        bannerAdapter = BAdapter(view.context, arrayListOf())
        bannerAdapter.setListener(this)
        requireView().findViewById<Banner>(R.id.ssx_course_bn).setIndicator(requireView().findViewById<RectAngleIndicator>(R.id.ssx_course_indicator), false)
        viewModel = ViewModelProvider(this).get(PublicClassViewModel::class.java)
        observeData()
        // The first load runs only while a context is available; unlike refreshData it skips
        // setSkuId, because the banner factory was just given the same SKU id.
        context?.let {
            viewModel.fetchPublicClasses(SkuHelper.getSkuId(it).toInt())
            bannerViewModel.refresh()
              }


    }

    /**
     * Also serves as the pull-to-refresh and error-retry handler; it re-reads the SKU id each time
     * and pushes it into bannerViewModel, so a changed SKU is picked up without rebuilding the
     * view model.
     */
    override fun refreshData() {

        context?.let {
            viewModel.fetchPublicClasses(SkuHelper.getSkuId(it).toInt())
            bannerViewModel.setSkuId(SkuHelper.getSkuId(it).toInt())
            bannerViewModel.refresh()
        }
    }


    private fun observeData() {
        // Each emission replaces the whole list and ends any running refresh animation.
        viewModel.publicClasses.observe(viewLifecycleOwner, Observer {
             requireView().findViewById<SmartRefreshLayout>(R.id.ssx_course_refresh).finishRefresh()
            adapter.setData(it)
            adapter.notifyDataSetChanged()
        })

        // finishRefresh runs for every state, so the spinner stops whether the load failed or not;
        // any status other than FAILED shows the list and content.
        viewModel.networkState.observe(viewLifecycleOwner, Observer {
             requireView().findViewById<SmartRefreshLayout>(R.id.ssx_course_refresh).finishRefresh()
            when (it.status) {
                Status.FAILED -> {
                    requireView().findViewById<RecyclerView>(R.id.ssx_course_rv).visibility = View.GONE
                    showErrorState(
                        R.string.ssx_course_net_error,
                        R.drawable.ssx_course_net_error,
                        R.string.ssx_course_click_retry,
                        View.OnClickListener {
                            // Retry reruns both the class load and the banner load.
                            refreshData()
                        })
                }
                else -> {
                    requireView().findViewById<RecyclerView>(R.id.ssx_course_rv).visibility = View.VISIBLE
                    showContent()
                }
            }
        })

        bannerViewModel.bannerList.observe(viewLifecycleOwner, Observer {
            // A null or empty list hides both the banner and its indicator instead of showing an
            // empty carousel.
            if (it == null || it.isEmpty()) {
                requireView().findViewById<Banner>(R.id.ssx_course_bn).visibility = View.GONE
                requireView().findViewById<RectAngleIndicator>(R.id.ssx_course_indicator).visibility = View.GONE
            } else {
                requireView().findViewById<Banner>(R.id.ssx_course_bn).visibility = View.VISIBLE
                requireView().findViewById<RectAngleIndicator>(R.id.ssx_course_indicator).visibility = View.VISIBLE
                context?.let {context->
                    bannerAdapter = BAdapter(context, it)
                    bannerAdapter.setListener(this)
                    requireView().findViewById<Banner>(R.id.ssx_course_bn).setAdapter(bannerAdapter)
                    bannerAdapter.notifyDataSetChanged()
                    requireView().findViewById<Banner>(R.id.ssx_course_bn).start()

                }

            }
        })
    }

    /**
     * Writes both a reminder and an event; start and end strings are the formatted time with
     * startDate appended, and the end also uses startDate, so the event ends on the same date it
     * starts.
     */
    private fun addCalendarEvent(b: PublicClassBean) {
        CalendarHelper.addReminder(
            activity, TimeFormatter.format(b.startTime) + b.startDate,
            AppNameHelper.getAppName(context) + "预约课程提醒", "<${b.title}>" + "开课了"
        )

        CalendarHelper.addEvent(activity, AppNameHelper.getAppName(context) + "预约课程提醒", "<${b.title}>" + "开课了",
            TimeFormatter.format(b.startTime)+b.startDate,TimeFormatter.format(b.endTime) + b.startDate
        )

    }

    /**
     * For a logged-in user the item is marked with state 1 and its count raised by one at once;
     * loadSubscribeNum later overwrites that count with the server value. A logged-out user only
     * triggers a COURSE_LOGIN_ACTION broadcast, and no item state changes.
     */
    override fun subscribeClass(publicClass: PublicClassBean, position: Int) {
        val login = LoginUserInfoHelper.getInstance().isLogin()
        if (login) {
            loadSubscribeNum(publicClass, position)
            requestCalendarPermission(publicClass)
            publicClass.state = 1
            publicClass.subscribeNum = publicClass.subscribeNum + 1
            adapter.notifyDataSetChanged()
        } else if (!login) {

            val intent = Intent("COURSE_LOGIN_ACTION")
            context?.let {
                LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
            }
        }
    }

    override fun classItemClicked(publicClass: PublicClassBean) {
           // Request code 27 ties this launch to the check in onActivityResult; the class travels
           // as JSON under "open_course", the same key the result is read back from.
           startActivityForResult(
                Intent(
                    activity,
                    OpenCourseDetailActivity::class.java
                ) .apply {
                    val gson = Gson()
                    val value = gson.toJson(publicClass)
                    putExtra("open_course", value)
                },
                27)

    }

    /**
     * The request runs on the io scheduler and its result is applied on the main thread to the
     * single row at position. If resInfo is null, the success consumer throws, RxJava routes that
     * to the error consumer, and the error is only printed, so the optimistic count from
     * subscribeClass stays. The disposable is handed to addDisposable.
     */
    private fun loadSubscribeNum(b: PublicClassBean, position: Int) {
        val disposable = CourseHelper.makeRequest().getSubscribeNum(b.id, 0, LoginUserInfoHelper.getInstance().getUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                b.subscribeNum = it.resInfo!!
               adapter.notifyItemChanged(position)
            }, Consumer {
                it.printStackTrace()
            })
        addDisposable(disposable)
    }

    /**
     * Sends the class as JSON in a bundle tagged with the LIVING event type; the receiver of
     * COURSE_ACTION decides what happens next.
     */
    override fun jump2Living(publicClass: PublicClassBean) {
        val intent = Intent("COURSE_ACTION").apply {
            val bundle = Bundle().apply {
                putString(
                    "COURSE_LIVE_EVENT",
                    GsonBuilder().create().toJson(publicClass, PublicClassBean::class.java)
                )
                putInt(
                    "COURSE_EVENT_TYPE",
                    BroadCastEvent.CourseEventType.LIVING.type
                )
            }
            putExtra("COURSE_BUNDLE_NAME", bundle)
        }

        context?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so the event is written straight away.
     * On newer versions both write and read must be granted. If activity is null, both flags are
     * null, and the permission request path is taken.
     */
    private fun requestCalendarPermission(b: PublicClassBean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val flag1 = activity?.checkSelfPermission(android.Manifest.permission.WRITE_CALENDAR)
            val flag2 = activity?.checkSelfPermission(android.Manifest.permission.READ_CALENDAR)
            if (flag1 == PackageManager.PERMISSION_GRANTED && flag2 == PackageManager.PERMISSION_GRANTED) {
                addCalendarEvent(b)
            } else {
                pendingBean = b
                requestPermissions(
                    arrayOf(
                        android.Manifest.permission.WRITE_CALENDAR,
                        android.Manifest.permission.READ_CALENDAR,
                    ), 1
                )
            }
        } else {
            addCalendarEvent(b)
        }


    }

    /**
     * Only request code 1 is handled, and both grants must be present in the order write then
     * read, matching the array passed in requestCalendarPermission.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            1 -> {
                val notNull = pendingBean != null
                // the result arrays are empty when the request was cancelled
                if (notNull
                    && grantResults.size >= 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                ) {
                    pendingBean?.let {
                        addCalendarEvent(it)
                    }
                }
            }
        }
    }

    /**
     * Forwards the tapped banner as JSON with the BANNER event type and puts publicClassType under
     * COURSE_BANNER_POSITION in the same bundle.
     */
    override fun onItemClicked(b: BannerBean?) {

        val intent = Intent("COURSE_ACTION").apply {
            val bundle = Bundle().apply {
                putString(
                    "COURSE_JUMP_BANNER",
                    GsonBuilder().create().toJson(b, BannerBean::class.java)
                )
                putInt(
                    "COURSE_EVENT_TYPE", BroadCastEvent.CourseEventType.BANNER
                        .type
                )
                putInt("COURSE_BANNER_POSITION", CoursesMainFragment.publicClassType)
            }
            putExtra("COURSE_BUNDLE_NAME", bundle)
        }
        context?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshData()
    }


    /**
     * Acts only on results from the detail launch (request 27) that carry result code 72 and data.
     * The returned JSON is parsed as OpenClassesEntity and matched by id; for example, a result
     * with id 5 and subscribeNum 12 makes the row with id 5 show 12. Gson returns null for a
     * missing string, so tGet?.let skips that case, and a broadcast is sent once per matching
     * item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 27 && resultCode == 72 && data != null) {
            val string = data.getStringExtra("open_course")
            val gson = Gson()
            val tGet = gson.fromJson(string, OpenClassesEntity::class.java)
            tGet?.let {
                for (item in adapter.data) {
                    if (item.id == tGet.id) {
                        item.subscribeNum = tGet.subscribeNum
                        item.state = tGet.state
                        adapter.notifyDataSetChanged()
                        sendSubscribeBroadcast()
                    }
                }
            }
        }
    }

    /**
     * The broadcast carries no extras; receivers learn only that a subscription changed.
     */
    private fun sendSubscribeBroadcast() {
        context?.let {
            val intent = Intent("COURSE_SUBSCRIBE_ACTION")
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
    }

    override fun getTitle(): String {
        return "公开课"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
