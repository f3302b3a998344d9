/*
 * Lists one class's finished textbooks, or every electronic textbook when isExchangePdf is set,
 * and reloads on each resume. Outside edit mode a tap opens the file. In edit mode a tap toggles
 * selection and reports whether all rows are now selected. Edit commands arrive as class-record
 * events and are applied to the adapter, with state 10 deleting the selected files.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.duia_offline.ui.offlinecache.adapter.MyCwareAdapter;
import com.evdanix.duia_offline.ui.offlinecache.presenter.MyCwarePresenter;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级缓存的教材页（电子教材缓存时为所有电子教材）：点一项打开，编辑时可全选、删除
 */
public class MyTBookFragment extends DFragment implements MyCwareView {
    private ListView listView;
    private ProgressFrameLayout stateLayout;
    private MyCwareAdapter adapter;
    private MyCwarePresenter presenter;
    private int classId;
    private boolean isExchangePdf;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_text_downloaded;
    }

    @Override
    public void initDataBeforeView() {
        if (getArguments() != null) {
            // getInt returns 0 for a missing key. Query then drops the class filter, so textbooks
            // from every class would be listed.
            classId = getArguments().getInt("classId");
            isExchangePdf = getArguments().getBoolean("isExchangePdf");
        }
        // Created before the views exist. Its callbacks only arrive from onResume, when the
        // adapter is ready.
        presenter = new MyCwarePresenter(this);
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        listView = FBIF(R.id.lv_download);
        stateLayout = FBIF(R.id.state_layout);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        adapter = new MyCwareAdapter(new ArrayList<TextDownBean>());
        listView.setAdapter(adapter);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextDownBean bean = adapter.getItem(position);
                if (adapter.isEditMode()) {
                    bean.setIsSelect(bean.getIsSelect() == 1 ? 0 : 1);
                    adapter.notifyDataSetChanged();
                    // 告诉缓存页是否已全选
                    EventBusHelper.post(new MyClassRecordEventBean(adapter.isAllSelected() ? 7 : 6));
                } else {
                    // The target comes from IntentHelper with this fixed code. The file name and
                    // path travel as extras.
                    Intent intent = IntentHelper.createIntent(61569, null);
                    intent.putExtra("fileName", bean.getFileName());
                    intent.putExtra("source", 2);
                    intent.putExtra("filePath", bean.getFilePath());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks the query again on each resume: all electronic textbooks, or this class's
        // textbooks.
        if (isExchangePdf) {
            presenter.loadExchangePdfs();
        } else {
            presenter.loadTextbooks(String.valueOf(classId));
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void receiveEvent(MyClassRecordEventBean eventBean) {
        // State 10 is this page's delete. States 8 and 9 fall to default, and so do 6 and 7, which
        // this fragment posts itself and also receives.
        switch (eventBean.getState()) {
            case 1:
                adapter.editItems();
                break;
            case 2:
                adapter.unselectAllItems();
                break;
            case 3:
                // Sets every flag but leaves editMode as it was.
                adapter.selectAllItems();
                break;
            // Clears the flags only, so edit mode stays on.
            case 5:
                adapter.refreshItems();
                break;
            case 10:
                adapter.removeSelectedItems();
                // Shows the empty page if the delete left no rows.
                adapter.updateState(stateLayout, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void setDownloadedData(List<TextDownBean> textDownBeanList) {
        // The adapter takes the presenter's list first, so updateState judges emptiness from the
        // new data.
        adapter.setData(textDownBeanList);
        adapter.updateState(stateLayout, false);
    }

    @Override
    public void setDownloadingData(List<TextDownBean> textDownBeanList) {
    }
}
