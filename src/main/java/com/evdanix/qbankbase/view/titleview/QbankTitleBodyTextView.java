/*
 * Question body view that keeps each body it is given in the inherited titleBody field before
 * handing it to TiikuDataView. It does this for plain bodies and for fill-in-the-blank data alike,
 * and otherwise adds no behavior of its own.
 */
package com.evdanix.qbankbase.view.titleview;

import android.content.Context;
import android.util.AttributeSet;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.view.titleview.tiankong.TianKongTextView;
import com.evdanix.qbankbase.view.titleview.tiku_data_view.TiikuDataView;

import java.util.List;

/**
 * <p>
 * 题库的试题TextView。
 * 包含填空的试题，用于显示富文本内容。
 */

public class QbankTitleBodyTextView extends TiikuDataView {
    public QbankTitleBodyTextView(Context context) {
        super(context);
    }

    public QbankTitleBodyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QbankTitleBodyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置试题body
     * @param titleBody 题干
     */
    @Override
    public void setTitleBody(String titleBody) {
        // The plain body arrives as a String. The fill-in variant below stores a CharSequence, so
        // a body carrying spans is kept with its spans there.
        this.titleBody = titleBody;
        super.setTitleBody(titleBody);
    }

    /**
     * 设置填空题的试题body。
     * @param titleBody 题干
     * @param options 选项
     * @param rightAnswers 正确答案
     * @param userAnswers 用户答案
     * @param questionType 题目类型
     * @param isReview 是否复习
     */
    @Override
    public void setTianKongData(CharSequence titleBody, List<Title.Option> options, List<Title.Answer> rightAnswers,
                                List<Title.Answer> userAnswers, int questionType, boolean isReview) {
        // All six arguments pass through unchanged; only the body is also kept here.
        this.titleBody = titleBody;
        super.setTianKongData(titleBody, options, rightAnswers, userAnswers, questionType, isReview);
    }
    /**
     * 设置填空题目的回调。
     * @param listener 回调
     */
    @Override
    public void setOnUserAnswerChangeListener(TianKongTextView.UserAnswerChangeListener listener) {
        // Pure pass-through; the override adds no behavior.
        super.setOnUserAnswerChangeListener(listener);
    }
}
