/*
 * Shared base for the three personal topic lists. Subclasses supply the request and map an item to
 * a topic id, a title and a detail line; this class loads, draws and reports. A load starts when
 * the activity is created and again each time the page becomes visible, asking for the logged-in
 * user's items in the saved forum group. show rebuilds the list, toggles the empty text and calls
 * onNoData or onHasData, which subclasses pass on to their callbacks.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.navigation.Navigator;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.util.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的帖子、回复、收藏三页的共同部分：按登录用户与当前 sku 的论坛组取列表，点一条打开帖子详情。
 * “我的”页面只列前 3 条（参数 "all" 为 false），“查看全部”页面列出全部。
 */
public abstract class PersonTopicsFragment<T> extends Fragment {

    private LinearLayout list;
    private TextView empty;

    /** 取列表的接口。 */
    abstract Call<BaseModle<List<T>>> request(Map<String, String> params);

    abstract int topicId(T item);

    abstract String title(T item);

    abstract String detail(T item);

    abstract void onNoData();

    abstract void onHasData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_topics, container, false);
        list = (LinearLayout) view.findViewById(R.id.ll_person_topics);
        empty = (TextView) view.findViewById(R.id.tv_person_empty);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshData();
    }

    /** 翻到这一页时重新取列表（“我的”页面只刷新当前页）。 */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshData();
        }
    }

    public void refreshData() {
        // setUserVisibleHint can arrive before onCreateView, when the views are not made yet. The
        // load then waits for onActivityCreated.
        if (list == null) {
            return;
        }
        // Being logged out counts as no data: the list is cleared and the empty text shown without
        // a request.
        if (!UserHelper.isLoggedIn()) {
            show(null);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserHelper.getUserIdString());
        // With no saved group id, group 1 is asked for.
        params.put("groupIds", String.valueOf(ConfigPrefs.getInt(getActivity(), "ssx_groupId", 1)));
        request(params).enqueue(new Callback<BaseModle<List<T>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<T>>> call, Response<BaseModle<List<T>>> response) {
                // A response without a body, as for an HTTP error, is shown as empty, just like a
                // failed request.
                show(response.body() == null ? null : response.body().getResInfo());
            }

            @Override
            public void onFailure(Call<BaseModle<List<T>>> call, Throwable t) {
                show(null);
            }
        });
    }

    private void show(List<T> items) {
        // The reply can land after the fragment has left its activity, and then nothing is drawn.
        if (getActivity() == null || list == null) {
            return;
        }
        list.removeAllViews();
        boolean all = getArguments() != null && getArguments().getBoolean("all");
        // For 5 items the "我的" page shows 3 and the "查看全部" page shows 5. For 2 items both show 2,
        // and null shows none.
        int count = items == null ? 0 : all ? items.size() : Math.min(3, items.size());
        for (int i = 0; i < count; i++) {
            // Final so the click listener below opens this row's topic.
            final T item = items.get(i);
            View row = LayoutInflater.from(getActivity()).inflate(android.R.layout.simple_list_item_2, list, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText(title(item));
            ((TextView) row.findViewById(android.R.id.text2)).setText(detail(item));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openNewsDetail(getActivity(), topicId(item));
                }
            });
            list.addView(row);
        }
        empty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        if (count == 0) {
            onNoData();
        } else {
            onHasData();
        }
    }
}
