/*
 * Builds one pager page for a single question. AnswerPresenter reads the question index, paper
 * state and mode from the fragment arguments, looks up the question and drives the page through
 * the View2 callbacks: type line, body (fill-in blanks tap back with answers), option list and
 * analysis. Option taps update a local list of selected labels, repaint the options and pass the
 * new answers to the presenter. Question templates 4, 5, 6 and 9 also show a button that opens
 * QBankSlideActivity for the same question, and so do the video and voice taps in the analysis
 * view.
 */
package com.evdanix.qbankbase.ui.answer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.ui.answer.contract.AnswerContract;
import com.evdanix.qbankbase.ui.answer.presenter.AnswerPresenter;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.evdanix.qbankbase.ui.slide.QBankSlideActivity;
import com.evdanix.qbankbase.view.analyze.QBankAnalyzeView;
import com.evdanix.qbankbase.view.titleview.QbankTiTitleDesTextView;
import com.evdanix.qbankbase.view.titleview.QbankTitleBodyTextView;
import com.evdanix.qbankbase.view.titleview.tiankong.TianKongTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题页的一题：题型和规则、题干（填空题的空可点）、选项、解析。材料、分录、简答、匹配题在 QBankSlideActivity 里作答。
 */
public class QbankAnswerFragment extends QbankBaseFragment implements AnswerContract.View2 {

    private AnswerPresenter mPresenter;
    private QbankTiTitleDesTextView mTypeTv;
    private QbankTitleBodyTextView mBodyTv;
    private LinearLayout mOptionsLl;
    private TextView mAnalyzeBtn;
    private TextView mQuestionBtn;
    private TextView mSlideBtn;
    private QBankAnalyzeView<Title.Point> mAnalyzeView;
    private View mContent;
    /**
     * Option letters taken from a string array; each label is shown on an option and also serves
     * as its tag and answer value.
     */
    private String[] mLabels;
    private int mTemplate;
    /**
     * Set by the presenter; when false, taps on options are ignored.
     */
    private boolean mOptionsClickable;
    /**
     * Labels currently chosen, kept in tap order; this list, not the view state, is what gets sent
     * as answers.
     */
    private final List<String> mSelected = new ArrayList<>();

    /**
     * The three arguments are all the page needs, because the question itself is looked up by
     * index in PaperDataManager, which keeps the pages cheap to rebuild.
     */
    public static QbankAnswerFragment newInstance(int titleIndex, int paperState, int paperMode) {
        Bundle arguments = new Bundle();
        arguments.putInt("QBANK_TITLE_INDEX", titleIndex);
        arguments.putInt("QBANK_PAPER_STATE", paperState);
        arguments.putInt("QBANK_PAPER_MODE", paperMode);
        QbankAnswerFragment fragment = new QbankAnswerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qbank_fragment_answer, container, false);
        mContent = view.findViewById(R.id.qbank_answer_content_ll);
        mTypeTv = (QbankTiTitleDesTextView) view.findViewById(R.id.qbank_answer_title_type_tv);
        mBodyTv = (QbankTitleBodyTextView) view.findViewById(R.id.qbank_answer_title_body_tv);
        mOptionsLl = (LinearLayout) view.findViewById(R.id.qbank_answer_options_ll);
        mAnalyzeBtn = (TextView) view.findViewById(R.id.qbank_answer_analyze_btn);
        mQuestionBtn = (TextView) view.findViewById(R.id.qbank_answer_question_btn);
        mSlideBtn = (TextView) view.findViewById(R.id.qbank_answer_slide_btn);
        // The analysis view reports score input back through onUserScore, and the presenter stores
        // it through updateUserScore.
        mAnalyzeView = (QBankAnalyzeView<Title.Point>) view.findViewById(R.id.qbank_answer_analyze_qav);
        mLabels = getResources().getStringArray(R.array.english_26);
        mAnalyzeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showAnalysis();
            }
        });
        mSlideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSlide();
            }
        });
        // 音频、视频解析在作答页（解析页签）里播放
        mAnalyzeView.setEventCallBack(new QBankAnalyzeView.EventCallBack<Title.Point>() {
            @Override
            public void onClickPoint(Title.Point point) {
            }

            @Override
            public void onClickVideo() {
                openSlide();
            }

            @Override
            public void onClickHint() {
            }

            @Override
            public void onClickVoice() {
                openSlide();
            }

            @Override
            public void onEvaluationChecked(int position) {
            }

            @Override
            public void onUserScore(double score) {
                mPresenter.updateUserScore(score);
            }
        });
        mBodyTv.setOnUserAnswerChangeListener(new TianKongTextView.UserAnswerChangeListener() {
            @Override
            public void onUserAnswerChange(List<Title.Answer> answers) {
                mPresenter.updateUserAnswers(answers);
            }
        });
        // The presenter is created after the listeners, but those listeners only fire after user
        // input, by which time it exists; readArguments must run before getTitle.
        mPresenter = new AnswerPresenter(this);
        mPresenter.readArguments(getArguments());
        int template = mPresenter.getTitle().getTitleTemplate();
        // Templates 4, 5, 6 and 9 get the button that opens the slide screen; all others hide it.
        mSlideBtn.setVisibility(template == 4 || template == 5 || template == 6 || template == 9 ? View.VISIBLE : View.GONE);
        return view;
    }

    private void openSlide() {
        Intent intent = new Intent(mContext, QBankSlideActivity.class);
        intent.putExtra("QBANK_TITLE_INDEX", getArguments().getInt("QBANK_TITLE_INDEX"));
        intent.putExtra("QBANK_PAPER_MODE", mPresenter.getPaperMode());
        intent.putExtra("QBANK_PAPER_STATE", mPresenter.getPaperState());
        // Assumes the host is QbankAnswerActivity; any other host would fail this cast.
        intent.putExtra("QBANK_PAPER_SOURCE", ((QbankAnswerActivity) mActivity).mPresenter.paperSource);
        startActivity(intent);
    }

    @Override
    public void setTitleDes(String titleDes) {
        // A null body is shown as empty text.
        mBodyTv.setTitleBody(titleDes == null ? "" : titleDes);
    }

    @Override
    public void setTianKongTitleDes(String titleDes, List<Title.Option> allOptions, List<Title.Answer> rightAnswers,
                                    List<Title.Answer> userAnswers, int titleTemplate, boolean clickable) {
        mBodyTv.setTianKongData(titleDes, allOptions, rightAnswers, userAnswers, titleTemplate, clickable);
    }

    @Override
    public void setSelectOptions(List<Title.Option> options, int titleTemplate, boolean clickable) {
        // The template and clickability are stored here because onOptionClick uses them later to
        // decide between single and multiple choice.
        mTemplate = titleTemplate;
        mOptionsClickable = clickable;
        // Old rows are removed first, so a repeated call rebuilds the list rather than adding to
        // it.
        mOptionsLl.removeAllViews();
        if (options == null) {
            return;
        }
        for (int i = 0; i < options.size(); i++) {
            // Labels wrap around the array, so if there are more options than labels, a label
            // repeats and those options select together.
            final String label = mLabels[i % mLabels.length];
            TextView option = (TextView) LayoutInflater.from(mContext).inflate(R.layout.qbank_item_answer_option, mOptionsLl, false);
            option.setText(label + ". " + options.get(i).getOptionDes());
            // The tag lets showSelected match each row against mSelected.
            option.setTag(label);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionClick(label);
                }
            });
            mOptionsLl.addView(option);
        }
    }

    /** 单选、判断换选；多选、不定项再点一次取消。 */
    private void onOptionClick(String label) {
        if (!mOptionsClickable) {
            return;
        }
        // Templates 2 and 10 toggle: remove returns false when the label was not chosen, so it
        // gets added, and tapping B twice yields [] again.
        if (mTemplate == 2 || mTemplate == 10) {
            if (!mSelected.remove(label)) {
                mSelected.add(label);
            }
        } else {
            // Every other template keeps exactly one label; tapping C after A gives [C].
            mSelected.clear();
            mSelected.add(label);
        }
        showSelected();
        // The presenter receives a new list of fresh Answer objects on every tap, holding the
        // labels in selection order.
        List<Title.Answer> answers = new ArrayList<>();
        for (String selected : mSelected) {
            Title.Answer answer = new Title.Answer();
            answer.setAnswer(selected);
            answers.add(answer);
        }
        mPresenter.updateUserAnswers(answers);
    }

    private void showSelected() {
        for (int i = 0; i < mOptionsLl.getChildCount(); i++) {
            View option = mOptionsLl.getChildAt(i);
            // contains matches by equals, so the tag string must equal the stored answer string
            // for a row to show as selected.
            option.setSelected(mSelected.contains(option.getTag()));
        }
    }

    @Override
    public void setSelectUserOptions(List<Title.Answer> userAnswers) {
        // Replaces the local selection with the presenter's saved answers, for example when the
        // page is rebuilt; the list is assumed to be non-null.
        mSelected.clear();
        for (Title.Answer answer : userAnswers) {
            mSelected.add(answer.getAnswer());
        }
        showSelected();
    }

    @Override
    public void setSelectOptionsClickable(boolean clickable) {
        // Only the tap guard changes here; the rows and the current selection stay as they are.
        mOptionsClickable = clickable;
    }

    @Override
    public void setTitleTemplate(String typeName, String rules) {
        mTypeTv.setTitleWithSuffix(typeName, rules);
    }

    @Override
    public void setQuestionBtnVisibility(int visibility) {
        mQuestionBtn.setVisibility(visibility);
    }

    @Override
    public void setAnalyzeBtnVisibility(int visibility) {
        mAnalyzeBtn.setVisibility(visibility);
    }

    @Override
    public void setAnalyzeVisibility(int visibility) {
        mAnalyzeView.setVisibility(visibility);
    }

    @Override
    public void setAnalyzeData(Title title, int paperState, int paperMode) {
        mAnalyzeView.setData(title, paperState, paperMode, true);
    }

    @Override
    public void hideAll() {
        // Hides the whole question body while the surrounding view stays in place.
        mContent.setVisibility(View.GONE);
    }
}
