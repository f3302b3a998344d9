/*
 * Lists the topics the user has stored. PersonTopicsFragment does the loading and draws the rows;
 * this class supplies only the request, the field mapping and an optional callback. newInstance
 * leaves "all" unset, so the list is cut to three, while newInstanceForAll sets it to show
 * everything.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me;

import android.os.Bundle;

import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.PersonPostBean;
import com.garvador.app.Tiiku.Duia.KJZ.network.RetrofitProvider;

import org.androidannotations.annotations.EFragment;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 我收藏的帖子。
 */
@EFragment
public class PeronStordedPostFragment extends PersonTopicsFragment<PersonPostBean> {

    /** 列表有无数据的回调。 */
    public interface StoredDatasSumCallback {
        void onNoData();

        void onHasData();
    }

    private StoredDatasSumCallback callback;

    /** “我的”页面里的前 3 条。 */
    public static PeronStordedPostFragment_ newInstance() {
        return new PeronStordedPostFragment_();
    }

    /** “查看全部”页面里的全部。 */
    public static PeronStordedPostFragment_ newInstanceForAll() {
        PeronStordedPostFragment_ fragment = new PeronStordedPostFragment_();
        Bundle args = new Bundle();
        args.putBoolean("all", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only one callback is kept: a later call replaces it, and null turns the notices off.
     */
    public void setonStoredDatasSumCallback(StoredDatasSumCallback callback) {
        this.callback = callback;
    }

    @Override
    Call<BaseModle<List<PersonPostBean>>> request(Map<String, String> params) {
        return RetrofitProvider.getMainService().getCollects(params);
    }

    @Override
    int topicId(PersonPostBean item) {
        return item.getId();
    }

    @Override
    String title(PersonPostBean item) {
        return item.getTitle();
    }

    @Override
    String detail(PersonPostBean item) {
        // For a date d and four replies the row reads "d  4回复", with two spaces.
        return item.getDate() + "  " + item.getReplyNum() + "回复";
    }

    @Override
    void onNoData() {
        // The base class calls this after every load, so the callback hears each result, not only
        // changes.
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
