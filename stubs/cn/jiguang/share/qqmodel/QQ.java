// Stand-in for JiGuang JShare's QQ platform (cn.jiguang.share.qqmodel.QQ); the JShare SDK can't
// be had.
package cn.jiguang.share.qqmodel;

import cn.jiguang.share.android.api.Platform;

public class QQ extends Platform {
    public static final String Name = "QQ";

    public QQ() {
        super(Name);
    }
}
