/*
 * Runs a fixed setup order for every login page. After the optional layout is set, onCreate calls
 * the subclass hooks once per creation, always in this order: early data, finding views, setting
 * up views, late data and listeners. Each hook that takes a view gets the layout's root, and FBIA
 * searches the whole window.
 */
package duia.duiaapp.login.core.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 登录模块页面基类：设置布局后依次执行初始化步骤，并提供日志标签和按 id 找 view。
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Holds the simple name of the concrete subclass, not of this base class.
     */
    protected String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = null;
        // 布局 id 不大于 0 时不设置布局，各步骤拿到的 view 为 null
        if (getCreateViewLayoutId() > 0) {
            setContentView(getCreateViewLayoutId());
            // android.R.id.content is the frame that holds the set layout, so its first child is
            // that layout's root view.
            contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        initDataBeforeView();// 需要提前初始化的数据
        findView(contentView, savedInstanceState);// 获取view
        initView(contentView, savedInstanceState);// 初始化view
        initDataAfterView();// 需要在初始化完view后才处理的数据
        initListener();// 设置监听
    }

    public abstract int getCreateViewLayoutId();

    public abstract void initDataBeforeView();

    public abstract void findView(View view, Bundle savedInstanceState);

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initDataAfterView();

    public abstract void initListener();

    protected abstract void d(Object obj);

    protected abstract void e(Object obj);

    protected abstract void i(Object obj);

    protected abstract void v(Object obj);

    protected abstract void w(Object obj);

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException where
     * the result is assigned, and an id not in the window yields null.
     */
    public final <T extends View> T FBIA(@IdRes int id) {
        return (T) findViewById(id);
    }
}
