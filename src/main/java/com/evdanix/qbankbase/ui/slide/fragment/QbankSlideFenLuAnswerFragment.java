/*
 * Builds the journal-entry answer page for the host's current Title. In paper states 0 and 2, an
 * editable entry list writes every change back to the Title. In any other state, two read-only
 * lists show the user's entries next to the correct ones.
 */
package com.evdanix.qbankbase.ui.slide.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.view.QbankFenLuNotEditableRecyclerView;
import com.evdanix.qbankbase.view.QbankFenLuRecyclerView;
import com.evdanix.qbankbase.view.titleview.QbankTitleBodyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分录题作答：作答中可增删分录组和分录行（借/贷、科目、金额）；交卷后并列显示自己的和正确的分录。
 */
public class QbankSlideFenLuAnswerFragment extends QbankSlideBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qbank_fragment_slide_fenlu, container, false);
        final Title title = getAnswerTitle();
        ((QbankTitleBodyTextView) view.findViewById(R.id.qbank_slide_title_body_tv)).setTitleBody(title.getTitleDes() == null ? "" : title.getTitleDes());
        QbankFenLuRecyclerView editable = (QbankFenLuRecyclerView) view.findViewById(R.id.qbank_slide_fenlu_rv);
        QbankFenLuNotEditableRecyclerView mine = (QbankFenLuNotEditableRecyclerView) view.findViewById(R.id.qbank_slide_fenlu_user_rv);
        QbankFenLuNotEditableRecyclerView right = (QbankFenLuNotEditableRecyclerView) view.findViewById(R.id.qbank_slide_fenlu_right_rv);
        // States 0 and 2 are the editable states; the other slide fragments use the same test.
        if (getPaperState() == 0 || getPaperState() == 2) {
            mine.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
            editable.setOnUserFenLuAnswerChangeListener(new QbankFenLuRecyclerView.OnUserFenLuAnswerChangeListener() {
                @Override
                public void onFenLuAnswerChanged(List<Title.FenluGroup> answer) {
                    // Each change replaces the Title's whole group list and sets title state 5.
                    title.setUserFenluAnswers(answer);
                    title.setTitleState(5);
                }
            });
            // With no saved answer an empty list is shown, and nothing is stored on the Title
            // until the first change arrives.
            editable.setFenLuData(title.getUserFenluAnswers() == null ? new ArrayList<Title.FenluGroup>() : title.getUserFenluAnswers());
        } else {
            editable.setVisibility(View.GONE);
            // Both read-only lists receive the Title's values as they are, which may be null.
            mine.setFenLuData(title.getUserFenluAnswers());
            right.setFenLuData(title.getRightFenluAnswers());
        }
        return view;
    }
}
