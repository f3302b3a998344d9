/*
 * Banner carousel for the course home page whose items are images with rounded corners. Callers
 * pass the corner radius in dp together with the list. The radius is stored before the list is
 * handed to the base banner, so every item view built from that list uses it.
 */
package com.evdanix.ai_class.ui_new.course_home.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.evdanix.tool_core.view.BaseBanner;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 课程首页的轮播，图片带圆角
 */
public class AiCourseHomeBannerView extends BaseBanner<BannerEntity> {
    /**
     * Corner radius in dp; it stays zero, giving square corners, until the two-argument setSource
     * is called.
     */
    private int cornerDp;

    public AiCourseHomeBannerView(Context context) {
        super(context);
    }

    public AiCourseHomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 轮播的数据与图片圆角（dp）
     */
    public void setSource(List<BannerEntity> list, int cornerDp) {
        // Stored first so that item views built from the new list read the new radius rather than
        // the previous one.
        this.cornerDp = cornerDp;
        setSource(list);
    }

    @Override
    protected View onCreateItemView(int position) {
        // A new image view is made for each position, with no reuse, so each one gets the radius
        // that is current when it is created.
        SimpleDraweeView imageView = new SimpleDraweeView(getContext());
        // The dp radius becomes pixels here; for example, 8 dp on a screen with density 2 gives 16
        // px.
        imageView.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(CommonUtils.dp2px(cornerDp)));
        ImageHelper.loadImage(imageView, ImageUrlUtils.getImageUrl(list.get(position).getImgUrl()));
        return imageView;
    }
}
