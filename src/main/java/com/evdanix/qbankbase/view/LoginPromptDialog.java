/*
 * Login prompt dialog with two choices: one closes it and starts the login flow, and the other
 * closes it and sends a broadcast through QbankUtils.sendZiXunBroadcast. The layout, the click
 * handlers and the fixed 270 by 275dp window size are all applied in onCreate, so the view fields
 * stay null until the dialog is first shown.
 */
package com.evdanix.qbankbase.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdanix.util.DensityUtil2;
import com.evdanix.qbankbase.QbankResources;
import com.evdanix.qbankbase.data.QbankUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class LoginPromptDialog extends AlertDialog
{
  private TextView goLoginText;
  private TextView goXnText;
  /**
   * Kept for the click handlers and the dp conversions, which run after construction.
   */
  private Context context;

  public LoginPromptDialog(Context context)
  {
    super(context);
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(QbankResources.Layout.dialog_go_login);
    initViews();
  }

  private void initViews() {
    this.goLoginText = ((TextView)findViewById(QbankResources.Id.login_dialog_go_login));
    this.goXnText = ((TextView)findViewById(QbankResources.Id.login_dialog_go_xn));
    this.goLoginText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      @Instrumented
      public void onClick(View arg0) {
        VdsAgent.onClick(this, arg0);
        NBSEventTraceEngine.onClickEventEnter(arg0, this);
        // Dismisses before starting the login action, so the dialog is already closing when that
        // call runs; the other button keeps the same order.
        LoginPromptDialog.this.dismiss();
        QbankUtils.startLoginAction(context);
        NBSEventTraceEngine.onClickEventExit();
      }
    });
    this.goXnText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      @Instrumented
      public void onClick(View arg0) {
        VdsAgent.onClick(this, arg0);
        NBSEventTraceEngine.onClickEventEnter(arg0, this);
        LoginPromptDialog.this.dismiss();
        QbankUtils.sendZiXunBroadcast(context);
        NBSEventTraceEngine.onClickEventExit();
      }
    });
    Window dialogWindow = getWindow();

    // An empty BitmapDrawable replaces the default window background, so only the layout's own
    // drawing is visible.
    dialogWindow.setBackgroundDrawable(new BitmapDrawable());

    WindowManager.LayoutParams params = dialogWindow.getAttributes();
    // Width and height are given in dp and converted to pixels, then written back with
    // setAttributes so that the window picks up the new size.
    params.width = DensityUtil2.dip2px(this.context, 270.0F);
    params.height = DensityUtil2.dip2px(this.context, 275.0F);

    dialogWindow.setAttributes(params);
  }
}
