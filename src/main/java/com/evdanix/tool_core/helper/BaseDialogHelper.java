/*
 * Subclasses supply the content in createView, which onCreateView forwards with the fragment's
 * context. The four settings are stored in fields and applied to the dialog window in onStart.
 * Setters therefore take effect when called before show; later calls wait for the next onStart.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base dialog: the subclass gives its view in createView, and the setters choose, before it is
 * shown, whether back and outside taps close it, where it sits and how it animates. The window is
 * as wide as the screen with a transparent background, so the layout draws its own frame.
 */
public abstract class BaseDialogHelper extends DialogFragment {
    /**
     * Both cancel settings start true, so a dialog closes on back and outside taps unless a setter
     * says otherwise.
     */
    private boolean canceledBack = true;
    private boolean canceledOnTouchOutside = true;
    private int gravity = Gravity.CENTER;
    /**
     * 0 means no animation style is set, and the window keeps its default.
     */
    private int animations;

    public abstract View createView(Context context, LayoutInflater inflater, ViewGroup container);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the dialog is built afterwards and the style must already be
        // known; a theme of 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(getContext(), inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(canceledBack);
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(gravity);
            // Skipped for 0, the field's starting value, so only a style set through setAnimations
            // replaces the window's default animation.
            if (animations != 0) {
                window.setWindowAnimations(animations);
            }
        }
    }

    /**
     * 返回键是否关闭对话框
     */
    public void setCanceledBack(boolean canceledBack) {
        this.canceledBack = canceledBack;
    }

    /**
     * 点击对话框外部是否关闭对话框
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * Gravity 常量，如 Gravity.BOTTOM
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * 窗口动画的 style 资源
     */
    public void setAnimations(int animations) {
        this.animations = animations;
    }
}
