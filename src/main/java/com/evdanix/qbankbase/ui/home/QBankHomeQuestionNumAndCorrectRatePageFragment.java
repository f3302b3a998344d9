/*
 * Shows the home page's question count and correct rate. Values come only from
 * HOME_REFRESH_DISPATCH_MSG_CODE events on EventBus, received between onStart and onStop; until
 * such an event arrives the text views keep their layout defaults.
 */
package com.evdanix.qbankbase.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页做题数和正确率部分，数据来自首页统计返回的消息。
 */
public class QBankHomeQuestionNumAndCorrectRatePageFragment extends QbankBaseFragment {

    private TextView mQuestionNumTv;
    private TextView mCorrectRateTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_question_num_correct_rate, container, false);
        mQuestionNumTv = (TextView) view.findViewById(R.id.qbank_home_page_question_num_tv);
        mCorrectRateTv = (TextView) view.findViewById(R.id.qbank_home_page_correct_rate_tv);
        return view;
    }

    /**
     * Registered only while visible, so a refresh sent while the fragment is stopped is missed,
     * and the numbers update at the next event.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatistics(EventMsg msg) {
        // Other EventMsg codes pass through this subscriber, so it filters for the home refresh
        // code.
        if (msg.eventCode != EventMsg.HOME_REFRESH_DISPATCH_MSG_CODE) {
            return;
        }
        // 没有数据时显示占位
        if (msg.obj == null) {
            mQuestionNumTv.setText("--");
            mCorrectRateTv.setText("--");
            return;
        }
        // The event object is assumed to be a UserSubjectStatistics whenever it is not null.
        UserSubjectStatistics statistics = (UserSubjectStatistics) msg.obj;
        // The rate uses integer division and truncates: 7 done with 2 wrong gives (7 - 2) * 100 /
        // 7 = 71; only the number is written, with no percent sign.
        int total = statistics.getUserTotalNum();
        mQuestionNumTv.setText(String.valueOf(total));
        // 正确率 = 做对题数 / 已做题数，还没做题时为 0
        mCorrectRateTv.setText(total == 0 ? "0" : String.valueOf((total - statistics.getUserWrongNum()) * 100 / total));
    }
}
