/*
 * Wraps Fresco loading for SimpleDraweeView. The toUri helpers turn a resource id, string or File
 * into a Uri, and the loadImage overloads fill in defaults step by step until the full version
 * builds a drawee hierarchy and controller and attaches both to the view. Target size comes from
 * the given width and height; match-parent sides are measured against the screen minus the view's
 * margins from getMargins. prefetch and isInCache work directly against the image pipeline and its
 * disk cache, so they, like loading, assume Fresco is already initialized.
 */
package com.evdanix.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * 封装 Fresco 图片加载方法
 */
public class ImageUtils {

    public static Uri toUri(int resId) {
        return Uri.parse("res:///" + resId);
    }

    public static Uri toUri(String uri) {
        return Uri.parse(uri);
    }

    public static Uri toUri(File file) {
        return Uri.fromFile(file);
    }

    /**
     * Uses no placeholder or failure drawable and takes the size from the view's layout params.
     */
    public static void loadImage(Context context, SimpleDraweeView view, Uri uri) {
        loadImage(context, view, uri, null, null);
    }

    /**
     * Reads width and height from the view's layout params, so the view must already have params
     * set; uses no rounding, no border and CENTER_CROP.
     */
    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, Drawable placeholderImage, Drawable failureImage) {
        ImageUtils.loadImage(context, view, uri, view.getLayoutParams().width, view.getLayoutParams().height,
                placeholderImage, failureImage, false, 0, 0, 0);
    }

    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, int width, int height,
            Drawable placeholderImage, Drawable failureImage, boolean roundAsCircle, int cornerRadius, int border,
            int borderColor) {
        loadImage(context, view, uri, width, height, placeholderImage, failureImage, roundAsCircle, cornerRadius,
                border, borderColor, ScalingUtils.ScaleType.CENTER_CROP);
    }

    /**
     * Passes no low-res URI, background or listener.
     */
    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, int width, int height,
            Drawable placeholderImage, Drawable failureImage, boolean roundAsCircle, int cornerRadius, int border,
            int borderColor, ScalingUtils.ScaleType actualImageScaleType) {
        loadImage(context, view, uri, null, width, height, placeholderImage, failureImage, roundAsCircle, cornerRadius,
                border, borderColor, actualImageScaleType, null, null);
    }

    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, Uri lowResUri, int width, int height,
            Drawable placeholderImage, Drawable failureImage, boolean roundAsCircle, int cornerRadius, int border,
            int borderColor, ScalingUtils.ScaleType actualImageScaleType, Drawable backgroundImage,
            ControllerListener controllerListener) {
        // -2 and -1 are the ViewGroup.LayoutParams WRAP_CONTENT and MATCH_PARENT values. When both
        // sides are wrap-content the method returns without touching the view, so no hierarchy or
        // controller is set.
        if (width == -2 && height == -2) {
            // do nothing
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            // A match-parent width becomes screen width minus left and right margins: a 1080 px
            // screen with 16 px margins on each side gives 1048.
            if (width == -1) { // match parent
                int[] magrins = getMargins(view.getLayoutParams());
                width = metrics.widthPixels - magrins[0] - magrins[2];
            }

            // Same for height with top and bottom margins, measured against the full display
            // height rather than the parent's.
            if (height == -1) { // match parent
                int[] margins = getMargins(view.getLayoutParams());
                height = metrics.heightPixels - margins[1] - margins[3];
            }

            // Rounding params are applied on every call, with the zero defaults from the shorter
            // overloads passed through unchanged.
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setBorder(borderColor, border);
            roundingParams.setRoundAsCircle(roundAsCircle);
            roundingParams.setCornersRadius((float) cornerRadius);
            // Placeholder, failure and actual image share one scale type, so a placeholder is
            // cropped or fitted the same way as the loaded image.
            GenericDraweeHierarchy hierachy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setFadeDuration(100)
                    .setPlaceholderImage(placeholderImage)
                    .setFailureImage(failureImage)
                    .setRoundingParams(roundingParams)
                    .setActualImageScaleType(actualImageScaleType)
                    .setFailureImageScaleType(actualImageScaleType)
                    .setPlaceholderImageScaleType(actualImageScaleType)
                    .setBackground(backgroundImage)
                    .build();
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            ImageRequest imageRequest = null;
            // A zero or wrap-content side means there is no size to decode to, so the image is
            // requested without resizing.
            if (width <= 0 || height <= 0) {
                imageRequest = ImageRequest.fromUri(uri);
            } else {
                // Only reached when both sides are positive, e.g. 1048x600; a match-parent width
                // with a wrap-content height gives 1048x-2 and takes the branch above instead.
                imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(width, height))
                        .build();
            }
            // lowResUri is passed on as given; every shorter overload passes null here.
            controller.setLowResImageRequest(ImageRequest.fromUri(lowResUri));
            controller.setImageRequest(imageRequest);
            controller.setTapToRetryEnabled(true);
            // Handing over the view's current controller lets Fresco reuse it instead of
            // allocating a new one.
            controller.setOldController(view.getController());
            controller.setControllerListener(controllerListener);
            view.setHierarchy(hierachy);
            view.setController(controller.build());
        }
    }

    /**
     * Returns {left, top, right, bottom} in pixels for the four listed layout param types; null or
     * any other params type gives all zeros.
     */
    public static int[] getMargins(ViewGroup.LayoutParams lparam) {
        int[] margins = new int[4];
        if (lparam == null) {
            margins[0] = margins[1] = margins[2] = margins[3] = 0;
            return margins;
        } else if (lparam instanceof LinearLayout.LayoutParams) {
            margins[0] = ((LinearLayout.LayoutParams) lparam).leftMargin;
            margins[1] = ((LinearLayout.LayoutParams) lparam).topMargin;
            margins[2] = ((LinearLayout.LayoutParams) lparam).rightMargin;
            margins[3] = ((LinearLayout.LayoutParams) lparam).bottomMargin;
        } else if (lparam instanceof RelativeLayout.LayoutParams) {
            margins[0] = ((RelativeLayout.LayoutParams) lparam).leftMargin;
            margins[1] = ((RelativeLayout.LayoutParams) lparam).topMargin;
            margins[2] = ((RelativeLayout.LayoutParams) lparam).rightMargin;
            margins[3] = ((RelativeLayout.LayoutParams) lparam).bottomMargin;
        } else if (lparam instanceof FrameLayout.LayoutParams) {
            margins[0] = ((FrameLayout.LayoutParams) lparam).leftMargin;
            margins[1] = ((FrameLayout.LayoutParams) lparam).topMargin;
            margins[2] = ((FrameLayout.LayoutParams) lparam).rightMargin;
            margins[3] = ((FrameLayout.LayoutParams) lparam).bottomMargin;
        } else if (lparam instanceof TableLayout.LayoutParams) {
            margins[0] = ((TableLayout.LayoutParams) lparam).leftMargin;
            margins[1] = ((TableLayout.LayoutParams) lparam).topMargin;
            margins[2] = ((TableLayout.LayoutParams) lparam).rightMargin;
            margins[3] = ((TableLayout.LayoutParams) lparam).bottomMargin;
        } else {
            margins[0] = margins[1] = margins[2] = margins[3] = 0;
        }
        return margins;
    }

    /**
     * 预取图片。
     *
     * @param context
     * 上下文
     * @param uri
     * 要加载图片的uri
     * @param dataSubscriber
     * 结果的订阅者
     */
    public static void prefetch(Context context, Uri uri, DataSubscriber dataSubscriber) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        // Prefetches to the disk cache only; the subscriber is called on whichever thread
        // completes the request, because CallerThreadExecutor runs callbacks inline.
        Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, context).subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
    }

    /**
     * 验证资源是否已缓存。
     *
     * @param uri
     * 图片URI
     * @return
     * true：已缓存； false：未缓存。
     */
    public static boolean isInCache(Uri uri) {
        if (uri == null) {
            return false;
        }
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        // Builds the same encoded key a plain request for this URI uses and checks only the main
        // disk cache, so an image held only in the memory cache reports false.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        return ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey);
    }

}
