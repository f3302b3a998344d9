/*
 * Shows finished offline caches in a ListView with an empty-state layout, opens the matching cache
 * screen for a tapped item and supports an edit mode for deleting several items. A
 * DownloadedPresenter loads the list on every resume and hands it back through showCacheList,
 * which also keeps it in cacheBeans. Edit-mode commands arrive as FinishDownloadEventBean events
 * on the main thread. DownloadEvent events with state 0 pass their data to the presenter together
 * with that stored list.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evdanix.duia_offline.OfflineR;
import com.evdanix.duia_offline.ui.cet4.offlinecache.adapter.DownloadedAdapter;
import com.evdanix.duia_offline.ui.cet4.offlinecache.presenter.DownloadedPresenter;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.FinishDownloadEventBean;
import com.evdanix.textdown.download.courseware.DownloadEvent;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.video.cache.NewHasCacheActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：已下载Fragment
 */
public class DownloadedFragment extends DFragment implements DownloadedView {

    private ListView listView;
    private DownloadedAdapter adapter;
    /**
     * Created in initDataAfterView; onResume and the event handlers call it without a null check,
     * so they depend on that step having run.
     */
    private DownloadedPresenter presenter;

    private ProgressFrameLayout stateLayout;

    /**
     * Last list passed to showCacheList, possibly null; onEvent passes it to the presenter along
     * with new download data.
     */
    private List<CacheDownBean> cacheBeans;

    @Override
    public int getCreateViewLayoutId() {
        return OfflineR.layout.offline_fragment_offline_finishdownload;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        listView = (ListView) FBIF(OfflineR.id.lv_download);
        stateLayout = (ProgressFrameLayout) FBIF(OfflineR.id.state_layout);
    }

    /**
     * 初始化布局
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        adapter = new DownloadedAdapter(activity);
        listView.setAdapter(adapter);
    }

    @Override
    public void initDataAfterView() {
        presenter = new DownloadedPresenter(this);
    }

    @Override
    public void initListener() {
        adapter.setItemClickListener(itemClickListener);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page that becomes visible while already resumed (for example inside a pager) gets no
        // new onResume from the system, so it is called here to reload the list.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    /**
     * 触发状态接收
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(FinishDownloadEventBean event) {
        // State codes: 1 leaves edit mode, 2 enters it, 3 selects every row, 4 deletes the
        // selection; any other value is ignored.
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
                deleteSelected();
                break;
            default:
                break;
        }
    }

    @Override
    public void showCacheList(List<CacheDownBean> cacheBeans) {
        // Null and empty lists both show the empty state, but the adapter still receives the list
        // as given, null included.
        if (cacheBeans == null || cacheBeans.isEmpty()) {
            //没有内容显示
            stateLayout.showEmpty(OfflineR.drawable.offline_cache_empty_download, "暂无缓存",null,null);
        } else {
            stateLayout.showContent();
        }
        this.cacheBeans = cacheBeans;
        adapter.setData(cacheBeans);
        adapter.notifyDataSetChanged();
    }

    private DownloadedAdapter.ItemClickListener itemClickListener = new DownloadedAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, CacheDownBean bean) {
            // cacheType picks the screen: 1 is a class cache, 2 a video cache, 3 mock-exam
            // courseware (class cache with isMockCWare) and 4 an exchange PDF (class cache with
            // isExchangePdf and only classId). Any other type does nothing.
            if (bean.getCacheType() == 1) {
                Intent openClassCache=new Intent(getActivity(),MyClassCacheActivity.class);
                openClassCache.putExtra("classId",bean.getItemID());
                openClassCache.putExtra("classType",bean.getClassType());
                openClassCache.putExtra("classImg",bean.getItemImg());
                startActivity(openClassCache);
            } else if (bean.getCacheType() == 2) {
                Intent openVideoCache = new Intent(getActivity(), NewHasCacheActivity.class);
                // The video screen takes the item ID as an int, so for type 2 it must be a decimal
                // integer string; Integer.parseInt throws otherwise.
                openVideoCache.putExtra("diccodeId", Integer.parseInt(bean.getItemID()));
                openVideoCache.putExtra("courseId", bean.getCourseId());
                openVideoCache.putExtra("skuId", bean.getSkuId());
                startActivity(openVideoCache);
            } else if (bean.getCacheType() == 3) {//模考课件
                Intent openClassCache=new Intent(getActivity(),MyClassCacheActivity.class);
                openClassCache.putExtra("isMockCWare",true);
                openClassCache.putExtra("classId",bean.getItemID());
                openClassCache.putExtra("classType",bean.getClassType());
                openClassCache.putExtra("classImg",bean.getItemImg());
                startActivity(openClassCache);
            }else if(bean.getCacheType()==4){
                Intent openClassCache=new Intent(getActivity(),MyClassCacheActivity.class);
                openClassCache.putExtra("isExchangePdf",true);
                openClassCache.putExtra("classId",bean.getItemID());
                startActivity(openClassCache);
            }
        }
    };

    /**
     * 删除
     */
    public void deleteSelected() {
        // An empty selection only shows a toast; the presenter is asked to delete only when at
        // least one row is selected.
        List<CacheDownBean> cacheBeans = adapter.getSelectedList();
        if (cacheBeans == null || cacheBeans.isEmpty()) {
            ToastHelper.show("请选择需要删除的内容！");
        } else {
            presenter.deleteCaches(cacheBeans);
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
        // Selection is cleared on entering and leaving edit mode, so rows picked in an earlier
        // session are not deleted later.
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

    @Subscribe
    public void onEvent(DownloadEvent event) {
        // Only state 0 with non-null data triggers an update. This subscriber uses EventBus's
        // default thread mode, so it runs on whatever thread posted the event.
        if (event == null || event.getState() != 0) {
            return;
        }
        if(event.getData()!=null){
            presenter.updateCache(event.getData(),cacheBeans);
        }
    }
}
