/*
 * Static helpers around the Fresco image library. buildImageUri turns a stored path into a Uri.
 * The two short loadImage overloads fill in defaults and feed the full one, which works out pixel
 * sizes from layout params, screen width and getMargins, then gives the view a new hierarchy and
 * controller. isInMemoryCache and getCachedFile look up Fresco's main file cache with the same
 * encoded key, and copyFile copies a file on disk. The pipeline calls rely on Fresco being
 * initialised first.
 */
package com.evdanix.teacher.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;

import com.evdanix.duiba.kjb_lib.navigation.ScreenUtils;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fresco图片加载工具
 */
public class FrescoLoader {

  
  /**
   * str must not be null. Any string containing "http" anywhere is used as it is. Otherwise a
   * leading slash is ensured and a host is prepended: "img/a.png" becomes "/img/a.png", then the
   * host plus that path, before UrlUtils.formatUrl runs on the result.
   */
  public static Uri buildImageUri(String str) {
    if (!str.contains("http")) {
      if (!str.startsWith("/")) {
        str = "/" + str;
      }
      // 相对路径补全图片服务器地址
      if ("release".equals("test")) {
        str = "http://images-test.example" + str;
      } else {
        // The two literals in the test above differ, so this host is the one added to every
        // relative path.
        str = "http://images.example" + str;
      }
    }
    return Uri.parse(UrlUtils.formatUrl(str));
  }

  /**
   * 加载图片
   * 
   * @param view 加载图片的控件
   * @param url 图片URL
   */
  public static void loadImage(Context context, SimpleDraweeView view, String url) {
    // Defaults: no corner radius, no drawable, centre-crop scaling.
    loadImage(context, view, url, 0, null, ScalingUtils.ScaleType.CENTER_CROP);
  }

  /**
   * 加载圆角图片
   * 
   * @param view 加载图片的控件
   * @param url 图片URL
   * @param roundingRadius 圆角值
   * @param scaleType 图片缩放类型
   */
  public static void loadImage(Context context, SimpleDraweeView view, String url,
      int roundingRadius, Drawable placeholder, ScalingUtils.ScaleType scaleType) {
    // Width and height come from the view's layout params, which must exist. The placeholder
    // argument fills the failure-image slot, so it shows only when loading fails, not while
    // loading.
    loadImage(context, view, buildImageUri(url), null, view.getLayoutParams().width,
        view.getLayoutParams().height, null, placeholder, false, roundingRadius, 0, 0, scaleType,
        null);
  }

  /**
   * 加载图片
   * 
   * @param view 加载图片的控件
   * @param uri 图片URI
   * @param lowResImageUri 低分辨率图片URI
   * @param width 图片宽度
   * @param height 图片高度
   * @param circle 是否需要圆角图片
   * @param roundingRadius 圆角值
   * @param borderWidth 边框宽度
   * @param borderColor 边框颜色
   * @param scaleType 图片缩放类型
   */
  public static void loadImage(Context context, SimpleDraweeView view,
      Uri uri, Uri lowResImageUri, int width, int height, Drawable defaultDrawable,
      Drawable failureDrawable, boolean circle, int roundingRadius, int borderWidth,
      int borderColor, ScalingUtils.ScaleType scaleType, ControllerListener imageLoadListener) {
    // With both dimensions WRAP_CONTENT the call returns before touching the view, so its previous
    // image and controller stay.
    if (width == ViewGroup.LayoutParams.WRAP_CONTENT
        && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
      return;
    }
    // MATCH_PARENT width becomes screen width minus left and right margins, e.g. 1080 - 16 - 16 =
    // 1048.
    if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
      int margin[] = FrescoLoader.getMargins(view.getLayoutParams());
      width = ScreenUtils.getScreenWidth(context) - margin[0] - margin[2];// 屏幕宽度- 横向边距
    }
    // Height is also taken from screen width, minus top and bottom margins: a 1080 px wide screen
    // with 8 px margins gives 1064.
    if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
      int margin[] = FrescoLoader.getMargins(view.getLayoutParams());
      height = ScreenUtils.getScreenWidth(context) - margin[1] - margin[3];// 屏幕宽度- 纵向边距
    }
    // Only the first two radii (top-left, top-right) get roundingRadius; the bottom corners stay
    // square.
    RoundingParams roundingParams = new RoundingParams();
    roundingParams.setBorder(borderColor, borderWidth);
    roundingParams.setRoundAsCircle(circle);
    roundingParams.setCornersRadii(roundingRadius, roundingRadius, 0.0F, 0.0F);

    // The hierarchy is rebuilt on every call, so drawables and rounding from an earlier load do
    // not carry over.
    GenericDraweeHierarchy hierarchy =
        new GenericDraweeHierarchyBuilder(context.getResources()).setFadeDuration(100)
            .setPlaceholderImage(defaultDrawable).setFailureImage(failureDrawable)
            .setRoundingParams(roundingParams).setActualImageScaleType(scaleType).build();

    PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
    ImageRequest imageRequest = null;
    // Only a pair of positive sizes takes this branch; a single WRAP_CONTENT (-2) left over from the
    // checks above loads without resizing.
    if (width > 0 && height > 0) {
      imageRequest =
          ImageRequestBuilder.newBuilderWithSource(uri)
              .setResizeOptions(new ResizeOptions(width, height)).build();
    } else {
      imageRequest = ImageRequest.fromUri(uri);
    }
    // The low-resolution request can show first and is replaced when the full image arrives.
    controllerBuilder.setLowResImageRequest((ImageRequest.fromUri(lowResImageUri)));
    controllerBuilder.setImageRequest(imageRequest);
    // Handing over the view's current controller lets Fresco reuse it instead of building a new
    // one.
    controllerBuilder.setOldController(view.getController());
    controllerBuilder.setControllerListener(imageLoadListener);
    view.setHierarchy(hierarchy);
    view.setController(controllerBuilder.build());

  }


  /**
   * Returns margins as [left, top, right, bottom]. A null lp, or any type other than the four
   * checked, gives all zeros, even if it carries margins.
   */
  public static int[] getMargins(ViewGroup.LayoutParams lp) {
    int[] margins = new int[4];
    if (lp == null) {
      margins[0] = 0;
      margins[1] = 0;
      margins[2] = 0;
      margins[3] = 0;
    } else if (lp instanceof android.widget.LinearLayout.LayoutParams) {
      android.widget.LinearLayout.LayoutParams layoutParams =
          (android.widget.LinearLayout.LayoutParams) lp;
      margins[0] = layoutParams.leftMargin;
      margins[1] = layoutParams.topMargin;
      margins[2] = layoutParams.rightMargin;
      margins[3] = layoutParams.bottomMargin;
    } else if (lp instanceof android.widget.RelativeLayout.LayoutParams) {
      android.widget.RelativeLayout.LayoutParams layoutParams =
          (android.widget.RelativeLayout.LayoutParams) lp;
      margins[0] = layoutParams.leftMargin;
      margins[1] = layoutParams.topMargin;
      margins[2] = layoutParams.rightMargin;
      margins[3] = layoutParams.bottomMargin;
    } else if (lp instanceof android.widget.FrameLayout.LayoutParams) {
      android.widget.FrameLayout.LayoutParams layoutParams =
          (android.widget.FrameLayout.LayoutParams) lp;
      margins[0] = layoutParams.leftMargin;
      margins[1] = layoutParams.topMargin;
      margins[2] = layoutParams.rightMargin;
      margins[3] = layoutParams.bottomMargin;
    } else if (lp instanceof android.widget.TableLayout.LayoutParams) {
      android.widget.TableLayout.LayoutParams layoutParams =
          (android.widget.TableLayout.LayoutParams) lp;
      margins[0] = layoutParams.leftMargin;
      margins[1] = layoutParams.topMargin;
      margins[2] = layoutParams.rightMargin;
      margins[3] = layoutParams.bottomMargin;
    } else {
      margins[0] = 0;
      margins[1] = 0;
      margins[2] = 0;
      margins[3] = 0;
    }
    return margins;
  }


  /**
   * 是否缓存了这个图片
   * 
   * @param uri 图片URI
   * @return true：已缓存；false：未缓存
   */
  public static boolean isInMemoryCache(Uri uri) {
    // A null uri returns false without touching the pipeline. The lookup is in the main file
    // (disk) cache, not in memory.
    if (uri == null) {
      return false;
    } else {
      ImageRequest imageRequest = ImageRequest.fromUri(uri);
      // Built with a null caller context, the same way getCachedFile builds it, so both methods
      // look up the same entry.
      CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
      return ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey);
    }

  }


  /**
   * Returns null when isInMemoryCache reports no entry. Otherwise it casts the cache resource to
   * FileBinaryResource and returns its file.
   */
  public static File getCachedFile(Uri uri) {
    if (!isInMemoryCache(uri)) {
      return null;
    }
    ImageRequest imageRequest = ImageRequest.fromUri(uri);
    CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
    FileBinaryResource resource =
        (FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
    return resource.getFile();

  }


  /**
   * Returns false if the source is missing or not a regular file, if the target exists and
   * isOverwrite is false, if the parent directories cannot be made, or on any I/O error.
   */
  public static boolean copyFile(String sourceFilePath, String targetPath, boolean isOverwrite) {
    FileInputStream inputStream = null;
    FileOutputStream outputStream = null;
    boolean result = false;
    try {
      File sourceFile = new File(sourceFilePath);
      if (!sourceFile.exists() || !sourceFile.isFile()) {
        return result;
      }
      File targetFile = new File(targetPath);
      if (targetFile.exists()) {
        if (isOverwrite) {
          // The result of delete is not checked; opening the FileOutputStream below writes the
          // target from the start either way.
          new File(targetPath).delete();
        } else {
          return result;
        }
      } else {
        if (!targetFile.getParentFile().exists()) {
          boolean mkdirResult = targetFile.getParentFile().mkdirs();
          if (!mkdirResult) {
            return result;
          }
        }
      }
      inputStream = new FileInputStream(sourceFile);
      outputStream = new FileOutputStream(targetFile);
      byte[] buffer = new byte[1024];
      int length;
      // Copies in 1024-byte chunks until read returns -1 at end of file, writing only the bytes
      // actually read each pass.
      while ((length = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, length);
      }
      result = true;
    } catch (FileNotFoundException e) {
      result = false;
    } catch (IOException e) {
      result = false;
    } finally {
      // Output is closed before input. A close failure is only printed and does not change the
      // returned result.
      try {
        if (null != outputStream) {
          outputStream.close();
        }
        if (null != inputStream) {
          inputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return result;
  }

}
