/*
 * Routes each Message by the bundle's state int, which reads 0 when absent: 0 goes to onSuccess,
 * other values go to onError, and subclasses override these empty hooks.
 */
package com.garvador.app.Tiiku.Duia.KJZ.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public  class StateHandler extends Handler {
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data=msg.getData();
		if(data.getInt("state")==0){
			onSuccess(msg.what,data);
		}else{
			String stateInfo=data.getString("stateInfo");
			if(TextUtils.isEmpty(stateInfo))
				onError("失败");
			else
				onError(stateInfo);
				
			
		}
	}

	public void onSuccess(int what,Bundle data){}
	public void onError(String stateInfo){}
	
}
