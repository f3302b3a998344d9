/*
 * A bottom dialog that renders a share card for an open mock exam, with a QR code and the exam and
 * live-class dates, and offers cancel, chat share and moments share. setData must be called on the
 * instance from newInstance before its activity is created. onActivityCreated dismisses the dialog
 * when the exam or the activity is missing, and otherwise binds the clicks and fills the card.
 * Chat share passes the type and exam id to the share helper, while moments saves the card view as
 * an image and shares its file location. Both paths report the share by exam id.
 */
package com.evdanix.mock.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.sku.SkuHelper;
import com.evdanix.mock.MockManager;
import com.evdanix.mock.report.ShareReporter;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.other.MockShareView;
import com.evdanix.mock.other.SavePicCallBack;
import com.evdanix.mock.utils.QrCodeHelper;
import com.evdanix.tool_core.base.BaseContract.ILogger;
import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateUtils;
import com.mock.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShareDialog extends BaseDialogHelper implements ILogger {

    /**
     * These are set by setData and read in onActivityCreated, onClick and fillView.
     */
    Activity                   activity;
    RelativeLayout shareView;
    OpenMockExamBean           exam;
    /**
     * Types 0 and 1 link to a single exam with mockType 0 or 1. Types 2 and 3 link to the history
     * list with mockType 0 or 1.
     */
    int                        type;

    public static ShareDialog newInstance() {

        ShareDialog dialog = new ShareDialog();
        // Back presses and outside touches do not close the dialog. Only the cancel label or a
        // share action does.
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setAnimations(R.style.BottomDialogAnim);

        return  dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.mock_dialog_share_layout, container, false);
    }

    public ShareDialog setData(Activity activity, OpenMockExamBean exam, int type) {


        this.exam = exam;
        this.activity = activity;
        this.type = type;

        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both fillView and the share paths dereference exam and activity, so a dialog shown
        // without setData closes at once.
        if (exam == null || activity == null) {
            dismiss();
            return;
        }

        View view = getView();

        ClickHelper.bindClick(view.findViewById(R.id.tv_cancel), this);
        ClickHelper.bindClick(view.findViewById(R.id.ll_share_weixin), this);
        ClickHelper.bindClick(view.findViewById(R.id.ll_share_moments), this);

        // Kept so the moments branch can capture this card as an image.
        shareView = view.findViewById(R.id.rl_share_view);

        fillView(view, exam, type);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            return;
        }

        // This check runs before either share branch. Without the client, both options only show a
        // toast and return early, so the dialog stays open.
        if (!MockManager.getInstance().getShareHelper().isWeChatInstalled()) {
            ToastHelper.show("安装微信客户端方可邀请，抱歉");
            return;
        }

        if (v.getId() == R.id.ll_share_weixin) {
           MockManager.getInstance().getShareHelper().shareToWeChat(type, exam.getOpenMockExamId());
           // The share is reported right after the helper is called, without waiting for any share
           // result.
           reportShare();
        } else if (v.getId() == R.id.ll_share_moments) {
          // The card is saved under a fixed file name. Only onSuccess shares the image and reports
          // it, and onError does nothing.
          MockShareView.shareImg(shareView, "mock_share_img.png", new SavePicCallBack() {
                @Override
                public void onSuccess(String picLoc) {
                    MockManager.getInstance().getShareHelper().shareImage(picLoc);
                    reportShare();
                }

                @Override
                public void onError() {
                }
            });
        }

        // Runs after any non-cancel click that passes the install check, including while the
        // moments save is still pending.
        dismiss();

    }

    public void fillView(View view, OpenMockExamBean exam, int type) {
    

        ImageView qrcode1View = (ImageView)view.findViewById(R.id.iv_qr_code1);
        String url = "";
        // An environment string equal to "release" selects the production base URL, and any other
        // value selects the test base.
        String serverUrl = MockManager.getInstance().getEnvironment().equals("release") ? "https://mp.api.sharehost.example/open/" : "https://mp.api.test.sharehost.example/open/";
        long skuId = SkuHelper.getSkuId(AppContext.getContext());
        String classifyName = SkuHelper.getClassifyName(activity);
        // The classify name is percent-encoded as UTF-8. Type 2, for example, builds the base,
        // then getHistoryMockList?source=app&skuId=<id>&mockType=0&classify_name=<encoded>, with
        // no exam id. Types 0 and 1 add openMockId.
        try {
            if (type == 0) {
                url = serverUrl + "getMock?source=app&skuId=" + skuId + "&mockType=0&classify_name="
                + URLEncoder.encode(classifyName, "UTF-8") + "&openMockId=" + exam.getOpenMockExamId();
            } else if (type == 1) {
                url = serverUrl + "getMock?source=app&skuId=" + skuId + "&mockType=1&classify_name="
                        + URLEncoder.encode(classifyName, "UTF-8") + "&openMockId=" + exam.getOpenMockExamId();
            } else if (type == 2) {

                url = serverUrl + "getHistoryMockList?source=app&skuId=" + skuId + "&mockType=0&classify_name=" + URLEncoder.encode(classifyName, "UTF-8");

            } else if (type == 3) {

                url = serverUrl + "getHistoryMockList?source=app&skuId=" + skuId + "&mockType=1&classify_name=" + URLEncoder.encode(classifyName, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Both fonts are read from the activity's assets. The regular face is used for dates and
        // the light face for times.
        Typeface dinRegular  = Typeface.createFromAsset(activity.getAssets(), "fonts/DINPro-Regular.otf");
        Typeface dinLight  = Typeface.createFromAsset(activity.getAssets(), "fonts/DINPro-Light.ttf");

        try {
            // The QR code is drawn as a 150dp square and inserted into the media store, and the
            // URI returned is shown in the image view. Any exception is printed, and the view is
            // left without an image.
            Bitmap bitmap = QrCodeHelper.createQrCode(url, CommonUtils.dp2px(150f), CommonUtils.dp2px(150f));
            qrcode1View.setImageURI(Uri.parse(MediaStore.Images.Media.insertImage(AppContext.getContext().getContentResolver(), bitmap, null, null)));
        } catch (Exception e) {
            e.printStackTrace();
        }


        ((TextView)view.findViewById(R.id.tv_mock_name)).setText(exam.getName());

        TextView mockStartDate    = (TextView)view.findViewById(R.id.tv_mock_start_data);
        TextView mockEndDate      = (TextView)view.findViewById(R.id.tv_mock_end_data);
        TextView livingStartDate  = (TextView)view.findViewById(R.id.tv_living_start_data);
        TextView livingEndData   = (TextView)view.findViewById(R.id.tv_living_end_data);

        mockStartDate.setTypeface(dinRegular);
        mockEndDate.setTypeface(dinRegular);
        livingStartDate.setTypeface(dinRegular);
        livingEndData.setTypeface(dinRegular);

        TextView mockStartTime    = (TextView)view.findViewById(R.id.tv_mock_start_time);
        TextView mockEndTime      = (TextView)view.findViewById(R.id.tv_mock_end_time);
        TextView livingStartTime  = (TextView)view.findViewById(R.id.tv_living_start_time);
        TextView livingEndTime  = (TextView)view.findViewById(R.id.tv_living_end_time);


        mockStartTime.setTypeface(dinLight);
        mockEndTime.setTypeface(dinLight);
        livingStartTime.setTypeface(dinLight);
        livingEndTime.setTypeface(dinLight);

        mockStartDate.setText(DateUtils.formatDate(exam.getExamStartTime(), "MM/dd"));
        // The report time supplies both the mock end date and the live end date.
        String endDate =  DateUtils.formatDate(exam.getReportTime(), "MM/dd");
        mockEndDate.setText(endDate);
        livingEndData.setText(endDate);

        livingStartTime.setText(exam.getClassStartTime());
        livingEndTime.setText(exam.getClassEndTime());


        livingStartDate.setText(DateUtils.formatDate(exam.getClassDate(), "MM/dd"));
        // The same timestamps are formatted as HH:mm for the time fields. The class start and end
        // times are strings shown as given.
        mockStartTime.setText(DateUtils.formatDate(exam.getExamStartTime(), "HH:mm"));
        mockEndTime.setText(DateUtils.formatDate(exam.getReportTime(), "HH:mm"));
    }

    /**
     * A new reporter sends the exam id on every successful share path.
     */
    private void reportShare() {
        new ShareReporter().report(exam.getOpenMockExamId());
    }


}
