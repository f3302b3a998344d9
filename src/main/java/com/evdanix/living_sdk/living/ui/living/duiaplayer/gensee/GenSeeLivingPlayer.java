/*
 * Plays a live room with the GenSee player. startLiving adds a new full-size video view to the
 * container, binds the player to it, joins with an InitParam built from the bean, and forwards the
 * join result to the listener. The room id is stored before joining. stopLiving only leaves the
 * room and leaves the video view in the container, so each start adds another view.
 */
package com.evdanix.living_sdk.living.ui.living.duiaplayer.gensee;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.player.Player;
import com.gensee.view.GSVideoView;

/**
 * 展示互动的直播：按直播号进入站点上的直播，视频画在播放区里。
 */
public class GenSeeLivingPlayer implements DuiaPlayerInterface.DuiaPlayingInterface {
    private final Context context;
    private final ViewGroup container;
    private final Player player = new Player();
    private String roomId;

    public GenSeeLivingPlayer(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public void startLiving(LivingVodBean livingBean, final DuiaPlayerInterface.IPlayerStateListener listener) {
        roomId = livingBean.liveId;
        GSVideoView videoView = new GSVideoView(context);
        container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.setGSVideoView(videoView);
        InitParam initParam = new InitParam();
        initParam.setDomain("live-site.example");
        initParam.setLiveId(livingBean.liveId);
        // Null or empty usernames join under the fixed guest name, the same as in the CC live
        // player.
        initParam.setNickName(TextUtils.isEmpty(livingBean.username) ? "游客" : livingBean.username);
        initParam.setServiceType(ServiceType.ST_CASTLINE);
        player.join(context, initParam, new Player.OnPlayListener() {
            @Override
            public void onJoin(boolean success) {
                listener.onJoinResult(success);
            }

            @Override
            public void onLeave() {
            }
        });
    }

    @Override
    public void stopLiving() {
        player.leave();
    }

    @Override
    public String getRoomId() {
        return roomId;
    }
}
