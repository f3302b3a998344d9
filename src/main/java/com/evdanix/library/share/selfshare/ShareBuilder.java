package com.evdanix.library.share.selfshare;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 自带面板的分享：要分享的图片、可选的渠道与回调；show 时从底部弹出渠道面板，选了就分享出去
 */
public class ShareBuilder {
    private String imagePath;
    private List<ShareItem> items;
    private ShareListener shareListener;

    public ShareBuilder setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public ShareBuilder setItems(List<ShareItem> items) {
        this.items = items;
        return this;
    }

    public ShareBuilder setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<ShareItem> getItems() {
        return items;
    }

    public void show(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        SelfShareView shareView = new SelfShareView(context, items, new SelfShareView.SelfShareListener() {
            @Override
            public void onItemSelected(int position) {
                dialog.dismiss();
                share(context, items.get(position));
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.setContentView(shareView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private void share(Context context, ShareItem item) {
        OnekeyShare share = new OnekeyShare();
        share.setPlatform(item.getPlatformName());
        share.setImagePath(imagePath);
        share.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                if (shareListener != null) {
                    shareListener.onShare(platform, shareParams);
                }
            }
        });
        share.show(context);
    }
}
