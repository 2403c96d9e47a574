// Stand-in for JiGuang JShare's authorisation result (cn.jiguang.share.android.model.AccessTokenInfo);
// the JShare SDK can't be had. The stand-in's authorize never succeeds, so it never makes one.
package cn.jiguang.share.android.model;

public class AccessTokenInfo extends BaseResponseInfo {
    private final String openid;

    public AccessTokenInfo(String openid) {
        this.openid = openid;
    }

    /** The user's id on the platform. */
    public String getOpenid() {
        return openid;
    }
}
