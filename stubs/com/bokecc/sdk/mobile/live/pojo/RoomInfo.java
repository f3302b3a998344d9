// Stand-in for the CC (bokecc) live SDK's RoomInfo, which cannot be had.
package com.bokecc.sdk.mobile.live.pojo;

/** The room a viewer logged into. */
public class RoomInfo {
    private final String id;

    public RoomInfo(String id) {
        this.id = id;
    }
}
