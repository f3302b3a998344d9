/*
 * A TextView that remembers the last text passed to setText, so reloadText can render that same
 * CharSequence again, spans included.
 */
package duia.living.sdk.core.utils.questionbankview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * <p>
 * 能够重新渲染的TextView
 */

public class QbankTiTitleBodyTextViewBase extends TextView {


    protected CharSequence originalTitleBody;
    protected CharSequence finalTitleBody;

    /**
     * 重新把当前的TextView渲染一次
     */
    public void reloadText() {
        // This goes back through the setText override below, which stores the same value in
        // finalTitleBody again; the NORMAL buffer type is used whatever type the text was first
        // set with.
        setText(finalTitleBody, BufferType.NORMAL);
    }


    public QbankTiTitleBodyTextViewBase(Context context) {
        super(context);
    }

    public QbankTiTitleBodyTextViewBase(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QbankTiTitleBodyTextViewBase(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Recorded before the super call so that reloadText replays exactly what was last shown.
        this.finalTitleBody = text;
        super.setText(text, type);
    }
}
