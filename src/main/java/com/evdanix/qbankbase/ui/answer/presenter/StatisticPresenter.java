/*
 * Loads the answer-report data in two chained requests. loadExamRecord fetches the record, keeps
 * it in the report field, and only on success calls loadStatistic. loadStatistic fetches the
 * statistics from a grouped or a flat endpoint chosen by examMode, reshapes flat results into a
 * single group, and hands statistics and record to the view together. A null result or a failure
 * at either step ends in view.receiveFail. Because the record lives in a field, calling
 * loadStatistic without an earlier successful loadExamRecord reports failure.
 */
package com.evdanix.qbankbase.ui.answer.presenter;

import android.content.Context;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReport;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.data.TimeFormatter;
import com.evdanix.qbankbase.network.HttpObserver;
import com.evdanix.qbankbase.ui.answer.contract.ReportContract;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.ui.answer.model.StatisticModel;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 答题报告解析逻辑
 */
public class StatisticPresenter {

    /**
     * Set by a successful loadExamRecord and read by loadStatistic. It is null until then.
     */
    TitlesReport report;
    /**
     * Receives either the combined statistics and record or a failure signal.
     */
    private ReportContract.View2 view;
    private Context context;
    private StatisticModel statisticModel;

    public StatisticPresenter(ReportContract.View2 view, Context context) {
        this.statisticModel = new StatisticModel();
        this.view = view;
        this.context = context;
    }

    /**
     * 1.获取答题记录，成功后加载统计数据
     *
     * @param provider
     * @param userPaperNumber
     * @param paperType
     * @param examId
     * @param examMode
     */
    public void loadExamRecord(LifecycleProvider provider, String userPaperNumber, int paperType, int examId, int examMode) {

        // The sku code goes under a and the paper number under b. examId is added only for paper
        // type 9.
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", userPaperNumber);
        params.put("c", paperType);
        if (paperType == 9) {
            params.put("d", examId);
        }
        Log.e("QBankLog", "app/exam/record: " + new Gson().toJson(params));

        // The request is bound to the given lifecycle provider, and a null body is treated the
        // same as a failure.
        statisticModel.loadTitlesReport(provider, TimeFormatter.currentTimestamp(), params, new HttpObserver<TitlesReport>(view) {

            @Override
            public void onSuccess(TitlesReport report) {
                if (report != null) {
                    Log.e("QBankLog", "app/exam/record-result: " + new Gson().toJson(report));
                    // The record is stored before the chained call so the statistics callback can
                    // pair it with its result.
                    StatisticPresenter.this.report = report;

                    //2.获取统计数据
                    loadStatistic(provider, userPaperNumber, examMode);
                } else {
                    // A successful response with no body stops the chain, so loadStatistic is
                    // never called.
                    StatisticPresenter.this.view.receiveFail();
                }
            }

            @Override
            public void handleFailure(int code, String result, String msg) {
                super.handleFailure(code, result, msg);
                StatisticPresenter.this.view.receiveFail();
            }

        });
    }


    /**
     * 2.进入总结报告
     *
     * @param provider
     * @param userPaperNumber
     * @param examMode
     */
    public void loadStatistic(LifecycleProvider provider, String userPaperNumber, final int examMode) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("a", userPaperNumber);
        params.put("b", UserManager.getVersionInfo().getSkuCode());

        // The values 4, 5, 9 and 11 match the sources that AnswerPaperPresenter loads and submits
        // through group endpoints. Their statistics come back already grouped, and every other
        // mode comes back flat.
        if (examMode == 4 || examMode == 11 || examMode == 5 || examMode == 9) {
            Log.e("QBankLog", "app/exam/statistic-group: " + new Gson().toJson(params));
            statisticModel.loadTitleGroupStatistic(provider, TimeFormatter.currentTimestamp(), params, new HttpObserver<TitlesStatistic<TitleGroup>>(view) {

                @Override
                public void onSuccess(TitlesStatistic<TitleGroup> titlesStatistic) {
                    if (titlesStatistic != null) {
                        Log.e("QBankLog", "app/exam/statistic-group-result: " + new Gson().toJson(titlesStatistic));
                    }

                    // Statistics are delivered only together with a stored record. Without one,
                    // the view gets the failure callback instead.
                    if (titlesStatistic != null && report != null) {
                        StatisticPresenter.this.view.receiveTitleStatisticReport(titlesStatistic, report);
                    } else {
                        StatisticPresenter.this.view.receiveFail();
                    }
                }

                @Override
                public void handleFailure(int code, String result, String msg) {
                    super.handleFailure(code, result, msg);
                    StatisticPresenter.this.view.receiveFail();
                }

            });
        } else {
            Log.e("QBankLog", "app/exam/statistic: " + new Gson().toJson(params));
            statisticModel.loadTitleStatistic(provider, TimeFormatter.currentTimestamp(), params, new HttpObserver<TitlesStatistic<Title>>(view) {

                @Override
                public void onSuccess(TitlesStatistic<Title> titlesStatistic) {
                    if (titlesStatistic != null) {
                        Log.e("QBankLog", "app/exam/statistic-result: " + new Gson().toJson(titlesStatistic));
                    }
                    if (titlesStatistic != null && report != null) {
                        //组装数据
                        TitleGroup group = new TitleGroup();
                        // The flat title list is wrapped in one group with id 0, type 0 and no
                        // name or rules, so the view receives the same grouped shape as the other
                        // branch.
                        group.setTitleGroupId(0);
                        group.setTitleGroupName(null);
                        group.setTitleGroupRules(null);
                        group.setTitleGroupType(0);
                        group.setTitles(titlesStatistic.getAs());

                        // Summary counts and identifiers are copied across one by one. Any field
                        // not copied keeps the default of a new TitlesStatistic.
                        TitlesStatistic<TitleGroup> titleGroupStatistic = new TitlesStatistic<TitleGroup>();
                        List<TitleGroup> titlesGroups = new ArrayList<>();
                        titlesGroups.add(group);
                        titleGroupStatistic.setRightNumber(titlesStatistic.getRightNumber());
                        titleGroupStatistic.setAs(titlesGroups);
                        titleGroupStatistic.setScoreStatus(titlesStatistic.getScoreStatus());
                        titleGroupStatistic.setG(titlesStatistic.getG());
                        titleGroupStatistic.setTitleSum(titlesStatistic.getTitleSum());
                        titleGroupStatistic.setUserPaperNumber(titlesStatistic.getUserPaperNumber());
                        titleGroupStatistic.setWrongNumber(titlesStatistic.getWrongNumber());
                        titleGroupStatistic.setPaperNumber(titlesStatistic.getPaperNumber());

                        StatisticPresenter.this.view.receiveTitleStatisticReport(titleGroupStatistic, report);

                    } else {
                        StatisticPresenter.this.view.receiveFail();
                    }
                }

                @Override
                public void handleFailure(int code, String result, String msg) {
                    // Default failure handling runs first, then the view is told the report could
                    // not be built.
                    super.handleFailure(code, result, msg);
                    StatisticPresenter.this.view.receiveFail();
                }

            });
        }
    }

}
