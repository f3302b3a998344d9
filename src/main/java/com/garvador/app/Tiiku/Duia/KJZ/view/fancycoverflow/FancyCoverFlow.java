/*
 * Shrinks and fades each Gallery child by how far its centre sits from the view's centre. The
 * constructor turns on static transformations, so the framework asks getChildStaticTransformation
 * for every child before drawing it.
 */
package com.garvador.app.Tiiku.Duia.KJZ.view.fancycoverflow;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面轮播：横向滑动的 Gallery，居中的一项原大，两侧的项缩小、变淡。
 */
public class FancyCoverFlow extends Gallery {

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    /** 离中心一个项宽时缩到 0.8、透明度 0.6。 */
    @Override
    protected boolean getChildStaticTransformation(View child, Transformation transformation) {
        float center = getWidth() / 2f;
        // Distance in child widths, capped at 1; Math.max keeps a zero width from dividing by
        // zero. For example, a child 100 px wide whose centre is 50 px off gives 0.5, so scale 0.9
        // and alpha 0.8.
        float offset = Math.min(1f, Math.abs(child.getLeft() + child.getWidth() / 2f - center) / Math.max(1, child.getWidth()));
        float scale = 1f - 0.2f * offset;
        transformation.clear();
        transformation.setTransformationType(Transformation.TYPE_BOTH);
        transformation.setAlpha(1f - 0.4f * offset);
        Matrix matrix = transformation.getMatrix();
        // Pivoting on the child's own centre keeps it centred in its slot while it shrinks.
        matrix.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }
}
