/*
 * Thin wrappers over Fresco that bind an image source to a SimpleDraweeView, read a bitmap already
 * in the memory cache, play a GIF resource and fetch a decoded image for a subscriber. All of them
 * go through Fresco's global pipeline, so Fresco must be initialized before any is called.
 */
package duia.duiaapp.login.core.helper;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoHelper {
    public static void setImageUri(SimpleDraweeView imageView, Object model) {
        if (model != null) {
            if (model instanceof String) {
                //网络 文件。。。
                try {
                    imageView.setImageURI(Uri.parse((String) model));
                } catch (Exception e) {
                    //not impl
                }
            } else if (model instanceof Uri) {
                imageView.setImageURI((Uri) model);
            } else if (model instanceof Integer) {
                try {
                    imageView.setImageURI(Uri.parse("res:///" + model));
                } catch (Exception e) {
                    //not impl
                }
            }
        }
    }

    public static void setImageUri(SimpleDraweeView imageView, Object model, int placeholderImage) {
        // The placeholder is set before the null check, so it applies even when model is null or
        // of an unknown type.
        imageView.getHierarchy().setPlaceholderImage(placeholderImage);
        if (model != null) {
            if (model instanceof String) {
                //网络 文件。。。
                try {
                    imageView.setImageURI(Uri.parse((String) model));
                } catch (Exception e) {
                    //not impl
                }
            } else if (model instanceof Uri) {
                imageView.setImageURI((Uri) model);
            } else if (model instanceof Integer) {
                try {
                    imageView.setImageURI(Uri.parse("res:///" + model));
                } catch (Exception e) {
                    //not impl
                }
            }
        }
    }


    /**
     * Looks only in the decoded bitmap memory cache, with no disk or network fetch, and returns
     * null when the image is not there.
     */
    public static Bitmap getBitmapFromCache(String url){
        Uri uri = Uri.parse(url);
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchImageFromBitmapCache(ImageRequest.fromUri(uri), CallerThreadExecutor.getInstance());
        try {
            CloseableReference<CloseableImage> imageReference = dataSource.getResult();
            if (imageReference != null) {
                try {
                    Bitmap bitmap= ((CloseableBitmap) imageReference.get()).getUnderlyingBitmap();
                    if (bitmap!=null) {
                        // The copy is needed because the reference is closed in the finally below,
                        // after which Fresco may reuse or release the cached bitmap; false makes
                        // the copy immutable.
                        return bitmap.copy(bitmap.getConfig(), false);
                    }
                } finally {
                    CloseableReference.closeSafely(imageReference);
                }
            }
        } finally {
            // Closing the data source releases the pipeline's hold on the request, even when no
            // result was found.
            dataSource.close();
        }
        return null;
    }

    /**
     * 可以用于加载Gif图片
     *
     * @param draweeView
     * @param id
     */
    public static void setGifDrawable(SimpleDraweeView draweeView, int id) {
        // setAutoPlayAnimations starts an animated resource as soon as it loads.
        Uri uri = Uri.parse("res:///" + id);
        draweeView.setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true))
                .build());
    }


    /**
     * Progressive rendering lets a progressive JPEG report partial results. CallerThreadExecutor
     * adds no thread hop, so the subscriber's callbacks run on whatever thread delivers them, and
     * the caller must move to the UI thread itself.
     */
    public static void downImage(Uri uri, BaseBitmapDataSubscriber subscriber) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline()
                        .fetchDecodedImage(request, ApplicationsHelper.context());
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
    }
}
