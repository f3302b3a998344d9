/*
 * Immutable bundle of what a replay player needs from the screen: the id to play, the main
 * container, the draggable small-window container, the control overlay and a display mode.
 * DuiaRecordActivity builds it once in onCreate, and CCRecordPlayer reads it through
 * getRecordParams to place its views.
 */
package com.evdanix.living_sdk.living.ui.record;

import android.widget.RelativeLayout;

import com.evdanix.living_sdk.living.ui.control.DuiaSDKControlView;

/**
 * 回放播放器需要的参数：点播号、主画面容器、可拖动小窗、控制层，以及显示方式（2 只显示视频）。
 */
public class RecordParams {
    /**
     * Filled from the bean's vodPlayUrl by DuiaRecordActivity.
     */
    private final String vodId;
    private final RelativeLayout player_container;
    private final RelativeLayout view_can_drag_group;
    private final DuiaSDKControlView new_control_view;
    private final int timeCountType;

    public RecordParams(String vodId, RelativeLayout player_container, RelativeLayout view_can_drag_group,
                        DuiaSDKControlView new_control_view, int timeCountType) {
        this.vodId = vodId;
        this.player_container = player_container;
        this.view_can_drag_group = view_can_drag_group;
        this.new_control_view = new_control_view;
        this.timeCountType = timeCountType;
    }

    public String getVodId() {
        return vodId;
    }

    public RelativeLayout getPlayer_container() {
        return player_container;
    }

    public RelativeLayout getView_can_drag_group() {
        return view_can_drag_group;
    }

    public DuiaSDKControlView getNew_control_view() {
        return new_control_view;
    }

    public int getTimeCountType() {
        return timeCountType;
    }
}
