/*
 * Plays a CC replay. The constructor creates CCRePlayControl, puts its video surface in the main
 * container, and puts its document view, filling the space, in the draggable group. startSite logs
 * in to the DWLiveReplay singleton; on success the control starts playback, and on failure the
 * activity is closed. The playback calls simply forward to the control. Which view sits in which
 * container is the only layout state, and both swap and getMainThirdView work from it.
 */
package com.evdanix.living_sdk.living.ui.record.ccrecord;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.evdanix.living_sdk.LivingResources;
import com.evdanix.living_sdk.living.ui.record.DuiaRecordContract;
import com.evdanix.living_sdk.living.ui.record.RecordParams;
import com.evdanix.living_sdk.living.ui.record.castrecord.VodPlayContract;
import com.evdanix.living_sdk.util2.LogUtils2;
import com.gensee.media.PlaySpeed;
import com.gensee.taskret.OnTaskRet;

import duia.living.sdk.core.helper.jump.LVDataTransfer;

/**
 * CC 的回放：登录回放房间后由 CCRePlayControl 播放，视频在主画面，文档在小窗。
 */
public class CCRecordPlayer implements VodPlayContract.VodGSPlayerControl {
    protected final Context context;
    protected final CCRePlayControl control;
    private final RecordParams recordParams;

    public CCRecordPlayer(Context context, DuiaRecordContract.DuiaRecordView duiaRecordView) {
        this.context = context;
        this.recordParams = duiaRecordView.getRecordParams();
        control = new CCRePlayControl(context, this);
        recordParams.getPlayer_container().addView(control.getSurfaceView());
        recordParams.getView_can_drag_group().addView(control.getReplay_docView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 登录回放房间：vodId 为 CC 房间号，回放号为进入时的 vodccLiveId */
    @Override
    public void startSite(String vodId) {
        String viewer = LVDataTransfer.getInstance().getLvData().username;
        // Null or empty usernames log in under the fixed guest name.
        DWLiveReplay.getInstance().startLogin(vodId, LVDataTransfer.getInstance().getLvData().vodccLiveId,
                TextUtils.isEmpty(viewer) ? "游客" : viewer, new DWLiveReplay.LoginListener() {
                    @Override
                    public void onLogin(TemplateInfo templateInfo) {
                        control.loginSuccessToStart();
                    }

                    @Override
                    public void onException(DWLiveException exception) {
                        LogUtils2.logError("CCRecordPlayer", "CC 回放登录失败：" + exception.getMessage());
                        // Only an Activity context can be closed here; with any other context the
                        // failure is only logged.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                });
    }

    /** 登录后自动播放，这里只是继续播放 */
    @Override
    public void startPlay(String vodId) {
        control.resume();
    }

    @Override
    public void stop() {
        control.stop();
    }

    @Override
    public void release() {
        control.destroy();
    }

    @Override
    public void pause() {
        control.pause();
    }

    @Override
    public void resume() {
        control.resume();
    }

    @Override
    public void seekTo(int wantPos) {
        control.seekto(wantPos);
    }

    @Override
    public void setSpeed(PlaySpeed speed, OnTaskRet onTask, float speedRatio) {
        // The PlaySpeed argument is ignored, and only speedRatio reaches the player. If onTask is
        // given, it is told of success at once with the ratio as text, so 1.5 yields "1.5".
        control.getPlayer().setSpeed(speedRatio);
        if (onTask != null) {
            onTask.onTaskRet(true, 0, String.valueOf(speedRatio));
        }
    }

    @Override
    public void changPlay(String vodId) {
        // Switching replays repeats the whole login for the new room id.
        startSite(vodId);
    }

    @Override
    public void windowP2L(Activity activity, int screenWidth, int screenHeight) {
    }

    @Override
    public void windowL2P(Activity activity, int screenWidth, int screenHeight) {
    }

    /** 文档在小窗，视频在主画面 */
    @Override
    public void playerMainDoc() {
        // Puts the document view into the main container and the video surface into the draggable
        // group.
        swap(control.getReplay_docView(), control.getSurfaceView());
    }

    @Override
    public void playerMainVideo() {
        swap(control.getSurfaceView(), control.getReplay_docView());
    }

    @Override
    public String getErrMsg(int errcode, Context context) {
        // The error code is ignored; every failure maps to the same network error string.
        return context.getString(LivingResources.LivingStrings.net_error_tip);
    }

    @Override
    public int getMainThirdView() {
        // Derives the button icon from the layout: the document icon when the surface is in the
        // main container, the teacher icon otherwise. Right after construction the surface is in
        // the main container, so the document icon is shown first.
        return recordParams.getPlayer_container().indexOfChild(control.getSurfaceView()) >= 0
                ? LivingResources.DrawableRes.living_btn_ppt_seletor : LivingResources.DrawableRes.living_btn_teacher_seletor;
    }

    /** 房间没有文档时视频一直在主画面，不再切换 */
    @Override
    public void zmgx(boolean isFull) {
        if (isFull) {
            // Moves the surface into the main container and hides the switch button. When isFull
            // is false, nothing changes.
            playerMainVideo();
            recordParams.getNew_control_view().getLiving_ppt().setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Both views are removed from their parents before either is added, because a view that still
     * has a parent cannot be added to another group. The views keep their existing layout params
     * when added.
     */
    private void swap(android.view.View main, android.view.View small) {
        ((ViewGroup) main.getParent()).removeView(main);
        ((ViewGroup) small.getParent()).removeView(small);
        recordParams.getPlayer_container().addView(main);
        recordParams.getView_can_drag_group().addView(small);
    }
}
