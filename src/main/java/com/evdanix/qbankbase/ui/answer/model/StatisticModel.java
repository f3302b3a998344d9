/*
 * Fetches the exam record and the per-title or per-group statistics for a paper, with the same
 * threading as PaperModel: request on the io scheduler, result on the main thread, ended by the
 * provider's lifecycle. Unlike PaperModel, the subscriber is an HttpObserver typed by the payload
 * itself rather than by a BaseModle wrapper.
 */
package com.evdanix.qbankbase.ui.answer.model;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReport;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.network.HttpObserver;
import com.evdanix.qbankbase.network.RetrofitClient;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 描述：试卷相关数据的网络请求
 */

public class StatisticModel {

// 统计 ==================================================================================================================
    public void loadTitlesReport(LifecycleProvider lifecycleProvider, String paperKey, HashMap<String,Object> parmas,HttpObserver<TitlesReport> subscriber){
        // Query parameters go through unchanged; the caller builds the map.
        RetrofitClient.getTikuService().getExamRecord(paperKey,parmas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(subscriber);
    }
    public void loadTitleStatistic(LifecycleProvider lifecycleProvider, String paperKey, HashMap<String,Object> parmas,HttpObserver<TitlesStatistic<Title>> subscriber){
        // Title-level statistics, typed as TitlesStatistic of Title.
        RetrofitClient.getTikuService().getTitlesStatistic(paperKey,parmas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(subscriber);
    }
    public void loadTitleGroupStatistic(LifecycleProvider lifecycleProvider, String paperKey, HashMap<String,Object> parmas,HttpObserver<TitlesStatistic<TitleGroup>> subscriber){
        // Group-level statistics; ReportContract.View2 receives this TitleGroup form together with
        // the report.
        RetrofitClient.getTikuService().getGroupStatistic(paperKey,parmas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(subscriber);
    }
}
