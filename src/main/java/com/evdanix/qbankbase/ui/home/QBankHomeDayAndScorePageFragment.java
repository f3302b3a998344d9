/*
 * Home-page block that shows the time left until the exam and the target score, and opens the
 * screens that set them. While started it listens on the default EventBus. A home-refresh event
 * carries a UserSubjectStatistics, or null, and that object alone fills the two text groups. Taps
 * on the date and score rows lead to their setting screens for logged-in users and to login
 * otherwise. Private helpers can also show an exam-date popup at the bottom over a dimmed
 * activity, and a dialog whose entered score is stored in PrefsUtils under a key built from the
 * current sku and subject codes.
 */
package com.evdanix.qbankbase.ui.home;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.util.PrefsUtils;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.data.DateUtils;
import com.evdanix.qbankbase.data.QbankUtils;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.evdanix.qbankbase.view.ExamDatePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页考试天数和目标分数部分
 */

public class QBankHomeDayAndScorePageFragment extends QbankBaseFragment implements View.OnClickListener {
    /**
     * Root view kept after inflation; the bottom popup is anchored to it.
     */
    private View mView;
    private TextView mQbankHomePageDayNumTv, mQbankHomePageDayTv, mQbankHomePageSetDayTv, mQbankHomePageScoreNumTv;
    private LinearLayout mQbankHomePageSetDayLl, mQbankHomePageSetTargetScoreLl;
    private ExamDatePopup mQBankSetExamDatePop;
    private Dialog mSetTargetScoreDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home_day_score, container, false);
        initView(mView);
        initListener();
        return mView;
    }

    private void initView(View view) {
        mQbankHomePageDayNumTv = ((TextView) view.findViewById(R.id.qbank_home_page_day_num_tv));
        mQbankHomePageDayTv = ((TextView) view.findViewById(R.id.qbank_home_page_day_tv));
        mQbankHomePageSetDayTv = ((TextView) view.findViewById(R.id.qbank_home_page_set_day_tv));
        mQbankHomePageSetDayLl = ((LinearLayout) view.findViewById(R.id.qbank_home_page_set_day_ll));
        mQbankHomePageScoreNumTv = ((TextView) view.findViewById(R.id.qbank_home_page_score_num_tv));
        mQbankHomePageSetTargetScoreLl = ((LinearLayout) view.findViewById(R.id.qbank_home_page_set_target_score_ll));
    }

    private void initListener() {
        mQbankHomePageSetDayLl.setOnClickListener(this);
        mQbankHomePageSetTargetScoreLl.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so refresh events posted while the fragment
        // is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }


    public void initData() {

    }

    /**
     * Runs on the main thread so it may update views directly. Other event codes are ignored; a
     * null payload resets both numbers to "--", and any other payload is cast to
     * UserSubjectStatistics.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubjectChange(EventMsg mEventMsg) {
        //科目发生变化 刷新数据
        if (mEventMsg.eventCode == EventMsg.HOME_REFRESH_DISPATCH_MSG_CODE) {
            if (mEventMsg.obj == null) {
                mQbankHomePageDayNumTv.setText("--");
                mQbankHomePageScoreNumTv.setText("--");
            } else {
                initDayNum((UserSubjectStatistics) mEventMsg.obj);
                initTargetScore((UserSubjectStatistics) mEventMsg.obj);
            }
        }
    }

    /**
     * Chooses one of three displays in priority order: days until the accurate exam date, the
     * month of the user's own exam date, or the month of the system exam date, with "--" days when
     * none is usable.
     */
    private void initDayNum(UserSubjectStatistics userSubjectStatistics) {
        try {
            long accurate = userSubjectStatistics.getAccurateExamDate();
            long userExam = userSubjectStatistics.getUserExamDate();
            long comExam = userSubjectStatistics.getComExamDate();
            // The accurate date is used up to one full day (86,400,000 ms) past its timestamp, so
            // on exam day the count stays on screen; for a date at 09:00 it switches away at 09:00
            // the next day.
            if (userSubjectStatistics.getAccurateExamDate() != 0 && System.currentTimeMillis() < userSubjectStatistics.getAccurateExamDate() + (24 * 60 * 60 * 1000)) {
                mQbankHomePageDayNumTv.setText(String.valueOf(DateUtils.daysBetween(new Date(), new Date(accurate))));
                mQbankHomePageDayTv.setText("天");
                mQbankHomePageSetDayTv.setText("距离考试");
            } else if (userExam == 0 || userExam == -100) {//如果用户未设置考试时间，使用系统的考试时间
                if (comExam != 0) {
                    mQbankHomePageDayTv.setText("月");
                    mQbankHomePageSetDayTv.setText("预计开考");
                    mQbankHomePageDayNumTv.setText(String.valueOf(DateUtils.getMonth(comExam)));
                } else {
                    // With neither a user nor a system date, the labels are reset to the day form
                    // so the "--" reads as days.
                    mQbankHomePageDayNumTv.setText("--");
                    mQbankHomePageDayTv.setText("天");
                    mQbankHomePageSetDayTv.setText("距离考试");
                }
            } else {
                // A user-set date wins over the system date and is shown as its month.
                mQbankHomePageDayTv.setText("月");
                mQbankHomePageSetDayTv.setText("预计开考");
                mQbankHomePageDayNumTv.setText(String.valueOf(DateUtils.getMonth(userExam)));
            }
        } catch (Exception e) {
            // On any exception the number and unit fall back to "--" 天, but the label text is left
            // as it was.
            e.printStackTrace();
            mQbankHomePageDayNumTv.setText("--");
            mQbankHomePageDayTv.setText("天");
        }
    }

    private void initTargetScore(UserSubjectStatistics userSubjectStatistics) {
        double targetScore = userSubjectStatistics.getTargetScore();
        // Exactly 0 is treated as not set; any other value, including negatives, is formatted with
        // QbankUtils.formatDouble.
        if (targetScore == 0) {
            mQbankHomePageScoreNumTv.setText("--");
        } else {
            mQbankHomePageScoreNumTv.setText(QbankUtils.formatDouble(targetScore));
        }
    }

    private void saveTargetScore(String targetScore) {
        // The key joins sku code, subject code and a suffix, so sku 12 and subject 3 give
        // "123_TARGET_SCORE". Empty text skips saving, while non-integer text such as "85.5" makes
        // Integer.valueOf throw NumberFormatException out of this method.
        if (!TextUtils.isEmpty(targetScore))
            PrefsUtils.putInt(mContext, String.valueOf(UserManager.getVersionInfo().getSkuCode()) + String.valueOf(UserManager.getVersionInfo().getSubjectCode()) + "_TARGET_SCORE", Integer.valueOf(targetScore));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both rows require login; without it QbankUtils.startLoginAction runs instead of the
        // setting screen. The trace enter and exit calls bracket the whole handler.
        if (v.getId() == R.id.qbank_home_page_set_day_ll) {
            if (UserManager.isLoggedIn()) {
                startActivity(new Intent(mContext, QBankHomeTargetDateActivity.class));
            } else {
                QbankUtils.startLoginAction(mContext);
            }

        } else if (v.getId() == R.id.qbank_home_page_set_target_score_ll) {
            if (UserManager.isLoggedIn()) {
                startActivity(new Intent(mContext, QBankHomeTargetScoreActivity.class));
            } else {
                QbankUtils.startLoginAction(mContext);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showFromBottomPop(final PopupWindow popupWindow, final PopupWindow.OnDismissListener dismissListener) {
        if (popupWindow instanceof PopupWindow) {
            // Shows the popup along the bottom centre of this fragment's root view.
            VdsAgent.showAtLocation(popupWindow, mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            popupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        // Dims the host activity from full to half alpha over 500 ms while the popup is up.
        QbankUtils.animateFloat(1.0f, 0.5f, 500, new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                QbankUtils.setActivityAlpha(mActivity, (float) animation.getAnimatedValue());
            }
        });
        // Sets the popup's dismiss listener on each show, replacing any earlier one; dismissal
        // animates the alpha back from 0.5 to 1.0 over 500 ms.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                QbankUtils.animateFloat(0.5f, 1.0f, 500, new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        QbankUtils.setActivityAlpha(mActivity, (float) animation.getAnimatedValue());
                        if (dismissListener != null)
                            dismissListener.onDismiss();
                    }
                });
            }
        });
    }

    //设置考试时间
    private void showSetExamDayPop() {
        // The popup is created once and reused, and a show request while it is already visible
        // does nothing.
        if (mQBankSetExamDatePop == null)
            mQBankSetExamDatePop = new ExamDatePopup(mActivity);
        if (!mQBankSetExamDatePop.isShowing()) {
            showFromBottomPop(mQBankSetExamDatePop, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
    }

    //设置目标分数
    private void showSetTargetScoreDialog() {
        // The dialog is created once and reused, but a fresh layout is inflated and set on every
        // call, so text typed earlier is not kept.
        if (mSetTargetScoreDialog == null) {
            mSetTargetScoreDialog = new AlertDialog.Builder(mContext).create();
        }
        mSetTargetScoreDialog.setCanceledOnTouchOutside(true);
        if (mSetTargetScoreDialog instanceof Dialog) {
            VdsAgent.showDialog((Dialog) mSetTargetScoreDialog);
        } else {
            mSetTargetScoreDialog.show();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_set_target_score, null);
        final EditText editText = (EditText) view.findViewById(R.id.dialog_set_target_score_edit);
        ImageView closeView = (ImageView) view.findViewById(R.id.dialog_set_target_score_close_iv);
        TextView completeView = (TextView) view.findViewById(R.id.dialog_set_target_score_complete_tv);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Closing discards the entered text without saving.
                mSetTargetScoreDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        completeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Saves before dismissing; empty input leaves the stored score unchanged.
                saveTargetScore(editText.getText().toString());
                mSetTargetScoreDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mSetTargetScoreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        // The content view and window attributes are applied after the dialog has been shown.
        mSetTargetScoreDialog.setContentView(view);
        Window window = mSetTargetScoreDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // Transparent window background so only the inflated layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 允许弹窗中的输入框弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Width is 80% of the screen width, truncated: 1080 px gives 864 px.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8); // 宽度
        window.setAttributes(lp);
    }


}
