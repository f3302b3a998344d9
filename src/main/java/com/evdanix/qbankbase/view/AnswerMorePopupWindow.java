/*
 * Shows a small popup of actions for the current question: share, report an error, and collect or
 * uncollect. The popup is pinned to the right edge of the screen, below or above an anchor view.
 * Callers go through show or showAt, which store the title and mode that the click handlers read
 * later, choose which rows and dividers are visible, and place the window. Each row's clicks are
 * throttled. Share and report dismiss at once, while collect sends a request and dismisses only
 * after the server succeeds, flipping the title's collect flag and the row's label and icon.
 * Report and collect both read the paper from PaperDataManager and do nothing when it is null.
 */
package com.evdanix.qbankbase.view;

import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.util.DensityUtil2;
import com.evdanix.util.PrefsUtils;
import com.evdanix.qbankbase.QbankResources;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.data.PaperDataManager;
import com.evdanix.qbankbase.data.QbankUtils;
import com.evdanix.qbankbase.data.ShareHelper;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.network.HttpObserver;
import com.evdanix.qbankbase.network.RetrofitClient;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AnswerMorePopupWindow extends PopupWindow {
    private QbankBaseActivity activity;
    /**
     * Set on every showAt call and read by the report and collect handlers and by the success
     * callback, so those handlers rely on the popup having been shown at least once.
     */
    private Title title;
    /**
     * Caller's mode code: 3 and 9 force subject 0 in requests, 7 hides the report row and takes
     * paper type and id from settings, and 6 and 10 hide report and collect.
     */
    private int mode;
    private final View contentView;
    private final ConstraintLayout shareLayout;
    private final ConstraintLayout reportLayout;
    private final ConstraintLayout collectLayout;
    private final TextView collectText;
    private final ImageView collectIcon;
    private final View divider1;
    private final View divider2;

    public AnswerMorePopupWindow(QbankBaseActivity activity) {
        super(activity);
        this.activity = activity;
        // Inflated with no parent, so the layout's root size attributes are not applied; the size
        // comes from the WRAP_CONTENT width and height set below.
        contentView = View.inflate(this.activity, QbankResources.Layout.qbank_answer_more_popupwindow, null);
        setContentView(contentView);
        shareLayout = contentView.findViewById(QbankResources.Id.qbank_cl_answer_more_share);
        reportLayout = contentView.findViewById(QbankResources.Id.qbank_cl_answer_more_jiucuo);
        collectLayout = contentView.findViewById(QbankResources.Id.qbank_cl_answer_more_collect);
        collectText = contentView.findViewById(QbankResources.Id.qbank_tv_answer_more_collect);
        collectIcon = contentView.findViewById(QbankResources.Id.qbank_iv_answer_more_collect);
        divider1 = contentView.findViewById(QbankResources.Id.qbank_cl_answer_more_line1);
        divider2 = contentView.findViewById(QbankResources.Id.qbank_cl_answer_more_line2);

        // Focusable plus outside-touchable lets a tap outside the popup or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A fully transparent background, so only the inflated layout is visible and outside
        // touches can dismiss the window.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Runs once per instance; the same subscriptions serve every later show, since the popup
        // is reused.
        bindActions();
    }

    private void bindActions() {
        // throttleFirst lets the first click through and drops the rest for 2 seconds: taps at 0 s
        // and 1.5 s share once, and a tap at 2.5 s shares again.
        RxView.clicks(shareLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                shareAnswer();
                dismiss();
            }
        });

        RxView.clicks(reportLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                reportError();
                dismiss();
            }
        });

        RxView.clicks(collectLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Object o) throws Exception {
                // No dismiss here; the popup stays open until the request succeeds, so a failure
                // leaves it visible with a toast.
                toggleCollect();
            }
        });
    }

    private void shareAnswer() {
        MobclickAgent.onEvent(activity,"qbank_zuoti_share");
        ShareHelper.getInstance().shareContent(activity,activity);
    }

    private void reportError() {
        Paper<TitleGroup> paper = PaperDataManager.getInstance().getPaper();
        if (paper != null) {
            // Subject code comes from the current version info, except modes 3 and 9, which send
            // 0.
            int subject = UserManager.getVersionInfo().getSubjectCode();
            if (mode == 3 || mode == 9) {
                subject = 0;
            }
            // The question's position is passed 1-based: getTitleIndex returning 0 becomes 1.
            new TitleErrorDialog(activity).showWithData(activity, activity, subject, paper.getPaperId(), title.getTitleId(),
                    QbankUtils.getAppType(activity),
                    PaperDataManager.getInstance().getTitleIndex(title.getTitleId()) + 1,
                    paper.getUserPaperId());
        }
    }

    /**
     * Builds the collection request from the current title, the shared paper and the subject, and
     * flips the local flag only when the server accepts it.
     */
    private void toggleCollect() {

        int subject = UserManager.getVersionInfo().getSubjectCode();
        if (mode == 3 || mode == 9) {
            subject = 0;
        }
        // 添加收藏和取消
        Paper<TitleGroup> paper = PaperDataManager.getInstance().getPaper();
        if (paper == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", UserManager.getVersionInfo().getSkuCode());
        params.put("b", subject);
        //收藏模式从设置中取试卷类型
        if (mode == 7) {
            // Read from the "qbank-setting" preferences; an unset key yields an empty string,
            // which is sent as is.
            params.put("c", PrefsUtils.getString(activity, "qbank-setting", "QBANK_COLLECT_PAPER_TYPE_CODE", ""));
        } else {
            params.put("c", paper.getPaperType());
        }

        //收藏模式传取消收藏所需要的paperId
        if (mode == 7) {
            params.put("d", PrefsUtils.getString(activity, "qbank-setting", "QBANK_COLLECT_PAPER_ID", ""));
        } else {
            params.put("d", paper.getPaperId());
        }


        params.put("e", title.getTitleTemplate());
        params.put("f", title.getTitleId());
        // Derived from the current flag: collect 0 sends 1, collect 1 or any other value sends 2.
        params.put("g", title.getCollect() == 0 ? 1 : 2);
        // The whole map is logged as JSON at error level. The request then runs on an io thread,
        // delivers on the main thread, and is tied to the activity's lifecycle through
        // bindToLifecycle.
        Log.e("QBankLog", "addTitleCollection: " + new Gson().toJson(params));

        // paper is read here and in the else branches above after the null check, as in
        // reportError. With a null paper no request goes out.
        RetrofitClient.getTikuService().addTitleCollection(paper.getCreatePaperTime() + UserManager.getUserId()
                + paper.getUserPaperId(), params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new HttpObserver(activity) {
                    @Override
                    public void onSuccess(Object o) {
                        // Flip after success only: 0 becomes 1 and any other value becomes 0. The
                        // row and the toast then follow the new value.
                        title.setCollect(title.getCollect() == 0 ? 1 : 0);
                        updateCollectState(title.getCollect());
                        if (title.getCollect() == 1) {
                            activity.showToast("收藏成功");
                        } else {
                            activity.showToast("收藏已取消");
                        }
                        // The outer popup is named explicitly, because a bare dismiss inside the
                        // anonymous observer would not refer to it.
                        AnswerMorePopupWindow.this.dismiss();
                    }

                    @Override
                    public void handleFailure(int code, String msg, String errorBody) {
                        // Every failure shows the no-network message, whatever the code or message
                        // returned.
                        activity.showToast(activity.getString(QbankResources.QbankStrings.qbank_no_network));
                    }
                });
    }

    /**
     * Always asks for the share row.
     */
    public void show(View anchor, Title title, int mode) {
        showAt(anchor, title, mode, true);
    }

    public void showAt(View anchor, Title title, int mode, boolean needShare) {
        this.title = title;
        this.mode = mode;
        int type = title.getTitleTemplate();

        // Calling while the popup is open closes it instead of repositioning it. The title and
        // mode above are still replaced.
        if (isShowing()) {
            dismiss();
        } else {

            //默认展示所有
            shareLayout.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            reportLayout.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            collectLayout.setVisibility(View.VISIBLE);
            // Template 4 with sharing, or modes 10 and 6, leave only the share row and drop both
            // dividers.
            if ((type == 4 && needShare) || mode == 10
                    || mode == 6) {
                reportLayout.setVisibility(View.GONE);
                collectLayout.setVisibility(View.GONE);
                divider1.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
            }
            //隐藏举报
            if (mode == 7) {
                reportLayout.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
            }
            //隐藏分享
            if (!needShare) {
                shareLayout.setVisibility(View.GONE);
                divider1.setVisibility(View.GONE);
            }
            // The collect row must match the title's flag before display, since another title may
            // have been shown last time.
            updateCollectState(title.getCollect());
            // Gives the top-left corner that puts the popup's right edge on the screen's right
            // edge.
            int[] location = calculatePosition(anchor, contentView);
            //处理偏移
            int xoff = DensityUtil2.dip2px(activity, 15f);
            location[0] -= xoff;
            // With START | TOP gravity, x and y are offsets of the popup's top-left corner.
            showAtLocation(anchor, Gravity.START | Gravity.TOP, location[0], location[1]);
        }
    }

    /**
     * A flag of 1 shows the qbank_not_collect text with the daynight icon; any other value shows
     * qbank_collect with the not-collect icon.
     */
    private void updateCollectState(int isCollected) {
        if (isCollected == 1) {
            collectText.setText(activity.getString(QbankResources.QbankStrings.qbank_not_collect));
            collectIcon.setImageResource(QbankResources.Drawable.qbank_answer_more_collect_daynight);
        } else {
            collectText.setText(activity.getString(QbankResources.QbankStrings.qbank_collect));
            collectIcon.setImageResource(QbankResources.Drawable.qbank_answer_more_not_collect);
        }
    }

    private static int[] calculatePosition(View anchor, View contentView) {
        int[] result = new int[2];
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int anchorHeight = anchor.getHeight();
        int screenHeight = DensityUtil2.getScreenHeight(anchor.getContext());
        int screenWidth = DensityUtil2.getScreenWidth(anchor.getContext());
        // The popup has not been laid out yet, so it is measured unconstrained to get the size it
        // wants before it is placed.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = contentView.getMeasuredHeight();
        int width = contentView.getMeasuredWidth();

        // Flips above when the space under the anchor is too small. Screen 2000, anchor top 1800,
        // anchor height 100, popup 200: 2000 - 1800 - 100 = 100 < 200, so y = 1800 - 200 = 1600.
        boolean bottom = screenHeight - anchorLocation[1] - anchorHeight < height;
        if (bottom) {
            // x is the same in both branches, so only y depends on the available space.
            result[0] = screenWidth - width;
            result[1] = anchorLocation[1] - height;
        } else {
            result[0] = screenWidth - width;
            result[1] = anchorLocation[1] + anchorHeight;
        }
        return result;
    }
}
