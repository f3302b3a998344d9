/*
 * Wraps another VodGSPlayerControl and passes playback calls straight through to it: start,
 * resume, stop, pause, release, seek, speed, path change, window rotation, error text and site
 * start. Most lifecycle calls are logged with a ccrecord tag after delegating. Document and
 * main-video switching and zmgx have empty bodies, and getMainThirdView returns a constant, so on
 * this path those operations have no effect whatever the wrapped control would do. The wrapped
 * control is set once and used without a null check.
 */
package com.evdanix.living_sdk.living.ui.record.ccrecord;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.evdanix.living_sdk.living.ui.record.castrecord.VodPlayContract;
import com.gensee.media.PlaySpeed;
import com.gensee.taskret.OnTaskRet;

public class CCPlayerControlProxy implements VodPlayContract.VodGSPlayerControl {
	
	/**
	 * The delegate that receives every forwarded call; it must be non-null before any playback
	 * method is used.
	 */
	VodPlayContract.VodGSPlayerControl vodPlayerControl;
	public CCPlayerControlProxy(VodPlayContract.VodGSPlayerControl vodPlayerControl){
		this.vodPlayerControl=vodPlayerControl;
	}
	
	/**
	 * Empty on purpose for this path: switching the main view between document and video is not
	 * delegated.
	 */
	@Override
	public void playerMainDoc() {

	}

	@Override
	public void playerMainVideo() {
		
	}

	@Override
	public int getMainThirdView() {
		// Returns 0 regardless of the wrapped control's own value.
		return 0;
	}

	@Override
	public void zmgx(boolean isPort) {
		
	}

	@Override
	public void startPlay(String videoPath) {
		vodPlayerControl.startPlay(videoPath);
		Log.e("CCPlayerControlProxy","ccrecord>>CCPlayerControlProxy>startPlay>");

	}

	@Override
	public void resume() {
		vodPlayerControl.resume();
		Log.e("CCPlayerControlProxy","ccrecord>>CCPlayerControlProxy>resume>");

	}

	@Override
	public void stop() {
		vodPlayerControl.stop();
		Log.e("CCPlayerControlProxy","ccrecord>>CCPlayerControlProxy>stop>");

	}

	@Override
	public void pause() {
		vodPlayerControl.pause();
		Log.e("CCPlayerControlProxy","ccrecord>>CCPlayerControlProxy>pause>");

	}

	@Override
	public void release() {
		vodPlayerControl.release();
		Log.e("CCPlayerControlProxy","ccrecord>>CCPlayerControlProxy>release>");

	}

	@Override
	public void seekTo(int position) {
		vodPlayerControl.seekTo(position);
		Log.e("CCPlayerControlProxy","ccrecord>>CCPlayerControlProxy>seekTo>");

	}

	@Override
	public void setSpeed(PlaySpeed speed, OnTaskRet ret, float rate) {
		// Speed enum, completion callback and rate are passed on untouched, and no log is written
		// here.
		vodPlayerControl.setSpeed(speed, ret, rate);
	}

	@Override
	public void changPlay(String videoPath) {
		vodPlayerControl.changPlay(videoPath);
		Log.e("CCPlayerControlProxy","ccrecord>>CCPlayerControlProxy>changPlay>");

	}

	@Override
	public void windowP2L(Activity activity, int newWidth, int newHeight) {
		vodPlayerControl.windowP2L(activity, newWidth, newHeight);
	}

	@Override
	public void windowL2P(Activity activity, int newWidth, int newHeight) {
		vodPlayerControl.windowL2P(activity, newWidth, newHeight);
	}

	@Override
	public String getErrMsg(int errorCode, Context context) {
		// The message text comes entirely from the wrapped control.
		return vodPlayerControl.getErrMsg(errorCode, context);
	}

	@Override
	public void startSite(String videoPath) {
		vodPlayerControl.startSite(videoPath);
	}
	

}
