/*
 * Shows a three-page privacy consent dialog that back presses and outside taps cannot close, and
 * records consent when the user agrees. The static show() builds and configures the dialog.
 * onActivityCreated restores the page index, wires both buttons and fills every page with
 * clickable policy links. onClick moves between pages with a scale animation. The field step is
 * the single page index shared by layout setup, click handling and state saving. Agreeing stores
 * the consent flag, shrinks the dialog and dismisses it, which makes onDismiss call the static
 * finished listener; refusing on the last page posts a GuideFinishedEvent instead.
 */
package duia.duiaapp.login.core.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.tool_core.base.BaseContract.ILogger;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.CacheHelper;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginConfig;

/**
 * ================================================
 * 隐私政策介绍
 * <p>
 * ================================================
 */
public class PrivacyGuideDialog extends BaseDialogHelper implements ILogger {

    /**
     * The most recently built dialog; the agree animation dismisses the dialog that was clicked.
     */
    static PrivacyGuideDialog instance;

    private View rootView;
    /**
     * Current page index: 0 is the first notice, 1 the second notice and 2 the final refusal page;
     * it is restored from the saved key "type" and drives both the visibility switch and the click
     * handling.
     */
    private int step;
    private View guideView1;
    private View guideView2;
    private View guideView3;
    private TextView leftButton;
    private TextView rightButton;
    /**
     * Bounce animation built on first use in playScaleAnimation and reused for every later page
     * change.
     */
    private ObjectAnimator scaleAnimator;
    /**
     * Static, so one listener is shared by all instances and stays set after this dialog is gone;
     * setDismissListener writes it through an instance.
     */
    static GuideFinishedListener dismissListener;

    /**
     * Run from onDismiss whenever the dialog closes, whether through agreeing or any other
     * dismissal.
     */
    public interface GuideFinishedListener {
        void onGuideFinished();
    }

    /**
     * Builds a new dialog, stores it in instance and makes back presses and outside taps unable to
     * close it, then returns it to the caller.
     */
    public static PrivacyGuideDialog show() {
        instance = new PrivacyGuideDialog();
        instance.setCanceledBack(false);
        instance.setCanceledOnTouchOutside(false);
        instance.setGravity(Gravity.CENTER);
        return instance;
    }

    @Override
    public View createView(Context ctx, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_privacy_guide, parent, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs after the superclass handling, and a null listener is skipped.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onGuideFinished();
        }
    }

    public void setDismissListener(GuideFinishedListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On a fresh start the bundle is null and step keeps its field default of 0; after
        // recreation the saved page is restored, and a missing key also reads as 0 because
        // onSaveInstanceState writes only non-zero steps.
        if(savedInstanceState != null){
            step = savedInstanceState.getInt("type");
        }
        rootView = getView();
        guideView1 = rootView.findViewById(R.id.nsv_guide_1);
        guideView2 = rootView.findViewById(R.id.nsv_guide_2);
        guideView3 = rootView.findViewById(R.id.nsv_guide_3);
        leftButton = (TextView) rootView.findViewById(R.id.tv_guide_left);
        rightButton = (TextView) rootView.findViewById(R.id.tv_guide_right);
        ClickHelper.bindClick(leftButton, this);
        ClickHelper.bindClick(rightButton, this);
        // Shows only the page for the restored step and labels the buttons to match; these cases
        // repeat the ones in onClick, so any change to page text must be made in both places.
        switch (step) {
            case 0:
                guideView1.setVisibility(View.VISIBLE);
                guideView2.setVisibility(View.GONE);
                guideView3.setVisibility(View.GONE);
                rightButton.setText("同意");
                leftButton.setText("不同意");
                break;
            case 1:
                guideView1.setVisibility(View.GONE);
                guideView2.setVisibility(View.VISIBLE);
                guideView3.setVisibility(View.GONE);
                leftButton.setText("仍不同意");
                rightButton.setText("同意");
                break;
            case 2:
                guideView1.setVisibility(View.GONE);
                guideView2.setVisibility(View.GONE);
                guideView3.setVisibility(View.VISIBLE);
                leftButton.setText("退出应用");
                rightButton.setText("再次查看");
                break;
        }
        // The setSpan offsets below are character indices into this literal with an exclusive end,
        // so 128 to 134 marks six characters; editing the text without recomputing them moves the
        // links onto other words.
        SpannableString firstSpannable = new SpannableString("感谢您一直以来信任并使用本公司即示例市星河堂艺术文化传媒社及旗下各分支机构(以下统称“星河堂”)提供的各项产品和服务！为更好的贴合您的实际需求，在您使用星河堂产品及服务的过程中，我们可能会对您的部分个人信息进行收集、使用、共享、管理。请您务必仔细阅读我们的《隐私条款》、《用户注册协议》、《权限说明》，它们将主要向您阐述如下关键信息：");
        LinkClickSpan clickableSpan1 = new LinkClickSpan() {
            @Override
            public void onClick(View widget) {
                openPrivacyPolicy();
            }
        };
        // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at a span's start join the link, while text
        // inserted at its end stays outside it.
        firstSpannable.setSpan(clickableSpan1, 128, 134, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        LinkClickSpan clickableSpan2 = new LinkClickSpan() {
            @Override
            public void onClick(View widget) {
                openUserAgreement();
            }
        };
        firstSpannable.setSpan(clickableSpan2, 135, 143, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        LinkClickSpan clickableSpan22 = new LinkClickSpan() {
            @Override
            public void onClick(View widget) {
                openSpecification();
            }
        };
        firstSpannable.setSpan(clickableSpan22, 144, 150, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView textView1 = (TextView) rootView.findViewById(R.id.tv_first_1);
        textView1.setText(firstSpannable);
        // 使文本可以点击
        textView1.setMovementMethod(LinkMovementMethod.getInstance());
        TextView textView2 = (TextView) rootView.findViewById(R.id.tv_first_2);
        // A plain topic list with no links, so this view gets no movement method.
        String secondText = "我们可能收集哪些信息\n" +
                "我们如何收集和使用信息\n" +
                "我们可能共享、转让或披露的信息\n" +
                "我们如何保留、储存和保护信息\n" +
                "您如何管理个人信息";
        textView2.setText(secondText);
        TextView textView3 = (TextView) rootView.findViewById(R.id.tv_first_3);
        // Repeats the three links of the first paragraph at offsets that fit this shorter
        // sentence, each opening the same page as its counterpart above.
        SpannableString firstNoticeSpannable = new SpannableString("请您确保在完全理解并确认接受上述《隐私条款》、《用户注册协议》、《权限说明》的前提下继续使用我们提供的各项服务，否则，您的使用体验可能会受到各种影响和限制。");
        LinkClickSpan noticeSpan1 = new LinkClickSpan() {
            @Override
            public void onClick(View widget) {
                openPrivacyPolicy();
            }
        };
        firstNoticeSpannable.setSpan(noticeSpan1, 16, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        LinkClickSpan noticeSpan2 = new LinkClickSpan() {
            @Override
            public void onClick(View widget) {
                openUserAgreement();
            }
        };
        firstNoticeSpannable.setSpan(noticeSpan2, 23, 31, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        LinkClickSpan noticeSpan3 = new LinkClickSpan() {
            @Override
            public void onClick(View widget) {
                openSpecification();
            }
        };
        firstNoticeSpannable.setSpan(noticeSpan3, 32, 38, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView3.setText(firstNoticeSpannable);
        // 使文本可以点击
        textView3.setMovementMethod(LinkMovementMethod.getInstance());

        TextView textView4 = (TextView) rootView.findViewById(R.id.tv_second_1);
        // 对话框2 标题
        String title2Text = "您的信任对我们非常重要！我们深知个人信息保护及安全的重要性，我们亦一贯依照中国法律法规的要求、在法律允许的范围内收集和使用必要的个人信息，并尽最大努力去保护这些信息的数据安全。";
        textView4.setText(title2Text);
        // 对话框2 正文
        SpannableString secondSpannable = new SpannableString("同意接受我们的《隐私条款》是您能继续正常使用我们的产品和服务的前提，否则，您的使用体验可能会受到各种影响和限制。");
        LinkClickSpan secondSpan1 = new LinkClickSpan() {
            @Override
            public void onClick(View widget) {
                openPrivacyPolicy();
            }
        };
        secondSpannable.setSpan(secondSpan1, 7, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView textView5 = (TextView) rootView.findViewById(R.id.tv_second_2);
        textView5.setText(secondSpannable);
        // 使文本可以点击
        textView5.setMovementMethod(LinkMovementMethod.getInstance());

        // 对话框3
        TextView textView6 = (TextView) rootView.findViewById(R.id.tv_three_1);
        // The third page links only the privacy policy, once in each of its two sentences.
        SpannableString threeSpannable = new SpannableString("您需要同意接受我们的《隐私条款》后方能继续使用本应用");
        LinkClickSpan spanThree1 = new LinkClickSpan() {
            @Override
            public void onClick(View widget) {
                openPrivacyPolicy();
            }
        };
        threeSpannable.setSpan(spanThree1, 10, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView6.setText(threeSpannable);
        // 使文本可以点击
        textView6.setMovementMethod(LinkMovementMethod.getInstance());
        TextView textView7 = (TextView) rootView.findViewById(R.id.tv_three_2);
        SpannableString threeSpannable2 = new SpannableString("若您不同意接受前述《隐私条款》，我们将无法继续为您提供相关服务。");
        LinkClickSpan spanThreeei = new LinkClickSpan() {
            @Override
            public void onClick(View widget) {
                openPrivacyPolicy();
            }
        };
        threeSpannable2.setSpan(spanThreeei, 9, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView7.setText(threeSpannable2);
        // 使文本可以点击
        textView7.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 用户协议
     */
    private void openUserAgreement() {
        // Picks the address by a case-insensitive match of LoginConfig.api_env against rdtest,
        // test and release; for any other value url keeps its initial value and the activity is
        // still started. api_env must be non-null, since equalsIgnoreCase is called on it.
        String url = "";
        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
            url = "https://list.rd.studyapp.example/userAgreement";
        } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
            url = "https://list.test.studyapp.example/userAgreement";
        } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
            url = "https://list.studyapp.example/userAgreement";
        }
        Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 隐私政策
     */
    private void openPrivacyPolicy() {
        String url;
        // Unlike the other two link handlers, any value other than test or rdtest falls through to
        // the release address, so url is assigned on every path.
        if (LoginConfig.api_env.equalsIgnoreCase("test")) {
            url = "https://list.test.studyapp.example/policy";
        } else if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
            url = "https://list.rd.studyapp.example/policy";
        } else {
            url = "https://list.studyapp.example/policy";
        }
        // Each link opens NormalWebViewActivity with the chosen address in the "url" extra, and
        // the dialog stays open behind it.
        Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 权限申明
     */
    private void openSpecification() {
        // Uses the same environment selection as openUserAgreement, but with its own set of
        // addresses for the permission statement.
        String url = "";
        if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
            url = "https://mlist.rd.studyapp.example/specification";
        } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
            url = "https://mlist.test.studyapp.example/specification";
        } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
            url = "https://mlist.studyapp.example/specification";
        }
        Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 缩放动画
     */
    private void playScaleAnimation() {
        // Lazy creation ties the animator to the rootView present at first use; the values 1, 0, 1
        // shrink the whole dialog to nothing on both axes and grow it back.
        if (scaleAnimator == null) {
            PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f, 1f);
            PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f, 1f);
            scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(rootView, p1, p2);
        }
        // Each call builds a new AnimatorSet around the shared animator; the 600 ms set on the set
        // replaces the animator's own duration, so each half of the bounce takes about 300 ms.
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleAnimator);//两个动画同时开始
        animSet.setDuration(600);
        animSet.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left button means refusal: on the last page it posts GuideFinishedEvent and leaves
        // the dialog open; otherwise it advances one page, e.g. step 0 becomes 1 and shows the
        // second notice, and step 1 becomes 2 and shows the exit page.
        if (id == R.id.tv_guide_left) {//左按钮点击
            if (step == 2) {
                EventBusHelper.post(new GuideFinishedEvent());
            } else {
                step += 1;
                // The page views are switched before the animation starts, so the new page is the
                // one that shrinks and grows back.
                switch (step) {
                    case 0:
                        guideView1.setVisibility(View.VISIBLE);
                        guideView2.setVisibility(View.GONE);
                        guideView3.setVisibility(View.GONE);
                        rightButton.setText("同意");
                        leftButton.setText("不同意");
                        playScaleAnimation();
                        break;
                    case 1:
                        guideView1.setVisibility(View.GONE);
                        guideView2.setVisibility(View.VISIBLE);
                        guideView3.setVisibility(View.GONE);
                        leftButton.setText("仍不同意");
                        rightButton.setText("同意");
                        playScaleAnimation();
                        break;
                    case 2:
                        guideView1.setVisibility(View.GONE);
                        guideView2.setVisibility(View.GONE);
                        guideView3.setVisibility(View.VISIBLE);
                        leftButton.setText("退出应用");
                        rightButton.setText("再次查看");
                        playScaleAnimation();
                        break;
                }
            }
        } else if (id == R.id.tv_guide_right) {//右按钮点击
            // On the last page the right button offers another look: it resets step to 0 and
            // bounces back to the first notice without recording consent.
            if(step >= 2){
                step = 0;
                guideView1.setVisibility(View.VISIBLE);
                guideView2.setVisibility(View.GONE);
                guideView3.setVisibility(View.GONE);
                rightButton.setText("同意");
                leftButton.setText("不同意");
                playScaleAnimation();
            }else {
                // Consent is stored before the closing animation, so it is recorded even if the
                // dialog goes away before the animation ends.
                CacheHelper.setPrivacyAgreed(true);
                PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
                PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
                // A one-way shrink to 0 over 300 ms, built on each agreeing click rather than
                // cached, because its end closes the dialog.
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(rootView, p1, p2);
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Dismissing goes through onDismiss, which notifies the finished listener.
                        PrivacyGuideDialog.this.dismiss();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled animation also dismisses, so the dialog cannot remain on
                        // screen shrunk to zero.
                        PrivacyGuideDialog.this.dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                AnimatorSet animSet = new AnimatorSet();
                animSet.play(objectAnimator);//两个动画同时开始
                animSet.setDuration(300);
                animSet.start();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-zero steps are written, because a missing key reads back as 0, the first page,
        // in onActivityCreated.
        if(step != 0){
            outState.putInt("type", step);
        }
    }

}
