/*
 * Shows the invite picture with a share button and a close button. Tapping share builds a share
 * sheet whose link carries the current user id; tapping close finishes the activity with a
 * slide-out animation.
 */
package com.evdanix.ssx.app_ssx.ui.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evdanix.library.share.selfshare.ShareBuilder;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.lib_common.ssx.StatisticsUtils;
import com.evdanix.ssx.lib_common.utils.image.ImageHelper;
import com.evdanix.tool_core.helper.UrlHelper;

/**
 * 推荐给好友：邀请图和分享按钮，分享出去的是带上用户 id 的邀请链接。
 */
public class SSXShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(AppResources.LayoutRes.ssx_share_activity);
        ((ImageView) findViewById(AppResources.IdRes2.ssx_iv_share_bg)).setImageBitmap(
                ImageHelper.with(this).load(this, AppResources.ImageRes.ssx_share_bg_img));
        findViewById(AppResources.IdRes2.ssx_tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new builder is made on every tap, so the user id is read at tap time. For
                // example, base URL plus "/invite?userId=" plus 0 when logged out, since getUserId
                // returns 0 then.
                new ShareBuilder()
                        .setTitle(getString(AppResources.StringRes.ssx_share_title))
                        .setContent(getString(AppResources.StringRes.ssx_share_content))
                        .setLink(UrlHelper.getBaseUrl() + "/invite?userId=" + StatisticsUtils.getUserId())
                        .setIcon(AppResources.drawable.ssx_ic_launcher)
                        .build()
                        .show(SSXShareActivity.this);
            }
        });
        findViewById(AppResources.IdRes2.ssx_tv_share_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the exit uses the bottom slide-out animation
                // instead of the default transition.
                overridePendingTransition(AppResources.AnimRes.ssx_bottom_silent, AppResources.AnimRes.ssx_bottom_out);
            }
        });
    }
}
