/*
 * Shows a short-answer question with one text box, whose whole content is stored as the Title's
 * single user answer; the box is enabled only in paper states 0 and 2.
 */
package com.evdanix.qbankbase.ui.slide.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.view.titleview.QbankTitleBodyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 简答题作答：输入答案；交卷后只读。
 */
public class QbankSlideJianDaAnswerFragment extends QbankSlideBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qbank_fragment_slide_jianda, container, false);
        final Title title = getAnswerTitle();
        ((QbankTitleBodyTextView) view.findViewById(R.id.qbank_slide_title_body_tv)).setTitleBody(title.getTitleDes() == null ? "" : title.getTitleDes());
        EditText answerEt = (EditText) view.findViewById(R.id.qbank_slide_jianda_et);
        // Only the first saved answer is shown; a null or empty list leaves the box blank.
        if (title.getUserAnswers() != null && !title.getUserAnswers().isEmpty()) {
            answerEt.setText(title.getUserAnswers().get(0).getAnswer());
        }
        answerEt.setEnabled(getPaperState() == 0 || getPaperState() == 2);
        // The watcher is attached after the saved text is filled in, so restoring that text does
        // not write an answer back.
        answerEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change replaces the answer list with one Answer holding the full text. For
                // example, typing "ab" leaves a single answer "ab", not two answers, and the
                // current paper state is passed along with it.
                Title.Answer answer = new Title.Answer();
                answer.setAnswer(s.toString());
                List<Title.Answer> answers = new ArrayList<>();
                answers.add(answer);
                title.setUserAnswers(answers, getPaperState());
            }
        });
        return view;
    }
}
