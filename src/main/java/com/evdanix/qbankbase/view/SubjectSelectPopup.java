/*
 * Drop-down list of subjects from QbankUtils.getSubjectList, shown in a DimPopupWindow that is
 * 210dp wide. Tapping a subject writes its name and code into UserManager's version info and posts
 * a subject change through QBankHelper when either differs from the current one, then closes the
 * popup. The current subject is drawn in a different color, and the list is reloaded each time the
 * popup is shown as a drop-down.
 */
package com.evdanix.qbankbase.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.util.DensityUtil2;
import com.evdanix.qbankbase.QbankResources;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.core.QBankHelper;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.data.QbankUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class SubjectSelectPopup extends DimPopupWindow
{
  private RecyclerView subjectList;
  private SubjectAdapter adapter;
  private Activity activity;

  public SubjectSelectPopup(Activity context)
  {
    super(context, context.getWindow());
    this.activity = context;
    View contentView = View.inflate(context, QbankResources.Layout.qbank_pop_select_subject_list, null);
    setContentView(contentView);

    this.subjectList = ((RecyclerView)contentView.findViewById(QbankResources.Id.qbank_pop_select_subject_rv));
    this.subjectList.setLayoutManager(new LinearLayoutManager(this.activity));
    this.adapter = new SubjectAdapter();
    this.subjectList.setAdapter(this.adapter);

    setWidth(DensityUtil2.dip2px(context, 210.0F));
    // -2 is WRAP_CONTENT, so the height follows the number of subjects listed.
    setHeight(-2);
    setFocusable(true);
    setOutsideTouchable(true);
    setAnimationStyle(QbankResources.Style.selectSubjectPopupAnimation);
    setBackgroundDrawable(new ColorDrawable(0));
    // 16 is SOFT_INPUT_ADJUST_RESIZE.
    setSoftInputMode(16);

    this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
    {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position)
      {
        Subject data = (Subject)adapter.getData().get(position);
        // A different code always updates both the name and the code and then notifies through
        // postSubjectChange.
        if (data.getSubjectCode() != UserManager.getVersionInfo().getSubjectCode()) {
          UserManager.getVersionInfo().setSubjectName(data.getSubjectName());
          UserManager.getVersionInfo().setSubjectCode(data.getSubjectCode());
          QBankHelper.postSubjectChange();
        } else if ((!TextUtils.isEmpty(data.getSubjectName())) && (!data.getSubjectName().equals(UserManager.getVersionInfo().getSubjectName()))) {
          UserManager.getVersionInfo().setSubjectName(data.getSubjectName());
          UserManager.getVersionInfo().setSubjectCode(data.getSubjectCode());
          QBankHelper.postSubjectChange();
        }
        // The popup closes on every item tap, whether or not anything changed.
        SubjectSelectPopup.this.dismiss();
      }
    });
    // Taps on the content view outside the list items also close the popup.
    contentView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      @Instrumented
      public void onClick(View arg0) {
        VdsAgent.onClick(this, arg0);
        NBSEventTraceEngine.onClickEventEnter(arg0, this);
        SubjectSelectPopup.this.dismiss();
        NBSEventTraceEngine.onClickEventExit();
      }
    });
  }

  @Override
  public void showAsDropDown(View anchor, int xoff, int yoff, int gravity)
  {
    // The data is reloaded after showing, so changes to the subject list made between shows appear
    // on the next open.
    super.showAsDropDown(anchor, xoff, yoff, gravity);
    this.adapter.setNewData(QbankUtils.getSubjectList(this.activity));
  }

  @Override
  public void showAsDropDown(View anchor, int xoff, int yoff) {
    super.showAsDropDown(anchor, xoff, yoff);
    // From API 19 on, PopupWindow's three-argument showAsDropDown calls the four-argument one,
    // whose override above already loads the list; loading here only below 19 keeps it to one load
    // per show.
    if (Build.VERSION.SDK_INT < 19)
      this.adapter.setNewData(QbankUtils.getSubjectList(this.activity));
  }

  class SubjectAdapter extends BaseQuickAdapter<Subject, BaseViewHolder>
  {
    public SubjectAdapter()
    {
      super(QbankResources.Layout.item_home_pop_select_subject);
    }

    @Override
    protected void convert(BaseViewHolder helper, Subject item) {
      helper.setText(QbankResources.Id.item_home_pop_select_subject_name_tv, item.getSubjectName());
      // The subject whose code equals the current one is drawn in qbank_color8 and every other
      // subject in qbank_color9, which is checked again on each bind.
      if (UserManager.getVersionInfo().getSubjectCode() == item.getSubjectCode())
        helper.setTextColor(QbankResources.Id.item_home_pop_select_subject_name_tv, SubjectSelectPopup.this.activity.getResources().getColor(QbankResources.Color.qbank_color8));
      else
        helper.setTextColor(QbankResources.Id.item_home_pop_select_subject_name_tv, SubjectSelectPopup.this.activity.getResources().getColor(QbankResources.Color.qbank_color9));
    }
  }
}
