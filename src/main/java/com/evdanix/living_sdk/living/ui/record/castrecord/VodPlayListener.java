/*
 * Adapts the VODPlayer playback callbacks onto a VodPlayContract.VodPlayCallBack, so the code that
 * owns the callback sees player events without implementing the player's listener itself. Init,
 * stop, position, video and page size, caching, video start, document list and error events are
 * logged and passed on with their arguments unchanged. Pause, resume, seek, audio level and chat
 * events go no further than this class: they are either only logged or ignored. The callback is
 * set once in the constructor and used without a null check, so it must not be null.
 */
package com.evdanix.living_sdk.living.ui.record.castrecord;

import android.util.Log;

import com.evdanix.living_sdk.util2.LogUtils2;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.media.VODPlayer;

import java.util.List;

public class VodPlayListener implements VODPlayer.OnVodPlayListener {
	private static final String TAG = "VodPlayListener";
	/**
	 * Target of every forwarded event; assigned only by the constructor.
	 */
	VodPlayContract.VodPlayCallBack callback;
	
	public VodPlayListener(VodPlayContract.VodPlayCallBack callback){
		this.callback=callback;
	}

	@Override
	public void onInit(int videotype, boolean advertisement, int allPage, List<DocInfo> docInfos) {
		LogUtils2.logError("VodPlayListener","------------onInit");
		callback.vodOnInit(videotype, advertisement, allPage, docInfos);//调用外部接口
	}

	@Override
	public void onPlayStop() {
		LogUtils2.logError("VodPlayListener","------------onPlayStop");
		callback.vodOnPlayStop();
	}

	@Override
	public void onPlayPause() {
		// Pause and resume are only logged, so the callback cannot learn about them from this
		// listener.
		LogUtils2.logError("VodPlayListener","------------onPlayPause");
	}

	@Override
	public void onPlayResume() {
		LogUtils2.logError("VodPlayListener","------------onPlayResume");
	}

	@Override
	public void onPosition(int curTime) {
		// Position updates are forwarded without logging, unlike most other events here.
		callback.vodOnPosition(curTime);
	}

	@Override
	public void onVideoSize(int position, int width, int height) {
		LogUtils2.logError("VodPlayListener","------------onVideoSize"+position+":----:"+width+":----:"+height);
		callback.vodOnVideoSize(position, width, height);	
	}

	@Override
	public void onPageSize(int position, int width, int height) {
		LogUtils2.logError("VodPlayListener","------------onPageSize"+position+":----:"+width+":----:"+height);
		// The page size is logged twice, under two tags, before being forwarded.
		Log.e("newSDK","=============onPageSize:i:"+position+">>>i1:"+width+">>i2:"+height);
		callback.vodOnPageSize(position, width, height);	
	}

	@Override
	public void onSeek(int pos) {
		// Seek events are logged but not forwarded.
		LogUtils2.logError("VodPlayListener","------------onSeek");
	}

	@Override
	public void onAudioLevel(int level) {
	}

	@Override
	public void onCaching(boolean cache) {
		LogUtils2.logError("VodPlayListener","------------onCaching");
		callback.vodOnCaching(cache);
	}

	@Override
	public void onVideoStart() {
		callback.vodOnVideoStart();
	}

	@Override
	public void onChat(List<ChatMsg> arrayList) {
	}

	@Override
	public void onDocInfo(List<DocInfo> arrayList) {
		LogUtils2.logError("VodPlayListener","------------onDocInfo"+arrayList);
		callback.vodOnDocInfo(arrayList);
		// This second log prints the list size and treats a null list as 0, while the first log
		// prints the list itself.
		Log.e("VodGeenSeenPlayer","=============onDocInfo"+(arrayList != null ? arrayList.size() : 0));
		}

	@Override
	public void onError(int errCode) {
		LogUtils2.logError("VodPlayListener","------------onError"+errCode);
		callback.vodOnError(errCode);
		Log.e("VodPlayListener","VodPlayListener>>>>onError>>>>>");
	}
}
