/*
 * Lists the titles of the logged-in user's liked inspiration pictures in a plain text list. It
 * fetches one page with Retrofit, and results are appended to an ArrayAdapter created before the
 * view binds it. The BaseActivity hooks split the setup into content, resources, views, the
 * request and listeners.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.inspiration;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseActivity;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.inspiration.PicMyLikeList;
import com.garvador.app.Tiiku.Duia.KJZ.network.RetrofitProvider;
import com.garvador.app.Tiiku.Duia.KJZ.util.UserHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的喜欢：登录用户喜欢过的灵感图片（第一页）。
 */
public class InspirationMyLikeActivity extends BaseActivity {

    private ArrayAdapter<String> adapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_inspiration_my_like);
    }

    @Override
    public void initResources() {
        // The adapter must exist before initView attaches it to the ListView, so this hook has to
        // run first.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.bar_title)).setText(R.string.my_like_title);
        ((ListView) findViewById(R.id.lv_my_like)).setAdapter(adapter);
    }

    @Override
    public void initOpration() {
        // The user id and paging values go to the service as strings; only the first request is
        // ever made, so later pages are not loaded.
        RetrofitProvider.getMainService().getLikePictures(UserHelper.getUserIdString(), "1", "20").enqueue(new Callback<BaseModle<List<PicMyLikeList>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<PicMyLikeList>>> call, Response<BaseModle<List<PicMyLikeList>>> response) {
                // A missing body or resInfo adds nothing, leaving the list empty.
                if (response.body() != null && response.body().getResInfo() != null) {
                    for (PicMyLikeList picture : response.body().getResInfo()) {
                        // Retrofit on Android calls back on the main thread, so the adapter can be
                        // changed directly here.
                        adapter.add(picture.getTitle());
                    }
                }
            }

            // On a failed request the list simply stays as it is.
            @Override
            public void onFailure(Call<BaseModle<List<PicMyLikeList>>> call, Throwable t) {
            }
        });
    }

    @Override
    public void initListener() {
        // The activity itself is the click listener; onClick tells sources apart by view id.
        findViewById(R.id.action_bar_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_bar_back) {
            finish();
        }
    }
}
