package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import duia.living.sdk.R;

import java.io.File;

public class ImageGetterFromSDCard extends BaseImageGetter {

    private String tag = "ImageGetterFromSDCard";

    public ImageGetterFromSDCard(Context context) {
        super(context);
    }

    @Override
    public Drawable getDrawable(String source) {
        //Get Drawable from SDCard
        if (source.indexOf("file://") < 0)
            return null;
        //SDcard of Root directory(MOUNTED)
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(source.replace("file://", ""));
            if (!file.exists()) {
                return null;
            }

            // A file that exists but does not decode returns null.
            Bitmap bitmap = BitmapFactory.decodeFile(source.replace("file://", ""));
            if (bitmap == null) {
                return null;
            }
            // adjust image display density
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float density = dm.density;
            bitmap.setDensity(dm.densityDpi);
            int height = bitmap.getHeight();
            Log.d(tag, "height = " + height);

            BitmapDrawable drawable = new BitmapDrawable(bitmap);

            // An explicit width overrides the density scaling and the cap.
            if (width != -1) {
                return DrawableZoomer.zoomDrawableByWidth(drawable, width);
            }

            // use density to compute display width
            int displayWidth = (int) (bitmap.getWidth() * density);

            // The cap applies only when maxWidth is positive, so 0 and -1 both mean no cap here.
            // The assets getter treats 0 differently.
            if (maxWidth > 0 && displayWidth > maxWidth) {
                displayWidth = maxWidth;
            }

            Log.d(tag, source + " width is " + bitmap.getWidth());
            Log.d(tag, "density = " + density);
            Log.d(tag, "1dp = " + context.getResources().getDimensionPixelSize(R.dimen.lv_image_size_1dp));
            Log.d(tag, "image display width is " + displayWidth);

            // For example, a 200 px bitmap at density 3.0 gives 600. With maxWidth 540, the cap
            // reduces it to 540, and the height follows the ratio.
            return DrawableZoomer.zoomDrawableByWidth(drawable, displayWidth);
        }
        return null;
    }
}
