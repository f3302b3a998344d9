package cn.sharesdk.framework;

/** Part of the ShareSDK stand-in: the authorized account of a platform. */
public class PlatformDb {
    private final String userId;
    private final String userName;
    private final String userIcon;

    PlatformDb() {
        this(null, null, null);
    }

    PlatformDb(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
