/*
 * Resolves each image source to a URL and looks for a cached copy at cacheDir/md5(url).ext. If the
 * copy exists and decodes, it is sized and returned at once. Otherwise a URLDrawable wrapping a
 * default image is returned, and an ImageAsync task fetches the bytes from HTTP or from the
 * assets. The task writes them to the cache file, decodes and sizes them the same way, then swaps
 * them into the placeholder on the UI thread. It finally asks the owning text view to reload so
 * the new bounds take effect.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.tool_core.utils.ImageUrlUtils;

import duia.living.sdk.R;
import duia.living.sdk.core.utils.questionbankview.QbankTiTitleBodyTextViewBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageGetterFromHTTP extends BaseImageGetter {

    /**
     * This must be a QbankTiTitleBodyTextViewBase, because onPostExecute casts it to call
     * reloadText.
     */
    private TextView tv;
    /**
     * When true, wide images take maxWidth (or their own width if larger) minus 200. When false,
     * they take at least 400 px, with the margin applied only for tall files.
     */
    private Boolean imageview_size;
    /**
     * The piece count from splitting the text on img tags. Above 4, images load subsampled by 4.
     */
    private int imageview_count;

    public ImageGetterFromHTTP(Context context, TextView textView, Boolean b, int count) {
        super(context);
        this.tv = textView;
        imageview_size = b;
        imageview_count = count;
    }

    @Override
    public Drawable getDrawable(String source) {
        //Get Drawable from http
        String url = ImageUrlUtils.getImageUrl(source);
        // The hash of the resolved URL names the cache file, so one URL maps to one file.
        String filename =  Common.md5(url);
        String[] sub = url.split("\\.");
        // The extension is the text after the last dot. A URL with no dot uses the whole URL as
        // the extension.
        String ext = sub[sub.length-1];
        String path = context.getCacheDir()+"/"+filename+"."+ext;
        Drawable drawable = null;

        File file = new File(path);
        if (file.exists()) {
            try {
                if (imageview_count > 4) {
                    drawable = DrawableZoomer.getimageview(path, 4);
                } else {
                    drawable = Drawable.createFromPath(path);
                }

            } catch (Exception e) {
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                drawable = null;
            }
            if (drawable != null) {
                // Narrow images are enlarged. For example, intrinsic width 50 gives 200 + 300 =
                // 500, capped at maxWidth. zoomDrawableByWidth_item then subtracts 200, giving a
                // 300 px width with the height taken from the file's ratio.
                if (drawable.getIntrinsicWidth() < 200) {
                    int w = drawable.getIntrinsicWidth();
                    w = 200 + w * 6;
                    drawable = DrawableZoomer.zoomDrawableByWidth_item(drawable, (maxWidth < w ? maxWidth : w), path);
                } else {
                    // Wide images with imageview_size true take max(maxWidth, intrinsic) minus
                    // 200. For example, maxWidth 1080 and intrinsic 600 give 880.
                    if (imageview_size == true) {
                        int w = maxWidth;
                        if (w < drawable.getIntrinsicWidth()) {
                            w = drawable.getIntrinsicWidth();
                        }
                        drawable = DrawableZoomer.zoomDrawableByWidth_item(drawable, w, path);
                    } else {
                        int w = 400;
                        if (w < drawable.getIntrinsicWidth()) {
                            w = drawable.getIntrinsicWidth();
                        }
                        // This overload subtracts 200 only when the file is taller than 600 px.
                        // For example, a 500x300 file with w 500 keeps a width of 500.
                        drawable = DrawableZoomer.zoomDrawableByWidth(drawable, w, path);
                    }
                }
                return drawable;
            }
        }
        // Reached when there is no cached file or it failed to decode. Deleting it lets the
        // download recreate it.
        file.delete();
        Resources res = context.getResources();
        // The placeholder is returned immediately, and Html lays out the text using its bounds
        // until the real image arrives.
        URLDrawable urlDrawable = new URLDrawable(res.getDrawable(R.drawable.lv_defualt_image));  //加载默认图片防止因为网络原因暂时不能加载
        // The argument order matters, because doInBackground reads params[0] as the cache path and
        // params[1] as the URL.
        new ImageAsync(urlDrawable).execute(path, url);
        return urlDrawable;
    }

    /**
     * Defers drawing to a swappable inner drawable, so the object already placed in the text can
     * show the downloaded image later without reparsing.
     */
    public class URLDrawable extends BitmapDrawable {
        private Drawable drawable;

        @SuppressWarnings("deprecation")
        public URLDrawable(Drawable decodeStream) {
            setDrawable(decodeStream);
        }

        private void setDrawable(Drawable newDrawable) {
            this.drawable = newDrawable;
            if (drawable != null) {
                // Detaching the inner drawable's callback keeps it from invalidating a previous
                // host.
                drawable.setCallback(null);
                drawable.setBounds(0, 0, drawable.getBounds().right,
                        drawable.getBounds().bottom);
                // The wrapper copies the inner drawable's bounds, so it occupies the same space in
                // the layout.
                setBounds(0, 0, drawable.getBounds().right,
                        drawable.getBounds().bottom);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            // The inner drawable must be non-null, because drawing has no guard.
            drawable.draw(canvas);
        }
    }

    /**
     * Runs the fetch, cache write and decode off the UI thread, then applies the result to the
     * placeholder it was given.
     */
    private class ImageAsync extends AsyncTask<String, Integer, Drawable> {
        private URLDrawable drawable;

        public ImageAsync(URLDrawable drawable) {
            this.drawable = drawable;
        }

        @Override
        protected Drawable doInBackground(String... params) {
            String path = params[0];
            String p = params[1];
            InputStream is = null;
            try {
                // Any URL containing "http" anywhere is fetched over the network. All others are
                // opened as asset paths.
                if (p.contains("http")) {
                    HttpGet request = new HttpGet(p);
                    HttpResponse httpResponse = new DefaultHttpClient().execute(request);
                    // BufferedHttpEntity reads the whole response body into memory before it is
                    // copied to disk.
                    BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(httpResponse.getEntity());
                    is = bufHttpEntity.getContent();
                }else{
                    is = context.getResources().getAssets().open(p);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (is == null) {
                // Returning the placeholder itself makes onPostExecute skip the swap and reload,
                // because the result equals it.
                return drawable;
            } else {
                // 把内容写到本地缓存文件
                FileOutputStream fos = null;
                try {
                    File file = new File(path);
                    String parentPath = file.getParent();
                    File parentFile = new File(parentPath);
                    if (!parentFile.exists()) {
                        // The cache directory's parents are created if missing before the file is
                        // written.
                        parentFile.mkdirs();
                    }
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    byte[] readBytes = new byte[128*1024];
                    int byteRead;
                    while ((byteRead = is.read(readBytes)) != -1) {
                        fos.write(readBytes, 0, byteRead);
                    }
                    fos.flush();
                    is.close();
                    Drawable drawable1;
                    // This sizing repeats getDrawable's cached-file branch, so both must change
                    // together. Otherwise an image would show at a different size on first
                    // download than on later loads.
                    if (imageview_count > 4) {
                        drawable1 = DrawableZoomer.getimageview(
                                path, 4);
                    } else {
                       drawable1 = Drawable.createFromPath(path);
                    }
                    if (drawable1.getIntrinsicWidth() < 200) {
                        int w = drawable1.getIntrinsicWidth();
                        w = 200 + w * 6;
                        return DrawableZoomer.zoomDrawableByWidth_item(
                                drawable1, (maxWidth < w ? maxWidth : w), path);
                    } else {
                        if (imageview_size == true) {
                            int w = maxWidth;
                            if (w < drawable1.getIntrinsicWidth()) {
                                w = drawable1.getIntrinsicWidth();
                            }
                            return DrawableZoomer.zoomDrawableByWidth_item(
                                    drawable1, w, path);
                        } else {
                            int w = 400;
                            if (w < drawable1.getIntrinsicWidth()) {
                                w = drawable1.getIntrinsicWidth();
                            }
                            return DrawableZoomer.zoomDrawableByWidth(
                                    drawable1, w, path);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure, the placeholder is resized and returned as the same object, so
                    // again no swap or reload happens.
                    return DrawableZoomer.zoomDrawableByWidth(
                            drawable,
                            drawable.getIntrinsicWidth() < maxWidth ? drawable
                                    .getIntrinsicWidth() : maxWidth);
                } finally {
                    // Both streams are closed here whether the copy succeeded or not, and errors
                    // while closing are ignored.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e1) {
                    }
                    try {
                        is.close();
                    } catch (Exception e1) {
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(Drawable result) {
            super.onPostExecute(result);
            // Only a different, non-null drawable replaces the placeholder. The view is then asked
            // to reload its text so the new bounds are laid out.
            if (result != null && !result.equals(drawable)) {
                drawable.setDrawable(result);
                ((QbankTiTitleBodyTextViewBase) tv).reloadText();
            }
        }
    }

}
