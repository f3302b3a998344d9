/*
 * Callbacks for the guide being shown and later removed, given the Controller that did it.
 */
package duia.living.sdk.core.guide.listener;

import duia.living.sdk.core.guide.core.Controller;

/**
 * 引导显示、移除时回调。
 */
public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
