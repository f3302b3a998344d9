/*
 * Runs one creation sequence for every page activity: onCreate sets the layout when the id is
 * positive, takes its root view, and passes it through the five BaseView steps in order.
 * Subclasses supply the layout id, the step bodies and the five log methods.
 */
package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity that sets its layout and then runs the same initialisation steps as BaseFragment,
 * with the log tag and the five log levels of BaseLogFragment.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Named after the runtime class, so each subclass logs under its own simple name.
     */
    protected String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = null;
        // A layout id of 0 or less sets no content view, and the steps get a null view.
        if (getCreateViewLayoutId() > 0) {
            setContentView(getCreateViewLayoutId());
            // The content frame's only child is the root of the inflated layout, and that root is
            // the view the steps receive.
            contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        initDataBeforeView();// 需要提前初始化的数据
        findView(contentView, savedInstanceState);// 获取view
        initView(contentView, savedInstanceState);// 初始化view
        initDataAfterView();// 需要在初始化完view后才处理的数据
        initListener();// 设置监听
    }

    protected abstract void d(Object object);

    protected abstract void e(Object object);

    protected abstract void i(Object object);

    protected abstract void v(Object object);

    protected abstract void w(Object object);

    /**
     * Looks up ids in the activity's content view.
     */
    public final <VIEW extends View> VIEW FBIA(@IdRes int id) {
        return findViewById(id);
    }
}
