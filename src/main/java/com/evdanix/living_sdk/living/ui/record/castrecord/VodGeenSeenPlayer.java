/*
 * Plays a recorded GenSee session into a document view and a video view that it creates and places
 * inside containers taken from the record view's parameters. Site lookup goes through VodSite:
 * startSite or changPlay fills an InitParam and requests the vod object, and the site callbacks
 * are reposted on EventBus as EventVodSiteMsg. Playback goes through VODPlayer: startPlay binds
 * the views to a player, recreating it after release, and reposts every player callback as an
 * EventDuiaRecordMsg whose type matches the RECORDPLAY codes. The instance also listens on
 * EventBus itself, restarting on one record message and tearing down on a site message, and it
 * swaps which view fills the main container.
 */
package com.evdanix.living_sdk.living.ui.record.castrecord;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evdanix.living_sdk.LivingResources;
import com.evdanix.living_sdk.living.ui.control.DuiaSDKBufferView;
import com.evdanix.living_sdk.living.ui.control.DuiaSDKControlView;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.evdanix.living_sdk.living.ui.record.DuiaRecordContract;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventDuiaRecordMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventRecordMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventVodSiteMsg;
import com.evdanix.living_sdk.living.util.TimeCount;
import com.gensee.common.ServiceType;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.VodObject;
import com.gensee.media.PlaySpeed;
import com.gensee.media.VODPlayer;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VodGeenSeenPlayer implements VodPlayContract.VodGSPlayerControl,
        TimeCount.onTimeListener,
        DuiaPlayerInterface.IPlayerComponentInterface, DuiaSDKControlView.DuiaGetMainViewInterface {
    GSDocViewGx docView;
    RelativeLayout player_container;
    RelativeLayout view_can_drag_group;
    Context ctx;
    GSVideoView videoCasting;
    /**
     * Null after release; initVodPlayer recreates it. Every control method checks for null, so
     * calls made between release and the next startPlay are ignored.
     */
    VODPlayer recordPlayer;
    /**
     * Replaced on each playerMainDoc call and cleared in itsTimeToDo.
     */
    private TimeCount timeCount;
    /**
     * Layout mode read once from the record parameters; 2 gives the video-only layout, and any
     * other value puts the document in the main area.
     */
    private int TimeCountType;
    /**
     * Rebuilt on every startSite or changPlay and read by startSiteControl.
     */
    InitParam initParam;
    String vodId;
    private DuiaRecordContract.DuiaRecordView duiaRecordView;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void castRecordEnd(EventRecordMsg Msg) {
        // Type 9 restarts playback on the message's castUrl: release drops the old player,
        // startPlay builds a fresh one through initVodPlayer, and seekTo(0) then rewinds it.
        switch (Msg.type) {
            case 9:
                release();
                startPlay(Msg.castUrl);
                seekTo(0);
                break;
        }
    }

    VodSite vodSite;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void destroy(EventVodSiteMsg event) {
        switch (event.getType()) {
            // Type 4 unregisters before releasing, so no further EventBus messages reach this
            // object while the player is torn down.
            case 4:
                EventBus.getDefault().unregister(this);
                release();
                break;
            default:
                break;
        }
    }

    public VodGeenSeenPlayer(Context context, DuiaRecordContract.DuiaRecordView duiaRecordView) {
        this.ctx = context;
        this.duiaRecordView = duiaRecordView;
        // getRecordParams must return parameters holding both containers, otherwise the
        // constructor throws on the view setup below.
        vodId = duiaRecordView.getRecordParams().getVodId();
        docView = new GSDocViewGx(context);
        videoCasting = new GSVideoView(context);
        player_container = duiaRecordView.getRecordParams().getPlayer_container();
        view_can_drag_group = duiaRecordView.getRecordParams().getView_can_drag_group();
        TimeCountType = duiaRecordView.getRecordParams().getTimeCountType();
        // The two views are created first because prepareView adds them to the containers and
        // initVodPlayer binds them to the player.
        prepareView(TimeCountType);
        // Registering here lets castRecordEnd and destroy receive messages; destroy is the only
        // place that unregisters.
        EventBus.getDefault().register(this);
        initVodSite();
        initVodPlayer();
    }

    // 类型为2时只显示视频，隐藏可拖动的小窗
    private void prepareView(int TimeCountType) {
        // In video-only mode the document view is created but never attached, and the drag group's
        // parent is hidden as well as the group itself.
        if (TimeCountType == 2) {
            player_container.addView(videoCasting);
            ((ViewGroup) view_can_drag_group.getParent()).setVisibility(View.GONE);
            view_can_drag_group.setVisibility(View.GONE);
        } else {
            player_container.addView(docView);
            view_can_drag_group.addView(videoCasting);
        }

    }

    private void initVodPlayer() {
        // Builds a player only when none exists, so repeated calls keep the current one; each new
        // player is bound to the same two views.
        if (recordPlayer == null) {
            recordPlayer = new VODPlayer();
            recordPlayer.setGSVideoView(videoCasting);
            recordPlayer.setGSDocViewGx(docView);
        }
    }

    private void initVodSite() {
        if (vodSite == null) {
            vodSite = new VodSite(ctx);
        }
    }


    @Override
    public void startPlay(String vodId) {
        startPlayVod(vodId);
    }


    @Override
    public void resume() {
        if (recordPlayer != null) {
            recordPlayer.resume();
        }
    }

    @Override
    public void stop() {
        if (recordPlayer != null) {
            recordPlayer.stop();
        }
    }

    @Override
    public void pause() {
        if (recordPlayer != null) {
            recordPlayer.pause();
        }
    }

    @Override
    public void release() {
        if (recordPlayer != null) {
            // Stops before releasing, then drops the reference so initVodPlayer builds a new
            // player on the next startPlayVod.
            recordPlayer.stop();
            recordPlayer.release();
            recordPlayer = null;
        }
    }

    @Override
    public void seekTo(int p) {
        if (recordPlayer != null) {
            recordPlayer.seekTo(p);
        }
    }

    @Override
    public void setSpeed(PlaySpeed speed, OnTaskRet onTask, float speedRatio) {
        if (recordPlayer != null) {
            // A null callback is replaced by one that only logs the result, so the player always
            // receives a non-null OnTaskRet.
            recordPlayer.setSpeed(speed, onTask == null ? new OnTaskRet() {
                @Override
                public void onTaskRet(boolean success, int code, String message) {
                    LogUtils.e(" RecordPlayActivity arg0:" + success + "  arg1:" + code + " arg2:" + message);

                }
            } : onTask);
        }
    }

    @Override
    public void changPlay(String liveId) {
        // Same steps as startSite: a new InitParam for the given id, then a fresh site request.
        initRecordParam(liveId);
        startSiteControl();
    }

    @Override
    public void windowP2L(Activity activity, int screenWidth, int screenHeight) {
        // Adapts the document only when it is the main view at child 0; the activity and screen
        // sizes are not used.
        if (player_container.getChildAt(0) instanceof GSDocViewGx) {
            docView.showAdaptViewWidth();
        }
    }

    @Override
    public void windowL2P(Activity activity, int screenWidth, int screenHeight) {
        // Same check as windowP2L, but adapts the document to its height instead of its width.
        if (player_container.getChildAt(0) instanceof GSDocViewGx) {
            docView.showAdaptViewHeight();
        }
    }

    @Override
    public String getErrMsg(int errcode, Context context) {
        return fitErrMsg(errcode, context);
    }

    @Override
    public void startSite(String liveId) {
        Log.e("zhanshi", "startSite: " + liveId);
        initRecordParam(liveId);
        startSiteControl();
    }

    private void startSiteControl() {
        // The listener is installed before getVodObject is called, and each call replaces the
        // previous listener. Errors, the vod object token and the vod detail are posted as
        // EventVodSiteMsg types 9, 7 and 8, the RECORDVODINIT codes.
        vodSite.setVodListener(new VodSiteListener(new VodPlayContract.VodSiteCallBack() {
            @Override
            public void vodOnVodErr(int errCode) {
                EventBus.getDefault().post(new EventVodSiteMsg(9, errCode));
                Log.e("VodGeenSeenPlayer", "VodGeenSeenPlayer----vodOnVodErr-----");
            }

            @Override
            public void vodOnVodObject(String token) {
                EventBus.getDefault().post(new EventVodSiteMsg(7, token));
                Log.e("VodGeenSeenPlayer", "VodGeenSeenPlayer----vodOnVodObject-----");
            }

            @Override
            public void vodOnVodDetail(VodObject vodObject) {
                EventBus.getDefault().post(new EventVodSiteMsg(8, vodObject));
                Log.e("VodGeenSeenPlayer", "VodGeenSeenPlayer----vodOnVodDetail-----");
            }
        }));
        vodSite.getVodObject(initParam);
    }

    private void initRecordParam(String liveId) {
        // Each call builds a new InitParam in which only the live id varies; domain, login,
        // nickname and service type are fixed.
        initParam = new InitParam();
        LogUtils.e("livedid============" + liveId);
        initParam.setDomain("live-site.example");
        initParam.setLiveId(liveId);
        initParam.setLoginAccount("admin@mail.example");
        initParam.setLoginPwd("YOUR_LOGIN_PASSWORD");
        initParam.setVodPwd("");
        initParam.setNickName("nick");
        initParam.setServiceType(ServiceType.ST_CASTLINE);
    }

    public void startPlayVod(String vodToken) {
        // Recreates the player if release cleared it; the token passed in becomes the play source.
        initVodPlayer();
        // Each player callback is reposted as an EventDuiaRecordMsg with the matching RECORDPLAY
        // type. For example, a position of 1500 is posted as type 2 with 1500 as its first value.
        recordPlayer.play(vodToken, new VodPlayListener(new VodPlayContract.VodPlayCallBack() {
            @Override
            public void vodOnInit(int errCode, boolean hasChat, int secTime, List<DocInfo> list) {
                EventBus.getDefault().post(new EventDuiaRecordMsg(1, list, secTime));
                Log.e("VodGeenSeenPlayer", "=============onDocInfo" + (list != null ? list.size() : 0));
            }

            @Override
            public void vodOnPlayStop() {
                // Pauses this player before announcing the stop as type 102.
                pause();
                EventBus.getDefault().post(new EventDuiaRecordMsg(102, null, null));
                Log.e("VodGeenSeenPlayer", "---------vodOnPlayStop");
            }

            @Override
            public void vodOnPosition(int curTime) {
                EventBus.getDefault().post(new EventDuiaRecordMsg(2, curTime, null));
            }

            @Override
            public void vodOnVideoSize(int position, int width, int height) {
                Log.e("VodGeenSeenPlayer", "VodGeenSeenPlayer>>>>>补丁2.8.2>>>>3");
                // Sizes with a zero width are not posted.
                if (width != 0) {
                    EventBus.getDefault().post(new EventDuiaRecordMsg(101, width, height));
                    Log.e("VodGeenSeenPlayer", "VodGeenSeenPlayer>>>>>vodOnVideoSize>>>>" + position + "/i2:" + width + "/i3" + height);
                }
            }

            @Override
            public void vodOnPageSize(int position, int width, int height) {
                // A page change posts two messages in order: type 5 with no data, then type 10
                // carrying the position.
                EventBus.getDefault().post(new EventDuiaRecordMsg(5, null, null));
                EventBus.getDefault().post(new EventDuiaRecordMsg(10, position, null));
                Log.e("VodGeenSeenPlayer", "VodGeenSeenPlayer>>>>>vodOnPageSize>>>>" + position + "/i2:" + width + "/i3" + height);
            }

            @Override
            public void vodOnCaching(boolean b) {
                EventBus.getDefault().post(new EventDuiaRecordMsg(3, b, null));
                Log.e("VodGeenSeenPlayer", "VodGeenSeenPlayer>>>>>vodOnCaching>>>>");

            }

            @Override
            public void vodOnVideoStart() {
                EventBus.getDefault().post(new EventDuiaRecordMsg(4, null, null));
                Log.e("VodGeenSeenPlayer", "VodGeenSeenPlayer>>>>>vodOnVideoStart>>>>");
            }

            @Override
            public void vodOnError(int iError) {
                EventBus.getDefault().post(new EventDuiaRecordMsg(6, iError, null));
                Log.e("VodGeenSeenPlayer", "VodGeenSeenPlayer>>>>>vodOnError>>>>");
            }

            @Override
            public void vodOnDocInfo(List<DocInfo> list) {
                Log.e("VodGeenSeenPlayer", "---------vodOnDocInfo");
                EventBus.getDefault().post(new EventDuiaRecordMsg(103, list, null));

            }
        }), "", false);
    }

    public String fitErrMsg(int errCode, Context context) {
        // Codes that are not listed fall through to the empty string, and only -104 reads a
        // localized resource. For example, getErrMsg(-104, ctx) returns the net_error_tip text,
        // while getErrMsg(0, ctx) returns "".
        String str = "";
        switch (errCode) {

            case -104:// 网络
                str = context.getResources().getString(LivingResources.LivingStrings.net_error_tip);
                break;
            case -103:// 站点不可用
                str = "站点不可用";
                break;
            case -101:// 超时
                str = "超时";
                break;
            case -100:
                str = "domain 不正确";
                break;
            case -107:
                str = "请检查参数";
                break;
            case -106:
                str = "请检查填写的serviceType";
                break;
            case -105:
                str = "数据过期";
                break;

            case 14:
                str = "直播转码中";
                break;
            case 15:
                str = "点播编号不存在或点播不存在";
                break;
            case 16:
                str = "点播密码错误";
                break;
            case 17:
                str = "登录帐号或登录密码错误";
                break;
            case 18:
                str = "不支持移动设备";
                break;
            default:
                break;
        }
        return str;
    }

    @Override
    public void playerMainDoc() {
        // Both containers are cleared before views are re-added, because an Android view can have
        // only one parent. The document goes in first so that the buffer view lands at index 1.
        if (view_can_drag_group != null) {
            view_can_drag_group.removeAllViews();
        }
        player_container.removeAllViews();
        if (docView != null) {
            player_container.addView(docView);
        }
        // A new buffer overlay is added on every call and later removed by itsTimeToDo.
        player_container.addView(new DuiaSDKBufferView(ctx));
        countHiden(TimeCountType);

        if (videoCasting != null) {
            view_can_drag_group.addView(videoCasting);
        }

    }


    private void countHiden(int timeCountType) {
        // Each call starts a new TimeCount with 3000 ms and 1000 ms arguments and registers this
        // object for its finish callback, passing the layout mode as the task type.
        timeCount = new TimeCount(3000L, 1000L);
        timeCount.setOnTimeFinish(this, timeCountType);
        timeCount.start();
    }

    @Override
    public void itsTimeToDo(int taskType) {
        // Removes only the child at index 1, which is the buffer view that playerMainDoc placed
        // after the document; with a single child nothing is removed. taskType is ignored.
        if (player_container.getChildCount() > 1) {
            player_container.removeViewAt(1);
        }
        timeCount = null;
    }

    @Override
    public void playerMainVideo() {
        // Mirror of playerMainDoc without the buffer overlay or timer: the video becomes the main
        // view and the document moves to the draggable group.
        if (view_can_drag_group != null) {
            view_can_drag_group.removeAllViews();
        }
        player_container.removeAllViews();
        if (videoCasting != null) {
            player_container.addView(videoCasting);
        }

        if (docView != null) {
            view_can_drag_group.addView(docView);
        }
    }

    // 为 true 时在主线程中把视频放到主区域并隐藏 PPT 按钮
    @Override
    public void zmgx(final boolean tag) {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast means ctx must be an Activity. A false tag does nothing; when true, the
                // main container is cleared only if the drag group exists, and then the video is
                // added.
                if (tag) {
                    if (view_can_drag_group != null) {
                        view_can_drag_group.removeAllViews();
                        player_container.removeAllViews();
                    }
                    player_container.addView(videoCasting);
                    duiaRecordView.getRecordParams().getNew_control_view().getLiving_ppt().setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public int getMainThirdView() {
        // Chooses the icon from the view at index 0: the teacher drawable while the document is
        // the main view, otherwise the PPT drawable, which includes the case of an empty
        // container.
        if (player_container.getChildAt(0) instanceof GSDocViewGx) {
            return LivingResources.DrawableRes.living_btn_teacher_seletor;
        } else {
            return LivingResources.DrawableRes.living_btn_ppt_seletor;
        }

    }
}
