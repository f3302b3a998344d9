/*
 * Report screen view: receives the group statistics and the report together in one call, or a bare
 * failure signal with no error detail.
 */
package com.evdanix.qbankbase.ui.answer.contract;

import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReport;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.ui.base.QbankLoadingView;

/**
 * 描述：报告页面
 */

public interface ReportContract {

    interface View2 extends QbankLoadingView {
        void receiveTitleStatisticReport(TitlesStatistic<TitleGroup> titlesStatistic,TitlesReport titlesReport);
        void receiveFail();
    }

}
