// Stand-in for the CC (bokecc) live SDK's room listener, which cannot be had.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;

public interface DWLiveListener {
    void onLogin(RoomInfo roomInfo);

    void onException(DWLiveException exception);
}
