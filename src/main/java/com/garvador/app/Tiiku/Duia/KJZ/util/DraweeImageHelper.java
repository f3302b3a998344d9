/*
 * Loads images into SimpleDraweeView instances through the Fresco pipeline. toImageUri turns a
 * relative path into an absolute URL and URL-encodes it. Each displayUrl and displayUri overload
 * fills in defaults and calls applyImage. applyImage resolves MATCH_PARENT (-1) and WRAP_CONTENT
 * (-2) layout sizes, builds the rounding and hierarchy settings, adds resize options only for
 * positive sizes, and sets a new controller that reuses the view's old one. getMargins supplies
 * the margins subtracted when a size is MATCH_PARENT.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

public class DraweeImageHelper
{

    public DraweeImageHelper()
    {
    }

    public static Uri resIdToUri(int resId)
    {
        return Uri.parse("res:///" + resId);
    }

    /**
     * A string containing "http" anywhere is kept as is. Any other string gets a leading slash if
     * it lacks one, then the host prefix, so "img/a.png" becomes the host followed by
     * "/img/a.png". A null input becomes the empty string, and every result is passed through
     * StringUtils2.urlEncode before parsing.
     */
    public static Uri toImageUri(String s)
    {
        String result;
        if(s != null)
        {
        	if(!s.contains("http")){
	            if(!s.startsWith("/"))
	                s = (new StringBuilder("/")).append(s).toString();
	            // This compares two constant literals, so the test is always false and the second
	            // host prefix is always used.
	            if ("release".equals("test"))
	                s = (new StringBuilder("http://images-test.example")).append(s).toString();
	            else
	                s = (new StringBuilder("http://images.example")).append(s).toString();
	        }
            result = s;
        } else {
            result = "";
        }
        return Uri.parse(StringUtils2.urlEncode(result));
    }

    public static void displayUrl(Context context, SimpleDraweeView simpledraweeview, String url, ScalingUtils.ScaleType scaletype)
    {	
        // Takes the size from the view's layout params, which must not be null; the values may be
        // the -1 or -2 constants, which applyImage resolves.
        applyImage(context, simpledraweeview, toImageUri(url), (Uri) null, simpledraweeview.getLayoutParams().width , simpledraweeview.getLayoutParams().height, null, null, false, 0, 0, 0, scaletype, null);
    }

    public static void displayUrl(Context context, SimpleDraweeView simpledraweeview, String s)
    {
    	// Uses CENTER_CROP and sets no placeholder or failure drawable.
    	applyImage(context, simpledraweeview, toImageUri(s), (Uri) null, simpledraweeview.getLayoutParams().width , simpledraweeview.getLayoutParams().height, null, null, false, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null);
    }

    public static void displayUrl(Context context, SimpleDraweeView simpledraweeview, String s, Drawable drawable)
    {
    	// The drawable is passed in the failure-image slot, not as the placeholder.
    	applyImage(context, simpledraweeview, toImageUri(s), (Uri) null, simpledraweeview.getLayoutParams().width , simpledraweeview.getLayoutParams().height, null, drawable, false, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null);
    }
    
    public static void displayUrl(Context context, SimpleDraweeView simpledraweeview, String s, Drawable drawable, boolean isRound)
    {
    	// isRound is passed as the round-as-circle flag; there is no corner radius and no border.
    	applyImage(context, simpledraweeview, toImageUri(s), (Uri) null, simpledraweeview.getLayoutParams().width , simpledraweeview.getLayoutParams().height, null, drawable, isRound, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null);
    }

    public static void displayUri(Context context, SimpleDraweeView simpledraweeview, Uri uri, int width, int height, Drawable placeholderDrawable, Drawable failureDrawable, boolean isCircle, int placeholderArc, int borderWidth, int borderColor)
    {
        // Same as the fuller overload, but with CENTER_CROP fixed and no controller listener.
        applyImage(context, simpledraweeview, uri, (Uri) null, width, height, placeholderDrawable, failureDrawable, isCircle, placeholderArc, borderWidth, borderColor, ScalingUtils.ScaleType.CENTER_CROP, null);
    }

    public static void displayUri(Context context, SimpleDraweeView simpledraweeview, Uri uri, int width, int height, Drawable placeholderDrawable, Drawable failureDrawable, boolean isCircle, int placeholderArc, int borderWidth, int borderColor, ScalingUtils.ScaleType scaletype, ControllerListener listener)
    {
        applyImage(context, simpledraweeview, uri, (Uri) null, width, height, placeholderDrawable, failureDrawable, isCircle, placeholderArc, borderWidth, borderColor, scaletype, listener);
    }

    /**
     * uri1 becomes the low-resolution request, and every overload in this class passes null for
     * it; listener may be null.
     */
    public static void applyImage(Context context, SimpleDraweeView simpledraweeview, Uri uri, Uri uri1, int width, int height, Drawable placeholderDrawable, Drawable failureDrawable, boolean isRoundAsCircle, int placeholderArc, int borderWidth, int borderColor, ScalingUtils.ScaleType scaletype, ControllerListener listener)
    {
    	// If both sides are WRAP_CONTENT, the method returns before touching the view, so neither
    	// the hierarchy nor the controller changes.
    	if(width == -2 && height == -2) return ; 
    	// MATCH_PARENT width becomes the screen width minus the left and right margins; for
    	// example, a 1080-pixel screen with 16-pixel margins on each side gives 1048.
    	if(width == -1){
    		int [] arrayOfMargin = getMargins(simpledraweeview.getLayoutParams());
    		width = com.evdanix.duiba.kjb_lib.navigation.ScreenUtils.getScreenWidth(context)-(arrayOfMargin[0]+arrayOfMargin[2]);//获取屏幕宽度
    	}
    	
    	if(height == -1){
    		int [] arrayOfMargin = getMargins(simpledraweeview.getLayoutParams());
    		height = com.evdanix.duiba.kjb_lib.navigation.ScreenUtils.getScreenWidth(context)-(arrayOfMargin[1]+arrayOfMargin[3]);//获取屏幕宽度
    	}
    	
        ImageRequest request;
        // Border, circle flag and corner radius are all set on one RoundingParams object;
        // placeholderArc is used directly as the corner radius value.
        RoundingParams roundingParams=new RoundingParams();
        roundingParams.setBorder(borderColor, borderWidth);
        roundingParams.setRoundAsCircle(isRoundAsCircle);
        roundingParams.setCornersRadius((float) placeholderArc);
        // A fresh hierarchy replaces the view's current one on every call, with a 100 ms fade;
        // null drawables leave those slots empty.
        GenericDraweeHierarchy hierarchy = (new GenericDraweeHierarchyBuilder(context.getResources())).setFadeDuration( 100 ).setPlaceholderImage(placeholderDrawable).setFailureImage(failureDrawable).setRoundingParams(roundingParams).setActualImageScaleType(scaletype).build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        // A zero or negative size on either side skips the resize options, so the image is
        // decoded at full size.
        if (width <= 0 || height <= 0)
            request = ImageRequest.fromUri(uri);
        else
            request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(width, height)).build();
        controllerBuilder.setLowResImageRequest(ImageRequest.fromUri(uri1));
        controllerBuilder.setImageRequest(request);
        // Passing the current controller lets the builder reuse it instead of creating a new one
        // for each call.
        controllerBuilder.setOldController(simpledraweeview.getController());
        controllerBuilder.setControllerListener(listener);
        // The hierarchy is set before the controller, so the new controller draws into the new
        // hierarchy.
        simpledraweeview.setHierarchy(hierarchy);
        simpledraweeview.setController(controllerBuilder.build());
    }

    /**
     * Returns margins as {left, top, right, bottom}. Null params, or any params type other than
     * the four checked, yield all zeros even if that type carries margins. Because
     * TableLayout.LayoutParams extends LinearLayout.LayoutParams, it is matched by the first
     * instanceof test.
     */
    public static int[] getMargins(ViewGroup.LayoutParams params){
    	int []int_array = new int[4];//0,1,2,3 左，上，右，下；
        if(params == null){
        	int_array[0] = 0;
        	int_array[1] = 0;
        	int_array[2] = 0;
        	int_array[3] = 0;
        }else if(params instanceof LinearLayout.LayoutParams){
        	int_array[0] = ((LinearLayout.LayoutParams) params).leftMargin;
        	int_array[1] = ((LinearLayout.LayoutParams) params).topMargin;
        	int_array[2] = ((LinearLayout.LayoutParams) params).rightMargin;
        	int_array[3] = ((LinearLayout.LayoutParams) params).bottomMargin;
        }else if(params instanceof RelativeLayout.LayoutParams){
        	int_array[0] = ((RelativeLayout.LayoutParams) params).leftMargin;
        	int_array[1] = ((RelativeLayout.LayoutParams) params).topMargin;
        	int_array[2] = ((RelativeLayout.LayoutParams) params).rightMargin;
        	int_array[3] = ((RelativeLayout.LayoutParams) params).bottomMargin;
        }else if(params instanceof FrameLayout.LayoutParams){
        	int_array[0] = ((FrameLayout.LayoutParams) params).leftMargin;
        	int_array[1] = ((FrameLayout.LayoutParams) params).topMargin;
        	int_array[2] = ((FrameLayout.LayoutParams) params).rightMargin;
        	int_array[3] = ((FrameLayout.LayoutParams) params).bottomMargin;
        }else if(params instanceof TableLayout.LayoutParams){
        	int_array[0] = ((TableLayout.LayoutParams) params).leftMargin;
        	int_array[1] = ((TableLayout.LayoutParams) params).topMargin;
        	int_array[2] = ((TableLayout.LayoutParams) params).rightMargin;
        	int_array[3] = ((TableLayout.LayoutParams) params).bottomMargin;
        }else{
        	int_array[0] = 0;
        	int_array[1] = 0;
        	int_array[2] = 0;
        	int_array[3] = 0;
        }
    	
    	return int_array;
    }
    
}
