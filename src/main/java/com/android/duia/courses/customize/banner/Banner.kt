/*
 * Wraps a ViewPager and a runnable that reposts itself. start queues turn on the view's message
 * queue, turn moves one page and queues itself again after DELAY ms, and onDetachedFromWindow
 * removes it. The pager's page-change listener keeps the indicator's current in step, whether the
 * page changed through turn or through a swipe.
 */
package com.android.duia.courses.customize.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.android.duia.courses.customize.RectAngleIndicator
import com.android.duia.courses.customize.banner.listener.OnBannerListener

/**
 * 轮播图：一页一张图，start 后每 3 秒翻到下一页，翻到最后一页后回到第一页。页码显示在 setIndicator 给的指示器上
 * （inBanner 为 true 时把指示器放进轮播图底部）。
 */
class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val pager = ViewPager(context)
    private var indicator: RectAngleIndicator? = null
    private var listener: OnBannerListener? = null
    private val turn = object : Runnable {
        override fun run() {
            val count = pager.adapter?.count ?: 0
            // With count 3 the pages go 0, 1, 2, 0, because the modulo wraps the last page back to
            // the first. With one page or no adapter, turn only reschedules itself.
            if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
            postDelayed(this, DELAY)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                indicator?.current = position
            }
        })
    }

    /**
     * The stored indicator receives page updates either way. With inBanner it is first removed
     * from any old parent, since a view can have only one, and then added over the pager at bottom
     * center.
     */
    fun setIndicator(indicator: RectAngleIndicator, inBanner: Boolean) {
        this.indicator = indicator
        if (inBanner) {
            (indicator.parent as? android.view.ViewGroup)?.removeView(indicator)
            addView(indicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL))
        }
    }

    fun setAdapter(adapter: PagerAdapter): Banner {
        pager.adapter = adapter
        // The indicator gets count only if it was set before setAdapter; one set later keeps its
        // old count.
        indicator?.count = adapter.count
        indicator?.current = 0
        return this
    }

    /** 画廊效果：两边各露出 itemWidth dp 的相邻页，页间隔 pageMargin dp，相邻页缩到 scale */
    fun setBannerGalleryEffect(itemWidth: Int, pageMargin: Int, scale: Float): Banner {
        val density = resources.displayMetrics.density
        // The padding is in px: an itemWidth of 20 and a pageMargin of 10 at density 3 give 90 px
        // on each side.
        val padding = ((itemWidth + pageMargin) * density).toInt()
        // clipToPadding false lets the neighbouring pages draw inside that padding.
        pager.clipToPadding = false
        pager.setPadding(padding, 0, padding, 0)
        pager.pageMargin = (pageMargin * density).toInt()
        if (scale < 1f) {
            pager.setPageTransformer(false) { page, position ->
                val s = scale + (1 - scale) * (1 - Math.min(1f, Math.abs(position)))
                page.scaleY = s
            }
        }
        return this
    }

    fun setOnBannerListener(listener: OnBannerListener): Banner {
        this.listener = listener
        return this
    }

    /** 页被点了（由页的适配器调用），交给 OnBannerListener */
    fun notifyBannerClick(data: Any?, position: Int) {
        listener?.OnBannerClick(data, position)
    }

    fun start(): Banner {
        // Removing first means repeated start calls leave a single pending turn instead of
        // stacking several.
        removeCallbacks(turn)
        postDelayed(turn, DELAY)
        return this
    }

    override fun onDetachedFromWindow() {
        // Nothing here restarts the loop when the view is attached again, so start has to be
        // called again after a reattach.
        removeCallbacks(turn)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val DELAY = 3000L
    }
}
