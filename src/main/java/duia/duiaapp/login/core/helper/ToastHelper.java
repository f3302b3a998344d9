/*
 * Shows toasts for the login module, either as plain text or with a custom view, at a gravity and
 * offset that the caller may set beforehand. Position and custom view are static state that the
 * next show call consumes and then resets, so setView and setGravity affect one toast only. The
 * Safe variants post the work to the main-thread Handler and can be called from any thread. The
 * others run at once on the caller's thread. showShort for a CharSequence and both
 * showCenterMessage overloads go through a centred custom layout.
 */
package duia.duiaapp.login.core.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import duia.duiaapp.login.LoginResource;

public final class ToastHelper {
    private static Toast sToast;

    @SuppressLint("StaticFieldLeak")
    private static View customView;

    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static int xOffset = 0;
    /**
     * Default offset is 64 dp in pixels, rounded: at density 2.0 that is 128.5, truncated to 128.
     */
    private static int yOffset = (int) (64 * ApplicationsHelper.context().getResources()
            .getDisplayMetrics().density + 0.5);

    /**
     * Bound to the main looper, so posted shows always run on the UI thread whatever thread posted
     * them.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    private ToastHelper() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 设置显示位置
     *
     * @param gravity  Gravity.TOP, Gravity.BOTTOM, Gravity.CENTER
     * @param xOffset X轴偏移量
     * @param yOffset Y轴偏移量
     */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastHelper.gravity = gravity;
        ToastHelper.xOffset = xOffset;
        ToastHelper.yOffset = yOffset;
    }

    public static void setView(@LayoutRes int layoutId) {
        LayoutInflater inflate =
                (LayoutInflater) ApplicationsHelper.context().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        customView = inflate.inflate(layoutId, null);
    }

    public static void setView(View view) {
        customView = view;
    }

    public static View getView() {
        // The pending custom view if one is set, otherwise the view of the last toast shown, else
        // null.
        return customView != null
                ? customView
                : sToast != null ? sToast.getView() : null;
    }

    public static void showShortSafe(final CharSequence message) {
        // The message is shown later, when the main thread runs the post, so static settings still
        // apply at that moment.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(message, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showShortSafe(final @StringRes int resId) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(resId, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showShortSafe(final @StringRes int resId, final Object... args) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(resId, Toast.LENGTH_SHORT, args);
            }
        });
    }

    public static void showShortSafe(final String format, final Object... args) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(format, Toast.LENGTH_SHORT, args);
            }
        });
    }

    public static void showLongSafe(final CharSequence message) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(message, Toast.LENGTH_LONG);
            }
        });
    }

    public static void showLongSafe(final @StringRes int resId) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(resId, Toast.LENGTH_LONG);
            }
        });
    }

    public static void showLongSafe(final @StringRes int resId, final Object... args) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(resId, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void showLongSafe(final String format, final Object... args) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(format, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void showShort(CharSequence message) {
        // Unlike the other showShort overloads, this one always uses the centred custom layout
        // through showCenterMessage.
        showCenterMessage(message.toString());
    }

    public static void showShort(@StringRes int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(@StringRes int resId, Object... args) {
        show(resId, Toast.LENGTH_SHORT, args);
    }

    public static void showShort(String format, Object... args) {
        show(format, Toast.LENGTH_SHORT, args);
    }

    public static void showLong(CharSequence message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showLong(@StringRes int resId) {
        show(resId, Toast.LENGTH_LONG);
    }

    public static void showLong(@StringRes int resId, Object... args) {
        show(resId, Toast.LENGTH_LONG, args);
    }

    public static void showLong(String format, Object... args) {
        show(format, Toast.LENGTH_LONG, args);
    }

    private static void show(@StringRes int resId, int duration) {
        show(ApplicationsHelper.context().getResources().getText(resId).toString(),
                duration);
    }

    private static void show(@StringRes int resId, int duration, Object... args) {
        // Formats the string resource with the given arguments before showing it.
        show(String.format(ApplicationsHelper.context().getResources().getString(resId),
                args), duration);
    }

    private static void show(String format, int duration, Object... args) {
        show(String.format(format, args), duration);
    }

    private static void show(CharSequence message, int duration) {
        // Cancels the previous toast first, so at most one toast from this class is on screen.
        cancel();
        // With a custom view the message is not placed anywhere; the text must already be set in
        // the view, as showCenterMessage does.
        if (customView != null) {
            sToast = new Toast(ApplicationsHelper.context());
            sToast.setView(customView);
            sToast.setDuration(duration);
        } else {
            sToast = Toast.makeText(ApplicationsHelper.context(), message, duration);
        }
        sToast.setGravity(gravity, xOffset, yOffset);
        if(sToast instanceof Toast){
            VdsAgent.showToast((Toast) sToast);
        }else{
            sToast.show();
        }
        // Resetting after each show means a later call without setView or setGravity returns to
        // the plain bottom toast.
        resetParams();
    }

    private static void resetParams() {
        customView = null;
        gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        xOffset = 0;
        yOffset = (int) (64 * ApplicationsHelper.context().getResources()
                .getDisplayMetrics().density + 0.5);
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
    //居中显示
    public static void showCenterMessage( @NonNull String message) {
        // Builds the centred view now but shows it through showShortSafe, so the show and the
        // reset of the view and gravity happen on the main thread afterwards.
        View view = LayoutInflater.from(ApplicationsHelper.context()).inflate(LoginResource.LayoutRes.toast_center_message, null);
        TextView tv = (TextView) view.findViewById(LoginResource.Id.tv_toast);
        ImageView iv = (ImageView) view.findViewById(LoginResource.Id.iv_toast);
        tv.setText(message);
        setView(view);
        setGravity(Gravity.CENTER,0,0);
        showShortSafe(message);
    }

    /**
     * 显示时间
     * @param message
     * @param showTime 时间
     */
    public static void showCenterMessage( @NonNull String message,boolean showTime) {
        View view = LayoutInflater.from(ApplicationsHelper.context()).inflate(LoginResource.LayoutRes.toast_center_message, null);
        TextView tv = (TextView) view.findViewById(LoginResource.Id.tv_toast);
        ImageView iv = (ImageView) view.findViewById(LoginResource.Id.iv_toast);
        tv.setText(message);
        setView(view);
        setGravity(Gravity.CENTER,0,0);
        // True gives the short duration, false the long one.
        if (showTime==true){
            showShortSafe(message);
        }else {
            showLongSafe(message);
        }

    }
}
