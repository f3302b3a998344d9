/*
 * Abstract activity base that hides the title bar, requests content transitions and registers
 * itself with the event bus on create, then unregisters on destroy. Its log methods write through
 * xlog's Log with the inherited tag. It also drives an optional ProgressFrameLayout overlay:
 * subclasses call initLoadingView with a view id before setLoadingLayoutState, and until then
 * state changes are ignored.
 */
package duia.duiaapp.login.core.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.Window;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.view.ProgressFrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DActivity extends BaseActivity implements BaseViewImpl.OnClickListener, ICommon {
    /**
     * NewApi is suppressed because FEATURE_CONTENT_TRANSITIONS exists only from API 21.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, which is why both requests
        // precede super.onCreate. A later request throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏title
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);//内容转场
        super.onCreate(savedInstanceState);

        // Registration comes before the post, so this activity's own String subscribers are
        // already registered when "0" is sent.
        EventBusHelper.register(this);
        EventBusHelper.post("0");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, setLoadingLayoutState does nothing because its null check fails.
        if (loading_layout != null) {
            loading_layout = null;
        }

        // Pairs with the register in onCreate; without it the event bus would keep referencing the
        // destroyed activity.
        EventBusHelper.unregister(this);
    }


    //eventBus订阅事件
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 0, sticky = true)
    public void basegetEvent(String iEvents) {
        // Being sticky, it also receives the latest sticky String event at registration time. Each
        // String it receives is logged at error level.
        e(iEvents);
    }

    //eventBus订阅事件
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 0, sticky = false)
    public void onEvent(String iEvents) {
    }


    @Override
    protected void d(Object obj) {
        // A null object logs as an empty string rather than throwing.
        Log.d(tag, obj != null ? obj.toString() : "");
    }

    @Override
    protected void e(Object obj) {
        Log.e(tag, obj != null ? obj.toString() : "");
    }

    @Override
    protected void i(Object obj) {
        Log.i(tag, obj != null ? obj.toString() : "");
    }

    @Override
    protected void v(Object obj) {
        Log.v(tag, obj != null ? obj.toString() : "");
    }

    @Override
    protected void w(Object obj) {
        Log.w(tag, obj != null ? obj.toString() : "");
    }

    /*********************************************************************************************
     * 以下是加载不同界面
     *******************************************************************************************/

    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int EMPTY = 2;
    public static final int RELOAD = 3;
    /**
     * Stays null until initLoadingView runs and is reset to null in onDestroy.
     */
    public ProgressFrameLayout loading_layout;

    /**
     * Source-retained, so it only lets lint flag ints outside the four constants; it has no
     * runtime effect.
     */
    @IntDef({LOADING, SUCCESS, EMPTY, RELOAD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadingState {
    }

    /**
     * 初始化loadLayout
     */
    protected void initLoadingView(@IdRes int resId) {
        loading_layout = FBIA(resId);
    }

    /**
     * 设置loadLayout的状态
     */
    protected void setLoadingLayoutState(@LoadingState int loadingState) {
        // Returns silently when no loading view is set.
        if (loading_layout != null)
            switch (loadingState) {
                case LOADING:
                    loading_layout.showLoading();
                    break;
                case SUCCESS:
                    loading_layout.showContent();
                    break;
                // EMPTY and RELOAD are accepted but change nothing. For example, after LOADING,
                // passing EMPTY leaves the spinner showing.
                case EMPTY:
                    break;
                case RELOAD:
                    break;
            }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
