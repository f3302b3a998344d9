/*
 * Drives one goods tab. GoodsViewModel loads the goods for the current sku and courseType.
 * BannerViewModel is created only when bannerPosition is not 0, and it loads the carousel.
 * onViewCreated connects observers to the list, the refresh layout and the error view, then calls
 * refreshData. Pull-to-refresh and the retry button also call refreshData, which needs the view
 * model to exist already. A tap on a goods row or a banner becomes a local broadcast built by
 * sendCourseAction.
 */
package com.android.duia.courses.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapters.BAdapter
import com.android.duia.courses.adapters.GoodsListAdapter
import com.android.duia.courses.customize.RectAngleIndicator
import com.android.duia.courses.customize.banner.Banner
import com.android.duia.courses.model.BannerBean
import com.android.duia.courses.model.BroadCastEvent
import com.android.duia.courses.model.GoodsBean
import com.android.duia.courses.net.Status
import com.android.duia.courses.utils.InjectorUtils
import com.android.duia.courses.viewmodel.BannerViewModel
import com.android.duia.courses.viewmodel.GoodsViewModel
import com.evdanix.sku.SkuHelper
import com.google.gson.GsonBuilder
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 商品 tab（系统班、专项课）：广告位 bannerPosition 的轮播图（0 为没有）和 courseType 类的商品，
 * 点商品或广告图都交给宿主（COURSE_ACTION 广播）。
 */
abstract class GoodsFragment(private val courseType: Int, private val bannerPosition: Int) : BaseFragment(),
    BAdapter.BannerItemClickedListener {
    private lateinit var adapter: GoodsListAdapter
    private lateinit var viewModel: GoodsViewModel
    /**
     * It stays null when bannerPosition is 0, so every banner call through ?. does nothing on tabs
     * without a carousel.
     */
    private var bannerViewModel: BannerViewModel? = null

    /** 最近一次加载到的商品 */
    var coursesList: List<GoodsBean> = emptyList()
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ssx_course_fragment_banner_recycler, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setContentViewId(R.id.ssx_course_cl_content)
        val refresh = view.findViewById<SmartRefreshLayout>(R.id.ssx_course_refresh)
        // A null header from getRefreshHeader leaves the layout's own header in place.
        getRefreshHeader()?.let { refresh.setRefreshHeader(it) }
        refresh.setOnRefreshListener { refreshData() }
        val list = view.findViewById<RecyclerView>(R.id.ssx_course_rv)
        list.layoutManager = LinearLayoutManager(view.context)
        // The outer lambda's it is the tapped goods, and only its id is sent, under
        // COURSE_JUMP_DETAIL.
        adapter = GoodsListAdapter(view.context) { sendCourseAction(BroadCastEvent.CourseEventType.GOODS_DETAIL) { putInt("COURSE_JUMP_DETAIL", it.id) } }
        list.adapter = adapter
        val banner = view.findViewById<Banner>(R.id.ssx_course_bn)
        val indicator = view.findViewById<RectAngleIndicator>(R.id.ssx_course_indicator)
        banner.setIndicator(indicator, false)
        // Both stay hidden until a non-empty banner list arrives, so tabs without a banner
        // position never show them.
        banner.visibility = View.GONE
        indicator.visibility = View.GONE

        viewModel = ViewModelProvider(this).get(GoodsViewModel::class.java)
        // Each result replaces the whole list and redraws every row. coursesList exposes the same
        // list.
        viewModel.goods.observe(viewLifecycleOwner, Observer {
            coursesList = it
            adapter.goods = it
            adapter.notifyDataSetChanged()
        })
        viewModel.networkState.observe(viewLifecycleOwner, Observer {
            // A finished load, whether it succeeded or failed, ends the pull-to-refresh animation.
            // RUNNING leaves the animation going.
            if (it.status != Status.RUNNING) refresh.finishRefresh()
            // On failure the list is hidden and the retry button runs refreshData again. SUCCESS
            // and RUNNING both bring the content back.
            if (it.status == Status.FAILED) {
                list.visibility = View.GONE
                showErrorState(R.string.ssx_course_net_error, R.drawable.ssx_course_net_error, R.string.ssx_course_click_retry,
                    View.OnClickListener { refreshData() })
            } else {
                list.visibility = View.VISIBLE
                showContent()
            }
        })
        if (bannerPosition != 0) {
            // The factory takes the sku read now. refreshData sets the sku again before every
            // banner refresh.
            bannerViewModel = ViewModelProvider(this, InjectorUtils.provideBannerViewModelFactory(
                SkuHelper.getSkuId(view.context).toInt(), bannerPosition)).get(BannerViewModel::class.java)
            bannerViewModel?.bannerList?.observe(viewLifecycleOwner, Observer {
                // An empty list hides both the carousel and its indicator. BannerViewModel also
                // posts an empty list when its request fails.
                val show = if (it.isEmpty()) View.GONE else View.VISIBLE
                banner.visibility = show
                indicator.visibility = show
                if (it.isNotEmpty()) {
                    // Every non-empty result installs a new BAdapter, with this fragment as its
                    // click listener, and restarts the carousel.
                    banner.setAdapter(BAdapter(view.context, it).also { adapter -> adapter.setListener(this) }).start()
                }
            })
        }
        // This is the first load. Later loads come from pull-to-refresh or retry.
        refreshData()
    }

    override fun refreshData() {
        // Returns quietly when the fragment is detached, or when it is called before onViewCreated
        // has created the view model.
        val context = context ?: return
        if (!::viewModel.isInitialized) return
        // The sku is read again on every refresh, so a changed sku is picked up without recreating
        // the view models.
        val skuId = SkuHelper.getSkuId(context).toInt()
        viewModel.fetchGoods(skuId, courseType)
        // The new sku must be set before refresh so that the banner request uses it.
        bannerViewModel?.setSkuId(skuId)
        bannerViewModel?.refresh()
    }

    override fun onItemClicked(b: BannerBean?) {
        sendCourseAction(BroadCastEvent.CourseEventType.BANNER) {
            // The tapped banner is sent as Gson JSON. A null b becomes the JSON text null.
            putString("COURSE_JUMP_BANNER", GsonBuilder().create().toJson(b, BannerBean::class.java))
            // Tells the receiver which banner slot was tapped.
            putInt("COURSE_BANNER_POSITION", bannerPosition)
        }
    }

    private fun sendCourseAction(type: BroadCastEvent.CourseEventType, extras: Bundle.() -> Unit) {
        val context = context ?: return
        // COURSE_EVENT_TYPE is put first, then the caller's extras are applied to the same bundle.
        val bundle = Bundle().apply {
            putInt("COURSE_EVENT_TYPE", type.type)
            extras()
        }
        // Delivered only inside this app process, to receivers registered for COURSE_ACTION, with
        // the bundle as the COURSE_BUNDLE_NAME extra.
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("COURSE_ACTION").putExtra("COURSE_BUNDLE_NAME", bundle))
    }
}
