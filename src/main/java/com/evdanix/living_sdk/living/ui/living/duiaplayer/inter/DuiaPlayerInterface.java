/*
 * Groups the callback and player interfaces shared by the live-room parts. Both live player
 * classes implement DuiaPlayingInterface and report each join outcome through
 * IPlayerStateListener.
 */
package com.evdanix.living_sdk.living.ui.living.duiaplayer.inter;

import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;

/**
 * 直播间各部分之间的接口。
 */
public class DuiaPlayerInterface {

    /** 播放组件：zmgx 为 true 时把视频放到主区域（没有文档时） */
    public interface IPlayerComponentInterface {
        void zmgx(boolean isFull);
    }

    /** 软键盘状态：-3 弹出，-2 收起 */
    public interface IKeyBoardListener {
        void keyboadState(int state);
    }

    /** 直播中的播放器：进入、退出直播间，聊天按它所在的房间收发 */
    public interface DuiaPlayingInterface {
        void startLiving(LivingVodBean livingBean, IPlayerStateListener listener);

        void stopLiving();

        /**
         * Set as soon as startLiving begins, before the join succeeds.
         */
        String getRoomId();
    }

    /** 播放器进入直播间的结果 */
    public interface IPlayerStateListener {
        void onJoinResult(boolean success);
    }
}
