/*
 * Static helpers that size a Drawable for inline display by setting its bounds. The target width
 * is given and the height keeps an aspect ratio. Some overloads take the ratio from the drawable's
 * intrinsic size, others read only the dimensions of an image file on disk. Some subtract a fixed
 * margin from the width. getimageview and calculateInSampleSize load a file subsampled by a
 * divisor, so many images in one text use less memory. Every sizing method mutates the passed
 * drawable and returns that same object.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DrawableZoomer {
    /**
     * 按宽度等比缩放图片
     */
    public static Drawable zoomDrawableByWidth(Drawable drawable, int width) {
        // A null drawable passes straight through as null.
        if (drawable == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // The height keeps the intrinsic aspect ratio. For example, an intrinsic size of 100x50
        // with width 300 gives bounds of 300x150.
        int height = (int) (h * width * 1.0f / w);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /**
     * 按图片文件的宽高比缩放，图片高度超过600时宽度减200
     */
    public static Drawable zoomDrawableByWidth(Drawable drawable, int width,
                                               String drawableUrl) {
        if (drawable == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the file's dimensions are decoded, with no pixels. The ratio therefore comes from
        // the original file, even if the drawable itself was loaded subsampled.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(drawableUrl, options);
        int w = options.outWidth;
        int h = options.outHeight;

        // Tall images lose 200 px of width before the height is derived. For example, a 800x900
        // file with width 1000 gives bounds of 800x900. A 800x500 file with width 1000 keeps 1000
        // and gets height 625.
        if (h > 600) {
            width = width - 200;
        }
        int height = (int) (h * width * 1.0f / w);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /**
     * 宽度减200后按图片文件的宽高比设置图片大小
     */
    public static Drawable zoomDrawableByWidth_item(Drawable drawable,
                                                    int width, String drawableUrl) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(drawableUrl, options);
        int w = options.outWidth;
        int h = options.outHeight;

        // The 200 px margin always applies here. For example, width 600 with a 300x150 file gives
        // bounds of 400x200. Callers must pass a width above 200 to get a positive width.
        width = width - 200;
        int height = (int) (h * width * 1.0f / w);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    public static Drawable zoomDrawableByWidth(Drawable drawable, int width,
                                               String drawableUrl, Boolean b) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(drawableUrl, options);
        int w = options.outWidth;
        int h = options.outHeight;

        // 高度按未减100的宽度计算
        int height = (int) (h * width * 1.0f / w);
        // Bounds narrower by 100 than the height assumes give a horizontally squeezed image. For
        // example, width 500 with a 100x100 file gives bounds of 400x500.
        drawable.setBounds(0, 0, width - 100, height);
        return drawable;
    }

    /**
     * 按高度等比缩放图片
     */
    public static Drawable zoomDrawableByHeight(Drawable drawable, int height) {
        // The drawable must be non-null, because unlike the width variant there is no null guard.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        int width = (int) (w * height * 1.0f / h);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    // 宽度超过200时按比例采样加载图片文件
    static BitmapDrawable getimageview(String path, int count) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int imageview_width = options.outWidth;
        if (imageview_width > 200) {
            // The requested size is the file's own size divided by count. For example, a 1600x1200
            // file with count 4 asks for 400x300, which gives inSampleSize 4. Files 200 px wide or
            // narrower load at full size.
            options.inSampleSize = calculateInSampleSize(options,
                    options.outWidth / count, options.outHeight / count);
        }

        options.inJustDecodeBounds = false;
        // This second decode loads the pixels, using the sample size chosen above.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        Drawable Drawable = new BitmapDrawable(bitmap);
        BitmapDrawable bitmapDrawable = ((BitmapDrawable) Drawable);

        return bitmapDrawable;
    }

    /**
     * Returns 1 when the image already fits the requested size. Otherwise it returns the smaller
     * of the two rounded ratios, so neither dimension is shrunk much below its target. For
     * example, 1000x3000 against 500x500 gives width ratio 2 and height ratio 6, which yields 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
// 原始图片的宽高
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
// 计算出实际宽度和目标宽度的比率
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            if (heightRatio < widthRatio) {
                inSampleSize = heightRatio;
            } else {
                inSampleSize = widthRatio;
            }
        }
        return inSampleSize;
    }

}
