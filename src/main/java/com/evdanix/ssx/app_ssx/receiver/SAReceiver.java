/*
 * Turns special-area broadcasts into navigation: onReceive matches the intent action against four
 * fixed strings and sends it to the question-bank answer page, the video player, a one-key share
 * sheet for a local picture, or the shop. All input arrives as intent extras: a serialized bean
 * for the question-bank and video actions, a file path for sharing, and nothing for the shop. The
 * receiver keeps no state between broadcasts, and an unknown action is ignored.
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean.AppCourseDtosBean;
import com.evdanix.specialarea.model.bean.SpecialVideoAndQuestionBean.TikuBean.DataBean.AsBean;
import com.evdanix.specialarea.helper.SpecialAreaHelper;
import com.evdanix.ssx.lib_common.CommonConfig;
import com.evdanix.ssx.lib_common.ssx.StatisticsUtils;
import com.evdanix.ssx.lib_common.utils.SubjectPrefs;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.VideoSdk;
import com.lidroid.xutils.util.LogUtils;

import java.util.HashMap;

/**
 * 专区广播接收者
 */

public class SAReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing against the string literal first means a null action simply matches no branch.
        String intentAction = intent.getAction();
        LogUtils.i("SAReceiver - " + intentAction);
        if ("com.evdanix.specialarea.intent_qbank".equals(intentAction)) {
            // The extra is cast straight to AsBean, so the sender must store exactly that
            // serializable type under this key; its pager state, paper number and ParamD are the
            // only values taken from it.
            AsBean paperBean = (AsBean) intent.getSerializableExtra("special_area_extra_qbank");

            HashMap<String,Object> enterEntity = new HashMap<>();
            // The source key is always 5 for entries from this receiver.
            enterEntity.put("source",5);
            enterEntity.put("state",paperBean.getPagerState());
            enterEntity.put("paperId",paperBean.getPaperNumber());

            // The remaining keys get nothing from the bean and are filled with an empty string, -1
            // or null (HashMap accepts null values), so toAnswerPage always receives the same
            // twelve keys.
            enterEntity.put("userPaperId","");
            enterEntity.put("examId",-1);
            enterEntity.put("mockType",-1);
            enterEntity.put("classId",-1);
            enterEntity.put("classInfo",null);
            enterEntity.put("classifyId",null);
            enterEntity.put("examGameEndTime",-1);
            enterEntity.put("paperName",paperBean.getParamD());
            enterEntity.put("workClass",-1);
            QbankTransferHelper.toAnswerPage(enterEntity);
        } else if ("com.evdanix.specialarea.intent_video".equals(intentAction)) {
            // Cast to AppCourseDtosBean; only its id is read, and it becomes the course id of the
            // player request.
            AppCourseDtosBean specialVideoAndQuestionBean = (AppCourseDtosBean) intent.getSerializableExtra("special_area_extra_video");
            UserVideoInfo userVideoInfo = new UserVideoInfo();
            userVideoInfo.setUserId(StatisticsUtils.getUserId());
            userVideoInfo.setPassword(StatisticsUtils.getPassword());
            // Only when the course type is the string "8" does the SKU come from getSkuIdByType;
            // the raw SKU set below always uses getSkuId, so both fields hold getSkuId in every
            // other case.
            if ("8".equals(CommonConfig.getInstance().getCourseType())){
                userVideoInfo.setSkuId(SubjectPrefs.getSkuIdByType(context));
            }else {
                userVideoInfo.setSkuId(SubjectPrefs.getSkuId(context));
            }

            userVideoInfo.setRskuId(SubjectPrefs.getSkuId(context));
            userVideoInfo.setCourseId(specialVideoAndQuestionBean.getId());
            // The callback action is derived from the package name, so a package named a.b gives
            // the action a.b.video.
            userVideoInfo.setBroadCastAction(context.getPackageName() + ".video");
            userVideoInfo.setVipUser(StatisticsUtils.isVip(context));
            userVideoInfo.setLoginOfDownload(true);
            userVideoInfo.setIsAllowDownload(true);
            userVideoInfo.setShowChapterName(true);
            userVideoInfo.setDicCodeId(-1);
            // DeleteBaoban is true for a VIP user or when the special-area mode is 0; a non-VIP
            // user in mode 1, for example, gets false.
            if (userVideoInfo.isVipUser() || SpecialAreaHelper.getMode() == 0) {
                userVideoInfo.setDeleteBaoban(true);
            } else {
                userVideoInfo.setDeleteBaoban(false);
            }
            userVideoInfo.setWebViewType(1);
            userVideoInfo.setDeleteXiaoNeng(false);
            userVideoInfo.setIsToListActivity(1);
            VideoSdk.getInstance().startVideo(userVideoInfo, 0L);
        } else if ("com.evdanix.specialarea.intent_share_picture".equals(intentAction)) {
            // Declared final so the anonymous share callback below can capture it.
            final String sharePath = intent.getStringExtra("special_area_extra_share_picture_path");
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            // imagePath是图片的本地路径
            oks.setImagePath(sharePath);
            // The callback runs once for the chosen platform: for QQ and QZone it clears text,
            // title and title URL and sets the image path again, so those two platforms receive
            // only the picture, while every other platform keeps what was set on oks.
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    // equalsIgnoreCase makes the match independent of the case of the platform
                    // name.
                    if(platform.getName().equalsIgnoreCase(QQ.NAME)) {
                        paramsToShare.setText(null);
                        paramsToShare.setTitle(null);
                        paramsToShare.setTitleUrl(null);
                        paramsToShare.setImagePath(sharePath);
                    } else if(platform.getName().equalsIgnoreCase(QZone.NAME)) {
                        paramsToShare.setText(null);
                        paramsToShare.setTitle(null);
                        paramsToShare.setTitleUrl(null);
                        paramsToShare.setImagePath(sharePath);
                    }
                }
            });
            oks.show(context);
        } else if ("com.evdanix.specialarea.intent_go_shop".equals(intentAction)) {
            // The SKU id is turned into a string by concatenating an empty string before it is
            // passed to openShop.
            StatisticsUtils.openShop(context,SubjectPrefs.getSkuId(context) + "");
        }
    }
}
