/*
 * Title bar assembled in code on a RelativeLayout. Each chained setter creates its view on the
 * first call, adds it with alignment rules, and afterwards only updates it. The middle title is
 * centred, the left image aligns to the parent's left edge, and the right image and right text
 * both align to the right edge. Colour arguments are resource ids resolved through ContextCompat,
 * and click listeners are wrapped by setClick.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Title bar built by its chained setters: a left and a right image, a right text and a middle
 * title. Each slot is created by its first setter; colours and images are resource ids.
 */
public class TitleView extends RelativeLayout {

    public interface OnTitleClickListener {
        void onClick(View v);
    }

    private ImageView leftImage;
    private ImageView rightImage;
    private TextView rightText;
    private TextView middleText;

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param colorRes 背景颜色资源
     */
    public TitleView setBgColor(int colorRes) {
        // colorRes must be a colour resource id, not an ARGB value.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /**
     * 居中标题，18sp
     */
    public TitleView setMiddleTitle(String title, int colorRes) {
        // Size and centring are fixed on creation; later calls change only the text and colour.
        if (middleText == null) {
            middleText = new TextView(getContext());
            middleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(middleText, params);
        }
        middleText.setText(title);
        middleText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /**
     * 左侧图片，15dp 边距
     */
    public TitleView setLeftImageView(int drawableRes, OnTitleClickListener listener) {
        if (leftImage == null) {
            // Created once; later calls swap the image and listener on the same view.
            leftImage = newImage(ALIGN_PARENT_LEFT);
        }
        leftImage.setImageResource(drawableRes);
        setClick(leftImage, listener);
        return this;
    }

    /**
     * 右侧图片，15dp 边距
     */
    public TitleView setRightImageView(int drawableRes, OnTitleClickListener listener) {
        if (rightImage == null) {
            rightImage = newImage(ALIGN_PARENT_RIGHT);
        }
        rightImage.setImageResource(drawableRes);
        setClick(rightImage, listener);
        return this;
    }

    /**
     * 右侧文字
     *
     * @param sizeSp   文字大小（sp）
     * @param marginDp 右边距（dp）
     */
    public TitleView setRightTv(String text, int colorRes, int sizeSp, int marginDp, OnTitleClickListener listener) {
        if (rightText == null) {
            rightText = new TextView(getContext());
            // Full parent height with vertical centring keeps the text in the middle of the bar
            // and makes the whole height tappable.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.addRule(ALIGN_PARENT_RIGHT);
            // The margin is applied only when the view is created, so marginDp on later calls is
            // ignored. Text, colour and size are set on every call.
            params.rightMargin = dp2px(marginDp);
            rightText.setGravity(android.view.Gravity.CENTER_VERTICAL);
            addView(rightText, params);
        }
        rightText.setText(text);
        rightText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        setClick(rightText, listener);
        return this;
    }

    /**
     * 右侧文字的内容，没有右侧文字时为 null
     */
    public String getRightTvStr() {
        return rightText == null ? null : rightText.getText().toString();
    }

    /**
     * 只在已有右侧文字时生效
     */
    public void setRightTvStr(String text) {
        if (rightText != null) {
            rightText.setText(text);
        }
    }

    private ImageView newImage(int alignRule) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The 15dp horizontal padding widens the touch area around the image without changing its
        // drawn size. CENTER_INSIDE keeps the image from being scaled up.
        int padding = dp2px(15);
        image.setPadding(padding, 0, padding, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(alignRule);
        addView(image, params);
        return image;
    }

    private static void setClick(View view, final OnTitleClickListener listener) {
        // A null listener clears the click handler; otherwise clicks are forwarded to the
        // OnTitleClickListener with the clicked view.
        view.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    private int dp2px(float dp) {
        // Uses the same rounding as CommonUtils.dp2px but reads this view's own resources: 15dp at
        // density 3 gives 45px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
