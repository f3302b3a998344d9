/*
 * Lists one group of other classes, either ongoing classes or past replays as chosen by the
 * pageTag argument, and opens OtherClassActivityNew when one of them is picked. First the
 * arguments are read and the presenter and backing list are created. Next the ListView is bound to
 * an adapter over that same list, and then the presenter is asked for the data, which it returns
 * through showClassList or showEmpty. Item picks arrive as OtherClassItemClickEvent on the main
 * thread and are filtered by pageTag before anything opens.
 */
package com.evdanix.ai_class.ui.otherclassdialog.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evdanix.ai_class.AiClassResources.IdRes2;
import com.evdanix.ai_class.AiClassResources.LayoutRes;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.ai_class.entity.OtherClassListBean;
import com.evdanix.ai_class.ui.aiclass.view.OtherClassActivityNew;
import com.evdanix.ai_class.ui.otherclassdialog.adapter.OtherClassAdapter;
import com.evdanix.ai_class.ui.otherclassdialog.event.OtherClassCloseEvent;
import com.evdanix.ai_class.ui.otherclassdialog.event.OtherClassItemClickEvent;
import com.evdanix.ai_class.ui.otherclassdialog.presenter.OtherClassPresenter;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherClassFragment extends DFragment implements OtherClassView {

    private int pageTag = 0;//0:进行中的班级 1:往期回放

    /**
     * These fields are filled from the fragment arguments; a missing key leaves 0, or null for the
     * strings.
     */
    private int classId;
    private int classTypeId;
    private long startDate;
    private int skuId;
    private String title;
    private String coverUrl;

    private LinearLayout emptyLayout;
    private ListView listView;
    private OtherClassPresenter presenter;
    /**
     * This one list instance is shared with the adapter and is refilled in place, never replaced,
     * so notifyDataSetChanged picks up the new rows.
     */
    private List<OtherClassBean> classList;
    private OtherClassAdapter adapter;

    @Override
    public int getCreateViewLayoutId() {
        return LayoutRes.ai_fragment_otherclass;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initDataBeforeView() {
        // The presenter takes this fragment as its view and sends results back through
        // showClassList or showEmpty.
        presenter = new OtherClassPresenter(this);
        if(getArguments() != null){
            Bundle bundle = getArguments();
            pageTag = bundle.getInt("pageTag",0);
            classId = bundle.getInt("classId",0);
            classTypeId = bundle.getInt("classTypeId",0);
            startDate = bundle.getLong("startDate",0);
            skuId = bundle.getInt("skuId",0);
            title = bundle.getString("title");
            coverUrl = bundle.getString("coverUrl");
        }
        classList = new ArrayList<>();
    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        emptyLayout = (LinearLayout) FBIF(IdRes2.ll_empty_layout);
        listView = (ListView) FBIF(IdRes2.listView);
    }

    @Override
    public void initDataAfterView() {
        // Sends the class type, class id and start date read from the arguments; any of them that
        // was missing goes out as 0.
        presenter.getOtherClassList(classTypeId,classId,startDate);
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        // Needs classList from initDataBeforeView and listView from findView to exist already;
        // pageTag and skuId are passed on to the adapter.
        adapter = new OtherClassAdapter(classList,pageTag,skuId);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showClassList(OtherClassListBean otherClassListBean) {
        // pageTag 0 shows classIn and pageTag 1 shows classEnd. For example, pageTag 1 with an
        // empty classEnd hides the list and shows the empty layout, and any other pageTag leaves
        // the rows as they were.
        listView.setVisibility(View.VISIBLE);
        if(pageTag == 0){
            if(CommonUtils.isNotEmpty(otherClassListBean.getClassIn())){
                // Clearing before addAll makes a repeated response replace the rows instead of
                // adding to them.
                classList.clear();
                classList.addAll(otherClassListBean.getClassIn());
                adapter.notifyDataSetChanged();
            }else{
                showEmpty();
            }
        }else if(pageTag == 1){
            if(CommonUtils.isNotEmpty(otherClassListBean.getClassEnd())){
                classList.clear();
                classList.addAll(otherClassListBean.getClassEnd());
                adapter.notifyDataSetChanged();
            }else{
                showEmpty();
            }
        }
    }

    @Override
    public void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the activity can be started
     * directly; priority 100 puts this handler ahead of lower-priority subscribers.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void itemClick(OtherClassItemClickEvent otherClassItemClickEvent){
        if(otherClassItemClickEvent != null && otherClassItemClickEvent.getOtherClassBean() != null){
            // Every page fragment may get the same event, so matching pageTag lets only the page
            // that owns the tapped item react, and one screen opens.
            if(pageTag == otherClassItemClickEvent.getPageTag()){
                EventBusHelper.post(new OtherClassCloseEvent());
                Intent intent = new Intent(activity, OtherClassActivityNew.class);
                // The new screen receives this page's class id and the chosen bean.
                intent.putExtra("classId",classId);
                intent.putExtra("otherClassBean",otherClassItemClickEvent.getOtherClassBean());
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check covers a detach that happens before initDataBeforeView has created the
        // presenter.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
