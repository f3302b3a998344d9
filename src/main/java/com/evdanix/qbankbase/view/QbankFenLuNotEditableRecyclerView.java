/*
 * Shows grouped answer entries read-only as two levels of nested lists. setFenLuData installs a
 * vertical layout manager and a group adapter. Each group row builds its own inner RecyclerView,
 * whose child adapter shows each entry's type, subject and money. No input or click handling is
 * attached, so the lists only display what was passed in.
 */
package com.evdanix.qbankbase.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.qbankbase.QbankResources;
import com.evdanix.qbankbase.bean.Title;

import java.util.List;

public class QbankFenLuNotEditableRecyclerView extends RecyclerView {
    /**
     * Kept from the constructor because the inner adapters need a Context to build layout managers
     * for the nested lists.
     */
    private Context mContext;
    private List<Title.FenluGroup> mFenLuAnswer;

    public QbankFenLuNotEditableRecyclerView(Context context) {
        super(context);
        mContext = context;
    }

    public QbankFenLuNotEditableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public QbankFenLuNotEditableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Nothing is shown until this is called; each call builds a new layout manager and group
     * adapter, replacing whatever was displayed before.
     */
    public void setFenLuData(List<Title.FenluGroup> fenLuAnswer) {
        mFenLuAnswer = fenLuAnswer;
        setLayoutManager(new LinearLayoutManager(mContext));
        NotEditableGroupAdapter groupAdapter = new NotEditableGroupAdapter(mFenLuAnswer);
        setAdapter(groupAdapter);
    }

    class NotEditableGroupAdapter extends BaseQuickAdapter<Title.FenluGroup, com.chad.library.adapter.base.BaseViewHolder> {

        public NotEditableGroupAdapter(@Nullable List<Title.FenluGroup> data) {
            super(QbankResources.Layout.item_qbank_answer_fenlu_not_edit_group, data);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, Title.FenluGroup item) {
            // Every bind makes a fresh layout manager and child adapter for the inner list, so a
            // recycled row never keeps the entries of the group it showed earlier.
            RecyclerView recyclerView = helper.getView(QbankResources.Id.qbank_rv_fenlu_not_edit_answers);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            NotEditableChildAdapter notEditableChildAdapter = new NotEditableChildAdapter(item.getFenluAnswers(),helper.getLayoutPosition());
            recyclerView.setAdapter(notEditableChildAdapter);
        }
    }

    class NotEditableChildAdapter extends BaseQuickAdapter<Title.FenluAnswer, com.chad.library.adapter.base.BaseViewHolder> {

        private int groupPosition;

        public NotEditableChildAdapter(@Nullable List<Title.FenluAnswer> data, int groupPosition) {
            super(QbankResources.Layout.item_qbank_answer_fenlu_not_edit_child, data);
            this.groupPosition = groupPosition;
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, Title.FenluAnswer item) {
            // The type gets a trailing colon. A negative money value shows as an empty string
            // because the ternary yields "" instead of the number: 120.5 shows "120.5", while
            // -9999 shows nothing.
            helper.setText(QbankResources.Id.qbank_tv_fenlu_answer_not_edit_type, item.getFenluAnswerType() + ":")
                    .setText(QbankResources.Id.qbank_rl_fenlu_answer_not_edit_subject, item.getFenluAnswerSubject())
                    .setText(QbankResources.Id.qbank_rl_fenlu_answer_not_edit_money, String.valueOf(item.getFenluAnswerMoney() >= 0 ? item.getFenluAnswerMoney() : ""));


        }
    }

}
