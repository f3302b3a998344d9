/*
 * Wraps a content view in a frame placed directly in the window manager, outside any activity
 * layout, at (x, y) from the top-left corner. It tracks whether it is attached, so adding and
 * removing twice change nothing. When touch is allowed it follows the finger, and it still passes
 * events on for clicks.
 */
package duia.living.sdk.core.view.control.floatview.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 悬浮在其他界面上的小窗，放在窗口的 (x, y) 处；允许触摸时可以拖动，点一下回调 IFloatViewClick。
 */
public class FloatView extends FrameLayout {
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private boolean added;
    private boolean allowTouch;
    private float lastX;
    private float lastY;
    private IFloatViewClick clickListener;

    public interface IFloatViewClick {
        void onFloatViewClick();
    }

    public FloatView(Context context, int x, int y, View content) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Top-left gravity makes x and y plain offsets from the top-left corner.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = x;
        params.y = y;
        addView(content);
        setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onFloatViewClick();
            }
        });
    }

    /** 加到窗口上，加不上（没有悬浮窗权限）时返回 false */
    public boolean addToWindow() {
        if (!added) {
            try {
                windowManager.addView(this, params);
                added = true;
            } catch (RuntimeException e) {
                return false;
            }
        }
        // Also true when already attached, so repeated calls never add twice.
        return true;
    }

    public void removeFromWindow() {
        if (added) {
            windowManager.removeView(this);
            added = false;
        }
    }

    public void setIsAllowTouch(boolean allowTouch) {
        this.allowTouch = allowTouch;
    }

    public void setFloatViewClickListener(IFloatViewClick listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (allowTouch && added && event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves by the change since the previous event: a down at rawX 100 and a move to 130
            // shift x by 30.
            params.x += (int) (event.getRawX() - lastX);
            params.y += (int) (event.getRawY() - lastY);
            windowManager.updateViewLayout(this, params);
        }
        // Updated on every event, the down included, so the first move measures from the touch
        // point.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Passed on so the click listener still fires on a tap.
        return super.onTouchEvent(event);
    }
}
