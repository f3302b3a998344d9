/*
 * Shows a material question's text above its sub-title rows from SubTitleRows, with each row using
 * its own option count. Any row tap, including one that changes an answer, posts that sub-title's
 * index on EventBus with SLIDE_ANALYZE_MSG_CODE.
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
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.view.titleview.QbankTitleBodyTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 材料题作答：上面是材料，下面逐个小题作答；点到哪个小题，解析页就跟到哪个小题。
 */
public class QbankSlideMaterialAnswerFragment extends QbankSlideBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qbank_fragment_slide_sub_titles, container, false);
        Title title = getAnswerTitle();
        ((QbankTitleBodyTextView) view.findViewById(R.id.qbank_slide_title_body_tv)).setTitleBody(title.getTitleDes() == null ? "" : title.getTitleDes());
        // A labelCount of -1 makes each row offer as many letters as that sub-title has options.
        SubTitleRows.bind(mContext, (LinearLayout) view.findViewById(R.id.qbank_slide_sub_titles_ll), title.getDataTitles(), -1,
                getPaperState() == 0 || getPaperState() == 2, getPaperState(), new SubTitleRows.OnRowClickListener() {
                    @Override
                    public void onRowClick(int index) {
                        EventMsg<Integer> msg = new EventMsg<>();
                        msg.eventCode = EventMsg.SLIDE_ANALYZE_MSG_CODE;
                        // The index is zero-based, even though rows are numbered from 1 on screen.
                        msg.obj = index;
                        EventBus.getDefault().post(msg);
                    }
                });
        return view;
    }
}
