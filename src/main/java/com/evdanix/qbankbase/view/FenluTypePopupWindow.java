/*
 * A small dropdown lets the user pick one of two entry types (borrow or loan) and passes the
 * chosen label to a listener. The constructor inflates the layout, sets up the popup and binds
 * throttled click streams on the two labels. toggle() opens the popup just below an anchor view,
 * or just above it when the screen space below is too small. A second call while it is open closes
 * it. Each pick reports its label and then dismisses the popup.
 */
package com.evdanix.qbankbase.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.qbankbase.QbankResources;
import com.evdanix.util.DensityUtil2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class FenluTypePopupWindow extends PopupWindow {

    private Context context;
    private final View contentView;
    private final TextView borrowTextView;
    private final TextView loanTextView;

    public interface OnTypeSelectedListener {
        void onSelected(String type);
    }

    /**
     * Stays null until setListener is called, and clicks then only dismiss the popup.
     */
    private OnTypeSelectedListener listener;

    public FenluTypePopupWindow(Context context) {
        super(context);
        this.context = context;

        contentView = View.inflate(this.context, QbankResources.Layout.qbank_fenlu_type_popupwindow, null);
        setContentView(contentView);

        borrowTextView = (TextView) contentView.findViewById(QbankResources.Id.qbank_tv_fenlu_type_borrow);
        loanTextView = (TextView) contentView.findViewById(QbankResources.Id.qbank_tv_fenlu_type_loan);

        // Focusable plus outside-touchable lets a tap outside the popup, or the back key, dismiss
        // it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A background drawable is set so that outside touches are handled, and a fully
        // transparent colour keeps only the layout's own look visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));   // transparent
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        bindClickListeners();
    }

    private void bindClickListeners() {
        // throttleFirst drops any further taps for 2 seconds after the first, so a double tap
        // cannot report the type twice.
        RxView.clicks(borrowTextView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if(listener!=null){
                    // The listener gets the localized display string rather than an id, so
                    // receivers compare against the same string resource.
                    listener.onSelected(context.getString(QbankResources.QbankStrings.qbank_fenlu_borrow));
                }
                // The popup closes after every handled tap, even when no listener is set.
                dismiss();
            }
        });
        RxView.clicks(loanTextView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if(listener!=null){
                    listener.onSelected(context.getString(QbankResources.QbankStrings.qbank_fenlu_loan));
                }
                dismiss();
            }
        });
    }

    /**
     * 当指定弹窗的正下方, 如果正下方空间不足, 则弹窗移到正上方
     *
     * @param anchor 可以为按钮的View
     */
    public void toggle(View anchor) {
        if (!isShowing()) {
            // Returns screen coordinates of the popup's top-left corner, which are used with
            // START|TOP gravity below.
            int[] pos = calculatePosition(anchor, contentView);
            int offsetLeft = DensityUtil2.dip2px(context, 0.0F);
            pos[0] -= offsetLeft;
            if (!(this instanceof PopupWindow)) {
                showAtLocation(anchor, Gravity.START | Gravity.TOP, pos[0], pos[1]);
            } else {
                // Shown through the VdsAgent wrapper, which takes the popup, anchor, gravity and
                // absolute screen offsets.
                VdsAgent.showAtLocation((PopupWindow) this, anchor, Gravity.START | Gravity.TOP, pos[0], pos[1]);
            }
        } else {
            dismiss();
        }
    }

    /**
     * 如果正下方空间不足, 则返回位置为正上方
     */
    private int[] calculatePosition(View anchor, View popupContentView) {
        int[] location = new int[2];

        int[] anchorPos = new int[2];
        anchor.getLocationOnScreen(anchorPos);
        int anchorHeight = anchor.getHeight();
        int screenHeight = DensityUtil2.getScreenHeight(anchor.getContext());
        int screenWidth = DensityUtil2.getScreenWidth(anchor.getContext());
        // The content is not attached yet, so it is measured with no constraints to get its
        // natural size before the position is chosen.
        popupContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupContentViewHeight = popupContentView.getMeasuredHeight();
        int popupContentViewWidth = popupContentView.getMeasuredWidth();
        // Space below is the screen height minus the anchor's bottom edge. For example, with a
        // screen 1920 tall, an anchor at y=1700 and an anchor height of 100, that leaves 120. A
        // 200-tall popup then goes above at y = 1700 - 200 + margin.
        boolean notEnoughBot = (screenHeight - anchorPos[1] - anchorHeight) < popupContentViewHeight;
        if (notEnoughBot) {
            location[0] = anchorPos[0];
            // The 1 dp margin makes the popup overlap the anchor's top edge by one dp when it is
            // placed above.
            int margin = DensityUtil2.dip2px(context, 1.0F);
            location[1] = anchorPos[1] - popupContentViewHeight + margin;
        } else {
            location[0] = anchorPos[0];
            int margin = DensityUtil2.dip2px(context, 1.0F);
            // When placed below, the popup starts one dp above the anchor's bottom edge, so the
            // two overlap by that margin.
            location[1] = anchorPos[1] + anchorHeight - margin;
        }
        return location;
    }

    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }
}
