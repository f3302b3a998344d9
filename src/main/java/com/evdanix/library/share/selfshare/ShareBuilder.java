/*
 * Collects share content through chained setters, then shows a dialog at the bottom that lists the
 * channels. Picking one closes the dialog and hands the content to OnekeyShare for that platform.
 * build adds the WeChat friends and moments items only when no list was set. show uses whatever
 * list is current, so build or setItems must come before show. The optional listener sees each
 * platform's parameters just before sending.
 */
package com.evdanix.library.share.selfshare;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 自带面板的分享：要分享的图片（或标题、文字、链接、网络图片、图标）、可选的渠道与回调；show 时从底部弹出渠道面板，
 * 选了就分享出去。build 在没给渠道时用微信好友和朋友圈。
 */
public class ShareBuilder {
    private String imagePath;
    private String title;
    private String content;
    private String link;
    private String imageUrl;
    private int icon;
    /**
     * Null until build or setItems is called; positions reported by the panel index into this
     * list.
     */
    private List<ShareItem> items;
    private ShareListener shareListener;

    public ShareBuilder setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public ShareBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareBuilder setLink(String link) {
        this.link = link;
        return this;
    }

    public ShareBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /** 链接分享的缩略图（资源 id） */
    public ShareBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public ShareBuilder build() {
        // A list set through setItems is kept even when empty; only a null list gets the two
        // defaults.
        if (items == null) {
            items = new ArrayList<>();
            items.add(new ShareItem("微信好友", ShareChannel.WECHAT_FRIENDS, Wechat.NAME, null));
            items.add(new ShareItem("朋友圈", ShareChannel.WECHAT_MOMENTS, WechatMoments.NAME, null));
        }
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

    public void show(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        SelfShareView shareView = new SelfShareView(context, items, new SelfShareView.SelfShareListener() {
            @Override
            public void onItemSelected(int position) {
                // Dismissed first, so the dialog is gone before OnekeyShare opens its own screen.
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
            // Full width, content height and pinned to the bottom, so the panel sits like a bottom
            // sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private void share(Context context, ShareItem item) {
        OnekeyShare share = new OnekeyShare();
        // Naming the platform makes OnekeyShare share straight to it instead of showing its own
        // platform list.
        share.setPlatform(item.getPlatformName());
        share.setImagePath(imagePath);
        share.setTitle(title);
        // The same link serves as both the title link and the page link.
        share.setTitleUrl(link);
        share.setText(content);
        share.setUrl(link);
        share.setImageUrl(imageUrl);
        // Called once per platform before sending, which lets the listener adjust the parameters;
        // with no listener nothing changes.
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
