/*
 * Carries out question-bank requests sent by broadcast. An integer type from the extras selects
 * sharing a link (1 or 6, handled the same way), sharing an image (2), opening consult (3) or
 * opening login (4). Intents without extras are ignored.
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.library.share.ShareHelper;
import com.evdanix.library.share.selfshare.ShareBuilder;
import com.evdanix.qbank_transfer.QbankTransfer;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.lib_common.ssx.StatisticsUtils;
import com.evdanix.ssx.lib_common.utils.SubjectPrefs;

public class QBankOpenZiXunReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() == null) {
            return;
        }
        // getInt returns 0 when the key is absent, and 0 or any other unlisted value matches no
        // case, so nothing happens.
        int type = intent.getExtras().getInt(QbankTransfer.ActionKeys.TYPE.getKey());
        // Built before the switch but used only by the share cases; the consult and login cases
        // ignore it.
        ShareBuilder shareBuilder = new ShareBuilder();
        switch (type) {
            case 1:
                //分享链接
                shareBuilder.setLink(intent.getExtras().getString("qbank_action_share_link"));
                shareBuilder.setTitle(intent.getExtras().getString("qbank_action_share_title"));
                shareBuilder.setContent(intent.getExtras().getString("qbank_action_share_content"));
                shareBuilder.setIcon(AppResources.drawable.ssx_ic_launcher);
                ShareHelper.share(context, shareBuilder);
                break;
            case 4:
                //登录
                String secene = intent.getExtras().getString("qbank_login_scene");
                String position = intent.getExtras().getString("qbank_login_position");
                StatisticsUtils.openLogin(context, SubjectPrefs.getSkuId(context), secene, position);
                break;
            case 3:
                //咨询
                StatisticsUtils.openConsult(context, intent.getExtras().getString("qbank_consult_scene"), intent.getExtras().getString("qbank_consult_position"));
                break;
            case 2:
                //分享图片
                shareBuilder.setImageUrl(intent.getExtras().getString("qbank_share_img"));
                shareBuilder.setIcon(AppResources.drawable.ssx_ic_launcher);
                ShareHelper.share(context, shareBuilder);
                break;
            case 6:
                //分享链接
                shareBuilder.setLink(intent.getExtras().getString("qbank_action_share_link"));
                shareBuilder.setTitle(intent.getExtras().getString("qbank_action_share_title"));
                shareBuilder.setContent(intent.getExtras().getString("qbank_action_share_content"));
                shareBuilder.setIcon(AppResources.drawable.ssx_ic_launcher);
                ShareHelper.share(context, shareBuilder);
                break;
        }
    }
}
