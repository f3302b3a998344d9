/*
 * Base for the login module's dialogs: a subclass supplies its view in createView. The three
 * setters only store the back-key, outside-touch and gravity choices, and onStart applies them to
 * the dialog window each time it starts. A change made while the dialog is already visible takes
 * effect only at its next start, so set them before show.
 */
package duia.duiaapp.login.core.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 登录模块的对话框基类：子类在 createView 里给出布局，显示前用 setter 决定返回键、点外部是否关闭和位置。
 * 窗口背景透明，由布局自己画边框。
 */
public abstract class BaseDialogHelper extends DialogFragment {
    /**
     * Defaults to true, which lets the back key close the dialog.
     */
    private boolean canceledBack = true;
    private boolean canceledOnTouchOutside = true;
    /**
     * Defaults to centred; for example, Gravity.BOTTOM puts the full-width window at the bottom
     * edge.
     */
    private int gravity = Gravity.CENTER;

    public abstract View createView(Context context, LayoutInflater inflater, ViewGroup container);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only drops the title bar.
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
        // Applied here because the Dialog object exists only after DialogFragment creates it.
        setCancelable(canceledBack);
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Takes the full screen width, with the height taken from the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(gravity);
        }
    }

    public void setCanceledBack(boolean canceledBack) {
        this.canceledBack = canceledBack;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
