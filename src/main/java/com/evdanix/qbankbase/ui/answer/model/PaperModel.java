/*
 * Wraps the exam service calls for loading and submitting a paper, either as title groups or as
 * single titles. Each method runs the request on the io scheduler, delivers the result on the
 * Android main thread, and binds the stream to the given lifecycle provider so it ends at the
 * matching lifecycle event. Results and errors go only to the caller's observer, and the class
 * keeps no state, so one instance can serve any number of calls.
 */
package com.evdanix.qbankbase.ui.answer.model;

import com.evdanix.qbankbase.bean.AnswerSubmit;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.network.RetrofitClient;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 描述：试卷相关数据的网络请求
 */

public class PaperModel {

    public void loadPaperGroups(LifecycleProvider lifecycleProvider, String paperKey, HashMap<String,Object> params, Observer<BaseModle<Paper<TitleGroup>>> observer){
        // Group form: the observer receives a Paper of TitleGroup wrapped in BaseModle.
        RetrofitClient.getTikuService().startExam(paperKey,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(observer);
    }

    public void loadPaperGroupList(LifecycleProvider lifecycleProvider, String paperKey, HashMap<String,Object> params, Observer<BaseModle<Paper<TitleGroup>>> observer){
        // Same payload type as loadPaperGroups, but sent through startAnonymousExam.
        RetrofitClient.getTikuService().startAnonymousExam(paperKey,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(observer);
    }

    public void loadPaperTitles(LifecycleProvider lifecycleProvider, String paperKey, HashMap<String,Object> params, Observer<BaseModle<Paper<Title>>> observer){
        // The only load here that yields single Title items rather than groups.
        RetrofitClient.getTikuService().loadTitles(paperKey,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(observer);
    }

    public void submitPaperGroups(LifecycleProvider lifecycleProvider, String paperKey, AnswerSubmit answerSubmit, Observer<BaseModle<Paper<TitleGroup>>> observer){
        // All three submits send the same AnswerSubmit body; they differ in endpoint and in
        // whether groups or titles come back.
        RetrofitClient.getTikuService().submitExam(paperKey,answerSubmit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(observer);
    }

    public void submitPaperTitles(LifecycleProvider lifecycleProvider, String paperKey, AnswerSubmit answerSubmit, Observer<BaseModle<Paper<Title>>> observer){
        // Returns titles, matching the shape of loadPaperTitles.
        RetrofitClient.getTikuService().submitExamTitles(paperKey,answerSubmit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(observer);
    }

    public void submitPaperGroupList(LifecycleProvider lifecycleProvider, String paperKey, AnswerSubmit answerSubmit, Observer<BaseModle<Paper<TitleGroup>>> observer){
        // Anonymous submit, matching the shape of loadPaperGroupList.
        RetrofitClient.getTikuService().submitAnonymousExam(paperKey,answerSubmit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(observer);
    }

}
