/*
 * Only passes an offline player to the CCPlayerControlProxy constructor; all control behaviour
 * comes from that parent.
 */
package com.evdanix.living_sdk.living.ui.record.ccrecord.ccofflineplayer;

import com.evdanix.living_sdk.living.ui.record.ccrecord.CCPlayerControlProxy;

/**
 * 已下载的 CC 回放的控制，与在线回放的代理相同。
 */
public class CCOfflineControlProxy extends CCPlayerControlProxy {

    public CCOfflineControlProxy(CCOfflinePlayer player) {
        super(player);
    }
}
