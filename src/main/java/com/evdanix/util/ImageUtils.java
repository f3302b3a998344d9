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

import com.facebook.drawee.d.p;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.b.j;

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

    public static void loadImage(Context context, SimpleDraweeView view, Uri uri) {
        loadImage(context, view, uri, null, null);
    }

    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, Drawable placeholderImage, Drawable failureImage) {
        // Passes the raw layout-param sizes, which may be -1 (match parent) or -2 (wrap content).
        // The view must already have layout params, or this dereferences null.
        ImageUtils.loadImage(context, view, uri, view.getLayoutParams().width, view.getLayoutParams().height,
                placeholderImage, failureImage, false, 0, 0, 0);
    }

    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, int width, int height,
            Drawable placeholderImage, Drawable failureImage, boolean roundAsCircle, int cornerRadius, int border,
            int borderColor) {
        loadImage(context, view, uri, width, height, placeholderImage, failureImage, roundAsCircle, cornerRadius,
                border, borderColor, p.b_2.g_3);
    }

    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, int width, int height,
            Drawable placeholderImage, Drawable failureImage, boolean roundAsCircle, int cornerRadius, int border,
            int borderColor, p.b_2 actualImageScaleType) {
        loadImage(context, view, uri, null, width, height, placeholderImage, failureImage, roundAsCircle, cornerRadius,
                border, borderColor, actualImageScaleType, null, null);
    }

    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, Uri lowResUri, int width, int height,
            Drawable placeholderImage, Drawable failureImage, boolean roundAsCircle, int cornerRadius, int border,
            int borderColor, p.b_2 actualImageScaleType, Drawable backgroundImage,
            com.facebook.drawee.c.d_2 controllerListener) {
        // When both sides are wrap content, the method returns without setting a hierarchy or
        // controller, so the view keeps whatever it showed before.
        if (width == -2 && height == -2) {
            // do nothing
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            // Match parent is resolved against the whole screen, not the real parent. For example,
            // a 1080 px wide screen with 16 px left and right margins gives 1048.
            if (width == -1) { // match parent
                int[] magrins = getMargins(view.getLayoutParams());
                width = metrics.widthPixels - magrins[0] - magrins[2];
            }

            // Same rule vertically. The full screen height includes system bars, so the result can
            // be larger than the space actually available.
            if (height == -1) { // match parent
                int[] margins = getMargins(view.getLayoutParams());
                height = metrics.heightPixels - margins[1] - margins[3];
            }

            com.facebook.drawee.e.e_2 roundingParams = new com.facebook.drawee.e.e_2();
            roundingParams.a(borderColor, border);
            roundingParams.a(roundAsCircle);
            roundingParams.a((float) cornerRadius);
            com.facebook.drawee.e.a_2 hierachy = new com.facebook.drawee.e.b_2(context.getResources())
                    .a(100)
                    .a(placeholderImage)
                    .c(failureImage)
                    .a(roundingParams)
                    .e(actualImageScaleType)
                    .c(actualImageScaleType)
                    .a(actualImageScaleType)
                    .d(backgroundImage)
                    .t();
            com.facebook.drawee.a.a.e_2 controller = com.facebook.drawee.a.a.c_2.a();
            com.facebook.imagepipeline.i.a_2 imageRequest = null;
            // A zero side means there is no size to decode to, so the image is requested without
            // resizing.
            if (width == 0 || height == 0) {
                imageRequest = com.facebook.imagepipeline.i.a_2.a(uri);
            } else {
                imageRequest = com.facebook.imagepipeline.i.b_2.a(uri)
                        .a(new com.facebook.imagepipeline.common.d_2(width, height))
                        .m();
            }
            // The low-res request is set even when lowResUri is null; the full request set next is
            // the one that must resolve.
            controller.c(com.facebook.imagepipeline.i.a_2.a(lowResUri));
            controller.b(imageRequest);
            controller.a(true);
            // Hands over the view's current controller so it can be reused rather than always
            // replaced.
            controller.a(view.getController());
            controller.a(controllerListener);
            // The hierarchy is set before the controller, so the placeholder and rounding are in
            // place when loading starts.
            view.setHierarchy(hierachy);
            view.setController(controller.k());
        }
    }

    /**
     * Returns margins in the order left, top, right, bottom. Null or unlisted layout-param types
     * give all zeros, so callers always get four entries.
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
    public static void prefetch(Context context, Uri uri, com.facebook.c.e_2 dataSubscriber) {
        // Builds a request for the URI with a flag set, then subscribes the caller. Results are
        // delivered on the executor passed as the second argument.
        com.facebook.imagepipeline.i.a_2 imageRequest = com.facebook.imagepipeline.i.b_2.a(uri)
                .b(true)
                .m();
        com.facebook.drawee.a.a.c_2.c().b(imageRequest, context).a(dataSubscriber, com.facebook.common.b.a_2.a());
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
        // The cache key is derived from a plain request for the URI. A load made with resize
        // options may use a different key and not be found here.
        com.facebook.imagepipeline.i.a_2 imageRequest = com.facebook.imagepipeline.i.a_2.a(uri);
        com.facebook.b.a.d_2 cacheKey = j.a().c(imageRequest, null);
        return com.facebook.imagepipeline.c.j.a().h().c(cacheKey);
    }

}
