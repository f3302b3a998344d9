// Stand-in for the CC (bokecc) live SDK's ReplayPageInfo, which cannot be had.
package com.bokecc.sdk.mobile.live.replay.pojo;

/** One document page shown in a replay. */
public class ReplayPageInfo {
}
