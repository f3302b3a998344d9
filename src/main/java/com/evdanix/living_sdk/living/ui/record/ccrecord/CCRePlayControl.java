/*
 * Builds the replay video and document views and an IjkMediaPlayer, hands both to the DWLiveReplay
 * singleton, and starts playback once login has succeeded and a surface exists. The constructor
 * runs initView and then initPlayer. The caller then invokes loginSuccessToStart, which registers
 * the replay parameters. Playback is started by DWLiveReplay.start(surface) from either
 * onSurfaceTextureAvailable or onPrepared, depending on which of them finds the login flag set and
 * a surface ready. Progress goes out over EventBus: code 0 when the player is prepared, code 1 on
 * each one-second timer tick while it is playing, a finish message on completion, and page info
 * with code 6. destroy releases the player, stops replay and the timer, and clears the handler.
 */
package com.evdanix.living_sdk.living.ui.record.ccrecord;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.util.HttpUtil;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.evdanix.living_sdk.LivingResources;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.ccliving.CCUtils;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventCCRecordDGMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventCCRecordFinishMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventCCRecordMsg;
import com.evdanix.living_sdk.living.util.StringUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CCRePlayControl implements TextureView.SurfaceTextureListener,IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
		IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener,IMediaPlayer.OnVideoSizeChangedListener{
	/**
	 * Receives zmgx(true) from onPrepared when the replay template's pdfView value is not "1".
	 */
	DuiaPlayerInterface.IPlayerComponentInterface plyerNative;//控制外部的某些操作 业务逻辑相关
	/**
	 * Set to null by destroy, so loginSuccessToStart and onVideoSizeChanged must not run after
	 * destroy.
	 */
	private TextureView sv;
	private LayoutInflater inflater;
	private RelativeLayout cc_record_rl;
	private LinearLayout cc_record_ppt_layout;
	private DocView replay_docView;
	private Timer timer;
	private TimerTask timerTask;
	private IjkMediaPlayer player;
	private WindowManager wm;
	private Context context;
	/**
	 * Starts as true; the handler pauses the player only when this is false.
	 */
	private Boolean isPlaying = true;

	boolean isPrepared = false;
	/**
	 * Gates playback start in both onPrepared and onSurfaceTextureAvailable; before login they
	 * only record state.
	 */
	boolean loginSuccess=false;
	private DWLiveReplay dwLiveReplay;
	/**
	 * Null until the texture first becomes available; onPrepared skips attaching or starting when
	 * it is still null.
	 */
	Surface surface;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object. Only
	 * message 1 is acted on, and destroy clears any pending messages.
	 */
	Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				if (!isPlaying) {
					pause();
				}
			}
		}
	};
	/**
	 * initView must run before loginSuccessToStart because it creates the TextureView and DocView
	 * that are handed to DWLiveReplay.
	 */
	public CCRePlayControl(Context context,DuiaPlayerInterface.IPlayerComponentInterface plyerNative){
		this.plyerNative=plyerNative;
		this.context=context;
		initView();
		initPlayer();		
	}
	public IjkMediaPlayer getPlayer(){
		return player;
	}
	/**
	 * Idempotent: the player and its listeners are created only when the field is null, so after
	 * destroy a call builds a fresh player.
	 */
	public void initPlayer() {
		if (player == null) {
			player = new IjkMediaPlayer();
			player.setOnPreparedListener(this);
			player.setOnVideoSizeChangedListener(this);
			player.setOnErrorListener(this);
			player.setOnBufferingUpdateListener(this);
			player.setOnCompletionListener(this);
		}
		if(dwLiveReplay==null){
			dwLiveReplay=DWLiveReplay.getInstance();
		}
	}
	public TextureView getSurfaceView(){
		return sv;
	}
	
	public DocView getReplay_docView() {
		return replay_docView;
	}
	/**
	 * Views are looked up before removeAllViews detaches every child from the two parentless
	 * inflated roots, so sv and replay_docView stay referenced and free to be added to other
	 * containers. The HttpUtil log level is set globally here.
	 */
	public void initView(){
		wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		timer = new Timer();
		inflater= LayoutInflater.from(context);
		cc_record_rl = (RelativeLayout) inflater.inflate(LivingResources.LayoutRes.duia_living_layout_ccrecord, null);
		cc_record_ppt_layout = (LinearLayout) inflater.inflate(LivingResources.LayoutRes.duia_living_layout_ccppt, null);
		sv = (TextureView) cc_record_rl.findViewById(LivingResources.LivingIds.replay_sv);
		replay_docView = (DocView)cc_record_ppt_layout.findViewById(LivingResources.LivingIds.cc_docView);
		HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;
		cc_record_ppt_layout.removeAllViews();
		cc_record_rl.removeAllViews();
		
	}
	public void seekto(int step) {
		// Returns silently when there is no playable player.
		if (player == null || !player.isPlayable()) {
			return ;
		}
		player.seekTo(step);
		// start after seekTo means a seek also resumes a paused player.
		player.start();
	}
	
	public void pause() {
		if (player == null) {
			return;
		}
		// pause and stop act only while the player is playing; otherwise they do nothing.
		if (player.isPlaying()) {
			player.pause();
		}
	}
	
	public void stop() {
		if (player == null) {
			return;
		}
		if (player.isPlaying()) {
			player.stop();
		}
	}
	
	public void destroy() {
		// Release order is pause, stop, release, then drop the reference. The replay singleton and
		// the timer are stopped only when a player existed, while clearing the handler and
		// unregistering from EventBus always run.
		if (player != null) {
			player.pause();
			player.stop();
			player.release();
			player = null;
			sv=null;
			DWLiveReplay.getInstance().stop();
			stopTimer();
		}
		Log.e("CCRePlayControl","ccrecord>>CCRePlayControl>destroy>");
		mHandler.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
	}


	public void loginSuccessToStart(){
		this.loginSuccess=true;
		Log.e("CCRePlayControl", "ccrecord>>CCRePlayControl>loginSuccessToStart>111");
		// The listener is set before the replay parameters, so a texture that becomes available
		// later starts playback through the callback.
		sv.setSurfaceTextureListener(this);


		Log.e("CCRePlayControl", "ccrecord>>CCRePlayControl>loginSuccessToStart>222");
		// A new CCRePlayListener is built on each call. Init-finished restarts the timer, page
		// info is posted with code 6, and a play failure finishes the context cast to Activity, so
		// the context must be an Activity.
		dwLiveReplay.setReplayParams(new CCRePlayListener().getDWLiveReplayListener(new CCRePlayListener.CCStartPlayCallBack() {
			@Override
			public void onInitFinished() {
				Log.e("CCRePlayControl", "ccrecord>>CCRePlayControl>loginSuccessToStart>startTimer");
				startTimer();
			}
			@Override
			public void zmgx() {
			}

			@Override
			public void onPageInfoList(ArrayList<ReplayPageInfo> list) {
				EventBus.getDefault().post(new EventCCRecordDGMsg(6,list));
			}

			@Override
			public void playFaile() {
				if((Activity) context!=null) {
					((Activity) context).finish();
				}
			}

		}),context, player,replay_docView);
		// TextureView does not call the listener for a texture that already exists, so that case
		// is started by hand here.
		if (sv != null && sv.isAvailable()) {
			onSurfaceTextureAvailable(sv.getSurfaceTexture(), sv.getWidth(), sv.getHeight());
		}

	}
	@Override
	public void onPrepared(IMediaPlayer player) {
		Log.e("CCRecordPlayer","ccrecord>>CCRePlayControl>onPrepared>");
		isPrepared = true;
		if(loginSuccess){
			// When the player is already playing, only the surface is attached; otherwise
			// DWLiveReplay is asked to start with it. The method parameter shadows the field,
			// hence this.player.
			if (isPrepared && surface != null) {
				if(this.player.isPlaying()){
					this.player.setSurface(surface);
					Log.e("CCRecordPlayer","ccrecord>>CCRePlayControl>onPrepared>111");

				}else{
					dwLiveReplay.start(surface);
					Log.e("CCRecordPlayer","ccrecord>>CCRePlayControl>onPrepared>222");
				}
			}
			EventBus.getDefault().post(new EventCCRecordMsg(0,this.player));
			Log.e("CCRecordPlayer","ccrecord>>CCRePlayControl>onPrepared>333");

			// The prepared event and the timer restart happen even when no surface exists yet.
			startTimer();
			if(dwLiveReplay!=null){
				if(dwLiveReplay.getTemplateInfo()!=null) {
					if (!StringUtils.subStrNull(dwLiveReplay.getTemplateInfo().getPdfView()).equals("1")) {
						plyerNative.zmgx(true);
					}
				}
			}
		}

	}
	

	
	public void resume() {
		Log.e("CCRecordPlayer","ccrecord>>CCRecordPlayer>resume>");
		// Seeking to the current position through seekto restarts playback. For example, paused at
		// 42000 ms this becomes seekTo(42000) followed by start.
		seekto(Integer.parseInt(""+player.getCurrentPosition()));
	}
	
	@Override
	public void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen) {
		// Size reports with a zero dimension are ignored; otherwise the layout params come from
		// CCUtils, using the window manager and the player.
		if (width == 0 || height == 0) {
			return;
		}
		if(this.player != null){
			sv.setLayoutParams(new CCUtils(context).getVideoSizeParams(wm,this.player));
		}
		Log.e("CCRecordPlayer","ccrecord>>CCRecordPlayer>onVideoSizeChanged>");
	}
	

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		Log.e("CCRecordPlayer","ccrecord>>CCRePlayControl>onError>");
		// Returning false marks the error as not handled, and IjkMediaPlayer then reports
		// completion, so onCompletion posts the finish message.
		return false;
	}


	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {
	}
	
	@Override
	public void onCompletion(IMediaPlayer mp) {
		EventBus.getDefault().post(new EventCCRecordFinishMsg(mp,1));
		
	}

	/**
	 * 开始计时
	 */
	private void startTimer() {
		// Cancelling the old task first keeps at most one ticking task, since this is called from
		// both onPrepared and onInitFinished.
		stopTimer();
		// A new TimerTask is needed each time because a cancelled task cannot be scheduled again.
		// Ticks run on the Timer's thread, so their EventBus posts come from off the main thread.
		timerTask = new TimerTask() {
			
			@Override
			public void run() {
				if (player != null) {
					if(player.isPlaying()){
						EventBus.getDefault().post(new EventCCRecordMsg(1,player));
						
					}
					
				}
			}
		};
		// First tick immediately, then every 1000 ms, and each tick posts code 1 only while the
		// player is playing.
		timer.schedule(timerTask, 0, 1000);// 每隔一秒执行一次
	}
	
	/**
	 * 停止计时
	 */
	private void stopTimer() {
		// Only the task is cancelled; the Timer itself stays alive so startTimer can schedule a
		// new task.
		if (timerTask != null) {
			timerTask.cancel();
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		Log.e("CCRecordPlayer","ccrecord>>CCRePlayControl>onSurfaceTextureAvailable>");
		// A new Surface wraps each available texture. Before login it is only stored, for
		// onPrepared to use later.
		surface = new Surface(surfaceTexture);
		if(loginSuccess){
			if(player.isPlaying()){
				Log.e("CCRecordPlayer","ccrecord>>CCRePlayControl>onSurfaceTextureAvailable>111");
				player.setSurface(surface);
				Log.e("CCRecordPlayer","ccrecord>>CCRePlayControl>onSurfaceTextureAvailable>222");
			}else{
				dwLiveReplay.start(surface);
				Log.e("CCRecordPlayer","ccrecord>>CCRePlayControl>onSurfaceTextureAvailable>333");
			}
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
		Log.e("CCRecordPlayer","ccrecord>>CCRePlayControl>onSurfaceTextureSizeChanged>");
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		Log.e("CCRecordPlayer","ccrecord>>CCRePlayControl>onSurfaceTextureDestroyed>");
		// Returning false leaves releasing the SurfaceTexture to the app, as the TextureView
		// listener contract defines.
		return false;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

	}
}
