/*
 * Adds nothing to CCRecordPlayer: the constructor hands the context and record view to the parent,
 * so all playback behaviour is inherited.
 */
package com.evdanix.living_sdk.living.ui.record.ccrecord.ccofflineplayer;

import android.content.Context;

import com.evdanix.living_sdk.living.ui.record.DuiaRecordContract;
import com.evdanix.living_sdk.living.ui.record.ccrecord.CCRecordPlayer;

/**
 * 已下载的 CC 回放：与在线回放相同的播放和切换，房间号与回放号取自下载记录。
 */
public class CCOfflinePlayer extends CCRecordPlayer {

    public CCOfflinePlayer(Context context, DuiaRecordContract.DuiaRecordView duiaRecordView) {
        super(context, duiaRecordView);
    }
}
