/*
 * Shows a centered dialog whose body is a tabbed pager of class lists, plus a cancel text that
 * closes it. Callers build it with newInstance, pass the class data through setClassListBean, then
 * show it. onActivityCreated then styles the content, links the tab indicator to the ViewPager and
 * gives the stored class data to OtherClassDialogPagerAdapterNew, whose pages are child fragments
 * of this dialog.
 */
package com.evdanix.ai_class.ui.otherclassdialog.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.AiClassResources.ColorRes;
import com.evdanix.ai_class.AiClassResources.IdRes2;
import com.evdanix.ai_class.AiClassResources.LayoutRes;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.otherclassdialog.adapter.OtherClassDialogPagerAdapterNew;
import com.evdanix.tool_core.base.BaseContract.ILogger;
import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class OtherClassDialogNew extends BaseDialogHelper {
    /**
     * Read only once, when onActivityCreated builds the pager adapter, so it must be set before
     * showing; changing it afterwards does not reach the adapter already built.
     */
    public ClassListBean classListBean;
    IndicatorViewPager indicator;
    public static OtherClassDialogNew newInstance() {
        OtherClassDialogNew otherClassDialog = new OtherClassDialogNew();
        // The back key closes the dialog, but a touch outside it does not.
        otherClassDialog.setCanceledBack(true);
        otherClassDialog.setCanceledOnTouchOutside(false);
        otherClassDialog.setGravity(Gravity.CENTER);
        return otherClassDialog;
    }

    /**
     * Returns this so the call can be chained straight after newInstance.
     */
    public OtherClassDialogNew setClassListBean(ClassListBean classListBean) {
        this.classListBean = classListBean;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the inflated view is returned unattached for the dialog base
        // to place.
        return inflater.inflate(LayoutRes.ai_dialog_otherclass, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view from createView exists by this point, so each lookup below searches that
        // inflated layout.
        View view = getView();
        RelativeLayout mRlContentLayout = view.findViewById(IdRes2.rl_content_layout);
        mRlContentLayout.setBackground(CommonUtils.createRoundDrawable(5, 0, ColorRes.cl_ffffff, ColorRes.cl_ffffff));
        FixedIndicatorView scrollIndicatorView = (FixedIndicatorView) view.findViewById(IdRes2.view_indicator);
        int selectColor =CommonUtils.getColor(ColorRes.cl_e1bb69);
        int unSelectColor = CommonUtils.getColor(ColorRes.cl_666666);
        // Tab titles shift between the selected and unselected colors as the pager scrolls.
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor));
        // The underline bar is 2 dp thick and 66 dp wide, and uses the same color resource as the
        // selected titles.
        ColorBar scrollBar = new ColorBar(AppContext.getContext(), CommonUtils.getColor(ColorRes.cl_e1bb69), CommonUtils.dp2px(2.0F));
        scrollBar.setWidth(CommonUtils.dp2px(66.0F));
        scrollIndicatorView.setScrollBar(scrollBar);
        ViewPager viewPager = (ViewPager) view.findViewById(IdRes2.viewPager_middle);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        viewPager.setOffscreenPageLimit(2);
        indicator = new IndicatorViewPager(scrollIndicatorView, viewPager);
        // The child fragment manager makes the page fragments belong to this dialog rather than to
        // the host activity.
        OtherClassDialogPagerAdapterNew otherClassDialogPagerAdapter = new OtherClassDialogPagerAdapterNew(getChildFragmentManager(),classListBean);
        indicator.setAdapter(otherClassDialogPagerAdapter);

        TextView mTvCancel = view.findViewById(IdRes2.tv_cancel);
        // Tapping the cancel text only dismisses the dialog.
        ClickHelper.bindClick(mTvCancel, new ILogger() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
