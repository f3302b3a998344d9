// Stand-in for the CC (bokecc) live SDK's DWLive, the live room client that cannot be had: logging
// into a room with an id succeeds (reported on the main thread); it shows no video.
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;

public class DWLive {
    private static final DWLive instance = new DWLive();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static DWLive getInstance() {
        return instance;
    }

    public void start(final String roomId, String viewerName, final DWLiveListener listener) {
        main.post(() -> {
            if (TextUtils.isEmpty(roomId)) {
                listener.onException(new DWLiveException("room id is empty"));
            } else {
                listener.onLogin(new RoomInfo(roomId));
            }
        });
    }

    /** Leaves the room; nothing is kept for it here. */
    public void stop() {
    }
}
