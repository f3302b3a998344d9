package com.android.duia.courses.customize.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.android.duia.courses.customize.RectAngleIndicator

/**
 * 轮播图：一页一张图，start 后每 3 秒翻到下一页，翻到最后一页后回到第一页。页码显示在 setIndicator 给的指示器上
 * （inBanner 为 true 时把指示器放进轮播图底部）。
 */
class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val pager = ViewPager(context)
    private var indicator: RectAngleIndicator? = null
    private val turn = object : Runnable {
        override fun run() {
            val count = pager.adapter?.count ?: 0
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
        indicator?.count = adapter.count
        indicator?.current = 0
        return this
    }

    fun start(): Banner {
        removeCallbacks(turn)
        postDelayed(turn, DELAY)
        return this
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(turn)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val DELAY = 3000L
    }
}
