/*
 * Routes splash-screen broadcasts to a goods or book detail page through WapJumpUtils, taking the
 * ids from the FLASH_BUNDLE_NAME bundle. A null action, FLASH_HOME_ACTION, an unknown action and a
 * missing bundle all do nothing.
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import pay.freelogin.WapJumpUtils;

/**
 * 内容描述： 闪屏跳转广播接收器
 */
public class SSXFlashReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra("FLASH_BUNDLE_NAME");
        if(intent.getAction() != null ){
            if (!intent.getAction().equals("FLASH_HOME_ACTION")){
                if(intent.getAction().equals("FLASH_GOODS_DETAIL_ACTION")){
                   if(bundle != null){
                       // A missing id defaults to 0 and is still passed on as "0".
                       int gTabPaper = bundle.getInt("FLASH_JUMP_DETAIL_ID",0);
                       WapJumpUtils.jumpToGoodsDetail(context,String.valueOf(gTabPaper), "other");
                   }
                }else if (intent.getAction().equals("FLASH_PAID_USER_JUMP_ACTION")){
                   if(bundle != null){
                       // The commodity id defaults to 0 and the type to an empty string, and an
                       // empty type matches no case in jumpByComoodityType.
                       jumpByComoodityType(bundle.getLong("PAID_COMMODITY_ID",0),bundle.getString("PAID_COMMODITY_TYPE",""),context);
                   }

                }
            }

        }


    }

    /**
     * A String switch needs a non-null value, which the caller's empty-string default provides.
     * "system" and "thematic" share the goods-detail jump, "book" opens the book detail page, and
     * any other type does nothing.
     */
    private void jumpByComoodityType(long commodityId, String commodityType, Context context) {
         switch (commodityType){
             case "system"://系统
             case "thematic"://专题
                   WapJumpUtils.jumpToGoodsDetail(context,String.valueOf(commodityId),"home_page");
                   break;
             case "book"://书籍
                 WapJumpUtils.jumpToBookDetail(context,String.valueOf(commodityId),"home_page");
                 break;
         }
    }
}
