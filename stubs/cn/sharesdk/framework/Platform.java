package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Part of the ShareSDK stand-in: a share target and sign-in service, known by its name (Wechat,
 * QQ, ...). Sign-in answers with the account that the platform's client app holds on this device
 * (see ShareSDK.setClientAccount); without one the client counts as not installed and showUser
 * reports an error; so does share, which otherwise reports it done.
 */
public class Platform {

    public static final int ACTION_SHARE = 9;
    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private PlatformActionListener listener;
    private PlatformDb db = new PlatformDb();

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isClientValid() {
        return ShareSDK.clientAccount(name) != null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether to authorize through the client app (false) or a web page; the stand-in has only the client. */
    public void SSOSetting(boolean disabled) {
    }

    /** Forgets this platform's authorization, so the next showUser authorizes again. */
    public void removeAccount(boolean removeCookie) {
        db = new PlatformDb();
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Authorizes with the client's account and reports its user info (the account's own when user is null). */
    public void showUser(String user) {
        PlatformDb account = ShareSDK.clientAccount(name);
        if (account == null) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + " client not installed"));
            return;
        }
        db = account;
        HashMap<String, Object> res = new HashMap<>();
        // Both ids are the account's user id, unlike WeChat, whose openid is per app and whose
        // unionid is shared across apps, so the two usually differ.
        res.put("openid", account.getUserId());
        res.put("unionid", account.getUserId());
        res.put("nickname", account.getUserName());
        res.put("headimgurl", account.getUserIcon());
        listener.onComplete(this, ACTION_USER_INFOR, res);
    }

    /** Shares through the platform's client app. */
    public void share(ShareParams params) {
        if (!isClientValid()) {
            listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " client not installed"));
            return;
        }
        // The share params are never read, so any title, text, image or share type gives the same
        // empty success, unlike ShareSDK, which hands them to the client app.
        listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    /** What is shared. */
    public static class ShareParams {

        private String title, titleUrl, text, url, imagePath, imageUrl;
        private Bitmap imageData;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
