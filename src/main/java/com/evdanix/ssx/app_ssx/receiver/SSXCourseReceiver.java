/*
 * Dispatches broadcasts from the course module. Three named actions open the login page, post a
 * CourseNoticeEvent or post a TabSwitchEvent on the default EventBus. Any other action, null
 * included, is treated as a jump request described by an integer type in the COURSE_BUNDLE_NAME
 * bundle: types 1 and 4 carry JSON that Gson parses into a live-class bean or an advertising bean,
 * and type 3 carries a goods id. Nothing is kept between broadcasts.
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.duia.courses.model.PublicClassBean;
import com.android.duia.courses.utils.CourseUtils;
import com.evdanix.ssx.app_ssx.jump.LiveClassJumper;
import com.evdanix.ssx.lib_common.ssx.event.CourseNoticeEvent;
import com.evdanix.ssx.lib_common.ssx.event.TabSwitchEvent;
import com.evdanix.ssx.lib_common.ssx.StatisticsUtils;
import com.garvador.app.Tiiku.Duia.KJZ.bean.AdvertisingVo;
import com.garvador.app.Tiiku.Duia.KJZ.util.AdvJumpHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

import pay.freelogin.WapJumpUtils;

/**
 * 内容描述： 课程提供者广播接收器
 */
public class SSXCourseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The bundle is read before the action check; the login and tab-switch branches never use
        // it, and the notice and jump branches do nothing when it is null.
        Bundle bundle = intent.getBundleExtra("COURSE_BUNDLE_NAME");
        // Each branch checks getAction() for null again, so an intent without an action falls
        // through to the bundle-driven jump branch.
        if(intent.getAction() != null && intent.getAction().equals("COURSE_LOGIN_ACTION")){
            StatisticsUtils.openLogin(context, (int) CourseUtils.getCourseId(context),"live_index","c_goods_list");
        }else if (intent.getAction() != null && intent.getAction().equals("COURSE_NOTICE_ACTION")){
            if(bundle != null){
                // getString with a default returns the default for a missing or null value, so the
                // event always carries non-null strings.
                String tabIndex = bundle.getString("COURSE_TAB_INDEX","");
                String noticeContent = bundle.getString("COURSE_NOTICE_CONTENT","");
                EventBus.getDefault().post(new CourseNoticeEvent(tabIndex,noticeContent));
            }
        }else if (intent.getAction() != null && intent.getAction().equals("COURSE_GO_STUDY_ACTION")){
            EventBus.getDefault().post(new TabSwitchEvent(1,0));
        }else {
            if(bundle != null){
                // getInt gives 0 when the key is missing; 0 matches no case, and there is no case
                // 2, so such a bundle does nothing.
                int eventType = bundle.getInt("COURSE_EVENT_TYPE");
                switch (eventType) {
                    case 1:
                        String eventJson = bundle.getString("COURSE_LIVE_EVENT");
                        // The TypeToken supplies the target Type to Gson; fromJson returns null
                        // for a null string, which the null check below handles.
                        Type type = new TypeToken<PublicClassBean>() {}.getType();
                        Gson gson = new GsonBuilder().create();
                        PublicClassBean pubicClassBean = gson.fromJson(eventJson,type);
                        if(pubicClassBean != null){
                            // State 1 goes to jumpToLive and state 2 to jumpToReplay; any other
                            // state does nothing.
                            if(pubicClassBean.getStates() == 1){
                                LiveClassJumper.jumpToLive(context,pubicClassBean);
                            }else if (pubicClassBean.getStates() == 2){
                                LiveClassJumper.jumpToReplay(context,pubicClassBean);
                            }
                        }
                        break;
                    case 4:
                        String bannerJson = bundle.getString("COURSE_JUMP_BANNER");
                        Type bannerType = new TypeToken<AdvertisingVo>() {}.getType();
                        Gson bannerGson = new GsonBuilder().create();
                        AdvertisingVo bannerVo = bannerGson.fromJson(bannerJson,bannerType);
                        if(bannerVo != null){
                            AdvJumpHelper.jumpByAdvertising(context,bannerVo);
                        }
                        break;
                    case 3:
                        // A missing key gives 0, which is still passed on as the goods id "0",
                        // with "goods_list" as the source tag.
                        int goodsid = bundle.getInt("COURSE_JUMP_DETAIL");
                        WapJumpUtils.jumpToGoodsDetail(context,String.valueOf(goodsid),"goods_list");
                        break;
                }

            }
        }

    }
}
