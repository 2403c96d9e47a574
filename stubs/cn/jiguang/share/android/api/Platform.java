// Stand-in for JiGuang JShare's platform type (cn.jiguang.share.android.api.Platform); the JShare
// SDK can't be had. Passed to the auth and share listeners; it only knows its name.
package cn.jiguang.share.android.api;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_REMOVE_AUTHORIZING = 2;
    public static final int ACTION_SHARE = 3;

    public static final int SHARE_WEBPAGE = 3;

    private final String name;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
