package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Stand-in for ShareSDK's one-key share: it hands the share to Android's share intent (title as
 * subject, text and url as text) and reports it done to the callback. The platform is the one set,
 * else "Android" (the system's share sheet picks the app); a customize callback may change the
 * content for it first. Fields that only the real platforms use are kept and not sent.
 */
public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform = "Android";
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    /**
     * This method and the setters below it down to setDialogMode ignore their arguments in this
     * stub, unlike ShareSDK's one-key share, where they set options that change how or what is
     * shared.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setFilePath(String filePath) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setVenueName(String venueName) {
    }

    public void setVenueDescription(String venueDescription) {
    }

    public void setLatitude(float latitude) {
    }

    public void setLongitude(float longitude) {
    }

    public void setSilent(boolean silent) {
    }

    public void setDialogMode() {
    }

    public void show(Context context) {
        Platform target = new Platform(platform);
        if (customizeCallback != null) {
            customizeCallback.onShare(target, params);
        }
        String link = params.getUrl() != null ? params.getUrl() : params.getTitleUrl();
        String text = params.getText() == null ? "" : params.getText();
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getTitle())
                .putExtra(Intent.EXTRA_TEXT, link == null ? text : text + " " + link);
        String image = params.getImagePath() != null ? params.getImagePath() : params.getImageUrl();
        if (image != null) {
            send.putExtra("image", image);
        }
        context.startActivity(Intent.createChooser(send, params.getTitle()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The callback hears onComplete as soon as the chooser has been started, with an empty
        // result map, whether the user then picks an app or backs out; ShareSDK's one-key share
        // calls onComplete only once the platform reports the share as done.
        if (callback != null) {
            callback.onComplete(target, Platform.ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
