/*
 * Switches a frame between its declared content and a loading, empty or error view. Each state
 * view is inflated once on first use, added as a child and reused afterwards. Every show method
 * fills in its view, then switchState records the state and shows only the children that belong to
 * it. Any child that is not one of the three state views counts as content, so content added later
 * still hides and shows with the state.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.tool_core.R;

/**
 * Frame that shows one of four states: its own children (the content, as declared in the layout),
 * loading, empty or error. The loading, empty and error views are added by the frame the first
 * time they are shown; the empty view's title is the TextView R.id.text_title.
 */
public class ProgressFrameLayout extends FrameLayout {
    /**
     * State codes kept in state and matched against each child in switchState.
     */
    private static final int CONTENT = 0;
    private static final int LOADING = 1;
    private static final int EMPTY = 2;
    private static final int ERROR = 3;

    private View loadingView;
    private View emptyView;
    private View errorView;
    private int state = CONTENT;

    public ProgressFrameLayout(Context context) {
        super(context);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        switchState(CONTENT);
    }

    public void showLoading() {
        if (loadingView == null) {
            // The loading view has nothing to fill, so after the first call it is only made
            // visible again.
            loadingView = inflateState(R.layout.tool_core_progress_loading);
        }
        switchState(LOADING);
    }

    /**
     * 显示默认的空数据提示
     */
    public void showEmpty() {
        showEmpty(getContext().getString(R.string.tool_core_empty));
    }

    public void showEmpty(String title) {
        showEmpty(0, title, null, null);
    }

    /**
     * @param iconRes  图片资源，0 为不显示图片
     * @param title    标题
     * @param content  说明文字，为空时不显示
     * @param listener 点击空数据视图时的回调，可为 null
     */
    public void showEmpty(int iconRes, String title, String content, OnClickListener listener) {
        if (emptyView == null) {
            emptyView = inflateState(R.layout.tool_core_progress_empty);
        }
        // The empty view is reused, so every call sets the icon, title, content and listener
        // again; nothing from an earlier call carries over.
        ImageView icon = emptyView.findViewById(R.id.tool_core_empty_image);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
            icon.setVisibility(VISIBLE);
        } else {
            icon.setVisibility(GONE);
        }
        ((TextView) emptyView.findViewById(R.id.text_title)).setText(title);
        TextView contentText = emptyView.findViewById(R.id.tool_core_empty_content);
        contentText.setText(content);
        contentText.setVisibility(content == null || content.length() == 0 ? GONE : VISIBLE);
        emptyView.setOnClickListener(listener);
        // setOnClickListener with a listener makes the view clickable, so clickable is set back to
        // false when listener is null.
        emptyView.setClickable(listener != null);
        switchState(EMPTY);
    }

    /**
     * 显示加载失败，点击重试按钮时回调 retryListener
     */
    public void showError(OnClickListener retryListener) {
        if (errorView == null) {
            errorView = inflateState(R.layout.tool_core_progress_error);
        }
        // Only the retry button takes the listener. It replaces the listener from the previous
        // call, and null removes it.
        errorView.findViewById(R.id.tool_core_error_retry).setOnClickListener(retryListener);
        switchState(ERROR);
    }

    public boolean isContent() {
        return state == CONTENT;
    }

    public boolean isEmpty() {
        return state == EMPTY;
    }

    public boolean isError() {
        return state == ERROR;
    }

    private View inflateState(int layoutRes) {
        // attachToRoot is false, so the inflated root itself is returned with this frame's layout
        // params, and addView puts it above the content. It stays visible until the switchState
        // that follows every call.
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(view);
        return view;
    }

    /**
     * Content children are shown only in the content state; of the state views only the one
     * belonging to the new state is shown.
     */
    private void switchState(int newState) {
        state = newState;
        // Runs over all children on every switch: showEmpty, for example, hides the content
        // children and any loading or error view already added.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childState;
            if (child == loadingView) {
                childState = LOADING;
            } else if (child == emptyView) {
                childState = EMPTY;
            } else if (child == errorView) {
                childState = ERROR;
            } else {
                childState = CONTENT;
            }
            child.setVisibility(childState == newState ? VISIBLE : GONE);
        }
    }
}
