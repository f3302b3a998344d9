/*
 * Sets images on SimpleDraweeView instances from server paths or full URLs. Each setter repeats
 * the same path normalization as toImageUri and falls back to a local resource when the path is
 * null. setImage without a Context uses the view's plain URI loading. The Context variants either
 * go through DraweeImageHelper or build their own request. toRawUri only encodes, without adding a
 * host.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvador.app.Tiiku.Duia.KJZ.R;

public class ImageLoadHelper
{

    public ImageLoadHelper()
    {
    }

    /**
     * Same rules as DraweeImageHelper.toImageUri: input containing "http" is kept, anything else
     * gets a slash and the host prefix, and null becomes the encoded empty string.
     */
    public static Uri toImageUri(String s)
    {
        String result;
        if(s != null)
        {
            if(!s.contains("http")){
	            if(!s.startsWith("/"))
	                s = (new StringBuilder("/")).append(s).toString();
	            if ("release".equals("test"))
	                s = (new StringBuilder("http://images-test.example")).append(s).toString();
	            else
	                s = (new StringBuilder("http://images.example")).append(s).toString();
            }
            result = s;
        } else
        {
            result = "";
        }
        return Uri.parse(StringUtils2.urlEncode(result));
    }

    /**
     * Non-null input is normalized, encoded and set with setImageURI; for null input, the resource
     * is shown directly and no request is made.
     */
    public static void setImage(SimpleDraweeView simpledraweeview, String s, int defaultResId)
    {
        if (s != null) {
        	if(!s.contains("http")){
	            if(!s.startsWith("/"))
	                s = (new StringBuilder("/")).append(s).toString();
	            if ("release".equals("test"))
	                s = (new StringBuilder("http://images-test.example")).append(s).toString();
	            else
	                s = (new StringBuilder("http://images.example")).append(s).toString();
	        }
    		simpledraweeview.setImageURI(Uri.parse(StringUtils2.urlEncode(s)));
    	} else {
    		simpledraweeview.setImageResource(defaultResId);
    	}
    }

    /**
     * defaultResId becomes the failure image, not the placeholder, and 180 is passed as the corner
     * radius. The size comes from layout params, so both sides being WRAP_CONTENT loads nothing.
     */
    public static void setImage(Context context, SimpleDraweeView simpledraweeview, String s, int defaultResId)
    {
    	if (s != null) {
    		if(!s.contains("http")){
	            
	            if(!s.startsWith("/"))
	                s = (new StringBuilder("/")).append(s).toString();
	            if ("release".equals("test"))
	                s = (new StringBuilder("http://images-test.example")).append(s).toString();
	            else
	                s = (new StringBuilder("http://images.example")).append(s).toString();
	        }
		    DraweeImageHelper.displayUri(context, simpledraweeview, Uri.parse(StringUtils2.urlEncode(s)), simpledraweeview.getLayoutParams().width, simpledraweeview.getLayoutParams().height, null, context.getResources().getDrawable(defaultResId), false, 180, 0, 0);
    	} else {
    		simpledraweeview.setImageResource(defaultResId);
    	}
    }

    /**
     * Uses the layout param width and height directly as resize options, with none of the
     * MATCH_PARENT or WRAP_CONTENT handling that applyImage does. Progressive rendering, local
     * thumbnail previews and animation autoplay are enabled. The view keeps its existing
     * hierarchy.
     */
    public static void setResizedImage(Context context, SimpleDraweeView simpledraweeview, String s, int defaultResId)
    {

    	if (s != null) {
    		if(!s.contains("http")){
	            
	            if(!s.startsWith("/"))
	                s = (new StringBuilder("/")).append(s).toString();
	            if ("release".equals("test"))
	                s = (new StringBuilder("http://images-test.example")).append(s).toString();
	            else
	                s = (new StringBuilder("http://images.example")).append(s).toString();
	        }
    		
		    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(StringUtils2.urlEncode(s))).setResizeOptions( new ResizeOptions( simpledraweeview.getLayoutParams().width, simpledraweeview.getLayoutParams().height ) ).setProgressiveRenderingEnabled(true).setLocalThumbnailPreviewsEnabled(true).build();
		    PipelineDraweeController imagecontroller = (PipelineDraweeController) ((PipelineDraweeControllerBuilder)((PipelineDraweeControllerBuilder)((PipelineDraweeControllerBuilder)Fresco.newDraweeControllerBuilder().setImageRequest(request)).setOldController(simpledraweeview.getController())).setAutoPlayAnimations(true)).build();
	        simpledraweeview.setController(imagecontroller);
    	} else {
    		simpledraweeview.setImageResource(defaultResId);
    	}
    }


    /**
     * placeHolder is used only when s is null; otherwise the failure image is always
     * R.drawable.ssx_video, with corner radius 15 and FIT_XY at the given width and height.
     */
    public static void setImageWithPlaceholder(Context context, SimpleDraweeView simpledraweeview, String s, int placeHolder, int width, int height)
    {
    	if (s != null) {
    		if(!s.contains("http")){
	            
	            if(!s.startsWith("/"))
	                s = (new StringBuilder("/")).append(s).toString();
	            if ("release".equals("test"))
	                s = (new StringBuilder("http://images-test.example")).append(s).toString();
	            else
	                s = (new StringBuilder("http://images.example")).append(s).toString();
	        }
    		// s already contains "http" after the normalization above, so toImageUri only encodes
    		// it.
    		Uri uri = toImageUri(s);
    		Drawable defaultDrawable = null;
    		// An OutOfMemoryError while loading the drawable is swallowed, which leaves the
    		// failure image null instead of aborting the load.
    		try{
    			defaultDrawable = context.getResources().getDrawable(R.drawable.ssx_video);
    		} catch (OutOfMemoryError error){
    		
    		}
		    DraweeImageHelper.displayUri(context, simpledraweeview, uri, width, height, null, defaultDrawable, false, 15, 0, 0, ScalingUtils.ScaleType.FIT_XY, null);
    	} else {
    		simpledraweeview.setImageResource(placeHolder);
    	}
    }
    
    /**
     * Unlike toImageUri, this adds no slash or host and passes null straight to the encoder.
     */
    public static  Uri toRawUri(String url){
    	return Uri.parse(StringUtils2.urlEncode(url));
    }

}
