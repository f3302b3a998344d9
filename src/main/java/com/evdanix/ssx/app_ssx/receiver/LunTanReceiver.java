/*
 * Maps forum broadcast actions to consult, goods and login screens by testing whether the action
 * contains a known suffix, so any prefix before that suffix matches. The checks run in order and
 * the first match wins; an action that matches none is ignored.
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.ssx.lib_common.ssx.StatisticsUtils;
import com.evdanix.ssx.lib_common.utils.SubjectPrefs;

import pay.freelogin.WapJumpUtils;

/**
 * Description：关于论坛广播
 */
public class LunTanReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each consult branch differs only in the position string passed to openConsult, all under
        // the bbs_index scene. The goods-detail branch passes goodsId as text, which is "-1" when
        // the extra is absent.
        if (action.contains(".topicdetail.ad.open.xiaoneng")) {
            //bbs 资讯内页小能咨询点击

            StatisticsUtils.openConsult(context, "bbs_index", "c_xqygkxn_bbsconsult");
        } else if (action.contains(".topicdetail.ad.open.goodsdetail")) {
            //bbs 广告点击打开商品详情
            WapJumpUtils.jumpToBookDetail(context, intent.getIntExtra("goodsId", -1) + "", "bbs_index");
        } else if (action.contains(".topicdetail.ad.open.goodslist")) {
            //bbs 广告点击打开商品列表
            WapJumpUtils.jumpToGoodsList(context, SubjectPrefs.getSkuId(context), "bbs_index");
        } else if (action.contains(".luntan.showlogindialog")) {
            // Both login actions read the optional crmPosition extra and open login with the
            // stored sku id, so they behave the same.
            String crmPosition = intent.getStringExtra("crmPosition");
            StatisticsUtils.openLogin(context, SubjectPrefs.getSkuId(context), "bbs_index", crmPosition);
        } else if (action.contains(".luntan.openloginactivity")) {
            String crmPosition = intent.getStringExtra("crmPosition");
            StatisticsUtils.openLogin(context, SubjectPrefs.getSkuId(context), "bbs_index", crmPosition);
        } else if (action.contains(".topicdetail.collect.information.open.xiaoneng")) {
            //bbs 资料收集点击小能咨询
            StatisticsUtils.openConsult(context, "bbs_index", "c_xqylzlxn_bbsconsult");
        } else if (action.contains(".topicreply.open.xiaoneng")) {
            StatisticsUtils.openConsult(context, "bbs_index", "c_pljpxn_bbsconsult");
        } else if (action.contains(".forum.home.top.right.corner.open.xiaoneng")) {
            StatisticsUtils.openConsult(context, "bbs_index", "c_ltysjzxan_consult");
        }
    }
}
