/*
 * Resizes the player control view and its root container when the screen orientation changes.
 * Portrait gives a 16:10 box across the display width; landscape fills the display, with the width
 * optionally taken from the real screen size. In landscape, the control view's laid-out width is
 * also saved into a static field of LivingSubContainerView after the posted runnable runs.
 */
package duia.living.sdk.core.helper.common;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.tool_core.utils.CommonUtils;

import com.evdanix.living_sdk.living.util.LivingUtil;

import duia.living.sdk.core.view.control.ControlView;
import duia.living.sdk.core.widget.LivingSubContainerView;

/**
 * 描述：关于横竖屏切换时的view大小处理
 * 包名： duia.living.sdk.core.helper.common
 */
public class LivingScreenToggleHelper {
    /**
     * 按横竖屏设置控制view和容器的宽高，横屏时记录控制view的宽度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void screenToggle(final ControlView mControlView, ViewGroup rootView) {
        int mVideoWidth;
        int mMoniVideoHeight;

        WindowManager mWM = (WindowManager) AppContext.getContext().getSystemService(AppContext.getContext().WINDOW_SERVICE);
        if (AppContext.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mVideoWidth = mWM.getDefaultDisplay().getWidth();
            // Example: a 1080 px wide portrait display gives a height of 1080*10/16 = 675 px.
            mMoniVideoHeight = (int) Math.ceil(mVideoWidth * 10 / 16);
        } else {
            // In landscape, CommonUtils.useRealScreenWidth decides whether the width comes from
            // the real screen size or from the default display.
            if (CommonUtils.useRealScreenWidth()) {
                mVideoWidth = CommonUtils.getRealScreenWidth();
            } else {
                mVideoWidth = mWM.getDefaultDisplay().getWidth();
            }
            mMoniVideoHeight = mWM.getDefaultDisplay().getHeight();
        }


        ViewGroup.LayoutParams cLp = mControlView.getControlRootView().getLayoutParams();
        cLp.height = mMoniVideoHeight;
        cLp.width = mVideoWidth;
        mControlView.getControlRootView().setLayoutParams(cLp);

        if (!LivingUtil
                .isPortrait()) {
            // The width is read in a posted runnable so that it is taken after the layout-param
            // change instead of at once. new Handler() binds to the calling thread's looper, so
            // this must run on a thread that has one, such as the main thread.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    LivingSubContainerView.controlViewWith = mControlView.getControlRootView().getWidth();
                }
            });
        }


        // The root view's layout params are edited in place and given the same size as the control
        // view.
        if (rootView != null) {
            rootView.getLayoutParams().width = mVideoWidth;
            rootView.getLayoutParams().height = mMoniVideoHeight;
        }
    }
}
