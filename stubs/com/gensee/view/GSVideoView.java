// Stand-in for the GenSee SDK's GSVideoView (com.gensee.view), a video renderer that cannot be had; it stays black.
package com.gensee.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class GSVideoView extends View {

    public GSVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}
