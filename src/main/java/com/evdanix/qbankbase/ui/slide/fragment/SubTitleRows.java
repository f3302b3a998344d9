/*
 * Fills a container with one row per sub-title, each row holding lettered option views whose
 * selection mirrors the sub-title's stored answers. In editable mode a tap updates the sub-title's
 * answers, refreshes that row's highlights and then notifies the listener. In read-only mode a tap
 * only notifies the listener. chosen supplies a fresh list of answer strings for both drawing and
 * editing.
 */
package com.evdanix.qbankbase.ui.slide.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * 材料题、匹配题的小题：每个小题一行，题干下面是可选的标号（A、B、C…），点选即为该小题的作答。
 */
class SubTitleRows {

    /** Called after a row's answer has changed, or when a row is tapped. */
    interface OnRowClickListener {
        void onRowClick(int index);
    }

    /**
     * @param labelCount 每个小题可选的标号数，-1 为按小题自己的选项数
     * @param editable   作答中可选
     */
    static void bind(Context context, ViewGroup parent, List<Title> subTitles, int labelCount, final boolean editable,
                     final int paperState, final OnRowClickListener rowClickListener) {
        // Existing views are cleared first so a repeated bind does not duplicate rows; a null list
        // leaves the container empty.
        parent.removeAllViews();
        if (subTitles == null) {
            return;
        }
        String[] labels = context.getResources().getStringArray(R.array.english_26);
        for (int i = 0; i < subTitles.size(); i++) {
            final int index = i;
            final Title subTitle = subTitles.get(i);
            View row = LayoutInflater.from(context).inflate(R.layout.qbank_item_slide_sub_title, parent, false);
            ((TextView) row.findViewById(R.id.qbank_sub_title_des_tv)).setText((i + 1) + ". " + subTitle.getTitleDes());
            final LinearLayout optionsLl = (LinearLayout) row.findViewById(R.id.qbank_sub_title_options_ll);
            // A labelCount of 0 or more overrides the sub-title's own options. With -1, the
            // sub-title's option count is used, and null options give no letters.
            int count = labelCount >= 0 ? labelCount : (subTitle.getOptions() == null ? 0 : subTitle.getOptions().size());
            for (int j = 0; j < count; j++) {
                final String label = labels[j % labels.length];
                TextView option = (TextView) LayoutInflater.from(context).inflate(R.layout.qbank_item_slide_sub_option, optionsLl, false);
                option.setText(label);
                // The tag holds the letter so the refresh loop below can match each view against
                // the selection.
                option.setTag(label);
                option.setSelected(chosen(subTitle).contains(label));
                option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read-only rows only forward the tap; the stored answers stay as they
                        // are.
                        if (!editable) {
                            rowClickListener.onRowClick(index);
                            return;
                        }
                        // chosen returns a new list, so the toggling below does not touch the
                        // Title until setUserAnswers is called.
                        List<String> selected = chosen(subTitle);
                        // Templates 2 and 10 toggle letters, so several can be chosen; all others
                        // keep exactly one. For example, with [A, C] selected, tapping C under
                        // template 2 gives [A], while tapping B under another template gives [B].
                        if (subTitle.getTitleTemplate() == 2 || subTitle.getTitleTemplate() == 10) {
                            if (!selected.remove(label)) {
                                selected.add(label);
                            }
                        } else {
                            selected.clear();
                            selected.add(label);
                        }
                        // Answers are stored in selection order, one Answer per letter.
                        List<Title.Answer> answers = new ArrayList<>();
                        for (String s : selected) {
                            Title.Answer answer = new Title.Answer();
                            answer.setAnswer(s);
                            answers.add(answer);
                        }
                        subTitle.setUserAnswers(answers, paperState);
                        // Only this row's option views are refreshed; other rows keep their own
                        // highlights.
                        for (int k = 0; k < optionsLl.getChildCount(); k++) {
                            optionsLl.getChildAt(k).setSelected(selected.contains(optionsLl.getChildAt(k).getTag()));
                        }
                        // The listener is called after the new answers are stored, so it reads the
                        // updated Title.
                        rowClickListener.onRowClick(index);
                    }
                });
                optionsLl.addView(option);
            }
            // Tapping the row outside an option also notifies the listener, but never changes
            // answers.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rowClickListener.onRowClick(index);
                }
            });
            parent.addView(row);
        }
    }

    /**
     * Copies each stored answer string in order; null answers give an empty list.
     */
    private static List<String> chosen(Title subTitle) {
        List<String> selected = new ArrayList<>();
        if (subTitle.getUserAnswers() != null) {
            for (Title.Answer answer : subTitle.getUserAnswers()) {
                selected.add(answer.getAnswer());
            }
        }
        return selected;
    }
}
