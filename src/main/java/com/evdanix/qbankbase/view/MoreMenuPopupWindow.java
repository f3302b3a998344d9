/*
 * A fixed-width overflow menu offers three entries: wrong questions, collected questions and test
 * records. Each entry opens its list screen only when a user is logged in. Taps are throttled,
 * logged as Umeng events and always close the menu. The host window passed in goes straight to the
 * DimPopupWindow base.
 */
package com.evdanix.qbankbase.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.evdanix.qbankbase.QbankResources;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.data.QbankUtils;
import com.evdanix.qbankbase.ui.qbanklist.QbankCollectListActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankErrorListActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankTestRecordActivity;
import com.evdanix.util.DensityUtil2;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class MoreMenuPopupWindow extends DimPopupWindow {

    private Context context;
    private final View contentView;
    private LinearLayout wrongLayout;
    private LinearLayout collectLayout;
    private LinearLayout recordLayout;

    /**
     * The Window argument goes only to the DimPopupWindow constructor; this class keeps no
     * reference to it.
     */
    public MoreMenuPopupWindow(Context context, Window window) {
        super(context, window);
        this.context = context;

        contentView = View.inflate(this.context, QbankResources.Layout.qbank_home_menu_more_popupwindow, null);
        setContentView(contentView);

        wrongLayout = (LinearLayout) contentView.findViewById(QbankResources.Id.qbank_home_pop_wrong_ll);
        collectLayout = (LinearLayout) contentView.findViewById(QbankResources.Id.qbank_home_pop_collect_ll);
        recordLayout = (LinearLayout) contentView.findViewById(QbankResources.Id.qbank_home_pop_record_ll);

        // Focusable plus outside-touchable lets taps outside the menu, or the back key, dismiss
        // it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));   // transparent
        // The menu is fixed at 140 dp wide, and its height follows the three entries.
        setWidth(DensityUtil2.dip2px(this.context, 140.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        bindClickListeners();
    }

    private void bindClickListeners() {
        // throttleFirst ignores repeat taps for 2 seconds, so one burst of taps cannot launch the
        // list screen twice.
        RxView.clicks(wrongLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // 错题
                if (checkLogin()) {
                    context.startActivity(new Intent(context, QbankErrorListActivity.class));
                    // The event is logged only after the screen launch. Its id string must match
                    // the id configured on the analytics side.
                    MobclickAgent.onEvent(context, "qbank_home_error_list");
                }
                // The menu closes whether or not the login check passed.
                dismiss();
            }
        });
        RxView.clicks(collectLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // 收藏
                if (checkLogin()) {
                    context.startActivity(new Intent(context, QbankCollectListActivity.class));
                    MobclickAgent.onEvent(context, "qbank_home_collect_list");
                }
                dismiss();
            }
        });

        RxView.clicks(recordLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // 答题记录
                if (checkLogin()) {
                    context.startActivity(new Intent(context, QbankTestRecordActivity.class));
                    MobclickAgent.onEvent(context, "qbank_home_test_record");
                }
                dismiss();
            }
        });
    }

    private boolean checkLogin() {
        // A user id of 0 counts as not logged in. In that case QbankUtils.showLoadingDialog is
        // called with this context and the entry does not navigate.
        if (UserManager.getUserId() == 0) {
            QbankUtils.showLoadingDialog(context);
            return false;
        } else {
            return true;
        }
    }
}
