/*
 * Lists downloads still in progress, with a header row whose button starts or pauses every task
 * and an edit mode for deleting selected tasks. The DownloadingPresenter reloads the list on each
 * resume and whenever DownloadManager reports a change through the callback registered in
 * initDataAfterView. onDestroy removes that callback under the same class-name key.
 * showDownloadingList switches to the main thread, picks the empty or content state and sets the
 * button from the task statuses. Edit commands come as DownloadingEventBean events filtered by
 * source, and deletions run on an IO thread before the list reloads.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.download.DownloadCallback;
import com.evdanix.download.DownloadManager;
import com.evdanix.download.SpHelper;
import com.evdanix.downtool.duia.DownConfig;
import com.evdanix.duia_offline.OfflineR;
import com.evdanix.duia_offline.ui.cet4.offlinecache.adapter.DownloadingAdapter;
import com.evdanix.duia_offline.ui.cet4.offlinecache.presenter.DownloadingPresenter;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheEventQf;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.DownloadingEventBean;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：下载中列表界面
 */
public class DownloadingFragment extends DFragment implements DownloadingView {
    private ListView listView;
    private DownloadingAdapter adapter;
    private DownloadingPresenter presenter;

    private int classId = 0;
    private ImageView controlIcon;
    private TextView controlText;
    private RelativeLayout controlLayout;

    private ProgressFrameLayout stateLayout;
    private View topView;

    @Override
    public int getCreateViewLayoutId() {
        return OfflineR.layout.offline_fragment_offline_downloading;
    }

    @Override
    public void initDataBeforeView() {
        if (getArguments() != null) {
            classId = getArguments().getInt("classId");
        }
        // Created before the views exist, so the DownloadManager callback and onResume can use it.
        presenter = new DownloadingPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        listView = (ListView) FBIF(OfflineR.id.lv_downloading);
        stateLayout = (ProgressFrameLayout) FBIF(OfflineR.id.state_layout);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Inflated with listView as parent but not attached, so its ListView layout params apply
        // once addHeaderView adds it as the first row.
        topView = LayoutInflater.from(getActivity()).inflate(OfflineR.layout.offline_item_downloading_top_layout, listView, false);
        initTopView(topView);
        adapter = new DownloadingAdapter(activity);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(topView);
        listView.setAdapter(adapter);
        // Hidden until showDownloadingList receives a non-empty list.
        controlLayout.setVisibility(View.GONE);
    }

    @Override
    public void initDataAfterView() {
        // onChanged reloads through the presenter, whose result reaches showDownloadingList, and
        // that method posts its work to the main thread.
        DownloadManager.getInstance().addCallback(DownloadingFragment.class.getName(), new DownloadCallback() {
            @Override
            public void onChanged() {
                presenter.loadData();
            }
        });
    }

    private void initTopView(View topView) {
        controlLayout = topView.findViewById(OfflineR.id.rl_download_control_layout);
        controlIcon = topView.findViewById(OfflineR.id.iv_download_control);
        controlText = topView.findViewById(OfflineR.id.tv_download_control);
    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(controlLayout, this);
        adapter.setItemClickListener(itemClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadData();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == OfflineR.id.rl_download_control_layout) {
            // While the adapter reports a change in progress, the tap is refused with a toast.
            if (!adapter.isChanging()) {
                // The label doubles as state. When it reads the start-all string, a tap starts
                // every task if a network is connected; any other label pauses all.
                if (CommonUtils.getString(OfflineR.string.offline_cache_start_all).equals(controlText.getText().toString())) {
                    if (NetworkUtils.isConnected()) {
                        startAll();
                    } else {
                        ToastHelper.show("暂时无网络连接");
                    }
                } else {
                    pauseAll();
                }
            } else {
                ToastHelper.show(CommonUtils.getString(OfflineR.string.offline_cache_change_all));
            }
        }
    }

    /**
     * 触发状态接收
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(DownloadingEventBean event) {
        // Events from other sources are dropped. States 1 to 4 map to leave edit, enter edit,
        // select all and delete selected.
        if (event.getSource() != CacheEventQf.VIDEODOWNING) {
            return;
        }
        switch (event.getState()) {
            case 1:
                exitEditMode();
                break;
            case 2:
                enterEditMode();
                break;
            case 3:
                selectAll();
                break;
            case 4:
                deleteAll();
                break;
            default:
                break;
        }
    }

    @Override
    public void showDownloadingList(final List<ClassDowningBean> downloadingList) {
        // Posted to the main looper so the view changes run on the UI thread whichever thread
        // calls this; the parameter is final so the Runnable can read it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadingList == null || downloadingList.isEmpty()) {
                    // An empty list also removes the header together with its control button.
                    listView.removeHeaderView(topView);
                    stateLayout.showEmpty(OfflineR.drawable.v454_ic_offline_empty, "暂无缓存", "", null);
                } else {
                    controlLayout.setVisibility(View.VISIBLE);
                    stateLayout.showContent();
                }
                // Example: statuses [300, 200] reach 200 on the second bean, so isPause becomes
                // false and the button offers pause all; a list with no 100 or 200 offers start
                // all.
                boolean isPause = true;
                // status 100 or 200 counts as an active task; a null list has none
                if (downloadingList != null) for (ClassDowningBean bean : downloadingList) {
                    if (bean.getStatus() == 100 || bean.getStatus() == 200) {
                        isPause = false;
                        break;
                    }
                }
                updateControlButton(!isPause);
                adapter.setData(downloadingList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private DownloadingAdapter.ItemClickListener itemClickListener = new DownloadingAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, ClassDowningBean bean) {
            if (bean != null) {
                DownloadManager.getInstance().open(DownloadingFragment.this.getActivity(), bean.getFileName());
            }
        }
    };

    /**
     * 全部开始
     */
    public void startAll() {
        // The button switches to its pause-all state before the network type is checked.
        updateControlButton(true);
        NetworkWatcher.NetType netType = NetworkWatcher.getInstance().netType;
        if (netType == NetworkWatcher.NetType.MOBILE) {
            // mobile download already allowed and confirmed: only warn
            if (DownConfig.mobileNetState == 1 && DownConfig.mobileNetConfirmed == 1) {
                ToastHelper.show("2G/3G/4G网络下缓存可能产生超额流量费");
                DownloadManager.getInstance().startAll();
            } else {
                // On mobile data without stored consent a dialog asks first. Cancel sets
                // mobileNetState to 2 and starts nothing. Continue records consent in DownConfig
                // and as NET_ALLOW through SpHelper, then starts every task.
                new AlertDialog.Builder(getActivity()).setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownConfig.mobileNetState = 2;
                    }
                }).setPositiveButton("继续缓存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownConfig.mobileNetConfirmed = 1;
                        DownConfig.mobileNetState = 1;
                        SpHelper.getInstance().putBoolean(getActivity(), "NET_ALLOW", true);
                        DownloadManager.getInstance().startAll();
                    }
                }).create().show();
            }
        } else if (netType == NetworkWatcher.NetType.WIFI) {
            DownloadManager.getInstance().startAll();
        } else {
            ToastHelper.show("暂无网络连接！");
        }
    }

    /**
     * 全部暂停
     */
    public void pauseAll() {
        updateControlButton(false);
        DownloadManager.getInstance().pauseAll();
    }

    /**
     * true means tasks are running, so the button offers pause all. false offers start all, the
     * label that onClick tests for.
     */
    private void updateControlButton(boolean isAddAll) {
        if (isAddAll) {
            controlText.setText(CommonUtils.getString(OfflineR.string.offline_cache_pause_all));
            controlIcon.setImageResource(OfflineR.drawable.offline_cache_play_pause);
        } else {
            controlText.setText(CommonUtils.getString(OfflineR.string.offline_cache_start_all));
            controlIcon.setImageResource(OfflineR.drawable.offline_cache_playing);
        }
    }

    /**
     * 删除
     */
    public void deleteAll() {
        List<ClassDowningBean> selectedList = adapter.getSelectedList();
        if (selectedList == null || selectedList.isEmpty()) {
            ToastHelper.show("请选择需要删除的内容！");
        } else {
            // observeOn(Schedulers.io()) runs each deleteDownload on an IO thread, one bean at a
            // time in list order. doOnComplete runs on that thread too, so the reload is posted
            // back to the main looper.
            Observable.fromIterable(selectedList)
                    .observeOn(Schedulers.io())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.loadData();
                                }
                            });
                        }
                    })
                    .subscribe(new Consumer<ClassDowningBean>() {
                        @Override
                        public void accept(ClassDowningBean bean) throws Exception {
                            DownloadManager.getInstance().deleteDownload(bean.getFileName());
                        }
                    });
        }
    }

    /**
     * 编辑模式下全选
     */
    public void selectAll() {
        adapter.selectAll();
        adapter.notifyDataSetChanged();
    }

    /**
     * 开始编辑模式
     */
    public void enterEditMode() {
        // Clearing first makes each edit session start with nothing selected.
        adapter.clearSelection();
        adapter.setEditMode(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        adapter.clearSelection();
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy so DownloadManager stops calling into this fragment's
        // presenter.
        DownloadManager.getInstance().removeCallback(DownloadingFragment.class.getName());
        super.onDestroy();
    }
}
