/*
 * Lists the user's replies fetched through getReplays, each row showing the reply text with the
 * topic it answers below it. PersonTopicsFragment does the loading, draws the rows and cuts the
 * list to three unless newInstanceForAll has set "all". The optional callback hears whether any
 * row was shown.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me;

import android.os.Bundle;

import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.PersonReplyBean;
import com.garvador.app.Tiiku.Duia.KJZ.network.RetrofitProvider;

import org.androidannotations.annotations.EFragment;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 我的回复。
 */
@EFragment
public class PersonReplyFragment extends PersonTopicsFragment<PersonReplyBean> {

    /** 列表有无数据的回调。 */
    public interface ReplyDatasSumCallback {
        void onNoData();

        void onHasData();
    }

    private ReplyDatasSumCallback callback;

    /** “我的”页面里的前 3 条。 */
    public static PersonReplyFragment_ newInstance() {
        return new PersonReplyFragment_();
    }

    /** “查看全部”页面里的全部。 */
    public static PersonReplyFragment_ newInstanceForAll() {
        PersonReplyFragment_ fragment = new PersonReplyFragment_();
        Bundle args = new Bundle();
        args.putBoolean("all", true);
        fragment.setArguments(args);
        return fragment;
    }

    public void setonReplyDatasSumCallback(ReplyDatasSumCallback callback) {
        this.callback = callback;
    }

    @Override
    Call<BaseModle<List<PersonReplyBean>>> request(Map<String, String> params) {
        return RetrofitProvider.getMainService().getReplays(params);
    }

    @Override
    int topicId(PersonReplyBean item) {
        // The topic id is used, so tapping a reply opens the topic it was written in.
        return item.getTopicId();
    }

    @Override
    String title(PersonReplyBean item) {
        return item.getContent();
    }

    @Override
    String detail(PersonReplyBean item) {
        // For title t and date d the second line reads "回复：t  d".
        return "回复：" + item.getTitle() + "  " + item.getDate();
    }

    @Override
    void onNoData() {
        // The base class calls this after each load with no rows, including when logged out or
        // when the request fails.
        if (callback != null) {
            callback.onNoData();
        }
    }

    @Override
    void onHasData() {
        if (callback != null) {
            callback.onHasData();
        }
    }
}
