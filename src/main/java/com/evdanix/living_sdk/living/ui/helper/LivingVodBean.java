/*
 * Carries everything needed to open a live room or a replay and is handed over through
 * LVDataTransfer. action is a bit set that only grows, because setAction ORs flags in and nothing
 * clears them.
 */
package com.evdanix.living_sdk.living.ui.helper;

/**
 * 进入直播间或回放的信息。action 是若干标志的组合，见 LivingVodHelper。
 */
public class LivingVodBean {
    public boolean isLogin;
    public int userID;
    public int studentId;
    public String username;
    public String picUrl;
    public int classID;
    public String title;
    public int skuID;
    public String skuName;
    public String className;
    public String chapterName;
    public String courseName;
    public int courseId;
    //直播：展示互动或 CC 的房间号
    public String liveId;
    //回放：开始、结束时间，回放房间号，CC 回放的直播号，展示互动回放的聊天室号
    public String startTime;
    public String endTime;
    public String vodPlayUrl;
    public String vodccLiveId;
    public String vodPostChatID;
    private int action;

    /** 加上一个标志 */
    public void setAction(int flag) {
        // OR keeps the earlier flags: setAction(1) followed by setAction(64) leaves action at 65.
        action |= flag;
    }

    public int getAction() {
        return action;
    }

    public boolean containAction(int flag) {
        return LivingVodHelper.containAction(action, flag);
    }
}
