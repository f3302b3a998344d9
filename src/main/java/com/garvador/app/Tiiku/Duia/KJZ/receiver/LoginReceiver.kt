/*
 * On a login broadcast, reads the logged-in user from the login module and hands it to UserHelper.
 * It then starts a one-time sync of old question-bank records if that sync is still pending, and
 * posts a WxPayEvent built with code 5 that carries the stored comId on EventBus.
 */
package com.garvador.app.Tiiku.Duia.KJZ.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.evdanix.qbanksync.QbankDataSync
import com.evdanix.qbanksync.SyncListener
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity
import com.garvador.app.Tiiku.Duia.KJZ.bean.WxPayEvent
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs
import com.garvador.app.Tiiku.Duia.KJZ.util.UserHelper

import duia.duiaapp.login.ui.userlogin.login.loginsetting.PublicLoginInitDataUtils

import org.greenrobot.eventbus.EventBus

class LoginReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val userInfoEntity = PublicLoginInitDataUtils.getUserInfo(context)
        UserHelper.onLogin(userInfoEntity)
        // 旧版题库的做题记录还没同步过：在首页上同步一次
        if (!QbankDataSync.isSynced(context!!) && HomeActivity.context != null) {
            QbankDataSync.startSync(HomeActivity.context, object : SyncListener {
                // Both outcomes are ignored, so the event below is posted whether or not the sync
                // succeeds.
                override fun onSuccess() {}
                override fun onFailure() {}
            })
        }
        val wxPayEvent = WxPayEvent(5)
        // Uses "0" when no comId is stored.
        wxPayEvent.comId = ConfigPrefs.getString(context, "comId", "0")
        EventBus.getDefault().post(wxPayEvent)
    }
}
