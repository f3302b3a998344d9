/*
 * Edits grouped answer entries in place through two levels of nested lists and reports every
 * change. setFenLuData takes the caller's list or a new one, seeds a default group when it is
 * empty, and wires a group adapter whose rows each host a child adapter. Footer, add and delete
 * buttons, text fields and the type popup all mutate the shared mUserFenLuAnswer list. Each then
 * calls fenluChange, which hands the whole list to the listener, before refreshing the affected
 * adapter. A delete is refused when it would empty the group list or a group's entries.
 */
package com.evdanix.qbankbase.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.qbankbase.QbankResources;
import com.evdanix.qbankbase.bean.Title;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding2.view.RxView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class QbankFenLuRecyclerView extends RecyclerView {
    private Context mContext;
    /**
     * The one model every adapter and handler reads and writes. Adapter positions are used as
     * indexes into it, so it must stay in step with what is displayed.
     */
    private List<Title.FenluGroup> mUserFenLuAnswer;

    public void setOnUserFenLuAnswerChangeListener(OnUserFenLuAnswerChangeListener onUserFenLuAnswerChangeListener) {
        mOnUserFenLuAnswerChangeListener = onUserFenLuAnswerChangeListener;
    }

    /**
     * Optional; while it is null, fenluChange does nothing, so edits still change the list but
     * nobody is told.
     */
    private OnUserFenLuAnswerChangeListener mOnUserFenLuAnswerChangeListener;

    /**
     * Passes the entire live list rather than the changed item.
     */
    public void fenluChange(List<Title.FenluGroup> groups) {
        if(mOnUserFenLuAnswerChangeListener != null){
            mOnUserFenLuAnswerChangeListener.onFenLuAnswerChanged(groups);
        }
    }

    public QbankFenLuRecyclerView(Context context) {
        super(context);
        mContext = context;
    }

    public QbankFenLuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public QbankFenLuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * A null argument is replaced by a new empty list; a non-null list is the caller's own object
     * and is edited in place.
     */
    public void setFenLuData(List<Title.FenluGroup> userFenLuAnswer) {
        mUserFenLuAnswer = userFenLuAnswer;

        if (mUserFenLuAnswer == null) {
            mUserFenLuAnswer = new ArrayList<>();
        }

        // An empty list gets one default group with id 0 holding two entries, and the listener is
        // told at once so the caller sees the seeded data.
        if(mUserFenLuAnswer.size() == 0) {
            mUserFenLuAnswer.add(getDefFenluGroup(mUserFenLuAnswer.size()));
            fenluChange(mUserFenLuAnswer);
        }

        setFocusable(false);

        setLayoutManager(new LinearLayoutManager(mContext));
        final FenluGroupAdapter groupAdapter = new FenluGroupAdapter(mUserFenLuAnswer);
        groupAdapter.addFooterView(getFooterView(groupAdapter));
        groupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == QbankResources.Id.qbank_iv_fenlu_group_del) {
                    // At least one group is always kept, matching convert, which shows the
                    // no-delete icon and registers no delete click when one group is left.
                    if (mUserFenLuAnswer.size() > 1) {
                        mUserFenLuAnswer.remove(position);
                        fenluChange(mUserFenLuAnswer);
                        // A full refresh rebinds every row, so the delete icons update and each
                        // child adapter is rebuilt with its group's new position.
                        adapter.notifyDataSetChanged();
                    }
                }else if (view.getId() == QbankResources.Id.qbank_iv_fenlu_new_child_item) {
                    // A new entry takes the current entry count as its id, e.g. a group with 2
                    // entries gets an entry with id 2.
                    List<Title.FenluAnswer> answers = mUserFenLuAnswer.get(position).getFenluAnswers();
                    answers.add(getDefFenluAnswer(answers.size()));
                    fenluChange(mUserFenLuAnswer);
                    // Only the clicked group's inner list is refreshed, found by its position in
                    // this RecyclerView, instead of rebinding all groups.
                    RecyclerView recyclerView = (RecyclerView) adapter.getViewByPosition(QbankFenLuRecyclerView.this, position, QbankResources.Id.qbank_rv_fenlu_answers);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });

        setAdapter(groupAdapter);
    }

    /**
     * Builds the row shown under all groups. Tapping its new-group text appends a default group
     * whose id is the current group count, reports the change and refreshes the group adapter. The
     * VdsAgent and NBSEventTraceEngine calls bracket the click for those analytics libraries.
     */
    private View getFooterView(final FenluGroupAdapter groupAdapter) {
        View view = inflate(mContext, QbankResources.Layout.item_qbank_answer_fenlu_footer, null);
        TextView tvNewGroup = (TextView) view.findViewById(QbankResources.Id.qbank_tv_fenlu_footer_new_group);
        tvNewGroup.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mUserFenLuAnswer.add(getDefFenluGroup(mUserFenLuAnswer.size()));
                fenluChange(mUserFenLuAnswer);
                groupAdapter.notifyDataSetChanged();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return view;
    }

    /**
     * Each new group starts with two entries with ids 0 and 1, because each id is read from the
     * list size just before the add.
     */
    private Title.FenluGroup getDefFenluGroup(int id) {
        ArrayList<Title.FenluAnswer> defFenLuAnswers = new ArrayList<>();
        defFenLuAnswers.add(getDefFenluAnswer(defFenLuAnswers.size()));
        defFenLuAnswers.add(getDefFenluAnswer(defFenLuAnswers.size()));
        Title.FenluGroup group = new Title.FenluGroup();
        group.setGroupId(id);
        group.setFenluAnswers(defFenLuAnswers);
        return group;
    }

    /**
     * Sets only the id and the borrow type string from resources; this method sets no subject or
     * money.
     */
    private Title.FenluAnswer getDefFenluAnswer(int id) {
        Title.FenluAnswer defFenLuAnswer = new Title.FenluAnswer();
        defFenLuAnswer.setFenluAnswerId(id);
        defFenLuAnswer.setFenluAnswerType(mContext.getString(QbankResources.QbankStrings.qbank_fenlu_borrow));
        return defFenLuAnswer;
    }

    class FenluGroupAdapter extends BaseQuickAdapter<Title.FenluGroup, com.chad.library.adapter.base.BaseViewHolder> {

        public FenluGroupAdapter(@Nullable List<Title.FenluGroup> data) {
            super(QbankResources.Layout.item_qbank_answer_fenlu_group, data);
        }

        @Override
        protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, Title.FenluGroup item) {
            // With a single group, the no-delete image is shown and no click is registered, so
            // delete cannot fire. Otherwise the click reaches the outer item-child listener.
            if (mData.size() == 1) {
                helper.setImageResource(QbankResources.Id.qbank_iv_fenlu_group_del, QbankResources.Drawable.qbank_answer_fenlu_group_nodel_daynight);
            } else {
                helper.setImageResource(QbankResources.Id.qbank_iv_fenlu_group_del, QbankResources.Drawable.qbank_answer_fenlu_group_del_daynight)
                        .addOnClickListener(QbankResources.Id.qbank_iv_fenlu_group_del);
            }
            helper.addOnClickListener(QbankResources.Id.qbank_iv_fenlu_new_child_item);

            RecyclerView rvChild = helper.getView(QbankResources.Id.qbank_rv_fenlu_answers);
            rvChild.setLayoutManager(new LinearLayoutManager(mContext));
            rvChild.setHasFixedSize(true);
            // The position passed here is fixed at bind time. The delete handler below instead
            // reads helper.getLayoutPosition() when clicked to find its group.
            FenluChildAdapter fenLuChildAdapter = new FenluChildAdapter(item.getFenluAnswers(), helper.getLayoutPosition());
            fenLuChildAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == QbankResources.Id.qbank_iv_fenluchild_del) {
                        List<Title.FenluAnswer> fenluAnswers = mUserFenLuAnswer.get(helper.getLayoutPosition()).getFenluAnswers();
                        // Each group keeps at least one entry, matching the no-delete icon
                        // FenluChildAdapter shows when one entry remains.
                        if (fenluAnswers.size() > 1) {
                            fenluAnswers.remove(position);
                            fenluChange(mUserFenLuAnswer);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            rvChild.setAdapter(fenLuChildAdapter);
        }
    }

    class FenluChildAdapter extends BaseQuickAdapter<Title.FenluAnswer, com.chad.library.adapter.base.BaseViewHolder> {

        /**
         * Index of this adapter's group in mUserFenLuAnswer, fixed at bind. The text and type
         * handlers combine it with the entry's current layout position to find the entry to
         * update.
         */
        private int groupPosition;

        public FenluChildAdapter(@Nullable List<Title.FenluAnswer> data, int groupPosition) {
            super(QbankResources.Layout.item_qbank_answer_fenlu_child, data);
            this.groupPosition = groupPosition;
        }

        @Override
        protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, Title.FenluAnswer item) {
            if (mData.size()==1){
                helper.setImageResource(QbankResources.Id.qbank_iv_fenluchild_del, QbankResources.Drawable.qbank_answer_fenlu_child_nodel_daynight);
            }else {
                helper.setImageResource(QbankResources.Id.qbank_iv_fenluchild_del, QbankResources.Drawable.qbank_answer_fenlu_child_del_daynight)
                        .addOnClickListener(QbankResources.Id.qbank_iv_fenluchild_del);
            }
            helper.setText(QbankResources.Id.qbank_tv_fenlu_answer_type, item.getFenluAnswerType())
                    .setText(QbankResources.Id.qbank_rl_fenlu_answer_subject, item.getFenluAnswerSubject())
                    .setText(QbankResources.Id.qbank_rl_fenlu_answer_money, String.valueOf(item.getFenluAnswerMoney() >= 0 ? item.getFenluAnswerMoney() : ""));
            EditText etSubject = helper.getView(QbankResources.Id.qbank_rl_fenlu_answer_subject);

            etSubject.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit writes the full subject text back to the model entry and reports
                    // the whole list.
                    mUserFenLuAnswer.get(groupPosition).getFenluAnswers().get(helper.getLayoutPosition()).setFenluAnswerSubject(s.toString());
                    fenluChange(mUserFenLuAnswer);
                }
            });

            EditText etMoney = helper.getView(QbankResources.Id.qbank_rl_fenlu_answer_money);
            etMoney.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Empty text stores -9999, which the binding above shows as blank. Text
                        // that is not a number, such as a lone ".", throws NumberFormatException;
                        // it is logged, the stored money stays unchanged, and nothing is reported.
                        double money = TextUtils.isEmpty(s.toString()) ? -9999 : Double.parseDouble(s.toString());
                        mUserFenLuAnswer.get(groupPosition).getFenluAnswers().get(helper.getLayoutPosition()).setFenluAnswerMoney(money);
                        fenluChange(mUserFenLuAnswer);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
            final RelativeLayout rlFenLuType = helper.getView(QbankResources.Id.qbank_rl_fenlu_answer_type);
            // throttleFirst keeps only the first tap in each one-second window, so a quick double
            // tap opens one popup instead of two.
            RxView.clicks(rlFenLuType)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            FenluTypePopupWindow fenluTypePopupWindow = new FenluTypePopupWindow(mContext);
                            fenluTypePopupWindow.setListener(new FenluTypePopupWindow.OnTypeSelectedListener() {
                                @Override
                                public void onSelected(String type) {
                                    // The chosen type is written to the model and reported. It is
                                    // also set on the row's text directly, so the row updates
                                    // without rebinding the list.
                                    mUserFenLuAnswer.get(groupPosition).getFenluAnswers().get(helper.getLayoutPosition()).setFenluAnswerType(type);
                                    fenluChange(mUserFenLuAnswer);
                                    helper.setText(QbankResources.Id.qbank_tv_fenlu_answer_type, type);

                                }
                            });
                            fenluTypePopupWindow.toggle(rlFenLuType);
                        }
                    });
        }
    }
    /**
     * Implemented by the host to receive the whole group list after every seeding, edit, addition
     * or deletion.
     */
    public interface OnUserFenLuAnswerChangeListener{
        void onFenLuAnswerChanged(List<Title.FenluGroup> answer);
    }

}
