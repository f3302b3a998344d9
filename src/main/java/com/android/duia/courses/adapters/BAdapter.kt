/*
 * Builds each banner page on demand as a new image view. instantiateItem loads the bean's image
 * after passing imgUrl through ImageUrlUtils.getImageUrl and adds the view to the container, and
 * destroyItem removes it again. The view is itself the page key, which is why isViewFromObject
 * compares by identity.
 */
package com.android.duia.courses.adapters

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.android.duia.courses.model.BannerBean
import com.evdanix.tool_core.utils.ImageUrlUtils
import com.facebook.drawee.view.SimpleDraweeView

/** 轮播图的页：每页一张广告图，点击交给 BannerItemClickedListener。 */
class BAdapter(private val context: Context, private val banners: List<BannerBean>) : PagerAdapter() {
    private var listener: BannerItemClickedListener? = null

    interface BannerItemClickedListener {
        fun onItemClicked(b: BannerBean?)
    }

    fun setListener(listener: BannerItemClickedListener) {
        this.listener = listener
    }

    override fun getCount() = banners.size

    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val bean = banners[position]
        val image = SimpleDraweeView(context)
        image.setImageURI(Uri.parse(ImageUrlUtils.getImageUrl(bean.imgUrl)))
        image.contentDescription = bean.title
        // The listener is read at click time, so one set after the pages exist still receives
        // clicks, and with none set a click does nothing.
        image.setOnClickListener { listener?.onItemClicked(bean) }
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
