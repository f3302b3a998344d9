/*
 * Shows today's lives in a ListView. Rows can enter a live, open a replay or book. onStart loads
 * and flattens the days into a shared list, and onStop cancels the load. New row views receive
 * that list, this change listener, and the nearest ActionListener found up the fragment chain or
 * on the activity. Failed loads keep the previous rows.
 */
package com.evdanix.zhibo.zhibo.today;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.bean.JinToday;
import com.evdanix.zhibo.bean.VedioList;
import com.evdanix.zhibo.live.LiveManager;
import com.evdanix.zhibo.zhiboadapter.itemview.TodayItemView;
import com.evdanix.zhibo.zhiboadapter.itemview.TodayItemView_;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日直播：每行可进入直播、看回放或预约。进入直播与回放交给宿主（实现 TodayContract.ActionListener 的上层页面）。
 */
public class TodayFragment extends Fragment implements TodayItemView.ChangeListener {

    /**
     * Passed by reference to each row view, so it is always mutated in place.
     */
    private final List<VedioList> lives = new ArrayList<>();
    private final TodayModel model = new TodayModel();
    private BaseAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zhibo_fragment_lives, container, false);
        ListView list = (ListView) view.findViewById(R.id.lv_zhibo_lives);
        list.setEmptyView(view.findViewById(R.id.tv_zhibo_empty));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return lives.size();
            }

            @Override
            public Object getItem(int position) {
                return lives.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The listener is resolved only when a new row is built; recycled rows keep the
                // one they were created with.
                TodayItemView row = convertView instanceof TodayItemView ? (TodayItemView) convertView
                        : TodayItemView_.build(getActivity(), lives, TodayFragment.this, actionListener());
                row.bind(position);
                return row;
            }
        };
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads and clears the list before filling it.
        model.loadTodayList(new TodayModel.TodayCallback<JinToday>() {
            @Override
            public void onSuccess(List<JinToday> days) {
                lives.clear();
                if (days != null) {
                    // Days with a null list are skipped; the rest are appended in their order.
                    for (JinToday day : days) {
                        if (day.getList() != null) {
                            lives.addAll(day.getList());
                        }
                    }
                }
                // After detach the data is stored but not marked or redrawn.
                if (getActivity() != null) {
                    LiveManager.markYuyueStates(lives, getActivity(), LiveManager.getSkuId(getActivity()));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable error) {
            }
        }, getActivity());
    }

    @Override
    public void onStop() {
        model.cancel();
        super.onStop();
    }

    @Override
    public void onChanged() {
        // Called by a row after it changes shared data, so only a redraw is needed.
        adapter.notifyDataSetChanged();
    }

    /** 最近的实现了 ActionListener 的上层 Fragment 或所在 Activity。 */
    private TodayContract.ActionListener actionListener() {
        // Walks outward; for example, inside the ViewPager of ZhiboListFragment it checks that
        // fragment, then its parents, then the activity.
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof TodayContract.ActionListener) {
                return (TodayContract.ActionListener) parent;
            }
        }
        // Returns null when nothing implements ActionListener, so rows must handle a missing
        // listener.
        return getActivity() instanceof TodayContract.ActionListener ? (TodayContract.ActionListener) getActivity() : null;
    }
}
