/*
 * Screen contract the other-class presenter reports to: either a loaded list or the empty state.
 */
package com.evdanix.ai_class.ui.otherclassdialog.view;

import com.evdanix.ai_class.entity.OtherClassListBean;

/**
 * 其他班级列表页
 */
public interface OtherClassView {
    void showClassList(OtherClassListBean otherClassListBean);

    void showEmpty();
}
