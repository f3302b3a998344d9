/*
 * Fills a LivingVodBean from login state, user info, SKU settings and a lesson bean, then hands it
 * to LivingVodHelper. The launchLive overloads open a live room, and launchPlayback opens a
 * recorded session. Each one applies the same sequence of numeric setAction codes, branches on
 * getOperatorCompany() == 1 to choose which room ids to copy, and adds user fields only when
 * logged in.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.app.Activity;
import android.content.Context;

import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.evdanix.zhibo.bean.VedioList;
import com.garvador.app.Tiiku.Duia.KJZ.bean.LiveBean;

public class LivingLauncher {

    /**
     * getUserInfo2() is called once per field, so each of the four user fields reads the current
     * user afresh.
     */
    public static void launchLive(final Context context, final LiveBean liveBean){
        LivingVodBean livingBean = new LivingVodBean();//初始化信息
        livingBean.isLogin = UserHelper.isLoggedIn();//是否登入状态
        livingBean.setAction(1);
        livingBean.classID = liveBean.getId();//班级id
        if (livingBean.isLogin){
        	livingBean.picUrl = UserHelper.getUserInfo2().getPicUrl();//头像
        	livingBean.username = UserHelper.getUserInfo2().getUsername();//用户名
        	livingBean.userID = UserHelper.getUserInfo2().getId();//用户id
        	livingBean.studentId = UserHelper.getUserInfo2().getId();//学号
        }
      // An operator value of 1 takes the id from getCcRoomId, and any other value takes it from
      // getLiveId, with a different action code in each branch.
      if(liveBean.getOperatorCompany() == 1){//如果是CC 直播
	
	     livingBean.setAction(64);
	
	     livingBean.liveId = liveBean.getCcRoomId();//CC直播房间号
	
	     }else {
	      livingBean.setAction(32);
	     livingBean.liveId = liveBean.getLiveId();//直播房间号

         }
        livingBean.title = liveBean.getTitle();//直播title
        livingBean.skuID = UserHelper.getSku();//skuId
        // If no SKU name was saved under "ssx_skuName", the bean gets the empty string.
        livingBean.skuName = ConfigPrefs.getString(context, "ssx_skuName", "");//skuId相应name
        if (livingBean.isLogin && UserHelper.isVipUser()){//判断直播间的权限
        	livingBean.setAction(512);//是VIP用户的权限
        	livingBean.className = livingBean.className;
        	livingBean.chapterName = livingBean.chapterName;
        	livingBean.courseName = livingBean.courseName;
        	livingBean.courseId = livingBean.courseId;
        }
        // This runs after the login-and-VIP block that may call setAction(512), so whether code
        // 1024 or 2048 is set depends on that block and on how setAction stores codes.
        if (livingBean.containAction(512)){//VIP用户和普通学员的判断
        	livingBean.setAction(1024);
        	//是VIP用户的绑定

        } else{
        	livingBean.setAction(2048);
        	//不是VIP用户

   		}
        
        // The bean is passed on only after all fields and action codes are set.
        LivingVodHelper.jumpLivingSDK(context, livingBean);
    }

    /**
     * Same steps as the LiveBean overload, reading the same getters from a VedioList.
     */
    public static void launchLive(final Context context, final VedioList liveBean){
        LivingVodBean livingBean = new LivingVodBean();//初始化信息
        livingBean.isLogin = UserHelper.isLoggedIn();//是否登入状态
        livingBean.setAction(1);
        livingBean.classID = liveBean.getId();//班级id
        if (livingBean.isLogin){
            livingBean.picUrl = UserHelper.getUserInfo2().getPicUrl();//头像
            livingBean.username = UserHelper.getUserInfo2().getUsername();//用户名
            livingBean.userID = UserHelper.getUserInfo2().getId();//用户id
            livingBean.studentId = UserHelper.getUserInfo2().getId();//学号
        }
        if(liveBean.getOperatorCompany() == 1){//如果是CC 直播

            livingBean.setAction(64);

            livingBean.liveId = liveBean.getCcRoomId();//CC直播房间号

        }else {
            livingBean.setAction(32);
            livingBean.liveId = liveBean.getLiveId();//直播房间号

        }
        livingBean.title = liveBean.getTitle();//直播title
        livingBean.skuID = UserHelper.getSku();//skuId
        livingBean.skuName = ConfigPrefs.getString(context, "ssx_skuName", "");//skuId相应name
        if (livingBean.isLogin && UserHelper.isVipUser()){//判断直播间的权限
            livingBean.setAction(512);//是VIP用户的权限
            livingBean.className = livingBean.className;
            livingBean.chapterName = livingBean.chapterName;
            livingBean.courseName = livingBean.courseName;
            livingBean.courseId = livingBean.courseId;
        }
        if (livingBean.containAction(512)){//VIP用户和普通学员的判断
            livingBean.setAction(1024);
            //是VIP用户的绑定

        } else{
            livingBean.setAction(2048);
            //不是VIP用户

        }

        LivingVodHelper.jumpLivingSDK(context, livingBean);
    }

    /**
     * Starts with action 4 instead of 1, copies the start and end times, and sets no user picture,
     * name or id fields even when the user is logged in.
     */
    public static void launchPlayback(final Activity activity, final VedioList liveBean) {
        LivingVodBean livingBean = new LivingVodBean();
        livingBean.isLogin = UserHelper.isLoggedIn();//是否登入状态
        livingBean.setAction(4);
        livingBean.classID = liveBean.getId();//班级id
        livingBean.startTime = liveBean.getStartTime();//回放开始时间
        livingBean.endTime = liveBean.getEndTime();//回放结束时间
        // For operator 1, the room id goes into vodPlayUrl and the record room id into
        // vodccLiveId. Otherwise, the record room id goes into vodPlayUrl and the live id into
        // vodPostChatID.
        if(liveBean.getOperatorCompany() == 1){//如果是CC的回放

            livingBean.setAction(64);

            livingBean.vodPlayUrl = liveBean.getCcRoomId();//回放房间号

            livingBean.vodccLiveId = liveBean.getRecordRoomId();//cc回放房间号

        }else {
            livingBean.setAction(32);
            livingBean.vodPlayUrl = liveBean.getRecordRoomId();//回访房间号
            livingBean.vodPostChatID = liveBean.getLiveId();//聊天室号码
        }
        livingBean.title = liveBean.getTitle();//视频title
        livingBean.skuID = UserHelper.getSku();//skuId
        livingBean.skuName = ConfigPrefs.getString(activity, "ssx_skuName", "");//skuId相应name
        if (livingBean.isLogin && UserHelper.isVipUser()){
            livingBean.setAction(512);
            //是VIP用户的权限
            livingBean.className = livingBean.className;
            livingBean.chapterName = livingBean.chapterName;
            livingBean.courseName = livingBean.courseName;
            livingBean.courseId = livingBean.courseId;
        }
        if (livingBean.containAction(512)){
            livingBean.setAction(1024);
            //是VIP用户的绑定
        } else{
            livingBean.setAction(2048);
            //不是VIP用户

        }
        // Uses the playback entry point, jumpLivingHuiFang, and needs an Activity instead of a
        // plain Context.
        LivingVodHelper.jumpLivingHuiFang(activity, livingBean);
    }
}
