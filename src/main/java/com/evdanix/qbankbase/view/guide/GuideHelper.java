/*
 * show finds the target view, computes its rectangle plus padding in pixels, and builds a MaskView
 * that covers the decor view. It then places each component's inflated layout around that
 * rectangle and attaches the mask, while dismiss detaches it. The mask field is the only state: it
 * is non-null while a guide is visible, which makes a second show do nothing and a second dismiss
 * harmless. The listener is told after each show and dismiss that actually happens.
 */
package com.evdanix.qbankbase.view.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 显示一个新手引导：在界面上盖一层遮罩，目标 View 处挖出高亮区域，旁边放说明图；点击遮罩关闭。
 */
public class GuideHelper {

    private final GuideBuilder config;
    /**
     * Defaults to false, which means screen coordinates.
     */
    private boolean checkLocationInWindow;
    /**
     * Non-null exactly while a guide is attached.
     */
    private MaskView mask;

    GuideHelper(GuideBuilder config) {
        this.config = config;
    }

    /** true 时按窗口坐标定位目标 View，否则按屏幕坐标 */
    public void setCheckLocationInWindow(boolean inWindow) {
        this.checkLocationInWindow = inWindow;
    }

    public void show(Activity activity) {
        View target = activity.findViewById(config.targetViewId);
        // Returns quietly when the id is not in the current layout or when a guide is already
        // showing.
        if (target == null || mask != null) {
            return;
        }
        // Values given in dp are multiplied by density; for example, padding 8 at density 2.0
        // becomes 16 px.
        float density = activity.getResources().getDisplayMetrics().density;
        int[] location = new int[2];
        // The mask is drawn in decor-view coordinates, and those match window coordinates. Screen
        // coordinates also include the window's own offset on the screen.
        if (checkLocationInWindow) {
            target.getLocationInWindow(location);
        } else {
            target.getLocationOnScreen(location);
        }
        // Example: a target at (100, 300) that is 200×80 px, with 8 dp padding at density 2, gives
        // left 84, top 284, right 316 and bottom 396.
        RectF highlight = new RectF(location[0] - config.paddingLeft * density, location[1] - config.paddingTop * density,
                location[0] + target.getWidth() + config.paddingRight * density, location[1] + target.getHeight() + config.paddingBottom * density);
        mask = new MaskView(activity, highlight, config.highlightCorner * density);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (GuideOverlayView component : config.components) {
            // The mask is passed only so the layout's params resolve; the view is attached
            // afterwards with the computed params.
            View view = inflater.inflate(component.getLayoutId(), mask, false);
            mask.addView(view, place(component, highlight, density));
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Adding the mask to the decor view makes it cover the whole window, over the activity's
        // content.
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Any tap that reaches the mask closes the guide. With outsideTouchable, taps inside the
        // highlight pass the mask by, so they do not close it.
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        // Removes the mask from whichever parent holds it. Clearing the field afterwards is what
        // lets show work again.
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    /** 说明图放在高亮区域的 anchor 一侧，按 fitPosition 对齐，再加偏移 */
    private FrameLayout.LayoutParams place(GuideOverlayView component, RectF highlight, float density) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        int x = (int) highlight.left;
        int y = (int) highlight.bottom;
        switch (component.getAnchor()) {
            case 1:
                x = 0;
                y = (int) highlight.top;
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                // With TOP|RIGHT gravity, the right margin sets where the right edge lands. For
                // example, a screen width of 1080 and highlight.left of 84 give a margin of 996,
                // so the component ends at x = 84.
                params.rightMargin = (int) (mask.getResources().getDisplayMetrics().widthPixels - highlight.left);
                break;
            case 2:
                y = 0;
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                // With a display height of 1920 and highlight.top of 284, the bottom margin is
                // 1636, so the component's bottom edge sits at y = 284.
                params.bottomMargin = (int) (mask.getResources().getDisplayMetrics().heightPixels - highlight.top);
                break;
            case 3:
                x = (int) highlight.right;
                y = (int) highlight.top;
                break;
            default:
                break;
        }
        // fitPosition only matters for anchors 2 and 4. With 48 the component's left edge moves to
        // highlight.right, with 16 it moves to the center x, and with 32 it stays at
        // highlight.left. In every case it is the left edge, not the center or end, that is placed
        // there.
        if (component.getFitPosition() == 48 && (component.getAnchor() == 2 || component.getAnchor() == 4)) {
            x = (int) highlight.right;
        } else if (component.getFitPosition() == 16 && (component.getAnchor() == 2 || component.getAnchor() == 4)) {
            x = (int) highlight.centerX();
        }
        // Offsets are in dp and are converted with the same density as the padding.
        params.leftMargin = x + (int) (component.getXOffset() * density);
        params.topMargin = y + (int) (component.getYOffset() * density);
        return params;
    }

    /** 遮罩：整层半透明黑色，高亮区域透明（除非设置了 overlayTarget）。 */
    private class MaskView extends FrameLayout {
        private final RectF highlight;
        private final float corner;
        private final Paint dimPaint = new Paint();
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF highlight, float corner) {
            super(context);
            this.highlight = highlight;
            this.corner = corner;
            // FrameLayout skips onDraw by default; without this call the mask would draw nothing.
            setWillNotDraw(false);
            // A software layer keeps the CLEAR mode erasing only this view's own pixels, so the
            // highlight shows the content underneath.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            // The mask's alpha comes from the builder; the color channels are always black.
            dimPaint.setColor(Color.argb(config.alpha, 0, 0, 0));
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
            if (!config.overlayTarget) {
                // The CLEAR paint erases the rounded rectangle completely, and the corner radius
                // is already in px.
                canvas.drawRoundRect(highlight, corner, corner, clearPaint);
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // 允许透传时，高亮区域里的点击交给下面的界面
            if (config.outsideTouchable && highlight.contains(ev.getX(), ev.getY())) {
                // Returning false means the mask does not take the touch, so the decor view passes
                // it on to the views below.
                return false;
            }
            return super.dispatchTouchEvent(ev);
        }
    }
}
