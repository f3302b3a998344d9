/*
 * Data setter contract for the fill-in-the-blank text view: the question body, the options, the
 * correct and user answers, a template number, whether the explanation is shown, and an
 * answer-change listener.
 */
package duia.living.sdk.core.utils.questionbankview.tiankong;

import duia.living.sdk.core.model.LivingTitle;

import java.util.List;

/**
 * 填空题文本控件的数据设置。
 */
public interface ITianKongTitleTextViewDataSet {
    void setTitleBody(CharSequence titleBody);

    void setTianKongDataSet(CharSequence titleBody, List<LivingTitle.Option> options, List<LivingTitle.Answer> rightAnswers,
                            List<LivingTitle.Answer> userAnswers, int template, boolean isSeeJieXi);

    void setOnUserAnswerChangeListener(TianKongTextView.OnUserAnswerChangeListener onUserAnswerChangeListener);
}
