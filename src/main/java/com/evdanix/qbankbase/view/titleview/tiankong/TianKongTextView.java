/*
 * Shows a fill-in-the-blank question. For types 7 and 8, every _____ placeholder in the body is
 * replaced by a clickable, underlined span holding the user's answer or a prompt; other types show
 * the body as plain text. Tapping a blank opens an option list for type 8 or a text-input dialog
 * fragment for type 7. The chosen answer is written into userAnswers at that blank's index, all
 * spans are rebuilt from the untouched body, and the listener receives the updated list. In review
 * mode blanks are colored by correctness and taps do nothing.
 */
package com.evdanix.qbankbase.view.titleview.tiankong;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.util.DensityUtil2;
import com.evdanix.util.StringUtils2;
import com.evdanix.qbankbase.QbankResources;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.view.titleview.QbankTiTitleBodyTextViewBase;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 试题填空的TextView。<br/>
 * <p>
 */

public class TianKongTextView extends QbankTiTitleBodyTextViewBase {

    //正确答案列表
    List<Title.Answer> rightAnswers;
    //用户答案列表
    List<Title.Answer> userAnswers;

    //空白前后加的间隔。
    final String blankPadding = "   ";
    // 选项的对话框
    TianKongSelectDialog selectDialog;

    //一个题的空白数量
    int blankCount;

    //是否是复习
    boolean isReview = false;

    /**
     * Sorted in place by id whenever a TianKongOptionAdapter is built from it.
     */
    List<Title.Option> options;
    //试题类型
    int questionType;
    /**
     * Recreated on every type-8 blank tap, so its highlighting reflects the current answers.
     */
    TianKongOptionAdapter optionAdapter;

    /**
     * The body with its placeholders intact. Every rebuild starts from it, so replacing blanks
     * never compounds.
     */
    CharSequence titleBody2;
    //用户答案变化回调
    UserAnswerChangeListener userAnswerListener;

    public TianKongTextView(Context context) {
        super(context);
    }

    public TianKongTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public TianKongTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * 设置题干
     *
     * @param titleBody 题干
     */
    public void setTitleBody(CharSequence titleBody) {
        // Shows the body without spans. blankCount, options and the answer lists keep their
        // previous values.
        titleBody2 = titleBody;
        setText(titleBody2, BufferType.NORMAL);
    }

    /**
     * @param titleBody    题干
     * @param options      试题选项
     * @param rightAnswers 试题答案
     * @param userAnswers  用户答案
     * @param questionType 试题类型
     * @param isReview     是否是复习状态
     */
    public void setTianKongData(CharSequence titleBody, List<Title.Option> options, List<Title.Answer> rightAnswers,
                                List<Title.Answer> userAnswers, int questionType, boolean isReview) {
        // Types other than 7 and 8 take the plain path above.
        if (questionType != 8 && questionType != 7) {
            setTitleBody(titleBody);
        } else {
            //计算一下有多少个空白
            int containsTIAN_KONG_KONG_TAGCount = StringUtils2.countOccurrences(titleBody, "_____");
            // A null answer list counts as zero. A body with two blanks and null rightAnswers logs
            // an error but still builds two blanks.
            int rightAnswerSize = 0;
            if (rightAnswers != null)
                rightAnswerSize = rightAnswers.size();
            //空白数和答案数不一致时，打印方便调试
            if (containsTIAN_KONG_KONG_TAGCount != rightAnswerSize) {
                Log.e(TianKongTextView.class.getSimpleName(), "setTianKongDataSet error : containsTIAN_KONG_KONG_TAGCount != rightAnswers.size()" +
                        " , titleBody =" + titleBody);
            }
            this.titleBody2 = titleBody;
            blankCount = containsTIAN_KONG_KONG_TAGCount;
            this.options = options;
            this.rightAnswers = rightAnswers;
            this.userAnswers = userAnswers;
            this.questionType = questionType;
            this.isReview = isReview;

            //兼容不正确的数据，按空白数重新生成空的用户答案
            if (this.userAnswers == null || this.userAnswers.size() == 0 || this.userAnswers.size() != containsTIAN_KONG_KONG_TAGCount) {
                Log.e(TianKongTextView.class.getSimpleName(), "mUserAnswers == null || mUserAnswers.size() == 0 " +
                        "|| mUserAnswers.size() != containsTIAN_KONG_KONG_TAGCount" +
                        ""
                        + " titleBody = " + titleBody);
                // Any user list whose size differs from the blank count, including null or empty,
                // is replaced by blankCount fresh Title.Answer objects. After this the list size
                // equals blankCount, which applyBlankSpans relies on. Later edits go to this new
                // list, not to the caller's.
                this.userAnswers = new ArrayList<>();
                for (int i = 0; i < blankCount; i++) {
                    this.userAnswers.add(new Title.Answer());
                }
            }

            applyBlankSpans();

            // 去掉点击空白时的高亮背景
            setHighlightColor(0);
            // LinkMovementMethod is what delivers taps to the ClickableSpan blanks; without it the
            // spans draw but never fire. setHighlightColor(0) above means the tapped range shows
            // no highlight.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 用户答案变化回调。
     *
     * @param listener 变化的回调
     */
    public void setOnUserAnswerChangeListener(UserAnswerChangeListener listener) {
        userAnswerListener = listener;
    }

    /**
     * 点击后展示选项或者答案输入对话框后，到这里收到回调后，修改对应空白的文字。
     */
    private void refreshBlanks() {
        // Rebuilds from titleBody2 using the answers now held in userAnswers.
        applyBlankSpans();
    }

    /**
     * Swaps each placeholder for its blank span in order, using a plain-string mirror to locate
     * the next placeholder.
     */
    private void applyBlankSpans() {
        String blankTextPlaceholder = "_____";

        // Mirror of the builder's text. After each replacement the same swap is applied here, so
        // offsets found with indexOf match offsets in the builder.
        String bodyTextUnSpaned = titleBody2.toString();

        //原始的文本。
        SpannableStringBuilder bodyTextWithSapn = new SpannableStringBuilder(titleBody2);

        for (int i = 0; i < blankCount; i++) {
            // Index i relies on userAnswers having at least blankCount entries, which
            // setTianKongData ensures.
            String answer = userAnswers.get(i).getAnswer();
            SpannableString blankText = buildBlankText(answer, isReview);
            int blankTextColor;
            if (isReview) {
                Title.Answer userAnswer2 = null;
                // A missing right answer is compared against a fresh Title.Answer.
                if (rightAnswers != null && rightAnswers.size() - 1 >= i) {
                    userAnswer2 = rightAnswers.get(i);
                } else {
                    userAnswer2 = new Title.Answer();
                }

                // In review, a non-empty answer equal to the right one gets group10, and anything
                // else, including an empty answer, gets group19. Outside review, empty blanks get
                // group14 and filled ones group17.
                if (!TextUtils.isEmpty(answer) && answer.equals(userAnswer2.getAnswer())) {
                    blankTextColor = getContext().getResources().getColor(QbankResources.Color.qbank_daynight_group10);
                } else {
                    blankTextColor = getContext().getResources().getColor(QbankResources.Color.qbank_daynight_group19);
                }
            } else {
                if (TextUtils.isEmpty(answer)) {
                    blankTextColor = getContext().getResources().getColor(QbankResources.Color.qbank_daynight_group14);
                } else {
                    blankTextColor = getContext().getResources().getColor(QbankResources.Color.qbank_daynight_group17);
                }
            }
            // The listener captures the loop index, so each span reports which blank was tapped.
            blankText.setSpan(new BlankSpan(i, getContext(), blankTextColor, new BlankClickListener() {
                @Override
                public void onBlankClick(final int index) {
                    // 复习状态下不可作答。
                    if (!isReview) {
                        if (questionType == 8) {
                            //选择题的
                            //选项对话框
                            if (selectDialog == null) {
                                //只初始化一次，然后show的时候，只刷新里面的RecyclerView
                                selectDialog = new TianKongSelectDialog(getContext());
                            }
                            //选项Adapter
                            optionAdapter = new TianKongOptionAdapter(getContext(), options, userAnswers);
                            //设置选项adapter
                            selectDialog.setItemClickListener(optionAdapter);
                            //当点击了某个选项时，用户答案内修改选项。
                            BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // getData is the options list sorted by id, so position maps
                                    // to the row as displayed. The blank's answer becomes that
                                    // option's description.
                                    userAnswers.get(index).setAnswer(optionAdapter.getData().get(position).getOptionDes());
                                    refreshBlanks();
                                    //将最新的用户答案回调出去。
                                    if (userAnswerListener != null) {
                                        userAnswerListener.onUserAnswerChange(userAnswers);
                                    }
                                    selectDialog.dismiss();
                                }
                            };
                            selectDialog.setOnItemClickListener(mOnItemClickListener);
                            selectDialog.show();
                        } else {
                            if (questionType == 7) {
                                //弹出填空的Dialog
                                String currentAnswer = userAnswers.get(index).getAnswer();
                                final TianKongDialogFragment tianKongDialogFragment;
                                tianKongDialogFragment = new TianKongDialogFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("qbankTianKongDialogAlreayInputAnswer", currentAnswer);
                                tianKongDialogFragment.setArguments(bundle);
                                Context context = getContext();
                                //需要 FragmentActivity 来显示对话框
                                if (context instanceof FragmentActivity) {
                                    // When the context is not a FragmentActivity, no dialog is
                                    // shown and the tap has no effect.
                                    FragmentActivity activity = (FragmentActivity) context;
                                    tianKongDialogFragment.setmOnTianKongDialogFragmentDismissListenner(new TianKongDialogDismissListener() {
                                        @Override
                                        public void onAnswerInput(String answer) {
                                            // Same write-back path as the option list: set the
                                            // answer for this index, rebuild, then notify.
                                            userAnswers.get(index).setAnswer(answer);
                                            refreshBlanks();
                                            //将最新的用户答案回调出去。
                                            if (userAnswerListener != null) {
                                                userAnswerListener.onUserAnswerChange(userAnswers);
                                            }
                                        }
                                    });
                                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                                    String tag = TianKongDialogFragment.class.getName();
                                    VdsAgent.showDialogFragment(tianKongDialogFragment, fragmentManager, tag);


                                }
                            }
                        }
                    }

                }
            }), 0, blankText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Example: body A_____B_____ with answers x and empty, not in review. The first search
            // finds offset 1, and that blank becomes three spaces, x, three spaces. The mirror
            // then reads A   x   B_____, so the second search finds offset 9.
            int blankStart = bodyTextUnSpaned.indexOf(blankTextPlaceholder);
            //原始文本不动，从开始位置替换掉一个空白内容
            bodyTextWithSapn.replace(blankStart, blankStart + blankTextPlaceholder.length(), blankText);
            // quoteReplacement keeps a $ or \ in an answer from being read as a group reference.
            // The placeholder itself has no regex metacharacters.
            bodyTextUnSpaned = bodyTextUnSpaned.replaceFirst(blankTextPlaceholder, Matcher.quoteReplacement(blankText.toString()));
        }
        // Goes through the base class override, so refreshText can later re-apply this same
        // spanned text.
        setText(bodyTextWithSapn, TextView.BufferType.NORMAL);
    }

    /**
     * 生成一个空白Span的文本。
     *
     * @param answer   用户答案
     * @param isReview 是否是复习状态
     * @return 空白的文本
     */
    private SpannableString buildBlankText(String answer, boolean isReview) {
        // The result is blankPadding, then the content, then blankPadding. Answer x therefore
        // yields three spaces, x, three spaces, and the underlined, clickable range extends three
        // spaces on each side of the content.
        StringBuilder blankTextSb = new StringBuilder();
        //构建空白文本
        //前面加上间隔空格。
        blankTextSb.append(blankPadding);

        //没有用户答案时，根据是否复习状态显示提示文字。
        if (TextUtils.isEmpty(answer)) {
            // An empty answer shows a prompt instead: the not-answered string in review, otherwise
            // the tap-to-answer string.
            if (isReview) {
                blankTextSb.append(getContext().getString(QbankResources.QbankStrings.qbank_no_do_exercise));
            } else
                blankTextSb.append(getContext().getString(QbankResources.QbankStrings.qbank_click_do_exercise));
        } else {
            //有用户答案的
            blankTextSb.append(answer);
        }
        blankTextSb.append(blankPadding);
        SpannableString spannableStringBlankText = new SpannableString(blankTextSb);
        return spannableStringBlankText;

    }

    /**
     * 点击对话框，或者有选项的对话框，将结果回调出去。
     */
    public interface UserAnswerChangeListener {
        /**
         * @param answers 用户答案
         */
        void onUserAnswerChange(List<Title.Answer> answers);
    }

    /**
     * 空白区域的点击回调。
     */
    private interface BlankClickListener {
        /**
         * @param index 该空白区域的索引。 比如选择了第一个空白区域，就是0
         */
        void onBlankClick(int index);
    }

    /**
     * Clickable, underlined blank that draws in its own color at 14sp and reports its index to the
     * listener on tap.
     */
    class BlankSpan extends ClickableSpan {
        BlankClickListener listener;
        int index = 0;
        int color;
        Context context;

        public BlankSpan(int index, Context context, int textColor, BlankClickListener listener) {
            this.index = index;
            this.context = context;
            this.color = textColor;
            this.listener = listener;
        }

        /**
         * Replaces the default link styling with the per-blank color instead of the link color, an
         * underline, and a fixed 14sp size regardless of the view's own text size.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            //改变颜色，来突出这个区域
            ds.setColor(color);
            //下划线
            ds.setUnderlineText(true);
            //字体大小
            ds.setTextSize(DensityUtil2.sp2px(context, 14));
        }

        @Override
        @Instrumented
        public void onClick(View widget) {
            // Tracing enter and exit surround the callback; a null listener skips only the
            // callback.
            VdsAgent.onClick(this, widget);
            NBSEventTraceEngine.onClickEventEnter(widget, this);
            //通知回调
            if (listener != null) {
                listener.onBlankClick(index);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }


}
