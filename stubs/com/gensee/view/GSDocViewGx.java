// Stand-in for the GenSee SDK's GSDocViewGx (com.gensee.view), a document renderer that cannot be had; it stays white.
package com.gensee.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class GSDocViewGx extends View {

    public GSDocViewGx(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    /** Fits the page to the view's width (landscape). */
    public void showAdaptViewWidth() {
        requestLayout();
    }

    /** Fits the page to the view's height (portrait). */
    public void showAdaptViewHeight() {
        requestLayout();
    }
}
