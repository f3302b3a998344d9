/*
 * Subscribes to RxTextView.textChanges and forwards each emitted text to the listener's
 * onTextViewChanges method.
 */
package com.evdanix.living_sdk.util;

import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;

/**
 * 用 RxBinding 监听控件。
 */
public class RxBindingHelper {

    /** 文字每次变化（以及绑定时的当前文字）都回调 listener */
    public static void bindTextChangesListener(TextView view, final ViewListeners.TextChangeListener listener) {
        RxTextView.textChanges(view).subscribe(listener::onTextViewChanges);
    }
}
