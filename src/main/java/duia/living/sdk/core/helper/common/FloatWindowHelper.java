/*
 * Keeps one floating mini-player window that shows a caller-supplied content view over other
 * screens. showWindow inflates the window layout and moves the content view into its play
 * container. It then attaches a FloatView to the window and wires the close and tap handlers.
 * removeWindow, the close button and showEnd take the window down or replace its content. One
 * static foreground listener, registered on the first showWindow, hides the window when the app
 * goes to the background and re-adds it on return. Closing or removing sets the singleton to null,
 * so the next getInstance builds a fresh helper, while the listener keeps reading whichever
 * instance is current.
 */
package duia.living.sdk.core.helper.common;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.tool_core.helper.ActivityHelper;
import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.living.sdk.R;
import duia.living.sdk.core.guide.util.ScreenUtils;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.utils.ForegroundCallbacks;
import duia.living.sdk.core.view.control.floatview.view.FloatView;
import duia.living.sdk.living.play.view.LivingActivity;

public class FloatWindowHelper {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance;
     * reset to null when the window is closed or removed.
     */
    private static volatile FloatWindowHelper singleton = null;
    private View mV;
    private FrameLayout mRl_play_container;
    private TextView mIv_fl_end;
    /**
     * Set only by the close button; it stops the foreground listener from showing a window the
     * user dismissed.
     */
    private boolean mIsClose;
    /**
     * Static, so this reference is not tied to one helper instance; it lasts until the close
     * button clears it.
     */
    private static View mContentView;
    private FloatView mFloatView;
    /**
     * True from showWindow until close or removeWindow; the foreground listener, removeWindow and
     * showEnd all check it.
     */
    private boolean isadd;
    /**
     * Static so that repeated showWindow calls and new singletons share one registration instead
     * of adding more listeners.
     */
    private static ForegroundCallbacks.Listener sForegroundListener;

    private FloatWindowHelper() {

    }

    public static FloatWindowHelper getInstance() {
        if (singleton == null) {
            synchronized(FloatWindowHelper.class) {
                if (singleton == null) {
                    singleton = new FloatWindowHelper();
                }
            }
        }
        return singleton;
    }

    public View getView() {
        return mContentView;
    }

    public boolean isAdd() {
        return isadd;
    }

    /**
     * Kept so that both a failed window attach and the close button can report that the window
     * went away.
     */
    OnFloatWindowCloseListener mOnFloatWindowClose;
    public void showWindow(View contentView, OnFloatWindowCloseListener onFloatWindowClose) {
        mOnFloatWindowClose = onFloatWindowClose;
        mContentView = contentView;
        // The layout and FloatView are reused across calls on the same instance; they are only
        // rebuilt after close or removeWindow set them to null.
        if (mV == null) {
            mV = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.lv_layout_float_window, null);
        }
        mV.setVisibility(View.VISIBLE);
        mRl_play_container = mV.findViewById(R.id.rl_play_container);
        mIv_fl_end = mV.findViewById(R.id.iv_fl_end);
        ImageView iv_fl_close = mV.findViewById(R.id.iv_fl_close);
        if (mFloatView==null) {
            // Passes the screen width minus dp2px(210), and the screen height minus dp2px(184) and
            // the status bar height, as the FloatView's numeric arguments, together with the
            // inflated layout.
            mFloatView = new FloatView(AppContext.getContext(), ScreenUtils.getScreenWidth(AppContext.getContext()) - CommonUtils.dp2px(210), ScreenUtils.getScreenHeight(AppContext.getContext()) - CommonUtils.dp2px(184) - ScreenUtils.getStatusBarHeight(AppContext.getContext()), mV);
        }
        mFloatView.setVisibility(View.VISIBLE);
        // A view can have only one parent, so the content view is detached first; removeAllViews
        // also clears any other children of that old parent.
        if (contentView != null && contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeAllViews();
        }
        if(contentView!=null) {
            LoggerHelper.e("showWindow>>[mView]>>"+contentView.getHeight()+">>w:"+contentView.getWidth(), "",false, "直播FloatWindowHelper>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }
        mRl_play_container.addView(contentView);
        // A false result from addToWindow is reported to the close listener; the method still
        // carries on and marks the window as added.
        if (!mFloatView.addToWindow()) {
            if (mOnFloatWindowClose != null) {
                mOnFloatWindowClose.onWindowClose();
            }
        }
        mFloatView.setIsAllowTouch(false);
        isadd = true;
        ForegroundCallbacks.init(AppContext.getContext());
        // The foreground listener is added only once and acts on the current singleton.
        if (sForegroundListener == null) {
            sForegroundListener = createForegroundListener();
            ForegroundCallbacks.get().addListener(sForegroundListener);
        }
        // Dismissal releases the views and sets the singleton to null, so a later getInstance
        // starts from scratch; mIsClose keeps the foreground listener from re-adding this
        // instance.
        iv_fl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsClose = true;
                isadd = false;
                if (mFloatView != null) {
                    mFloatView.removeFromWindow();
                    mFloatView = null;
                }
                if (mV != null) {
                    mV = null;
                }
                if (mContentView != null) {
                    mContentView = null;
                }
                if (mOnFloatWindowClose != null) {
                    mOnFloatWindowClose.onWindowClose();
                }
                if (singleton != null) {
                    singleton=null;
                }
            }
        });
        // Tapping the window reopens LivingActivity; FLAG_ACTIVITY_NEW_TASK is needed because the
        // start comes from the application context. The FloatView is only detached and isadd stays
        // true, so a later return to the foreground re-adds it unless LivingActivity is on top.
        mFloatView.setFloatViewClickListener(new FloatView.IFloatViewClick() {
            @Override
            public void onFloatViewClick() {
                if (LivingCreater.getInstance().floatViewClickCallBack != null)
                    LivingCreater.getInstance().floatViewClickCallBack.onFloatViewClickCallback();
                Intent mIntent = new Intent(AppContext.getContext(), LivingActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(mIntent);
                if (mFloatView != null)
                    mFloatView.removeFromWindow();
            }
        });
    }

    /**
     * Reads the singleton at call time instead of capturing an instance, so the one registered
     * listener follows whichever helper is current and does nothing while none exists.
     */
    private static ForegroundCallbacks.Listener createForegroundListener() {
        return new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                FloatWindowHelper h = singleton;
                if (h != null && !h.mIsClose && h.isadd && h.mV != null) {
                    h.mV.setVisibility(View.VISIBLE);
                    if (h.mFloatView != null) {
                        // While LivingActivity itself is on top, the floating window stays
                        // detached.
                        if (!(ActivityHelper.getInstance().getTopActivity() instanceof LivingActivity)) {
                            h.mFloatView.addToWindow();
                        }
                    }
                }
            }

            @Override
            public void onBecameBackground() {
                // Going to the background hides and detaches the window whatever activity is on
                // top.
                FloatWindowHelper h = singleton;
                if (h != null && h.isadd && h.mV != null) {
                    h.mV.setVisibility(View.GONE);
                    if (h.mFloatView != null) {
                        h.mFloatView.removeFromWindow();
                    }
                }
            }
        };
    }

    /**
     * Does nothing unless a FloatView exists and the window is marked as added, so a second call
     * has no effect.
     */
    public void removeWindow() {
        if (mFloatView != null && isadd) {
            isadd = false;
            if (getView() != null) {
                // The content view's parent is the play container, so this empties the container.
                ViewGroup parent = (ViewGroup) getView()
                        .getParent();

                if (parent != null) {
                    parent.removeAllViews();
                    if (mV != null) {
                    }
                }
            }
            if (mV != null) {
                mV.setVisibility(View.GONE);
                mV=null;
            }
            if (mFloatView != null) {
                mFloatView.setVisibility(View.GONE);
                mFloatView.removeFromWindow();
            }
            mFloatView = null;
            // Setting the singleton to null makes the next getInstance create a new helper with
            // fresh views.
            singleton = null;
        }
    }

    /**
     * Replaces the playing content with the end view, but only while the window is shown; the
     * FloatView stays attached.
     */
    public void showEnd() {
        if (mIv_fl_end != null && isadd) {
            if (mRl_play_container != null) {
                mRl_play_container.removeAllViews();
            }
            mIv_fl_end.setVisibility(View.VISIBLE);
        }
    }

    public View getViewContainer() {
        // Null until showWindow has run on this instance.
        return mRl_play_container;
    }

    public interface OnFloatWindowCloseListener {
        void onWindowClose();
    }

}
