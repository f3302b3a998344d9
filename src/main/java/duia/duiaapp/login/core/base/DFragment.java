/*
 * Gives login fragments the same setup order as the activities. The order runs inside onCreateView
 * on the freshly inflated root, which is kept for FBIF lookups. The fragment stays registered on
 * the default EventBus from onAttach to onDetach, so events can reach it even while its view is
 * destroyed, as long as it is attached.
 */
package duia.duiaapp.login.core.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import duia.duiaapp.login.core.helper.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录模块 Fragment 基类：创建 view 后依次执行与 DActivity 相同的初始化步骤；依附期间注册 EventBus，
 * 子类的 @Subscribe 方法由此收到各步骤间的跳转事件。
 */
public abstract class DFragment extends Fragment implements BaseViewImpl.OnClickListener {
    protected String tag = getClass().getSimpleName();
    /**
     * Set only in onCreateView, so FBIF throws NullPointerException if it is called before the
     * view is created.
     */
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getCreateViewLayoutId(), container, false);
        initDataBeforeView();
        findView(rootView, savedInstanceState);
        initView(rootView, savedInstanceState);
        initDataAfterView();
        initListener();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Paired with the register in onAttach, so a detached fragment gets no more events and the
        // bus no longer holds it.
        EventBusHelper.unregister(this);
    }

    //eventBus订阅事件，保证每个子类都有订阅方法
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(String event) {
    }

    public abstract int getCreateViewLayoutId();

    public abstract void initDataBeforeView();

    public abstract void findView(View view, Bundle savedInstanceState);

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initDataAfterView();

    public abstract void initListener();

    /**
     * 在本 Fragment 的布局里按 id 找 view
     */
    public final <T extends View> T FBIF(@IdRes int id) {
        return (T) rootView.findViewById(id);
    }
}
