package cn.sharesdk.framework;

/** Part of the ShareSDK stand-in: a share target, known by its name (Wechat, QQ, ...). */
public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
