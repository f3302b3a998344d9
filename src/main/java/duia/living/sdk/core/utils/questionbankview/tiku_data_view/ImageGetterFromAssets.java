/*
 * Loads images named by the HTML src attribute from the app's assets. It scales them either to the
 * fixed width or to the bitmap width times the screen density, capped by maxWidth. When the asset
 * cannot be opened and the source contains a bracketed label, it draws that label text as a
 * fixed-size TextDrawable in place of an image. Otherwise it returns null.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import duia.living.sdk.R;

import java.io.IOException;
import java.io.InputStream;

public class ImageGetterFromAssets extends BaseImageGetter {

    public ImageGetterFromAssets(Context context) {
        super(context);
    }

    @Override
    public Drawable getDrawable(String source) {
        //Get Drawable from assets
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open(source);
            if (inputStream != null) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                // adjust image display density
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                float density = dm.density;
                // Tagging the bitmap with the screen dpi makes BitmapDrawable report an intrinsic
                // size equal to its pixel size, so the zoom step works in raw pixels.
                bitmap.setDensity(dm.densityDpi);
                int height = bitmap.getHeight();

                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);

                // An explicit width overrides the density scaling and the maxWidth cap.
                if (width != -1) {
                    return DrawableZoomer.zoomDrawableByWidth(drawable, width);
                }

                // use density to compute display width
                int displayWidth = (int) (bitmap.getWidth() * density);

                // Because the test is above -1, a maxWidth of 0 would shrink every image to zero
                // width.
                if (maxWidth > -1 && displayWidth > maxWidth) {
                    displayWidth = maxWidth;
                }
                return DrawableZoomer.zoomDrawableByWidth(drawable, displayWidth);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only when the asset could not be opened. The text between the first '[' and the
        // first ']' is drawn, so the source "a[b]c" draws "b".
        if (source.contains("[") && source.contains("]")) {
            int width = (int) context.getResources().getDimensionPixelSize(R.dimen.lv_tiiku_category_height);
            int height = (int) context.getResources().getDimensionPixelSize(R.dimen.lv_tiiku_category_width);
            TextDrawable drawable = new TextDrawable(height,
                    width,
                    (int) context.getResources().getDimensionPixelSize(R.dimen.lv_tiiku_category_text_size),
                    source.substring(source.indexOf("[") + 1,
                            source.indexOf("]")));
            // The horizontal extent comes from the lv_tiiku_category_width dimension and the
            // vertical extent from lv_tiiku_category_height, which is why the variables appear
            // swapped.
            drawable.setBounds(0, 0, height, width);
            return drawable;
        }
        return null;
    }
}
