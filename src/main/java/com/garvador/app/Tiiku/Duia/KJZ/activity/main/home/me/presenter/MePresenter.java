/*
 * Loads the three parts of the "我的" page into MeView: the week's study days from WeekStatusStore,
 * and the learned-course and reply counts from two requests. The view and context are set once in
 * the constructor. The sku argument, both there and in refreshBySku, is neither kept nor used.
 * Both requests run asynchronously and reach the view only on success.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.presenter;

import android.content.Context;

import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.view.MeView;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.network.RetrofitProvider;
import com.garvador.app.Tiiku.Duia.KJZ.util.WeekStatusStore;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * “我的”页面的数据：本周学习记录（本地），已学课程数与回复提醒数（接口）。
 */
public class MePresenter {

    private final MeView view;
    private final Context context;

    public MePresenter(MeView view, Context context, int sku) {
        this.view = view;
        this.context = context;
    }

    /** 打开“我的”即记为今天学习过；本周此前各天取已存的记录。 */
    public void loadWeekLearned() {
        view.FillWeekLearns(WeekStatusStore.loadWeekStatus(context));
    }

    /** 切换 sku 或回到本页后重新加载本周学习情况（学习记录不分 sku）。 */
    public void refreshBySku(int sku) {
        loadWeekLearned();
    }

    /** params：skuId、userId。 */
    public void loadLearnedCount(Map<String, String> params) {
        RetrofitProvider.getMainService().getUserVideoCount(params).enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                // The count reaches the view only when the body exists, its state is success and
                // resInfo is set; anything else leaves the old number.
                if (response.body() != null && response.body().getState() == BaseModle.STATE_SUCCESS && response.body().getResInfo() != null) {
                    view.setFinishedNum(response.body().getResInfo());
                }
            }

            // A failed request is dropped, so the view keeps its last count.
            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
            }
        });
    }

    /** params：userId、groupIds。 */
    public void loadReplyCount(Map<String, String> params) {
        RetrofitProvider.getMainService().getReplayMeCount(params).enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                // Same checks as the learned count; showReddot receives whatever count comes back,
                // 0 included.
                if (response.body() != null && response.body().getState() == BaseModle.STATE_SUCCESS && response.body().getResInfo() != null) {
                    view.showReddot(response.body().getResInfo());
                }
            }

            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
            }
        });
    }
}
