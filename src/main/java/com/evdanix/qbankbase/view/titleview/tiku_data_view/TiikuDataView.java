/*
 * Turns stem HTML into a Spanned. It normalizes the image tag, parses with fixed-size gray
 * placeholders instead of loading images, trims trailing newlines, and wraps each image in a tap
 * target that opens PhotoViewAcitivity. Both setters pass the text through this conversion before
 * TianKongTextView handles the blanks.
 */
package com.evdanix.qbankbase.view.titleview.tiku_data_view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.view.titleview.tiankong.TianKongTextView;

import java.util.List;

/**
 * 服务端返回的题干（HTML，可含图片）转成可显示的文本；图片先占位，点图片在 PhotoViewAcitivity 里看大图。
 * 填空题的空白（_____）原样保留，交给 TianKongTextView 变成可点的空。
 */
public class TiikuDataView extends TianKongTextView {

    public TiikuDataView(Context context) {
        super(context);
    }

    public TiikuDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TiikuDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 题干 HTML 转成文本；服务端写法不一的图片标签（&lt;image url=…&gt;）统一成 &lt;img src=…&gt;。 */
    public Spanned getTitleBodyHttpSpan(String titleBody) {
        // Plain text replacement over the whole string, so any "url=" becomes "src=", even in the
        // body text. titleBody must not be null here.
        String source = titleBody.replace("<image", "<img").replace("url=", "src=");
        // Each placeholder is 4 by 3 text heights; for example, a text size of 42 px gives 168×126
        // px.
        final int size = (int) getTextSize();
        Spanned html = Html.fromHtml(source, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                // A new drawable is made for every image, so placeholders never share bounds.
                Drawable placeholder = new ColorDrawable(0xFFDDDDDD);
                placeholder.setBounds(0, 0, size * 4, size * 3);
                return placeholder;
            }
        }, null);
        SpannableStringBuilder body = new SpannableStringBuilder(html);
        // 去掉段落带来的尾部换行
        while (body.length() > 0 && body.charAt(body.length() - 1) == '\n') {
            body.delete(body.length() - 1, body.length());
        }
        for (final ImageSpan image : body.getSpans(0, body.length(), ImageSpan.class)) {
            // The clickable span covers the same range as the image span, so tapping the image's
            // character opens the viewer. getSource returns the src as it stands after the
            // replacement above.
            body.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(getContext(), PhotoViewAcitivity.class);
                    intent.putExtra("url", image.getSource());
                    getContext().startActivity(intent);
                }
            }, body.getSpanStart(image), body.getSpanEnd(image), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (body.getSpans(0, body.length(), ImageSpan.class).length > 0) {
            // LinkMovementMethod is what delivers taps to ClickableSpans. This method does not
            // unset it, so once set it stays for later stems.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        return body;
    }

    public void setTitleBody(String titleBody) {
        super.setTitleBody(getTitleBodyHttpSpan(titleBody));
    }

    @Override
    public void setTianKongData(CharSequence titleBody, List<Title.Option> options, List<Title.Answer> rightAnswers,
                                List<Title.Answer> userAnswers, int questionType, boolean isReview) {
        // A null body becomes "", so conversion never sees null.
        super.setTianKongData(getTitleBodyHttpSpan(titleBody == null ? "" : titleBody.toString()), options, rightAnswers, userAnswers, questionType, isReview);
    }
}
