// Stand-in for JiGuang JShare's WeChat platform (cn.jiguang.share.wechat.Wechat); the JShare SDK
// can't be had.
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

public class Wechat extends Platform {
    public static final String Name = "Wechat";

    public Wechat() {
        super(Name);
    }
}
