/*
 * Shows one type of unfinished text download and lets the user pause, resume, select and delete
 * items. The presenter reloads on resume and on every task change reported by the observer, and
 * each load replaces the adapter's list. Edit commands arrive as downloading events, filtered by
 * this page's number. downType, page and deleteState are hooks that DownloadingTbookFragment
 * overrides to reuse the same flow for textbooks.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdanix.downtask.DownTaskObserver;
import com.evdanix.downtask.DownTaskObserverManager;
import com.evdanix.duia_offline.OfflineR;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheEventQf;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.DownloadingEventBean;
import com.evdanix.duia_offline.ui.offlinecache.adapter.MyCwareAdapter;
import com.evdanix.duia_offline.ui.offlinecache.presenter.MyCwarePresenter;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.manager.DownloadManager;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载中的课件（模考大赛缓存时为模考课件）：点一项暂停或继续；编辑时可全选、删除
 */
public class DownloadingCwareFragment extends DFragment implements MyCwareView {
    protected ListView listView;
    protected ProgressFrameLayout stateLayout;
    protected MyCwareAdapter adapter;
    protected MyCwarePresenter presenter;
    /**
     * Read once from the arguments. It stays false when there are none, which selects plain
     * courseware.
     */
    protected boolean isMockCWare;

    @Override
    public int getCreateViewLayoutId() {
        return OfflineR.layout.offline_fragment_offline_downloading;
    }

    @Override
    public void initDataBeforeView() {
        if (getArguments() != null) {
            isMockCWare = getArguments().getBoolean("isMockCWare");
        }
        // Built before the views exist. It only calls back through setDownloadingData after
        // onResume or an observer post, when the adapter is ready.
        presenter = new MyCwarePresenter(this);
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        listView = FBIF(OfflineR.id.lv_downloading);
        stateLayout = FBIF(OfflineR.id.state_layout);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        adapter = new MyCwareAdapter(new ArrayList<TextDownBean>());
        listView.setAdapter(adapter);
    }

    @Override
    public void initDataAfterView() {
        // 任务的变化可能来自下载线程
        DownTaskObserverManager.getInstance().register(getClass().getName(), new DownTaskObserver() {
            @Override
            public void onChanged() {
                // The reload is posted to the main looper, so the adapter and state layout are
                // only changed on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips posts that run after the fragment has been detached.
                        if (isAdded()) {
                            presenter.loadDownloading(downType());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextDownBean bean = adapter.getItem(position);
                // In edit mode a tap only flips the row's flag. Unlike MyTBookFragment, nothing is
                // posted about whether all rows are selected.
                if (adapter.isEditMode()) {
                    bean.setIsSelect(bean.getIsSelect() == 1 ? 0 : 1);
                    adapter.notifyDataSetChanged();
                    return;
                }
                TextDownTaskInfo info = DownloadManager.getInstance().getTaskInfo(bean.getTaskKey());
                // Loading or waiting tasks are paused. Anything else, including a key with no task
                // info, is started.
                if (info != null && (info.getState() == DownloadManager.STATE_LOADING || info.getState() == DownloadManager.STATE_WAIT)) {
                    DownloadManager.getInstance().pause(bean.getTaskKey());
                } else {
                    DownloadManager.syncTasks();
                    DownloadManager.getInstance().start(bean.getTaskKey());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so tasks that finished while the page was hidden drop out of
        // the list.
        presenter.loadDownloading(downType());
    }

    @Override
    public void onClick(View view) {
    }

    /** downType：课件 0，模考课件 2 */
    protected int downType() {
        return isMockCWare ? MyCwarePresenter.TYPE_MOCK : MyCwarePresenter.TYPE_CWARE;
    }

    /** 本页在下载中页的序号；模考大赛缓存只有这一页 */
    protected int page() {
        return isMockCWare ? 1 : CacheEventQf.CWAREDOWNING;
    }

    /** 删除本页选中项的事件 */
    protected int deleteState() {
        return 8;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void receiveEvent(DownloadingEventBean event) {
        // Events for other pages are dropped, so one event acts only on the tab whose number
        // matches source.
        if (event.getSource() != page()) {
            return;
        }
        if (event.getState() == 1) {
            adapter.editItems();
        } else if (event.getState() == 2) {
            adapter.unselectAllItems();
        } else if (event.getState() == 3) {
            // selectAll comes from the base adapter. The extra notify redraws the checkboxes.
            adapter.selectAll();
            adapter.notifyDataSetChanged();
        } else if (event.getState() == deleteState()) {
            // Deletes the selected tasks, then shows the empty page if nothing is left.
            adapter.removeSelectedItems();
            adapter.updateState(stateLayout, false);
        }
    }

    @Override
    public void setDownloadedData(List<TextDownBean> textDownBeanList) {
    }

    @Override
    public void setDownloadingData(List<TextDownBean> textDownBeanList) {
        // Each load hands over a fresh query result, which becomes the adapter's list before the
        // layout state is set.
        adapter.setData(textDownBeanList);
        adapter.updateState(stateLayout, false);
    }

    @Override
    public void onDestroy() {
        // Unregisters with the same class-name key used when registering, before the base class
        // tears down.
        DownTaskObserverManager.getInstance().unregister(getClass().getName());
        super.onDestroy();
    }
}
