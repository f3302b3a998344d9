/*
 * Fills a LivingVodBean from a public class, the login state and the stored exam type, then hands
 * it to LivingVodHelper. That opens either the live room or its replay. Both entry points share
 * livingBean and differ only in their action values and which room ids they copy.
 */
package com.evdanix.ssx.app_ssx.jump;

import android.content.Context;

import com.android.duia.courses.model.PublicClassBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.evdanix.sku.SkuHelper;
import com.evdanix.ssx.lib_common.ssx.StatisticsUtils;
import com.evdanix.ssx.lib_common.utils.SubjectPrefs;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * 进入公开课的直播间或回放（直播服务：operatorCompany 为 1 时是 CC，其余为展示互动）。
 */
public class LiveClassJumper {

    public static void jumpToLive(Context context, PublicClassBean publicClass) {
        LivingVodBean bean = livingBean(context, publicClass);
        bean.setAction(1);
        // operatorCompany 1 takes the CC room id; any other value takes liveId.
        if (publicClass.getOperatorCompany() == 1) {
            bean.setAction(64);
            bean.liveId = publicClass.getCcliveId();
        } else {
            bean.setAction(32);
            bean.liveId = publicClass.getLiveId();
        }
        // setAction receives 1, then 64 or 32, then 1024 for a VIP or 2048 otherwise, always in
        // that order.
        bean.setAction(StatisticsUtils.isVip(context) ? 1024 : 2048);
        LivingVodHelper.jumpLivingSDK(context, bean);
    }

    public static void jumpToReplay(Context context, PublicClassBean publicClass) {
        LivingVodBean bean = livingBean(context, publicClass);
        bean.setAction(4);
        bean.setAction(publicClass.getOperatorCompany() == 1 ? 64 : 32);
        // Both replay ids are copied whichever operator is set.
        bean.vodPlayUrl = publicClass.getRecordRoomId();
        bean.vodccLiveId = publicClass.getCcliveId();
        LivingVodHelper.jumpLivingHuiFang(context, bean);
    }

    private static LivingVodBean livingBean(Context context, PublicClassBean publicClass) {
        LivingVodBean bean = new LivingVodBean();
        bean.isLogin = LoginUserInfoHelper.getInstance().isLogin();
        UserInfoEntity user = LoginUserInfoHelper.getInstance().getUserInfo();
        // User fields are filled only for a logged-in user with stored info; otherwise they keep
        // the bean's defaults.
        if (bean.isLogin && user != null) {
            bean.userID = user.getId();
            bean.studentId = user.getStudentId();
            bean.username = user.getUsername();
            bean.picUrl = user.getPicUrl();
        }
        bean.classID = publicClass.getId();
        bean.title = publicClass.getTitle();
        bean.startTime = publicClass.getStartTime();
        bean.endTime = publicClass.getEndTime();
        // The sku id comes from SubjectPrefs while the name comes from SkuHelper's ConfigPrefs
        // key, two separate stores.
        bean.skuID = SubjectPrefs.getSkuId(context);
        bean.skuName = SkuHelper.getClassifyName(context);
        return bean;
    }
}
