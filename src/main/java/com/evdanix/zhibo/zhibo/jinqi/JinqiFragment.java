/*
 * Shows the jinqi lives in a ListView. onStart loads the days, flattens them into one shared list
 * and refreshes; onStop cancels, so each return to the page reloads. Row views built by
 * JinqiItemView_ receive that same list and report booking changes through onYuyueChanged.
 * Failures leave whatever was already shown.
 */
package com.evdanix.zhibo.zhibo.jinqi;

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
import com.evdanix.zhibo.zhiboadapter.itemview.JinqiItemView;
import com.evdanix.zhibo.zhiboadapter.itemview.JinqiItemView_;

import java.util.ArrayList;
import java.util.List;

/**
 * 近期直播：往后 7 天的直播，按日期分组，可预约。
 */
public class JinqiFragment extends Fragment implements JinqiItemView.YuyueListener {

    /**
     * The same list object is handed to every row view, so it is cleared and refilled rather than
     * replaced.
     */
    private final List<VedioList> lives = new ArrayList<>();
    private final JinqiModel model = new JinqiModel();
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
                // Reuses a recycled row only if it is a JinqiItemView; otherwise it builds a new
                // one bound to the shared list and this listener.
                JinqiItemView row = convertView instanceof JinqiItemView ? (JinqiItemView) convertView
                        : JinqiItemView_.build(getActivity(), lives, JinqiFragment.this);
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
        // Loads on every start; the list is always cleared first, so stale rows never mix with new
        // ones.
        model.loadJinqiList(new JinqiModel.JinqiCallback<JinToday>() {
            @Override
            public void onSuccess(List<JinToday> days) {
                lives.clear();
                if (days != null) {
                    // Flattens the days in order and skips days whose list is null; for example,
                    // days with 2, null and 1 lives give 3 rows.
                    for (JinToday day : days) {
                        if (day.getList() != null) {
                            lives.addAll(day.getList());
                        }
                    }
                }
                // The response can arrive after detach; then the list is filled but not marked or
                // redrawn until a later load.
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
        // Cancelling here means no callback from this start lands after onStop.
        model.cancel();
        super.onStop();
    }

    @Override
    public void onYuyueChanged() {
        // Only the adapter is refreshed, because the row view has already changed the shared data.
        adapter.notifyDataSetChanged();
    }
}
