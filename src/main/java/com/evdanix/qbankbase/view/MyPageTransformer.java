/*
 * A ViewPager page transformer that shrinks and fades pages as they leave the centre. Scale runs
 * from 1 at position 0 down to MIN_SCALE at ±1, and alpha is mapped from that scale onto 1 down to
 * MIN_ALPHA. Pages beyond ±1 keep the minimum scale and alpha. Pages in range are also shifted
 * sideways toward the centre.
 */
package com.evdanix.qbankbase.view;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

public class MyPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.5f;

   /**
    * Linear interpolation: fraction 0 gives start and 1 gives end, e.g. fraction 0.5 between 1 and
    * 0.8 gives 0.9.
    */
   public Float evaluate(float fraction, Number start, Number end){
        float startFloat = start.floatValue();
        return startFloat + fraction * (end.floatValue() - startFloat);
    }
    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        Log.e("TAG"+page," --- "+position);
        //当前page不在视野内
        if (position < -1) {
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1) {
            // At position -0.5, scaleFactor is 0.9, so the alpha below is 0.5 + (0.1 / 0.2) * 0.5
            // = 0.75.
            float scaleFactor = evaluate(Math.abs(position),(Number)1,(Number)MIN_SCALE);
            float scaleDropV = pageHeight * (1- scaleFactor) /2;
            float scaleDropH = pageWidth * (1- scaleFactor) /2;
            //position<0代表页面向左滑动，需要向右靠近边界
            if (position < 0) {
                // For a 1080x1920 page at scale 0.9, scaleDropH is 54 and scaleDropV is 96, so the
                // shift is 54 - 48 = 6 pixels.
                page.setTranslationX(scaleDropH - scaleDropV/2);
            } else {
                //如果试图往右滑，即position>0代表页面向右滑动，需要向左靠近边界
                page.setTranslationX(-scaleDropH + scaleDropV/2);
            }
            //这里属于给缩放换算比例了，因为不能超过我们定义的最小值
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            //将缩放比例（MIN_SCALE~1）换算为透明度（MIN_ALPHA~1）
            page.setAlpha(MIN_ALPHA + (scaleFactor-MIN_SCALE)/(1-MIN_SCALE) * (1-MIN_ALPHA));
        } else {
            //如果不在视野内，定义一个最小值
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
