// Stand-in for JiGuang JShare's QQ Zone platform (cn.jiguang.share.qqmodel.QZone); the JShare SDK
// can't be had.
package cn.jiguang.share.qqmodel;

import cn.jiguang.share.android.api.Platform;

public class QZone extends Platform {
    public static final String Name = "QZone";

    public QZone() {
        super(Name);
    }
}
