/*
 * Fragment counterpart of BaseActivity's logging part: subclasses implement d, e, i, v and w and
 * can use tag, which names the concrete subclass.
 */
package com.evdanix.tool_core.base;

import androidx.fragment.app.Fragment;

/**
 * Fragment with a log tag (the subclass's simple name) and the five log levels, which subclasses
 * write to their logger.
 */
public abstract class BaseLogFragment extends Fragment {
    protected String tag = getClass().getSimpleName();

    protected abstract void d(Object object);

    protected abstract void e(Object object);

    protected abstract void i(Object object);

    protected abstract void v(Object object);

    protected abstract void w(Object object);
}
