/*
 * Bottom popup that lets the user pick an exam date on a wheel date picker and keeps it in
 * preferences under a key made of the current SKU code plus "_EXAM_DATE", stored as year, month
 * and day joined by dashes. The constructor builds the picker and its dividers. loadExamDate
 * applies the stored date and places the picker view into its container, and it runs again on
 * every showAtLocation so that reopening shows the last saved value. The close icon only
 * dismisses, while the complete text saves first and then dismisses, so the picker's value is
 * written only on that path.
 */
package com.evdanix.qbankbase.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.util.DensityUtil2;
import com.evdanix.util.PrefsUtils;
import com.evdanix.qbankbase.QbankResources;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.view.wheelview.picker.WheelDatePicker;
import com.evdanix.qbankbase.view.wheelview.widget.WheelView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ExamDatePopup extends PopupWindow
{
  public Activity activity;
  private WheelDatePicker datePicker;
  private FrameLayout pickerContainer;

  public ExamDatePopup(Activity context)
  {
    super(context);
    this.activity = context;
    View contentView = View.inflate(context, QbankResources.Layout.qbank_pop_set_exam_date, null);
    TextView completeText = (TextView)contentView.findViewById(QbankResources.Id.qbank_pop_set_exam_date_complete_tv);
    ImageView close = (ImageView)contentView.findViewById(QbankResources.Id.qbank_pop_set_exam_date_close_iv);

    this.pickerContainer = ((FrameLayout)contentView.findViewById(QbankResources.Id.qbank_pop_set_exam_date_picker_fl));

    // A fresh picker is built here, and its view reaches the screen only through loadExamDate,
    // which is called at the end of this setup.
    this.datePicker = new WheelDatePicker(this.activity);

    // (-2, -1) are WRAP_CONTENT width and MATCH_PARENT height; both divider images share these
    // params and the same line drawable.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
    ImageView acrossMask = new ImageView(this.activity);
    ImageView vertical = new ImageView(this.activity);
    acrossMask.setImageResource(QbankResources.Drawable.qbank_line_picker);
    vertical.setImageResource(QbankResources.Drawable.qbank_line_picker);
    acrossMask.setLayoutParams(layoutParams);
    vertical.setLayoutParams(layoutParams);
    this.datePicker.setDividerViews(acrossMask, vertical, null);
    this.datePicker.setLabels("", "", "");

    WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
    wheelViewStyle.setColor(-1);
    wheelViewStyle.setAlpha(100);
    this.datePicker.setTextColors(context.getResources().getColor(QbankResources.Color.qbank_color8), context.getResources().getColor(QbankResources.Color.qbank_color10));
    // The text size is given in pixels, so 52sp is converted through DensityUtil2 for the device
    // density.
    this.datePicker.setTextSize(DensityUtil2.sp2px(this.activity, 52.0F));
    this.datePicker.setMode(1);
    this.datePicker.setListener(null);
    // Loads the stored date before the first show; showAtLocation repeats this each time the popup
    // opens.
    loadExamDate();

    close.setOnClickListener(new View.OnClickListener()
    {
      @Override
      @Instrumented
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        ExamDatePopup.this.dismiss();
        NBSEventTraceEngine.onClickEventExit();
      }
    });
    completeText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      @Instrumented
      public void onClick(View arg0) {
        VdsAgent.onClick(this, arg0);
        NBSEventTraceEngine.onClickEventEnter(arg0, this);
        ExamDatePopup.this.saveExamDate();
        ExamDatePopup.this.dismiss();
        NBSEventTraceEngine.onClickEventExit();
      }
    });
    setContentView(contentView);
    // -1 is MATCH_PARENT, so the popup spans the full width while its height is fixed at 350dp
    // converted to pixels.
    setWidth(-1);
    setHeight(DensityUtil2.dip2px(this.activity, 350.0F));//popup window 的高度
    // Focusable plus outside-touchable lets a tap outside the popup dismiss it, and focus lets the
    // popup take key input such as back.
    setFocusable(true);
    setOutsideTouchable(true);
    setAnimationStyle(QbankResources.Style.popupAnimation);
    setBackgroundDrawable(new ColorDrawable(0));
    // 16 is SOFT_INPUT_ADJUST_RESIZE.
    setSoftInputMode(16);
  }

  @Override
  public void showAtLocation(View parent, int gravity, int x, int y)
  {
    // Shows first and then reloads, so a date saved by an earlier complete tap is applied every
    // time the popup opens.
    super.showAtLocation(parent, gravity, x, y);
    loadExamDate();
  }

  public void loadExamDate()
  {
    // The key depends on the SKU code, so each SKU keeps its own date; an absent value comes back
    // as the empty default.
    String date = PrefsUtils.getString(this.activity, UserManager.getVersionInfo().getSkuCode() + "_EXAM_DATE", "");
    this.datePicker.setMaxDate(2099, 12, 31);
    // Only a non-empty string with exactly three dash-separated parts is applied; anything else
    // leaves the picker on its own default selection.
    if (!TextUtils.isEmpty(date)) {
      String[] dates = date.split("-");
      if ((dates != null) && (dates.length == 3)) {
        this.datePicker.setSelectedDate(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2]));
      }
    }
    // The container is emptied before adding, so repeated loads leave a single picker view in it
    // rather than stacking copies.
    this.pickerContainer.removeAllViews();
    this.pickerContainer.addView(this.datePicker.getView());
  }

  @Override
  public void dismiss()
  {
    super.dismiss();
  }

  public void saveExamDate() {
    // The three parts come back as strings and are joined with dashes, which is the same shape
    // loadExamDate splits on.
    String year = this.datePicker.getYear();
    String month = this.datePicker.getMonth();
    String day = this.datePicker.getDay();
    PrefsUtils.putString(this.activity, UserManager.getVersionInfo().getSkuCode() + "_EXAM_DATE", year + "-" + month + "-" + day);
  }
}
