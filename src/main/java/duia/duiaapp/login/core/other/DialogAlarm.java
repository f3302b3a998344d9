/*
 * Builds its content in onCreate. getView receives an empty FrameLayout that then becomes the
 * content view, and the window is pinned to the bottom at full width. The view getView returns
 * goes to onViewCreated, but only what getView adds to parent is shown.
 */
package duia.duiaapp.login.core.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 从底部弹出、与屏幕同宽的对话框：子类在 getView 里把布局放进给定的父布局，再在 onViewCreated 里找 view。
 */
public abstract class DialogAlarm extends Dialog {

    public DialogAlarm(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract View getView(ViewGroup parent);

    public abstract void onViewCreated(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout parent = new FrameLayout(getContext());
        View view = getView(parent);
        setContentView(parent);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        onViewCreated(view);
    }
}
