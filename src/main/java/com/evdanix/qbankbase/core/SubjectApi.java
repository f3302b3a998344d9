/*
 * Wraps four question-bank requests. Each method fills a parameter map with single-letter keys and
 * calls the Retrofit service with the current timestamp. The stream is bound to the given
 * lifecycle provider so it ends with that owner. Subscription runs on the io scheduler and results
 * are delivered to the observer on the Android main thread. The two list endpoints differ only in
 * the fixed values they send.
 */
package com.evdanix.qbankbase.core;

import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.data.TimeFormatter;
import com.evdanix.qbankbase.network.RetrofitClient;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SubjectApi {

  /** 获取科目列表 */
  public void getHomeSubjectList(LifecycleProvider provider, int skuId, int subjectId, int type, Observer<BaseModle<ASList<Subject>>> subs) {
    HashMap<String,Object> map=new HashMap<>();
    map.put("a",skuId);
    // A subjectId of 0 leaves key b out of the map entirely rather than sending 0.
    if(subjectId!=0){map.put("b",subjectId);}
    map.put("c",type);
    // The JSON string is built only for this log line; the map itself is what goes to
    // listSubjects.
    Log.e("QBankLog", "homeSubjectList: "+ new Gson().toJson(map));
    RetrofitClient.getTikuService()
            .listSubjects(TimeFormatter.currentTimestamp(),map)
            .compose(provider.<BaseModle<ASList<Subject>>>bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subs);
  }

  /** 获取用户答题数据 */
  public void getUserSubjectStatistics(LifecycleProvider provider, int skuId, int subjectId, Observer<BaseModle<UserSubjectStatistics>> subs) {
    // Unlike getHomeSubjectList, b is always sent here, even when subjectId is 0.
    HashMap<String,Object> map=new HashMap<>();
    map.put("a",skuId);
    map.put("b",subjectId);
    Log.e("QBankLog", "getUserSubjectStatistics: "+ new Gson().toJson(map));
    RetrofitClient.getTikuService()
            .getSubjectStatistics(TimeFormatter.currentTimestamp(),map)
            .compose(provider.<BaseModle<UserSubjectStatistics>>bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subs);
  }
    /** 获取真题试卷列表 */
    public void getExamPaperList(LifecycleProvider provider, int skuId, int subjectId, Observer<BaseModle<PaperList>> subs) {
        HashMap<String,Object> map=new HashMap<>();
        map.put("a",skuId);
        map.put("b",subjectId);
        // The exam and practice lists both call listPapers and differ only in c: 8 here and 2 in
        // getPracticePaperList. d and g are fixed at 0 and 1 in both.
        map.put("c",8);
        map.put("d",0);
        map.put("g",1);
        RetrofitClient.getTikuService()
                .listPapers(TimeFormatter.currentTimestamp(),map)
                .compose(provider.<BaseModle<PaperList>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subs);
    }

    /** 获取模考试卷列表 */
    public void getPracticePaperList(LifecycleProvider provider, int skuId, int subjectId, Observer<BaseModle<PaperList>> subs) {
        HashMap<String,Object> map=new HashMap<>();
        map.put("a",skuId);
        map.put("b",subjectId);
        // Only c differs from getExamPaperList.
        map.put("c",2);
        map.put("d",0);
        map.put("g",1);
        RetrofitClient.getTikuService()
                .listPapers(TimeFormatter.currentTimestamp(),map)
                .compose(provider.<BaseModle<PaperList>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subs);
    }
  
}
