// Stand-in for the CC (bokecc) live SDK's DWLiveReplayListener, which cannot be had.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;
import java.util.TreeSet;

/** What an online replay reports. */
public interface DWLiveReplayListener {
    void onException(DWLiveException exception);

    void onInitFinished();

    void onPageInfoList(ArrayList<ReplayPageInfo> pages);

    void onChatMessage(TreeSet<ReplayChatMsg> messages);

    void onQuestionAnswer(TreeSet<ReplayQAMsg> questions);
}
