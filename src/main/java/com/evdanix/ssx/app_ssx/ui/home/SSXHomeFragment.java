/*
 * A tab that shows the current exam type's name and the public classes for the stored subject. The
 * class list comes from an SSXHomeVM scoped to the activity and is observed for as long as the
 * view lives. It is loaded only while the view model holds no value yet. Tapping the sku name
 * posts an OpenDrawerEvent. Tapping a class opens its live room or its replay through
 * LiveClassJumper, depending on the class's state.
 */
package com.evdanix.ssx.app_ssx.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.duia.courses.model.PublicClassBean;
import com.evdanix.sku.SkuHelper;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.app_ssx.jump.LiveClassJumper;
import com.evdanix.ssx.app_ssx.viewmodel.SSXHomeVM;
import com.evdanix.ssx.lib_common.ssx.event.OpenDrawerEvent;
import com.evdanix.ssx.lib_common.ui.base.TabBaseFragment;
import com.evdanix.ssx.lib_common.utils.SubjectPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页 tab：顶部为当前考试类型（点开侧边栏切换），下面是该科目的公开课，点直播中的进直播间、点有回放的看回放。
 * 公开课由主页共用的 SSXHomeVM 加载。
 */
public class SSXHomeFragment extends TabBaseFragment {

    /**
     * Shared with other fragments of the same activity, so loaded classes outlive this fragment's
     * view.
     */
    private SSXHomeVM homeVm;
    private TextView skuText;
    private TextView emptyText;
    /**
     * Created once with the fragment and attached again each time the view is rebuilt.
     */
    private final ClassAdapter adapter = new ClassAdapter();

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.ssx_home_fragment;
    }

    @Override
    public void initViewModels() {
        // Scoped to the activity rather than the fragment; initViews relies on this having run
        // first.
        homeVm = ViewModelProviders.of(requireActivity()).get(SSXHomeVM.class);
    }

    @Override
    protected void initViews(View view) {
        skuText = view.findViewById(AppResources.IdRes2.ssx_tv_home_sku);
        emptyText = view.findViewById(AppResources.IdRes2.ssx_tv_home_empty);
        skuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OpenDrawerEvent());
            }
        });
        RecyclerView classList = view.findViewById(AppResources.IdRes2.ssx_rv_home_classes);
        classList.setLayoutManager(new LinearLayoutManager(getContext()));
        classList.setAdapter(adapter);
        // Observing with the view's lifecycle drops the observer when the view is destroyed, so a
        // recreated view does not stack observers. An empty list shows the empty text.
        homeVm.classes.observe(getViewLifecycleOwner(), classes -> {
            adapter.setData(classes);
            emptyText.setVisibility(classes.isEmpty() ? View.VISIBLE : View.GONE);
        });
        // Loads only when nothing has been set yet, so a rebuilt view reuses the list, and an
        // empty result counts as loaded.
        if (homeVm.classes.getValue() == null) {
            homeVm.loadClasses(SubjectPrefs.getSubjectId(getContext()));
        }
    }

    @Override
    public void onTabEnter(int position) {
        // The view may not exist yet when the tab is entered. The name is read again on each
        // entry, so a switch made elsewhere shows up here.
        if (skuText != null) {
            skuText.setText(SkuHelper.getClassifyName(getContext()));
        }
    }

    @Override
    public void onTabExit(int position) {
    }

    @Override
    public void onTabReenter(int position) {
    }

    private static class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.Holder> {
        private final List<PublicClassBean> data = new ArrayList<>();

        /**
         * Copies the items into the adapter's own list, so later changes to the caller's list do
         * not reach it until setData runs again.
         */
        void setData(List<PublicClassBean> classes) {
            data.clear();
            data.addAll(classes);
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.ssx_item_home_class, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final PublicClassBean publicClass = data.get(position);
            holder.title.setText(publicClass.getTitle());
            // For example, start A, end B and teacher T display as "A-B  T", with two spaces
            // before the name.
            holder.time.setText(publicClass.getStartTime() + "-" + publicClass.getEndTime() + "  " + publicClass.getTeacherName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 1 opens the live room and 2 the replay; any other state ignores the
                    // tap.
                    if (publicClass.getStates() == 1) {
                        LiveClassJumper.jumpToLive(v.getContext(), publicClass);
                    } else if (publicClass.getStates() == 2) {
                        LiveClassJumper.jumpToReplay(v.getContext(), publicClass);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView time;

            Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(AppResources.IdRes2.ssx_tv_home_class_title);
                time = itemView.findViewById(AppResources.IdRes2.ssx_tv_home_class_time);
            }
        }
    }
}
