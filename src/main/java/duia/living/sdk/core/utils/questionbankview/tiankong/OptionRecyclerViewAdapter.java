/*
 * Binds fill-in answer options as rows. The constructor sorts the options by ascending option id.
 * Each row shows a letter label from lv_english_26 followed by the option text. Options whose text
 * matches one of the user's answers are coloured cl_666666, the rest cl_333333.
 */
package duia.living.sdk.core.utils.questionbankview.tiankong;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.util.StringUtils2;

import duia.living.sdk.R;
import duia.living.sdk.core.model.LivingTitle;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OptionRecyclerViewAdapter extends BaseQuickAdapter<LivingTitle.Option, BaseViewHolder> {
    Context mContext;
    List<LivingTitle.Option> mItems;
    List<LivingTitle.Answer> mUserAnswers;

    String[] english26Array;

    public OptionRecyclerViewAdapter(Context mContext, List<LivingTitle.Option> mItems, List<LivingTitle.Answer> mUserAnswers) {
        super(R.layout.lv_qbank_item_option_rv_dialog, mItems);
        this.mContext = mContext;
        this.mItems = mItems;
        if (this.mItems != null) {
            // Sorts the caller's list in place. It is the same list handed to super, so the
            // displayed order follows this sort. Options with equal ids compare as 0.
            Collections.sort(this.mItems, new Comparator<LivingTitle.Option>() {
                @Override
                public int compare(LivingTitle.Option o1, LivingTitle.Option o2) {
                    if (o1.getOptionId() > o2.getOptionId()) {
                        return 1;
                    } else if (o1.getOptionId() == o2.getOptionId()) {
                        return 0;
                    }
                    return -1;
                }
            });
        }
        this.mUserAnswers = mUserAnswers;

        english26Array = this.mContext.getResources().getStringArray(R.array.lv_english_26);
    }

    @Override
    protected void convert(BaseViewHolder helper, LivingTitle.Option item) {


        // Reads the text by layout position from mItems rather than from item; both refer to the
        // same sorted list.
        String theOption = mItems.get(helper.getLayoutPosition()).getOptionDes();

        // The modulo wraps the label: position 2 takes the third entry, and position equal to the
        // array length goes back to the first.
        String theEnglishChar = english26Array[helper.getAdapterPosition() % english26Array.length];

        String result = StringUtils2.join(theEnglishChar, ". ", theOption);
        helper.setText(R.id.qbank_item_option_rv_tv, result);

        boolean theOptionIsChosen = false;
        // An option counts as chosen when any answer's text equals the option text exactly;
        // matching is by text, not by id. mUserAnswers must not be null here.
        for (LivingTitle.Answer answer :
                mUserAnswers) {
            if (answer.getAnswer().equals(theOption)) {
                theOptionIsChosen = true;
                break;
            }
        }

        if (!theOptionIsChosen) {
            helper.setTextColor(R.id.qbank_item_option_rv_tv,
                    mContext.getResources().getColor(R.color.cl_333333));
        } else {
            helper.setTextColor(R.id.qbank_item_option_rv_tv,
                    mContext.getResources().getColor(R.color.cl_666666));
        }
    }


}
