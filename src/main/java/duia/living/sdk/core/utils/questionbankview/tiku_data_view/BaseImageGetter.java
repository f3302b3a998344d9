/*
 * Base for the Html.ImageGetter classes used when parsing question HTML. It holds the context and
 * the sizing fields that subclasses read in their own getDrawable. This base version returns null
 * for every source.
 */
package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

public class BaseImageGetter implements Html.ImageGetter {
    protected Context context;
    /**
     * -1 means no cap. The assets getter caps whenever this is above -1, the SD-card getter only
     * when it is above 0, and the HTTP getter uses it directly as a target width.
     */
    protected int maxWidth = -1;

    /**
     * When this is not -1, the assets and SD-card getters scale the image to exactly this width
     * and skip the density and maxWidth steps.
     */
    protected int width=-1;
    protected int height=-1;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMaxImageWidth(int maxWidth){
        this.maxWidth = maxWidth;
    }


    public BaseImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        return null;
    }
}
