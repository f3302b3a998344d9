/*
 * Lists downloaded courseware, either for one class or for the mock-exam set. MyCwarePresenter
 * delivers rows to setDownloadedData, and MyCwareAdapter shows them in a ListView. Edit actions
 * arrive as MyClassRecordEventBean states and are passed to the adapter, whose returned list then
 * replaces downloadList. An item click either toggles the item's selection in edit mode or opens
 * the file. A finished-download DownloadEvent marks the matching database row as downloaded and
 * inserts it into the list under its chapter. The presenter reloads the list whenever the fragment
 * resumes after a pause.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.duia_offline.ui.offlinecache.adapter.MyCwareAdapter;
import com.evdanix.duia_offline.ui.offlinecache.presenter.MyCwarePresenter;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.DownloadEvent;
import com.evdanix.textdown.manager.DbManager;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Describe:备考缓存 课件
 */
public class MyCwareFragment extends DFragment implements MyCwareView {
    private ListView listView;
    View headerView;
    private RelativeLayout controlLayout;
    private ImageView controlIcon;
    private TextView controlText;
    private String classImg;
    private MyCwareAdapter adapter;
    private ProgressFrameLayout stateLayout;
    private MyCwarePresenter presenter;
    /**
     * Backing list shared with the adapter. Click handlers index into it by position, and the
     * adapter's edit operations replace it.
     */
    List<TextDownBean> downloadList = new ArrayList<>();
    /**
     * Stays 0 when no arguments are passed. It is sent to the presenter as a string and compared
     * with each newly downloaded row's classId.
     */
    private int classId = 0;
    private boolean isMockCWare = false;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_text_downloaded;
    }


    @Override
    public void initDataBeforeView() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            classId = bundle.getInt("classId");
            classImg = bundle.getString("classImg");
            isMockCWare = bundle.getBoolean("isMockCWare");
        }
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        listView = (ListView) FBIF(R.id.lv_download);
        stateLayout = (ProgressFrameLayout) FBIF(R.id.state_layout);
    }

    @Override
    public void initDataAfterView() {
        // initListener calls the presenter, so it needs the presenter created here first.
        presenter = new MyCwarePresenter(this);
        adapter = new MyCwareAdapter(downloadList);
        listView.setAdapter(adapter);
        adapter.updateState(stateLayout, true);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // The header is inflated against listView without being attached to it. bindHeaderView
        // then hides both the header and its control row.
        headerView = LayoutInflater.from(activity).inflate(R.layout.offline_item_downloading_top_layout, listView, false);
        bindHeaderView(headerView);
        adapter = new MyCwareAdapter(downloadList);
        listView.setAdapter(adapter);
    }

    private void bindHeaderView(View headerView) {
        // Keeps references to the control row's views and hides the row. onClick reacts to it only
        // outside edit mode.
        headerView.setVisibility(View.GONE);
        controlLayout = (RelativeLayout) headerView.findViewById(R.id.rl_download_control_layout);
        controlIcon = (ImageView) headerView.findViewById(R.id.iv_download_control);
        controlText = (TextView) headerView.findViewById(R.id.tv_download_control);
        controlLayout.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(controlLayout, this);

        if (isMockCWare) {
            // Picks which data set to load: the mock-exam courseware, or the courseware for
            // classId passed as a string.
            presenter.loadMockCwares();
        } else {
            presenter.loadCwares(String.valueOf(classId));
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions count header rows. With one header, the list index is position -
                // 1, so tapping row 3 selects downloadList index 2. Without a header, position
                // maps directly to the list index.
                if (listView.getHeaderViewsCount() == 1) {
                    // 加上头布局之后的selectPosition
                    if (adapter.isEditMode()) {
                        // Selecting an item recounts all selected items, and state 7 is posted
                        // when every item is selected. Example: with 3 items and 2 already
                        // selected, selecting the third gives a count of 3 == 3, so 7 is posted.
                        // Deselecting any item always posts 6.
                        if (downloadList.get(position - 1).getIsSelect() == 0) {
                            downloadList.get(position - 1).setIsSelect(1);

                            // 每次选中，都需要判断是否已经全选
                            List<TextDownBean> selectedList = new ArrayList<>();
                            for (int i = 0; i < downloadList.size(); i++) {
                                if (downloadList.get(i).getIsSelect() == 1)
                                    selectedList.add(downloadList.get(i));
                            }

                            if (selectedList.size() == downloadList.size()) {
                                // 刷新Toolbar
                                EventBusHelper.post(new MyClassRecordEventBean(7));
                            }

                        } else {
                            downloadList.get(position - 1).setIsSelect(0);
                            //通知刷新toolbar
                            EventBusHelper.post(new MyClassRecordEventBean(6));
                        }
                        adapter.updateState(stateLayout, false);
                    } else {
                        // Outside edit mode, the tap opens the file, passing its name, its path
                        // and source 2 in the intent.
                        Intent intent = IntentHelper.createIntent(61569, null);
                        intent.putExtra("fileName", downloadList.get(position - 1).getFileName());
                        intent.putExtra("source", 2);
                        intent.putExtra("filePath", downloadList.get(position - 1).getFilePath());
                        getActivity().startActivity(intent);
                    }
                } else {
                    if (adapter.isEditMode()) {

                        // Same select, count and post logic as the header branch above, but
                        // indexed by position directly.
                        if (downloadList.get(position).getIsSelect() == 0) {
                            downloadList.get(position).setIsSelect(1);

                            // 每次选中，都需要判断是否已经全选
                            List<TextDownBean> selectedList = new ArrayList<>();
                            for (int i = 0; i < downloadList.size(); i++) {
                                if (downloadList.get(i).getIsSelect() == 1)
                                    selectedList.add(downloadList.get(i));
                            }

                            if (selectedList.size() == downloadList.size()) {
                                // 刷新Toolbar
                                EventBusHelper.post(new MyClassRecordEventBean(7));
                            }

                        } else {
                            downloadList.get(position).setIsSelect(0);
                            //通知刷新toolbar
                            EventBusHelper.post(new MyClassRecordEventBean(6));
                        }
                        adapter.updateState(stateLayout, false);
                    } else {
                        Intent intent = IntentHelper.createIntent(61569, null);
                        intent.putExtra("fileName", downloadList.get(position).getFileName());
                        intent.putExtra("source", 2);
                        intent.putExtra("filePath", downloadList.get(position).getFilePath());
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The header control opens the class page only when not in edit mode. In edit mode, the
        // click is ignored.
        if (viewId == R.id.rl_download_control_layout) {
            if (!adapter.isEditMode()) {
                openClassPage(classId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void receiveEvent(MyClassRecordEventBean eventBean) {
        // State 1 enters edit mode, 2 clears all selections, 3 selects all, 5 refreshes, and 9
        // removes the selected items and re-evaluates the empty or content state. Each handler
        // replaces downloadList with the list the adapter returns. Any other state is ignored.
        Log.e("MyCwareFragment", "MyClassRecordEventBean" + eventBean.getState());
        switch (eventBean.getState()) {
            case 1:
                showEditItems();
                break;
            case 2:
                showUnselectedItems();
                break;

            case 3:
                showSelectedItems();
                break;
            case 5:
                refreshAllItems();
                break;

            case 9:
                refreshAfterRemoval();
                break;

            default:
                break;
        }
    }

    public void refreshAllItems() {
        downloadList = adapter.refreshItems();
    }

    /**
     * 删除选中的Items
     */
    public void refreshAfterRemoval() {
        downloadList = adapter.removeSelectedItems();
        adapter.updateState(stateLayout, false);
    }

    /**
     * 全部选中
     */
    public void showSelectedItems() {
        downloadList = adapter.selectAllItems();
    }

    public void showUnselectedItems() {
        downloadList = adapter.unselectAllItems();

    }

    public void showEditItems() {
        downloadList = adapter.editItems();

    }

    @Override
    public void setDownloadedData(List<TextDownBean> textDownBeanList) {
        // A null or empty result removes the header view. The list is then cleared and refilled in
        // place, so the same object is handed to setData. Null leaves it empty.
        if (textDownBeanList == null || textDownBeanList.isEmpty()) {
            listView.removeHeaderView(headerView);
        } else {
            listView.getHeaderViewsCount();
        }
        downloadList.clear();
        if (textDownBeanList != null) {
            downloadList.addAll(textDownBeanList);
        }
        adapter.setData(downloadList);
        adapter.updateState(stateLayout, false);
    }

    @Override
    public void setDownloadingData(List<TextDownBean> textDownBeanList) {

    }

    /**
     * 打开课件
     *
     * @param classId
     */
    public void openClassPage(int classId) {
        Intent intent = IntentHelper.createIntent(61574, null);
        intent.putExtra("classId", classId);
        intent.putExtra("classImg", classImg);
        startActivity(intent);
    }

    TextDownBeanDao textDownBeanDao = null;

    /**
     * Handles only state 0 for items with downType 0. The DAO is fetched lazily on first use. The
     * row matching the event's file path gets downState 1 and is written back. It is inserted into
     * the visible list only if its classId equals this fragment's classId.
     */
    @Subscribe
    public void onEvent(DownloadEvent event) {
        if (null == event) {
            return;
        }
        switch (event.getState()) {
            case 0:
                if (event.getTextDownBean().getDownType() == 0) {

                    if (null == textDownBeanDao) {
                        textDownBeanDao = DbManager.getInstance().getDaoSession().getTextDownBeanDao();
                    }

                    QueryBuilder<TextDownBean> query = textDownBeanDao.queryBuilder();
                    query.where(TextDownBeanDao.Properties.Filepath.eq(event.getTextDownBean().getFilePath()));
                    if (query.list() != null && query.list().size() > 0) {
                        query.list().get(0).setDownState(1);
                        textDownBeanDao.update(query.list().get(0));
                        if (query.list().get(0).getClassId() == classId) {
                            insertDownloadedItem(query.list().get(0));
                        }
                    }

                }
                break;
        }
    }

    /**
     * An empty list gets the item as its own chapter header. Otherwise the item goes right after
     * the first header row with the same chapter id, and if no such header exists it is appended
     * as a new chapter header. Example: with [header(ch 5), item(ch 5)], a new ch 5 item lands at
     * index 1, while a ch 7 item is appended as a header.
     */
    private void insertDownloadedItem(TextDownBean textDownBean) {

        boolean isRefreshed = false;

        if (downloadList == null || downloadList.size() <= 0) {
            if (downloadList == null) {
                downloadList = new ArrayList<>();
                adapter.setData(downloadList);
            }
            textDownBean.setHeaderChapterName(textDownBean.getChapterName());
            textDownBean.setHeaderChapterId(textDownBean.getChapterId());
            downloadList.add(textDownBean);

            isRefreshed = true;
        } else {
            for (int i = 0; i < downloadList.size(); i++) {
                if (CommonUtils.isNotEmpty(downloadList.get(i).getHeaderChapterName()) && textDownBean.getChapterId() == (downloadList.get(i).getHeaderChapterId())) {
                    downloadList.add(i + 1, textDownBean);
                    isRefreshed = true;
                    break;
                }
            }
        }
        if (isRefreshed == false) {
            textDownBean.setHeaderChapterName(textDownBean.getChapterName());
            textDownBean.setHeaderChapterId(textDownBean.getChapterId());
            downloadList.add(textDownBean);
            isRefreshed = true;
        }

        if (isRefreshed) {
            adapter.updateState(stateLayout, false);
        }

    }

    /**
     * Set in onPause and used by onResume to reload only after a real pause. The first resume
     * therefore does not repeat the load started in initListener. The presenter null check covers
     * a resume before initDataAfterView has run.
     */
    boolean paused = false;
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null && paused){
            if (isMockCWare) {
                presenter.loadMockCwares();
            } else {
                presenter.loadCwares(String.valueOf(classId));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

}
