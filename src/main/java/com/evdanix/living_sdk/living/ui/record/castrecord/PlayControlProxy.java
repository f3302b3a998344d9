/*
 * Forwards playback control calls to the VodGSPlayerControl given in its constructor, so callers
 * can hold the proxy in place of the player. Most methods pass their arguments straight through.
 * playerMainDoc, playerMainVideo and zmgx do nothing here, and getMainThirdView answers 0 without
 * asking the wrapped player.
 */
package com.evdanix.living_sdk.living.ui.record.castrecord;

import android.app.Activity;
import android.content.Context;

import com.gensee.media.PlaySpeed;
import com.gensee.taskret.OnTaskRet;

public class PlayControlProxy  implements VodPlayContract.VodGSPlayerControl {
    /**
     * The wrapped control is stored as given; a null argument is not checked here and would throw
     * on the first forwarded call.
     */
    public PlayControlProxy(VodPlayContract.VodGSPlayerControl vodPlayer) {
        this.vodPlayerControl=vodPlayer;
    }
    VodPlayContract.VodGSPlayerControl vodPlayerControl;

    @Override
    public void startPlay(String vodId) {
        vodPlayerControl.startPlay(vodId);
    }

    @Override
    public void resume() {
        vodPlayerControl.resume();
    }

    @Override
    public void stop() {
        vodPlayerControl.stop();
    }

    @Override
    public void pause() {
        vodPlayerControl.pause();
    }

    @Override

    public void release() {
        vodPlayerControl.release();
    }

    @Override
    public void seekTo(int p) {
        vodPlayerControl.seekTo(p);
    }

    @Override
    public void setSpeed(PlaySpeed speed, OnTaskRet onTask, float speedRatio) {
        vodPlayerControl.setSpeed(speed,onTask,speedRatio);
    }

    @Override
    public void changPlay(String liveId) {
        vodPlayerControl.changPlay(liveId);
    }

    @Override
    public void windowP2L(Activity activity, int screenWidth, int screenHeight) {
        vodPlayerControl.windowP2L(activity, screenWidth, screenHeight);
    }

    @Override
    public void windowL2P(Activity activity, int screenWidth, int screenHeight) {
        vodPlayerControl.windowL2P(activity, screenWidth, screenHeight);
    }

    @Override
    public String getErrMsg(int errcode, Context context) {
        return vodPlayerControl.getErrMsg(errcode, context);
    }

    @Override
    public void startSite(String liveId) {
        vodPlayerControl.startSite(liveId);
    }

    /**
     * View switching is not forwarded, so layout changes requested through this proxy leave the
     * wrapped player's views where they are.
     */
    @Override
    public void playerMainDoc() {

    }

    @Override
    public void playerMainVideo() {

    }

    @Override
    public void zmgx(boolean isFull) {

    }

    /**
     * Returns 0 rather than asking the wrapped player for a drawable resource id.
     */
    @Override
    public int getMainThirdView() {
        return 0;
    }
}
