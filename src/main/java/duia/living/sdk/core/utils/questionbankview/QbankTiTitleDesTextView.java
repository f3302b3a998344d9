/*
 * Builds one styled line from a question's title and description. The title gets a 24sp bold span
 * in cl_333333. The description follows in the view's own style, wrapped in full-width parentheses
 * unless it already carries them. Either part may be null or empty and is then left out.
 */
package duia.living.sdk.core.utils.questionbankview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.util.DensityUtil2;

import duia.living.sdk.R;

/**
 * <p>
 * 试题的标题和描述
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


    public void setDataSet(String title, String description) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(title)) {
            // AbsoluteSizeSpan's int constructor takes pixels, so 24sp is converted to pixels for
            // the current density.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil2.sp2px(getContext(), 24f));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.cl_333333));
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            SpannableString spannableString = new SpannableString(title);
            // All three spans cover exactly the title's characters; because the end is exclusive,
            // the description appended afterwards does not inherit the title style.
            spannableString.setSpan(absoluteSizeSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(foregroundColorSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(styleSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.append(spannableString);
        }


        if (!TextUtils.isEmpty(description)) {
            // Either a half- or a full-width bracket counts, at each end on its own: "abc" becomes
            // "（abc）", "(abc)" stays as it is, and "(abc" becomes "(abc）".
            if (!description.startsWith("(") && !description.startsWith("（")) {
                stringBuilder.append("（");
            }
            stringBuilder.append(description);
            if (!description.endsWith(")") && !description.endsWith("）")) {
                stringBuilder.append("）");
            }
        }

        // When both parts are empty the builder is empty, so this clears any earlier text.
        setText(stringBuilder);
    }

}
