// Stand-in for the CC (bokecc) live SDK's DWLiveLocalReplayListener, which cannot be had.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;
import java.util.TreeSet;

/** What a downloaded (offline) replay reports. */
public interface DWLiveLocalReplayListener {
    void onException(DWLiveException exception);

    void onInitFinished();

    void onInfo(TemplateInfo templateInfo, RoomInfo roomInfo);

    void onPageInfoList(ArrayList<ReplayPageInfo> pages);

    void onChatMessage(TreeSet<ReplayChatMsg> messages);

    void onQuestionAnswer(TreeSet<ReplayQAMsg> questions);
}
