/*
 * Event bus message with a read-only type and an untyped payload. DuiaRecordActivity casts data to
 * String or Integer depending on the type.
 */
package com.evdanix.living_sdk.living.ui.record.EventBusMsg;

/**
 * 展示互动点播站点的结果：7 点播 token，8 点播详情，9 错误码；4 为销毁播放器。
 */
public class EventVodSiteMsg {
    private final int type;
    public final Object data;

    public EventVodSiteMsg(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }
}
