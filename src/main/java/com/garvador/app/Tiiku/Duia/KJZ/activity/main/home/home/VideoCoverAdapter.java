/*
 * Supplies cover images for a looping cover-flow carousel of video courses. The reported count is
 * Integer.MAX_VALUE and each position maps onto the list by modulo, so scrolling never reaches an
 * end. Every cell is a SimpleDraweeView sized to 80% of the screen width at a 16:9 ratio.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.home;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.bean.VideoCourseBean;
import com.garvador.app.Tiiku.Duia.KJZ.util.AppUtils;
import com.garvador.app.Tiiku.Duia.KJZ.util.DraweeImageHelper;
import com.garvador.app.Tiiku.Duia.KJZ.util.ImageLoadHelper;
import com.garvador.app.Tiiku.Duia.KJZ.view.fancycoverflow.FancyCoverFlow;
import com.garvador.app.Tiiku.Duia.KJZ.view.fancycoverflow.FancyCoverFlowBaseAdapter;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * 视频课程封面轮播适配器
 */
public class VideoCoverAdapter extends  FancyCoverFlowBaseAdapter{

	private Activity activity;
	private List<VideoCourseBean> videoList;
	private int itemWidth;
	private int itemHeight;

	private Drawable placeholder;

	public VideoCoverAdapter(Activity a,List<VideoCourseBean> videoList) {
		this.activity = a;
		this.videoList=videoList;

		// Example: a 1080 px wide screen gives an 864 px item width, and the next line derives 486
		// px for the height.
		itemWidth =(int) (AppUtils.getScreenWidth(activity) * 0.8F);
		itemHeight = (int) (itemWidth * 0.5625F);

        //采用try-catch处理OOM
        try {
            // When decoding fails, placeholder stays null and that null is handed to displayUri as
            // the placeholder.
            placeholder = a.getResources().getDrawable(R.drawable.ssx_video);
        } catch (OutOfMemoryError r) {
            placeholder = null;
        }
	}

	@Override
	public int getCount() {
		// Effectively endless. Any index is valid when the list is non-empty because getItemView
		// wraps it with modulo.
		return Integer.MAX_VALUE;
	}

	public Integer boxPosition(int pos){
		return pos;
	}

	@Override
	public Object getItem(int i) {
		return boxPosition(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getItemView(int i, View view, ViewGroup viewGroup) {
		Uri headAdvertPicUri;
        if(videoList.size() > 0 ){
         // Example: with 4 courses, position 10 shows course 2 (10 % 4).
         headAdvertPicUri=ImageLoadHelper.toImageUri(videoList.get(i % videoList.size()).getCoverUrl());
			Log.e("videouri",headAdvertPicUri.toString());
            // A recycled view is reused and given the image for this position.
            if (view != null) {
                view = (SimpleDraweeView) view;
				DraweeImageHelper.displayUri(activity, (SimpleDraweeView) view, headAdvertPicUri, itemWidth, itemHeight, null, placeholder, false, 15, 0, 0, ScalingUtils.ScaleType.FIT_XY, null);
            } else {
				SimpleDraweeView draweeView = new SimpleDraweeView(activity);

				DraweeImageHelper.displayUri(activity, draweeView, headAdvertPicUri, itemWidth, itemHeight, null, placeholder, false, 15, 0, 0, ScalingUtils.ScaleType.FIT_XY, null);
				draweeView.setLayoutParams(new FancyCoverFlow.LayoutParams(itemWidth, itemHeight));
                view = draweeView;
            }
        }else {
			// An empty list still yields a correctly sized blank view, so the cover flow can lay
			// out cells before data arrives.
			SimpleDraweeView draweeView = new SimpleDraweeView(activity);
			draweeView.setLayoutParams(new FancyCoverFlow.LayoutParams(itemWidth, itemHeight));
			view = draweeView;
        }
		
		return view;
	}
    /**
     * Only swaps the list reference; no change notification is sent from here.
     */
    public void setVideoList(List<VideoCourseBean> videoList){
    	this.videoList=videoList;

    }
   



}
