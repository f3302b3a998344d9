/*
 * Contract for a dialog view offering fill-in answer options: it takes an
 * OptionRecyclerViewAdapter and an item click listener, and exposes its RecyclerView.
 */
package duia.living.sdk.core.utils.questionbankview.tiankong;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface ITianKongXuanZeSelectAnswerDialogView {
    public void setAdapter(OptionRecyclerViewAdapter mAdapter);

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener);

    public RecyclerView getRecyclerView();
}
