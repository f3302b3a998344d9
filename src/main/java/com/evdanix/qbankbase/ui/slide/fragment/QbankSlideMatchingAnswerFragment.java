/*
 * Shows a matching question. The parent Title's options are appended to its description as
 * lettered lines, and every sub-title row built by SubTitleRows offers exactly that many letters.
 * After any row tap, the parent's answer list is rebuilt from the sub-titles, one entry per
 * sub-title in order.
 */
package com.evdanix.qbankbase.ui.slide.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.view.titleview.QbankTitleBodyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配题作答：上面列出备选项（A、B、C…），每个小题从中选一个与之匹配。
 */
public class QbankSlideMatchingAnswerFragment extends QbankSlideBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qbank_fragment_slide_sub_titles, container, false);
        Title title = getAnswerTitle();
        StringBuilder body = new StringBuilder(title.getTitleDes() == null ? "" : title.getTitleDes());
        String[] labels = getResources().getStringArray(R.array.english_26);
        // A null option list gives zero lettered lines and zero letters per row.
        int count = title.getOptions() == null ? 0 : title.getOptions().size();
        for (int i = 0; i < count; i++) {
            // Letters repeat from the start once i passes the end of the label array, because of
            // the modulo. Each option begins on a new line through an HTML break.
            body.append("<br>").append(labels[i % labels.length]).append(". ").append(title.getOptions().get(i).getOptionDes());
        }
        ((QbankTitleBodyTextView) view.findViewById(R.id.qbank_slide_title_body_tv)).setTitleBody(body.toString());
        final Title matching = title;
        // Passing count makes every sub-title offer the parent's number of letters instead of
        // using its own options.
        SubTitleRows.bind(mContext, (LinearLayout) view.findViewById(R.id.qbank_slide_sub_titles_ll), title.getDataTitles(), count,
                getPaperState() == 0 || getPaperState() == 2, getPaperState(), new SubTitleRows.OnRowClickListener() {
                    @Override
                    public void onRowClick(int index) {
                        // 匹配题的作答是各小题所选的标号，按小题的顺序
                        List<Title.Answer> answers = new ArrayList<>();
                        // An unanswered sub-title still gets an empty Answer, which keeps entry i
                        // aligned with sub-title i. For example, three sub-titles answered B,
                        // nothing and A give [B, empty, A]. Only each sub-title's first answer is
                        // used.
                        for (Title subTitle : matching.getDataTitles()) {
                            Title.Answer answer = new Title.Answer();
                            if (subTitle.getUserAnswers() != null && !subTitle.getUserAnswers().isEmpty()) {
                                answer.setAnswer(subTitle.getUserAnswers().get(0).getAnswer());
                            }
                            answers.add(answer);
                        }
                        // This also runs for read-only taps, since SubTitleRows notifies on every
                        // row tap.
                        matching.setUserAnswers(answers, getPaperState());
                    }
                });
        return view;
    }
}
