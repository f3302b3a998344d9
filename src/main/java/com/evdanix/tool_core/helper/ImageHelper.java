/*
 * Picks the Fresco call by the source's runtime type.
 */
package com.evdanix.tool_core.helper;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 图片加载
 */
public class ImageHelper {

    /**
     * Loads a drawable resource id (an Integer) or an image address (a String, used as given; a
     * null address clears the image) into the view.
     */
    public static void loadImage(SimpleDraweeView view, Object source) {
        if (source instanceof Integer) {
            view.setActualImageResource((Integer) source);
        } else {
            // A source that is neither an Integer nor a String fails this cast with a
            // ClassCastException.
            view.setImageURI((String) source);
        }
    }
}
