/*
 * Forwards VodSite events to a VodPlayContract.VodSiteCallBack, passing the error code, the vod id
 * and the vod detail object through unchanged.
 */
package com.evdanix.living_sdk.living.ui.record.castrecord;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.vod.VodSite;

import java.util.List;

/**
 * 直播回放站点监听VodSite.OnVodListener
 */
public class VodSiteListener implements VodSite.OnVodListener {
	private static final String TAG = "VodSiteListener";
	private VodPlayContract.VodSiteCallBack callback;
	
	public VodSiteListener(VodPlayContract.VodSiteCallBack callback){
		this.callback=callback;
	}
	
	/**
	 * Chat and Q&A history callbacks are empty, so history pages and their hasMore flag are
	 * dropped here.
	 */
	@Override
	public void onChatHistory(String id, List<ChatMsg> messages, int page,
			boolean hasMore) {
	}

	@Override
	public void onQaHistory(String id, List<QAMsg> messages, int page,
			boolean hasMore) {
	}

	@Override
	public void onVodErr(int errCode) {
		callback.vodOnVodErr(errCode);
	}

	@Override
	public void onVodObject(String vodId) {
		callback.vodOnVodObject(vodId);
	}

	@Override
	public void onVodDetail(VodObject vodObject) {
		callback.vodOnVodDetail(vodObject);
	}
}
