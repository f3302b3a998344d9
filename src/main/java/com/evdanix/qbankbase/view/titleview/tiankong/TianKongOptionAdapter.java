/*
 * Binds each fill-in option into a row showing a label and its description, coloring rows whose
 * description matches any user answer. The constructor sorts the option list in place by option
 * id. That same list instance is the adapter's data, so row positions, labels and the caller's
 * list all follow that order.
 */
package com.evdanix.qbankbase.view.titleview.tiankong;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.util.StringUtils2;
import com.evdanix.qbankbase.QbankResources;
import com.evdanix.qbankbase.bean.Title;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//填空选项对话框里RecyclerView的adapter，已选的选项用另一种颜色显示。
public class TianKongOptionAdapter extends BaseQuickAdapter<Title.Option, BaseViewHolder> {
    Context context;
    List<Title.Option> options;
    String optionLabels[];
    List<Title.Answer> userAnswers;
    public TianKongOptionAdapter(Context context, List<Title.Option> options,List<Title.Answer> userAnswers) {
        super(QbankResources.Layout.qbank_item_option_rv_dialog, options);
        this.context = context;
        this.options = options;
        if(this.options != null) {
            // Sorts ascending by getOptionId, returning 1, 0 or -1. Options with equal ids keep
            // their relative order, since Collections.sort is stable.
            Collections.sort(this.options, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return this.compareByOptionId((Title.Option)o1, (Title.Option)o2);
                }

                public int compareByOptionId(Title.Option o1, Title.Option o2) {
                    return o1.getOptionId() > o2.getOptionId()?1:(o1.getOptionId() == o2.getOptionId()?0:-1);
                }
            });
        }
        this.userAnswers = userAnswers;
        optionLabels = this.context.getResources().getStringArray(QbankResources.Array.english_26);
    }

    @Override
    protected void convert(BaseViewHolder holder, Title.Option option) {
        String optionDes = options.get(holder.getLayoutPosition()).getOptionDes();
        //标号
        String optionLabel = optionLabels[holder.getAdapterPosition() % optionLabels.length];
        String optionLabelText  = StringUtils2.join(optionLabel, ". ", optionDes);
        holder.setText(QbankResources.Id.qbank_item_option_rv_tv, optionLabelText);
        boolean isSelected = false;
        // Matching is by description text, not by id. userAnswers must be non-null, and two
        // options with the same description are both highlighted.
        for(Title.Answer answer: userAnswers){
            if(answer.getAnswer().equals(optionDes)){
                isSelected = true;
                break;
            }
        }
        //已被用户选中的选项
        if(isSelected){
            holder.setTextColor(QbankResources.Id.qbank_item_option_rv_tv,
                    context.getResources().getColor(QbankResources.Color.qbank_color9));
        }else{
            holder.setTextColor(QbankResources.Id.qbank_item_option_rv_tv,
                    context.getResources().getColor(QbankResources.Color.qbank_daynight_group8));
        }

    }
}
