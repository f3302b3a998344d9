// Stand-in for the CC (bokecc) live SDK's ReplayChatMsg, which cannot be had.
package com.bokecc.sdk.mobile.live.replay.pojo;

/** A chat message of a replay; time is seconds into the replay, and messages sort by it. */
public class ReplayChatMsg implements Comparable<ReplayChatMsg> {
    private final String userId;
    private final String userName;
    private final String avatar;
    private final String content;
    private final int time;

    public ReplayChatMsg(String userId, String userName, String avatar, String content, int time) {
        this.userId = userId;
        this.userName = userName;
        this.avatar = avatar;
        this.content = content;
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }

    @Override
    public int compareTo(ReplayChatMsg other) {
        int byTime = Integer.compare(time, other.time);
        return byTime != 0 ? byTime : (userId + content).compareTo(other.userId + other.content);
    }
}
