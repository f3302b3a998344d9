/*
 * A gift cell that stacks a PercentLemon mask over an image. startCount shows the mask and shrinks
 * its percent from 1 toward 0 over three seconds. When the time is up it hides the mask and
 * notifies a callback shared by all cells.
 */
package com.evdanix.living_sdk.living.duiachat.living.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 礼物格子：送出后冷却 COOLING_MILLIS，冷却中盖着遮罩，结束时通知 callBack。
 */
public class CoolingView extends FrameLayout {
    static final long COOLING_MILLIS = 3000;
    /**
     * Static, so it is one callback for every cell. The last assignment wins, and any cell that
     * finishes cooling calls it.
     */
    public static PercentLemon.IdleCallBack callBack;
    private final ImageView image;
    private final PercentLemon iv_Cooling;
    /**
     * Set to cooling by startCount. Hiding the mask in onFinish does not set it back;
     * resetViewState derives it again from the mask.
     */
    private STATE viewState = STATE.idle;

    public enum STATE {
        idle, cooling
    }

    public CoolingView(Context context) {
        super(context);
        image = new ImageView(context);
        // The image is added first and the mask second, so the mask draws on top.
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iv_Cooling = new PercentLemon(context);
        iv_Cooling.setVisibility(View.GONE);
        addView(iv_Cooling, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    /** 冷却遮罩，冷却中可见 */
    public View getIv_Cooling() {
        return iv_Cooling;
    }

    public STATE getViewState() {
        return viewState;
    }

    /** 按遮罩是否可见更新状态 */
    public void resetViewState() {
        // Makes viewState match the mask again, for example after a countdown finished while
        // viewState still said cooling.
        viewState = iv_Cooling.getVisibility() == View.VISIBLE ? STATE.cooling : STATE.idle;
    }

    public void startCount() {
        viewState = STATE.cooling;
        iv_Cooling.setVisibility(View.VISIBLE);
        iv_Cooling.setPercent(1);
        // Ticks every 100 ms. With 1500 ms left, the percent is 1500 / 3000 = 0.5. The last tick
        // may not reach 0, so onFinish hides the mask.
        new CountDownTimer(COOLING_MILLIS, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                iv_Cooling.setPercent(millisUntilFinished / (float) COOLING_MILLIS);
            }

            @Override
            public void onFinish() {
                iv_Cooling.setVisibility(View.GONE);
                // Null-checked because the shared callback may never have been set.
                if (callBack != null) {
                    callBack.viewIdleOrNot();
                }
            }
        }.start();
    }
}
