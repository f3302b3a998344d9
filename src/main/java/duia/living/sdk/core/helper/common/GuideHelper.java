/*
 * Shows one-time onboarding overlays on the live-player screen through the NewbieGuide builder.
 * Each public show method builds a single-page guide from the same lv_layout_guide layout and
 * plugs in a different frame animation. It places that animation below a video area whose height
 * is taken as 10/16 of the screen width. showDoubleClickView is the entry point for chained
 * guides: it shows the double-click hint once, stores that in shared preferences, then moves on to
 * the mark or course left-slide guide. tryRecycleAnimationDrawable is a separate static cleanup
 * for the animations these guides start.
 */
package duia.living.sdk.core.helper.common;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdanix.util.DensityUtil2;
import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.living.sdk.R;
import duia.living.sdk.core.guide.NewbieGuide;
import duia.living.sdk.core.guide.core.Controller;
import duia.living.sdk.core.guide.listener.OnGuideChangedListener;
import duia.living.sdk.core.guide.listener.OnLayoutInflatedListener;
import duia.living.sdk.core.guide.listener.OnPageChangedListener;
import duia.living.sdk.core.guide.model.GuidePage;

/**
 * 描述： 页面引导逻辑
 * 包名： duia.living.sdk.core.helper.common
 */
public class GuideHelper {
    /**
     * Holds the saved flag that records whether the double-click guide was already shown.
     */
    private LivingSharePreHelper livingSharePreHelper = new LivingSharePreHelper();

    /**
     * 双击引导的显示情况
     * @param v_guidview 新手引导视图
     * @param funtion 含“score”时接着显示 mark 左滑引导；含“course”时接着显示课程左滑引导
     */
    public void showDoubleClickView(final View v_guidview, final Activity mActivity, final View highLightView, final String funtion) {
        // When the flag is already set, the double-click guide is skipped and the follow-up is
        // chosen at once. "score" is tested before "course", so a value containing both shows the
        // mark guide, and a value containing neither shows nothing.
        if (livingSharePreHelper.getIsShowDoubleClickGuide()) { //显示过了
            if (funtion.contains("score")) {
                showMarkLeftSlide(v_guidview, mActivity);
            } else if (funtion.contains("course")) {
                showCourseLeftSlide(v_guidview, mActivity);
            }
        } else {
            // The guide uses the label "duia_living_guide", a show count of 1 and the given anchor
            // view; the follow-up guide only starts from onRemoved, after this one is dismissed.
            NewbieGuide.with(mActivity)
                    .setLabel("duia_living_guide")
                    .setShowCounts(1)
                    .anchor(v_guidview)
                    .setOnPageChangedListener(new OnPageChangedListener() {
                        @Override
                        public void onPageChanged(int page) {
                        }
                    })
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {

                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            // The flag is saved before chaining, so later calls take the shortcut
                            // branch above even if the follow-up guide is never seen.
                            livingSharePreHelper.setIsShowDoubleClickGuide(true);
                            if (funtion.contains("score")) {
                                showMarkLeftSlide(v_guidview, mActivity);
                            } else if (funtion.contains("course")) {
                                showCourseLeftSlide(v_guidview, mActivity);
                            }
                        }
                    })
                    .setOnPageChangedListener(new OnPageChangedListener() {
                        @Override
                        public void onPageChanged(int page) {
                        }
                    })
                    .addGuidePage(GuidePage.newInstance()
                            .setLayoutRes(R.layout.lv_layout_guide)
                            .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                @Override
                                public void onLayoutInflated(View view, Controller controller) {
                                    // The frame animation is loaded again for each inflation and
                                    // started at once; tryRecycleAnimationDrawable can stop it and
                                    // free its bitmaps.
                                    AnimationDrawable mGuideAnimBg = (AnimationDrawable) AppContext.getContext().getResources().getDrawable(R.drawable.ly_drawble_guide_anim_click);
                                    ImageView iv_guide_anim = (ImageView) view.findViewById(R.id.iv_guide_anim);
                                    iv_guide_anim.setBackground(mGuideAnimBg);
                                    mGuideAnimBg.start();
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_guide_anim.getLayoutParams();
                                    // Places the hand animation below the video area, lowered by
                                    // two thirds of the highlighted view's height. For a 1080 px
                                    // wide screen and a 150 px tall highlight view, 1080*10/16 =
                                    // 675 and 150*2/3 = 100, so topMargin is 775.
                                    params.topMargin = (int) Math.ceil(DensityUtil2.getScreenWidth(AppContext.getContext()) * 10 / 16) + highLightView.getHeight() * 2 / 3;
                                    // A fixed left margin of 20, in pixels, since layout-param
                                    // margins are pixel values.
                                    params.leftMargin = 20;
                                    iv_guide_anim.setLayoutParams(params);
                                    View iv_guide_top = view.findViewById(R.id.iv_guide_top);
                                    // The top hint is shown for this guide and the mark guide, but
                                    // hidden for the course and right-slide guides.
                                    iv_guide_top.setVisibility(View.VISIBLE);
                                }
                            })
                    )
                    .show();
        }
    }



    /**
     * 课程的左滑
     */
    public void showCourseLeftSlide(final View view, final Activity mActivity) {
        // The inner callback's view parameter shadows the method's anchor view: inside
        // onLayoutInflated it is the inflated guide layout.
        NewbieGuide.with(mActivity)
                .setLabel("duia_living_guidecourseLeftSlide")
                .setShowCounts(1)
                .anchor(view)
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.lv_layout_guide)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                AnimationDrawable mGuideAnimBg = (AnimationDrawable) AppContext.getContext().getResources().getDrawable(R.drawable.ly_drawble_guide_anim_left_slide);
                                ImageView iv_guide_anim = (ImageView) view.findViewById(R.id.iv_guide_anim);
                                iv_guide_anim.setBackground(mGuideAnimBg);
                                mGuideAnimBg.start();
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_guide_anim.getLayoutParams();
                                // On a 1080 px wide screen the video area is 675 px, so the
                                // animation sits 675 px plus dp2px(90) from the top. It is
                                // centered horizontally instead of using a left margin.
                                params.topMargin = (int) Math.ceil((DensityUtil2.getScreenWidth(AppContext.getContext()) * 10 / 16) + CommonUtils.dp2px(90));
                                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                iv_guide_anim.setLayoutParams(params);
                                View iv_guide_top = view.findViewById(R.id.iv_guide_top);
                                iv_guide_top.setVisibility(View.GONE);
                            }
                        })
                )
                .show();
    }

    /**
     * 右滑引导
     */
    public void showRightSlide(final Activity mActivity) {
        // Unlike the other guides, no anchor view is set; only the label, the show count and the
        // page are configured.
        NewbieGuide.with(mActivity)
                .setLabel("duia_living_guidecourseRightSlide")
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.lv_layout_guide)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                AnimationDrawable mGuideAnimBg = (AnimationDrawable) AppContext.getContext().getResources().getDrawable(R.drawable.ly_drawble_guide_anim_right_slide);
                                ImageView iv_guide_anim = (ImageView) view.findViewById(R.id.iv_guide_anim);
                                iv_guide_anim.setBackground(mGuideAnimBg);
                                mGuideAnimBg.start();
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_guide_anim.getLayoutParams();
                                params.topMargin = (int) Math.ceil(DensityUtil2.getScreenWidth(AppContext.getContext()) * 10 / 16 + CommonUtils.dp2px(90));
                                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                iv_guide_anim.setLayoutParams(params);
                                View iv_guide_top = view.findViewById(R.id.iv_guide_top);
                                iv_guide_top.setVisibility(View.GONE);
                            }
                        })
                )
                .show();
    }

    /**
     * mark 的左滑引导
     */
    public void showMarkLeftSlide(final View view, final Activity mActivity) {
        // Same layout and placement as the course left-slide guide, but with the mark animation
        // and with the top hint left visible.
        NewbieGuide.with(mActivity)
                .setLabel("duia_living_guidemarkLeftSlide")
                .setShowCounts(1)
                .anchor(view)
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.lv_layout_guide)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                AnimationDrawable mGuideAnimBg = (AnimationDrawable) AppContext.getContext().getResources().getDrawable(R.drawable.ly_drawble_guide_anim_mark);
                                ImageView iv_guide_anim = (ImageView) view.findViewById(R.id.iv_guide_anim);
                                iv_guide_anim.setBackground(mGuideAnimBg);
                                mGuideAnimBg.start();
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_guide_anim.getLayoutParams();
                                params.topMargin = (int) Math.ceil(DensityUtil2.getScreenWidth(AppContext.getContext()) * 10 / 16 + CommonUtils.dp2px(90));
                                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                iv_guide_anim.setLayoutParams(params);
                                View iv_guide_top = view.findViewById(R.id.iv_guide_top);
                                iv_guide_top.setVisibility(View.VISIBLE);

                            }
                        })
                )
                .show();
    }


    /**
     * 释放引导占用的资源
     *
     * @param mAnimBg 动画
     */
    public static void tryRecycleAnimationDrawable(AnimationDrawable mAnimBg) {
        // A null argument is ignored. Stopping comes first, so no frame is drawn while its bitmap
        // is being recycled.
        if (mAnimBg != null) {
            mAnimBg.stop();
            for (int i = 0; i < mAnimBg.getNumberOfFrames(); i++) {
                Drawable frame = mAnimBg.getFrame(i);
                // Only bitmap frames are recycled; a recycled bitmap can no longer be drawn, so
                // the animation must not be shown again after this call.
                if (frame instanceof BitmapDrawable) {
                    ((BitmapDrawable) frame).getBitmap().recycle();
                }
                // Clearing each frame's callback, and then the container's, removes the drawables'
                // links back to their host view.
                frame.setCallback(null);
            }
            mAnimBg.setCallback(null);
        }
    }




}
