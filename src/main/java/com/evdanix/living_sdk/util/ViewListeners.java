/*
 * Holds callback interfaces; TextChangeListener receives each new text from RxBindingHelper.
 */
package com.evdanix.living_sdk.util;

/**
 * 控件事件的回调。
 */
public class ViewListeners {

    /** 输入框文字变化 */
    public interface TextChangeListener {
        void onTextViewChanges(CharSequence s);
    }
}
