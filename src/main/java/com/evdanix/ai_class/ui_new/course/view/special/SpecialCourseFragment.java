/*
 * Builds the content of a special-course tab and reacts to class data from ClassCoursePresenter.
 * It shows a horizontal strip of shortcut tiles (class info, optional points centre, textbook,
 * evaluation, mock contest, complaints) whose clicks are routed by the title stored in each tile's
 * tag. After the views exist it asks the presenter for student and class info. Results arrive
 * through the view callbacks setClassInfo, setUserToken and setTopIconVisible, and are kept in
 * classInfo and userToken. For course type 8 with userShare 0 it shows a share-lock view and tells
 * the host activity, through SpecialInteraction, to hide its download icons. In that case it also
 * pins the app bar itself on visibility changes. Scroll progress from the base class fades the top
 * view and bars and blends the top background colour.
 */
package com.evdanix.ai_class.ui_new.course.view.special;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evdanix.ai_class.AiClassResources;
import com.evdanix.ai_class.dialog.ClassExpireDateDialog;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.ShareLockEntity;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.event.ShareSaleLockEvent;
import com.evdanix.ai_class.event.ShareSaleLockViewEvent;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.hepler.ClassJumpHelper;
import com.evdanix.ai_class.hepler.MiniProjectHelper;
import com.evdanix.ai_class.ui.textdown.ui.TextbookActivity;
import com.evdanix.ai_class.ui_new.course.presenter.ClassCoursePresenter;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseFragment;
import com.evdanix.user.UserInfo;
import com.evdanix.util.NetworkUtils;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialCourseFragment extends ClassBaseFragment implements SpecialCourseView {

    private RelativeLayout topContentLayout;
    private LinearLayout topScrollLayout;
    private View topView;

    /**
     * Set in onAttach. The host activity must implement SpecialInteraction, otherwise onAttach
     * throws IllegalArgumentException.
     */
    private SpecialInteraction interaction;

    private View shareLockView;

    /**
     * Null until the presenter delivers class info. showExpireDialog, openTextbook and
     * onVisibleChanged all check it before use.
     */
    ClassShortInfo classInfo;

    protected ClassCoursePresenter presenter;

    /**
     * Null until setUserToken runs. Until then ShareSaleLock ignores events and openTextbook
     * leaves out the share-lock extra.
     */
    UserReceiveTokenEntity userToken;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof SpecialInteraction)) {
            throw new IllegalArgumentException("activity must implements specialInteraction");
        }
        this.interaction = (SpecialInteraction) activity;
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();

        // The presenter must exist before initDataAfterView, which issues the first requests
        // through it.
        presenter = new ClassCoursePresenter(this);
    }

    @Override
    public void initDataAfterView() {
        super.initDataAfterView();
        // Both requests use the stored user id and token. Their results come back through this
        // class's view callbacks, such as setClassInfo.
        presenter.requestStudentInfo((int) UserInfo.getUserId(), UserInfo.getToken(),
                classBean.getClassStudentId());
        presenter.requestClassInfo(classBean.getClassId(), classBean.getSkuId(), UserInfo.getUserId());
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(activity).inflate(AiClassResources.LayoutRes.ai_special_course_layout, null);
        initTopTabs(view);
        return view;
    }

    private void initTopTabs(View contentView) {
        topContentLayout = (RelativeLayout) contentView.findViewById(AiClassResources.IdRes2.rl_top_content);
        topScrollLayout = (LinearLayout) contentView.findViewById(AiClassResources.IdRes2.ll_top_scroll_layout);
        topView = contentView.findViewById(AiClassResources.IdRes2.view_top);
        shareLockView = contentView.findViewById(AiClassResources.IdRes2.view_share_lock);

        List<TabItem> tabs = new ArrayList<>();
        tabs.add(new TabItem("班级信息", AiClassResources.DrawableRes.ai_special_course_bjxx));
        // The points-centre tile is added only for SKUs where isSkuHasJF is true, so the strip
        // holds five or six tiles.
        if (AiClassFrameHelper.getInstance().isSkuHasJF(classBean.getSkuId())) {
            tabs.add(new TabItem("积分中心", AiClassResources.DrawableRes.ai_special_course_jfzx));
        }
        tabs.add(new TabItem("电子教材", AiClassResources.DrawableRes.ai_special_course_dzjc));
        tabs.add(new TabItem("课程评价", AiClassResources.DrawableRes.ai_special_course_kepj));
        tabs.add(new TabItem("模考大赛", AiClassResources.DrawableRes.ai_special_course_mkds));
        tabs.add(new TabItem("投诉建议", AiClassResources.DrawableRes.ai_special_course_tsjy));

        // Tiles are sized so that four and a half fit in the screen width minus 25dp. Example: a
        // 1080px screen at density 3 gives (1080 - 75) * 2 / 9 = 223px per tile.
        int width = (CommonUtils.getScreenWidth() - CommonUtils.dp2px(25)) * 2 / 9;
        for (int i = 0; i < tabs.size(); i++) {
            TabItem tabItem = tabs.get(i);
            View view = LayoutInflater.from(activity).inflate(AiClassResources.LayoutRes.ai_special_top_item_layout, null);
            ImageView ivIcon = (ImageView) view.findViewById(AiClassResources.IdRes2.iv_top_item);
            TextView tvTitle = (TextView) view.findViewById(AiClassResources.IdRes2.tv_top_item);
            ivIcon.setImageResource(tabItem.getIconRes());
            tvTitle.setText(tabItem.getTitle());
            // onClick dispatches on this tag, so each title here must match the strings compared
            // there exactly.
            view.setTag(tabItem.getTitle());
            ClickHelper.bindClick(view, this);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Only the last tile gets a 25dp right margin.
            if (i == tabs.size() - 1) {
                layoutParams.rightMargin = CommonUtils.dp2px(25);
            }
            layoutParams.width = width;
            topScrollLayout.addView(view, layoutParams);
        }

        //加一个空的view占位
        View emptyView = new View(activity);
        // The spacer has no tag and no click binding, and it is always the last child. That is
        // what makes the count-minus-three index below land on the mock-contest tile.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = CommonUtils.dp2px(25);
        topScrollLayout.addView(emptyView, layoutParams);

        //倒数第三个子view为模考大赛
        int position = topScrollLayout.getChildCount() - 3;
        // Example: with the points tile there are 7 children, and index 4 is mock contest; without
        // it there are 6, and index 3 is. The tile stays hidden until setTopIconVisible(true).
        topScrollLayout.getChildAt(position).setVisibility(View.GONE);

        initTopAnimation();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // super.onClick handles the base class's own views first. Views with no tag, such as the
        // spacer, fall out here.
        String text = (String) view.getTag();
        if (text == null) {
            return;
        }
        if (text.equals("班级信息")) {
            showExpireDialog();
        } else if (text.equals("电子教材")) {
            openTextbook();
        } else if (text.equals("课程评价")) {
            openEvaluation();
        } else if (text.equals("投诉建议")) {
            openComplaint();
        } else if (text.equals("模考大赛")) {
            openMockContest();
        } else if (text.equals("积分中心")) {
            openIntegralCenter();
        }
    }

    @Override
    protected int getTopHeight() {
        return CommonUtils.dp2px(100);
    }

    @Override
    protected int getContentType() {
        return 1;
    }

    @Override
    protected void onScrollProgress(float progress) {
        if (topContentLayout != null) {
            // The top background blends from startColor at progress 0 to endColor at 1. expectAnim
            // is null until initTopAnimation runs, so it is checked.
            topContentLayout.setBackgroundColor((int) new ArgbEvaluator().evaluate(progress, startColor, endColor));
        }
        if (expectAnim != null) {
            expectAnim.setPercent(progress);
        }
    }

    @Override
    public void setClassInfo(ClassShortInfo info) {
        this.classInfo = info;
        // The lock state is updated locally, then the same info is posted as a
        // ShareSaleLockViewEvent for any subscribers.
        updateShareLock(info);
        EventBusHelper.post(new ShareSaleLockViewEvent(info));
    }

    /**
     * 更新锁view状态
     */
    private void updateShareLock(ClassShortInfo info) {
        // Only course type 8 is touched; for any other type, or null info, the header, lock view
        // and footer are left as they were.
        if (info != null && info.getClassCourseType() == 8) {
            if (interaction != null) {
                interaction.setTopIconsVisibility(View.GONE);
            }
            if (info.getUserShare() == 0) {
                // Not shared yet: the header grows to 106dp, the lock view and footer show, and
                // the presenter is asked for the share-lock data. Once shared, the header shrinks
                // back to 46dp.
                headerView.getLayoutParams().height = CommonUtils.dp2px(106);
                shareLockView.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.VISIBLE);
                presenter.requestShareLock(classBean.getClassStudentId(), (int) UserInfo.getUserId());
            } else {
                headerView.getLayoutParams().height = CommonUtils.dp2px(46);
                shareLockView.setVisibility(View.GONE);
                footerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setTopIconVisible(boolean isHasChapter) {
        if (topScrollLayout != null) {
            //倒数第三个子view为模考大赛
            int position = topScrollLayout.getChildCount() - 3;
            if (!isHasChapter) {
                topScrollLayout.getChildAt(position).setVisibility(View.GONE);
            } else {
                topScrollLayout.getChildAt(position).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setUserToken(UserReceiveTokenEntity userToken) {
        this.userToken = userToken;
    }

    private void showExpireDialog() {
        if (classInfo == null) {
            return;
        }
        // toEnd starts empty on both branches and gets text only when isShowToEnd is false and
        // classEnd is positive. Example: hasAllCourseStatus 2 with type 3 leaves it empty; status
        // 1 with a set classEnd gives the live-course end line.
        boolean isShowToEnd = classBean.getHasAllCourseStatus() == 2 && classBean.getType() != 6;
        String toEnd = isShowToEnd ? "" : "";

        if (!isShowToEnd && classInfo.getClassEnd() > 0) {
            toEnd = "直播课至" + DateUtils.formatDate(classInfo.getClassEnd()) + "结课";
        }

        // The expiry line always starts with the guarantee date. Only allowGua 1 appends the
        // yearly-extension deadline.
        String guaranteed = "质保期至" + DateUtils.formatDate(classInfo.getClassStopTime());
        String expires = guaranteed;

        if (classInfo.getAllowGua() == 1) {
            expires = expires + ",到期符合条件可逐年延期至" + DateUtils.formatDate(classInfo.getDeadLine());
        }

        ClassExpireDateDialog dialog = ClassExpireDateDialog.newInstance();
        // The dialog's title line joins the class type title and the class number with a dash.
        dialog.setContent(toEnd, expires, classInfo.getClassTypeTitle() + "-" + classInfo.getClassNo());
        dialog.show(getChildFragmentManager(), "");
    }

    private void openMockContest() {
        Intent intent = IntentHelper.createIntent(61576, null);
        intent.putExtra("classId", classBean.getClassId());
        intent.putExtra("skuId", classBean.getSkuId());
        startActivity(intent);
    }

    private void openEvaluation() {
        ClassJumpHelper.jumpToEvaluate(activity, String.valueOf(classBean.getClassTypeId()),
                String.valueOf(classBean.getClassId()), String.valueOf(classBean.getClassStudentId()));
    }

    private void openTextbook() {
        // Nothing happens when the class has no SKU (skuId 0).
        if (classBean != null && classBean.getSkuId() != 0) {
            StatisticsHelper.trackTextbookClick(AiClassFrameHelper.getInstance().getSkuNameById(classBean.getSkuId()));
            Intent intent = new Intent(activity, TextbookActivity.class);
            intent.putExtra("skuId", String.valueOf(classBean.getSkuId()));
            intent.putExtra("classTypeId", String.valueOf(classBean.getClassTypeId()));
            intent.putExtra("classId", classBean.getClassId());
            intent.putExtra("classNo", classBean.getClassNo());
            intent.putExtra("coverUrl", "" + classBean.getClassTypeCoverAppUrl());
            intent.putExtra("title", "" + classBean.getClassTypeTitle());
            intent.putExtra("vipStatus", UserInfo.getVipStatus(classBean.getSkuId()));
            // The share-lock extra is attached only after both the token and the class info
            // have arrived.
            if (userToken != null && classInfo != null) {
                // The courseType comes from classBean and userShare from classInfo; the rest comes
                // from the user token.
                ShareLockEntity shareLock = new ShareLockEntity();
                shareLock.setClassCourseType(classBean.getCourseType());
                shareLock.setComId(userToken.getComId());
                shareLock.setPrice(userToken.getPrice());
                shareLock.setShareToken(userToken.getShareToken());
                shareLock.setUserShare(classInfo.getUserShare());
                shareLock.setUserId((int) UserInfo.getUserId());
                shareLock.setAdminId(userToken.getAdminId());

                intent.putExtra("shareLock", shareLock);
            }
            startActivity(intent);
        }
    }

    private void openComplaint() {
        // Complaints need a network connection. Offline, only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ClassJumpHelper.jumpToComplaint(activity, "" + classBean.getClassId());
        } else {
            ToastHelper.show((CharSequence) "网络连接异常，请检查您的网络");
        }
    }

    /**
     * Built in initTopAnimation during createContentView, so it is null before then.
     */
    private ExpectAnim expectAnim;

    private void initTopAnimation() {
        // The bars are made visible first so their alpha can be animated. At progress 0 the top
        // view and both bars are fully opaque; at 1 they are fully transparent.
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        expectAnim = new ExpectAnim()
                .expect(topView)
                .toBe(Expectations.alpha(1f), Expectations.alpha(0f))
                .expect(topBar)
                .toBe(Expectations.alpha(1f), Expectations.alpha(0f))
                .expect(bottomBar)
                .toBe(Expectations.alpha(1f), Expectations.alpha(0f))
                .toAnimation();
    }

    private class TabItem {
        private int iconRes;
        private String title;

        public TabItem(String title, int iconRes) {
            this.iconRes = iconRes;
            this.title = title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getTitle() {
            // A null title becomes an empty string, so tile tags are never null.
            return title == null ? "" : title;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShareSaleLock(ShareSaleLockEvent shareSaleLockEvent) {
        // Events arriving before the user token are dropped. The share-sale page is opened with
        // the class cover image URL, the token's price and share token, and the comId as text.
        if (shareSaleLockEvent == null || userToken == null) {
            return;
        }
        MiniProjectHelper.openShareSale(activity,
                classBean.getSkuId(),
                ImageUrlUtils.getImageUrl(classBean.getClassTypeCoverAppUrl()),
                userToken.getPrice(),
                userToken.getShareToken(),
                "" + userToken.getComId());
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // A share-locked class keeps its own app-bar position. Shown, the offset is 0 (fully
        // expanded). Hidden, the bar collapses to leave 106dp. Example: a 600px bar with 106dp =
        // 318px gets offset -282. Other classes defer to the base class.
        if (classInfo != null && classInfo.getClassCourseType() == 8 && classInfo.getUserShare() == 0) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            CoordinatorLayout.Behavior layoutBehavior = layoutParams.getBehavior();
            if (layoutBehavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutBehavior;
                if (visible) {
                    behavior.setTopAndBottomOffset(0);
                } else {
                    behavior.setTopAndBottomOffset(-(appBarLayout.getHeight() - CommonUtils.dp2px(106)));
                }
            }
        } else {
            super.onVisibleChanged(visible);
        }
    }

    private void openIntegralCenter() {
        try {
            // The points-centre helper is looked up by name at run time and its no-argument method
            // is invoked. Any failure, such as the class or method not being found, is printed and
            // the tap does nothing.
            Class integralHelperClass = Class.forName("com.evdanix.integral.helper.export.BridgingHelper");
            Method method = integralHelperClass.getDeclaredMethod("jumpIntegralCenterNewActivity");
            method.invoke(integralHelperClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
