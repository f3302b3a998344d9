/*
 * Adds no behaviour to LoginLoadingLayout; it only gives layouts another class name, with the
 * XML-inflation constructor.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * DActivity 的加载布局，即可显示加载、空数据、出错的 LoginLoadingLayout。
 */
public class ProgressFrameLayout extends LoginLoadingLayout {

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
