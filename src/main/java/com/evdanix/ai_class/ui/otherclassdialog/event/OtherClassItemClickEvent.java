/*
 * Event posted when a row in an other-class list is tapped, carrying the tapped class and the tab
 * it came from.
 */
package com.evdanix.ai_class.ui.otherclassdialog.event;

import com.evdanix.ai_class.entity.OtherClassBean;

/**
 * 点了其他班级列表中的一个班级；pageTag 0 进行中，1 往期回放
 */
public class OtherClassItemClickEvent {
    private final OtherClassBean otherClassBean;
    /**
     * Copied from the adapter's pageTag, which the pager sets from the page position.
     */
    private final int pageTag;

    public OtherClassItemClickEvent(OtherClassBean otherClassBean, int pageTag) {
        this.otherClassBean = otherClassBean;
        this.pageTag = pageTag;
    }

    public OtherClassBean getOtherClassBean() {
        return otherClassBean;
    }

    public int getPageTag() {
        return pageTag;
    }
}
