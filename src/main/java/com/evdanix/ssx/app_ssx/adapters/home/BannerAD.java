/*
 * Supplies a ViewPager's pages from a list of ads. Each page is a new SimpleDraweeView that fills
 * the container, shows the ad's image with rounded corners, and on click passes the ad and its
 * position to the enclosing Banner. Pages are added in instantiateItem and removed in destroyItem,
 * so only the pages the pager keeps alive exist as views.
 */
package com.evdanix.ssx.app_ssx.adapters.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.android.duia.courses.customize.banner.Banner;
import com.evdanix.ssx.lib_common.utils.DimensionUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo;

import java.util.List;

/**
 * 广告轮播的页：每页一张圆角（radius dp）广告图，点了交给轮播图的 OnBannerListener。
 */
public class BannerAD extends PagerAdapter {

    private final List<AdvertisingVo> ads;
    private final Context context;
    /**
     * Corner radius in dp, converted to pixels each time a page is built.
     */
    private final int radius;

    public BannerAD(List<AdvertisingVo> ads, Context context, int radius) {
        this.ads = ads;
        this.context = context;
        this.radius = radius;
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check matches
        // them.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        SimpleDraweeView image = new SimpleDraweeView(context);
        image.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(DimensionUtils.dp2px(radius)));
        image.setImageURI(ads.get(position).getImage());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is forwarded only when the pager's direct parent is a Banner;
                // otherwise it is ignored.
                if (container.getParent() instanceof Banner) {
                    ((Banner) container.getParent()).notifyBannerClick(ads.get(position), position);
                }
            }
        });
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
