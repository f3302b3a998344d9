/*
 * Builds a question heading from two parts. The title is drawn at 24sp, bold, in the day/night
 * group8 color. It is followed by an unstyled suffix, which is wrapped in full-width brackets
 * unless it already starts or ends with a half-width or full-width bracket.
 */
package com.evdanix.qbankbase.view.titleview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evdanix.util.DensityUtil2;
import com.evdanix.qbankbase.QbankResources;

/**
 * 用于显示试题的标题部分，比如单选：下列正确的是这种。
 * <p>
 * 标题后面可以跟一个后缀，后缀没有括号时会自动用全角括号包起来。
 * <p>
 */

public class QbankTiTitleDesTextView extends TextView {

    public QbankTiTitleDesTextView(Context context) {
        super(context);
    }

    public QbankTiTitleDesTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public QbankTiTitleDesTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param title  前面的标题，比如单选：
     * @param suffix 比如（下列正确的是这种)
     */
    public void setTitleWithSuffix(String title, String suffix) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // An empty or null title adds nothing, so a call with both parts empty leaves the view
        // showing empty text.
        if (!TextUtils.isEmpty(title)) {
            AbsoluteSizeSpan titleSizeSpan = new AbsoluteSizeSpan(DensityUtil2.sp2px(getContext(), 24));
            ForegroundColorSpan titleColorSpan = new ForegroundColorSpan(getResources().getColor(QbankResources.Color.qbank_daynight_group8));
            StyleSpan titleStyleSpan = new StyleSpan(Typeface.BOLD);
            SpannableString titleSs = new SpannableString(title);
            titleSs.setSpan(titleSizeSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 字体大小
            titleSs.setSpan(titleColorSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 字体颜色
            titleSs.setSpan(titleStyleSpan, 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 加粗
            sb.append(titleSs);
        }
        if (!TextUtils.isEmpty(suffix)) {
            // Each end is checked on its own. Suffix abc becomes （abc）, while (abc gains only a
            // closing bracket and shows as (abc）.
            if (!suffix.startsWith("(") && !suffix.startsWith("（")) {
                sb.append("（");
            }
            sb.append(suffix);
            if (!suffix.endsWith(")") && !suffix.endsWith("）"))
                sb.append("）");
        }
        // The three spans cover only the title range, so the suffix uses the view's own text size
        // and color.
        setText(sb);
    }
}
