package com.garvador.app.Tiiku.Duia.KJZ.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.adapters.SubjectDisplayAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseListAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.bean.SubjectVo;

import java.util.List;

/**
 * 首页科目多于三门时的科目选择弹窗：两列显示当前 sku 的科目，点选后回调给首页。
 */
public class SubjectDisplayPop extends PopupWindow {

    public SubjectDisplayAdapter homeSubjectAdapter;

    public SubjectDisplayPop(Context context, BaseListAdapter.BaseView listener) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_subject_display, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View root = getContentView();
        RecyclerView list = root.findViewById(R.id.rv_subject_display);
        list.setLayoutManager(new GridLayoutManager(context, 2));
        homeSubjectAdapter = new SubjectDisplayAdapter(context);
        homeSubjectAdapter.setBaseView(listener);
        list.setAdapter(homeSubjectAdapter);
    }

    public void setSubjects(List<SubjectVo> subjects) {
        homeSubjectAdapter.setDataList(subjects);
    }
}
