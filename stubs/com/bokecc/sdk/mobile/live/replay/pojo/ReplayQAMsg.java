// Stand-in for the CC (bokecc) live SDK's ReplayQAMsg, which cannot be had.
package com.bokecc.sdk.mobile.live.replay.pojo;

/** A question of a replay; questions sort by time. */
public class ReplayQAMsg implements Comparable<ReplayQAMsg> {
    private final int time;

    public ReplayQAMsg(int time) {
        this.time = time;
    }

    @Override
    public int compareTo(ReplayQAMsg other) {
        return Integer.compare(time, other.time);
    }
}
