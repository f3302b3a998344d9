/*
 * Joins a live room through the DWLive singleton and reports the outcome to the listener: success
 * on login, failure after logging the exception. The room id is recorded before the login is
 * attempted, so getRoomId returns it even if joining fails. stopLiving stops whatever the
 * singleton is currently running.
 */
package com.evdanix.living_sdk.living.ui.living.duiaplayer.ccliving;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.evdanix.living_sdk.util2.LogUtils2;

/**
 * CC 的直播：按房间号登录 CC 的直播间。
 */
public class CCLivingPlayer implements DuiaPlayerInterface.DuiaPlayingInterface {
    private String roomId;

    @Override
    public void startLiving(LivingVodBean livingBean, final DuiaPlayerInterface.IPlayerStateListener listener) {
        roomId = livingBean.liveId;
        // TextUtils.isEmpty covers both null and empty names, and either case joins under the
        // fixed guest name.
        DWLive.getInstance().start(livingBean.liveId, TextUtils.isEmpty(livingBean.username) ? "游客" : livingBean.username,
                new DWLiveListener() {
                    @Override
                    public void onLogin(RoomInfo roomInfo) {
                        listener.onJoinResult(true);
                    }

                    @Override
                    public void onException(DWLiveException exception) {
                        LogUtils2.logError("CCLivingPlayer", "进入 CC 直播间失败：" + exception.getMessage());
                        listener.onJoinResult(false);
                    }
                });
    }

    @Override
    public void stopLiving() {
        DWLive.getInstance().stop();
    }

    @Override
    public String getRoomId() {
        return roomId;
    }
}
