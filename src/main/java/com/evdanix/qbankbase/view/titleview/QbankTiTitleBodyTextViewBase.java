/*
 * TextView that remembers the last text passed to the two-argument setText, so refreshText can
 * show it again. That override is the single place the text is recorded. Subclasses such as
 * TianKongTextView send their span-built text through it, so the recorded copy keeps its spans.
 */
package com.evdanix.qbankbase.view.titleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 处理试题的TextView。<br/>
 * 记录当前设置的文本，以便重新刷新显示。<br/>
 * <p>
 */

public class QbankTiTitleBodyTextViewBase extends TextView {

    /**
     * Not read or written inside this class; it is left for subclasses.
     */
    protected CharSequence titleBody;
    // 当前设置的文本
    protected CharSequence bodyText;

    public QbankTiTitleBodyTextViewBase(Context context) {
        super(context);
    }

    public QbankTiTitleBodyTextViewBase(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QbankTiTitleBodyTextViewBase(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    // 用当前文本重新设置一次
    public void refreshText() {
        setText(bodyText, BufferType.NORMAL);
    }

    @Override
    public void setText(CharSequence text, BufferType
            type) {
        bodyText = text;
        super.setText(text, type);
    }
}
